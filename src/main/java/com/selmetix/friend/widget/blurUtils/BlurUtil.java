/*
 * Takes the ImageView's current drawable as a bitmap from UtilBitmap.drawableToBitmap. After a
 * 2000 ms delay, it runs a task every 200 ms that counts level down, then sets that bitmap on the
 * view and stops.
 */
package com.selmetix.friend.widget.blurUtils;

import android.graphics.Bitmap;
import android.os.Handler;
import android.util.Log;
import android.widget.ImageView;

public class BlurUtil {
    private String TAG = BlurUtil.class.getSimpleName();
    private Bitmap tempBitmap;
    private Handler handler = new Handler();
    private int level = 10;

    public void clickBlurImg(final ImageView iv_head_portrait) {
        tempBitmap = UtilBitmap.drawableToBitmap(iv_head_portrait.getDrawable());
        Runnable run = new Runnable() {
            @Override
            public void run() {
                // The task re-posts itself before it checks level, and removeCallbacks in the last
                // pass cancels that queued post. Starting from 10, it takes ten passes to reach 0
                // and an eleventh to set the bitmap.
                handler.postDelayed(this, 200);
                if (level > 0) {
                    level--;
                } else {
                    iv_head_portrait.setImageBitmap(tempBitmap);
                    handler.removeCallbacks(this);
                }

                Log.d(TAG, "clickBlurImg level=" + level);

            }
        };
        handler.postDelayed(run, 2000);
    }
}
