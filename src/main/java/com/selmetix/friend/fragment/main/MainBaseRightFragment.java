/*
 * Shows one feed item, a user's photo or video with their name, age and a label from the stars
 * table, and lets the viewer type messages about it. newInstance stores the item in the arguments.
 * onCreateView binds the views and creates the presenter, and onActivityCreated reads the item
 * back and fills the views in initView. Video URLs resolved by the presenter arrive through the
 * getVideoFile callbacks and are cached in RightFragments.urlHashMap, keyed by the item, so that
 * playVideo and initView can reuse them. Becoming visible starts a timer, and each sent message
 * carries its elapsed seconds plus the play-finished flag; hiding or pausing releases every
 * player. Long presses open a dialog whose report or dislike choices ask MainActivity to remove
 * the page.
 */
package com.selmetix.friend.fragment.main;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.belrovio.okhttp.CommonUtil;
import cn.belrovio.okhttp.glide.GlideUtils;
import cn.belrovio.utils.TextUtil;
import cn.belrovio.widget.HateDialog;
import cn.belrovio.widget.edittext.CleanableEditText;
import cn.belrovio.widget.listener.OnSelectListener;
import cn.belrovio.widget.utils.LogUtils;
import cn.jzvd.OnVideoLongListener;
import cn.jzvd.VideoFinishListener;

import com.makeramen.roundedimageview.RoundedImageView;
import com.selmetix.friend.R;
import com.selmetix.friend.activity.MainActivity;
import com.selmetix.friend.activity.MediaDetailActivity;
import com.selmetix.friend.activity.PersonInfoActivity;
import com.selmetix.friend.adapter.BaseMainFragAdapter;
import com.selmetix.friend.presenter.implement.BaseFragmentPresenter;
import com.selmetix.friend.presenter.model.LeftChatEntity;
import com.selmetix.friend.presenter.view.BaseFragmentView;
import com.selmetix.friend.socket.model.LeftMsgEntity;
import com.selmetix.friend.socket.model.MainFragEntity;
import com.selmetix.friend.socket.model.RightMediaEntity;
import com.selmetix.friend.socket.model.event.EventUtils;
import com.selmetix.friend.utils.AgeUtil;
import com.selmetix.friend.utils.NavigationBarUtils;
import com.selmetix.friend.utils.RealNameUtils;
import com.selmetix.friend.utils.VideoUtils;
import com.selmetix.friend.videoview.MyVideoPlayer;

import java.util.ArrayList;

