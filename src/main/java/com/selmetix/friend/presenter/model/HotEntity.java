/*
 * Immutable hot-topic row built through the constructor rather than parsed. All three values are
 * strings, so rank and heat are shown as given, not computed.
 */
package com.selmetix.friend.presenter.model;

import java.io.Serializable;

/**
 * 热门话题一行：id 排名，name 话题，number 热度。
 */
public class HotEntity implements Serializable {
    private String id;
    private String name;
    private String number;

    public HotEntity(String id, String name, String number) {
        this.id = id;
        this.name = name;
        this.number = number;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getNumber() {
        return number;
    }
}
