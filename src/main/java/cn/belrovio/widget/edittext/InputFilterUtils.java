/*
 * Builds an InputFilter that blocks emoji-like characters and shows a toast when it does.
 */
package cn.belrovio.widget.edittext;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.widget.Toast;

/**
 * 输入过滤
 */
public class InputFilterUtils {

    /**
     * 拒绝表情符号（代理对和 Unicode 符号/杂项符号区的字符），并提示一次
     */
    public static InputFilter getInputFilter(final Context context) {
        return new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                for (int i = start; i < end; i++) {
                    char c = source.charAt(i);
                    // Surrogates cover every character outside the Basic Multilingual Plane.
                    // 0x2600 to 0x27BF spans the Miscellaneous Symbols and Dingbats blocks.
                    if (Character.isSurrogate(c) || (c >= 0x2600 && c <= 0x27BF)) {
                        Toast.makeText(context, "不支持输入表情", Toast.LENGTH_SHORT).show();
                        // An empty result drops the whole inserted chunk, including any plain text
                        // in it. A null result keeps the input as typed.
                        return "";
                    }
                }
                return null;
            }
        };
    }
}