public class MainBaseRightFragment extends Fragment implements
        BaseFragmentView, OnVideoLongListener, View.OnLongClickListener, VideoFinishListener, OnSelectListener {
    private View rootView;
    private String TAG = MainBaseRightFragment.class.getSimpleName();
    private Context mContext;
    @BindView(R.id.video_view)
    MyVideoPlayer niceVideoPlayer;

    @BindView(R.id.image_view_big)
    ImageView imageViewBig;

    @BindView(R.id.editText)
    CleanableEditText editText;

    @BindView(R.id.image_view)
    RoundedImageView imageView;

    @BindView(R.id.title_tv)
    TextView titleTv;

    @BindView(R.id.content_tv)
    TextView contentTv;


    @BindView(R.id.recycler_view)
    ListView recyclerView;

    @BindView(R.id.blank_view)
    View blankView;

    @BindView(R.id.person_info)
    RelativeLayout personInfoLayout;

    private BaseMainFragAdapter adapter;
    private ArrayList<LeftChatEntity> chatList = new ArrayList<>();
    private RightMediaEntity fragEntity;
    /**
     * Indexed directly by getExtra().getAstro() in initView, so that value must lie between 0 and
     * 12; anything else throws ArrayIndexOutOfBoundsException.
     */
    private String[] stars = {"摩羯", "水瓶", "双鱼", "白羊", "金牛", "双子", "巨蟹", "狮子", "处女", "天秤", "天蝎", "射手", "摩羯"};
    private int screenWidth = 0, screenHeight = 0;
    private BaseFragmentPresenter presenter;
    private HateDialog hateDialog;


    public Boolean getShow() {
        return isShow;
    }

    public void setShow(Boolean show) {
        isShow = show;
    }

    private Boolean isShow = true;


    public RightMediaEntity getFragEntity() {
        return fragEntity;
    }

    /**
     * The entity travels in the arguments under the key "data", which onActivityCreated reads
     * back. Because arguments survive fragment re-creation, the item is restored without calling
     * this factory again.
     */
    public static MainBaseRightFragment newInstance(RightMediaEntity entity) {
        MainBaseRightFragment fragment = new MainBaseRightFragment();
        Bundle args = new Bundle();
        args.putSerializable("data", entity);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Binding must follow inflation and come before any use of the @BindView fields. The
        // presenter gets this fragment as its view, so its results come back through the callbacks
        // below.
        rootView = inflater.inflate(R.layout.main_right_fragment_layout, container, false);
        mContext = getContext();
        ButterKnife.bind(this, rootView);
        screenWidth = CommonUtil.getScreenWidth(mContext);
        screenHeight = CommonUtil.getScreenHeight(mContext);
        presenter = new BaseFragmentPresenter(this, mContext);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // No request answers into the view once it is gone.
        presenter.cancelDisposable();
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle args = getArguments();
        // Without arguments the fragment stays blank: fragEntity remains null and initView is
        // skipped.
        if (args != null) {
            fragEntity = (RightMediaEntity) args.getSerializable("data");
            initView();
            LogUtils.d(TAG, "MainBaseRightFragment fragEntity" + fragEntity.toString());
        }
    }

    /**
     * Two fragments match when their entities share the same _id. Both must already hold an
     * entity, or getFragEntity().get_id() throws NullPointerException.
     */
    public boolean equal(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        MainBaseRightFragment other = (MainBaseRightFragment) obj;
        return getFragEntity().get_id().equals(other.getFragEntity().get_id());
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogUtils.d(TAG, "VerticalViewPagerRightAdapter isVisibleToUser isVisibleToUser" + isVisibleToUser +
                " fragEntity" + fragEntity + "  ");
        // beginTimes marks when the page became visible, and goSearch measures elapsed seconds
        // from it. Going hidden pauses the current player and then releases all players, as
        // onPause does.
        if (isVisibleToUser) {
            beginTimes = System.currentTimeMillis();
        } else {
            if (niceVideoPlayer != null) {
                MyVideoPlayer.goOnPlayOnPause();
            }
            MyVideoPlayer.releaseAllVideos();
        }
    }


    private void initView() {
        titleTv.setText(fragEntity.getUser().getNickname());
        int age = AgeUtil.getAge(fragEntity.getUser().getBirthday());
        // Example: age 25 and astro 3 give the text "25，" followed by stars[3] and the suffix.
        String content = age + "，" + stars[fragEntity.getUser().getExtra().getAstro()] + "座";
        contentTv.setText(content);
        // Gender 1 and any unknown value use the man placeholder while the avatar loads or fails
        // to load; only 2 uses the woman placeholder.
        if (fragEntity.getUser().getGender() == 1) {
            GlideUtils.showGlideUrlImage(mContext, fragEntity.getUser().getAvatar(), R.mipmap.man_default, imageView);
        } else if (fragEntity.getUser().getGender() == 2) {
            GlideUtils.showGlideUrlImage(mContext, fragEntity.getUser().getAvatar(), R.mipmap.woman_default, imageView);
        } else {
            GlideUtils.showGlideUrlImage(mContext, fragEntity.getUser().getAvatar(), R.mipmap.man_default, imageView);
        }
        LogUtils.d(TAG, "MainBaseRightFragment fragEntity" + fragEntity.toString());
        // Type 0 is shown as a still image that opens the dialog on long press; every other type
        // is treated as video.
        if (fragEntity.getType() == 0) {
            niceVideoPlayer.setVisibility(View.GONE);
            imageViewBig.setVisibility(View.VISIBLE);
            imageViewBig.setOnLongClickListener(this);
            GlideUtils.showGlideUrlImageSmall(mContext, fragEntity.getMedia().getUrl(), imageViewBig);
        } else {
            // A URL already resolved for this entity lets the player be set up at once, without
            // starting it. Otherwise only the thumbnail is set as the cover, and resolving waits
            // for playVideo.
            if (!TextUtil.isEmpty(RightFragments.urlHashMap.get(fragEntity))) {
                String netFileUrl = RightFragments.urlHashMap.get(fragEntity);
                imageViewBig.setVisibility(View.GONE);
                niceVideoPlayer.setVisibility(View.VISIBLE);
                niceVideoPlayer.setVideoLongListener(this);
                niceVideoPlayer.setListener(this);
                VideoUtils.getPlayTime(Uri.parse(netFileUrl).toString());
                niceVideoPlayer.setImageUrl(netFileUrl);
                niceVideoPlayer.setUp(netFileUrl, null);
            } else {
                niceVideoPlayer.setImageUrl(fragEntity.getMedia().getThumbnail());
            }
        }
        // The list is rebuilt from scratch so that running initView again does not duplicate the
        // description. Type 0 rows come from the item, and type 1 rows come from messages sent in
        // goSearch.
        chatList.clear();
        if (!TextUtil.isEmpty(fragEntity.getDesc())) {
            chatList.add(new LeftChatEntity(0, fragEntity.getDesc()));
        }
        adapter = new BaseMainFragAdapter(mContext, chatList);
        recyclerView.setAdapter(adapter);
        editText.setOnEditorActionListener((TextView v, int actionId, KeyEvent event) -> {
            // Enter arrives as IME_NULL with a key event, so requiring ACTION_DOWN sends once per
            // key press rather than again on key up. Soft-keyboard actions come with a null event.
            // Returning false leaves the action unhandled, as happens when the input is empty.
            if ((actionId == EditorInfo.IME_ACTION_SEARCH ||
                    actionId == EditorInfo.IME_NULL ||
                    actionId == EditorInfo.IME_ACTION_DONE)
                    && (event == null || event.getAction() == KeyEvent.ACTION_DOWN)) {
                return goSearch(fragEntity);
            }
            return false;
        });
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // The result is not checked here; only the profile click below depends on
                    // getRealName returning true.
                    RealNameUtils.getRealName(mContext);
                }
            }
        });
        personInfoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The profile opens only when getRealName returns true, and the user id is passed
                // as UserId with anonymous set to false.
                if (RealNameUtils.getRealName(mContext)) {
                    Intent intent = new Intent();
                    intent.setClass(mContext, PersonInfoActivity.class);
                    intent.putExtra("UserId", fragEntity.getUser().get_id());
                    intent.putExtra("anonymous", false);
                    mContext.startActivity(intent);
                }
            }
        });
    }

    /**
     * Only video items (type 1) act. A cached URL is set up and started at once; otherwise the
     * presenter is asked to resolve the media URL. The getVideoFile callbacks below are where a
     * resolved URL is set up and cached.
     */
    public void playVideo() {
        if (fragEntity != null && fragEntity.getType() == 1) {
            if (!TextUtil.isEmpty(RightFragments.urlHashMap.get(fragEntity))) {
                String netFileUrl = RightFragments.urlHashMap.get(fragEntity);
                niceVideoPlayer.setVisibility(View.VISIBLE);
                imageViewBig.setVisibility(View.GONE);
                niceVideoPlayer.setImageUrl(netFileUrl);
                niceVideoPlayer.setUp(netFileUrl, null);
                niceVideoPlayer.setVideoLongListener(this);
                niceVideoPlayer.setListener(this);
                LogUtils.d(TAG, "niceVideoPlayer  playVideo niceVideoPlayer");
                niceVideoPlayer.start();
            } else {
                presenter.getVideoFile(fragEntity.getMedia().getUrl(), true);
            }
            LogUtils.d(TAG, "onResume onResume VideoResume RightFragmentsxxx  " + niceVideoPlayer.getVideoUrl());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing the current player before releasing all of them mirrors the hidden branch of
        // setUserVisibleHint.
        if (null != niceVideoPlayer) {
            MyVideoPlayer.goOnPlayOnPause();
        }
        MyVideoPlayer.releaseAllVideos();
    }


    /**
     * Trims the input first. Blank text shows a toast and returns false, so the editor action is
     * not consumed.
     */
    private Boolean goSearch(RightMediaEntity entity) {
        String inputStr = editText.getText().toString().trim();
        if (TextUtil.isEmpty(inputStr)) {
            Toast.makeText(mContext, "请输入打招呼消息", Toast.LENGTH_SHORT).show();
            return false;
        }
        LogUtils.d(TAG, "SearchActivity initView" + inputStr);
        goSearch(inputStr, entity);
        return true;
    }

    /**
     * Adds the sent text as a type 1 row, refreshes the list, clears the box, and fires the chat
     * event with the whole seconds since beginTimes. Example: visible at 10,000 ms and sent at
     * 35,500 ms gives 25,500 / 1000 = 25, truncated by integer division.
     */
    private void goSearch(String str, RightMediaEntity entity) {
        chatList.add(new LeftChatEntity(1, str));
        adapter.notifyDataSetChanged();
        editText.setText("");
        EventUtils.rightChatEvent(str, entity, (int) ((System.currentTimeMillis() - beginTimes) / 1000), isFinish);
    }


    private long beginTimes = 0;

    /**
     * Opens MediaDetailActivity with the item under "Entity". It relies on mContext, which is set
     * in onCreateView.
     */
    protected void onItemClick(MainFragEntity result) {
        Intent intent = new Intent();
        intent.putExtra("Entity", result);
        intent.setClass(mContext, MediaDetailActivity.class);
//通过Intent传递参数
        mContext.startActivity(intent);
    }

    /**
     * Sizes blankView from noTipsHeight, adding the navigation bar height when
     * MainActivity.isAllScreen is set. Example: noTipsHeight 120 and a bar of 96 give 216, and 120
     * alone otherwise.
     */
    public void refreshOpen(int noTipsHeight) {
        int virtualBarHeigh = NavigationBarUtils.getVirtualBarHeigh(mContext);
        if (MainActivity.isAllScreen) {
            CommonUtil.setLinearLayoutParams(blankView, 0, virtualBarHeigh + noTipsHeight);
        } else {
            CommonUtil.setLinearLayoutParams(blankView, 0, noTipsHeight);
        }
        LogUtils.d(TAG, "refreshOpen refreshOpen " + MainActivity.isAllScreen + "  "
                + blankView + "     " + noTipsHeight);
    }

    /**
     * Resets blankView using 60 dp converted to pixels, so the result depends on screen density.
     */
    public void refreshClose() {
        int itemHeight = CommonUtil.dip2px(mContext, 60);
        CommonUtil.setLinearLayoutParams(blankView, 0, itemHeight);
    }

    /**
     * Sent with every message: 0 until playFinish sets it to 1, and nothing here sets it back.
     */
    private int isFinish = 0;

    @Override
    public void loading(String msg) {

    }

    @Override
    public void error(String msg, int code) {

    }

    /**
     * Handles a resolved URL without autoplay. It swaps the still image for the player, sets the
     * player up, and caches the URL under fragEntity so that playVideo and initView can reuse it.
     */
    @Override
    public void getVideoFile(String mediaUrl, String url) {
        imageViewBig.setVisibility(View.GONE);
        niceVideoPlayer.setVisibility(View.VISIBLE);
        Uri uri = Uri.parse(url);
        LogUtils.d(TAG, "NormalVideoHolder url= " + url);
        niceVideoPlayer.setImageUrl(url);
        niceVideoPlayer.setUp(url, null);
        niceVideoPlayer.setVideoLongListener(this);
        niceVideoPlayer.setListener(this);

        RightFragments.urlHashMap.put(fragEntity, url);
    }

    /**
     * Same steps as the two-argument version, but it also starts playback.
     */
    @Override
    public void getVideoFile(String mediaUrl, String url, Boolean aBoolean) {
        imageViewBig.setVisibility(View.GONE);
        niceVideoPlayer.setVisibility(View.VISIBLE);
        Uri uri = Uri.parse(url);
        LogUtils.d(TAG, "NormalVideoHolder url= isPlay" + url);

        niceVideoPlayer.setImageUrl(url);
        niceVideoPlayer.setUp(url, null);
        niceVideoPlayer.setVideoLongListener(this);
        niceVideoPlayer.setListener(this);
        niceVideoPlayer.start();
        RightFragments.urlHashMap.put(fragEntity, url);
        LogUtils.d(TAG, "niceVideoPlayer  playVideo niceVideoPlayer getVideoFile");
    }

    @Override
    public void greetSuccess(LeftMsgEntity.HasMediaBean greetSuccess) {

    }


    @Override
    public void greetSuccess(LeftMsgEntity.HasMediaBean greetSuccess, int position) {

    }

    @Override
    public void dismissDialog() {

    }


    @Override
    //长按事件
    public boolean onLongClick(View v) {
        // Returning false reports the long click as not consumed.
        showHate();
        return false;
    }

    @Override
    public void clickLong() {
        showHate();
    }

    /**
     * The dialog is created on first use and then reused; this fragment receives its choices
     * through the OnSelectListener methods.
     */
    private void showHate() {
        if (hateDialog == null) {
            hateDialog = new HateDialog(mContext, "", 0);
            hateDialog.setOnSelectListener(this);
        }
        hateDialog.show();
    }

    @Override
    public void playFinish() {
        isFinish = 1;
    }

    /**
     * Reports the item with code 1; the page is removed later, in the submitReport callback.
     */
    @Override
    public void selectReport() {
        presenter.submitReport(fragEntity.get_id(), 1);
    }


    /**
     * Requires the host activity to be MainActivity, otherwise the cast throws ClassCastException.
     */
    @Override
    public void submitReport() {
        ((MainActivity) getActivity()).setRightRemove();
    }

    @Override
    public void selectCancel() {

    }

    @Override
    public void selecNoLike() {
        // Hides the page as a report does, without reporting it.
        ((MainActivity) getActivity()).setRightRemove();
    }

    @Override
    public void toast() {

    }
}
