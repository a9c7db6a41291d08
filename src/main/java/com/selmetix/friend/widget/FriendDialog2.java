package com.selmetix.friend.widget;

import android.content.Context;

/**
 * 启动页第二次确认（首次同意框点了"不同意"之后）："同意并继续使用" / "退出应用"，
 * 经 OnCommonDialog2Listener 的 selectSure2 / selectCancel2 回报；与 QQRightDialog2 是同一个对话框。
 */
public class FriendDialog2 extends QQRightDialog2 {

    public FriendDialog2(Context context, String sureStr, String cancelStr) {
        super(context, sureStr, cancelStr);
    }
}
