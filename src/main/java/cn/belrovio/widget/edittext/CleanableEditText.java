/*
 * The right compound drawable serves as a clear button. updateClearIcon is run from the
 * constructor and on every text and focus change, and it shows the button only while focused with
 * text. A touch released over the button empties the text, which then reaches both callbacks.
 */
package cn.belrovio.widget.edittext;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * 带清除按钮的输入框：有焦点且有内容时右侧显示清除图标（布局里的 drawableRight，没有则用系统图标），
 * 点它清空内容。内容每次变化回调 LengthCallBack，清除后回调 CleanableCallBack，都带本视图 id。
 */
@SuppressLint("AppCompatCustomView")
public class CleanableEditText extends EditText {
    private Drawable clearDrawable;
    private LengthCallBack lengthCallBack;
    private CleanableCallBack cleanableCallBack;

    public CleanableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Index 2 is the right drawable from XML. It is kept so it can be removed and put back.
        clearDrawable = getCompoundDrawables()[2];
        if (clearDrawable == null) {
            // The fallback gets bounds equal to the text size, because setCompoundDrawables draws
            // with each drawable's existing bounds.
            clearDrawable = context.getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
            int size = (int) getTextSize();
            clearDrawable.setBounds(0, 0, size, size);
        }
        // Run once here so the icon starts hidden, since a new view is not focused.
        updateClearIcon();
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateClearIcon();
                if (lengthCallBack != null) {
                    lengthCallBack.callBack(getId(), s.toString());
                }
            }
        });
    }

    public void setLengthCallBack(LengthCallBack lengthCallBack) {
        this.lengthCallBack = lengthCallBack;
    }

    public void setCleanableCallBack(CleanableCallBack cleanableCallBack) {
        this.cleanableCallBack = cleanableCallBack;
    }

    /**
     * 同时设置两个回调
     */
    public <T extends LengthCallBack & CleanableCallBack> void setCallBack(T callBack) {
        setLengthCallBack(callBack);
        setCleanableCallBack(callBack);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, android.graphics.Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateClearIcon();
    }

    private void updateClearIcon() {
        Drawable[] drawables = getCompoundDrawables();
        boolean show = isFocused() && length() > 0;
        // The left, top and bottom drawables are passed back unchanged; only the right slot
        // toggles.
        setCompoundDrawables(drawables[0], drawables[1], show ? clearDrawable : null, drawables[3]);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The right drawable's area runs from the width minus total right padding to the width
        // minus plain right padding. Only x is checked, and only on ACTION_UP.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() > getWidth() - getTotalPaddingRight()
                && event.getX() < getWidth() - getPaddingRight()) {
            // Clearing fires afterTextChanged first, so LengthCallBack gets an empty string and
            // the icon hides before CleanableCallBack runs.
            setText("");
            if (cleanableCallBack != null) {
                cleanableCallBack.callBack(getId(), "");
            }
        }
        // The event still goes to EditText, so focus and cursor handling work as usual.
        return super.onTouchEvent(event);
    }
}
