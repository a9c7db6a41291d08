/*
 * Shows one page of the left feed in one of two modes, picked in onActivityCreated from the entry
 * that newInstance stored under "data". If that entry carries a non-empty media list, the page
 * lists greetings. Otherwise it shows one person's card: avatar, name, age and star sign, an image
 * or a video, and a field for typing a greeting. Local video paths are cached in
 * LeftFragments.urlHashMap, keyed by the entry, and the presenter's getVideoFile callbacks fill
 * that cache. Sent greetings, long-press reports and replies to greetings all go through the
 * presenter or EventUtils, and results come back through the BaseFragmentView callbacks below.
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.belrovio.okhttp.CommonUtil;
import cn.belrovio.okhttp.UserInfoShared;
import cn.belrovio.okhttp.UserInformation;
import cn.belrovio.okhttp.glide.GlideUtils;
import cn.belrovio.utils.ChatStateUtils;
import cn.belrovio.utils.TextUtil;
import cn.belrovio.widget.HateDialog;
import cn.belrovio.widget.edittext.CleanableEditText;
import cn.belrovio.widget.listener.OnSelectListener;
import cn.belrovio.widget.utils.LogUtils;
import cn.jzvd.OnVideoLongListener;
import cn.jzvd.VideoFinishListener;

import com.makeramen.roundedimageview.RoundedImageView;
import com.selmetix.friend.R;
import com.selmetix.friend.activity.ChatActivity;
import com.selmetix.friend.activity.MainActivity;
import com.selmetix.friend.activity.MediaDetailActivity;
import com.selmetix.friend.activity.PersonInfoActivity;
import com.selmetix.friend.adapter.BaseMainFragAdapter;
import com.selmetix.friend.adapter.HelloListAdapter;
import com.selmetix.friend.listener.HelloListener;
import com.selmetix.friend.presenter.implement.BaseFragmentPresenter;
import com.selmetix.friend.presenter.model.LeftChatEntity;
import com.selmetix.friend.presenter.view.BaseFragmentView;
import com.selmetix.friend.socket.SocketService;
import com.selmetix.friend.socket.model.LeftMsgEntity;
import com.selmetix.friend.socket.model.MainFragEntity;
import com.selmetix.friend.socket.model.UserBean;
import com.selmetix.friend.socket.model.event.EventUtils;
import com.selmetix.friend.utils.AgeUtil;
import com.selmetix.friend.utils.NavigationBarUtils;
import com.selmetix.friend.utils.RealNameUtils;
import com.selmetix.friend.utils.VideoUtils;
import com.selmetix.friend.videoview.MyVideoPlayer;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own listener for greeting rows, presenter results, long presses on the image or
 * video, end of playback and the report dialog's choices.
 */
public class MainBaseLeftFragment extends Fragment implements HelloListener, BaseFragmentView, OnVideoLongListener, View.OnLongClickListener, VideoFinishListener, OnSelectListener {

    private String TAG = MainBaseLeftFragment.class.getSimpleName();

