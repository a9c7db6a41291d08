/*
 * Extends BaseView with one callback that receives a List of SubjectsEntity.SubjectEntity items.
 */
package com.selmetix.friend.presenter.view;

import cn.belrovio.model.SubjectsEntity;
import cn.belrovio.widget.view.BaseView;

import java.util.List;

/**
 * SubjectListView
 */
public interface SubjectListView extends BaseView {

    void getSubjectList(List<SubjectsEntity.SubjectEntity> list);
}
