/*
 * Adds no behavior of its own. It forwards the context and the content, confirm and cancel text to
 * CommonDialog's constructor.
 */
package cn.belrovio.widget;

import android.content.Context;

import cn.belrovio.widget.view.CommonDialog;

/**
 * 删除确认框：内容、确定文字、取消文字，结果经 OnCommonDialogListener 回调。
 */
public class DeleteDialog extends CommonDialog {

    public DeleteDialog(Context context, String contentStr, String sureStr, String cancelStr) {
        super(context, contentStr, sureStr, cancelStr);
    }
}
