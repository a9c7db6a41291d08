/*
 * Shows a vertical pager of media entries, one child page per entry, and sends greetings from it.
 * initView creates the presenter and asks it for the list. The getMediaList(ArrayList) callback
 * fills arrayList, and initViewPager then builds mFragmentList and the adapter. currentPosition is
 * set by onPageSelected and is the index that the keyboard, removal and greeting code all use into
 * arrayList, mFragmentList and the adapter. A greeting reaches chatListener directly or through a
 * ChatRightEvent on the EventBus; it marks the user in chatSuccessMap, sends the payloads to
 * SocketService, and then shows a dialog or asks the presenter to greet.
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
import cn.belrovio.utils.TextUtil;
import cn.belrovio.widget.listener.OnCommonDialogListener;
import cn.belrovio.widget.utils.LogUtils;

import com.selmetix.friend.R;
import com.selmetix.friend.activity.ChatActivity;
import com.selmetix.friend.activity.MainActivity;
import com.selmetix.friend.activity.TakePhotoActivity;
import com.selmetix.friend.base.LazyLoadFragment;
import com.selmetix.friend.event.ChatRightEvent;
import com.selmetix.friend.fragment.MainFragment;
import com.selmetix.friend.fragment.ThirdFragment;
import com.selmetix.friend.listener.ChatListener;
import com.selmetix.friend.presenter.contract.IRightFragmentPresenter;
import com.selmetix.friend.presenter.implement.RightFragmentPresenter;
import com.selmetix.friend.presenter.model.RelationEntity;
import com.selmetix.friend.presenter.view.RightFragmentView;
import com.selmetix.friend.socket.SocketService;
import com.selmetix.friend.socket.model.RightMediaEntity;
import com.selmetix.friend.socket.model.UserBean;
import com.selmetix.friend.utils.RealNameUtils;
import com.selmetix.friend.videoview.MyVideoPlayer;
import com.selmetix.friend.widget.dialogue.ChatSuccessDialogue;
import com.selmetix.friend.widget.dialogue.ManDialogue;
import com.selmetix.friend.widget.dialogue.ManDialogue2;
import com.selmetix.friend.widget.viewpager.MyRightOpenPagerAdapter;

import fr.castorflex.android.verticalviewpager.VerticalViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The presenter calls back through RightFragmentView with the media list, greet results and
 * relationship checks, and ChatListener is how greeting input arrives.
 */
public class RightFragments extends LazyLoadFragment implements RightFragmentView, ChatListener {
    private String TAG = RightFragments.class.getSimpleName();
    private Context mContext;
    private IRightFragmentPresenter presenter;
    private ArrayList<RightMediaEntity> arrayList = new ArrayList<>();
    private MyRightOpenPagerAdapter mVerticalPagerAdapter;
    private View rootView;
    /**
     * Set and cleared by the keyboard listener in initKeyboard, and read when a page is selected
     * or a greeting is sent so an open keyboard can be closed.
     */
    private Boolean keyBoardShow = false;
    private List<MainBaseRightFragment> mFragmentList = new ArrayList<>();
    /**
     * Keys are user ids greeted through chatListener, and values are only ever true, so get() !=
     * null works as a membership test. If the user on the current page is present, opening the
     * keyboard shows ChatSuccessDialogue instead of resizing the page.
     */
    private HashMap<String, Boolean> chatSuccessMap = new HashMap<>();
    /**
     * Starts at 0 and is shared by all page lookups, so every getItem call on the adapter depends
     * on it staying below the page count.
     */
    private int currentPosition;
    /**
     * Posts the delayed page advance used when a greeting dialog is cancelled.
     */
    private Handler mHander = new Handler();
    public static HashMap<RightMediaEntity, String> urlHashMap = new HashMap<>();
    @BindView(R.id.view_pager)
    VerticalViewPager mVerticalViewPager;
    @BindView(R.id.empty_layout)
    LinearLayout emptyLayout;
    @BindView(R.id.submit_btn)
    Button submitBtn;
    @BindView(R.id.empty_tv)
    TextView emptyTv;

