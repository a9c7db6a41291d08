/*
 * Callbacks a two-button dialog uses to report which button was chosen.
 */
package cn.belrovio.widget.listener;

/**
 * 通用对话框按钮回调：确定 / 取消
 */
public interface OnCommonDialogListener {

    void selectSure();

    void selectCancel();
}
