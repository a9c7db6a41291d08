/*
 * Groups up to four SearchVideoMediaEntity.RowsBean items into one serializable object, filled
 * either through the four-argument constructor or the separate setters. Any slot may be null, and
 * nothing checks or orders the slots.
 */
package com.selmetix.friend.presenter.model;

import java.io.Serializable;

/**
 * SearchModel
 */
public class SearchModel implements Serializable {

    /**
     * Serializing a SearchModel succeeds only if each non-null RowsBean held here is itself
     * serializable.
     */
    private SearchVideoMediaEntity.RowsBean entity1;
    private SearchVideoMediaEntity.RowsBean entity2;
    private SearchVideoMediaEntity.RowsBean entity3;
    private SearchVideoMediaEntity.RowsBean entity4;

    public SearchVideoMediaEntity.RowsBean getEntity1() {
        return entity1;
    }

    public void setEntity1(SearchVideoMediaEntity.RowsBean entity1) {
        this.entity1 = entity1;
    }

    public SearchVideoMediaEntity.RowsBean getEntity2() {
        return entity2;
    }

    public void setEntity2(SearchVideoMediaEntity.RowsBean entity2) {
        this.entity2 = entity2;
    }

    public SearchVideoMediaEntity.RowsBean getEntity3() {
        return entity3;
    }

    public void setEntity3(SearchVideoMediaEntity.RowsBean entity3) {
        this.entity3 = entity3;
    }

    public SearchVideoMediaEntity.RowsBean getEntity4() {
        return entity4;
    }

    public void setEntity4(SearchVideoMediaEntity.RowsBean entity4) {
        this.entity4 = entity4;
    }

    /**
     * Assigns the arguments by position, so SearchModel(a, b, null, null) leaves entity3 and
     * entity4 null.
     */
    public SearchModel(SearchVideoMediaEntity.RowsBean entity1, SearchVideoMediaEntity.RowsBean entity2, SearchVideoMediaEntity.RowsBean entity3, SearchVideoMediaEntity.RowsBean entity4) {
        this.entity1 = entity1;
        this.entity2 = entity2;
        this.entity3 = entity3;
        this.entity4 = entity4;
    }

    /**
     * Leaves all four slots null until setters fill them.
     */
    public SearchModel() {

    }
}
