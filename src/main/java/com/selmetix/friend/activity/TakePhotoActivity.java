/*
 * Hosts a camera screen built on JCameraView that captures a photo, records a clip, or picks
 * existing media, then hands the result on. Intent extras chosen in onCreate (type, takingType,
 * menuType, activityId) set the starting mode and later decide which detail screen opens. Photos
 * and the first frames of recordings pass through beginCrop and handleCrop and reach pictureTaken.
 * Recorded or picked videos are stored in videoUrl and reach videoTaken through selectVideo.
 * getVideo arrives through the MediaListenr callback and only reveals the confirm/cancel bar via
 * mHander, so the user must press sure_iv before the video moves on.
 */
package com.selmetix.friend.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.belrovio.listener.OnCardTypeListener;
import cn.belrovio.listener.OnPhotoTakeListener;
import cn.belrovio.okhttp.CommonUtil;
import cn.belrovio.utils.BitmapUtils;
import cn.belrovio.utils.crop.Crop;
import cn.belrovio.utils.crop.FileUtils;
import cn.belrovio.widget.utils.LogUtils;

import com.cjt2325.cameralibrary.JCameraView;
import com.cjt2325.cameralibrary.listener.ErrorListener;
import com.cjt2325.cameralibrary.listener.JCameraListener;
import com.cjt2325.cameralibrary.listener.MediaListenr;
import com.cjt2325.cameralibrary.util.FileUtil;
import com.smarx.notchlib.NotchScreenManager;
import com.selmetix.friend.R;
import com.selmetix.friend.base.BaseActivity;
import com.selmetix.friend.base.ImApp;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * 拍摄
 */
public class TakePhotoActivity extends BaseActivity implements ActivityCompat.OnRequestPermissionsResultCallback, MediaListenr {

    private static final String TAG = TakePhotoActivity.class.getSimpleName();
    private static final int REQUEST_CAMERA_PERMISSION = 1;
    private static final String FRAGMENT_DIALOG = "dialog";
    public static final int OPEN_PHOTO_PICTURE = 2515;
    public static final int RECORD_SYSTEM_VIDEO = 1991;

