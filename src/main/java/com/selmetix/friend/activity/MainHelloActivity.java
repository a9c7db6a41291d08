/*
 * Runs the greeting screen for one other user. onCreate reads the image or video URLs, the user
 * and media ids and the preset words from the launching Intent, then asks the presenter for that
 * user's profile. The presenter's getUserInformation callback builds the rest of the screen in
 * initView: the header, the image or video, the list adapter and the send listener. Sending a
 * greeting adds the text to the list, asks the presenter for the relation state and starts
 * SocketService with a serialized greet message. A soft-keyboard listener resizes two spacer views
 * so the input stays above the keyboard.
 */
package com.selmetix.friend.activity;

import android.content.Context;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.belrovio.leancloud.avimmessage.entity.AVIMMessageEntity;
import cn.belrovio.leancloud.utils.SoftKeyboardStateHelper;
import cn.belrovio.leancloud.viewholder.entity.GreetImageEntity;
import cn.belrovio.okhttp.CommonUtil;
import cn.belrovio.okhttp.EntityUtils;
import cn.belrovio.okhttp.UserInfo;
import cn.belrovio.okhttp.UserInfoShared;
import cn.belrovio.okhttp.UserInformation;
import cn.belrovio.okhttp.glide.GlideUtils;
import cn.belrovio.utils.ChatStateUtils;
import cn.belrovio.utils.TextUtil;
import cn.belrovio.widget.edittext.CleanableEditText;
import cn.belrovio.widget.listener.OnCommonDialogListener;
import cn.belrovio.widget.utils.LogUtils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.selmetix.friend.R;
import com.selmetix.friend.adapter.BaseMainFragAdapter;
import com.selmetix.friend.base.BaseActivity;
import com.selmetix.friend.presenter.contract.IMainHelloPresenter;
import com.selmetix.friend.presenter.implement.MainHelloPresenter;
import com.selmetix.friend.presenter.model.LeftChatEntity;
import com.selmetix.friend.presenter.model.MyMediaEntity;
import com.selmetix.friend.presenter.model.PersonMediaEntity;
import com.selmetix.friend.presenter.model.RelationEntity;
import com.selmetix.friend.presenter.view.HelloView;
import com.selmetix.friend.socket.SocketManager;
import com.selmetix.friend.socket.SocketService;
import com.selmetix.friend.socket.model.UserBean;
import com.selmetix.friend.utils.AgeUtil;
import com.selmetix.friend.utils.NavigationBarUtils;
import com.selmetix.friend.videoview.MyVideoPlayer;
import com.selmetix.friend.videoview.RatioEntity;
import com.selmetix.friend.widget.dialogue.ManDialogue;

import java.util.ArrayList;
import java.util.HashMap;

import lombok.SneakyThrows;

/**
 * 打招呼页面
 */
public class MainHelloActivity extends BaseActivity implements HelloView {

    private String TAG = MainHelloActivity.class.getSimpleName();

    private Context mContext;

    @BindView(R.id.video_view)
    MyVideoPlayer niceVideoPlayer;//视频加载

    @BindView(R.id.image_view_big)
    ImageView imageViewBig;//大图显示

    @BindView(R.id.recycler_view)
    ListView recyclerView;

    @BindView(R.id.image_view)
    RoundedImageView imageView;

    @BindView(R.id.nickname_tv)
    TextView nickNameTv;//昵称

    @BindView(R.id.content_tv)
    TextView contentTv;//内容

    @BindView(R.id.blank_view)
    View blankView;
    @BindView(R.id.list_blank_view)
    View blankListView;

    @BindView(R.id.editText)
    CleanableEditText editText; //输入框

    private BaseMainFragAdapter adapter;

    /**
     * Backs the list adapter created in initView, which keeps this same list object; preset words
     * go in as type 0 entries and sent greetings as type 1.
     */
    private ArrayList<LeftChatEntity> chatList = new ArrayList<LeftChatEntity>();

    /**
     * Written by the keyboard listener: true after an open event, false after a close event.
     */
    private Boolean keyBoardShow; //键盘展示状态

    /**
     * May be replaced in getVideoFile by the URL the presenter returns, and sendTextMsg sends
     * whichever value is current.
     */
    private String videoUrl;
    private String mediaId;

    private String videoImage;
    private String imageUrl;

    private String userId;
    private UserInformation otherInfo;

    /**
     * Indexed directly by getAstro() in initView, so valid values are 0 to 12; indices 0 and 12
     * give the same name.
     */
    private String[] stars = {"摩羯", "水瓶", "双鱼", "白羊", "金牛", "双子", "巨蟹", "狮子",
                              "处女", "天秤", "天蝎", "射手", "摩羯"};

    private IMainHelloPresenter presenter;

    private int screenWidth = 0;

