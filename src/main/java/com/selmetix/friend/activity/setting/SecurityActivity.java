/*
 * Shows the signed-in user's phone number and runs the account cancellation flow. Tapping the
 * cancel row opens a ShowCancelPopwindow with this activity as its listener. selectTip stores the
 * chosen reason and shows a confirmation dialog, and selectSure passes that reason to the
 * presenter's deleteUser. The deleteUser view callback then calls logout, which opens the login
 * screen, clears stored login, user and registration data, returns RESULT_OK and finishes. Pending
 * presenter work is cancelled in onDestroy.
 */
package com.selmetix.friend.activity.setting;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.belrovio.leancloud.listener.OnCancelListener;
import cn.belrovio.listener.OnCacheListener;
import cn.belrovio.okhttp.LoginShared;
import cn.belrovio.okhttp.ShareRegisterUtils;
import cn.belrovio.okhttp.UserInfo;
import cn.belrovio.okhttp.UserShared;
import cn.belrovio.widget.SignCommonDialog;
import cn.belrovio.widget.listener.OnCommonDialogListener;
import cn.belrovio.widget.utils.LogUtils;

import com.selmetix.friend.R;
import com.selmetix.friend.activity.LoginActivity;
import com.selmetix.friend.base.BaseActivity;
import com.selmetix.friend.presenter.contract.ISettingMainPresenter;
import com.selmetix.friend.presenter.implement.SettingMainPresenter;
import com.selmetix.friend.presenter.view.SettingMainView;
import com.selmetix.friend.presenter.view.SettingView;
import com.selmetix.friend.widget.ShowCancelPopwindow;

public class SecurityActivity extends BaseActivity implements SettingView, OnCacheListener,
    OnCancelListener, OnCommonDialogListener, SettingMainView {

  private static final String TAG = "SecurityActivity";

  @BindView(R.id.back_btn)
  Button backBtn;
  @BindView(R.id.title_tv)
  TextView titleTv;
  @BindView(R.id.right_btn)
  Button rightBtn;
  @BindView(R.id.status_bar)
  LinearLayout statusBar;
  @BindView(R.id.phone_tv)
  TextView phoneTv;
  @BindView(R.id.phone_layout)
  LinearLayout phoneLayout;
  @BindView(R.id.cancel_layout)
  LinearLayout canceLayout;

  public static final int REQUEST_SELECT_SEX = 1511;

  private Context mContext;

  private
  String cacheSize;//缓存大小
  private UserInfo userInfo;
  private UserInfo.OauthBean qqOauth, weichatOauth;
  private String cancelReason;
  private ISettingMainPresenter presenter;
  private ProgressDialog dialog;

  @Nullable
  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_security_layout);//布局
    ButterKnife.bind(this);//绑定后apt在同包名下会生成后缀名为_ViewBinding的类，名字为此文件名_ViewBinding
    mContext = SecurityActivity.this;
    initTitle();
    initBackBtn();
    initView();
    initData();
    // This activity is passed in both constructor arguments. The presenter is built only after
    // initView and initData have run.
    presenter = new SettingMainPresenter(this, this);
    dialog = new ProgressDialog(mContext);

  }

  private void initData() {
    // Reads the stored UserInfo, and its phone number is shown in phoneTv.
    userInfo = UserShared.getUserInfo(mContext);
    phoneTv.setText(userInfo.getPhone());
  }

  @Override
  public void onDestroy() {
    super.onDestroy();

    // The null check covers the presenter field, which is set only in onCreate.
    if (presenter != null) {
      presenter.cancelDisposable();
    }
  }

  @Override
  protected void onResume() {
    super.onResume();

  }

  protected void onItem(View view) {
    switch (view.getId()) {
      default:
        break;
    }
  }

  @Override
  public void update(int downloadStatus) {
  }

  @Override
  public void error(String msg, int code) {
    // Shows the message in a dialog first, then hands the error on to BaseActivity's handling.
    showDialog(msg);
    super.error(msg, code);
  }

  @Override
  public void logout() {
    // The login screen is started before the stored login, user and registration data are cleared
    // and this activity finishes with RESULT_OK.
    startActivity(new Intent(this, LoginActivity.class));

    LoginShared.logout(SecurityActivity.this);
    UserShared.logout(SecurityActivity.this);
    ShareRegisterUtils.cleanValue(mContext);
    setResult(RESULT_OK);
    finish();

  }

  @OnClick({ R.id.back_btn, R.id.cancel_layout })
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.back_btn:
        break;
      case R.id.cancel_layout:
        cancelLayout();
        break;
      default:
        break;
    }
  }

  private void cancelLayout() {
    ShowCancelPopwindow showCancelPopwindow =
        new ShowCancelPopwindow(mContext, 0);
    // The popup is anchored at the end edge of root_layout with no offset. This activity is then
    // registered as its listener so it receives the popup's callbacks.
    showCancelPopwindow.showAtLocation((View) findViewById(R.id.root_layout), Gravity.END, 0, 0);
    showCancelPopwindow.setLister(this);
  }

  @Override
  public void cleanCache() {
  }

  @Override
  public void cleanDateStatus(boolean isSuccess, String cacheSize) {
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    LogUtils.d(TAG, "AuthAdapter UMAuthListener onActivityResult" + requestCode);
  }

  @Override
  public void selectCancel() {
  }

  @Override
  public void selectSure() {
    // cancelReason is the reason last stored by selectTip.
    presenter.deleteUser(cancelReason);
  }

  @Override
  public void deleteUser() {
    // A completed deletion ends in the same logout path as a normal sign-out.
    logout();
  }

  @Override
  public void selectTip(String cancelReason) {
    this.cancelReason = cancelReason;
    // The dialog warns that cancellation has a 30-day protection period, after which all related
    // data is cleared. It asks the user to confirm.
    String content = "账号注销会有30天保护期，之后将清除所有相关数据，请确认是否注销当前账号";
    String sure = "确定注销";
    String cancel = "取消";
    SignCommonDialog signCommonDialog = new SignCommonDialog(mContext, content, sure, cancel);
    // This activity listens to the dialog's buttons.
    signCommonDialog.setCommonDialogListener(this);
    signCommonDialog.show();
  }

  private void initView() {
  }
}
