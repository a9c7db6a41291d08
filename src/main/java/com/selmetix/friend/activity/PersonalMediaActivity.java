/*
 * Shows a media list, fetched without a user id, in a three-column grid with pull-to-refresh. A
 * pull or a DeleteRefreshEvent delivered on the main thread reloads it from page one. onCreate
 * registers with EventBus and onDestroy unregisters, which limits event delivery to the activity's
 * lifetime. The presenter returns pages through getMediaList, which replaces or extends mediaList,
 * the list object the adapter also holds.
 */
package com.selmetix.friend.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.belrovio.base.Configs;
import cn.belrovio.leancloud.event.DeleteRefreshEvent;
import cn.belrovio.widget.utils.LogUtils;

import com.selmetix.friend.R;
import com.selmetix.friend.adapter.ChatMediaItemAdapter;
import com.selmetix.friend.base.BaseActivity;
import com.selmetix.friend.presenter.contract.IPersonMediaPresenter;
import com.selmetix.friend.presenter.implement.PersonMediaPresenter;
import com.selmetix.friend.presenter.model.MyMediaEntity;
import com.selmetix.friend.presenter.view.PersonMediaView;
import com.selmetix.friend.widget.HeaderRecyclerView;
import com.selmetix.friend.widget.listview.PtrClassicFrameLayout;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PersonalMediaActivity extends BaseActivity implements PtrHandler,
        PersonMediaView {

    private IPersonMediaPresenter presenter;

    private Context mContext;

    @BindView(R.id.fragment_list_view)
    HeaderRecyclerView recyclerView;
    @BindView(R.id.fragment_list_frame)
    PtrClassicFrameLayout frameLayout;

    private String TAG = PersonalMediaActivity.class.getSimpleName();

    private GridLayoutManager layoutManager;

    private ChatMediaItemAdapter mAdapter;
    private List<MyMediaEntity.RowsBean> mediaList = new ArrayList<>();

    //当前第一个可见视频位置
    public static int firstItemPosition = 0;

    private int currentPage = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_media_layout);
        ButterKnife.bind(this);
        mContext = this;
        initStatusBar(mContext);
        initBackBtn();
        initTitle();
        setImmersiveStatusBarWhite();
        // Paired with the unregister in onDestroy; without that call the activity would stay
        // registered after destruction.
        EventBus.getDefault().register(this);
        presenter = new PersonMediaPresenter(this, mContext);
        presenter.getMediaList(currentPage, true);
        // Three items per row.
        layoutManager = new GridLayoutManager(mContext,3);
        recyclerView.setLayoutManager(layoutManager);
        mAdapter = new ChatMediaItemAdapter(this, mediaList,null);
        recyclerView.setAdapter(mAdapter);
        frameLayout.setPtrHandler(this);
        frameLayout.setLastUpdateTimeRelateObject(this);
        initListener();
    }

    //初始化监听
    private void initListener() {
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {

            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // Resetting no-more lets paging start over. Page one is requested with the refresh flag,
        // so the result replaces the list.
        mAdapter.setNoMore(false);
        currentPage = 1;
        presenter.getMediaList(currentPage, true);
    }

    @Override
    public void getMediaList(MyMediaEntity entity, Boolean isRefresh) {
        // Stops the pull animation on any result.
        if (frameLayout.isRefreshing()) {
            frameLayout.refreshComplete();
        }
        int nums = entity.getRows().size();

        // An empty page that would be appended is not skipped here, so the flags below are still
        // updated for it.
        if (isRefresh) {
            mediaList.clear();
            mediaList.addAll(entity.getRows());
        } else {

            mediaList.addAll(entity.getRows());
        }

        // A page with fewer rows than Configs.pageLimit marks the last page.
        if (nums < Configs.pageLimit) {
            mAdapter.setNoMore(true);
        }
        mAdapter.setLoading(false);
        LogUtils.d(TAG, "getMediaList " + mediaList.size());
        mAdapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DeleteRefreshEvent event) {
        LogUtils.d(TAG, "DeleteRefreshEvent event");
        currentPage = 1;
        mediaList.clear();
        mAdapter.notifyDataSetChanged();
        presenter.getMediaList(currentPage, true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
