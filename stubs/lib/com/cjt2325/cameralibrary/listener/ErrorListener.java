// Stand-in for CJT's camera library (com.cjt2325.cameralibrary, not served by Maven Central): camera failures.
package com.cjt2325.cameralibrary.listener;

public interface ErrorListener {

    void onError();

    void AudioPermissionError();
}
