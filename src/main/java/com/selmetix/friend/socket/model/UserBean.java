/*
 * One chat participant, passed as a Serializable Intent extra. SocketService reads only uid from
 * it to build the history request. age and astro have no setter or constructor argument, so a bean
 * built here reports 0 for both.
 */
package com.selmetix.friend.socket.model;

import java.io.Serializable;

/**
 * 聊天双方之一，经 Intent 在页面和 SocketService 之间传递。
 */
public class UserBean implements Serializable {
    private String uid;
    private String name;
    private String headUrl;
    private int age;
    private int astro;

    public UserBean(String uid, String name, String headUrl) {
        this.uid = uid;
        this.name = name;
        this.headUrl = headUrl;
    }

    public String getUid() {
        return uid;
    }

    public String getName() {
        return name;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public int getAge() {
        return age;
    }

    public int getAstro() {
        return astro;
    }
}