    public void VideoResume() {
        LogUtils.d(TAG, "onResume onResume VideoResume RightFragments" + currentPosition);
        // Does nothing until initViewPager has built the adapter and at least one page exists.
        if (mVerticalPagerAdapter != null && mVerticalPagerAdapter.getCount() > 0) {
            mVerticalPagerAdapter.getItem(currentPosition).playVideo();
        }
    }

    public void VideoPause() {
        LogUtils.d(TAG, "onResume onResume VideoResume RightFragments VideoPause");
        // Unlike VideoResume, this does not look at currentPosition or the adapter.
        MyVideoPlayer.releaseAllVideos();
    }

    @Override
    protected void injectPresenter() {

    }

    @Override
    protected int attachLayoutId() {
        return R.layout.fragment_main_rights;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        mContext = getContext();
        rootView = view;
        // Fills the @BindView fields through RightFragments_ViewBinding, so it must run before any
        // of those views is touched below.
        ButterKnife.bind(this, rootView);
        // Registration lets onEvent receive ChatRightEvent. onDestroy undoes it.
        EventBus.getDefault().register(this);
        presenter = new RightFragmentPresenter(this, mContext);
        // The list is turned into pages in the getMediaList(ArrayList) view callback, not here.
        presenter.getMediaList();
        // Has to come after rootView is assigned, because initKeyboard looks up root_layout inside
        // it.
        initKeyboard();

        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(mContext, TakePhotoActivity.class);
                intent.putExtra("type", 0);
                intent.putExtra("takingType", 3);
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    protected void initData() throws NullPointerException {

    }

    /**
     * Only the first call builds pages. Later calls just notify the existing adapter and add no
     * pages for entries that arrive in a later arrayList.
     */
    private void initViewPager() {
        if (mVerticalPagerAdapter == null) {
            for (int i = 0; i < arrayList.size(); i++) {
                RightMediaEntity rightMediaEntity = arrayList.get(i);
                mFragmentList.add(MainBaseRightFragment.newInstance(rightMediaEntity));
            }

            mVerticalPagerAdapter = new MyRightOpenPagerAdapter(getChildFragmentManager(), mFragmentList);
            // Keeps one neighbouring page on each side alive while the current page is shown.
            mVerticalViewPager.setOffscreenPageLimit(1);
            mVerticalViewPager.setAdapter(mVerticalPagerAdapter);
            mVerticalViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    currentPosition = position;
                    // Fires on positions 3, 6, 9 and so on. Position 0 is excluded by the position
                    // > 0 test even though 0 % 3 == 0.
                    if (position > 0 && (position % 3 == 0)) {
                        RealNameUtils.getRealName(mContext);
                    }

                    // Playback on selection needs MainTabUtils.firstIndex == 1, the same condition
                    // used for the first page after setup.
                    if (mVerticalPagerAdapter.getCount() > 0 && MainTabUtils.firstIndex == 1) {
                        mVerticalPagerAdapter.getItem(position).playVideo();
                    }
                    // Swiping to another page closes an open keyboard.
                    if (keyBoardShow) {
                        CommonUtil.closeKeyBoard(getActivity(), mContext);
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            LogUtils.d(TAG, "onResume onResume VideoResume RightFragments" + mVerticalPagerAdapter.getCount() + "  " + MainTabUtils.firstIndex);
            // Setting the adapter does not call onPageSelected for page 0, so the first video is
            // started here under the same firstIndex condition.
            if (mVerticalPagerAdapter.getCount() > 0 && MainTabUtils.firstIndex == 1) {
                mVerticalPagerAdapter.getItem(0).playVideo();
            }

        } else {
            mVerticalPagerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initView. The presenter's pending work is then cancelled
        // through cancelDisposable.
        EventBus.getDefault().unregister(this);
        presenter.cancelDisposable();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onLazyLoad() {

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    private void initKeyboard() {
        // Watches root_layout for keyboard open and close and reports the keyboard height on open.
        SoftKeyboardStateHelper softKeyboardStateHelper = new SoftKeyboardStateHelper(getActivity(), rootView.findViewById(R.id.root_layout));
        softKeyboardStateHelper.addSoftKeyboardStateListener(new SoftKeyboardStateHelper.SoftKeyboardStateListener() {
            @Override
            public void onSoftKeyboardOpened(int keyboardHeight) {
                // The list may not have arrived yet, so currentPosition is checked first.
                if (currentPosition < arrayList.size() && chatSuccessMap.get(arrayList.get(currentPosition).getUser().get_id()) != null
                        && MainTabUtils.currentIndex == 0
                        && MainTabUtils.firstIndex == 1
                ) {
                    // Taken only when the current user was already greeted, the list covers
                    // currentPosition, and both MainTabUtils.currentIndex == 0 and firstIndex ==
                    // 1. In this branch keyBoardShow stays false.
                    ChatSuccessDialogue chatSuccessDialogue = new ChatSuccessDialogue(mContext, "去聊天", "先不聊");
                    chatSuccessDialogue.show();
                    chatSuccessDialogue.setCommonDialogListener(new OnCommonDialogListener() {
                        @Override
                        public void selectSure() {
                            // Reads currentPosition when the button is clicked, not when the
                            // keyboard opened, so it targets whatever page is current at that
                            // moment.
                            RightMediaEntity listBean = arrayList.get(currentPosition);
                            UserInformation userInformation = UserInfoShared.getUserInfo(mContext);
                            Intent intentService = new Intent();
                            intentService.setClass(mContext, ChatActivity.class);
                            // ChatActivity receives the peer and the local user as UserBean, plus
                            // the page's media URL and the normal chat type.
                            intentService.putExtra(SocketService.KEY_TO_USER, new UserBean(listBean.getUser().get_id(), listBean.getUser().getNickname(), listBean.getUser().getAvatar()));
                            intentService.putExtra(SocketService.KEY_LOC_USER, new UserBean(userInformation.get_id(), userInformation.getNickname(), userInformation.getAvatar()));
                            intentService.putExtra("MEDIA_URL", listBean.getMedia().getUrl());
                            intentService.putExtra("CHAT_TYPE", ChatStateUtils.normalType);
                            mContext.startActivity(intentService);
                        }

                        @Override
                        public void selectCancel() {

                        }
                    });
                } else {
                    // Without the dialog, the flag is set and the keyboard height goes to the
                    // current page's refreshOpen so it can lay out above the keyboard.
                    keyBoardShow = true;
                    if (mVerticalPagerAdapter != null && mVerticalPagerAdapter.getCount() > 0) {
                        mVerticalPagerAdapter.getItem(currentPosition).refreshOpen(keyboardHeight);
                    }
                }
            }

            @Override
            public void onSoftKeyboardClosed() {
                LogUtils.d(TAG, "onSoftKeyboardOpened close");
                // Clears the flag so later page changes and greetings do not try to close the
                // keyboard again. The current page restores its layout through refreshClose.
                keyBoardShow = false;
                if (mVerticalPagerAdapter != null && mVerticalPagerAdapter.getCount() > 0) {
                    mVerticalPagerAdapter.getItem(currentPosition).refreshClose();
                }
            }
        });
    }

    /**
     * Removes the current page when more than one entry exists, otherwise swaps the pager for the
     * empty layout. The entry leaves arrayList and the page list as well as the adapter.
     */
    public void removePosition() {
        // For example, with 3 entries and currentPosition 1, index 1 leaves both lists and the
        // adapter, the former third entry moves to index 1, and its video starts below. With
        // currentPosition 2, the count drops to 2, so 2 < 2 fails and nothing plays.
        if (arrayList.size() > 1 && currentPosition < mVerticalPagerAdapter.getCount()) {
            LogUtils.d(TAG, "removePosition removePosition" + mVerticalPagerAdapter.getCount() + "    " + arrayList.size() + " " + currentPosition + " " + mVerticalPagerAdapter.getRealCount());
            arrayList.remove(currentPosition);
            mFragmentList.remove(currentPosition);
            // The adapter's remove is called only when it still returns a page at that index.
            if (mVerticalPagerAdapter.getItem(currentPosition) != null) {
                mVerticalPagerAdapter.remove(currentPosition);
            }
            // Notifies the pager so it rebinds pages after the indexes shift.
            mVerticalPagerAdapter.notifyDataSetChanged();
        } else {
            mVerticalViewPager.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        }
        // Checked against the new count because removal can leave currentPosition one past the
        // last page.
        if (currentPosition < mVerticalPagerAdapter.getCount() && mVerticalPagerAdapter.getItem(currentPosition) != null) {
            mVerticalPagerAdapter.getItem(currentPosition).playVideo();
        }

    }

    @Override
    public void getMediaList(ArrayList<RightMediaEntity> newArray) {
        // The list is refilled in place rather than replaced, so the same ArrayList stays shared
        // by all methods here.
        arrayList.clear();
        arrayList.addAll(newArray);
        ((MainActivity) getActivity()).setRightCount(arrayList.size());
        // An empty list leaves the empty layout's visibility unchanged.
        if (arrayList.size() > 0) {
            emptyLayout.setVisibility(View.GONE);
        }
        initViewPager();
        ManDialogue manDialogue_Greet_Success = new ManDialogue(mContext, "", "知道了", "");
        manDialogue_Greet_Success.setCommonDialogListener(new OnCommonDialogListener() {
            @Override
            public void selectSure() {
                try {
                    removePosition();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void selectCancel() {

            }
        });
    }

    @Override
    public void greetSuccess(RightMediaEntity rightMediaEntity) {
        // For gender 1, a ManPopUtils value of 1 ends here with no dialog and no removal.
        // Otherwise the dialog's confirm removes the current page.
        if (UserInfoShared.getUserInfo(mContext).getGender() == 1) {
            if (ManPopUtils.getValue(mContext) == 1) {
                return;
            } else {
                ManDialogue manDialogue = new ManDialogue(mContext, "", "知道了", "");
                manDialogue.show();
                manDialogue.setCommonDialogListener(new OnCommonDialogListener() {
                    @Override
                    public void selectSure() {
                        removePosition();
                    }

                    @Override
                    public void selectCancel() {

                    }
                });
            }
        } else {
            // For other genders the dialog always shows. Confirm removes the current page, and
            // cancel moves to the next page after 100 ms.
            ManDialogue manDialogue = new ManDialogue(mContext, "", "知道了", "");
            manDialogue.show();
            manDialogue.setCommonDialogListener(new OnCommonDialogListener() {
                @Override
                public void selectSure() {
                    removePosition();
                }

                @Override
                public void selectCancel() {
                    mHander.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The increment and setCurrentItem only happen in range.
                            // onPageSelected then sets currentPosition again.
                            if (currentPosition + 1 < arrayList.size()) {
                                currentPosition = currentPosition + 1;
                                mVerticalViewPager.setCurrentItem(currentPosition);
                            }
                        }
                    }, 100);
                }
            });
        }
    }

    @Override
    public void relationShip(RelationEntity relationEntity, RightMediaEntity rightMediaEntity, String string) {
        // If either side's flag is 1, no greeting is sent, and the dialog appears only when the
        // ManPopUtils value is not 1. Otherwise the presenter greets, as long as the list is not
        // empty.
        if (relationEntity.getMine() == 1 || relationEntity.getTarget() == 1) {
            if (ManPopUtils.getValue(mContext) == 1) {
                return;
            } else {
                ManDialogue manDialogue = new ManDialogue(mContext, "", "知道了", "");
                manDialogue.show();
                manDialogue.setCommonDialogListener(new OnCommonDialogListener() {
                    @Override
                    public void selectCancel() {

                    }

                    @Override
                    public void selectSure() {

                    }
                });
            }
        } else {
            if (arrayList.size() > 0) {
                presenter.greet(rightMediaEntity, string);
            }
        }
    }

    /**
     * With MAIN thread mode, EventBus delivers on the main thread, so chatListener can touch views
     * and dialogs whatever thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ChatRightEvent chatRightEvent) {
        chatListener(chatRightEvent.getKeytag(), chatRightEvent.getEntity(), chatRightEvent.getTimes(), chatRightEvent.getFinish());
    }

    /**
     * Sends up to three JSON payloads to SocketService: an image greeting with _lctype -9, a text
     * notice with _lctype -10, and a title message only when the media has a description.
     */
    private void sendTextMsg(RightMediaEntity listBean, String string) {
        UserInformation userInformation = UserInfoShared.getUserInfo(mContext);
        // One intent with CMD_CHAT_GREET carries the peer and local users and all JSON payloads to
        // SocketService.
        Intent serviceIntent = new Intent(getActivity(), SocketService.class);
        serviceIntent.putExtra(SocketService.CMD, SocketService.CMD_CHAT_GREET);
        serviceIntent.putExtra(SocketService.KEY_TO_USER, new UserBean(listBean.getUser().get_id(), listBean.getUser().getNickname(), listBean.getUser().getAvatar()));
        serviceIntent.putExtra(SocketService.KEY_LOC_USER, new UserBean(userInformation.get_id(), userInformation.getNickname(), userInformation.getAvatar()));

        AVIMMessageEntity avimMessageEntity_Image = new AVIMMessageEntity();
        avimMessageEntity_Image.setClientId(userInformation.get_id());
        avimMessageEntity_Image.set_lctext(string);
        avimMessageEntity_Image.set_lctype(-9);
        avimMessageEntity_Image.setChatType(ChatStateUtils.imageType);
        // This single mention list, holding the target's id, is reused by both the image payload
        // and the text notice.
        ArrayList<String> mentionList = new ArrayList<>();
        mentionList.add(listBean.getUser().get_id());
        avimMessageEntity_Image.setMentionList(mentionList);
        GreetImageEntity messageItemList_image = new GreetImageEntity();
        messageItemList_image.set_id(listBean.get_id());
        GreetImageEntity.MediaBean mediaBean = new GreetImageEntity.MediaBean();
        mediaBean.setThumbnail(listBean.getMedia().getThumbnail());
        mediaBean.setUrl(listBean.getMedia().getUrl());
        messageItemList_image.setMedia(mediaBean);
        messageItemList_image.setType(1);
        messageItemList_image.setContent(string);
        avimMessageEntity_Image.setGreetImageEntity(messageItemList_image);
        // Each message is serialized with the shared Gson instance, and SocketService gets it as a
        // string extra.
        String titleImage = EntityUtils.gson.toJson(avimMessageEntity_Image);

        AVIMMessageEntity avimMessageEntity_Image_Text = new AVIMMessageEntity();
        avimMessageEntity_Image_Text.setClientId(userInformation.get_id());
        avimMessageEntity_Image_Text.set_lctype(-10);
        avimMessageEntity_Image_Text.setMentionList(mentionList);
        avimMessageEntity_Image_Text.set_lctext("你向TA打了招呼");
        avimMessageEntity_Image_Text.setChatType(ChatStateUtils.imageType);
        String titleImageText = EntityUtils.gson.toJson(avimMessageEntity_Image_Text);
        LogUtils.d(TAG, "serviceIntent titleMessageGson = " + arrayList.get(currentPosition).getDesc());

        // The title is the greeted media's own description, sent only when it has one.
        if (!TextUtil.isEmpty(listBean.getDesc())) {
            AVIMMessageEntity avimMessageEntity = new AVIMMessageEntity();
            avimMessageEntity.set_lctype(-9);
            ArrayList<String> mentionList_title = new ArrayList<>();
            mentionList_title.add(listBean.getUser().get_id());
            // The title message carries the target user's id as client id, unlike the other two,
            // which carry the local user's id; all three mention the target.
            avimMessageEntity.setClientId(listBean.getUser().get_id());
            avimMessageEntity.setMentionList(mentionList_title);
            GreetImageEntity greetImageEntity = new GreetImageEntity();
            greetImageEntity.set_id(listBean.get_id());
            GreetImageEntity.MediaBean mediaBeanImage = new GreetImageEntity.MediaBean();
            mediaBeanImage.setThumbnail(listBean.getMedia().getThumbnail());
            mediaBeanImage.setUrl(listBean.getMedia().getUrl());
            greetImageEntity.setMedia(mediaBeanImage);
            greetImageEntity.setType(1);
            greetImageEntity.setContent(string);
            avimMessageEntity.setGreetImageEntity(greetImageEntity);
            avimMessageEntity.set_lctext(listBean.getDesc());
            avimMessageEntity.setChatType(ChatStateUtils.imageType);
            String titleMessageGson = EntityUtils.gson.toJson(avimMessageEntity);
            serviceIntent.putExtra(SocketService.KEY_CHAT_TITLE, titleMessageGson);
        }
        serviceIntent.putExtra(SocketService.KEY_CHAT_TEXT, titleImageText);
        serviceIntent.putExtra(SocketService.KEY_CHAT_IMAGE, titleImage);
        // Needs the fragment to still be attached, since getActivity() supplies both the intent
        // context and startService.
        getActivity().startService(serviceIntent);
    }

    @Override
    public void chatListener(String string, RightMediaEntity entity, int times, int finish) {
        // Recorded before anything else, so a later keyboard opening on this user's page offers to
        // go to chat.
        chatSuccessMap.put(entity.getUser().get_id(), true);
        // The payloads go to SocketService in every branch below, before the friend and waiting
        // checks run.
        sendTextMsg(entity, string);
        LogUtils.d(TAG, "chatListener currentPosition 0");
        // Checks run in order: friendMap first, then waitingMap, and the presenter greets only
        // when neither holds the user. In the friend case with a ManPopUtils value of 1, the
        // method returns early and the keyboard is left open.
        if (ThirdFragment.friendMap.get(entity.getUser().get_id()) != null) {
            if (ManPopUtils.getValue(mContext) == 1) {
                return;
            } else {
                ManDialogue manDialogue_Greet = new ManDialogue(mContext, "", "知道了", "");
                manDialogue_Greet.show();
                manDialogue_Greet.setCommonDialogListener(new OnCommonDialogListener() {
                    @Override
                    public void selectCancel() {

                    }

                    @Override
                    public void selectSure() {

                    }
                });
                LogUtils.d(TAG, "chatListener currentPosition 1");
            }
        } else if (MainFragment.waitingMap.get(entity.getUser().get_id()) != null) {
            ManDialogue2 manDialogue2 = new ManDialogue2(mContext, "知道了", "");
            manDialogue2.show();
            manDialogue2.setCommonDialogListener(new OnCommonDialogListener() {
                @Override
                public void selectCancel() {

                }

                @Override
                public void selectSure() {

                }
            });
            LogUtils.d(TAG, "chatListener currentPosition 2");
        } else {
            if (arrayList.size() > 0) {
                presenter.greet(entity, string);
                // The action record uses the entry at currentPosition, not the entity argument,
                // and passes 1 together with times and finish.
                RightMediaEntity rightMediaEntity = arrayList.get(currentPosition);
                presenter.getActionRecord(rightMediaEntity, 1, times, finish);
            }
            LogUtils.d(TAG, "chatListener currentPosition 3");
        }
        LogUtils.d(TAG, "currentPosition " + currentPosition);
        // Reached by every branch except the early return, so sending a greeting usually hides an
        // open keyboard.
        if (keyBoardShow) {
            CommonUtil.closeKeyBoard(getActivity(), mContext);
        }
    }
}
