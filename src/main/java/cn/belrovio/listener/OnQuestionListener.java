/*
 * Single callback passing one RecommandEntity.ListBean item to select.
 */
package cn.belrovio.listener;

import cn.belrovio.model.RecommandEntity;

public interface OnQuestionListener {
    void select(RecommandEntity.ListBean question);
}
