/*
 * Shows one image whose path or URL arrives as the imageUrl intent extra. It first decodes the
 * value as a local file into the ImageView. For an http or https value it then loads the image
 * through GlideUtils into the same view, so the network load follows the local decode.
 */
package com.selmetix.friend.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import cn.belrovio.okhttp.glide.GlideUtils;
import cn.belrovio.utils.TextUtil;
import cn.belrovio.widget.utils.LogUtils;

import com.selmetix.friend.R;
import com.selmetix.friend.base.BaseActivity;

public class PhotoActivity extends BaseActivity {

    private ImageView photoImage;
    private String imageUrl;
    private Context mContext;

    private static final String TAG = PhotoActivity.class.getSimpleName();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_photo);
        initBackBtn();
        initTitle();
        mContext = this;

        if (getIntent() != null) {
            imageUrl = getIntent().getStringExtra("imageUrl");

        }
        // With no imageUrl extra, the screen keeps only its back button and title, and the image
        // view is never looked up.
        if (TextUtil.isEmpty(imageUrl)) return;
        photoImage = (ImageView) findViewById(R.id.person_photo);
        // decodeFile returns null for a path it cannot read, such as a web URL. That leaves the
        // view empty until Glide delivers the image.
        Bitmap bm = BitmapFactory.decodeFile(imageUrl);
        photoImage.setImageBitmap(bm);
        LogUtils.d(TAG, "PhotoActivity imageUrl" + imageUrl);
        if (imageUrl.length() == 0) return;
            // Only web addresses go to Glide; a local path keeps the decoded bitmap.
            if (imageUrl.startsWith("http://") || imageUrl.startsWith("https://")) {
                GlideUtils.showGlideUrlImageBig(mContext, imageUrl, R.mipmap.defult_image_small, photoImage);
            }



    }
}
