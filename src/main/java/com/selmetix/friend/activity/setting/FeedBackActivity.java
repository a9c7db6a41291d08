/*
 * Gathers required feedback text, an optional contact and up to MAX_IMAGES screenshots, then
 * submits them. Picked images are decoded, saved as files and kept in imageList. While fewer than
 * MAX_IMAGES are held, the last entry of imageList is the defultImage add slot. On submit with
 * screenshots, their file names go to qiniuAllToken. Each returned token entry is paired with the
 * screenshot at the same index and uploaded. uploadFile fills imageUrls, and once no slot is null,
 * setFeedBack sends the URLs with the text. getFeedBack then closes the loading dialog and the
 * screen.
 */
package com.selmetix.friend.activity.setting;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import cn.belrovio.model.GetTokenEntity;
import cn.belrovio.utils.TextUtil;
import cn.belrovio.utils.ToastUitls;
import cn.belrovio.utils.crop.Crop;
import cn.belrovio.widget.edittext.CleanableEditText;

import com.cjt2325.cameralibrary.util.FileUtil;
import com.selmetix.friend.R;
import com.selmetix.friend.adapter.ShowSelectAdapter;
import com.selmetix.friend.base.BaseActivity;
import com.selmetix.friend.listener.OnImageListener;
import com.selmetix.friend.presenter.contract.IFeedBackPresenter;
import com.selmetix.friend.presenter.implement.FeedBackPresenter;
import com.selmetix.friend.presenter.view.FeedBackView;
import com.selmetix.friend.widget.NoScrollGridView;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Arrays;

import me.nereo.multi_image_selector.BitmapUtils;

/**
 * 意见反馈：文字（必填）、联系方式和至多 MAX_IMAGES 张截图。截图先按顺序上传，全部成功后连同文字一起提交。
 */
public class FeedBackActivity extends BaseActivity implements FeedBackView, OnImageListener {
    /**
     * Grid entry standing for the "add" slot; it is never a real file.
     */
    public static final String defultImage = "defult_image";
    /**
     * Counts real screenshots only; at four, refreshImages leaves the add slot out, so no further
     * pick can start.
     */
    private static final int MAX_IMAGES = 4;
    /**
     * Used only in the counter text; nothing in this class limits the input to this length.
     */
    private static final int MAX_TEXT = 200;

    @BindView(R.id.text_number)
    TextView textNumber;
    @BindView(R.id.email_et)
    EditText emailEt;
    @BindView(R.id.content_et)
    CleanableEditText contentEt;
    @BindView(R.id.grid_view)
    NoScrollGridView gridView;
    @BindView(R.id.right_btn)
    Button rightBtn;
    @BindView(R.id.image_size)
    TextView imageSize;

