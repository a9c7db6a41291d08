/*
 * Records video from the default camera while its preview shows in a SurfaceView. create must come
 * first. Its surface callback opens the camera, rotates and starts the preview once the surface
 * exists, and releases the camera when the surface goes away. startRecord lends the unlocked
 * camera to a new MediaRecorder, and stopRecord or stop take it back with lock; destroy frees it.
 */
package com.selmetix.friend.camera;

import android.content.Context;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.File;
import java.io.IOException;

/**
 * 录像：SurfaceView 显示后置摄像头预览，startRecord 把视频录到 path/name.3gp，stopRecord 结束。
 */
@SuppressWarnings("deprecation")
public class CameraUtils {
    private static final String TAG = "CameraUtils";
    private Camera camera;
    private MediaRecorder mediaRecorder;
    private SurfaceView surfaceView;

    public void create(SurfaceView surfaceView, Context context) {
        this.surfaceView = surfaceView;
        surfaceView.getHolder().setKeepScreenOn(true);
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                camera = Camera.open();
                // 90 degrees matches setOrientationHint(90) in startRecord, so the preview and the
                // file face the same way.
                camera.setDisplayOrientation(90);
                try {
                    camera.setPreviewDisplay(holder);
                } catch (IOException e) {
                    Log.e(TAG, "setPreviewDisplay " + e);
                }
                camera.startPreview();
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                // Once the surface is gone the camera is released, so a later recording needs the
                // surface to be created again.
                destroy();
            }
        });
    }

    public void startRecord(String path, String name) {
        // The camera must be unlocked before MediaRecorder.setCamera can use it.
        camera.unlock();
        mediaRecorder = new MediaRecorder();
        mediaRecorder.setCamera(camera);
        // MediaRecorder needs this order: sources first, then the output format, then the encoders
        // and the file, then prepare.
        mediaRecorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
        mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
        mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
        mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
        mediaRecorder.setOrientationHint(90);
        // With path "dir" and name "clip" the recording goes to dir/clip.3gp.
        mediaRecorder.setOutputFile(path + File.separator + name + ".3gp");
        mediaRecorder.setPreviewDisplay(surfaceView.getHolder().getSurface());
        try {
            mediaRecorder.prepare();
            mediaRecorder.start();
        } catch (IOException e) {
            Log.e(TAG, "startRecord " + e);
            // Undoes the partial setup: nulling the field lets stopRecord return early, and lock
            // gives the camera back for preview.
            mediaRecorder.release();
            mediaRecorder = null;
            camera.lock();
        }
    }

    public void stopRecord() {
        // A start that failed left no recorder to stop.
        if (mediaRecorder == null) {
            return;
        }
        mediaRecorder.stop();
        mediaRecorder.release();
        mediaRecorder = null;
        camera.lock();
    }

    /**
     * 页面不可见：结束正在进行的录像，停止预览。
     */
    public void stop() {
        // Unlike destroy, this keeps the camera open and does not release it.
        if (mediaRecorder != null) {
            stopRecord();
        }
        if (camera != null) {
            camera.stopPreview();
        }
    }

    /**
     * 释放摄像头（预览界面销毁时也会调用）。
     */
    public void destroy() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }
}
