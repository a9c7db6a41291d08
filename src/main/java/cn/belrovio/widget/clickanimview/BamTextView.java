/*
 * A TextView that runs a private BamAnim on each press and release, then keeps normal TextView
 * touch handling. ACTION_DOWN calls startAnimDown with the touch point and the superb flag and
 * stores the int it returns; ACTION_UP or ACTION_CANCEL passes that int to startAnimUp. Status
 * from BamAnim reaches a BamListener only after setBamListener has registered this view.
 */
package cn.belrovio.widget.clickanimview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

@SuppressLint("AppCompatCustomView")
public class BamTextView extends TextView implements BamAnimListener {

    private BamListener bamListener;
    /**
     * Passed to each startAnimDown call; true until closeSuperb is called.
     */
    private boolean superb = true;
    /**
     * Int returned by the latest startAnimDown and handed back on release; 0 before any press.
     */
    private int pivot = 0;
    private BamAnim bamAnim = new BamAnim();

    public BamTextView(Context context) {
        super(context);
        // TextView is not clickable by default; without this, super.onTouchEvent would decline
        // ACTION_DOWN and the UP or CANCEL would not arrive.
        setClickable(true);
    }

    public BamTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    public BamTextView(Context context, AttributeSet attrs, int defStyleAttr) {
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
        // Always defers to the superclass, so click listeners still fire.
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