    private IFeedBackPresenter presenter;
    private ShowSelectAdapter adapter;
    /**
     * Shared with the adapter, so every change must be followed by notifyDataSetChanged, which
     * refreshImages does.
     */
    private ArrayList<String> imageList = new ArrayList<>();
    /**
     * Uploaded URLs, in the order of imageList; a slot is null until its upload is done.
     */
    private String[] imageUrls;
    /**
     * Kept so that uploadFile can find each answer's slot by its position in this entity's list.
     */
    private GetTokenEntity tokenEntity;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback_layout);
        initBackBtn();
        initTitle();
        initStatusBar(this);
        setImmersiveStatusBarWhite();
        presenter = new FeedBackPresenter(this, this);
        adapter = new ShowSelectAdapter(this, imageList);
        adapter.setImageListener(this);
        gridView.setAdapter(adapter);
        // Adds the first add slot, so the grid starts with one entry and the counter reads 0/4.
        refreshImages();
        contentEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // e.g. 37 characters typed show as 37/200.
                textNumber.setText(s.length() + "/" + MAX_TEXT);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Keeps the add slot last while fewer than MAX_IMAGES screenshots are chosen.
     */
    private void refreshImages() {
        // Removing first keeps at most one add slot, always at the end; e.g. with three files the
        // counter shows 3/4 and the slot returns, with four it shows 4/4 and stays out.
        imageList.remove(defultImage);
        imageSize.setText(imageList.size() + "/" + MAX_IMAGES);
        if (imageList.size() < MAX_IMAGES) {
            imageList.add(defultImage);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Works on a copy, so imageList keeps its add slot for the grid.
     */
    private ArrayList<String> getImages() {
        ArrayList<String> images = new ArrayList<>(imageList);
        images.remove(defultImage);
        return images;
    }

    @Override
    public void selectPosition(int position) {
        // Only the add slot opens the picker; a tap on a screenshot does nothing here.
        if (defultImage.equals(imageList.get(position))) {
            Crop.pickImage(this);
        }
    }

    @Override
    public void delete(int position) {
        // The position counts the add slot too, as the adapter shows imageList directly.
        imageList.remove(position);
        refreshImages();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == Crop.REQUEST_PICK && resultCode == RESULT_OK && data != null) {
            try {
                Bitmap bitmap = cn.belrovio.utils.BitmapUtils.decode(getContentResolver(), data.getData());
                String path = FileUtil.saveBitmap("feedback", bitmap);
                if (!TextUtil.isEmpty(path)) {
                    // The last entry is the add slot whenever a pick could start, so each new
                    // screenshot goes in front of it and pick order is kept.
                    imageList.add(imageList.size() - 1, path);
                    refreshImages();
                }
            } catch (FileNotFoundException e) {
                ToastUitls.showShortToast(this, "图片读取失败");
            }
        }
    }

    @OnClick(R.id.submit_btn)
    public void onViewClicked(View view) {
        if (TextUtil.isEmpty(contentEt.getText().toString().trim())) {
            ToastUitls.showShortToast(this, "请输入反馈内容");
            return;
        }
        // Stays up until getFeedBack or one of the BaseView failure callbacks dismisses it.
        showLoadingDialog();
        ArrayList<String> images = getImages();
        if (images.isEmpty()) {
            submit(new ArrayList<String>());
        } else {
            ArrayList<String> names = new ArrayList<>();
            for (String path : images) {
                // Only bare file names are sent; qiniuTokenList pairs the answer list with the
                // screenshots by index.
                names.add(new File(path).getName());
            }
            presenter.qiniuAllToken(names);
        }
    }

    private void submit(ArrayList<String> images) {
        presenter.setFeedBack(images, contentEt.getText().toString().trim(), emailEt.getText().toString().trim());
    }

    @Override
    public void qiniuTokenList(GetTokenEntity entity) {
        tokenEntity = entity;
        ArrayList<String> images = getImages();
        // One null slot per screenshot, filled in by uploadFile.
        imageUrls = new String[images.size()];
        for (int i = 0; i < images.size(); i++) {
            // Token entry i goes with screenshot i, each loaded through BitmapUtils.getBitmap with
            // 1080 by 1080 passed.
            presenter.uploadFile(entity.getList().get(i), BitmapUtils.getBitmap(images.get(i), 1080, 1080));
        }
    }

    @Override
    public void uploadFile(GetTokenEntity.ListBean listBean) {
        // The slot is found with indexOf, so the entry passed back must equal one in tokenEntity;
        // e.g. the second entry with host h and key k sets imageUrls[1] to "h/k".
        imageUrls[tokenEntity.getList().indexOf(listBean)] = listBean.getHost() + "/" + listBean.getKey();
        // Submits once, when the last null slot is filled: with two screenshots, the first answer
        // leaves a null and the second triggers setFeedBack.
        if (!Arrays.asList(imageUrls).contains(null)) {
            submit(new ArrayList<>(Arrays.asList(imageUrls)));
        }
    }

    @Override
    public void getFeedBack() {
        dismissLoadingDialog();
        ToastUitls.showShortToast(this, "感谢你的反馈");
        finish();
    }

    @Override
    protected void onDestroy() {
        presenter.cancelDisposable();
        super.onDestroy();
    }
}
