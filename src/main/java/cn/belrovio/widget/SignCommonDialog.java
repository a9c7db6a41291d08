/*
 * Adds nothing beyond forwarding its four constructor arguments unchanged to CommonDialog.
 */
package cn.belrovio.widget;

import android.content.Context;

import cn.belrovio.widget.view.CommonDialog;

/**
 * 账号操作（退出登录、注销）的确认框：内容、确定文字（null 为“确定”）、取消文字（null 时只有确定）。
 */
public class SignCommonDialog extends CommonDialog {

    public SignCommonDialog(Context context, String contentStr, String sureStr, String cancelStr) {
        super(context, contentStr, sureStr, cancelStr);
    }
}
