/*
 * Fragment that shows a vertical feed of media posts, a horizontal strip of greet entries above
 * it, an optional banner header and the user's anonymous nickname. initView binds views, registers
 * on EventBus, creates the presenter, asks it for nickname parts and banner data, and after a
 * one-second delay asks for the media page, greets and own videos. The presenter answers through
 * the SecondFragView callbacks, which refill the shared lists and notify the adapters. Scrolling
 * resizes the greet strip, and when scrolling stops the first fully visible item's video file is
 * requested and handed to its view holder. The music stream is muted while the fragment is resumed
 * and restored on pause and destroy.
 */
package com.selmetix.friend.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.belrovio.base.Configs;
import cn.belrovio.leancloud.AVIMMessage;
import cn.belrovio.okhttp.CommonUtil;
import cn.belrovio.okhttp.UserInfoShared;
import cn.belrovio.okhttp.UserInformation;
import cn.belrovio.utils.AudioUtils;
import cn.belrovio.utils.ChatStateUtils;
import cn.belrovio.utils.TextUtil;
import cn.belrovio.widget.HorizontalListView;
import cn.belrovio.widget.SuccessDialog;
import cn.belrovio.widget.listener.OnCommonDialogListener;
import cn.belrovio.widget.utils.LogUtils;

import com.selmetix.friend.R;
import com.selmetix.friend.activity.ChatActivity;
import com.selmetix.friend.activity.SecondActivity;
import com.selmetix.friend.activity.TakePhotoActivity;
import com.selmetix.friend.adapter.ChatItemAdapter;
import com.selmetix.friend.adapter.ChatMsgListAdapter;
import com.selmetix.friend.base.LazyLoadFragment;
import com.selmetix.friend.event.RefreshVideoEvent;
import com.selmetix.friend.listener.OnChangeListener;
import com.selmetix.friend.listener.OnMessageListener;
import com.selmetix.friend.presenter.contract.ISecondFragPresenter;
import com.selmetix.friend.presenter.implement.SecondFragPresenter;
import com.selmetix.friend.presenter.model.ActivityShow;
import com.selmetix.friend.presenter.model.MediaEntity;
import com.selmetix.friend.presenter.model.MyMediaEntity;
import com.selmetix.friend.presenter.model.NicknameEntity;
import com.selmetix.friend.presenter.model.SecondGreet;
import com.selmetix.friend.presenter.view.SecondFragView;
import com.selmetix.friend.socket.SocketService;
import com.selmetix.friend.socket.model.UserBean;
import com.selmetix.friend.socket.model.event.EventUtils;
import com.selmetix.friend.socket.model.event.ReceiveMsgEvent;
import com.selmetix.friend.socket.utils.ChatUtils;
import com.selmetix.friend.videoview.MyVideoPlayer;
import com.selmetix.friend.widget.HeaderRecyclerView;
import com.selmetix.friend.widget.NickNameDialog;
import com.selmetix.friend.widget.listview.PtrClassicFrameLayout;
import com.selmetix.friend.widget.loader.GlideImageLoader;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.transformer.DefaultTransformer;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SecondFragment extends LazyLoadFragment
        implements PtrHandler, SecondFragView, OnChangeListener, OnBannerListener
{
    private static String TAG = "SecondFragment";
    @BindView(R.id.fragment_list_view)
    HeaderRecyclerView recyclerView;
    @BindView(R.id.horizontal_listview)
    HorizontalListView horizontalListView;
    /**
     * Backing list handed to mAdapter in initView; getMediaList changes it in place and then
     * notifies the adapter, so it must not be replaced by another list object.
     */
    private List<MediaEntity> mediaList = new ArrayList<>();
    /**
     * Index 0 always holds an empty SecondGreet that the strip shows as the take-photo entry; real
     * greets start at index 1, which the item click handler relies on.
     */
    private List<SecondGreet> secondGreets = new ArrayList<>();
    private View rootView;
    private Context mContext;
    private ChatItemAdapter mAdapter;
    @BindView(R.id.nickname_tv)
    TextView nicknameTv;
    private ChatMsgListAdapter msgListAdapter;
    private UserInformation userInformation;
    @BindView(R.id.chat_icon)
    ImageView chatIcon;
    @BindView(R.id.header_layout)
    LinearLayout headerLayout;
    @BindView(R.id.show_tv)
    TextView showTv;
    @BindView(R.id.scroll_image)
    ImageView scrollImage;
    private Random random = new Random();
    private int greetSize = 0;
    private ISecondFragPresenter presenter;
    /**
     * Runs the delayed first load; onDestroy removes its pending callbacks so the presenter is not
     * called after the fragment is gone.
     */
    private Handler mHander = new Handler();
    /**
     * Last message passed to error(); refreshChat shows it in a dialog once and then clears it.
     */
    private String errorString = "";
    private LinearLayoutManager layoutManager;
    @Override
    protected void initData()
    {

    }

    @Override
    protected void injectPresenter()
    {

    }

    /**
     * Adapter positions of the first and last visible rows, updated on every onScrolled and read
     * by autoPlayVideo; both stay 0 until the first scroll.
     */
    private int firstVisibleItem = 0;
    private int lastVisibleItem = 0;
    /**
     * Set only when exactly one row is completely visible, to that row's position.
     */
    private int videoIndex = 0;
    private AudioManager audioManager;

    @BindView(R.id.fragment_list_frame)
    PtrClassicFrameLayout frameLayout;
    /**
     * Number of rows in the user's own video list, written by getMyVideoList and readable from
     * other classes.
     */
    public static int videoSize;

    /**
     * Static maps keyed by greet target id, so they outlive this fragment instance; getGreetList
     * marks every loaded target in the first two.
     */
    public static HashMap<String, Boolean> chatFriendHashMap = new HashMap<>();
    public static HashMap<String, Boolean> greetSuccessMap = new HashMap<>();
    /**
     * Unread message counts per greet target; getGreetList copies them onto freshly loaded greets
     * so counts survive a reload.
     */
    public static HashMap<String, Integer> chatHashMap = new HashMap<>();
    /**
     * Position whose video file was last requested; -1 means none, so the first idle scroll always
     * requests a file.
     */
    public static int firstItemPosition = -1;
    /**
     * Music stream volume saved by closeAudio and applied by openAudio.
     */
    private int progress;
    private OnMessageListener messageListener;

    public OnMessageListener getMessageListener()
    {
        return messageListener;
    }

    /**
     * Each received message reports its sender to this listener before the message is parsed.
     */
    public void setMessageListener(OnMessageListener messageListener)
    {
        this.messageListener = messageListener;
    }

    @Override
    protected int attachLayoutId()
    {
        return R.layout.fragment_second;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState)
    {
        rootView = view;
        mContext = getContext();
        // Binding must come first: the status bar, adapters and listeners below all use the bound
        // views.
        ButterKnife.bind(this, rootView);
        initStatusBar(rootView, mContext);

        // Registration is paired with unregister in onDestroy; the two onEvent methods receive
        // events on the main thread.
        EventBus.getDefault().register(this);
        presenter = new SecondFragPresenter(this, mContext);
        presenter.getFakeNameList();
        presenter.getActivityShow();
        // These static maps and firstItemPosition keep values from an earlier fragment instance,
        // so they are reset before any data arrives.
        ChatItemAdapter.viewHashMap.clear();
        chatFriendHashMap.clear();
        firstItemPosition = -1;
        // The media page, greets and own video list are requested one second after setup, while
        // nickname parts and banner data are requested at once.
        mHander.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                presenter.getMediaList(true);
                presenter.getGreetList();
                presenter.getMyVideoList();
            }
        }, 1000);

        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        mAdapter = new ChatItemAdapter(getActivity(), mediaList, null);
        mAdapter.setOnChangeListener(this);
        recyclerView.setAdapter(mAdapter);
        // The header is inflated here but added to the list only when getActivityShow receives at
        // least one banner entry.
        recycleHeader = LayoutInflater.from(mContext).inflate(R.layout.fragment_second_header_view, null);
        //轮播
        banner = recycleHeader.findViewById(R.id.banner);
        // Pull-to-refresh is disabled from the start; change() still triggers a refresh through
        // autoRefresh.
        frameLayout.setEnabled(false);
        // Placeholder at index 0 so the strip shows the take-photo entry before greets load.
        secondGreets.add(new SecondGreet());
        msgListAdapter = new ChatMsgListAdapter(getActivity(), secondGreets);
        horizontalListView.setAdapter(msgListAdapter);
        horizontalListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // The take-photo entry starts the activity through the host activity with request
                // code 1478, so the result goes to the activity, not this fragment.
                if (position == 0)
                {
                    Intent intent = new Intent();
                    intent.setClass(mContext, TakePhotoActivity.class);
                    intent.putExtra("type", 1);
                    intent.putExtra("takingType", 0);
                    intent.putExtra("menuType", 1);
                    getActivity().startActivityForResult(intent, 1478);
                }
                else
                {
                    // Only greets with alpha 1 open a chat; taps on any other greet do nothing.
                    if (secondGreets.get(position).getAlpha() == 1)
                    {
                        UserInformation userInformation = UserInfoShared.getUserInfo(mContext);
                        Intent intent = new Intent();
                        intent.setClass(mContext, ChatActivity.class);
                        // The chat gets the logged-in user and the greet's target as the two
                        // sides, plus the greet's media id, and is started by the host activity
                        // with request code 1455.
                        intent.putExtra(SocketService.KEY_LOC_USER, new UserBean(userInformation.get_id(), userInformation.getNickname(), userInformation.getAvatar()));
                        intent.putExtra(SocketService.KEY_TO_USER, new UserBean(secondGreets.get(position).getTarget(), secondGreets.get(position).getFakeName(), secondGreets.get(position).getAvatar()));
                        intent.putExtra("MEDIA_ID", secondGreets.get(position).getMedia());
                        intent.putExtra("CHAT_TYPE", ChatStateUtils.flashType);
                        getActivity().startActivityForResult(intent, 1455);

                    }
                }
            }
        });


        initAudio();
        initListener();
    }

    /**
     * 初始化声音
     */
    private void initAudio()
    {
        //获取系统的音频管理类对象
        audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        // Applies the volume saved by AudioUtils to the music stream if it differs: saved 7 with
        // current 3 sets the stream to 7. onResume runs after this and mutes the stream again.
        progress = AudioUtils.getValue(mContext);
        int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        if (progress != currentVolume)
        {
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, AudioManager.FLAG_PLAY_SOUND);
        }
        LogUtils.d(TAG, "initAudio " + progress + "  " + currentVolume);

    }

    @Override
    public void error(String msg, int count)
    {
        // The count argument is not used; only the message is kept.
        errorString = msg;
    }

    /**
     * Restores the music stream to the volume last saved through AudioUtils.
     */
    private void openAudio()
    {
        if (audioManager != null)
        {
            progress = AudioUtils.getValue(mContext);
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, AudioManager.FLAG_PLAY_SOUND);
        }
    }

    public void closeAudio()
    {
        if (audioManager != null)
        {
            // A current volume of 0 is not saved, so muting twice keeps the earlier level: saved
            // 7, current 0 leaves 7 stored; then the stream is muted.
            progress = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            if (progress != 0)
            {
                AudioUtils.setValue(mContext, progress);
            }
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, AudioManager.FLAG_PLAY_SOUND);
        }
    }

    /**
     * Clears the unread count of the greet whose target matches ChatUtils.mToUser ignoring case
     * and records 0 in chatHashMap; mToUser is emptied on the first match, so later greets no
     * longer match.
     */
    public void resetChat()
    {
        LogUtils.d(TAG, " resetChat resetChat");
        for (SecondGreet secondGreet : secondGreets)
        {
            LogUtils.d(TAG, " resetChat resetChat" + secondGreet.getTarget() + "  " + ChatUtils.mToUser);
            if (ChatUtils.mToUser != null && ChatUtils.mToUser.equalsIgnoreCase(secondGreet.getTarget()))
            {
                secondGreet.setCount(0);
                ChatUtils.mToUser = "";
                chatHashMap.put(secondGreet.getTarget(), 0);
            }
        }
        msgListAdapter.notifyDataSetChanged();
    }

    public void refreshChat()
    {
        if (presenter == null)
        {
            presenter = new SecondFragPresenter(this, mContext);
        }
        // Greets are reloaded on every call, even when the nickname step below returns early.
        presenter.getGreetList();
        if (!TextUtil.isEmpty(errorString))
        {
            showDialog(errorString);
            errorString = "";
        }
        userInformation = UserInfoShared.getUserInfo(mContext);
        // Without stored user info or its extra data the nickname is neither shown nor asked for.
        if (userInformation == null)
        {
            return;
        }
        if (userInformation.getExtra() == null)
        {
            return;
        }
        nickName = userInformation.getExtra().getFakeName();
        // When there is no anonymous name yet and the prefix and suffix lists have arrived, a
        // random name is offered: confirming sends it to the presenter, which answers through
        // update(); the other button replaces it with a new random name.
        if (TextUtil.isEmpty(nickName) && nicknameEntity != null)
        {
            nickName = getRandomName();
            NickNameDialog dialog = new NickNameDialog(mContext, nickName, "确定", "换一个");
            dialog.setCommonDialogListener(new OnCommonDialogListener()
            {
                @Override
                public void selectSure()
                {
                    presenter.update(nickName);
                }

                @Override
                public void selectCancel()
                {
                    nickName = getRandomName();
                    dialog.setContentStr(nickName);
                }
            });
            dialog.show();
        }
        else
        {
            nicknameTv.setText(nickName);
        }

    }

    /**
     * Joins a random prefix and a random suffix, e.g. 3 prefixes and 5 suffixes give 15 possible
     * names, and also stores the result in nickName. nicknameEntity must be set and both lists
     * non-empty, since Random.nextInt(0) throws IllegalArgumentException.
     */
    private String getRandomName()
    {

        int preIndex = random.nextInt(nicknameEntity.getPrefix().size());
        int suIndex = random.nextInt(nicknameEntity.getSuffix().size());
        nickName = nicknameEntity.getPrefix().get(preIndex) + nicknameEntity.getSuffix().get(suIndex);
        return nickName;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshVideoEvent event)
    {
        LogUtils.d(TAG, "RefreshVideoEvent event" + event.getVideoSize());
        // Another screen changed the user's videos, so the count in videoSize is reloaded.
        presenter.getMyVideoList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ReceiveMsgEvent event)
    {
        LogUtils.d(TAG, "ReceiveMsgEntity " + event.getEntity().getData());
        if (messageListener != null)
        {
            messageListener.messageChange(event.getEntity().getSender());
        }
        // Nothing more happens if the data cannot be parsed or carries no user; the greet match
        // below uses the message's client id, not its user.
        AVIMMessage message = AVIMMessage.parseJSONString(event.getEntity().getData(), 2);

        if (message == null)
        {
            return;
        }
        if (message.getUser() == null)
        {
            return;
        }
        if (TextUtil.isEmpty(message.getUser().toString()))
        {
            return;
        }
        for (SecondGreet secondGreet : secondGreets)
        {
            LogUtils.d(TAG, "resetChat greet" + secondGreet.getTarget() + "   " + message.getUser() + "  " + ChatUtils.mToUser);
            // The sender's greet has its count increased, and chatHashMap records the shown count
            // so later reloads restore it. Every other greet stays as it is.
            if (message.getClientId().equalsIgnoreCase(secondGreet.getTarget()))
            {
                secondGreet.setCount(secondGreet.getCount() + 1);
                chatHashMap.put(secondGreet.getTarget(), secondGreet.getCount());

            }
        }
        msgListAdapter.notifyDataSetChanged();

    }

    @Override
    public void onResume()
    {
        super.onResume();
        LogUtils.d(TAG, "SecondFragment onResume()");
        // The music stream is muted while this fragment is resumed; onPause and onDestroy restore
        // it.
        closeAudio();
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // Any playing video is released before the volume is restored.
        MyVideoPlayer.releaseAllVideos();
        LogUtils.d(TAG, "SecondFragment onPause()");
        openAudio();
    }

    /**
     * Replays the first completely visible item's video, but only once the list view is bound.
     */
    public void VideoResume()
    {
        if (recyclerView != null)
        {
            replayVideo();
        }
    }

    private void autoPlayVideo(RecyclerView view)
    {
        LogUtils.d(TAG, "autoPlayVideo autoPlayVideo");
        // Before any scroll both indices are 0, so the first child's player is started if its
        // state is 0 or 5.
        if (firstVisibleItem == 0 && lastVisibleItem == 0)
        {
            if (view.getChildAt(0) == null)
            {
                return;
            }
            MyVideoPlayer myVideoPlayer = null;

            if (view != null && view.getChildAt(0) != null)
            {

                myVideoPlayer = view.getChildAt(0).findViewById(R.id.video_view);
            }
            if (myVideoPlayer != null)
            {
                if (myVideoPlayer.state == 0 || myVideoPlayer.state == 5)
                {
                    myVideoPlayer.startVideo();
                }
            }
        }
        // getChildAt takes child indexes, so this walks the attached children from index 0 to
        // lastVisibleItem and stops at the first null child.
        for (int i = 0; i <= lastVisibleItem; i++)
        {
            if (view == null)
            {
                return;
            }
            if (view.getChildAt(i) == null)
            {
                return;
            }
            MyVideoPlayer myVideoPlayer = view.getChildAt(i).findViewById(R.id.video_view);
            if (myVideoPlayer != null)
            {
                Rect r = new Rect();

                myVideoPlayer.getLocalVisibleRect(r);
                int height = myVideoPlayer.getHeight();

                // A player counts as visible when its visible rect starts within 100 px of its top
                // and reaches its full height: with height 400, top 50 and bottom 400 it plays and
                // the loop stops; with top 150 all videos are released and the next child is
                // checked.
                if (r.top <= 100 && r.bottom >= height)
                {
                    if (myVideoPlayer.state == 0 || myVideoPlayer.state == 5)
                    {
                        myVideoPlayer.startVideo();
                    }

                    return;
                }
                else
                {
                    MyVideoPlayer.releaseAllVideos();
                }

            }
            else
            {
                MyVideoPlayer.releaseAllVideos();
            }

        }
    }

    @Override
    public void initStatusBar(View view, Context mContext)
    {
        // Pushes the status_bar view down by the system status bar height through its top margin.
        LinearLayout statusBar = view.findViewById(R.id.status_bar);
        LinearLayout.LayoutParams pp = (LinearLayout.LayoutParams) statusBar.getLayoutParams();
        pp.setMargins(0, CommonUtil.getStatusBarHeight(mContext), 0, 0);
        statusBar.setLayoutParams(pp);
    }

    @Override
    public void onLazyLoad()
    {
    }


    private void initListener()
    {
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener()
        {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState)
            {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState)
                {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        LogUtils.d(TAG, "CHECK_SCROLL_UP: " + RecyclerView.SCROLL_STATE_IDLE);
                        // Only an idle list requests video playback, so playback is not started on
                        // each scroll frame.
                        playVideo();
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        LogUtils.d(TAG, "CHECK_SCROLL_UP: " + RecyclerView.SCROLL_STATE_DRAGGING);
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        LogUtils.d(TAG, "CHECK_SCROLL_UP: " + RecyclerView.SCROLL_STATE_SETTLING);
                        break;
                }

            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy)
            {
                super.onScrolled(recyclerView, dx, dy);

                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int firstItems = layoutManager.findFirstCompletelyVisibleItemPosition();
                int lastItems = layoutManager.findLastCompletelyVisibleItemPosition();
                int firstItem = layoutManager.findFirstVisibleItemPosition();
                int lastItem = layoutManager.findLastVisibleItemPosition();
                // The field indices come from the fragment's own layout manager and are used later
                // by autoPlayVideo.
                firstVisibleItem = SecondFragment.this.layoutManager.findFirstVisibleItemPosition();
                lastVisibleItem = SecondFragment.this.layoutManager.findLastVisibleItemPosition();
                if (firstItems == lastItems)
                {
                    videoIndex = firstItems;
                }
                int distance = getDistance();
                // The scroll-to-top image shows once the estimated scroll offset passes 100 px,
                // matching the point where refreshHead switches to its smallest size.
                if (distance > 100)
                {
                    scrollImage.setVisibility(View.VISIBLE);
                }
                else
                {
                    scrollImage.setVisibility(View.GONE);
                }
                refreshHead((float) distance);
                msgListAdapter.refreshItem((float) distance);

            }
        });
        scrollImage.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                LogUtils.d(TAG, "scrollImage scrollImage");
                // Tapping the image scrolls the feed back to the first position.
                recyclerView.smoothScrollToPosition(0);
            }
        });
    }

    /**
     * Sizes the greet strip from the scroll offset, in pixels from dip2px: offset 0 gives 90dp,
     * sets isBig and hides the chat icon; above 100 gives 70dp and shows showTv; in between 70dp ×
     * (1 + (100 − d)/100 × 0.4), so d = 50 gives 84dp and d = 100 gives 70dp.
     */
    private void refreshHead(float distance)
    {
        float width0 = CommonUtil.dip2px(mContext, 70);
        float width = width0;
        float width2 = CommonUtil.dip2px(mContext, 90);
        if (distance == 0)
        {
            isBig = true;
            chatIcon.setVisibility(View.INVISIBLE);
            width = width2;
            LogUtils.d(TAG, "refreshHead " + width);
        }
        else
        {
            if (distance > 100)
            {
                showTv.setVisibility(View.VISIBLE);
                isBig = false;
                chatIcon.setVisibility(View.VISIBLE);
                width = width0;
                LogUtils.d(TAG, "refreshHead " + width);
            }
            else
            {
                width = width0 * (1 + ((100 - distance) / 100) * 0.4f);
                showTv.setVisibility(View.GONE);
                isBig = false;
                chatIcon.setVisibility(View.VISIBLE);
                LogUtils.d(TAG, "refreshHead " + width);
            }
        }
        CommonUtil.setLinearLayoutParams(horizontalListView, 0, (int) (width));
    }

    /**
     * Used when the user taps to expand: when isBig is true it hides showTv and sets the strip to
     * 90dp; strip items are always redrawn with offset 0.
     */
    private void refreshHead(Boolean isBig)
    {

        float width2 = CommonUtil.dip2px(mContext, 90);

        if (isBig)
        {
            showTv.setVisibility(View.GONE);
            CommonUtil.setLinearLayoutParams(horizontalListView, 0, (int) (width2));
        }
        msgListAdapter.refreshItem(0.0f);
    }

    /**
     * Estimates the scroll offset assuming every row is as tall as the first visible child:
     * position 2, height 300 and decorated bottom 120 give 3 × 300 − 120 = 780. At least one child
     * must be attached, since the first child's height is read.
     */
    private int getDistance()
    {

        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        View firstView = recyclerView.getChildAt(0);
        int firstItemPosition = layoutManager.findFirstVisibleItemPosition();
        int itemCount = layoutManager.getItemCount();
        int itemHeight = firstView.getHeight();//条目高度
        int bodyHeight = recyclerView.getHeight();
        int heightDistance = ((firstItemPosition + 1) * itemHeight - layoutManager.getDecoratedBottom(firstView));
        return heightDistance;
    }

    /**
     * 播放第一个完全可见item的视频
     */
    private void playVideo()
    {
        // Looks up the holder stored in ChatItemAdapter.viewHashMap for the first completely
        // visible position; a new file is requested only when that position differs from
        // firstItemPosition, so settling again on the same row does not restart it. The presenter
        // answers through getVideoFile.
        int firstItemPositions = layoutManager.findFirstCompletelyVisibleItemPosition();

        ChatItemAdapter.ViewHolder viewHolder = ChatItemAdapter.viewHashMap.get(firstItemPositions);
        LogUtils.d(TAG, "firstItemPositions onScrollChange zzzzz     " + firstItemPositions + " == " + firstItemPosition);
        if (viewHolder == null)
        {
            return;
        }
        if (firstItemPosition != firstItemPositions)
        {
            presenter.getVideoFile(mediaList.get(firstItemPositions).getMajor().getMedia().getUrl(), firstItemPositions);
            firstItemPosition = firstItemPositions;
        }
        LogUtils.d(TAG, "firstItemPositions onScrollChange  " + firstItemPosition);

    }

    /**
     * 继续播放
     */
    private void replayVideo()
    {
        // Same lookup as playVideo, but the file is requested even when the position has not
        // changed, so the video plays again after a pause.
        int firstItemPositions = layoutManager.findFirstCompletelyVisibleItemPosition();
        ChatItemAdapter.ViewHolder viewHolder = ChatItemAdapter.viewHashMap.get(firstItemPositions);
        if (viewHolder == null)
        {
            return;
        }
        presenter.getVideoFile(mediaList.get(firstItemPositions).getMajor().getMedia().getUrl(), firstItemPositions);
        firstItemPosition = firstItemPositions;
        LogUtils.d(TAG, "firstItemPositions onScrollChange  " + firstItemPosition + " viewHolder =" + viewHolder);
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header)
    {
        // Uses the pull-to-refresh library's default rule for whether the content can be pulled
        // down.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    public void refreshState()
    {
        mAdapter.refreshState();
    }

    @Override
    public void onRefreshBegin(final PtrFrameLayout frame)
    {
        // Clears the no-more flag so paging can continue after the list is reloaded from the first
        // page.
        mAdapter.setNoMore(false);
        presenter.getMediaList(true);
        LogUtils.d(TAG, "onRefreshBegin onRefreshBegin");
    }

    @Override
    public void getMediaList(List<MediaEntity> list, Boolean refresh)
    {
        // The refresh indicator is stopped before the empty check, so an empty response still ends
        // a pull-to-refresh.
        if (frameLayout.isRefreshing())
        {
            frameLayout.refreshComplete();
        }
        LogUtils.d(TAG, "getMediaList " + list.size());
        // An empty page leaves the current list and the adapter's flags unchanged.
        if (list.size() == 0)
        {
            return;
        }
        if (refresh)
        {
            mediaList.clear();
            mediaList.addAll(list);
        }
        else
        {
            mediaList.addAll(list);
        }
        // A page shorter than Configs.pageLimit marks the end: with a limit of 10, a page of 6
        // sets no-more.
        if (list.size() < Configs.pageLimit)
        {
            mAdapter.setNoMore(true);
        }
        mAdapter.setLoading(false);
        LogUtils.d(TAG, "getMediaList " + mediaList.size());
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void getGreetList(List<SecondGreet> secondGreetList)
    {
        // The strip list is rebuilt with the take-photo placeholder at index 0 before the loaded
        // greets.
        secondGreets.clear();
        secondGreets.add(new SecondGreet());
        secondGreets.addAll(secondGreetList);
        for (SecondGreet secondGreet : secondGreetList)
        {
            // Freshly loaded greets get their unread count from chatHashMap, which onEvent and
            // resetChat keep current.
            Integer count = chatHashMap.get(secondGreet.getTarget());
            if (count != null)
            {
                secondGreet.setCount(count);
            }
            chatFriendHashMap.put(secondGreet.getTarget(), true);
            greetSuccessMap.put(secondGreet.getTarget(), true);
        }
        LogUtils.d(TAG, "getGreetList getGreetList" + secondGreetList.size());
        msgListAdapter.notifyDataSetChanged();
    }

    @Override
    public void getMyVideoList(MyMediaEntity myMediaEntity)
    {
        // Only the number of rows is kept, in the static videoSize.
        videoSize = myMediaEntity.getRows().size();
        LogUtils.d(TAG, "RefreshVideoEvent event videoSize = " + videoSize);
    }

    @Override
    public void getVideoFile(String fileUrl, String fileName, int firstItemPositions)
    {
        // The holder is looked up again because the row may have been scrolled away between the
        // request and this callback; no holder means nothing plays.
        ChatItemAdapter.ViewHolder viewHolder = ChatItemAdapter.viewHashMap.get(firstItemPositions);
        LogUtils.d(TAG, "firstItemPositions onScrollChange zzzzz     " + firstItemPositions + " == " + firstItemPosition + "  viewHolder = " + viewHolder);
        if (viewHolder == null)
        {
            return;
        }
        // Each of the four playable holder types starts the downloaded file by name; a holder of
        // any other type is ignored.
        if (viewHolder instanceof ChatItemAdapter.LeftBViewHolder)
        {
            LogUtils.d(TAG, "firstItemPositions onScrollChange xxx  ");
            ((ChatItemAdapter.LeftBViewHolder) viewHolder).startPlay(fileName);
        }
        else if (viewHolder instanceof ChatItemAdapter.RightBViewHolder)
        {
            LogUtils.d(TAG, "firstItemPositions onScrollChange yyy  ");
            ((ChatItemAdapter.RightBViewHolder) viewHolder).startPlay(fileName);
        }
        else if (viewHolder instanceof ChatItemAdapter.LeftLViewHolder)
        {
            ((ChatItemAdapter.LeftLViewHolder) viewHolder).startPlay(fileName);
        }
        else if (viewHolder instanceof ChatItemAdapter.RightLViewHolder)
        {
            ((ChatItemAdapter.RightLViewHolder) viewHolder).startPlay(fileName);

        }

    }

    /**
     * Name currently shown or offered in the nickname dialog.
     */
    private String nickName;
    /**
     * Prefix and suffix lists from the presenter; null until getFakeNameList runs, and refreshChat
     * offers no random name before then.
     */
    private NicknameEntity nicknameEntity;

    @Override
    public void getFakeNameList(NicknameEntity nicknameEntity)
    {
        this.nicknameEntity = nicknameEntity;
    }

    @Override
    public void update(String nickname)
    {
        // Called after the presenter stores the chosen name: shows a success dialog, posts a
        // user-info event through EventUtils and shows the name.
        new SuccessDialog(mContext, "匿名昵称设置成功").show();
        EventUtils.postUserInfo(0);
        nicknameTv.setText(nickname);
    }

    private Banner banner;
    private View recycleHeader;
    /**
     * Banner entries in the same order as the banner images, so a click position indexes this list
     * directly.
     */
    private ArrayList<ActivityShow.ListBean> arrayList = new ArrayList<>();

    @Override
    public void getActivityShow(ActivityShow activityShow)
    {
        LogUtils.d(TAG, "getSquareList list getBannerList" + activityShow.getList());
        List<String> list = new ArrayList<>();
        for (ActivityShow.ListBean listBean : activityShow.getList())
        {
            list.add(listBean.getImage());

        }
        arrayList.clear();
        arrayList.addAll(activityShow.getList());
        // The banner switches images every 2000 ms and reports clicks to OnBannerClick.
        banner.setImages(list).setDelayTime(2000).setBannerAnimation(DefaultTransformer.class)
                .setImageLoader(new GlideImageLoader()).setOnBannerListener(this).start();

        // The header holding the banner is added only when there is at least one entry.
        if (arrayList.size() > 0)
        {
            recyclerView.addHeaderView(recycleHeader);
        }
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Pending delayed loads are dropped, the volume is restored, and event and presenter
        // subscriptions are released.
        mHander.removeCallbacksAndMessages(null);
        openAudio();
        EventBus.getDefault().unregister(this);
        presenter.cancelDisposable();
    }

    /**
     * Scrolls to the top, shows the refresh indicator and reloads the first media page.
     */
    @Override
    public void change()
    {
        recyclerView.smoothScrollToPosition(0);
        frameLayout.autoRefresh();
        presenter.getMediaList(true);
    }

    /**
     * Static flag that is true while the greet strip is at its large size; refreshHead(float) and
     * showSubmit set it.
     */
    public static Boolean isBig = false;

    @OnClick({R.id.show_chat_layout, R.id.nickname_tv})
    public void onViewClicked(View view)
    {
        switch (view.getId())
        {
            case R.id.show_chat_layout:
                showSubmit();
                break;
            case R.id.nickname_tv:
                showNickChange();
                break;

        }
    }

    private void showNickChange()
    {
        // The anonymous nickname cannot be changed here; only a notice is shown.
        new SuccessDialog(mContext, "匿名昵称暂时不支持修改").show();
    }

    private void showSubmit()
    {
        LogUtils.d(TAG, "showSubmit big" + isBig);
        // Expands the strip only when it is not already large, and hides the chat icon.
        if (!isBig)
        {
            isBig = true;
            refreshHead(isBig);
            chatIcon.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void OnBannerClick(int position)
    {
        Intent intent = new Intent();
        intent.setClass(mContext, SecondActivity.class);
        // Opens the detail screen with the banner entry at the clicked position.
        intent.putExtra("Activity", arrayList.get(position));
        mContext.startActivity(intent);
    }


}
