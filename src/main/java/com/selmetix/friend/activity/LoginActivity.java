/*
 * Lets the user enter a mobile number and request a verification code. callBack validates each
 * input with RegExUtils and enables the get-code image only for a valid number. A click shows a
 * loading dialog and asks the presenter whether the number is registered. checkPhone then either
 * requests the SMS, whose getRegSms callback opens LoginActivityByCode with the code, or opens
 * that screen at once with only the phone. error maps known codes to text under the input, and the
 * agreement text links to the privacy policy page.
 */
package com.selmetix.friend.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.belrovio.base.Configs;
import cn.belrovio.model.VersionEntity;
import cn.belrovio.okhttp.LoginEntity;
import cn.belrovio.okhttp.ShareRegisterUtils;
import cn.belrovio.okhttp.UserInfo;
import cn.belrovio.utils.RegExUtils;
import cn.belrovio.widget.CallbackEditText;
import cn.belrovio.widget.KeyBoardHelper;
import cn.belrovio.widget.edittext.LengthCallBack;
import cn.belrovio.widget.utils.KeyBoardUtils;
import cn.belrovio.widget.utils.LogUtils;

import com.selmetix.friend.R;
import com.selmetix.friend.base.BaseActivity;
import com.selmetix.friend.presenter.contract.ILoginPresenter;
import com.selmetix.friend.presenter.implement.LoginPresenter;
import com.selmetix.friend.presenter.view.LoginView;
import com.selmetix.friend.utils.EditTextUtils;

public class LoginActivity extends BaseActivity implements KeyBoardHelper.OnKeyBoardStatusChangeListener, LoginView, LengthCallBack {
    @BindView(R.id.layout_bottom)
    LinearLayout layoutBottom;
    @BindView(R.id.phone_error)
    TextView phoneError;
    @BindView(R.id.layout_content)
    LinearLayout layoutContent;
    @BindView(R.id.get_code_layout)
    ImageView getCodeLayout;
    @BindView(R.id.login_mobile_et)
    CallbackEditText mobileEt;
    @BindView(R.id.agreement_tv)
    TextView agreementText;
    @BindView(R.id.userPrivacy_tv)
    TextView userPrivacyTv;
    private String TAG = LoginActivity.class.getSimpleName();
    private Context mContext;
    private KeyBoardHelper boardHelper;
    private int bottomHeight;
    private Handler mHander = new Handler();
    /**
     * Holds the last number that passed validation; it stays null until then and is not cleared
     * when later input becomes invalid.
     */
    private String phoneStr;
    /**
     * Carries over between callbacks and is recomputed only for events from login_mobile_et.
     */
    private Boolean isPhone=false;

