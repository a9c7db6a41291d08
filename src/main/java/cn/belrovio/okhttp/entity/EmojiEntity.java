/*
 * Manifest of emoji packs: a version string, the URL of the archive, and one ListBean per pack.
 * Fields are only read through getters, and any of them is null when absent.
 */
package cn.belrovio.okhttp.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 表情包清单 emoticon.json：version 版本，url 压缩包地址，list 每个表情包一项。
 */
public class EmojiEntity implements Serializable {
    private String version;
    private String url;
    private List<ListBean> list;

    public String getVersion() {
        return version;
    }

    public String getUrl() {
        return url;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * Each pack entry carries only its title.
     */
    public static class ListBean implements Serializable {
        private String title;

        public String getTitle() {
            return title;
        }
    }
}
