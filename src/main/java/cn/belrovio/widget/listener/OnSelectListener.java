package cn.belrovio.widget.listener;

/**
 * Choices of the dislike/report dialog.
 */
public interface OnSelectListener {

    //不感兴趣
    void selecNoLike();

    //举报
    void selectReport();

    void selectCancel();
}
