/*
 * Holds only an id string, read through get_id.
 */
package com.selmetix.friend.socket.model;

import java.io.Serializable;

public class MainFragEntity implements Serializable {
    private String _id;

    public String get_id() {
        return _id;
    }
}
