/*
 * A single flag from the server; it reads false both when the user is not registered and when the
 * field is missing.
 */
package com.selmetix.friend.presenter.model;

import java.io.Serializable;

public class RegisterEntity implements Serializable {
    private boolean registered;

    public boolean isRegistered() {
        return registered;
    }
}
