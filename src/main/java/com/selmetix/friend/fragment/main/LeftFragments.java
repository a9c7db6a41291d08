/*
 * Shows incoming greetings as a vertical pager of MainBaseLeftFragment pages and lets the user
 * greet back or move into a chat. initView binds the views, registers with EventBus, creates the
 * presenter and asks it for the media list after a delay. The presenter answers through
 * getMediaList, which fills arrayList, reports the total to MainActivity and builds or refreshes
 * the pager. currentPosition, updated on page selection, decides which page plays video, receives
 * keyboard changes and is dropped by removePosition. onDestroy cancels pending handler tasks, the
 * EventBus registration and the presenter's work.
 */
package com.selmetix.friend.fragment.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.belrovio.leancloud.avimmessage.entity.AVIMMessageEntity;
import cn.belrovio.leancloud.utils.ManPopUtils;
import cn.belrovio.leancloud.utils.SoftKeyboardStateHelper;
import cn.belrovio.leancloud.viewholder.entity.GreetImageEntity;
import cn.belrovio.okhttp.CommonUtil;
import cn.belrovio.okhttp.EntityUtils;
import cn.belrovio.okhttp.UserInfoShared;
import cn.belrovio.okhttp.UserInformation;
import cn.belrovio.utils.ChatStateUtils;
import cn.belrovio.utils.MainTabUtils;
import cn.belrovio.widget.listener.OnCommonDialogListener;
import cn.belrovio.widget.utils.LogUtils;

import com.selmetix.friend.R;
import com.selmetix.friend.activity.ChatActivity;
import com.selmetix.friend.activity.MainActivity;
import com.selmetix.friend.activity.TakePhotoActivity;
import com.selmetix.friend.base.LazyLoadFragment;
import com.selmetix.friend.event.ChatEvent;
import com.selmetix.friend.event.ChatLeftEvent;
import com.selmetix.friend.fragment.MainFragment;
import com.selmetix.friend.fragment.ThirdFragment;
import com.selmetix.friend.listener.ChatLeftListener;
import com.selmetix.friend.presenter.contract.ILeftFragmentPresenter;
import com.selmetix.friend.presenter.implement.LeftFragmentPresenter;
import com.selmetix.friend.presenter.model.RelationEntity;
import com.selmetix.friend.presenter.view.LeftFragmentView;
import com.selmetix.friend.socket.SocketService;
import com.selmetix.friend.socket.model.LeftMsgEntity;
import com.selmetix.friend.socket.model.UserBean;
import com.selmetix.friend.videoview.MyVideoPlayer;
import com.selmetix.friend.widget.dialogue.ManDialogue;
import com.selmetix.friend.widget.dialogue.WomanDialogue;
import com.selmetix.friend.widget.viewpager.MyLeftOpenPagerAdapter;

