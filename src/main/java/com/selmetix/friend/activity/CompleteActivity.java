/*
 * Drives a profile-completion screen where the user sets a nickname and an avatar, and the forward
 * arrow becomes active only once both are present. The avatar comes from the camera or the gallery
 * through a popup menu and is cropped square. The result goes to the presenter for an upload
 * token, and the presenter's callbacks here continue the upload and set avatarUrl. The fields
 * nickName, avatarUrl and status are shared by the text watcher, initUser and the upload callback
 * to decide whether the arrow is enabled. A passed nickname check opens the next screen, and any
 * return from it closes this one.
 */
package com.selmetix.friend.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.belrovio.base.CommonApp;
import cn.belrovio.leancloud.listener.OnMenuSelectListener;
import cn.belrovio.model.GetTokenEntity;
import cn.belrovio.okhttp.LoginShared;
import cn.belrovio.okhttp.UserInfoShared;
import cn.belrovio.okhttp.UserInformation;
import cn.belrovio.okhttp.glide.GlideUtils;
import cn.belrovio.utils.TextUtil;
import cn.belrovio.utils.BitmapUtils;
import cn.belrovio.utils.crop.Crop;
import cn.belrovio.utils.crop.FileUtils;
import cn.belrovio.widget.utils.LogUtils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.selmetix.friend.R;
import com.selmetix.friend.base.BaseActivity;
import com.selmetix.friend.base.ImApp;
import com.selmetix.friend.presenter.contract.ICompletePresenter;
import com.selmetix.friend.presenter.implement.CompletePresenter;
import com.selmetix.friend.presenter.view.CompleteView;
import com.selmetix.friend.widget.ShowMenuPopwindow;

import java.io.File;
import java.io.FileNotFoundException;

public class CompleteActivity extends BaseActivity implements OnMenuSelectListener, CompleteView {

