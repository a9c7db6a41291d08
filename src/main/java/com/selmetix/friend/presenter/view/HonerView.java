/*
 * Extends BaseView with a callback receiving a List of HonerEntity and a parameterless
 * submitLabelSuccess notification.
 */
package com.selmetix.friend.presenter.view;

import cn.belrovio.widget.view.BaseView;

import com.selmetix.friend.presenter.model.HonerEntity;

import java.util.List;

/**
 * HonerView
 */
public interface HonerView extends BaseView {

    void getMineLabel(List<HonerEntity> list);
    void submitLabelSuccess();
}
