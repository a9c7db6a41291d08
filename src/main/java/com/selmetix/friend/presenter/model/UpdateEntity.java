/*
 * Profile fields gathered through setters and serialized as one object; there are no getters.
 */
package com.selmetix.friend.presenter.model;

import java.io.Serializable;

/**
 * update 的 extra 部分。
 */
public class UpdateEntity implements Serializable {
    private String fakeName;
    private String home;
    /**
     * height and weight are ints, so any left unset serialize as 0 rather than being omitted.
     * Unset string fields stay null, and Gson leaves nulls out by default.
     */
    private int height;
    private int weight;
    private String school;
    private String major;
    private String occupation;
    private String signature;
    private String address;

    public void setFakeName(String fakeName) {
        this.fakeName = fakeName;
    }

    public void setHome(String home) {
        this.home = home;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    public void setMajor(String major) {
        this.major = major;
    }

    public void setOccupation(String occupation) {
        this.occupation = occupation;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