import fr.castorflex.android.verticalviewpager.VerticalViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LeftFragments extends LazyLoadFragment
        implements LeftFragmentView, ChatLeftListener {
    private String TAG = LeftFragments.class.getSimpleName();
    private Context mContext;
    private View rootView;

    @BindView(R.id.view_pager)
    VerticalViewPager mVerticalViewPager;

    @BindView(R.id.submit_btn) Button submitBtn;

    @BindView(R.id.empty_layout) LinearLayout emptyLayout;
    @BindView(R.id.empty_tv) TextView emptyTv;

    private MyLeftOpenPagerAdapter mVerticalPagerAdapter;
    private int currentPosition;
    private ILeftFragmentPresenter presenter;
    /**
     * One bean per pager page, in page order; removePosition removes from this list and from
     * mFragmentList at the same index, so the two must stay aligned.
     */
    private ArrayList<LeftMsgEntity.HasMediaBean> arrayList = new ArrayList<>();
    private LeftMsgEntity leftMsgEntity;
    /**
     * Set by the keyboard listener in initKeyboard and read on page change and after sending, so
     * the keyboard is closed only when it is actually open.
     */
    private Boolean keyBoardShow = false;
    private List<MainBaseLeftFragment> mFragmentList = new ArrayList<>();
    private Handler mHander = new Handler();
    /**
     * Count of entries with media plus entries without media, before the no-media entries are
     * folded into one page, so it can exceed the number of pages.
     */
    private int allMedaiSize = 0;
    /**
     * Static, so one map is shared by every instance of this fragment.
     */
    public static HashMap<LeftMsgEntity.HasMediaBean, String> urlHashMap = new HashMap<>();

    /**
     * Does nothing until getMediaList has built the adapter and added at least one page; after
     * that it restarts the video of the page at currentPosition.
     */
    public void VideoResume() {
        LogUtils.d(TAG, "onResume onResume VideoResume LeftFragments");
        if (mVerticalPagerAdapter != null && mVerticalPagerAdapter.getCount() > 0) {
            mVerticalPagerAdapter.getItem(currentPosition).playVideo();
        }
    }

    /**
     * A flag of 0 selects the first pair of label and button texts; any other value selects the
     * second pair.
     */
    public void setEmptyTv(int flag){
        if(flag == 0){
            emptyTv.setText("你暂未发布视频 无法收到打招呼");
            submitBtn.setText("去发布");
        }else{
            emptyTv.setText("优质视频更易收获打招呼");
            submitBtn.setText("再发些视频吧");
        }
    }

    /**
     * releaseAllVideos is a static call on MyVideoPlayer, so it stops every player rather than
     * only the current page.
     */
    public void VideoPause() {
        LogUtils.d(TAG, "onResume onResume VideoResume LeftFragments VideoPause" + MainTabUtils.firstIndex);
        MyVideoPlayer.releaseAllVideos();
    }

    @Override
    protected int attachLayoutId() {
        return R.layout.fragment_main_lefts;
    }


    @Override
    protected void initView(View rootView, Bundle bundle) {
        mContext = getContext();
        this.rootView = rootView;
        ButterKnife.bind(this, this.rootView);
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
        presenter = new LeftFragmentPresenter(this, mContext);
        // The 500 ms load runs on this fragment's handler, and onDestroy removes it if the
        // fragment dies first.
        mHander.postDelayed(new Runnable() {
            @Override
            public void run() {
                presenter.getMediaList();
            }
        }, 500);
        initKeyboard();
        // Opens TakePhotoActivity with fixed type and takingType extras, which that activity
        // reads.
        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                Intent intent1 = new Intent();
                intent1.setClass(mContext, TakePhotoActivity.class);
                intent1.putExtra("type", 0);
                intent1.putExtra("takingType", 3);
                mContext.startActivity(intent1);
            }
        });
    }

    @Override protected void initData() {

    }

    @Override public void onLazyLoad() {

    }

    @Override protected void injectPresenter() {

    }

    /**
     * Only the first call creates one MainBaseLeftFragment per arrayList entry and attaches the
     * adapter; later calls only notify it, without creating fragments for new entries.
     */
    private void initViewPager() {

        if (mVerticalPagerAdapter == null) {
            for (LeftMsgEntity.HasMediaBean videoEntity : arrayList) {
                mFragmentList.add(MainBaseLeftFragment.newInstance(videoEntity));
            }
            mVerticalPagerAdapter = new MyLeftOpenPagerAdapter(getChildFragmentManager(), mFragmentList);
            mVerticalViewPager.setAdapter(mVerticalPagerAdapter);
            // Keeps up to three pages on each side of the current one alive, so nearby pages keep
            // their state while scrolling.
            mVerticalViewPager.setOffscreenPageLimit(3);

            mVerticalViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    LogUtils.d(TAG, "onPageScrolled position= position = " + position);

                    // Stored before anything else because the keyboard callbacks and
                    // removePosition act on this index.
                    currentPosition = position;
                    // Video plays only when the shared MainTabUtils.firstIndex is 0; otherwise the
                    // page is selected silently.
                    if (mVerticalPagerAdapter.getCount() > 0 && MainTabUtils.firstIndex == 0) {
                        // 播放当前播放的内容
                        mVerticalPagerAdapter.getItem(position).playVideo();
                    }
                    if (keyBoardShow) {
                        CommonUtil.closeKeyBoard(getActivity(), mContext);
                    }

                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });

            // 刚进去就应该自动播放
            if (mVerticalPagerAdapter.getCount() > 0 && MainTabUtils.firstIndex == 0) {
                // 播放当前播放的内容
                mVerticalPagerAdapter.getItem(0).playVideo();
            }
        } else {
            mVerticalPagerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing every callback drops the pending 500 ms load and any 100 ms greet from
        // chatListener, so neither touches the presenter after teardown.
        mHander.removeCallbacksAndMessages(null);
        // Matches the register call in initView.
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        presenter.cancelDisposable();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * Watches root_layout, so initView must set rootView before this runs; both callbacks skip
     * when the pager has no pages.
     */
    private void initKeyboard() {
        new SoftKeyboardStateHelper(getActivity(), rootView.findViewById(R.id.root_layout)).addSoftKeyboardStateListener(
                new SoftKeyboardStateHelper.SoftKeyboardStateListener() {
                    @Override
                    public void onSoftKeyboardOpened(int keyboardHeightInPx) {
                        keyBoardShow = true;
                        if (mVerticalPagerAdapter != null && mVerticalPagerAdapter.getCount() > 0) {
                            mVerticalPagerAdapter.getItem(currentPosition).refreshOpen(keyboardHeightInPx);
                        }
                    }

                    @Override public void onSoftKeyboardClosed() {
                        LogUtils.d(TAG, "onSoftKeyboardOpened close");
                        keyBoardShow = false;
                        if (mVerticalPagerAdapter != null && mVerticalPagerAdapter.getCount() > 0) {
                            mVerticalPagerAdapter.getItem(currentPosition).refreshClose();
                        }
                    }
                });
    }

    /**
     * Removes the current page from arrayList, mFragmentList and the adapter at the same index,
     * then plays whatever page now sits at that index. Example: three pages with currentPosition
     * 1; after removal two remain and the former third page, now at index 1, starts playing. If
     * currentPosition was 2, the count drops to 2, the second check fails and nothing plays.
     */
    public void removePosition(){
        if(currentPosition < arrayList.size()&&mVerticalPagerAdapter.getItem(currentPosition).getFragEntity()!= null){
            LogUtils.d(TAG, "removePosition " +
                    mVerticalPagerAdapter.getCount() + " " +  currentPosition + " ");
            arrayList.remove(currentPosition);
            mFragmentList.remove(currentPosition);
            if(mVerticalPagerAdapter.getItem(currentPosition) != null) {
                mVerticalPagerAdapter.remove(currentPosition);
            }
            mVerticalPagerAdapter.notifyDataSetChanged();
        }

        // 视频移动之后也要播放视频
        if(currentPosition < mVerticalPagerAdapter.getCount()
                && mVerticalPagerAdapter.getItem(currentPosition)!=null){
            mVerticalPagerAdapter.getItem(currentPosition).playVideo();
        }
    }

    /**
     * Each entry with media becomes its own page, while all entries without media are grouped into
     * a single extra bean added last. Example: 4 with media and 3 without give 5 pages and a count
     * of 7 sent to MainActivity.
     */
    @Override
    public void getMediaList(LeftMsgEntity mediaList) {

        this.leftMsgEntity = mediaList;
        arrayList.clear();
        arrayList.addAll(leftMsgEntity.getHasMedia());
        if(leftMsgEntity.getNoneMedia().size()>0) {
            LeftMsgEntity.HasMediaBean noHasMediaBean = new LeftMsgEntity.HasMediaBean();
            noHasMediaBean.setMediaList(leftMsgEntity.getNoneMedia());
            arrayList.add(noHasMediaBean);
        }

        allMedaiSize = leftMsgEntity.getHasMedia().size()+leftMsgEntity.getNoneMedia().size();
        ((MainActivity)getActivity()).setLeftCount(allMedaiSize);
        // The empty layout is hidden when there is at least one page; it is never made visible
        // again here.
        if(arrayList.size()>0){
            emptyLayout.setVisibility(View.GONE);
        }
        initViewPager();

        ManDialogue dialogue2 = new ManDialogue(mContext, "", "知道了", "");
        dialogue2.setCommonDialogListener(new OnCommonDialogListener() {

            @Override
            public void selectSure() {
                // Exceptions from removePosition are caught and printed so they do not escape the
                // dialog callback.
                try{
                    removePosition();}
                catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void selectCancel() {

            }
        });
    }


    @Override
    public void greetSuccess(LeftMsgEntity.HasMediaBean relationEntity) {
        removePosition();
    }

    @Override
    public void relationShip(RelationEntity relationEntity, LeftMsgEntity.HasMediaBean mediaItem, String posiotion) {
        // When either side's relation value is 1, a notice dialog is shown and no greeting is
        // sent; otherwise the presenter greets, but only if any pages exist.
        if(relationEntity.getMine() ==1 || relationEntity.getTarget() == 1){
            ManDialogue dialogue2 = new ManDialogue(mContext, "", "知道了", "");
            dialogue2.show();
            dialogue2.setCommonDialogListener(new OnCommonDialogListener() {

                @Override
                public void selectSure() {
                }

                @Override
                public void selectCancel() {

                }
            });
        }else{
            if(arrayList.size()>0) {
                presenter.greet(mediaItem, posiotion);
                LeftMsgEntity.HasMediaBean leftMsgEntity = arrayList.get(currentPosition);
            }

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ChatEvent chatEvent) {
        presenter.greet(chatEvent.getEntity(), chatEvent.getEntity().getGreet());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ChatLeftEvent event) {
        chatListener(event.getKeytag(), event.getEntity());
    }

    /**
     * 聊天
     */
    private void sendTextMsg(LeftMsgEntity.HasMediaBean chatItem, String content) {
        // The local user's id becomes the client id and the sender UserBean, so the user info must
        // already be stored.
        UserInformation s1 = UserInfoShared.getUserInfo(mContext);

        Intent service = new Intent(getActivity(), SocketService.class);
        service.putExtra(SocketService.CMD, SocketService.CMD_CHAT_GREET);
        UserBean userBean = new UserBean(chatItem.getTarget().get_id(), chatItem.getTarget().getNickname(),
                chatItem.getTarget().getAvatar());

        service.putExtra(SocketService.KEY_TO_USER, userBean);
        service.putExtra(SocketService.KEY_LOC_USER, new UserBean(s1.get_id(), s1.getNickname(), s1.getAvatar()));
        AVIMMessageEntity chatImage = new AVIMMessageEntity();
        GreetImageEntity greetImageEntity = new GreetImageEntity();
        chatImage.set_lctype(-9);
        chatImage.setClientId(s1.get_id());  // id是自己的id
        chatImage.set_lctext(content);
        chatImage.setChatType(ChatStateUtils.imageType);
        ArrayList<String> list = new ArrayList<>();
        list.add(chatItem.getTarget().get_id());
        chatImage.setMentionList(list);

        greetImageEntity.set_id(chatItem.getTarget().get_id());
        // The thumbnail, url, text and type 1 are attached only when both the media item and its
        // media exist; otherwise the greet entity carries only the target's id.
        if(chatItem.getMediaItem() !=null){
            if(chatItem.getMediaItem().getMedia() != null){
                GreetImageEntity.MediaBean bean = new GreetImageEntity.MediaBean();
                bean.setThumbnail(chatItem.getMediaItem().getMedia().getThumbnail());
                bean.setUrl(chatItem.getMediaItem().getMedia().getUrl());
                greetImageEntity.setMedia(bean);
                greetImageEntity.setType(1);
                greetImageEntity.setContent(content);
            }
        }

        chatImage.setGreetImageEntity(greetImageEntity);
        // Serialized with the shared Gson instance because the service receives the message as a
        // string extra.
        String messageContent = EntityUtils.gson.toJson(chatImage);
        service.putExtra(SocketService.KEY_CHAT_IMAGE, messageContent);
        getActivity().startService(service);
    }

    @Override
    public void chatListener(String content, LeftMsgEntity.HasMediaBean chatItem) {
        sendTextMsg(chatItem, content);

        UserInformation s1 = UserInfoShared.getUserInfo(mContext);

        // 如果是好友的话，提示进入聊天
        if (ThirdFragment.friendMap.get(chatItem.getTarget().get_id()) != null) {
            LogUtils.d(TAG, "SearchActivity initView chatListener 1");

            // Returning here also skips the keyboard close at the end of the method.
            if (ManPopUtils.getValue(mContext) == 1) {
                return;
            }

            WomanDialogue dialogue2 = new WomanDialogue(mContext, "去聊天", "先不聊");
            dialogue2.show();
            dialogue2.setCommonDialogListener(new OnCommonDialogListener() {

                        @Override
                        public void selectSure() {
                            Intent intent1 = new Intent();
                            intent1.setClass(mContext, ChatActivity.class);
                            intent1.putExtra(SocketService.KEY_TO_USER,
                                    new UserBean(chatItem.getTarget().get_id(),
                                            chatItem.getTarget().getNickname(),
                                            chatItem.getTarget().getAvatar()));
                            intent1.putExtra(SocketService.KEY_LOC_USER,
                                    new UserBean(s1.get_id(), s1.getNickname(), s1.getAvatar()));
                            // The media url is put as null when the item has no media, so
                            // ChatActivity must handle a missing url.
                            intent1.putExtra("MEDIA_URL", chatItem.getMediaItem() != null && chatItem.getMediaItem().getMedia() != null
                                    ? chatItem.getMediaItem().getMedia().getUrl() : null);
                            intent1.putExtra("CHAT_TYPE", ChatStateUtils.normalType);
                            getActivity().startActivityForResult(intent1, 1895);
                        }

                        @Override
                        public void selectCancel() {

                        }
                    });
        } else if (MainFragment.waitingMap.get(chatItem.getTarget().get_id()) != null) {
            LogUtils.d(TAG, "SearchActivity initView chatListener 2");
            WomanDialogue dialogue2 = new WomanDialogue(mContext, "去聊天", "先不聊");
            dialogue2.show();
            dialogue2.setCommonDialogListener(new OnCommonDialogListener() {

                        @Override
                        public void selectSure() {
                Intent intent1 = new Intent();
                intent1.setClass(mContext, ChatActivity.class);
                intent1.putExtra(SocketService.KEY_TO_USER,
                        new UserBean(chatItem.getTarget().get_id(),
                                chatItem.getTarget().getNickname(),
                                chatItem.getTarget().getAvatar()));
                intent1.putExtra(SocketService.KEY_LOC_USER,
                        new UserBean(s1.get_id(), s1.getNickname(), s1.getAvatar()));
                intent1.putExtra("MEDIA_URL", chatItem.getMediaItem() != null && chatItem.getMediaItem().getMedia() != null
                        ? chatItem.getMediaItem().getMedia().getUrl() : null);
                intent1.putExtra("CHAT_TYPE", ChatStateUtils.normalType);
                getActivity().startActivityForResult(intent1, 1895);
            }

            @Override
            public void selectCancel() {

            }
        });
    }else{
            // Posted before the ManPopUtils check, so the presenter greet still runs 100 ms later
            // even when the method returns early.
            mHander.postDelayed(new Runnable() {
                @Override
                public void run() {
                    presenter.greet(chatItem, content);
                }
            },100);

            if (ManPopUtils.getValue(mContext) == 1) {
                return;
            }

            WomanDialogue dialogue2 = new WomanDialogue(mContext, "去聊天", "先不聊");
            dialogue2.show();
            dialogue2.setCommonDialogListener(new OnCommonDialogListener() {

                        @Override
                        public void selectSure() {
                            Intent intent1 = new Intent();
                            intent1.setClass(mContext, ChatActivity.class);
                            intent1.putExtra(SocketService.KEY_TO_USER,
                                    new UserBean(chatItem.getTarget().get_id(),
                                            chatItem.getTarget().getNickname(),
                                            chatItem.getTarget().getAvatar()));
                            intent1.putExtra(SocketService.KEY_LOC_USER,
                                    new UserBean(s1.get_id(), s1.getNickname(), s1.getAvatar()));
                            intent1.putExtra("MEDIA_URL", chatItem.getMediaItem() != null && chatItem.getMediaItem().getMedia() != null
                                    ? chatItem.getMediaItem().getMedia().getUrl() : null);
                            intent1.putExtra("CHAT_TYPE", ChatStateUtils.normalType);
                            getActivity().startActivityForResult(intent1, 1895);
                        }

                        @Override
                        public void selectCancel() {

                        }
                    });
        }

        // Reached only when no early return happened, so after an early return the keyboard stays
        // as it was.
        if (keyBoardShow) {
            CommonUtil.closeKeyBoard(getActivity(), mContext);
        }
    }
}
