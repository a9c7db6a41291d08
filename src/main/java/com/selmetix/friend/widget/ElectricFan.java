/*
 * An ImageView that turns itself by animating its rotation property. A slow call turns it to 90
 * degrees over 3000 ms, and a fast call turns it to 1080 degrees over 500 ms, both slowing down
 * toward the end. Each start first cancels the running set and then builds a new AnimatorSet, so
 * only one animation drives the view at a time.
 */
package com.selmetix.friend.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import cn.belrovio.widget.utils.LogUtils;

@SuppressLint("AppCompatCustomView")
public class ElectricFan extends ImageView {
    private static final String TAG = ElectricFan.class.getSimpleName();
    private int slowTime = 3000;
    /**
     * This is an absolute target in degrees, not a step: a one-value ObjectAnimator animates from
     * the current rotation to it, so a view already at 90 shows no motion.
     */
    private float slowRotation = 90;
    private int fastTime = 500;
    /**
     * Three full turns, or 1080 degrees; once the view is there, later fast calls start at 1080
     * and show no spin.
     */
    private float fastRotation = 360 * 3;
    private ElectricFan electricFan = this;
    /**
     * Each ElectricFan has its own set; starting or cancelling affects only this instance.
     */
    private AnimatorSet animatorSet = new AnimatorSet();


    public ElectricFan(Context context) {
        super(context);
    }

    public ElectricFan(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ElectricFan(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ElectricFan(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void startSlowPlay() {
        // Cancel before the field is reassigned, because after that the old set can no longer be
        // reached to stop it.
        cancle();
        animatorSet = new AnimatorSet();
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(electricFan, "rotation", new float[]{slowRotation});
        // The duration set on the AnimatorSet overrides each child animator's own duration.
        animatorSet.setDuration(slowTime);
        animatorSet.setInterpolator(new DecelerateInterpolator());
        animatorSet.play(animator1);
        animatorSet.start();
        LogUtils.d(TAG, "startSlowPlay electricFan");
    }

    public void startFastPlay() {
        cancle();
        animatorSet = new AnimatorSet();
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(this, "rotation", new float[]{fastRotation});
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(this, "rotation", new float[]{slowRotation});
        animatorSet.setDuration(fastTime);
        animatorSet.setInterpolator(new DecelerateInterpolator());
        animatorSet.play(animator1);
        animatorSet.start();
    }

    public void release() {
        // The isStarted check also catches a set that has started but is not yet running, which
        // isRunning alone would miss.
        if (animatorSet.isRunning() || animatorSet.isStarted()) {
            animatorSet.cancel();
        }
    }

    public void cancle() {
        if (animatorSet.isRunning() || animatorSet.isStarted()) {
            animatorSet.cancel();
        }
    }
}
