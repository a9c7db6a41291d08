/*
 * Read-only title and count pair; count is a string, so it is displayed as text rather than
 * summed.
 */
package com.selmetix.friend.presenter.model;

import java.io.Serializable;

public class HotTopicEntity implements Serializable {
    private String title;
    private String count;

    public String getTitle() {
        return title;
    }

    public String getCount() {
        return count;
    }
}
