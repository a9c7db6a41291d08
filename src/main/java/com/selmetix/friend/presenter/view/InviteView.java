/*
 * Extends BaseView with a single callback that receives the invite codes as an ArrayList of
 * InviteEntity.
 */
package com.selmetix.friend.presenter.view;

import cn.belrovio.widget.view.BaseView;

import com.selmetix.friend.presenter.model.InviteEntity;

import java.util.ArrayList;

/**
 * InviteView
 */
public interface InviteView extends BaseView {

    void getInviteCode(ArrayList<InviteEntity> inviteCode);
}
