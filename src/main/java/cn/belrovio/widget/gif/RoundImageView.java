/*
 * ImageView that clips its drawn content to a rounded rectangle with an 8 dp radius, rebuilt from
 * the current size on every draw.
 */
package cn.belrovio.widget.gif;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆角图片（聊天里的静态表情，与旁边的 GifImageView 对应）：按圆角裁剪内容。
 */
@SuppressLint("AppCompatCustomView")
public class RoundImageView extends ImageView {
    private final Path path = new Path();
    private final RectF rect = new RectF();
    private final float radius;

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        radius = 8 * context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        path.reset();
        rect.set(0, 0, getWidth(), getHeight());
        path.addRoundRect(rect, radius, radius, Path.Direction.CW);
        // Clipping before super.onDraw limits the image. The background is drawn by View.draw
        // before onDraw, so it is not clipped.
        canvas.clipPath(path);
        super.onDraw(canvas);
    }
}
