/*
 * Image view that clips its content to a rounded rectangle with an 8 dp corner radius, using
 * center-crop scaling.
 */
package com.selmetix.friend.widget.loader;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 圆角图片（轮播图的每一页），圆角半径 8dp。
 */
public class RoundAngleImageView extends AppCompatImageView {
    private final Path path = new Path();
    private final float radius;

    public RoundAngleImageView(Context context) {
        super(context);
        // Converts 8 dp to pixels: 24 px at density 3.
        radius = 8 * context.getResources().getDisplayMetrics().density;
        setScaleType(ScaleType.CENTER_CROP);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        path.reset();
        // Rebuilt on every draw so the clip follows the current size.
        path.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), radius, radius, Path.Direction.CW);
        // The clip is set before super.onDraw so the image is drawn only inside the rounded shape.
        canvas.clipPath(path);
        super.onDraw(canvas);
    }
}
