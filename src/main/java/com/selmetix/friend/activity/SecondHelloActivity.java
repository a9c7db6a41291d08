/*
 * Shows another user's profile together with one of their media items, and lets the viewer send
 * that user a typed greeting. onCreate reads the user id, media id and image or video URLs from
 * the launching Intent, then asks the presenter for the user's information. The presenter answers
 * through getUserInformation, which fills the header, picks image or video display and only then
 * creates the list adapter and the send listener. Sending a message appends it to the local chat
 * list and asks the presenter for the relationship; that callback then issues the greet request
 * with the stored text and media id.
 */
package com.selmetix.friend.activity;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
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

import cn.belrovio.leancloud.utils.SoftKeyboardStateHelper;
import cn.belrovio.okhttp.CommonUtil;
import cn.belrovio.okhttp.UserInfo;
import cn.belrovio.okhttp.UserInformation;
import cn.belrovio.okhttp.glide.GlideUtils;
import cn.belrovio.utils.TextUtil;
import cn.belrovio.utils.ToastUitls;
import cn.belrovio.widget.edittext.CleanableEditText;
import cn.belrovio.widget.utils.LogUtils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.selmetix.friend.R;
import com.selmetix.friend.adapter.BaseMainFragAdapter;
import com.selmetix.friend.base.BaseActivity;
import com.selmetix.friend.presenter.contract.IHelloPresenter;
import com.selmetix.friend.presenter.implement.HelloPresenter;
import com.selmetix.friend.presenter.model.LeftChatEntity;
import com.selmetix.friend.presenter.model.MyMediaEntity;
import com.selmetix.friend.presenter.model.PersonMediaEntity;
import com.selmetix.friend.presenter.model.RelationEntity;
import com.selmetix.friend.presenter.view.HelloView;
import com.selmetix.friend.utils.AgeUtil;
import com.selmetix.friend.utils.NavigationBarUtils;
import com.selmetix.friend.utils.VideoUtils;
import com.selmetix.friend.videoview.MyVideoPlayer;

import java.util.ArrayList;

public class SecondHelloActivity extends BaseActivity implements HelloView {
    private String TAG = SecondHelloActivity.class.getSimpleName();
    @BindView(R.id.video_view)
    MyVideoPlayer niceVideoPlayer;
    @BindView(R.id.image_view_big)
    ImageView imageViewBig;

    @BindView(R.id.recycler_view)
    ListView recyclerView;
    private  BaseMainFragAdapter adapter;
    @BindView(R.id.image_view)
    RoundedImageView imageView;
    @BindView(R.id.nickname_tv)
    TextView nickNameTv;
    @BindView(R.id.content_tv)
    TextView contentTv;

    @BindView(R.id.blank_view)
    View blankView;

    @BindView(R.id.list_blank_view)
    View blankListView;

    private Context mContext;

    private IHelloPresenter presenter;

    @BindView(R.id.editText)
    CleanableEditText editText;

    private ArrayList<LeftChatEntity> chatList = new ArrayList<>();

    private String imageUrl;
    private String videoUrl;
    private String videoImage;

    private Boolean keyBoardShow;

    /**
     * Text of the latest message sent. relationShip reads it later, when the greet request goes
     * out, so a newer message sent before that callback replaces it.
     */
    private String greetStr;

    /**
     * Ids from the launching Intent: userId names the profile shown and greeted, and mediaId goes
     * with the greet request.
     */
    private String userId;

    private String mediaId;

