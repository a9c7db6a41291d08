/*
 * Extends BaseView with one callback that receives school search results as an ArrayList of
 * strings.
 */
package com.selmetix.friend.presenter.view;

import cn.belrovio.widget.view.BaseView;

import java.util.ArrayList;

/**
 * SchoolSearchView
 */
public interface SchoolSearchView extends BaseView {

    void getSchoolSearch(ArrayList<String> list);
}
