/*
 * Single select callback taking a PersonCardTopicEntity.ListBean, an int still, and position.
 */
package cn.belrovio.listener;

import cn.belrovio.model.PersonCardTopicEntity;

public interface OnTopicSelect {
    void select(PersonCardTopicEntity.ListBean bean, int still, int position);
}
