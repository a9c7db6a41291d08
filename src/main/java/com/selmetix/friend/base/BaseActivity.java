/*
 * Gives every screen shared helpers that a subclass calls after its own setContentView: title bar
 * setup, status bar handling, a lazily built loading dialog, message dialogs and permission
 * requests. setContentView runs ButterKnife binding right after inflating, so annotated fields are
 * ready as soon as it returns. The BaseView callbacks route request progress and failures into the
 * same dialog and toasts, so presenters can drive any subclass.
 */
package com.selmetix.friend.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;

import cn.belrovio.okhttp.CommonUtil;
import cn.belrovio.widget.listener.OnCommonDialogListener;
import cn.belrovio.widget.view.AlertDialogUtils;
import cn.belrovio.widget.view.BaseView;
import cn.belrovio.widget.view.CommonDialog;

import com.selmetix.friend.R;
import com.selmetix.friend.base.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 所有页面的基类：标题栏（返回键、标题）、沉浸式状态栏、加载框、提示框、动态权限，以及 BaseView 的默认处理
 */
public class BaseActivity extends AppCompatActivity implements BaseView {

    /**
     * Built on the first showLoadingDialog and reused after that, so show and dismiss act on one
     * instance.
     */
    private ProgressDialog loadingDialog;

    /**
     * Binds the page's @BindView fields and @OnClick methods to the new layout.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Binding must follow the inflate, or no views would be found; only this layout-id
        // overload binds.
        ButterKnife.bind(this);
    }

    /**
     * 显示标题栏的返回键，点击返回上一页
     */
    public void initBackBtn() {
        // back_btn must exist in the page layout, or findViewById returns null and the next line
        // throws.
        View backBtn = findViewById(R.id.back_btn);
        backBtn.setVisibility(View.VISIBLE);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * 显示标题栏标题（文字写在各页面布局的 title_tv 中）
     */
    public void initTitle() {
        findViewById(R.id.title_tv).setVisibility(View.VISIBLE);
    }

    /**
     * Pushes the status_bar title layout down by the system status bar height, for layouts drawn
     * under an immersive status bar.
     */
    public void initStatusBar(Context context) {
        View statusBar = findViewById(R.id.status_bar);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) statusBar.getLayoutParams();
        // Sets only a top margin and zeroes the others; e.g. a 72-pixel status bar gives a
        // 72-pixel top margin.
        params.setMargins(0, CommonUtil.getStatusBarHeight(context), 0, 0);
        statusBar.setLayoutParams(params);
    }

    /**
     * 沉浸式状态栏：内容延伸到透明状态栏下，状态栏图标为深色（适合白色页面）
     */
    public void setImmersiveStatusBarWhite() {
        // LAYOUT_FULLSCREEN lets content draw under the status bar, so a layout must leave room
        // itself, as initStatusBar does for status_bar.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
    }

    public void showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = AlertDialogUtils.createPd(this);
            loadingDialog.setMessage("加载中...");
        }
        // Repeated calls just show the same dialog and keep no count, so one dismiss closes it for
        // every caller.
        loadingDialog.show();
    }

    public void dismissLoadingDialog() {
        // Does nothing if the dialog was never built or is already hidden.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * 单按钮（确定）提示框
     */
    public void showDialog(String msg) {
        new CommonDialog(this, msg, null, null).show();
    }

    /**
     * Explains why the permissions are needed; on 确定 asks the system for them, and the answer
     * arrives in onRequestPermissionsResult with requestCode.
     */
    public void initPermission(final String[] permissions, String title, String msg, final int requestCode) {
        // Title and message are joined by a newline; cancel does nothing, so no permission result
        // arrives in that case.
        CommonDialog dialog = new CommonDialog(this, title + "\n" + msg, "确定", "取消");
        dialog.setCommonDialogListener(new OnCommonDialogListener() {
            @Override
            public void selectSure() {
                ActivityCompat.requestPermissions(BaseActivity.this, permissions, requestCode);
            }

            @Override
            public void selectCancel() {
            }
        });
        dialog.show();
    }

    /**
     * Asks for those of the permissions not granted yet, with request code 0.
     */
    public void checkPermissions(String[] permissions) {
        // e.g. asking for fine and coarse location with only coarse granted requests fine alone.
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        // With everything granted, no request is made and onRequestPermissionsResult never runs.
        if (!missing.isEmpty()) {
            ActivityCompat.requestPermissions(this, missing.toArray(new String[0]), 0);
        }
    }

    @Override
    public void loading(String msg) {
        // The message is ignored; the dialog always shows its fixed loading text.
        showLoadingDialog();
    }

    /**
     * 接口返回失败：关闭加载框并提示服务端信息
     */
    @Override
    public void error(String msg, int errorCode) {
        dismissLoadingDialog();
        ToastUtils.show(this, msg);
    }

    @Override
    public void dismissDialog() {
        dismissLoadingDialog();
    }

    /**
     * 网络请求失败：关闭加载框并提示
     */
    @Override
    public void toast() {
        dismissLoadingDialog();
        ToastUtils.show(this, "网络异常，请稍后重试");
    }
}
