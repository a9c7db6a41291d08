package cn.belrovio.widget.listener;

/**
 * Button callbacks of the second consent dialog, kept apart from OnCommonDialogListener so one
 * screen can listen to both dialogs.
 */
public interface OnCommonDialog2Listener {

    void selectSure2();

    void selectCancel2();
}
