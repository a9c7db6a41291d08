/*
 * Two read-only word lists, prefix and suffix, filled by deserialization; either one is null if it
 * is absent from the JSON.
 */
package com.selmetix.friend.presenter.model;

import java.io.Serializable;
import java.util.List;

public class NicknameEntity implements Serializable {
    private List<String> prefix;
    private List<String> suffix;

    public List<String> getPrefix() {
        return prefix;
    }

    public List<String> getSuffix() {
        return suffix;
    }
}