    private SocketManager socketManager = SocketManager.getInstance();

    private ArrayList<String> words = new ArrayList<String>();

    /**
     * Set in goSearch before presenter.relationShip is called, because the relationShip callback
     * reads it to send the greeting.
     */
    private String greetStr; //打招呼的内容

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hello_layout);
        // Binding must follow setContentView and come before any use of the annotated views.
        ButterKnife.bind(this);
        initBackBtn();
        // Passes this as the parameter, because the mContext field is not assigned until two lines
        // later.
        initStatusBar(this);
        setImmersiveStatusBarWhite();
        mContext = this;
        presenter = new MainHelloPresenter(this, mContext);
        // The profile request is made only here, and initView runs only from its callback.
        if (getIntent() != null) {
            imageUrl = getIntent().getStringExtra("imageUrl");
            videoUrl = getIntent().getStringExtra("videoUrl");
            videoImage = getIntent().getStringExtra("videoImage");
            userId = getIntent().getStringExtra("UserId");
            mediaId = getIntent().getStringExtra("mediaId");
            ArrayList<String> list = getIntent().getStringArrayListExtra("words");
            if (list != null && list.size() > 0) {
                words.addAll(list);
            }
            presenter.getUserInformation(userId);
        }
        LogUtils.d(TAG, "videoUrl videoUrl = " + videoUrl);
        initKeyboard();
        // These entries are filled before the adapter exists; initView hands this same list to the
        // adapter, so they show once the profile arrives.
        chatList.clear();
        if (words != null && words.size() > 0) {
            for (String str : words) {
                chatList.add(new LeftChatEntity(0, str));
            }
        }
    }

    /**
     * Runs once per profile callback. It fills the name and an "age, sign" line, for example 25
     * and astro 1 giving "25，水瓶座". With an image URL it shows the picture at once; otherwise it
     * asks the presenter for the video, which comes back through getVideoFile.
     */
    private void initView(UserInformation fragEntity) {
        otherInfo = fragEntity;
        nickNameTv.setText(otherInfo.getNickname());

        int age = AgeUtil.getAge(otherInfo.getBirthday());
        contentTv.setText(age + "，" + stars[otherInfo.getExtra().getAstro()] + "座");
        // Gender 1 and any value other than 2 use the male placeholder; only 2 uses the female
        // one.
        if (otherInfo.getGender() == 1) {
            GlideUtils.showGlideUrlImage(mContext, otherInfo.getAvatar(), R.mipmap.man_default, imageView);
        } else if (otherInfo.getGender() == 2) {
            GlideUtils.showGlideUrlImage(mContext, otherInfo.getAvatar(), R.mipmap.woman_default, imageView);
        } else {
            GlideUtils.showGlideUrlImage(mContext, otherInfo.getAvatar(), R.mipmap.man_default, imageView);
        }

        LogUtils.d(TAG, "MainBaseLeftFragment fragEntity" + otherInfo.toString());
        imageViewBig.setVisibility(View.VISIBLE);
        // An image URL takes priority, so a video is fetched only when the image URL is empty or
        // null.
        if (!TextUtil.isEmpty(imageUrl)) {
            GlideUtils.loadVideoCover(mContext, imageUrl, imageViewBig);
            niceVideoPlayer.setVisibility(View.GONE);
            imageViewBig.setVisibility(View.VISIBLE);
            GlideUtils.showGlideUrlImageSmall(mContext, imageUrl, imageViewBig);
        } else {
            presenter.getVideoFile(videoUrl);
        }

        adapter = new BaseMainFragAdapter(mContext, chatList);
        recyclerView.setAdapter(adapter);

        // The send listener is installed only here, after otherInfo and the adapter are set, so
        // sendTextMsg always has a recipient and notifyDataSetChanged always has an adapter.
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Sends on the search action and on unspecified actions such as the enter key.
                // DONE counts with or without a key event.
                if ((actionId == EditorInfo.IME_ACTION_SEARCH) || (actionId == EditorInfo.IME_ACTION_UNSPECIFIED) ||
                        (actionId == EditorInfo.IME_ACTION_DONE)) {
                    // A hardware enter key sends both a down and an up event; acting only on the
                    // down one, or on a null event from the IME, sends once per press.
                    if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
                        return goSearch();
                    }
                }
                return false;
            }
        });
    }

    /**
     * Presenter callback for the video branch of initView: it hides the image, shows the player,
     * probes the file's size through getPlayTime and starts playback with videoImage as the cover.
     */
    @Override
    public void getVideoFile(String pic, String url) {
        videoUrl = url;
        imageViewBig.setVisibility(View.GONE);
        niceVideoPlayer.setVisibility(View.VISIBLE);
        getPlayTime(Uri.parse(videoUrl).toString());
        LogUtils.d(TAG, "NormalVideoHolder url= " + videoUrl);
        niceVideoPlayer.setImageUrl(videoImage);
        niceVideoPlayer.setUp(videoUrl, null);
        niceVideoPlayer.start();
    }

    /**
     * Playback restarts whenever the screen returns, since onPause releases every player.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (niceVideoPlayer != null) {
            niceVideoPlayer.start();
        }
    }

    /**
     * Pushes the status_bar layout down by the system status bar height. Its layout params are
     * cast to FrameLayout.LayoutParams, so the parent in the layout file must be a FrameLayout.
     */
    @Override
    public void initStatusBar(Context mContext) {
        LinearLayout rootLl = (LinearLayout) findViewById(R.id.status_bar);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) rootLl.getLayoutParams();
        int statusBarHeight = CommonUtil.getStatusBarHeight(mContext);
        params.setMargins(0, statusBarHeight, 0, 0);
        rootLl.setLayoutParams(params);
    }


    /**
     * Needs root_layout to exist, so it runs after setContentView.
     */
    private void initKeyboard() {
        SoftKeyboardStateHelper helper = new SoftKeyboardStateHelper(this, findViewById(R.id.root_layout));
        helper.addSoftKeyboardStateListener(new SoftKeyboardStateHelper.SoftKeyboardStateListener() {

            @Override
            public void onSoftKeyboardOpened(int keyboardHeightInPx) {
                keyBoardShow = true;
                refreshOpen(keyboardHeightInPx);
            }

            @Override
            public void onSoftKeyboardClosed() {
                LogUtils.d(TAG, "onSoftKeyboardOpened close");
                keyBoardShow = false;
                refreshClose();
            }
        });
    }

    /**
     * Grows the spacers to clear the keyboard. With 3px per dp and an 800px keyboard on a device
     * with a navigation bar, blankView becomes 800px and blankListView 800 + 60 = 860px. Without
     * the bar, both also add the height from getVirtualBarHeigh.
     */
    public void refreshOpen(int keyboardHeightInPx) {
        int statusBar = NavigationBarUtils.getVirtualBarHeigh(mContext);
        Boolean boo = NavigationBarUtils.isNavigationBarExist(this);
        int ddd = CommonUtil.dip2px(mContext, 20);
        if (boo) {
            CommonUtil.setLinearLayoutParams(blankView, 0, keyboardHeightInPx);
            CommonUtil.setLinearLayoutParams(blankListView, 0, (keyboardHeightInPx + ddd));
        } else {
            CommonUtil.setLinearLayoutParams(blankView, 0, (keyboardHeightInPx + statusBar));
            CommonUtil.setLinearLayoutParams(blankListView, 0, (keyboardHeightInPx + ddd + statusBar));
        }
    }

    /**
     * Restores the spacers to 60dp and 80dp; at 2px per dp that is 120px and 160px.
     */
    public void refreshClose() {
        int ddd = CommonUtil.dip2px(mContext, 20);
        int bbb = CommonUtil.dip2px(mContext, 60);
        CommonUtil.setLinearLayoutParams(blankView, 0, bbb);
        CommonUtil.setLinearLayoutParams(blankListView, 0, (bbb + ddd));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * Releases all players when the screen loses focus; onResume starts the player again.
     */
    @Override
    public void onPause() {
        super.onPause();
        MyVideoPlayer.releaseAllVideos();
    }

    @Override
    public void getUserInformation(UserInformation entity) {
        initView(entity);
    }

    @Override
    public void greetSuccess() {
        ManDialogue manDialogue = new ManDialogue(mContext, "", "知道了", "");
        manDialogue.show();
    }

    /**
     * Called after goSearch has already added the text to the list and sent the socket message. If
     * either mine or target equals 1, it only shows a dialog with no-op buttons; otherwise it
     * sends greetStr through presenter.greet.
     */
    @Override
    public void relationShip(RelationEntity relationEntity) {
        if (relationEntity.getMine() == 1 || relationEntity.getTarget() == 1) {
            ManDialogue manDialogue = new ManDialogue(mContext, "", "知道了", "");
            manDialogue.show();
            manDialogue.setCommonDialogListener(new OnCommonDialogListener() {
                @Override
                public void selectSure() {

                }

                @Override
                public void selectCancel() {

                }
            });
        } else {
            presenter.greet(userId, greetStr, mediaId);
        }
    }

    /**
     * These interface callbacks do nothing on this screen.
     */
    @Override
    public void getUserInfo(UserInfo userInfo) {

    }

    @Override
    public void getMediaList(MyMediaEntity myMediaEntity, Boolean isLoadMore) {

    }

    @Override
    public void getPersonMediaList(PersonMediaEntity personMediaEntity, Boolean isLoadMore) {

    }

    /**
     * 点击 搜索
     */
    private Boolean goSearch() {
        // Blank or whitespace-only input shows a toast and returns false, so the IME action is not
        // consumed; valid input returns true.
        String str = editText.getText().toString().trim();
        if (TextUtil.isEmpty(str)) {
            Toast.makeText(mContext, "请输入打招呼消息", Toast.LENGTH_SHORT).show();
            return false;
        }

        LogUtils.d(TAG, "SearchActivity initView" + str);

        goSearch(str);
        return true;
    }

    /**
     * 发送打招呼消息
     */
    private void goSearch(String str) {
        // greetStr must be set before the relation request, whose callback reads it.
        greetStr = str;
        LeftChatEntity entity = new LeftChatEntity(1, str);
        chatList.add(entity);
        adapter.notifyDataSetChanged();
        editText.setText("");
        presenter.relationShip(userId);
        // The socket message goes out at once; it does not wait for the relationShip callback,
        // which controls only presenter.greet.
        sendTextMsg(str);
    }

    /**
     * 发送文字消息
     *
     * @param text 内容
     */
    private void sendTextMsg(String text) {
        // Builds a greet command for SocketService: the recipient and the local user as UserBeans,
        // plus a message entity serialized with Gson that carries the text, a mention of the
        // recipient and the media URLs. The service does the actual sending.
        final UserInformation userInfo = UserInfoShared.getUserInfo(mContext);

        Intent intent = new Intent(this, SocketService.class);
        intent.putExtra(SocketService.CMD, SocketService.CMD_CHAT_GREET);
        intent.putExtra(SocketService.KEY_TO_USER,
                new UserBean(otherInfo.get_id(),
                        otherInfo.getNickname(),
                        otherInfo.getAvatar()));
        intent.putExtra(SocketService.KEY_LOC_USER,
                new UserBean(userInfo.get_id(),
                        userInfo.getNickname(),
                        userInfo.getAvatar()));

        AVIMMessageEntity messageEntity = new AVIMMessageEntity();
        messageEntity.set_lctype(-9);
        messageEntity.setClientId(userInfo.get_id());
        messageEntity.set_lctext(text);
        messageEntity.setChatType(ChatStateUtils.imageType);

        // The recipient's id is the only mention.
        ArrayList<String> mentionList = new ArrayList<String>();
        mentionList.add(otherInfo.get_id());
        messageEntity.setMentionList(mentionList);

        GreetImageEntity greetImageEntity = new GreetImageEntity();
        greetImageEntity.set_id(otherInfo.get_id());

        // Carries both URLs as they stand; the branch initView did not take may leave one of them
        // null.
        GreetImageEntity.MediaBean mediaBean = new GreetImageEntity.MediaBean();
        mediaBean.setThumbnail(imageUrl);
        mediaBean.setUrl(videoUrl);

        greetImageEntity.setMedia(mediaBean);
        greetImageEntity.setType(1);
        greetImageEntity.setContent(text);
        messageEntity.setGreetImageEntity(greetImageEntity);

        String json = EntityUtils.gson.toJson(messageEntity);
        intent.putExtra(SocketService.KEY_CHAT_IMAGE, json);
        startService(intent); // 交给服务发送消息

    }

    // 第一个参数是路径
    @SneakyThrows
    private RatioEntity getPlayTime(String videoUrl) {
        // Reads the video's width and height; missing values become 0. Any failure inside try is
        // caught and logged, and the entity is returned with whatever was set. @SneakyThrows lets
        // a checked exception from release in finally leave without a throws clause.
        RatioEntity entity = new RatioEntity();
        //创建媒体检索器
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        try {
            if (videoUrl != null) {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("User-Agent", "Mozilla/5.0 (Linux; U; Android 4.4.2; zh-CN; MW-KW-001 Build/JRO03C) AppleWebKit/533.1 (KHTML, like Gecko) Version/4.0 UCBrowser/1.0.0.001 U4/0.8.0 Mobile Safari/533.1");
                mmr.setDataSource(videoUrl, headers);
            }
            //获得时长，单位是毫秒
            String duration = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            //宽
            String width = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            //高
            String height = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            // For example, a width string of "1920" becomes 1920f, and a null or empty string
            // becomes 0.
            float w = !TextUtil.isEmpty(width) ? Integer.parseInt(width) : 0;
            float h = !TextUtil.isEmpty(height) ? Integer.parseInt(height) : 0;
            entity.setWidth(w);
            entity.setHeight(h);
            Log.e("durationxxx", "playtime:" + duration + "w=" + width + "h=" + height);
        } catch (Exception ex) {
            Log.e("TAG", "MediaMetadataRetriever exception " + ex);
        } finally {
            // Runs on success and on failure, so the retriever is always released.
            mmr.release();
        }
        return entity;
    }
}
