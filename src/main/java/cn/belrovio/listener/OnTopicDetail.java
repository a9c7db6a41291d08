/*
 * Single select callback taking a PersonCardTopicEntity.ListBean plus ints index and two.
 */
package cn.belrovio.listener;

import cn.belrovio.model.PersonCardTopicEntity;

public interface OnTopicDetail {
    void select(PersonCardTopicEntity.ListBean bean, int index, int two);
}