    private ILoginPresenter presenter;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_layout);
        // Binding must run before any code touches the annotated fields.
        ButterKnife.bind(this);
        mContext=this;
        initKeyBoard();
        initAgreement();
        setImmersiveStatusBarWhite();
        // Caps the field at 11 characters, the same length that callBack validates.
        mobileEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        mobileEt.setLengthCallBack(this);
        presenter = new LoginPresenter(this, this);
    }
    @OnClick(R.id.get_code_layout)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.get_code_layout:
                getRegCode();
                break;
            default:
                break;
        }
    }
    private void getRegCode() {
        LogUtils.d(TAG,"getRegCode getRegCode");
        // The loading dialog is dismissed in checkPhone, getRegSms or error.
        showLoadingDialog();
        presenter.checkPhone(phoneStr);
    }

    @Override
    public void error(String eMsg, int errorType) {
        // Every error first closes the loading dialog opened in getRegCode.
        dismissLoadingDialog();
        LogUtils.d(TAG,"LoginActivity error"+eMsg);
        // Code 1009 and code 1007 put text under the phone field; codes not handled or ignored
        // here go to BaseActivity.error.
        if (errorType == 1009) {
            phoneError.setText("验证码发送太频繁");
            phoneError.setVisibility(View.VISIBLE);
        } else if (errorType == 1007) {
            phoneError.setText("手机号不正确");
            phoneError.setVisibility(View.VISIBLE);
        } else if (errorType != 1003 && errorType != 1010) {
            // 1003 and 1010 are ignored on this screen
            super.error(eMsg, errorType);
        }
    }

    private void initKeyBoard() {
        boardHelper = new KeyBoardHelper(this);
        boardHelper.setOnKeyBoardStatusChangeListener(this);
        layoutBottom.post(new Runnable() {
            @Override
            public void run() {
                bottomHeight = layoutBottom.getHeight();
                // Hands both layouts and the measured bottom height to KeyBoardUtils; this runs
                // after layout so the height is not 0.
                KeyBoardUtils.initKeyBoardUtils(layoutContent, layoutBottom, bottomHeight);
                Log.d(TAG, "initKeyBoard login " + bottomHeight);
            }
        });
    }

    @Override
    public void OnKeyBoardPop(int keyboardHeight) {

    }

    @Override
    public void OnKeyBoardClose(int oldKeyboardHeight) {
        mHander.postDelayed(new Runnable() {
            @Override
            public void run() {

            }
        }, 100);
    }
    private void initAgreement() {
        SpannableStringBuilder ssb =
                new SpannableStringBuilder("《用户使用协议》和《用户隐私保护政策》");
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.gery_txt));
        // Colours only index 8, the 和 between the two titles, grey; indices count from 0 at the
        // first 《.
        ssb.setSpan(colorSpan, 8, 9, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        userPrivacyTv.setText(ssb);
        // A tap anywhere on the text opens the privacy policy page at Configs.privacyUrl.
        userPrivacyTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommonWebViewActivity.startWebView(mContext, "《用户隐私保护政策》", Configs.privacyUrl);
            }
        });
    }

    @Override
    public void inviteBy() {

    }

    @Override
    public void loginBySms(LoginEntity object) {

    }

    @Override
    public void formatVersion(VersionEntity object) {

    }

    @Override
    public void saveToken(int status) {

    }

    @Override
    public void getUserInfo(UserInfo info) {

    }

    @Override
    public void getRegSms(String phoneNum,String code) {
        // This is the end of the registered-number path, so the SMS code travels to the next
        // screen as the "Code" extra.
        dismissLoadingDialog();
        Intent intent = new Intent();
        intent.setClass(mContext, LoginActivityByCode.class);
        intent.putExtra("Code", code);
        intent.putExtra("Phone", phoneStr);
        ShareRegisterUtils.setStringValue(mContext, ShareRegisterUtils.phone, phoneStr);
        startActivity(intent);
    }

    @Override
    public void checkPhone(Boolean isRegistered) {
        // The dialog closes before the SMS request starts, so no loading dialog shows while
        // getRegSms runs.
        dismissLoadingDialog();
        // A registered number gets an SMS first; an unregistered one goes straight to
        // LoginActivityByCode without a "Code" extra.
        if (isRegistered) {
            presenter.getRegSms(phoneStr);
        } else {
            Intent intent = new Intent();
            intent.putExtra("Phone",phoneStr);
            intent.setClass(mContext, LoginActivityByCode.class);
            startActivity(intent);
        }
    }

    @Override
    public void loginByState(LoginEntity object) {

    }

    @Override
    public void oauthLogin(LoginEntity entity) {

    }

    @Override
    public void updateInfo() {

    }

    @Override
    public void recoverSuccess() {

    }
    //手机号输入
    @Override
    public void callBack(int id, String text) {
        if(id==R.id.login_mobile_et){
            isPhone=RegExUtils.isPhone(text);
        }
        // A valid number is stored, hides the error and enables the blue image. Otherwise the
        // image turns grey and disabled, and the error text is shown only when
        // EditTextUtils.isPhoneValid accepts the length; if not, the error keeps its current
        // visibility.
        if(isPhone){
            phoneStr = text;
            phoneError.setVisibility(View.INVISIBLE);
            getCodeLayout.setEnabled(true);
            getCodeLayout.setImageResource(R.mipmap.login_blue_btn);
        }else{
            if(EditTextUtils.isPhoneValid(text.length())){
                phoneError.setVisibility(View.VISIBLE);
            }
            getCodeLayout.setEnabled(false);
            getCodeLayout.setImageResource(R.mipmap.login_gery_btn);
        }
    }
}
