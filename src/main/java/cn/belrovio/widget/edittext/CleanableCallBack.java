package cn.belrovio.widget.edittext;

/**
 * Reports the text of a cleanable edit box after its clear icon was used, with the view's id.
 */
public interface CleanableCallBack {

    void callBack(int viewId, String text);
}
