/*
 * Records microphone audio to savePath while the button is held, as AAC in an ADTS stream. A press
 * starts a MediaRecorder and reports onStartRecord; a release or cancel stops it and reports the
 * path with the elapsed whole seconds. setSavePath and setRecordEventListener must be called
 * before the first press, since both are used without checks.
 */
package cn.belrovio.leancloud.view;

import android.content.Context;
import android.media.MediaRecorder;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatButton;

import java.io.IOException;

/**
 * 按住录音、松开结束的按钮，结束时回调录音文件与秒数。
 */
public class LCIMRecordButton extends AppCompatButton {
    private String savePath;
    private RecordEventListener recordEventListener;
    private MediaRecorder recorder;
    private long startTime;

    public interface RecordEventListener {
        void onFinishedRecord(String audioPath, int secs);

        void onStartRecord();
    }

    public LCIMRecordButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSavePath(String savePath) {
        this.savePath = savePath;
    }

    public void setRecordEventListener(RecordEventListener listener) {
        this.recordEventListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                setText("松开 结束");
                startRecord();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setText("按住 说话");
                stopRecord();
                break;
        }
        // Returning true claims the gesture, so the later up or cancel events reach this view.
        return true;
    }

    private void startRecord() {
        recorder = new MediaRecorder();
        // MediaRecorder needs the source, then the format, then the encoder and the output file,
        // all before prepare.
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        recorder.setOutputFile(savePath);
        try {
            recorder.prepare();
        } catch (IOException e) {
            recorder.release();
            recorder = null;
            // On failure recorder stays null, so the matching stopRecord returns early and no
            // finish callback is sent.
            return;
        }
        recorder.start();
        startTime = System.currentTimeMillis();
        recordEventListener.onStartRecord();
    }

    private void stopRecord() {
        if (recorder == null) {
            return;
        }
        // Truncates the time: a 2.9 s hold gives 2.
        int secs = (int) ((System.currentTimeMillis() - startTime) / 1000);
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            // 按得太短没有录到数据
            secs = 0;
        }
        // The recorder is released even when stop failed, and the finish callback still fires,
        // with 0 seconds in that case.
        recorder.release();
        recorder = null;
        recordEventListener.onFinishedRecord(savePath, secs);
    }
}
