/*
 * Shows a banner and a media chat list for one activity entry, and plays the video of the row that
 * rests fully at the top of the list once scrolling stops. onCreate wires the views and asks the
 * presenter for the banner data. When the launching intent carries an entry, it also asks for the
 * first page of media. The presenter answers through the getActivityShow, getMediaList and
 * getVideoFile callbacks. An idle scroll calls playVideo, which requests that row's video file;
 * getVideoFile then hands the returned path to the row's holder.
 */
package com.selmetix.friend.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.belrovio.base.Configs;
import cn.belrovio.okhttp.CommonUtil;
import cn.belrovio.widget.utils.LogUtils;

import com.selmetix.friend.R;
import com.selmetix.friend.adapter.ChatItemAdapter;
import com.selmetix.friend.base.BaseActivity;
import com.selmetix.friend.presenter.contract.ISecondFragPresenter;
import com.selmetix.friend.presenter.implement.SecondFragPresenter;
import com.selmetix.friend.presenter.model.ActivityShow;
import com.selmetix.friend.presenter.model.MediaEntity;
import com.selmetix.friend.presenter.model.MyMediaEntity;
import com.selmetix.friend.presenter.model.NicknameEntity;
import com.selmetix.friend.presenter.model.SecondGreet;
import com.selmetix.friend.presenter.view.SecondFragView;
import com.selmetix.friend.widget.HeaderRecyclerView;
import com.selmetix.friend.widget.listview.PtrClassicFrameLayout;
import com.selmetix.friend.widget.loader.GlideImageLoader;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.transformer.DefaultTransformer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SecondActivity extends BaseActivity implements SecondFragView, OnBannerListener {
    private String TAG = SecondActivity.class.getSimpleName();
    private ISecondFragPresenter presenter;
    @BindView(R.id.fragment_list_frame)
    PtrClassicFrameLayout frameLayout;
    @BindView(R.id.fragment_list_view)
    HeaderRecyclerView recyclerView;
    private View recycleHeader;
    private Banner banner;
    private Context mContext;
    /**
     * This is the same list instance given to ChatItemAdapter. getMediaList therefore changes it
     * in place and notifies the adapter, and playVideo indexes it by row position.
     */
    private List<MediaEntity> mediaList = new ArrayList<>();
    private ChatItemAdapter mAdapter;
    private String activityId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_second_layout);
        // Binding must follow setContentView, because the views are looked up in the window's
        // content.
        ButterKnife.bind(this);
        mContext = this;
        // A new screen has requested nothing yet.
        firstItemPosition = -1;
        initStatusBar(mContext);
        initBackBtn();
        // The presenter has to exist before the first request. The banner reply comes back through
        // getActivityShow.
        presenter = new SecondFragPresenter(this, mContext);
        presenter.getActivityShow();
        // Pull-to-refresh is switched off; getMediaList still ends a refresh if one is showing.
        frameLayout.setEnabled(false);
        if (getIntent() != null) {
            // The "Activity" extra carries the ListBean whose URL names the activity to show.
            listBean = (ActivityShow.ListBean) getIntent().getSerializableExtra("Activity");
        }
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        mAdapter = new ChatItemAdapter(this, mediaList, null);
        recyclerView.setAdapter(mAdapter);

        // The header is inflated with no parent so that getActivityShow can later attach it with
        // addHeaderView.
        recycleHeader = LayoutInflater.from(mContext).inflate(R.layout.fragment_second_header_view, null);
        banner = (Banner) recycleHeader.findViewById(R.id.banner);
        if (listBean != null) {
            Map urlMap = CommonUtil.urlSplit(listBean.getUrl());
            // The "id" entry of the split URL becomes activityId. It scopes the media request and
            // is passed on to the photo screen in submitPhoto.
            activityId = (String) urlMap.get("id");
            // true marks a refresh, so getMediaList replaces the list rather than appending to it.
            presenter.getMediaList(true, activityId);
        }
        initListener();
    }

    private int firstVisibleItem = 0;
    private int lastVisibleItem = 0;
    /**
     * This field is shared with playVideo, which reads positions from it outside the scroll
     * listener.
     */
    private LinearLayoutManager layoutManager;
    private ActivityShow.ListBean listBean;

    private void initListener() {
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Only the idle state starts playback, so a video is requested once a drag or
                // fling has fully stopped, not on every scroll frame.
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE://状态0 停止滑动
                        LogUtils.d(TAG, "CHECK_SCROLL_UP: " + RecyclerView.SCROLL_STATE_IDLE);
                        playVideo();
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING://状态1 拖拽中
                        LogUtils.d(TAG, "CHECK_SCROLL_UP: " + RecyclerView.SCROLL_STATE_DRAGGING);
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING://状态2 惯性滚动
                        LogUtils.d(TAG, "CHECK_SCROLL_UP: " + RecyclerView.SCROLL_STATE_SETTLING);
                        break;
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //dx横向滚动距离 dy 纵向滚动距离
                int firstItemPosition;
                int lastItemPosition;

                LinearLayoutManager linearManager = ((LinearLayoutManager) recyclerView.getLayoutManager());
                firstItemPosition = linearManager.findFirstCompletelyVisibleItemPosition();
                lastItemPosition = linearManager.findLastCompletelyVisibleItemPosition();
                int first = linearManager.findFirstVisibleItemPosition();
                int last = linearManager.findLastVisibleItemPosition();

                // Only the partly visible first and last positions are kept in fields; the
                // completely visible ones computed above stay local.
                firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();


            }
        });
    }

    private void playVideo() {
        int firstItemPositions;
        // A row counts only if it is fully on screen. For example, with rows 3 to 6 showing and
        // row 3 cut off at the top, the result is 4. If no row is complete, the result is
        // RecyclerView.NO_POSITION (-1).
        firstItemPositions = layoutManager.findFirstCompletelyVisibleItemPosition();
        LogUtils.d(TAG, "firstItemPositions onScrollChange zzzzz     " + firstItemPositions + " == " + firstItemPosition);

        // If the adapter's shared map holds no holder for this position, there is nothing to play
        // into, so no request is made.
        if (ChatItemAdapter.viewHashMap.get(firstItemPositions) == null) {
            return;
        } else {
            // Resting twice on row 4 requests its video only once: after the first stop
            // firstItemPosition is 4, so the second idle stop skips the request.
            if (firstItemPosition != firstItemPositions) {
                // The URL is read from mediaList at the same index as the row, through the entry's
                // major media.
                presenter.getVideoFile(mediaList.get(firstItemPositions).getMajor().getMedia().getUrl(), firstItemPositions);
                firstItemPosition = firstItemPositions;
            }
        }
        LogUtils.d(TAG, "firstItemPositions onScrollChange  " + firstItemPosition);
    }

    /**
     * Static, so the last requested position is shared across instances; onCreate resets it. -1
     * means nothing has been requested yet.
     */
    public static int firstItemPosition = -1;

    @Override
    public void update(String name) {

    }

    /**
     * 注意！！！ 头部需要适应状态栏的界面均需要初始化
     * 初始化原生状态栏View，在setContentView()之后调用
     */
    @Override
    public void initStatusBar(Context context) {
        // status_bar must sit directly inside a FrameLayout, because its params are cast to
        // FrameLayout.LayoutParams.
        LinearLayout statusBar = (LinearLayout) findViewById(R.id.status_bar);
        FrameLayout.LayoutParams margin = (FrameLayout.LayoutParams) statusBar.getLayoutParams();
        int statusBarHeight = CommonUtil.getStatusBarHeight(context);
        // The top margin equals the status bar height (for example, 72 px gives a 72 px margin),
        // so the header starts below the status bar.
        margin.setMargins(0, statusBarHeight, 0, 0);
        statusBar.setLayoutParams(margin);
    }

    @Override
    public void OnBannerClick(int position) {
    }

    @Override
    public void getFakeNameList(NicknameEntity nicknameEntity) {

    }

    @Override
    public void getGreetList(List<SecondGreet> list) {

    }

    @Override
    public void getMediaList(List<MediaEntity> lists, Boolean isRefresh) {
        // The refresh indicator is ended whichever page arrives, including an empty one.
        if (frameLayout.isRefreshing()) {
            frameLayout.refreshComplete();
        }
        LogUtils.d(TAG, "getMediaList " + lists.size());
        // An empty result leaves the list, the adapter's flags and the display unchanged.
        if (lists.size() == 0) {
            return;
        } else {
            // A refresh replaces the contents; otherwise the next page is appended after the rows
            // already shown.
            if (isRefresh) {
                mediaList.clear();
                mediaList.addAll(lists);
            } else {
                mediaList.addAll(lists);
            }

            // With a page limit of 20, for example, a page of 7 marks the end of the data, while a
            // full page of 20 does not.
            if (lists.size() < Configs.pageLimit) {
                mAdapter.setNoMore(true);
            }
            mAdapter.setLoading(false);
            LogUtils.d(TAG, "getMediaList " + mediaList.size());
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void getVideoFile(String url, String path, int position) {
        // The holder is looked up again when the file arrives. If none is registered for the
        // position by then, nothing plays.
        ChatItemAdapter.ViewHolder viewHolder = ChatItemAdapter.viewHashMap.get(position);
        if (viewHolder == null) {
            return;
        } else if (viewHolder instanceof ChatItemAdapter.LeftBViewHolder) {
            LogUtils.d(TAG, "firstItemPositions onScrollChange xxx  ");
            ((ChatItemAdapter.LeftBViewHolder) viewHolder).startPlay(path);
        } else if (viewHolder instanceof ChatItemAdapter.RightBViewHolder) {
            LogUtils.d(TAG, "firstItemPositions onScrollChange yyy  ");
            ((ChatItemAdapter.RightBViewHolder) viewHolder).startPlay(path);
        } else if (viewHolder instanceof ChatItemAdapter.LeftLViewHolder) {
            ((ChatItemAdapter.LeftLViewHolder) viewHolder).startPlay(path);
        } else if (viewHolder instanceof ChatItemAdapter.RightLViewHolder) {
            ((ChatItemAdapter.RightLViewHolder) viewHolder).startPlay(path);
        }
    }

    @Override
    public void getMyVideoList(MyMediaEntity myMediaEntity) {

    }

    @Override
    public void getActivityShow(ActivityShow activityShow){
        // The header is attached only when the banner data arrives, so the list has no header
        // until then.
        recyclerView.addHeaderView(recycleHeader);
        LogUtils.d(TAG,"getSquareList list getBannerList" + activityShow.getList());
        List<String> bannerList = new ArrayList<String>();
        // One banner image is added per ListBean, in list order.
        for (ActivityShow.ListBean list : activityShow.getList()) {
            bannerList.add(list.getImage());
        }
        // Pages change every 2000 ms, and taps go to OnBannerClick, which does nothing.
        banner.setImages(bannerList)
                .setDelayTime(2000)
                .setBannerAnimation(DefaultTransformer.class)
                .setImageLoader(new GlideImageLoader())
                .setOnBannerListener(this)
                .start();

    }
    /**
     * The generated binding attaches these ids to this method, so both buttons reach it through
     * one handler.
     */
    @OnClick({R.id.right_btn, R.id.submit_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // right_btn is bound but has no action.
            case R.id.right_btn:
                break;
            case R.id.submit_btn:
                submitPhoto();
                break;
        }
    }
    private void submitPhoto() {
        Intent intent = new Intent();
        intent.setClass(mContext, TakePhotoActivity.class);
        // These extras are read by TakePhotoActivity. activityId is null when the intent carried
        // no entry.
        intent.putExtra("type", 1);
        intent.putExtra("takingType", 0);
        intent.putExtra("menuType", 1);
        intent.putExtra("activityId",activityId);
        startActivity(intent);
    }
}
