/*
 * Base for tab pages that builds the view in a fixed order and holds back one load until the page
 * is both created and shown. onCreateView inflates the layout, calls injectPresenter, initView and
 * initData, marks the view as created and then tries the deferred load. setUserVisibleHint tries
 * the load again on each visibility change. Two flags let onLazyLoad run at most once per
 * instance, whichever of the two calls comes last.
 */
package com.selmetix.friend.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import cn.belrovio.okhttp.CommonUtil;
import cn.belrovio.widget.view.BaseView;
import cn.belrovio.widget.view.CommonDialog;

import com.selmetix.friend.R;
import com.selmetix.friend.base.utils.ToastUtils;

/**
 * Tab fragment base: inflates attachLayoutId(), then runs injectPresenter, initView and initData;
 * onLazyLoad runs once, the first time the created fragment is visible to the user.
 */
public abstract class LazyLoadFragment extends Fragment implements BaseView {

    /**
     * Stays false until onCreateView has bound the views, so an early visibility hint cannot start
     * onLazyLoad.
     */
    private boolean viewCreated;
    /**
     * Set before onLazyLoad runs, so later hints and view recreations never call it again.
     */
    private boolean lazyLoaded;

    protected abstract int attachLayoutId();

    protected abstract void injectPresenter();

    protected abstract void initView(View view, Bundle savedInstanceState);

    protected abstract void initData();

    public abstract void onLazyLoad();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(attachLayoutId(), container, false);
        // The presenter exists before initView and initData run, so both may use it.
        injectPresenter();
        initView(view, savedInstanceState);
        initData();
        viewCreated = true;
        // Covers the case where the page was already marked visible before its view existed.
        lazyLoad();
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        lazyLoad();
    }

    private void lazyLoad() {
        // All three must hold: a hint of true that arrives before onCreateView is skipped here,
        // and the load then starts from onCreateView instead.
        if (viewCreated && getUserVisibleHint() && !lazyLoaded) {
            lazyLoaded = true;
            onLazyLoad();
        }
    }

    /**
     * 状态栏占位：标题栏 status_bar 下移一个状态栏高度
     */
    public void initStatusBar(View view, Context context) {
        View statusBar = view.findViewById(R.id.status_bar);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) statusBar.getLayoutParams();
        params.setMargins(0, CommonUtil.getStatusBarHeight(context), 0, 0);
        statusBar.setLayoutParams(params);
    }

    /**
     * 单按钮（确定）提示框
     */
    public void showDialog(String msg) {
        new CommonDialog(getContext(), msg, null, null).show();
    }

    /**
     * The loading dialog belongs to the host page.
     */
    @Override
    public void loading(String msg) {
        ((BaseActivity) getActivity()).showLoadingDialog();
    }

    @Override
    public void dismissDialog() {
        ((BaseActivity) getActivity()).dismissLoadingDialog();
    }

    @Override
    public void error(String msg, int errorCode) {
        ToastUtils.show(msg);
    }

    @Override
    public void toast() {
        ToastUtils.show("网络异常，请稍后重试");
    }
}
