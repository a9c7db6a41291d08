/*
 * Drives the second step of a phone login, where the user enters an SMS code for a number passed
 * in the launching Intent. A valid code, typed or supplied by the Intent, goes to the presenter's
 * loginBySms. Presenter callbacks then chain in order: loginBySms checks the account status,
 * saveToken stores the session, and getUserInfo opens either registration or the main screen.
 * Error codes from the presenter are shown in codeError or an error dialog. A confirm dialog lets
 * an account in its deregistration protection period be reactivated through recoverUser and
 * recoverSuccess.
 */
package com.selmetix.friend.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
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
import butterknife.OnClick;

import cn.belrovio.base.Configs;
import cn.belrovio.model.VersionEntity;
import cn.belrovio.okhttp.LoginEntity;
import cn.belrovio.okhttp.LoginShared;
import cn.belrovio.okhttp.UserInfo;
import cn.belrovio.utils.TextUtil;
import cn.belrovio.widget.KeyBoardHelper;
import cn.belrovio.widget.customview.OnTextWatcher;
import cn.belrovio.widget.customview.VerificationCodeView;
import cn.belrovio.widget.listener.OnCommonDialogListener;
import cn.belrovio.widget.utils.LogUtils;
import cn.belrovio.widget.view.CommonDialog;

import com.selmetix.friend.R;
import com.selmetix.friend.base.BaseActivity;
import com.selmetix.friend.presenter.contract.ILoginPresenter;
import com.selmetix.friend.presenter.implement.LoginPresenter;
import com.selmetix.friend.presenter.view.LoginView;
import com.selmetix.friend.utils.EditTextUtils;
import com.selmetix.friend.widget.RightDialog;

/**
 * 验证码登录
 */
