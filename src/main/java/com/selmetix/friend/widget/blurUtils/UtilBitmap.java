/*
 * Converts any Drawable to a Bitmap, reusing the bitmap of a BitmapDrawable.
 */
package com.selmetix.friend.widget.blurUtils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * Drawable 转 Bitmap。
 */
public class UtilBitmap {

    /**
     * BitmapDrawable 直接取其位图，其他 Drawable 按固有大小（至少 1px）画到新位图上。
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            // Returns the drawable's own bitmap, so the caller shares it rather than getting a
            // copy.
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Drawables such as ColorDrawable report -1 as intrinsic size. Clamping to 1 avoids the
        // exception createBitmap throws for sizes below 1.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, drawable.getIntrinsicWidth()),
                Math.max(1, drawable.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }
}
