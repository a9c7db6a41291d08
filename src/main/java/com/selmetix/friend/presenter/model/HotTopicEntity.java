package com.selmetix.friend.presenter.model;

import java.io.Serializable;

public class HotTopicEntity implements Serializable {
    private String title;
    private int count;

    public String getTitle() {
        return title;
    }

    public int getCount() {
        return count;
    }
}
