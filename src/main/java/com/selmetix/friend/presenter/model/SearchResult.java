/*
 * Page container for search results, built by the client through setters rather than parsed. Only
 * list and total can be read back. pages, pageNum, pageSize, size and the first and last flags are
 * write-only here, so they travel only through serialization.
 */
package com.selmetix.friend.presenter.model;

import java.io.Serializable;
import java.util.List;

/**
 * 搜索结果分页：每页一行（最多四个作品）。
 */
public class SearchResult implements Serializable {
    /**
     * Holds SearchVideoMediaEntity.RowsBean items, so search rows keep that model's description
     * and words list.
     */
    private List<SearchVideoMediaEntity.RowsBean> list;
    private int total;
    private int pages;
    private int pageNum;
    private int pageSize;
    private int size;
    private boolean isFirstPage;
    private boolean isLastPage;

    public List<SearchVideoMediaEntity.RowsBean> getList() {
        return list;
    }

    public void setList(List<SearchVideoMediaEntity.RowsBean> list) {
        this.list = list;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setIsFirstPage(boolean isFirstPage) {
        this.isFirstPage = isFirstPage;
    }

    public void setIsLastPage(boolean isLastPage) {
        this.isLastPage = isLastPage;
    }
}
