/*
 * A RadioButton that drives a private BamAnim from its touches while keeping normal checking
 * behavior. A press calls startAnimDown with the touch point and the superb flag and stores the
 * returned int; a release or cancel passes that stored int to startAnimUp. BamAnim status reaches
 * a BamListener only after setBamListener has registered this view.
 */
package cn.belrovio.widget.clickanimview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RadioButton;

@SuppressLint("AppCompatCustomView")
public class BamRadioButton extends RadioButton implements BamAnimListener {

    private BamListener bamListener;
    /**
     * Passed to each startAnimDown call; true until closeSuperb is called.
     */
    private boolean superb = true;
    private BamAnim bamAnim = new BamAnim();
    /**
     * Int returned by the latest startAnimDown and handed back on release; 0 before any press.
     */
    private int pivot = 0;

    public BamRadioButton(Context context) {
        super(context);
        // Set after the superclass has applied attrs, so it overrides a clickable=false from XML.
        setClickable(true);
    }

    public BamRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    public BamRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClickable(true);
    }

    public BamListener getBamListener() {
        return bamListener;
    }

    /**
     * Stores the listener and registers this view with bamAnim, so its status reaches bamAnimStatus.
     */
    public void setBamListener(BamListener bamListener) {
        this.bamListener = bamListener;
        bamAnim.setListener(this);
    }

    public void openSuperb() {
        superb = true;
    }

    public void closeSuperb() {
        superb = false;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                pivot = bamAnim.startAnimDown(this, superb, event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                bamAnim.startAnimUp(this, pivot);
                break;
        }
        // Always defers to the superclass, so checking and click listeners still work; moves and
        // other actions reach only it.
        return super.onTouchEvent(event);
    }

    @Override
    public void bamAnimStatus(int code) {
        // If no listener has been set, the status is dropped.
        if (bamListener != null) {
            bamListener.bamAnimStatus(0);
        }
    }
}
