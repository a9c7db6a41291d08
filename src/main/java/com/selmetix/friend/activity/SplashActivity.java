/*
 * Runs the launch screen. It reads a per-version first-run flag and requests location permissions;
 * once they are granted, it starts the hand-off at once in debug builds or after a two-second
 * delay. The skip button or a tap on the splash area can cut that delay short. The hand-off
 * records the status bar height, then opens the main screen, or shows an agreement dialog on the
 * first run of a version when the guide is enabled. Agreeing in either dialog saves the flag and
 * opens the main screen; declining the first dialog opens a second one, and declining that closes
 * the splash.
 */
package com.selmetix.friend.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import cn.belrovio.okhttp.CommonUtil;
import cn.belrovio.base.Configs;
import cn.belrovio.utils.SharePreUtils;
import cn.belrovio.widget.listener.OnCommonDialog2Listener;
import cn.belrovio.widget.listener.OnCommonDialogListener;
import cn.belrovio.widget.utils.LogUtils;
import cn.jzvd.BarHeightUtils;

import com.smarx.notchlib.NotchScreenManager;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.inapp.InAppMessageManager;
import com.selmetix.friend.R;
import com.selmetix.friend.base.BaseActivity;
import com.selmetix.friend.base.ImApp;
import com.selmetix.friend.widget.FriendDialog;
import com.selmetix.friend.widget.FriendDialog2;

public class SplashActivity extends BaseActivity implements View.OnClickListener, OnCommonDialogListener, OnCommonDialog2Listener {
    private static final String TAG = "SplashActivity";
    public static final String UPDATE_STATUS_ACTION = "com.umeng.message.example.action.UPDATE_STATUS";

    private ImageView splashImage;
    private FrameLayout splashLayout;
    private TextView skipBtn;

    private Context mContext;

    private boolean isFirstRun = true;
    private SharedPreferences preferences;
    /**
     * Preference key built from the version code, so each new version counts as a first run again;
     * version code 12 gives app_version_12.
     */
    private String falvFirstRun = "";

    /**
     * 动态权限请求码
     */
    public final int permissionsRequestCode = 1111;

    private FriendDialog dialog;
    private FriendDialog2 dialog2;

    /**
     * Removing this in skip, openShop and onDestroy stops a pending delayed startConfig once the
     * user has moved on or the screen is gone.
     */
    private Handler delayHander = new Handler();
    private Runnable delayRunnable = new Runnable() {
        @Override
        public void run() {
            startConfig();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        this.mContext = this;
        NotchScreenManager.getInstance().setDisplayInNotch(this);
        LogUtils.d(TAG, "getMainDensitySize" + CommonUtil.getScreenDensity(this));
        MobclickAgent.setScenarioType(mContext, MobclickAgent.EScenarioType.E_UM_NORMAL);
        // Must run before startConfig, which reads isFirstRun.
        getFirstConfig();
        initView();
        checkPermissions(ImApp.locationPermission);

        // If both of the first two location permissions are already granted, the hand-off starts
        // here. Otherwise it waits for onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(this, ImApp.locationPermission[0]) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, ImApp.locationPermission[1]) == PackageManager.PERMISSION_GRANTED) {
            startLogin();
        }
    }

    private void startLogin() {
        if (Configs.DEBUG) {
            startConfig();
        } else {
            delayHander.postDelayed(delayRunnable, 2000);
        }
    }

    private void initView() {
        skipBtn = (TextView) findViewById(R.id.skip_btn);
        skipBtn.setOnClickListener(this);
        splashLayout = (FrameLayout) findViewById(R.id.splash_layout);
        splashLayout.setOnClickListener(this);
        splashImage = (ImageView) findViewById(R.id.splash_image);
        splashImage.setOnClickListener(this);

        dialog = new FriendDialog(mContext, "同意", "不同意");

        dialog2 = new FriendDialog2(mContext, "同意并继续使用", "退出应用 >");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull
            String[] permissions, @NonNull
                                                   int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        LogUtils.d(TAG, "onRequestPermissionsResult requestCode" + requestCode);
        if (requestCode == permissionsRequestCode) {
            //6.0才用动态权限
            if (Build.VERSION.SDK_INT >= 23) {
                if (grantResults.length > 0) {
                    for (int i = 0; i < grantResults.length; i++) {
                        // Any denied entry closes the splash screen for this request code.
                        if (grantResults[i] == -1) {//-1已被拒绝$ 0已授权
                            finish();
                        }
                    }
                }
            }


        } else if (requestCode == 0) {
            if (Build.VERSION.SDK_INT >= 23) {
                if (grantResults.length > 0) {
                    boolean loginStarted = false;
                    // loginStarted limits startLogin to one call per result even when several
                    // permissions are granted. Each denied entry still shows the explanatory
                    // dialog.
                    for (int i = 0; i < grantResults.length; i++) {
                        if (grantResults[i] == -1) {//-1已被拒绝$ 0已授权
                            showDialog("定位需要开启位置权限");
                        } else if (grantResults[i] == 0 && !loginStarted) {//0未被拒绝 自动运行
                            LogUtils.d(TAG, "onRequestPermissionsResult requestCode" + requestCode);
                            loginStarted = true;
                            startLogin();
                        }
                    }
                }
            }
        }
    }

