/*
 * Provides an EditText that reports its id and full text to a registered LengthCallBack after
 * every text change. Each constructor clears the text, records the view id once, and then installs
 * a single input filter and the watcher. A tap released over the right padding area, where a
 * right-side drawable sits, clears the text. That change also reaches the callback.
 */
package cn.belrovio.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import cn.belrovio.widget.edittext.InputFilterUtils;
import cn.belrovio.widget.edittext.LengthCallBack;

@SuppressLint("AppCompatCustomView")
public class CallbackEditText extends EditText {
    private static final String TAG = "CallbackEditText";

    public LengthCallBack getLengthCallBack() {
        return lengthCallBack;
    }

    public void setLengthCallBack(LengthCallBack lengthCallBack) {
        this.lengthCallBack = lengthCallBack;
    }

    private LengthCallBack lengthCallBack;
    private int editTextId;
    private boolean isHasFocus;
    private Context mContext;

    public CallbackEditText(Context context) {
        super(context);
        this.mContext = context;
        // The text is cleared before init attaches the watcher, so this reset never reaches the
        // callback.
        setText("");
        // The id is read only once, here. For views built from XML the id is already set at this
        // point, but a later setId is not seen by the callback.
        editTextId = this.getId();
        init(context);

    }

    private Drawable mRightDrawable;


    public CallbackEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        setText("");
        editTextId = this.getId();
        init(context);

    }

    public CallbackEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
        setText("");
        editTextId = this.getId();
        init(context);

    }

    private void init(Context context) {
        // setFilters replaces any filters applied earlier, including ones taken from layout
        // attributes, so only this filter stays in effect.
        setFilters(new InputFilter[]{InputFilterUtils.getInputFilter(context)});
        this.addTextChangedListener(new TextWatcherImpl());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                // A tap released inside the right padding area clears the text
                boolean isInnerWidth = (event.getX() > (getWidth() - getTotalPaddingRight())) && (event.getX() < (getWidth() - getPaddingRight()));
                if (isInnerWidth) {
                    setText("");
                }
                break;
        }
        // The event is still passed to the superclass, so normal cursor and focus handling go on
        // after a clear.
        return super.onTouchEvent(event);
    }



    private class TextWatcherImpl implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // The callback receives the whole current text, not only the changed part. A null
            // callback is skipped.
            if(lengthCallBack!=null) {
                lengthCallBack.callBack(editTextId,getText().toString());
            }


        }
    }
}
