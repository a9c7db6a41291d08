package cn.belrovio.leancloud.listener;

/**
 * A menu popup row was chosen; its position is passed on.
 */
public interface OnMenuSelectListener {

    void selectTip(int position);
}
