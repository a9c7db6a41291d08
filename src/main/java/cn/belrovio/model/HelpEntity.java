/*
 * Two-level help content: a list of titled sections, each holding sub-entries with an int id,
 * title, type and content text.
 */
package cn.belrovio.model;

import java.io.Serializable;
import java.util.List;

public class HelpEntity implements Serializable {
    /**
     * Every level exposes getters only, and both lists hold null until filled in.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean implements Serializable {
        private String title;
        private List<SubBean> sub;

        public String getTitle() {
            return title;
        }

        public List<SubBean> getSub() {
            return sub;
        }

        public static class SubBean implements Serializable {
            private int id;
            private String title;
            private String type;
            private String content;

            public int getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getType() {
                return type;
            }

            public String getContent() {
                return content;
            }
        }
    }
}
