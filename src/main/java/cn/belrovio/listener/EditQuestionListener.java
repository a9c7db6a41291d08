/*
 * Single callback passing one MyQuestionEntity.ListBean item to select.
 */
package cn.belrovio.listener;

import cn.belrovio.model.MyQuestionEntity;

public interface EditQuestionListener {
    void select(MyQuestionEntity.ListBean question);
}
