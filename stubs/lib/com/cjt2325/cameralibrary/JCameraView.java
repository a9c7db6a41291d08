// Stand-in for CJT's camera library (com.cjt2325.cameralibrary, not served by Maven Central): a camera without a
// sensor. Its preview is a solid colour (one per lens, lighter with the flash on); a photo is a bitmap of that
// colour and a recording is a file written to the save path, both handed to the listeners the page set.
package com.cjt2325.cameralibrary;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.cjt2325.cameralibrary.listener.ErrorListener;
import com.cjt2325.cameralibrary.listener.JCameraListener;
import com.cjt2325.cameralibrary.listener.MediaListenr;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class JCameraView extends FrameLayout {

    /**
     * 拍照和录像都可以
     */
    public static final int BUTTON_STATE_BOTH = 0x103;

    private static final int BACK_LENS_COLOR = 0xff4a5a6a;
    private static final int FRONT_LENS_COLOR = 0xff6a5a4a;

    private String saveVideoPath;
    /**
     * Capture modes and video bit rate, as a real camera would be set up; the stand-in records
     * frames without an encoder, so they don't change its output.
     */
    private int features = BUTTON_STATE_BOTH;
    private int mediaQuality;

    private ErrorListener errorListener;
    private JCameraListener jCameraListener;
    private MediaListenr mediaListenr;

    private boolean previewing;
    private boolean frontLens;
    private boolean flashOn;

    private boolean recording;
    private ImageView recordButton;
    private Chronometer chronometer;
    private File lastVideo;

    public JCameraView(Context context) {
        this(context, null);
    }

    public JCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
    }

    public void setSaveVideoPath(String saveVideoPath) {
        this.saveVideoPath = saveVideoPath;
    }

    public void setFeatures(int features) {
        this.features = features;
    }

    public void setMediaQuality(int mediaQuality) {
        this.mediaQuality = mediaQuality;
    }

    public void setErrorLisenter(ErrorListener errorListener) {
        this.errorListener = errorListener;
    }

    public void setJCameraLisenter(JCameraListener jCameraListener) {
        this.jCameraListener = jCameraListener;
    }

    public void setMediaListenr(MediaListenr mediaListenr) {
        this.mediaListenr = mediaListenr;
    }

    /**
     * Opens the camera: the preview shows.
     */
    public void onResume() {
        previewing = true;
        setBackgroundColor(previewColor());
    }

    /**
     * Releases the camera; a recording in progress is dropped.
     */
    public void onPause() {
        previewing = false;
        if (recording) {
            recording = false;
            chronometer.stop();
            recordButton.setSelected(false);
        }
        setBackgroundColor(Color.BLACK);
    }

    /**
     * 切换前后摄像头
     */
    public void changeCamera() {
        frontLens = !frontLens;
        if (previewing) {
            setBackgroundColor(previewColor());
        }
    }

    /**
     * 闪光灯开关
     */
    public void setFlashClick() {
        flashOn = !flashOn;
        if (previewing) {
            setBackgroundColor(previewColor());
        }
    }

    /**
     * 拍照：the current preview frame goes to the page.
     */
    public void imageClick() {
        if (!previewing) {
            return;
        }
        Bitmap photo = frame();
        if (mediaListenr != null) {
            mediaListenr.getImage(photo);
        } else if (jCameraListener != null) {
            jCameraListener.captureSuccess(photo);
        }
    }

    /**
     * 录像：the first click starts recording (the button shows selected, the chronometer runs),
     * the second stops it and hands the file to the page. Without the microphone permission
     * nothing is recorded.
     */
    public void videoClick(ImageView button, Chronometer chronometer) {
        if (!previewing) {
            return;
        }
        if (!recording) {
            if (getContext().checkCallingOrSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                if (errorListener != null) {
                    errorListener.AudioPermissionError();
                }
                return;
            }
            recording = true;
            recordButton = button;
            this.chronometer = chronometer;
            button.setSelected(true);
            chronometer.setBase(SystemClock.elapsedRealtime());
            chronometer.setVisibility(View.VISIBLE);
            chronometer.start();
            return;
        }
        recording = false;
        chronometer.stop();
        button.setSelected(false);
        Bitmap firstFrame = frame();
        // No encoder here: the recording file holds the recorded frame as JPEG data.
        File video = new File(saveVideoPath, "video_" + System.currentTimeMillis() + ".mp4");
        try (FileOutputStream out = new FileOutputStream(video)) {
            firstFrame.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            if (errorListener != null) {
                errorListener.onError();
            }
            return;
        }
        lastVideo = video;
        if (mediaListenr != null) {
            mediaListenr.getVideo(video.getAbsolutePath(), firstFrame);
        } else if (jCameraListener != null) {
            jCameraListener.recordSuccess(video.getAbsolutePath(), firstFrame);
        }
    }

    /**
     * Discards the last recording and goes back to the preview.
     */
    public void resetVideo() {
        if (lastVideo != null) {
            lastVideo.delete();
            lastVideo = null;
        }
    }

    private int previewColor() {
        int color = frontLens ? FRONT_LENS_COLOR : BACK_LENS_COLOR;
        if (flashOn) {
            color = Color.rgb(Math.min(255, Color.red(color) + 96), Math.min(255, Color.green(color) + 96),
                    Math.min(255, Color.blue(color) + 96));
        }
        return color;
    }

    private Bitmap frame() {
        int width = getWidth() > 0 ? getWidth() : 720;
        int height = getHeight() > 0 ? getHeight() : 1280;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(previewColor());
        return bitmap;
    }
}
