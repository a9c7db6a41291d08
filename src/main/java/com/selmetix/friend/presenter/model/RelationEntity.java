/*
 * Serializable pair of int values, mine and target, both zero until set; the setters store any int
 * without checks.
 */
package com.selmetix.friend.presenter.model;

import java.io.Serializable;

/**
 * relation
 */
public class RelationEntity implements Serializable {

    private int mine;
    private int target;

    public int getMine() {
        return mine;
    }

    public void setMine(int mine) {
        this.mine = mine;
    }

    public int getTarget() {
        return target;
    }

    public void setTarget(int target) {
        this.target = target;
    }
}
