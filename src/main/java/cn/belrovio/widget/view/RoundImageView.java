/*
 * ImageView that clips its drawing to a rounded rectangle with radius mCorner and then strokes a
 * light border along that shape. Each draw rebuilds the path from the current width and height, so
 * the shape follows size changes.
 */
package cn.belrovio.widget.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

@SuppressLint("AppCompatCustomView")
public class RoundImageView extends ImageView {

    /**
     * This value, in pixels, is both the corner radius and the border stroke width.
     */
    private int mCorner = 10;  //圆角的大小
    private RectF mRectF  = new RectF();

    private Path mPath = new Path();
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * This is the only constructor, so the view has to be created with an AttributeSet, as layout
     * inflation does.
     */
    public  RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        mPaint.setStyle(Paint.Style.STROKE);
        // The stroke is centred on the edge, and the canvas is still clipped when the border is
        // drawn, so only the inner half, about 5 px, is visible.
        mPaint.setStrokeWidth(mCorner);
        mPaint.setColor(0xffE6EEF6);
    }

    @Override
    public void draw(Canvas canvas) {
        mPath.reset();
        mRectF.set(0, 0, getWidth(), getHeight());
        mPath.addRoundRect(mRectF, mCorner, mCorner, Path.Direction.CW);

        // The clip is applied before super.draw, so the background and the image are both cut to
        // the rounded shape.
        canvas.clipPath(mPath);

        super.draw(canvas);

        canvas.drawRoundRect(mRectF, mCorner, mCorner, mPaint);
    }

}
