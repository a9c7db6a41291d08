// Stand-in for CJT's camera library (com.cjt2325.cameralibrary, not served by Maven Central): a finished photo or
// recording, for pages that set no MediaListenr.
package com.cjt2325.cameralibrary.listener;

import android.graphics.Bitmap;

public interface JCameraListener {

    void captureSuccess(Bitmap bitmap);

    void recordSuccess(String url, Bitmap firstFrame);
}
