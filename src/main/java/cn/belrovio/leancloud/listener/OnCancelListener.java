package cn.belrovio.leancloud.listener;

/**
 * A popup option was chosen; its label is passed on.
 */
public interface OnCancelListener {

    void selectTip(String tip);
}
