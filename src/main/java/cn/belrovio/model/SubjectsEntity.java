/*
 * List of categories, each with a name and a list of strings, exposed through getters only; both
 * lists are null until filled in.
 */
package cn.belrovio.model;

import java.io.Serializable;
import java.util.List;

public class SubjectsEntity implements Serializable {
    private List<SubjectEntity> list;

    public List<SubjectEntity> getList() {
        return list;
    }

    public static class SubjectEntity implements Serializable {
        private String category;
        private List<String> list;

        public String getCategory() {
            return category;
        }

        public List<String> getList() {
            return list;
        }
    }
}
