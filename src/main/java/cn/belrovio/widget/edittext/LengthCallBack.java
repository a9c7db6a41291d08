package cn.belrovio.widget.edittext;

/**
 * Reports the current text of an edit box each time it changes, with the view's id.
 */
public interface LengthCallBack {

    void callBack(int viewId, String text);
}
