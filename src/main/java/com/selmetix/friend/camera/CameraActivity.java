/*
 * Shows a camera preview in a SurfaceView and records video through CameraUtils, with one button
 * that toggles between starting and stopping, and a Chronometer that times the take. The field x
 * holds the toggle state: 0 means idle and 1 means recording. When recording stops, the code
 * builds the expected file path, resolves it to a MediaStore content Uri with getVideoContentUri,
 * returns that Uri as the activity result in an ACTION_VIEW intent, and finishes. onStop and
 * onDestroy pass the lifecycle on to the same CameraUtils instance.
 */
package com.selmetix.friend.camera;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.util.Log;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.widget.Chronometer;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.belrovio.widget.utils.LogUtils;

import com.selmetix.friend.R;

import java.io.File;

public class CameraActivity extends AppCompatActivity {
    private static final String TAG = "PlayActivity";

    /**
     * Set in onCreate so the anonymous click listener can reach resources and the content
     * resolver.
     */
    private Context mContext;

    // 摄像头预览的容器
    private SurfaceView surfaceView;
    // 摄像头录像的开启、关闭按钮
    private ImageView btn;
    // 录像计时控件
    @BindView(R.id.chronometer)
    Chronometer mChronometer;
    // 当前状态，是否开启录像
    int x = 0;

    // 启动录像的工具类
    private CameraUtils cameraUtils;
    // 录像保存到sdCard的路径和名字
    private String path;
    private String name;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_camera_main);
        // Must run after setContentView, because the generated binding looks up R.id.chronometer
        // in the inflated layout to fill mChronometer.
        ButterKnife.bind(this);

        mContext = CameraActivity.this;
        Log.d(TAG, "onCreate: ");
        btn = (ImageView) findViewById(R.id.btn);

        surfaceView = (SurfaceView) findViewById(R.id.surfaceView);
        cameraUtils = new CameraUtils();
        // This one CameraUtils instance is used by the click handler (startRecord/stopRecord) and
        // by onStop and onDestroy, so it must exist before any of them run.
        cameraUtils.create(surfaceView, CameraActivity.this);

        // 获取并且设置录像保存到sdCard的路径和名字
        path = Environment.getExternalStorageDirectory().getAbsolutePath();
        // The name has no extension, and every recording reuses it; the stop branch appends ".3gp"
        // to find the file, for example <external root>/Video.3gp.
        name = "Video";

        // 设置计时器的格式
        mChronometer.setFormat("计时：%s");
        // 为录像按钮添加点击事件，当前状态为开始录像时，点击开始执行录像；反之
        btn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View arg0)
            {
                // Only 0 and 1 are handled, so any other value of x would make clicks do nothing.
                if (x == 0)
                {
                    cameraUtils.startRecord(path, name);
                    x = 1;

                    // =======================
                    // 开始计时
                    // =======================
                    mChronometer.setBase(SystemClock.elapsedRealtime());
                    // 启动计时器
                    mChronometer.start();
                    // The green background marks that recording is in progress.
                    btn.setBackgroundColor(mContext.getResources().getColor(R.color.card_green));
                } else if (x == 1)
                {
                    mChronometer.stop();
                    cameraUtils.stopRecord();
                    x = 0;
                    btn.setImageResource(R.mipmap.take_picture_icon);
                    // Rebuilds the same path and name that were passed to startRecord, with the
                    // .3gp extension added.
                    File file = new File(path + File.separator + name + ".3gp");
                    // Integer division gives whole kilobytes, for example 2,500,000 bytes gives
                    // 2441; a missing file reports 0.
                    LogUtils.d(TAG, "getVideoSize file " + (file.length() / 1024));
                    // If the file does not exist and has no MediaStore row, this is null and the
                    // result intent carries no data.
                    Uri uri = CameraActivity.getVideoContentUri(mContext, file);
                    Intent it = new Intent(Intent.ACTION_VIEW, uri);
                    // The caller gets RESULT_OK and reads the video's content Uri from the intent
                    // data.
                    setResult(RESULT_OK, it);

                    finish();
                }
            }
        });

    }


    /**
     * 转换 File 到  Uri
     */
    public static Uri getVideoContentUri(Context context, File videoFile)
    {
        // Looks for a MediaStore video row whose DATA column equals this absolute path and builds
        // its Uri from the row id. If there is no row, it inserts one for an existing file, and
        // returns null for a missing file.
        String filePath = videoFile.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Video.Media._ID}, MediaStore.Video.Media.DATA + "=? ", new String[]{filePath}, null);
        if ((cursor != null) && cursor.moveToFirst())
        {
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            cursor.close();
            Uri baseUri = Uri.parse("content://media/external/video/media");
            return Uri.withAppendedPath(baseUri, "" + id);
        } else
        {
            // The cursor is closed on every path before returning.
            if (cursor != null)
            {
                cursor.close();
            }
            if (videoFile.exists())
            {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Video.Media.DATA, filePath);
                // Returns the Uri of the newly inserted row, or null if the provider does not
                // insert it.
                return context.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
            } else
            {
                return null;
            }
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        Log.d(TAG, "onResume: ");
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        Log.d(TAG, "onPause: ");
    }

    @Override
    protected void onStop()
    {
        super.onStop();
        Log.d(TAG, "onStop: ");
        // onStop runs each time the activity leaves the screen, and also before onDestroy, so
        // cameraUtils.stop may be called more than once.
        cameraUtils.stop();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        Log.d(TAG, "onDestroy: ");
        cameraUtils.destroy();
    }

}
