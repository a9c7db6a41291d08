/*
 * Shows the about page with a back button, a title, an immersive white status bar and the app's
 * version name read through CommonUtil.
 */
package com.selmetix.friend.activity.setting;

import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.belrovio.okhttp.CommonUtil;

import com.selmetix.friend.R;
import com.selmetix.friend.base.BaseActivity;

/**
 * 关于我们：应用图标、名称和当前版本号
 */
public class AboutUsActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us_layout);
        initBackBtn();
        initTitle();
        // Must follow setContentView, because it looks up status_bar in the inflated layout.
        initStatusBar(this);
        setImmersiveStatusBarWhite();
        TextView versionTv = findViewById(R.id.version_tv);
        versionTv.setText("版本 " + CommonUtil.getVersionName(this));
    }
}