    private void testStartConfig() {
        InAppMessageManager inAppMessageClient = InAppMessageManager.getInstance(this);
        //打开应用内消息SDK调试模式
        inAppMessageClient.setInAppMsgDebugMode(true);
        //设置应用内消息主界面路径
        inAppMessageClient.setMainActivityPath(Configs.activity.configPath);
    }


    private void startConfig() {

        int height = CommonUtil.getStatusBarHeight(mContext);


        BarHeightUtils.setHeight(mContext, height);


        SharePreUtils.setSharePreferencee(SplashActivity.this, SharePreUtils.statusBarHeight, SharePreUtils.Key.statusHeight, CommonUtil.getStatusBarHeight(SplashActivity.this));

        // The dialog answers through selectSure or selectCancel, and the splash stays open until
        // then.
        if (Configs.FIRST_GUIDE && isFirstRun) {
            dialog.show();
            dialog.setCommonDialogListener(this);
        } else {
            openMainActivity();
            finish();
        }
    }


    /**
     * 获取Manifest中的meta-data值
     *
     * @param context
     * @param metaKey
     * @return
     */
    public static String getAppMetaData(Context context, String metaKey) {
        // Returns null for a null context, an empty key, a missing metadata bundle, a missing key
        // or an unknown package.
        if (context == null || TextUtils.isEmpty(metaKey)) {
            return null;
        }
        String resultData = null;
        try {
            PackageManager packageManager = context.getPackageManager();
            if (packageManager != null) {
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                if (applicationInfo != null) {
                    if (applicationInfo.metaData != null) {
                        resultData =
                                applicationInfo.metaData.getString(metaKey);
                    }
                }

            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return resultData;
    }


    private void openLoginActivity() {
        Intent intent = new Intent();
        intent.setClass(this, LoginActivity.class);
        startActivity(intent);
    }

    private void openMainActivity() {
        Intent intent = new Intent();
        intent.setClass(this, MainActivity.class);
        // Opened with FLAG_ACTIVITY_NEW_TASK; startConfig finishes the splash right after.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * 保存当前版本的首次运行标记
     */
    private void saveFirstConfig() {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(falvFirstRun, false);
        // commit writes synchronously, so the flag is stored before the main screen starts.
        editor.commit();
    }

    /**
     * 读取当前版本是否首次运行
     */
    private void getFirstConfig() {
        preferences = getSharedPreferences("qft_pay_first_config", Context.MODE_PRIVATE);
        falvFirstRun = "app_version_" + CommonUtil.getVersionCode(mContext);
        // Defaults to true when the key is absent, that is, on the first launch of this version
        // code.
        isFirstRun = preferences.getBoolean(falvFirstRun, true);
    }

    @Override
    public void onClick(View v) {
        // Only the skip button and the splash layout are handled. Taps on the splash image fall to
        // default and do nothing.
        switch (v.getId()) {
            case R.id.skip_btn:
                skip();
                break;
            case R.id.splash_layout:
                openShop();
                break;
            default:
                break;
        }
    }

    private void skip() {
        delayHander.removeCallbacks(delayRunnable);
        startConfig();
    }

    private void openShop() {
        // Like openMainActivity, but qft_main_config is set to qft_main_shop and the delayed
        // hand-off is cancelled first, so the agreement dialog is not shown on this path.
        delayHander.removeCallbacks(delayRunnable);

        Intent intent = new Intent();
        intent.setClass(this, MainActivity.class);
        intent.putExtra("qft_main_config", "qft_main_shop");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    public void selectSure() {
        // Agreeing stores the flag, so the guide dialog is not shown again for this version.
        saveFirstConfig();
        Log.d(TAG, "aaa selectSure");
        Intent intent = new Intent();
        intent.setClass(mContext, MainActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void selectCancel() {
        // Declining the first dialog does not save the flag; the second dialog gives a last
        // choice.
        dialog2.show();
        dialog2.setCommonDialogListener(this);
    }


    @Override
    public void selectSure2() {
        Log.d(TAG, "aaa selectSure2");
        saveFirstConfig();
        Intent intent5 = new Intent(this, MainActivity.class);
        startActivity(intent5);
        finish();
    }

    @Override
    public void selectCancel2() {
        Log.d(TAG, "aaa selectCancel2");
        Log.d(TAG, "aaa selectCancel");
        // Leaving without agreement keeps isFirstRun true, so the next launch of this version asks
        // again.
        finish();
    }

    @Override
    protected void onDestroy() {
        // Cancels a pending delayed hand-off before the activity is destroyed.
        delayHander.removeCallbacks(delayRunnable);
        super.onDestroy();
    }
}