    @BindView(R.id.video_view)
    MyVideoPlayer niceVideoPlayer;
    @BindView(R.id.image_view_big)
    ImageView imageViewBig;
    @BindView(R.id.blank_view)
    View blankView;
    @BindView(R.id.editText)
    CleanableEditText editText;
    @BindView(R.id.image_view)
    RoundedImageView imageView;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.content_tv)
    TextView contentTv;
    /**
     * Despite its name this is a ListView; it shows chatList through the BaseMainFragAdapter in
     * card mode.
     */
    @BindView(R.id.recycler_view)
    ListView recyclerView;
    /**
     * Used only in list mode, where it shows fragEntityList through helloListAdapter.
     */
    @BindView(R.id.listView)
    ListView listView;
    /**
     * Container for card mode; initView shows it and initListView hides it.
     */
    @BindView(R.id.media_layout)
    FrameLayout frameLayout;
    /**
     * Container for list mode; the two layouts are toggled so only one is visible.
     */
    @BindView(R.id.no_media_layout)
    FrameLayout noMediaLayout;
    @BindView(R.id.edit_layout)
    LinearLayout editLayout;
    @BindView(R.id.no_image_view)
    RoundedImageView noRoundImage;
    @BindView(R.id.no_title_tv)
    TextView noTitleTv;
    @BindView(R.id.no_content_tv)
    TextView noContentTv;
    @BindView(R.id.person_info)
    RelativeLayout personInfoLayout;
    @BindView(R.id.no_person_info)
    RelativeLayout noPersonInfoLayout;
    @BindView(R.id.no_editText)
    CleanableEditText noEditText;
    @BindView(R.id.no_blank_view)
    View noBlankView;

    private View rootView;
    private Context mContext;
    private BaseMainFragAdapter adapter;
    /**
     * Rows for the card's chat list: type 0 is the media description and type 1 is each greeting
     * the user sends.
     */
    private ArrayList<LeftChatEntity> chatList = new ArrayList<>();
    /**
     * Thirteen sign names indexed by the target's astro value; the first and last entries are the
     * same sign, so 0 and 12 give the same text.
     */
    private String[] stars = {"摩羯", "水瓶", "双鱼", "白羊", "金牛", "双子", "巨蟹", "狮子", "处女", "天秤", "天蝎", "射手", "摩羯"};

    private BaseFragmentPresenter presenter;
    private int screenWidth = 0;
    /**
     * The single entry shown in card mode; it stays null in list mode and is the key used for
     * urlHashMap, greetings and reports.
     */
    private LeftMsgEntity.HasMediaBean fragEntity;
    private List<LeftMsgEntity.HasMediaBean> fragEntityList = new ArrayList<>();
    /**
     * Set each time the page becomes visible; a sent greeting reports the whole seconds elapsed
     * since then.
     */
    private long beginTimes = 0;
    /**
     * Starts at 0 and is set to 1 by playFinish; it is sent with each greeting event and is not
     * reset in this class.
     */
    private int isFinish = 0;
    private HelloListAdapter helloListAdapter;
    /**
     * Created on the first long press and reused after that.
     */
    private HateDialog hateDialog;

    /**
     * The entry goes into the arguments so that onActivityCreated can read it back; it must be
     * Serializable for putSerializable.
     */
    public static MainBaseLeftFragment newInstance(LeftMsgEntity.HasMediaBean baseMessage) {
        MainBaseLeftFragment f = new MainBaseLeftFragment();
        Bundle args = new Bundle();
        args.putSerializable("data", baseMessage);
        f.setArguments(args);
        return f;
    }

    /**
     * 初始化
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.main_left_fragment_layout, container, false);
        mContext = getContext();
        // Fills every @BindView field through MainBaseLeftFragment_ViewBinding; initView and
        // initListView rely on these fields being set.
        ButterKnife.bind(this, rootView);
        screenWidth = CommonUtil.getScreenWidth(mContext);
        // The presenter is created only here, so onDestroyView and the click handlers need
        // onCreateView to have run first.
        presenter = new BaseFragmentPresenter(this, mContext);
        return rootView;

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // No request answers into the view once it is gone.
        presenter.cancelDisposable();
    }

    /**
     * Activity创建后完成的调用接口
     *
     * @param savedInstanceState
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle bundle = getArguments();
        mContext = getContext();
        if (bundle != null) {
            LeftMsgEntity.HasMediaBean baseMessage = (LeftMsgEntity.HasMediaBean) bundle.getSerializable("data");
            // A non-empty media list selects list mode; a null or empty list selects card mode
            // with the entry itself. For example, an entry with three media items builds a
            // three-row greeting list.
            if (baseMessage.getMediaList() != null && baseMessage.getMediaList().size() > 0) {
                fragEntityList = baseMessage.getMediaList();
                initListView();
                LogUtils.d(TAG, "MainBaseLeftFragment fragEntity size" + fragEntityList.size());
            } else {
                fragEntity = baseMessage;
                initView();
            }

        }
    }

    public LeftMsgEntity.HasMediaBean getFragEntity() {
        return fragEntity;
    }

    /**
     * Only replaces the field; views already drawn by initView stay as they are, but later
     * greetings, reports and cache lookups use the new entry.
     */
    public void setFragEntity(LeftMsgEntity.HasMediaBean fragEntity) {
        this.fragEntity = fragEntity;
    }

    public List<LeftMsgEntity.HasMediaBean> getFragEntityList() {
        return fragEntityList;
    }

    public void setFragEntityList(List<LeftMsgEntity.HasMediaBean> fragEntityList) {
        this.fragEntityList = fragEntityList;
    }

    /**
     * The top margin is the status bar height plus 44 dp, which keeps the list below a 44 dp bar.
     * For example, a 72 px status bar with 44 dp at 132 px gives a 204 px margin.
     */
    private void initListView() {
        frameLayout.setVisibility(View.GONE);
        noMediaLayout.setVisibility(View.VISIBLE);
        helloListAdapter = new HelloListAdapter(mContext, fragEntityList);
        helloListAdapter.setListener(this);
        listView.setAdapter(helloListAdapter);
        int height = CommonUtil.getStatusBarHeight(mContext) + CommonUtil.dip2px(mContext, 44);
        CommonUtil.setLinearLayoutParamsMargin(noMediaLayout, 0, height, 0, 0);

    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogUtils.d(TAG, "VerticalViewPagerRightAdapter isVisibleToUser isVisibleToUser" + isVisibleToUser);
        if (isVisibleToUser) {
            beginTimes = System.currentTimeMillis();
        } else {
            if (niceVideoPlayer != null) {
                MyVideoPlayer.goOnPlayOnPause();
            }
        }
    }

    private void initView() {
        noMediaLayout.setVisibility(View.GONE);
        frameLayout.setVisibility(View.VISIBLE);
        titleTv.setText(fragEntity.getTarget().getNickname());
        int age = AgeUtil.getAge(fragEntity.getTarget().getBirthday());
        // For example, age 24 and astro 1 give the text "24，水瓶座".
        contentTv.setText(age + "，" + stars[fragEntity.getTarget().getExtra().getAstro()] + "座");

        // Gender 1 uses the man placeholder, 2 uses the woman placeholder, and any other value
        // falls back to the man placeholder.
        if (fragEntity.getTarget().getGender() == 1) {
            GlideUtils.showGlideUrlImage(mContext, fragEntity.getTarget().getAvatar(), R.mipmap.man_default, imageView);
        } else if (fragEntity.getTarget().getGender() == 2) {
            GlideUtils.showGlideUrlImage(mContext, fragEntity.getTarget().getAvatar(), R.mipmap.woman_default, imageView);
        } else {
            GlideUtils.showGlideUrlImage(mContext, fragEntity.getTarget().getAvatar(), R.mipmap.man_default, imageView);
        }

        LogUtils.d(TAG, "MainBaseLeftFragment fragEntity" + fragEntity.toString());
        // Media type 0 is an image, which also gets the long-press handler. Any other type is
        // treated as a video: it plays from a cached local path if one exists, and otherwise only
        // the remote URL is set as its cover until playVideo fetches the file.
        if (fragEntity.getMediaItem() != null && fragEntity.getMediaItem().getType() == 0) {
            niceVideoPlayer.setVisibility(View.GONE);
            imageViewBig.setVisibility(View.VISIBLE);
            imageViewBig.setOnLongClickListener(this);
            GlideUtils.showGlideUrlImageSmall(mContext, fragEntity.getMediaItem().getMedia().getUrl(), imageViewBig);
        } else if (fragEntity.getMediaItem() != null) {
            if (!TextUtil.isEmpty(LeftFragments.urlHashMap.get(fragEntity))) {
                String localPath = LeftFragments.urlHashMap.get(fragEntity);
                imageViewBig.setVisibility(View.GONE);
                niceVideoPlayer.setVisibility(View.VISIBLE);
                niceVideoPlayer.setVideoLongListener(this);
                niceVideoPlayer.setListener(this);
                VideoUtils.getPlayTime(Uri.parse(localPath).toString());
                LogUtils.d(TAG, "NormalVideoHolder url= " + localPath);
                niceVideoPlayer.setImageUrl(localPath);
                niceVideoPlayer.setUp(localPath, null);

            } else {
                niceVideoPlayer.setImageUrl(fragEntity.getMediaItem().getMedia().getUrl());
            }
        }

        // The list is cleared first so that running initView again does not duplicate the
        // description row.
        chatList.clear();
        if (fragEntity.getMediaItem() != null && !TextUtil.isEmpty(fragEntity.getMediaItem().getDesc())) {
            chatList.add(new LeftChatEntity(0, fragEntity.getMediaItem().getDesc()));
        }

        adapter = new BaseMainFragAdapter(mContext, chatList);

        recyclerView.setAdapter(adapter);
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                LogUtils.d(TAG, "SearchActivity initView keytag bbb" + String.valueOf(fragEntity));
                // The key is consumed only for search, unspecified or done actions, on key-down
                // when a key event comes, and only if goSearch accepts the text.
                return ((actionId == EditorInfo.IME_ACTION_SEARCH
                        || actionId == EditorInfo.IME_NULL
                        || actionId == EditorInfo.IME_ACTION_DONE) && (event == null || event.getAction() == KeyEvent.ACTION_DOWN)) && goSearch(fragEntity);
            }
        });

        /**
         * 点击头像跳页面
         */
        personInfoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The profile opens only if RealNameUtils.getRealName returns true; otherwise the
                // click does nothing here.
                if (RealNameUtils.getRealName(mContext)) {
                    Intent intent = new Intent();
                    intent.setClass(mContext, PersonInfoActivity.class);
                    intent.putExtra("UserId", fragEntity.getTarget().get_id());
                    intent.putExtra("anonymous", false);
                    mContext.startActivity(intent);
                }
            }
        });
        // Same profile action for the layout's second person header.
        noPersonInfoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (RealNameUtils.getRealName(mContext)) {
                    Intent intent = new Intent();
                    intent.setClass(mContext, PersonInfoActivity.class);
                    intent.putExtra("UserId", fragEntity.getTarget().get_id());
                    intent.putExtra("anonymous", false);
                    mContext.startActivity(intent);
                }
            }
        });
    }

    @Override
    public void getVideoFile(String fileName, String localPath) {

        imageViewBig.setVisibility(View.GONE);
        niceVideoPlayer.setVisibility(View.VISIBLE);
        VideoUtils.getPlayTime(Uri.parse(localPath).toString());
        LogUtils.d(TAG, "NormalVideoHolder url= " + localPath);
        niceVideoPlayer.setImageUrl(localPath);
        niceVideoPlayer.setUp(localPath, null);
        niceVideoPlayer.setVideoLongListener(this);
        niceVideoPlayer.setListener(this);
        LeftFragments.urlHashMap.put(fragEntity, localPath);
    }

    @Override
    public void getVideoFile(String fileName, String localPath, Boolean isPlay) {
        imageViewBig.setVisibility(View.GONE);
        niceVideoPlayer.setVisibility(View.VISIBLE);
        Uri.parse(localPath);
        LogUtils.d(TAG, "NormalVideoHolder url= isPlay" + localPath);
        niceVideoPlayer.setImageUrl(localPath);
        niceVideoPlayer.setUp(localPath, null);
        niceVideoPlayer.setVideoLongListener(this);
        niceVideoPlayer.setListener(this);
        niceVideoPlayer.start();
        LeftFragments.urlHashMap.put(fragEntity, localPath);
    }

    /**
     * Acts only on a card whose media type is 1. With a cached path it plays at once; otherwise it
     * asks the presenter for the file with true, and the path then arrives through a getVideoFile
     * callback.
     */
    public void playVideo() {
        if (fragEntity != null && fragEntity.getMediaItem() != null && fragEntity.getMediaItem().getType() == 1) {

            if (!TextUtil.isEmpty(LeftFragments.urlHashMap.get(fragEntity))) {
                String localPath = LeftFragments.urlHashMap.get(fragEntity);
                niceVideoPlayer.setVisibility(View.VISIBLE);
                imageViewBig.setVisibility(View.GONE);
                niceVideoPlayer.setImageUrl(localPath);
                niceVideoPlayer.setUp(localPath, null);
                niceVideoPlayer.setVideoLongListener(this);
                niceVideoPlayer.setListener(this);
                LogUtils.d(TAG, "niceVideoPlayer  playVideo niceVideoPlayer");
                niceVideoPlayer.start();
            } else {
                presenter.getVideoFile(fragEntity.getMediaItem().getMedia().getUrl(), true);
            }
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        if (niceVideoPlayer != null) {
            MyVideoPlayer.releaseAllVideos();
        }
    }


    /**
     * The text is trimmed, so "  hi " is sent as "hi". Blank input shows a toast asking for a
     * greeting and returns false, so the editor action is not consumed.
     */
    private Boolean goSearch(LeftMsgEntity.HasMediaBean chatItem) {
        LogUtils.d(TAG, "SearchActivity initView aa chatItem " + chatItem);
        String key = editText.getText().toString().trim();
        LogUtils.d(TAG, "SearchActivity initView aa" + key + " chatItem " + chatItem);
        if (!TextUtil.isEmpty(key)) {
            LogUtils.d(TAG, "SearchActivity initView" + key);
            goSearch(key, chatItem);
        } else {
            Toast.makeText(mContext, "请输入打招呼消息", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * Appends the greeting as a type 1 row and clears the field. The elapsed time is cut to whole
     * seconds, so 12500 ms is reported as 12.
     */
    private void goSearch(String key, LeftMsgEntity.HasMediaBean chatItem) {
        chatList.add(new LeftChatEntity(1, key));
        adapter.notifyDataSetChanged();
        editText.setText("");
        long time = System.currentTimeMillis() - beginTimes;
        EventUtils.leftChatEvent(key, chatItem, (int) (time / 1000), isFinish);
    }

    /**
     * Opens the media detail screen with the given entity passed under "Entity".
     */
    protected void onItemClick(MainFragEntity mainFragEntity) {
        Intent intent = new Intent();
        intent.putExtra("Entity", mainFragEntity);
        intent.setClass(mContext, MediaDetailActivity.class);
        mContext.startActivity(intent);
    }

    /**
     * Sets both spacers to the given height, plus half the navigation bar on all-screen devices.
     * For example, a height of 600 and a 120 px bar give 660.
     */
    public void refreshOpen(int height) {

        int virtualBar = NavigationBarUtils.getVirtualBarHeigh(mContext);
        if (MainActivity.isAllScreen) {
            CommonUtil.setLinearLayoutParams(blankView, 0, height + (virtualBar / 2));
            CommonUtil.setLinearLayoutParams(noBlankView, 0, height + (virtualBar / 2));
        } else {
            CommonUtil.setLinearLayoutParams(blankView, 0, height);
            CommonUtil.setLinearLayoutParams(noBlankView, 0, height);
        }
    }

    /**
     * Returns both spacers to a fixed 60 dp.
     */
    public void refreshClose() {
        int height = CommonUtil.dip2px(mContext, 60);
        CommonUtil.setLinearLayoutParams(blankView, 0, height);
        CommonUtil.setLinearLayoutParams(noBlankView, 0, height);
    }

    @Override
    public void selecNoLike() {

    }

    @Override
    public void selectReport() {
        presenter.submitReport(fragEntity.getMediaItem().get_id(), 1);
    }

    @Override
    public void selectCancel() {

    }

    @Override
    public void submitReport() {
        ((MainActivity) getActivity()).setLeftRemove();
    }

    @Override
    public void error(String message, int errorCode) {

    }

    @Override
    public void greetSuccess(LeftMsgEntity.HasMediaBean fragEntity) {

    }

    @Override
    public void loading(String string) {

    }

    @Override
    public void dismissDialog() {

    }

    @Override
    public void toast() {

    }

    @Override
    public void replayHello(LeftMsgEntity.HasMediaBean hasMediaBean, int position) {
        presenter.greet(hasMediaBean, "", position);
    }

    @Override
    public void greetSuccess(LeftMsgEntity.HasMediaBean hasMediaBean, int position) {
        removeGreet(position);
        UserInformation userInfo = UserInfoShared.getUserInfo(mContext);
        Intent intent = new Intent();
        intent.setClass(mContext, ChatActivity.class);
        intent.putExtra(SocketService.KEY_TO_USER, new UserBean(hasMediaBean.getTarget().get_id(), hasMediaBean.getTarget().getNickname(), hasMediaBean.getTarget().getAvatar()));
        intent.putExtra(SocketService.KEY_LOC_USER, new UserBean(userInfo.get_id(), userInfo.getNickname(), userInfo.getAvatar()));
        intent.putExtra("CHAT_TYPE", ChatStateUtils.normalType);
        mContext.startActivity(intent);
    }

    private void removeGreet(int position) {
        // Skips an empty list; otherwise the position must still be within the list.
        if (fragEntityList.size() > 0) {
            fragEntityList.remove(position);
            helloListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showPeople(LeftMsgEntity.HasMediaBean hasMediaBean) {
        if (RealNameUtils.getRealName(mContext)) {
            Intent intent = new Intent();
            intent.setClass(mContext, PersonInfoActivity.class);
            intent.putExtra("UserId", hasMediaBean.getTarget().get_id());
            intent.putExtra("anonymous", false);
            mContext.startActivity(intent);
        }
    }

    @Override
    public boolean onLongClick(View view) {
          showHate();
        return false;
    }

    @Override
    public void clickLong() {
          showHate();
    }

    private void showHate() {
        if (hateDialog == null) {
            hateDialog = new HateDialog(mContext, "", 1);
            hateDialog.setOnSelectListener(this);
        }
        hateDialog.show();
    }

    @Override
    public void playFinish() {
          isFinish = 1;
    }

}
