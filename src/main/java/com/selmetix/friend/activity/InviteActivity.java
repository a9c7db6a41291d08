/*
 * Collects an invitation code for the phone number passed in the "Phone" extra and submits it
 * through LoginPresenter. It reacts to the presenter through the LoginView callbacks. Typing
 * enables the submit image, and a click sends the phone and code to presenter.inviteBy. The
 * inviteBy callback then requests the registration SMS, and the getRegSms callback opens
 * LoginActivityByCode with that code and phone. loginBySms and saveToken route by status, and
 * error maps known codes to inline text or a dialog; the three dialogs are created in onCreate and
 * dismissed in onDestroy.
 */
package com.selmetix.friend.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import cn.belrovio.model.VersionEntity;
import cn.belrovio.okhttp.LoginEntity;
import cn.belrovio.okhttp.ShareRegisterUtils;
import cn.belrovio.okhttp.UserInfo;
import cn.belrovio.utils.TextUtil;
import cn.belrovio.widget.CallbackEditText;
import cn.belrovio.widget.KeyBoardHelper;
import cn.belrovio.widget.utils.LogUtils;

import com.selmetix.friend.R;
import com.selmetix.friend.base.BaseActivity;
import com.selmetix.friend.presenter.contract.ILoginPresenter;
import com.selmetix.friend.presenter.implement.LoginPresenter;
import com.selmetix.friend.presenter.view.LoginView;
import com.selmetix.friend.widget.RightDialog;

public class InviteActivity extends BaseActivity implements KeyBoardHelper.OnKeyBoardStatusChangeListener, LoginView, TextWatcher {
    @BindView(R.id.layout_bottom)
    LinearLayout layoutBottom;
    @BindView(R.id.layout_content)
    LinearLayout layoutContent;
    @BindView(R.id.verifyCode)
    CallbackEditText verificationCodeView;
    @BindView(R.id.phoneMsg_tv)
    TextView phoneMsgTv;
    @BindView(R.id.code_error)
    TextView codeError;
    @BindView(R.id.get_code_layout)
    ImageView getCodeLayout;
    private String TAG = InviteActivity.class.getSimpleName();
    private Context mContext;
    private KeyBoardHelper boardHelper;
    private int bottomHeight;
    private Handler mHander = new Handler();
    /**
     * phoneStr comes from the launching intent; verifyCode mirrors the code field after every text
     * change.
     */
    private String phoneStr,verifyCode;
    //错误提示框
    private RightDialog successDialog, loginDialog, errorDialog;

