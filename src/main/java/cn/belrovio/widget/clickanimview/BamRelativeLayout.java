/*
 * A RelativeLayout that runs a private BamAnim on each touch and then leaves the event to the
 * normal layout handling. ACTION_DOWN calls startAnimDown with the touch point and the superb
 * flag, and stores the returned int; ACTION_UP or ACTION_CANCEL hands that int to startAnimUp.
 * Status is forwarded to a BamListener after setBamListener registers this layout.
 */
package cn.belrovio.widget.clickanimview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class BamRelativeLayout extends RelativeLayout implements BamAnimListener {

    private BamListener bamListener;
    /**
     * Passed to each startAnimDown call; true until closeSuperb is called.
     */
    private boolean superb = true;
    private BamAnim bamAnim = new BamAnim();
    /**
     * Int from the latest startAnimDown; 0 before any press.
     */
    private int pivot = 0;
    private ImageView imageView;

    public BamRelativeLayout(Context context) {
        super(context);
        // RelativeLayout is not clickable by default; without this, the layout would miss the UP
        // or CANCEL that runs startAnimUp.
        setClickable(true);
    }

    public BamRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    public BamRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClickable(true);
    }

    public BamListener getBamListener() {
        return bamListener;
    }

    /**
     * Stores the listener and registers this layout with bamAnim.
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
        // The superclass decides the result, so click listeners still fire.
        return super.onTouchEvent(event);
    }

    @Override
    public void bamAnimStatus(int code) {
        // Nothing is forwarded until a listener is set.
        if (bamListener != null) {
            bamListener.bamAnimStatus(0);
        }
    }
}
