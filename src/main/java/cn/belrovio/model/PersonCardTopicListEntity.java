/*
 * Pairs an integer type tag with a list of PersonCardTopicEntity.ListBean entries. The list is
 * kept and returned by reference, not copied.
 */
package cn.belrovio.model;

import java.io.Serializable;
import java.util.List;

public class PersonCardTopicListEntity implements Serializable {

    private List<PersonCardTopicEntity.ListBean> list;
    private int type;

    /**
     * Takes the type first and the list second, the reverse of the field order. Swapping them in a
     * call will not compile, since the types differ.
     */
    public PersonCardTopicListEntity(int type, List<PersonCardTopicEntity.ListBean> list) {
        this.list = list;
        this.type = type;
    }

    public List<PersonCardTopicEntity.ListBean> getList() {
        return list;
    }

    public void setList(List<PersonCardTopicEntity.ListBean> list) {
        this.list = list;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        // Lists print through their own toString, so a null list shows as the text null.
        return "PersonCardTopicListEntity{" +
                "list=" + list +
                ", type=" + type +
                '}';
    }
}