    @Override

    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hello_layout);
        ButterKnife.bind(this);
        initBackBtn();
        initStatusBar(this);
        setImmersiveStatusBarWhite();
        this.mContext = this;
        this.presenter = new HelloPresenter(this, mContext);
        // Any extra may be null if absent. An empty or null imageUrl makes initView fall back to
        // the video extras.
        if (getIntent() != null) {
            imageUrl = getIntent().getStringExtra("imageUrl");
            videoUrl = getIntent().getStringExtra("videoUrl");
            videoImage = getIntent().getStringExtra("videoImage");
            userId = getIntent().getStringExtra("UserId");
            mediaId = getIntent().getStringExtra("mediaId");
            // Asynchronous: the view is only built when the presenter calls back
            // getUserInformation.
            presenter.getUserInformation(userId);
        }
        LogUtils.d(TAG, "videoUrl videoUrl = " + videoUrl);

        initKeyboard();

    }

    /**
     * Besides filling the header, this creates the adapter and the send listener. No message can
     * be sent before this runs, and adapter is non-null whenever goSearch(String) runs.
     */
    private void initView(UserInformation fragEntity) {
        nickNameTv.setText(fragEntity.getNickname());
        int age = AgeUtil.getAge(fragEntity.getBirthday());
        // Thirteen entries, so getAstro values 0 through 12 index the table; the first and last
        // entries name the same sign. For example, astro 3 with age 25 shows 25，白羊座.
        String[] stars = {"摩羯", "水瓶", "双鱼", "白羊", "金牛", "双子", "巨蟹", "狮子", "处女", "天秤", "天蝎", "射手", "摩羯"};
        contentTv.setText(age + "，" + stars[fragEntity.getExtra().getAstro()] + "座");
        // Only gender 2 uses the female placeholder while the avatar loads or fails; 1 and every
        // other value use the male one.
        if (fragEntity.getGender() == 1) {
            GlideUtils.showGlideUrlImage(mContext, fragEntity.getAvatar(), R.mipmap.man_default, imageView);
        } else if (fragEntity.getGender() == 2) {
            GlideUtils.showGlideUrlImage(mContext, fragEntity.getAvatar(), R.mipmap.woman_default, imageView);
        } else {
            GlideUtils.showGlideUrlImage(mContext, fragEntity.getAvatar(), R.mipmap.man_default, imageView);
        }

        LogUtils.d(TAG, "MainBaseLeftFragment fragEntity" + fragEntity.toString());
        imageViewBig.setVisibility(View.VISIBLE);
        // A non-empty imageUrl wins: the still image is shown and the player hidden. Otherwise the
        // video extras drive the player.
        if (!TextUtil.isEmpty(imageUrl)) {
            GlideUtils.loadVideoCover(mContext, imageUrl, imageViewBig);
            niceVideoPlayer.setVisibility(View.GONE);
            imageViewBig.setVisibility(View.VISIBLE);
            GlideUtils.showGlideUrlImageSmall(mContext, imageUrl, imageViewBig);
        } else {
            GlideUtils.loadVideoCover(mContext, videoImage, imageViewBig);
            imageViewBig.setVisibility(View.GONE);
            niceVideoPlayer.setVisibility(View.VISIBLE);
            String url = videoUrl;
            VideoUtils.getPlayTime(Uri.parse(url).toString());
            LogUtils.d(TAG, "NormalVideoHolder url= " + url);
            niceVideoPlayer.setImageUrl(videoImage);
            niceVideoPlayer.setUp(url, null);
            //默认自动进入播放
            niceVideoPlayer.start();
        }
        // The adapter shares chatList, so goSearch(String) only has to add to the list and call
        // notifyDataSetChanged.
        adapter = new BaseMainFragAdapter(mContext, chatList);
        recyclerView.setAdapter(adapter);
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // An action button (null event) or a key event with ACTION_DOWN sends the message,
                // so one key press sends once.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || actionId == EditorInfo.IME_ACTION_UNSPECIFIED
                        || actionId == EditorInfo.IME_ACTION_DONE
                        ) {
                    if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
                        return goSearch();
                    }
                }
                return false;
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts playback each time the screen returns, pairing with onPause releasing the
        // players.
        if (niceVideoPlayer != null) {
            niceVideoPlayer.start();
        }
    }

    /**
     * 初始化状态栏
     *
     * @param context
     */
    @Override
    public void initStatusBar(Context context) {
        LinearLayout titleBarLL = (LinearLayout) findViewById(R.id.status_bar);
        // The cast requires the status bar container to sit directly in a FrameLayout. Its top
        // margin becomes the system status bar height, so its content starts below the bar.
        FrameLayout.LayoutParams layout = (FrameLayout.LayoutParams) titleBarLL.getLayoutParams();
        layout.setMargins(0, CommonUtil.getStatusBarHeight(context), 0, 0);
        titleBarLL.setLayoutParams(layout);
    }

    private void initKeyboard() {
        SoftKeyboardStateHelper softKeyboardStateHelper = new SoftKeyboardStateHelper(SecondHelloActivity.this, findViewById(R.id.root_layout));
        softKeyboardStateHelper.addSoftKeyboardStateListener(new SoftKeyboardStateHelper.SoftKeyboardStateListener() {
            @Override
            public void onSoftKeyboardOpened(int keyboardHeightInPx) {
                //键盘打开状态
                keyBoardShow = true;
                refreshOpen(keyboardHeightInPx);
            }

            @Override
            public void onSoftKeyboardClosed() {
                LogUtils.d(TAG, "onSoftKeyboardOpened close");
                keyBoardShow = false;
                //键盘关闭状态
                refreshClose();
            }
        });
    }

    public void refreshOpen(int keyboardHeightInPx) {
        // The virtual bar height is added only when isNavigationBarExist returns false, and the
        // list spacer gets a further 20 dp. Example: keyboard 700 px, bar 120 px, 20 dp as 60 px
        // gives blankView 820 and blankListView 880 without a bar, or 700 and 760 with one.
        int height = NavigationBarUtils.getVirtualBarHeigh(mContext);
        Boolean isSupport = NavigationBarUtils.isNavigationBarExist(SecondHelloActivity.this);
        int blankHeight = CommonUtil.dip2px(mContext, 20);
        if (isSupport) {
            CommonUtil.setLinearLayoutParams(blankView, 0, keyboardHeightInPx);
            CommonUtil.setLinearLayoutParams(blankListView, 0, keyboardHeightInPx + blankHeight);
        } else {
            CommonUtil.setLinearLayoutParams(blankView, 0, keyboardHeightInPx + height);
            CommonUtil.setLinearLayoutParams(blankListView, 0, keyboardHeightInPx + blankHeight + height);
        }
    }

    public void refreshClose() {
        int blankHeight = CommonUtil.dip2px(mContext, 20);
        // Closed-keyboard sizes: 60 dp for the input spacer and 80 dp for the list spacer.
        int keyboardHeightInPx = CommonUtil.dip2px(mContext, 60);
        CommonUtil.setLinearLayoutParams(blankView, 0, keyboardHeightInPx);
        CommonUtil.setLinearLayoutParams(blankListView, 0, keyboardHeightInPx + blankHeight);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Releases every player, not only this one, so leaving the screen stops playback; onResume
        // starts it again.
        MyVideoPlayer.releaseAllVideos();
    }

    @Override
    public void greetSuccess() {
        ToastUitls.showShortToast(mContext, "打招呼成功");
    }

    @Override
    public void getUserInformation(UserInformation entity) {
        initView(entity);
    }

    @Override
    public void getVideoFile(String videoFileId, String extension) {

    }

    @Override
    public void getMediaList(MyMediaEntity entity, Boolean isDraft) {

    }

    @Override
    public void getPersonMediaList(PersonMediaEntity entity, Boolean isDraft) {

    }

    @Override
    public void relationShip(RelationEntity entity) {
        // Second step of sending. The relationship lookup started in goSearch(String) ends here,
        // and the greeting is posted with the last stored text; the entity itself is not
        // inspected.
        presenter.greet(userId,greetStr, mediaId);
    }


    @Override
    public void getUserInfo(UserInfo fragEntity) {

    }

    /**
     * Returns false for blank input so the editor action is not consumed. Whitespace-only text is
     * trimmed to empty and rejected with a toast.
     */
    private Boolean goSearch() {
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
     * 添加打招呼消息并查询关系
     */
    private void goSearch(String str) {
        greetStr = str;
        // The message enters the list before any server call, so it stays shown even if the greet
        // later fails. The leading 1 is passed to LeftChatEntity as is.
        LeftChatEntity chatEntity = new LeftChatEntity(1, str);
        chatList.add(chatEntity);
        adapter.notifyDataSetChanged();
        editText.setText("");
        presenter.relationShip(userId);
    }
}
