/*
 * Read-only list of entries, each pairing an image with a url. Fields are filled only by
 * deserialization, since there are no setters.
 */
package com.selmetix.friend.presenter.model;

import java.io.Serializable;
import java.util.List;

public class ActivityShow implements Serializable {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean implements Serializable {
        private String image;
        private String url;

        public String getImage() {
            return image;
        }

        public String getUrl() {
            return url;
        }
    }
}