    /**
     * Request code for the camera intent; onActivityResult matches it to start cropping the
     * captured file.
     */
    public static final int REQUEST_TAKE_PIC = 101;
    /**
     * Request code for the next profile screen; any result under it finishes this activity.
     */
    public static final int REFRESH_USER_INFO = 1012;
    private String TAG = CompleteActivity.class.getSimpleName();
    private String avatarUrl;
    private String nickName;
    private Context mContext;
    /**
     * 1 when the user chose the gallery, 2 when the user chose the camera; set just before each
     * permission check.
     */
    private int selectType = 1;
    /**
     * Content URI the camera app writes into; saved in onSaveInstanceState because the camera
     * result carries no URI of its own.
     */
    private Uri mTakePictureUri;
    @BindView(R.id.image_view)
    RoundedImageView imageView;
    @BindView(R.id.right_iv)
    ImageView rightIv;
    @BindView(R.id.nickname_tv)
    EditText editText;
    @BindView(R.id.back_btn)
    Button backBtn;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.right_btn)
    Button rightBtn;
    @BindView(R.id.status_bar)
    LinearLayout statusBar;
    private GetTokenEntity qiniuTokenEntity;
    private ICompletePresenter presenter;
    /**
     * 1 when both a nickname and an avatar URL are known, else 0; submitUserInfo does nothing
     * unless it is 1.
     */
    private int status = 0;
    /**
     * Stored gender: 2 picks the female placeholder, and any other value picks the male one.
     */
    private int sexType = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complete_layout);
        ButterKnife.bind(this);
        mContext = this;
        // Restores the camera target so a photo taken while this activity was recreated can still
        // be cropped.
        if (savedInstanceState != null) {
            mTakePictureUri = savedInstanceState.getParcelable("take_picture_uri");
        }
        initStatusBar(mContext);
        initBackBtn();
        LogUtils.d(TAG, "CompleteActivity ss view");
        initUser();

        presenter = new CompletePresenter(this, mContext);

        rightBtn.setBackgroundResource(R.mipmap.rectangle_blue);
        // Recomputes status on every edit, so clearing the nickname greys the arrow again. For
        // example, typing "A" while avatarUrl is empty leaves status 0.
        editText.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                nickName = s.toString();
                LogUtils.d(TAG, "onFocusChange onFocusChange"+nickName+" avatarUrl "+avatarUrl);

                if (nickName.length()>0 && !TextUtil.isEmpty(avatarUrl)){
                    LogUtils.d(TAG,"onFocusChange onFocusChange xxxxxxxxx"+nickName+" avatarUrl "+avatarUrl);
                    status = 1;
                    rightIv.setImageResource(R.mipmap.login_blue_btn);
                } else {
                    status = 0;
                    rightIv.setImageResource(R.mipmap.login_gery_btn);
                }
            }

            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Prefills the nickname and avatar from locally stored user info, and returns with nothing
     * shown if none is stored.
     */
    private void initUser() {

        UserInformation information = UserInfoShared.getUserInfo(mContext);
        if (information == null) {
            return;
        }

        if (!TextUtil.isEmpty(information.getNickname())) {
            nickName = information.getNickname();
            // setText fires the text watcher, which sets status from the avatarUrl it sees at that
            // moment, still null here.
            editText.setText(nickName);
        }

        sexType = information.getGender();
        if (!TextUtils.isEmpty(information.getAvatar())) {
            avatarUrl = information.getAvatar();
            if (sexType == 1) {
                GlideUtils.showGlideUrlImage(this, avatarUrl, R.mipmap.man_default, imageView);
            } else if (sexType == 2) {
                GlideUtils.showGlideUrlImage(this, avatarUrl, R.mipmap.woman_default, imageView);
            } else {
                GlideUtils.showGlideUrlImage(this, avatarUrl, R.mipmap.man_default, imageView);
            }

        } else {
            // On this branch avatarUrl is still unset, so the load is given null together with the
            // gender placeholder.
            if (sexType == 1) {
                GlideUtils.showGlideUrlImage(this, avatarUrl, R.mipmap.man_default, imageView);
            } else if (sexType == 2) {
                GlideUtils.showGlideUrlImage(this, avatarUrl, R.mipmap.woman_default, imageView);
            } else {
                GlideUtils.showGlideUrlImage(this, avatarUrl, R.mipmap.man_default, imageView);
            }
        }
        // Repairs status after the watcher ran at the nickname setText, before avatarUrl was
        // assigned and so with status 0.
        if (!TextUtil.isEmpty(nickName) && !TextUtil.isEmpty(avatarUrl)) {
            rightIv.setImageResource(R.mipmap.login_blue_btn);
            status = 1;
        }

        if (information.getExtra() == null) {

        }
    }


    /**
     * Shared click handler for the bound views: the forward arrow submits and the avatar area
     * opens the source menu.
     */
    @OnClick({R.id.back_btn, R.id.right_iv, R.id.select_image, R.id.right_layout})
    public void onViewClicked(View view) {
        LogUtils.d(TAG, "CompleteActivity goAlbum view");
        switch (view.getId()) {
            case R.id.back_btn:
                break;
            case R.id.right_iv:
                submitUserInfo();
                break;

            case R.id.select_image:
                goAlbum();
                break;
        }
    }

    private void submitUserInfo() {

        // Hands the nickname to the presenter for checking only when both values are present.
        if (status == 1) {
            presenter.checkNickname(nickName);
        }
    }

    /**
     * CompleteView callback from the presenter. It starts the next screen for a result, with the
     * avatar URL and nickname as extras, so its return reaches onActivityResult and closes this
     * one.
     */
    @Override
    public void checkNickname() {
        Intent intent = new Intent();
        intent.setClass(mContext, CompleteAllActivity.class);
        intent.putExtra("AvatarUrl", avatarUrl);
        intent.putExtra("NickName", nickName);
        startActivityForResult(intent, REFRESH_USER_INFO);
    }

    /**
     * Shows the source menu at the root layout; this activity is its listener, so the choice
     * arrives in selectTip.
     */
    private void goAlbum() {
        LogUtils.d(TAG, "CompleteActivity goAlbum");
        final ShowMenuPopwindow popwindow = new ShowMenuPopwindow(mContext, 0);
        popwindow.showAtLocation((View) findViewById(R.id.root_layout), Gravity.END, 0, 0);
        popwindow.setLister(this);
    }

    /**
     * Opens the gallery picker once storage write permission is held; otherwise it requests
     * permissions with code 1133.
     */
    public void pickPhoto() {
        selectType = 1;
        int readPhotoPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (readPhotoPermission != PackageManager.PERMISSION_GRANTED) {
            initPermission(ImApp.externalPermission, "需要以下权限", "允许手机读取照片权限", 1133);
        } else {
            Crop.pickImage(this);
        }
    }

    /**
     * Starts the camera once camera permission is held; otherwise it requests permissions with
     * code 1111.
     */
    public void takePhoto() {
        selectType = 2;
        int readPhotoPermission2 = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        if (readPhotoPermission2 != PackageManager.PERMISSION_GRANTED) {
            initPermission(ImApp.cameraPermission, "需要以下权限", "允许手机使用相机权限", 1111);

        } else {
            takePicture();
        }
    }

    /**
     * Makes sure the picture folder exists, then asks a camera app to write into the shared temp
     * file through a FileProvider URI with read access granted. The authority must match the app's
     * declared FileProvider, or getUriForFile throws.
     */
    private void takePicture() {
        File fileDir = new File(FileUtils.NEWS_PICTURE);
        if (!fileDir.exists()) {
            fileDir.mkdirs();
        }
        File file = new File(CommonApp.tempImagePath);
        mTakePictureUri = FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileprovider", file);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, mTakePictureUri);
        startActivityForResult(intent, REQUEST_TAKE_PIC);
        LogUtils.d(TAG, "takePicture REQUEST_TAKE_PIC" + file.getAbsolutePath());
    }

    /**
     * Menu position 0 means camera and 1 means gallery; any other position does nothing.
     */
    @Override
    public void selectTip(int position) {
        if (position == 0) {
            takePhoto();
        } else if (position == 1) {
            pickPhoto();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("take_picture_uri", mTakePictureUri);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 9162: image picked, 6709: crop finished
        if (requestCode == 9162 && resultCode == RESULT_OK) {
            // A cancelled pick returns a code other than RESULT_OK and is skipped, so data is only
            // read on success.
            beginCrop(data.getData());
        } else if (requestCode == 6709) {
            try {
                // Both successful and failed crops go to handleCrop, which tells them apart by
                // resultCode.
                handleCrop(resultCode, data);
            } catch (FileNotFoundException e) {
                LogUtils.d(TAG, "onActivityResult refreshPosition" + e.getMessage());
                e.printStackTrace();
            }
        } else if (requestCode == REQUEST_TAKE_PIC) {
            LogUtils.d(TAG, "takePicture REQUEST_TAKE_PIC REQUEST_TAKE_PIC");
            if (resultCode == RESULT_OK) {
                // The captured image is read from the saved mTakePictureUri rather than from data.
                beginCrop(mTakePictureUri);
            }
        } else if (requestCode == REFRESH_USER_INFO) {
            // Returning from the next screen finishes this one whatever its result.
            finish();
        }
    }

    /**
     * Crops the source to a square into the cache file "cropped", overwriting any earlier crop;
     * the crop result returns through onActivityResult.
     */
    private void beginCrop(Uri source) {

        LogUtils.d(TAG, "takePicture REQUEST_TAKE_PIC source" + source.getPath());

        LogUtils.d(TAG, "Error reading image:     degree " + source.getPath());
        Uri outcropUri = Uri.fromFile(new File(getCacheDir(), "cropped"));
        Crop.of(source, outcropUri).asSquare().start(this);
    }

    /**
     * On success it decodes the crop and builds the upload key from the login id plus the current
     * milliseconds, for example id 42 at 5000 gives 425000.png. A fresh key is made for each
     * upload. resultCode 404 shows the crop's error message instead.
     */
    private void handleCrop(int resultCode, Intent data) throws FileNotFoundException {
        LogUtils.d(TAG, "onActivityResult refreshPosition" + resultCode);
        if (resultCode == RESULT_OK) {
            Uri outputPath = Crop.getOutput(data);
            Bitmap thumbnail = BitmapUtils.decode(getContentResolver(), outputPath);
            LogUtils.d(TAG, "handleCrop bitmap" + thumbnail);
            String key = new LoginShared().getLoginShared(this).getId() + System.currentTimeMillis() + ".png";
            presenter.qiniuToken(key, thumbnail);

        } else if (resultCode == 404) {
            showDialog(Crop.getError(data).getMessage());
        }
    }

    /**
     * Token callback: shows the loading dialog and stores the token, then asks the presenter to
     * upload the bitmap; uploadFile below dismisses the dialog.
     */
    @Override
    public void qiniuToken(GetTokenEntity entity, Bitmap bitmap) {
        showLoadingDialog();
        qiniuTokenEntity = entity;
        presenter.uploadFile(entity, bitmap);
    }

    /**
     * Same sequence as the bitmap variant, for uploading a file.
     */
    @Override
    public void qiniuToken(GetTokenEntity entity, File file) {
        showLoadingDialog();
        qiniuTokenEntity = entity;
        presenter.uploadFile(entity, file);
    }

    /**
     * Upload callback: the avatar URL is host, slash, key, for example host cdn and key 42.png
     * give cdn/42.png. The arrow is enabled only if a nickname was already typed.
     */
    @Override
    public void uploadFile(GetTokenEntity.ListBean bean, int size) {
        dismissLoadingDialog();
        avatarUrl = bean.getHost() + "/" + bean.getKey();
        if (sexType == 1) {
            GlideUtils.showGlideUrlImage(this, avatarUrl, R.mipmap.man_default, imageView);
        } else if (sexType == 2) {
            GlideUtils.showGlideUrlImage(this, avatarUrl, R.mipmap.woman_default, imageView);
        } else {
            GlideUtils.showGlideUrlImage(this, avatarUrl, R.mipmap.man_default, imageView);
        }
        if (!TextUtil.isEmpty(nickName)) {
            rightIv.setImageResource(R.mipmap.login_blue_btn);
            status = 1;
        }
    }

    @Override
    public void update(int status) {

    }
}
