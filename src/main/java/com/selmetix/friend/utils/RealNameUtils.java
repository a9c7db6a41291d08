/*
 * Gatekeeper for screens that need a complete profile. It reads the cached user info and returns
 * true only when nickname, avatar, hometown and occupation are all non-empty. Otherwise it opens
 * the profile-completion screen and returns false, so the caller should stop its own action.
 */
package com.selmetix.friend.utils;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.belrovio.okhttp.UserInfoShared;
import cn.belrovio.okhttp.UserInformation;

import com.selmetix.friend.activity.CompleteActivity;

/**
 * 资料完善检查：门槛页面（我的、好友、搜索、相机、左侧页、打开他人主页……）先调用 getRealName。
 * 资料完整与 SettingMinePresenter 发送 status:1 的条件相同：昵称、头像、家乡、职业都已填写。
 */
public class RealNameUtils {

    /**
     * 资料完整返回 true；否则打开 CompleteActivity（昵称+头像，然后 CompleteAllActivity）并返回 false。
     */
    public static boolean getRealName(Context context) {
        UserInformation info = UserInfoShared.getUserInfo(context);
        // The extra object is null-checked before its home and occupation fields are read; a
        // missing extra counts as incomplete.
        if (!TextUtils.isEmpty(info.getNickname()) && !TextUtils.isEmpty(info.getAvatar())
                && info.getExtra() != null && !TextUtils.isEmpty(info.getExtra().getHome())
                && !TextUtils.isEmpty(info.getExtra().getOccupation())) {
            return true;
        }
        // Starts from the caller's context, so the completion screen opens on top of the page that
        // asked.
        Intent intent = new Intent(context, CompleteActivity.class);
        context.startActivity(intent);
        return false;
    }
}
