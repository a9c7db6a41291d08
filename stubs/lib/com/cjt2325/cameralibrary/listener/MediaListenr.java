// Stand-in for CJT's camera library (com.cjt2325.cameralibrary, not served by Maven Central): a finished photo or
// recording, handed to the page that shows its own confirm controls.
package com.cjt2325.cameralibrary.listener;

import android.graphics.Bitmap;

public interface MediaListenr {

    void getImage(Bitmap firstFrame);

    void getVideo(String url, Bitmap firstFrame);
}