    private ILoginPresenter presenter;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_layout);
        mContext=this;
        setImmersiveStatusBarWhite();
        initKeyBoard();
        // The presenter gets this activity as both context and LoginView, so its results come back
        // through the overridden callbacks below.
        presenter = new LoginPresenter(this, this);
        successDialog = new RightDialog(mContext, "登录成功");
        loginDialog = new RightDialog(mContext, "短信验证码获取成功");
        errorDialog= new RightDialog(mContext, "验证码错误");
        // Every edit updates verifyCode and the submit image through onTextChanged.
        verificationCodeView.addTextChangedListener(this);
        initData();
    }

    @OnClick(R.id.get_code_layout)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.get_code_layout:
                submitCode();
                break;
            default:
                break;
        }
    }

    private void submitCode() {
        // Sends whatever was last captured; verifyCode stays null until the first text change.
        presenter.inviteBy(phoneStr,verifyCode);
    }

    private void initData() {
        if(getIntent()!=null){
            phoneStr= getIntent().getStringExtra("Phone");
            if(!TextUtil.isEmpty(phoneStr)){
                // Formats the number by slicing it at 3, 7 and 11, so it expects at least 11
                // characters, and a shorter value makes substring throw; for example "12345678901"
                // becomes "+123 4567 8901 进行注册".
                phoneMsgTv.setText("+"+phoneStr.substring(0,3)+" "+
                        phoneStr.substring(3,7)+" "
                        +phoneStr.substring(7,11)+" 进行注册");
                // The SMS-sent dialog appears only when a phone number arrived with the intent.
                loginDialog.show();
            }
            if(verificationCodeView==null){
                return;
            }
        }
    }

    private void initKeyBoard() {
        boardHelper = new KeyBoardHelper(this);
        boardHelper.setOnKeyBoardStatusChangeListener(this);
        // Posting defers the read until after the first layout pass, when getHeight no longer
        // returns 0; here the height is only logged.
        layoutBottom.post(new Runnable() {
            @Override
            public void run() {
                bottomHeight = layoutBottom.getHeight();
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

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            // Pending presenter work is cancelled before the dialogs and the activity go away.
            presenter.cancelDisposable();
        }
        // Any dialog still showing is dismissed so its window does not outlive the activity.
        if (successDialog.isShowing()) {
            successDialog.dismiss();
        }
        if (loginDialog.isShowing()) {
            loginDialog.dismiss();
        }
        if (errorDialog.isShowing()) {
            errorDialog.dismiss();
        }
        super.onDestroy();
    }
    @Override
    public void error(String eMsg, int errorType) {
        LogUtils.d(TAG,"LoginActivity error"+eMsg);
        // Code 1009 and code 1003 show text under the code field, and 1003 also opens the error
        // dialog; any code not handled or ignored here goes to BaseActivity.error.
        if (errorType == 1009) {
            codeError.setText("验证码发送太频繁");
            codeError.setVisibility(View.VISIBLE);
        } else if (errorType == 1003) {
            errorDialog.show();
            codeError.setText("验证码有误");
            codeError.setVisibility(View.VISIBLE);
        } else if (errorType != 1007 && errorType != 1010) {
            // 1007 and 1010 are ignored on this screen
            super.error(eMsg, errorType);
        }
    }


    @Override
    public void inviteBy() {
        // A successful invite submission is followed by an SMS request for the same phone.
        presenter.getRegSms(phoneStr);
    }

    @Override
    public void loginBySms(LoginEntity object) {
        LogUtils.d(TAG,"LoginEntity token"+object.toString());
        // Status 2 shows the banned-account message and stops; any other status shows the success
        // dialog and asks the presenter to store the token.
        if(object.getStatus()==2){
            showDialog("账号被封");
            return;
        }else{
            successDialog.show();
            presenter.saveToken(object);
        }
    }

    @Override
    public void formatVersion(VersionEntity object) {

    }

    @Override
    public void saveToken(int status) {
        // Status 0 opens RegisterActivity and any other value opens MainActivity; this screen is
        // not finished, so it stays on the back stack.
        if(status==0){
            Intent intent = new Intent();
            intent.setClass(mContext, RegisterActivity.class);
            startActivity(intent);
        }else{
            Intent intent = new Intent();
            intent.setClass(mContext, MainActivity.class);
            startActivity(intent);
        }

    }

    @Override
    public void getUserInfo(UserInfo info) {

    }

    @Override
    public void getRegSms(String phoneNum, String code) {
        Intent intent = new Intent();
        intent.setClass(mContext, LoginActivityByCode.class);
        intent.putExtra("Code", code);
        intent.putExtra("Phone", phoneStr);
        // The phone is also written to ShareRegisterUtils storage before the next screen starts.
        ShareRegisterUtils.setStringValue(mContext, ShareRegisterUtils.phone, phoneStr);
        startActivity(intent);
    }

    @Override
    public void checkPhone(Boolean isRegistered) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Reads the whole field rather than the changed range, so verifyCode always holds the full
        // text.
        verifyCode=verificationCodeView.getEditableText().toString();
        LogUtils.d(TAG,"onTextWatcher"+ verifyCode);
        // Non-empty text enables the blue submit image; empty text disables it and shows the grey
        // one.
        if (!TextUtil.isEmpty(verifyCode)) {
            getCodeLayout.setEnabled(true);
            getCodeLayout.setImageResource(R.mipmap.login_blue_btn);
        } else {
            getCodeLayout.setEnabled(false);
            getCodeLayout.setImageResource(R.mipmap.login_gery_btn);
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

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
