package cn.belrovio.widget.customview;

/**
 * VerificationCodeView 的输入变化，新内容用 getInputContent() 读取
 */
public interface OnTextWatcher {

    void onTextWatcher();
}