public class LoginActivityByCode extends BaseActivity implements KeyBoardHelper.OnKeyBoardStatusChangeListener,LoginView, OnTextWatcher, OnCommonDialogListener {
    private String TAG = LoginActivityByCode.class.getSimpleName();
    @BindView(R.id.agreement_tv)
    TextView agreementText;
    @BindView(R.id.userPrivacy_tv)
    TextView userPrivacyTv;
    @BindView(R.id.layout_bottom)
    LinearLayout layoutBottom;
    @BindView(R.id.layout_content)
    LinearLayout layoutContent;
    @BindView(R.id.verifyCode)
    VerificationCodeView verificationCodeView;
    @BindView(R.id.phoneMsg_tv)
    TextView phoneMsgTv;
    @BindView(R.id.get_code_layout)
    ImageView getCodeLayout;
    @BindView(R.id.code_error)
    TextView codeError;
    private Context mContext;
    private RightDialog successDialog,loginDialog,errorDialog;
    private KeyBoardHelper boardHelper;
    /**
     * Last entity delivered to loginBySms, reused by recoverSuccess and saveToken; null until the
     * first login response arrives.
     */
    private LoginEntity loginEntity;
    private ILoginPresenter presenter;
    /**
     * Set by onTextWatcher from the length of the typed code; onViewClicked uses it to gate the
     * login call.
     */
    private boolean isVerifyCode;
    /**
     * phoneStr comes only from the Intent; verifyCode starts from the Intent and is replaced on
     * every edit of the code view.
     */
    private String phoneStr,verifyCode;
    private Handler mHander = new Handler();
    /**
     * Height of the bottom layout, known only after the first layout pass; until then it stays 0.
     */
    private int  bottomHeight;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_by_code_layout);
        mContext = this;
        setImmersiveStatusBarWhite();
        initKeyBoard();
        presenter = new LoginPresenter(this, this);
        successDialog = new RightDialog(mContext, "登录成功");
        loginDialog=new RightDialog(mContext, "短信验证码获取成功");
        errorDialog=new RightDialog(mContext, "验证码错误");
        // Each change in the code boxes calls onTextWatcher, which refreshes verifyCode and the
        // button state.
        verificationCodeView.setOnTextWatcher(this);
        // Runs after the presenter and dialogs exist, because it may show loginDialog and call
        // loginByCode at once.
        initData();
    }
    @OnClick({R.id.get_code_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.get_code_layout://登录
                // Ignores the click until onTextWatcher has accepted the code length, so an
                // incomplete code is never submitted this way.
                if (isVerifyCode) {
                    loginByCode();
                }
                break;
        }
    }
    private void initData(){
        if(getIntent()!=null){
            // Both extras may be null or empty; each is checked before use.
            phoneStr=getIntent().getStringExtra("Phone");
            verifyCode=getIntent().getStringExtra("Code");
            if(!TextUtil.isEmpty(phoneStr)){
                // Splits the number 3-4-4 after a plus sign, so it needs at least 11 characters:
                // "12345678901" shows as "+123 4567 8901".
                phoneMsgTv.setText("+"+phoneStr.substring(0,3)+" "+phoneStr.substring(3,7)+" "+phoneStr.substring(7,11));
                loginDialog.show();
            }
            // Without the bound code view there is nowhere to show the code, so the automatic
            // login below is skipped too.
            if(verificationCodeView==null){
                return;
            }
            if(!TextUtil.isEmpty(verifyCode)){
                // An Intent-supplied code is shown in the boxes and submitted right away, without
                // a click.
                verificationCodeView.setVerifyCode(verifyCode);
                loginByCode();
            }
        }
    }
    private void loginByCode(){
        // Sends the phone number and current code; the answer comes back through loginBySms on
        // success or error on failure.
        presenter.loginBySms(phoneStr,verifyCode, null, null, null);
    }
    private void initKeyBoard(){
        boardHelper=new KeyBoardHelper(this);
        boardHelper.setOnKeyBoardStatusChangeListener(this);
        // Posting defers the read until after layout; read directly in onCreate, getHeight would
        // return 0.
        layoutBottom.post(new Runnable() {
            @Override
            public void run() {
                bottomHeight = layoutBottom.getHeight();
                Log.d(TAG,"initKeyBoard login "+bottomHeight);
            }
        });
    }
    @Override
    public void OnKeyBoardPop(int keyBoardheigh) {
    }


    @Override
    public void OnKeyBoardClose(int oldKeyBoardHeigh) {
        mHander.postDelayed(new Runnable() {
            @Override
            public void run() {
            }
        },100);
    }

    @Override
    protected void onDestroy() {
        // Cancels the presenter's pending requests so no callback reaches this activity after it
        // is destroyed.
        if (presenter != null) {
            presenter.cancelDisposable();
        }
        // Any dialog still showing is dismissed before destruction so its window is not leaked.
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


    private void initAgreement() {
        String str = "注册即代表你同意《用户使用协议》";
        SpannableStringBuilder spannableString = new SpannableStringBuilder(str);
        // Colors characters from index 7 up to, but not including, index 15; the whole text opens
        // the agreement page.
        spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_reds_txt)), 7, 15, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        agreementText.setText(spannableString);
        agreementText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonWebViewActivity.startWebView(mContext, "《用户使用协议》", Configs.agreeUrl);
            }
        });
        String str1 = "和《用户隐私保护政策》";
        SpannableStringBuilder spannableString1 = new SpannableStringBuilder(str1);
        // Colors indexes 2 to 9, the policy name inside the brackets, leaving "和" and both
        // brackets in the default color.
        spannableString1.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_reds_txt)), 2, 10, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        userPrivacyTv.setText(spannableString1);
        userPrivacyTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonWebViewActivity.startWebView(mContext, "《用户隐私保护政策》", Configs.privacyUrl);
            }
        });
    }

    @Override
    public void error(String netResponse, int requestCode) {
        LogUtils.d(TAG, "LoginActivity error" + netResponse);
        // 1009 and 1003 are shown in codeError; 1003 also opens the error dialog.
        switch (requestCode) {
            case 1009://短信验证码发送太频繁
                codeError.setText("验证码发送太频繁");
                codeError.setVisibility(View.VISIBLE);
                break;
            // 1007 and 1010 are handled silently here: nothing is shown and the base handler is
            // not called.
            case 1007:
            case 1010:
                break;
            case 1003:
                errorDialog.show();
                codeError.setText("验证码有误");
                codeError.setVisibility(View.VISIBLE);
                break;
            // Other codes fall through to BaseActivity's own handling.
            default:
                super.error(netResponse, requestCode);
                break;
        }
    }
    @Override
    public void loginByState(LoginEntity entity) {

    }

    @Override
    public void selectCancel() {

    }

    @Override
    public void loginBySms(LoginEntity loginEntity) {
        this.loginEntity = loginEntity;
        LogUtils.d(TAG, "LoginEntity token" + loginEntity.toString());
        // Status 2 shows a blocked-account message and -2 asks about reactivation; any other
        // status counts as a login and moves on to saving the token.
        if (loginEntity.getStatus() == 2) {
            showDialog("账号被封");
        } else if (loginEntity.getStatus() == -2) {
            CommonDialog dialog = new CommonDialog(mContext, "该账号处于注销保护期，\n 是否重新激活该账号？", "确定", "取消");
            // Confirming calls selectSure and so recoverUser; cancelling calls selectCancel, which
            // does nothing.
            dialog.setCommonDialogListener(this);
            dialog.show();
        } else {
            successDialog.show();
            // The presenter answers through saveToken(int), which stores the session and fetches
            // the user info.
            presenter.saveToken(loginEntity);
        }
    }
    @Override
    public void recoverSuccess() {
        if (loginEntity != null) {
            // After recovery the entity is marked with status 1 and goes through the same
            // token-saving path as a normal login.
            loginEntity.setStatus(1);
            presenter.saveToken(loginEntity);
        }
    }

    @Override
    public void getUserInfo(UserInfo entity) {
        int gender = entity.getGender();
        // Only a user with status 0 and gender 0 is sent to registration; everyone else goes to
        // the main screen. Both paths finish this activity.
        if (entity.getStatus() == 0&&gender==0) {
            Intent intent = new Intent();
            intent.setClass(mContext, RegisterActivity.class);
            startActivity(intent);
            finish();
        } else {
            Intent intent = new Intent();
            intent.setClass(mContext, MainActivity.class);
            startActivity(intent);
            finish();
        }
    }
    @Override
    public void getRegSms(String phone,String mobileDigest) {

    }
    @Override
    public void saveToken(int userStatus) {
        LogUtils.d(TAG, "saveToken loginEntity" + loginEntity.getStatus());
        if (loginEntity != null) {
            // Stores the token and the whole entity; skipped when no login entity has been
            // received.
            LoginShared.login(mContext, loginEntity.getToken());
            new LoginShared().saveLoginShared(mContext, loginEntity);
        }
        // Runs even when nothing was stored, and leads to the getUserInfo callback that picks the
        // next screen.
        presenter.getUserInfo();
    }

    @Override
    public void onTextWatcher() {
       // Trimmed, so surrounding spaces do not count toward the length check below.
       verifyCode = verificationCodeView.getInputContent().trim();
        LogUtils.d(TAG, "onTextWatcher" + verifyCode);
        // Only the length is checked here; the server judges whether the code is right and reports
        // error code 1003 if not.
        isVerifyCode = EditTextUtils.isSmsValid(verifyCode.length());
        if (isVerifyCode) {
            getCodeLayout.setEnabled(true);//验证码
            getCodeLayout.setImageResource(R.mipmap.login_blue_btn);
        } else {
            getCodeLayout.setEnabled(false);//验证码
            getCodeLayout.setImageResource(R.mipmap.login_gery_btn);
        }
    }

    @Override
    public void selectSure() {
        // The server result arrives in recoverSuccess, which reuses the stored loginEntity.
        presenter.recoverUser();
    }
    @Override
    public void checkPhone(Boolean iExist) {

    }
    @Override
    public void formatVersion(VersionEntity entity) {

    }
    @Override
    public void inviteBy() {

    }
    @Override
    public void oauthLogin(LoginEntity entity) {

    }
    @Override
    public void updateInfo() {

    }
}
