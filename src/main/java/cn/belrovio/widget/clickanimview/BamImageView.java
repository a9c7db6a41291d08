/*
 * An ImageView that runs a private BamAnim on touch and then keeps normal ImageView handling.
 * ACTION_DOWN calls startAnimDown with the touch point and the superb flag, and stores the
 * returned int as pivot; ACTION_UP or ACTION_CANCEL passes that pivot to startAnimUp. Status from
 * BamAnim is forwarded to a BamListener once setBamListener has registered this view.
 */
package cn.belrovio.widget.clickanimview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

@SuppressLint("AppCompatCustomView")
public class BamImageView extends ImageView implements BamAnimListener {

    private BamListener bamListener;
    /**
     * Passed to each startAnimDown call; true until closeSuperb is called.
     */
    private boolean superb = true;
    private BamAnim bamAnim = new BamAnim();
    /**
     * Int from the latest startAnimDown, reused on release; 0 before any press.
     */
    private int pivot = 0;

    public BamImageView(Context context) {
        super(context);
        // ImageView is not clickable by default; without this, super.onTouchEvent would decline
        // ACTION_DOWN and the UP or CANCEL that runs startAnimUp would not arrive.
        setClickable(true);
    }

    public BamImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    public BamImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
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
        // Result comes from the superclass, so click listeners still fire.
        return super.onTouchEvent(event);
    }

    @Override
    public void bamAnimStatus(int code) {
        // Nothing happens when no listener has been set.
        if (bamListener != null) {
            bamListener.bamAnimStatus(0);
        }
    }
}
