/*
 * Read-only search-topic reply: find is a single string and list is a list of strings, both from
 * deserialization.
 */
package com.selmetix.friend.presenter.model;

import java.io.Serializable;
import java.util.List;

public class SearchTopicEntity implements Serializable {
    private String find;
    private List<String> list;

    public String getFind() {
        return find;
    }

    public List<String> getList() {
        return list;
    }
}
