/*
 * Screen for editing the user's nickname. It prefills the EditText from the "NickName" extra and
 * then from stored user info, and tints the confirm button by whether the text is empty. On
 * confirm it asks SettingMinePresenter to check the name. Through SettingMineView, error writes a
 * message into errorTv and checkNickname returns the nickname as the activity result before
 * finishing; the other view callbacks do nothing here.
 */
package com.selmetix.friend.activity.setting;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.belrovio.model.GetTokenEntity;
import cn.belrovio.okhttp.UserInfo;
import cn.belrovio.okhttp.UserInfoShared;
import cn.belrovio.okhttp.UserInformation;
import cn.belrovio.okhttp.UserShared;
import cn.belrovio.utils.TextUtil;
import cn.belrovio.utils.ToastUitls;
import cn.belrovio.widget.utils.LogUtils;

import com.selmetix.friend.R;
import com.selmetix.friend.base.BaseActivity;
import com.selmetix.friend.presenter.contract.ISettingMinePresenter;
import com.selmetix.friend.presenter.implement.SettingMinePresenter;
import com.selmetix.friend.presenter.view.SettingMineView;

import java.io.File;

public class SettingNicknameActivity extends BaseActivity implements SettingMineView {

    private String TAG = SettingNicknameActivity.class.getSimpleName();

    @BindView(R.id.editText)
    EditText editText;
    @BindView(R.id.error_tv)
    TextView errorTv;
    @BindView(R.id.right_btn)
    Button rightBtn;

    private Context mContext;

    /**
     * Holds the intent's value at start, then the text read by onViewClicked; checkNickname
     * returns whatever it holds.
     */
    private String nickname;
    private ISettingMinePresenter presenter;

    private Handler mHander=new Handler();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_nickname_layout);
        // bind must follow setContentView, because the bindings look up IDs in the layout just
        // set.
        ButterKnife.bind(this);
        initBackBtn();
        initStatusBar(this);
        initTitle();
        setImmersiveStatusBarWhite();
        mContext=this;
        // getStringExtra gives null when the extra is absent, and setText(null) leaves the field
        // empty.
        if (getIntent() != null) {
            nickname = getIntent().getStringExtra("NickName");
            editText.setText(nickname);
        }
        presenter = new SettingMinePresenter(this,mContext);
        // Only the button background reacts to typing. The button stays clickable while the field
        // is empty, and onViewClicked handles that case with a toast.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // For example, deleting the last character gives length 0 and switches to the grey
                // background.
                if (s.toString().length() > 0) {
                    rightBtn.setBackgroundResource(R.mipmap.rectangle_blue);
                } else {
                    rightBtn.setBackgroundResource(R.mipmap.rectangle_gery);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
      // Runs after the intent value was set, so a non-empty stored nickname replaces it.
      initUser();
    }

    private void initUser() {
        // Two separate stores are checked. If either has no user, only the hint is set and the
        // text from the intent stays.
        if (UserInfoShared.getUserInfo(mContext) == null) {
            editText.setHint("请输入昵称");
            return;
        }
        UserInfo user = UserShared.getUserInfo(mContext);
        if (user == null){
            editText.setHint("请输入昵称");
            return;
        }
        if (!TextUtil.isEmpty(user.getNickname())) {
            editText.setText(user.getNickname());
        }
    }

    @Override
    public void getUserInfo(UserInfo userInfo) {

    }

    @Override
    public void getUserInformation(UserInformation userInformation) {

    }

    @Override
    public void qiniuToken(GetTokenEntity getTokenEntity, Bitmap bitmap) {

    }

    @Override
    public void qiniuToken(GetTokenEntity getTokenEntity, File file) {

    }

    @Override
    public void uploadFile(GetTokenEntity.ListBean listBean, int position) {

    }

    @Override
    public void update(int position) {

    }

    @Override
    public void error(String error, int method) {
        errorTv.setText(error);
    }

    /**
     * Puts the nickname field, which holds the text read at the last click, in the result under
     * the same "NickName" key the screen reads on entry.
     */
    @Override
    public void checkNickname() {
        Intent intent=new Intent();
        intent.putExtra("NickName",nickname);
        setResult(RESULT_OK, intent);
        finish();
    }

    @OnClick(R.id.right_btn)
    public void onViewClicked() {
        // Reads the current text on each click, so the result matches what the user confirmed.
        nickname= editText.getEditableText().toString();
        LogUtils.d(TAG,"okhttp okhttp nickname ="+nickname);
        // Empty input never reaches the presenter; instead the user sees a short toast with the
        // same text as the hint.
        if(!TextUtil.isEmpty(nickname)){
            presenter.checkNickname(nickname);
        }else{
            ToastUitls.showShortToast(mContext,"请输入昵称");
        }
    }
}
