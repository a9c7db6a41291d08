/*
 * Extends BaseView with one callback, getJobsList, which receives a List of
 * SubjectsEntity.SubjectEntity items.
 */
package com.selmetix.friend.presenter.view;

import cn.belrovio.model.SubjectsEntity;
import cn.belrovio.widget.view.BaseView;

import java.util.List;

/**
 * JobsListView
 */
public interface JobsListView extends BaseView {

    void getJobsList(List<SubjectsEntity.SubjectEntity> list);
}
