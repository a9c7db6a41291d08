/*
 * Runs the settings hub: notification status, cache size and clearing, links to the about,
 * security and help screens, and sign-out. onResume refreshes the notification label and the cache
 * size each time the screen comes back, so changes made elsewhere show up. Clearing the cache goes
 * through a confirm dialog and CacheUtils, whose listener callback cleanCache reports success and
 * measures the size again. Sign-out asks for confirmation, then clears stored login and user data,
 * closes the socket, opens LoginActivity, posts a logout event and finishes with RESULT_OK.
 */
package com.selmetix.friend.activity.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.belrovio.leancloud.event.EventUtil;
import cn.belrovio.listener.OnCacheListener;
import cn.belrovio.okhttp.CommonUtil;
import cn.belrovio.okhttp.LoginShared;
import cn.belrovio.okhttp.ShareRegisterUtils;
import cn.belrovio.okhttp.UserInfoShared;
import cn.belrovio.okhttp.UserShared;
import cn.belrovio.utils.DataCleanManager;
import cn.belrovio.widget.CacheCommonDialog;
import cn.belrovio.widget.SignCommonDialog;
import cn.belrovio.widget.listener.OnCommonDialogListener;
import cn.belrovio.widget.utils.LogUtils;

import com.selmetix.friend.R;
import com.selmetix.friend.activity.LoginActivity;
import com.selmetix.friend.base.BaseActivity;
import com.selmetix.friend.base.ImApp;
import com.selmetix.friend.presenter.contract.ISettingMainPresenter;
import com.selmetix.friend.presenter.implement.SettingMainPresenter;
import com.selmetix.friend.presenter.view.SettingMainView;
import com.selmetix.friend.socket.SocketManager;
import com.selmetix.friend.utils.CacheUtils;

import org.greenrobot.eventbus.EventBus;

public class SettingMainActivity extends BaseActivity implements SettingMainView, OnCacheListener {
    @BindView(R.id.message_tv)
    TextView messageTv;
    @BindView(R.id.clean_tv)
    TextView cleanTv;

    private String TAG = SettingMainActivity.class.getSimpleName();

    private Context mContext;
    private ISettingMainPresenter presenter;
    /**
     * Holds the last measured size text. showCacheSize fills it on every resume, and clearCache
     * uses it to label the confirm dialog.
     */
    private String cacheSize;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_main_layout);
        ButterKnife.bind(this);
        initBackBtn();
        initStatusBar(this);
        setImmersiveStatusBarWhite();

        mContext = this;
        // The presenter is not queried here; the code shown only calls cancelDisposable on it, in
        // onDestroy.
        presenter = new SettingMainPresenter(this, this);

    }

    private void isExit() {
        SignCommonDialog dialog = new SignCommonDialog(mContext, "确认退出当前账号？", null, "取消");
        // Only selectSure acts; cancelling just closes the dialog without logging out.
        dialog.setCommonDialogListener(new OnCommonDialogListener() {
            @Override
            public void selectSure() {
                logout();
            }

            @Override
            public void selectCancel() {

            }
        });
        dialog.show();

    }

    private void clearCache() {
        // A new CacheUtils is made for each tap, with this activity as its listener, so finishing
        // the clean leads to cleanCache and then cleanSuccess.
        CacheUtils cacheUtils = new CacheUtils();
        cacheUtils.setCacheListener(this);
        CacheCommonDialog dialog = new CacheCommonDialog(mContext, "清除缓存：" + cacheSize, "确定清除", "取消");
        dialog.setCommonDialogListener(new OnCommonDialogListener() {
            @Override
            public void selectSure() {
                // The loading dialog opened here is dismissed in cleanSuccess.
                showLoadingDialog();
                cacheUtils.cleanAllCache();
            }

            @Override
            public void selectCancel() {

            }
        });
        dialog.show();
    }

    private void cleanSuccess() {
        dismissLoadingDialog();
        showDialog("清理缓存成功");
        // Measures the cache again so the label shows the size left after cleaning.
        showCacheSize();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning from the notification settings opened through
        // message_layout updates the label.
        refreshNotification();
        showCacheSize();
    }

    private void refreshNotification() {
        if (CommonUtil.isNotificationEnabled(this)) {
            messageTv.setText("已开启");
        } else {
            messageTv.setText("未开启");
        }
    }

    private void showCacheSize(){
        // The size is measured through the application instance rather than this activity.
        cacheSize = DataCleanManager.getTotalCacheSize(ImApp.getInstance());
        cleanTv.setText(cacheSize);
    }

    /**
     * Left empty, so nothing is shown for this presenter callback.
     */
    @Override
    public void cleanDateStatus(boolean isSuccess, String msg) {

    }

    @Override
    public void deleteUser() {

    }

    @Override
    public void cleanCache() {
        // Called through OnCacheListener once CacheUtils finishes cleaning.
        cleanSuccess();
    }

    @Override
    public void logout() {
        LogUtils.d(TAG, "checkLogin checkLogin logout");
        // Stored login, user and user-info data are cleared and the socket is closed before the
        // login screen starts. Register values are cleared and the logout event is posted after
        // that.
        LoginShared.logout(this);
        UserShared.logout(this);
        UserInfoShared.logout(this);
        SocketManager.getInstance().logoutSocket(this);
        startActivity(new Intent(this, LoginActivity.class));
        ShareRegisterUtils.cleanValue(mContext);
        EventUtil.postLoginOut();
        // Sets RESULT_OK for any caller that started this screen for a result, then closes it.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Checked for null before cancelDisposable is called on it.
        if (presenter != null) {
            presenter.cancelDisposable();
        }

        EventBus.getDefault().unregister(this);
    }

    /**
     * Each row id maps to one action. message_layout hands off to CommonUtil.setNotification, and
     * its effect is picked up by refreshNotification in onResume.
     */
    @OnClick({R.id.about_layout, R.id.safe_layout, R.id.message_layout, R.id.clean_layout, R.id.help_layout, R.id.sign_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.about_layout:
                openAboutUs();
                break;
            case R.id.safe_layout:
                openSecurity();
                break;
            case R.id.message_layout:
                CommonUtil.setNotification(mContext);
                break;
            case R.id.clean_layout:
                clearCache();
                break;
            case R.id.help_layout:
                openHelp();
                break;
            case R.id.sign_layout:
                isExit();
                break;
        }
    }

    private void openSecurity(){
        Intent intent=new Intent();
        intent.setClass(mContext,SecurityActivity.class);
        startActivity(intent);
    }

    private void openHelp(){
        Intent intent=new Intent();
        intent.setClass(mContext,HelpListActivity.class);
        startActivity(intent);
    }

    private void openAboutUs(){
        Intent intent=new Intent();
        intent.setClass(mContext,AboutUsActivity.class);
        startActivity(intent);
    }
}
