/*
 * A RelativeLayout that animates itself through a private BamAnim on touch, with the same press
 * and release flow as the other Bam views. ACTION_DOWN calls startAnimDown and stores the returned
 * int, and ACTION_UP or ACTION_CANCEL passes it to startAnimUp. Each constructor assigns mContext,
 * then loads two drawables in init, then makes the layout clickable. BamAnim status reaches a
 * BamListener only after one of the setBamListener overloads has registered this layout.
 */
package cn.belrovio.widget.clickanimview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.belrovio.R;

public class BamRelativeImageLayout extends RelativeLayout implements BamAnimListener {

    /**
     * Stored so init can reach the resources.
     */
    private Context mContext;
    private BamListener bamListener;
    /**
     * Passed to every startAnimDown call; true until closeSuperb is called.
     */
    private boolean superb = true;
    private BamAnim bamAnim = new BamAnim();
    /**
     * Int from the latest startAnimDown, reused on release; 0 before any press.
     */
    private int pivot = 0;
    private ImageView imageView;
    private Drawable ovalDrawable;
    private Drawable rectDrawable;

    public BamRelativeImageLayout(Context context) {
        super(context);
        mContext = context;
        // init reads mContext, so the field has to be assigned first.
        init();
        // RelativeLayout is not clickable by default; without this, ACTION_DOWN would not be
        // consumed and the UP or CANCEL that runs startAnimUp would not arrive.
        setClickable(true);
    }

    public BamRelativeImageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
        setClickable(true);
    }

    public BamRelativeImageLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
        setClickable(true);
    }

    /**
     * Loads both drawables once per instance, in every constructor.
     */
    private void init() {
        Resources resources = mContext.getResources();
        ovalDrawable = resources.getDrawable(R.drawable.corners_gery_oval_20_bg);
        rectDrawable = resources.getDrawable(R.drawable.corners_gery_rect_20_bg);
    }

    public BamListener getBamListener() {
        return bamListener;
    }

    /**
     * Stores the listener and registers this layout with bamAnim; any imageView set earlier stays
     * as it is.
     */
    public void setBamListener(BamListener bamListener) {
        this.bamListener = bamListener;
        bamAnim.setListener(this);
    }

    /**
     * Same as the one-argument form, and also keeps the given ImageView.
     */
    public void setBamListener(BamListener bamListener, ImageView imageView) {
        this.bamListener = bamListener;
        bamAnim.setListener(this);
        this.imageView = imageView;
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
        // Result comes from the superclass, so click handling still runs.
        return super.onTouchEvent(event);
    }

    @Override
    public void bamAnimStatus(int code) {
        // With no listener set, the status is dropped.
        if (bamListener != null) {
            bamListener.bamAnimStatus(0);
        }
    }
}