    private Context mContext;
    @BindView(R.id.jcameraview)
    JCameraView jCameraView;
    private int type = 0;
    private int mCurrentFlash;
    private OnCardTypeListener listener;
    private OnPhotoTakeListener onPhotoTakeListener;
    private boolean isPicture = true;
    private int REQUEST_VIDEO_CODE = 1918;
    private int takingType = 0;//0 名片 1 视频 2 短视频
    private int menuType = 0;//0发布名片 1发布视频
    private int selectType = 1;
    @BindView(R.id.left_tv)
    TextView leftTv;
    @BindView(R.id.middle_tv)
    TextView middleTv;
    @BindView(R.id.right_tv)
    TextView rightTv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.take_picture)
    ImageView takePicture;
    @BindView(R.id.right_icon_iv)
    ImageView rightIconIv;
    @BindView(R.id.title_iv)
    ImageView titleIv;
    @BindView(R.id.right_icon_tv)
    TextView rightIconTv;
    @BindView(R.id.video_layout)
    LinearLayout videoLayout;
    private static final int REFRESH_CODE_IMAGE = 1213;
    private static final int REFRESH_CODE_VIDEO = 0x522;
    private String videoUrl;
    @BindView(R.id.select_layout)
    LinearLayout selectLayout;
    @BindView(R.id.chronometer)
    Chronometer mChronometer;
    private String activityId;
    /**
     * Runs on the thread that builds the activity, the main thread here, so getVideo can trigger a
     * view change through it. Only REFRESH_CODE_VIDEO is acted on: it shows the confirm/cancel
     * bar, and while that bar is visible onViewClicked ignores the capture button.
     */
    private Handler mHander = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if ((msg != null) && (msg.what == REFRESH_CODE_VIDEO)) {
                selectLayout.setVisibility(View.VISIBLE);
            }
        }
    };


    public TakePhotoActivity() {
        super();
    }

    public OnCardTypeListener getListener() {
        return listener;
    }

    public void setListener(OnCardTypeListener listener) {
        this.listener = listener;
    }

    public OnPhotoTakeListener getOnPhotoTakeListener() {
        return onPhotoTakeListener;
    }

    public void setOnPhotoTakeListener(OnPhotoTakeListener onPhotoTakeListener) {
        this.onPhotoTakeListener = onPhotoTakeListener;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_take_photo_layout);
        this.mContext = this;
        NotchScreenManager.getInstance().setDisplayInNotch(TakePhotoActivity.this);
        if (getIntent() != null) {
            // takingType picks the layout variant in initView; type picks the follow-up screen in
            // videoTaken and pictureTaken (1 opens PhotoDetailChatActivity, any other value opens
            // PhotoDetailActivity).
            this.type = getIntent().getIntExtra("type", 0);
            this.takingType = getIntent().getIntExtra("takingType", 0);
            this.menuType = getIntent().getIntExtra("menuType", 0);
            this.activityId = getIntent().getStringExtra("activityId");
        }
        if (menuType == 0) {
            videoLayout.setVisibility(View.GONE);
        } else if (menuType == 1) {
            videoLayout.setVisibility(View.VISIBLE);
        }
        ButterKnife.bind(this);
        initStatusBar(this);
        setImmersiveStatusBarWhite();
        initView();
        mChronometer.setFormat("%s");
    }

    @Override
    public void initStatusBar(Context context) {
        // The cast to FrameLayout.LayoutParams holds only while the status_bar view sits inside a
        // FrameLayout. The top margin equals the status bar height, so the bar's contents start
        // below the system status bar.
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.status_bar);
        FrameLayout.LayoutParams linearParams =
                (FrameLayout.LayoutParams) linearLayout.getLayoutParams(); //取控件当前的布局参数
        linearParams.setMargins(0, CommonUtil.getStatusBarHeight(context), 0, 0);
        linearLayout.setLayoutParams(linearParams);
    }

    private void initView() {
        LogUtils.d(TAG, "takingType takingType=" + takingType);
        // The save directory is created first because the camera view is given this path for
        // recordings.
        File outFile = new File(FileUtils.VIDEOSAVEPATH);
        if (!outFile.exists()) {
            outFile.mkdirs();
        }
        String path = outFile.getPath();
        jCameraView.setSaveVideoPath(path);
        // takingType 0 and 1 keep the value 1,200,000 passed here; only takingType 2 raises it to
        // 2,000,000 below.
        jCameraView.setFeatures(JCameraView.BUTTON_STATE_BOTH);
        jCameraView.setMediaQuality(1200000);
        if (takingType == 0) {//名片
            titleIv.setVisibility(View.VISIBLE);
            titleTv.setVisibility(View.GONE);
            rightIconIv.setImageResource(R.mipmap.my_tools);
            rightIconTv.setText("道具");
        } else if (takingType == 1) {//视频
            clickLeft();
        } else if (takingType == 2) {//短视频
            leftTv.setVisibility(View.INVISIBLE);
            titleIv.setVisibility(View.VISIBLE);
            titleTv.setVisibility(View.GONE);
            jCameraView.setMediaQuality(2000000);
        } else if (takingType == 3) {
            clickLeft();
            rightTv.setVisibility(View.INVISIBLE);
        }
        jCameraView.setMediaListenr(this);
        //错误监听
        jCameraView.setErrorLisenter(new ErrorListener() {
            @Override
            public void onError() {
                //错误
                Log.i("CJT", "camera error");
                // On any camera error the screen closes and returns result code 103 with an empty
                // intent.
                Intent intent = new Intent();
                setResult(103, intent);
                finish();
            }

            @Override
            public void AudioPermissionError() {
                Toast.makeText(TakePhotoActivity.this, "给点录音权限可以?", Toast.LENGTH_SHORT).show();
            }
        });
        jCameraView.setJCameraLisenter(new JCameraListener() {

            @Override
            public void captureSuccess(Bitmap bitmap) {

                // A successful capture saves the bitmap under the "JCamera" name, returns result
                // code 101 with the saved file path in "path", and closes the screen.
                String path = FileUtil.saveBitmap("JCamera", bitmap);
                Intent intent = new Intent();
                intent.putExtra("path", path);
                setResult(101, intent);
                finish();
            }

            @Override
            public void recordSuccess(String url, Bitmap firstFrame) {

                // The returned path points to the saved first-frame image, not to the video at
                // url; the video location appears only in the log line.
                String path = FileUtil.saveBitmap("JCamera", firstFrame);
                Log.i("CJT", "url = " + url + ", Bitmap = " + path);
                Intent intent = new Intent();
                intent.putExtra("path", path);
                setResult(101, intent);
                finish();
            }
        });
    }

    /**
     * Opens the image picker whatever the current mode is, unlike pickPicture, which switches to
     * the video list when isPicture is false. Without write-storage permission it asks for
     * permission through initPermission with request code 1111 and does not pick anything.
     */
    public void pickPhoto() {
        selectType = 1;
        if (ContextCompat.checkSelfPermission(TakePhotoActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            initPermission(ImApp.externalPermission, "需要以下权限", "允许手机读取照片权限", 1111);
        } else {
            Crop.pickImage(TakePhotoActivity.this);
        }

    }

    public void changeCamera() {
        LogUtils.d(TAG, "changeCamera changeCamera");
        jCameraView.changeCamera();
    }


    @Override
    public void onPause() {
        super.onPause();
        //防止在后台一直拍摄
        jCameraView.onPause();
    }

    protected void hideBottomUIMenu() {
        // SDK levels 12 to 18 get plain hide-navigation plus fullscreen. Level 19 and above also
        // add IMMERSIVE_STICKY, so the bars reappear only briefly after a swipe. Levels 11 and
        // below fall through both branches and the flags stay as they are.
        if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) { // lower api
            View v = this.getWindow().getDecorView();
            v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
        } else if (Build.VERSION.SDK_INT >= 19) {
            //for new api versions.
            View decorView = getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            decorView.setSystemUiVisibility(uiOptions);

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * A null URI stops here with a toast. Otherwise the URI string and activityId go to the detail
     * screen chosen by type, and this screen finishes right after it starts that screen.
     */
    private void videoTaken(Uri uri) {
        if (null == uri) {
            CommonUtil.setToast(mContext, "视频无效");
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("videoUri", uri.toString());
        intent.putExtra("activityId", activityId);
        if (type == 1) {
            intent.setClass(mContext, PhotoDetailChatActivity.class);
        } else {
            intent.setClass(mContext, PhotoDetailActivity.class);
        }
        startActivityForResult(intent, OPEN_PHOTO_PICTURE);
        finish();
    }

    /**
     * Same routing as videoTaken, but it sends a file path under "imageUrl" instead of a URI
     * string under "videoUri".
     */
    private void pictureTaken(String imagePath) {

        Intent intent = new Intent();
        intent.putExtra("imageUrl", imagePath);
        intent.putExtra("activityId", activityId);
        if (type == 1) {
            intent.setClass(mContext, PhotoDetailChatActivity.class);
        } else {
            intent.setClass(mContext, PhotoDetailActivity.class);
        }
        startActivityForResult(intent, OPEN_PHOTO_PICTURE);
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The request is made when any of the three permissions is missing, but only while the
        // system says no rationale is due for both camera and audio. Otherwise nothing is
        // requested, and the camera still resumes below.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)
                    && !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.RECORD_AUDIO)) {
                ActivityCompat.requestPermissions(this, new String[]{
                        Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE,}, 1);
            }
        }
        jCameraView.onResume();
        hideBottomUIMenu();
    }

    @OnClick({R.id.back_btn, R.id.rotate_layout, R.id.flash_layout, R.id.left_tv, R.id.middle_tv,
            R.id.right_tv, R.id.pick_layout, R.id.take_picture, R.id.video_layout,
            R.id.cancel_iv, R.id.sure_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                onBackPressed();
                break;
            case R.id.rotate_layout:
                changeCamera();
                break;
            case R.id.flash_layout:
                openFlash();
                break;
            case R.id.left_tv:
                clickLeft();
                break;
            case R.id.right_tv:
                clickRight();
                break;
            case R.id.pick_layout:
                pickPicture();
                break;
            // While the confirm/cancel bar is showing, a recorded video is waiting for a decision,
            // so a second capture is blocked.
            case R.id.take_picture:
                if (selectLayout.getVisibility() == View.VISIBLE) {
                    return;
                }
                takePicture();
                break;
            case R.id.video_layout:
                openPersonVideo();
                break;
            // Cancel throws away the pending recording in the camera view and hides the timer;
            // videoUrl keeps the old path until the next getVideo call.
            case R.id.cancel_iv:
                selectLayout.setVisibility(View.GONE);
                jCameraView.resetVideo();
                mChronometer.setVisibility(View.GONE);
                break;
            case R.id.sure_iv:
                selectLayout.setVisibility(View.GONE);
                selectVideo();
                break;
        }
    }

    /**
     * The file at videoUrl must exist before it is turned into a URI; a path that does not exist
     * is dropped without any message.
     */
    private void selectVideo() {
        File videoFile = new File(videoUrl);
        if (videoFile.exists()) {
            videoTaken(getUriForFile(mContext, videoFile));
        }
    }

    /**
     * 跳转到视频
     */
    private void clickLeft() {
        // Switches the shared controls to video mode. isPicture becomes false, so the capture
        // button records and pickPicture opens the video list. The labels move one step to the
        // left, and clickRight reverses all of it.
        titleIv.setVisibility(View.GONE);
        titleTv.setVisibility(View.VISIBLE);
        mChronometer.setVisibility(View.VISIBLE);
        isPicture = false;
        leftTv.setText("");
        middleTv.setText("15s拍摄");
        rightTv.setText("拍照");
        takePicture.setImageResource(R.mipmap.stop_video);
        rightIconIv.setImageResource(R.mipmap.my_tools);
        rightIconTv.setText("道具");
    }

    /**
     * 跳转到拍照
     */
    private void clickRight() {
        // Back to photo mode: isPicture becomes true, the timer hides, and the button and side
        // controls show the photo and music icons.
        mChronometer.setVisibility(View.GONE);
        isPicture = true;
        leftTv.setText("15s拍摄");
        middleTv.setText("拍照");
        rightTv.setText("");
        takePicture.setImageResource(R.mipmap.take_picture_icon);
        rightIconIv.setImageResource(R.mipmap.music_icon);
        rightIconTv.setText("选择音乐");
    }

    private void startVideo() {
        if (ContextCompat.checkSelfPermission(TakePhotoActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            initPermission(ImApp.externalPermission, "需要以下权限", "允许手机读取照片权限", 1111);
        }
    }

    private void openPersonVideo() {
        Intent intent = new Intent();
        intent.setClass(mContext, PersonalMediaActivity.class);
        startActivity(intent);
    }

    private void openFlash() {
        jCameraView.setFlashClick();
    }

    /**
     * With write-storage permission granted, the current mode decides the source: the image picker
     * in photo mode, or VideoListActivity for a result under REQUEST_VIDEO_CODE in video mode.
     */
    private void pickPicture() {
        selectType = 1;
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            initPermission(ImApp.externalPermission, "需要以下权限", "允许手机读取照片权限", 1111);
        } else if (isPicture) {
            Crop.pickImage(TakePhotoActivity.this);
        } else {
            pickVideo();
        }
    }

    private void pickVideo() {
        Intent intent = new Intent();
        intent.setClass(mContext, VideoListActivity.class);
        startActivityForResult(intent, REQUEST_VIDEO_CODE);
    }

    /**
     * selectType records that the capture path was taken (2) rather than a pick (1). In video mode
     * the button and chronometer are handed to the camera view so it can drive them during
     * recording.
     */
    private void takePicture() {
        selectType = 2;
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            initPermission(ImApp.externalPermission, "需要以下权限", "允许手机读取照片权限", 1111);
        } else {
            if (isPicture) {
                jCameraView.imageClick();//点击拍照
            } else {
                jCameraView.videoClick(takePicture, mChronometer);//点击拍摄
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent result) {
        LogUtils.d(TAG, "onActivityResult requestCode" + requestCode + "  resultCode" + resultCode);
        super.onActivityResult(requestCode, resultCode, result);
        // A result with request code 9162 and RESULT_OK carries an image URI that goes into
        // cropping. Request code 6709 is passed to handleCrop whatever its result code, and
        // handleCrop decides what to do with it.
        if (requestCode == 9162 && resultCode == RESULT_OK) {
            beginCrop(result.getData());
        } else if (requestCode == 6709) {
            try {
                handleCrop(resultCode, result);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        } else if (requestCode == OPEN_PHOTO_PICTURE) {
            if (resultCode == RESULT_OK) {
                finish();
            }
        } else if (requestCode == RECORD_SYSTEM_VIDEO) {
            // This branch reads result.getData() without a null check, unlike the
            // REQUEST_VIDEO_CODE branch below; a null URI is then rejected inside videoTaken.
            videoTaken(result.getData());
        } else if (requestCode == REQUEST_VIDEO_CODE) {
            if (result != null) {
                // The video list returns a file path under the "Data" extra, which replaces any
                // recorded videoUrl before selectVideo checks it.
                videoUrl = result.getStringExtra("Data");
                selectVideo();
            }
        }
    }


    private void beginCrop(Uri source) {
        LogUtils.d(TAG, "beginCrop " + source.getPath());
        // Every crop writes to the same "cropped" file in the cache directory, so each crop
        // overwrites the last one. The 1200 by 1600 aspect gives a 3:4 portrait frame.
        Uri destination = Uri.fromFile(new File(getCacheDir(), "cropped"));
        LogUtils.d(TAG, "beginCrop  1 " + source.getPath());
        Crop.of(source, destination).withAspect(1200, 1600).start(TakePhotoActivity.this);
        LogUtils.d(TAG, "beginCrop  2 " + source.getPath());
    }

    /**
     * The cropped URI is decoded to a bitmap, saved again under "tempPicture", and that saved file
     * path is what pictureTaken passes on. A crop error shows its message in a dialog; any other
     * result code does nothing.
     */
    private void handleCrop(int resultCode, Intent result) throws FileNotFoundException {
        if (resultCode == RESULT_OK) {
            Uri output = Crop.getOutput(result);
            Bitmap imageBitmap = BitmapUtils.decode(getContentResolver(), output);
            LogUtils.d(TAG, "handleCrop bitmap" + imageBitmap + " " + output.getPath());
            String path = FileUtil.saveBitmap("tempPicture", imageBitmap);
            pictureTaken(path);
        } else if (resultCode == Crop.RESULT_ERROR) {
            showDialog(Crop.getError(result).getMessage());
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The LAYOUT_* flags let the content draw behind the hidden status and navigation bars,
        // and LAYOUT_STABLE keeps the layout from shifting when the bars reappear. onResume
        // applies hideBottomUIMenu after this, which replaces these flags with its own set.
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                            | View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
        } else {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
    }

    @Override
    public void getImage(Bitmap firstFrame) {
        String path = FileUtil.saveBitmap("JCamera", firstFrame);
        File imageFile = new File(path);
        if (imageFile.exists()) {
            beginCrop(getUriForFile(mContext, imageFile));
        }
    }

    public static Uri getUriForFile(Context context, File file) {
        if (Build.VERSION.SDK_INT >= 24) {
            return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        } else {
            return Uri.fromFile(file);
        }
    }


    @Override
    public void getVideo(String url, Bitmap firstFrame) {
        // The URL is stored before the message is posted, so by the time sure_iv is pressed and
        // selectVideo reads videoUrl, it already holds this recording.
        this.videoUrl = url;
        mHander.sendEmptyMessage(REFRESH_CODE_VIDEO);
        LogUtils.d(TAG, "submitPicture videoFile url" + url);
    }
}
