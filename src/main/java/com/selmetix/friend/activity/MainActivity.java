/*
 * Hosts the four-tab home screen. A user who is not logged in is sent to the login screen.
 * Otherwise it builds a pager of four fragments, restores the saved music-stream volume, starts
 * the socket login and asks the presenter for the user profile. Tab clicks swap icons, label
 * colors and the pager page, and store the active index in the shared MainTabUtils.currentIndex.
 * The volume, unread-dot and result handlers read that index to decide what to refresh. Data
 * arrives through the MainView callbacks (profile first, then detailed information with the
 * avatar), through EventBus logout and refresh events, and through request codes returned by child
 * screens and permission prompts.
 */
package com.selmetix.friend.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import cn.belrovio.event.RefreshInfoEvent;
import cn.belrovio.leancloud.event.LoginOutEvent;
import cn.belrovio.model.VersionEntity;
import cn.belrovio.okhttp.CommonUtil;
import cn.belrovio.okhttp.LoginShared;
import cn.belrovio.okhttp.UserInfo;
import cn.belrovio.okhttp.UserInfoShared;
import cn.belrovio.okhttp.UserInformation;
import cn.belrovio.okhttp.UserShared;
import cn.belrovio.okhttp.glide.GlideUtils;
import cn.belrovio.utils.AudioUtils;
import cn.belrovio.utils.ChatStateUtils;
import cn.belrovio.utils.ConversationUtils;
import cn.belrovio.utils.MainTabUtils;
import cn.belrovio.utils.crop.Crop;
import cn.belrovio.widget.CustomViewPager;
import cn.belrovio.widget.FragmentViewPagerAdapter;
import cn.belrovio.widget.listener.OnCommonDialogListener;
import cn.belrovio.widget.utils.LogUtils;
import cn.belrovio.widget.view.CommonDialog;
import cn.jzvd.BarHeightUtils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.smarx.notchlib.NotchScreenManager;
import com.selmetix.friend.R;
import com.selmetix.friend.base.BaseActivity;
import com.selmetix.friend.base.ImApp;
import com.selmetix.friend.fragment.FourthFragment;
import com.selmetix.friend.fragment.MainFragment;
import com.selmetix.friend.fragment.SecondFragment;
import com.selmetix.friend.fragment.ThirdFragment;
import com.selmetix.friend.listener.OnMessageListener;
import com.selmetix.friend.presenter.contract.IMainPresenter;
import com.selmetix.friend.presenter.implement.MainPresenter;
import com.selmetix.friend.presenter.view.MainView;
import com.selmetix.friend.socket.SocketManager;
import com.selmetix.friend.socket.SocketService;
import com.selmetix.friend.socket.model.UserBean;
import com.selmetix.friend.utils.NavigationBarUtils;
import com.selmetix.friend.utils.RealNameUtils;
import com.selmetix.friend.utils.VolumeChangeObserver;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity
        implements MainView, OnMessageListener, VolumeChangeObserver.VolumeChangeListener {
    private String TAG = MainActivity.class.getSimpleName();


    @BindView(R.id.view_pager)
    CustomViewPager viewpager;
    @BindView(R.id.radio_main_tv)
    TextView mainTv;
    @BindView(R.id.radio_second_tv)
    TextView secondTv;
    @BindView(R.id.radio_third_tv)
    TextView thirdTv;
    @BindView(R.id.radio_forth_tv)
    TextView forthTv;
    @BindView(R.id.radio_main)
    ImageView radioMain;
    @BindView(R.id.radio_second)
    ImageView radioSecond;
    @BindView(R.id.radio_third)
    ImageView radioThird;
    /**
     * The fourth tab is the user's avatar rather than an icon. Its border color and the bar
     * background mark it as selected (see selectMine and resetAllButton).
     */
    @BindView(R.id.radio_forth)
    RoundedImageView roundedImageView;
    /**
     * Unread dot on the second tab. messageChange shows it only while another tab is current, and
     * selecting the tab hides it.
     */
    @BindView(R.id.second_point)
    ImageView secondPoint;
    @BindView(R.id.third_point)
    ImageView thirdPoint;
    @BindView(R.id.radio_layout)
    LinearLayout radioLayout;

    private Context mContext;
    private MainFragment mainFragment;
    private SecondFragment secondFragment;
    private ThirdFragment thirdFragment;
    private FourthFragment fourthFragment;

    private IMainPresenter presenter;

    private List<Fragment> fragmentList = new ArrayList<>();
    private FragmentViewPagerAdapter adapter;
    /**
     * Set from the profile in getUserInfo. The local of the same name in onCreate is a separate
     * variable read from the login store.
     */
    private int statusCode;

    private SocketManager socketManager = SocketManager.getInstance();

    /**
     * These indices match the order of fragmentList, the pager positions and the values written to
     * MainTabUtils.currentIndex.
     */
    public static final int TAB_MAIN = 0;
    public static final int TAB_SECOND = 1;
    public static final int TAB_THIRD = 2;
    public static final int TAB_FORTH = 3;

    /**
     * Request codes that onActivityResult compares against to decide which fragment to refresh
     * once a child screen returns.
     */
    public static final int CHAT_LIST_REQUEST_CODE = 1455;
    public static final int CHAT_REFRESH_REQUEST_CODE = 1444;
    public static final int CHAT_VIDEO_REQUEST_CODE = 1478;
    public static final int MAIN_VIDEO_REQUEST_CODE = 1498;
    public static final int PERSON_REFRESH_REQUEST_CODE = 1476;

    /**
     * Permission request codes that onRequestPermissionsResult matches. Any other code falls into
     * its last branch.
     */
    public static final int cameraPermissionsRequestCode = 1111;
    public static final int picturePermissionsRequestCode = 1133;
    public static final int PERSON_INFO_REQUEST_CODE = 1466;

    public static final int CHAT_LIST_REFRESH_CODE = 1895;

    private VolumeChangeObserver mVolumeChangeObserver;
    private AudioManager audioManager;

    /**
     * Time of the last back press. It starts at 0, so the first press always counts as more than
     * 2000 ms ago and shows the toast.
     */
    private long mExitTime;
    /**
     * The saved volume level read through AudioUtils and applied to the music stream.
     */
    private int progress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        NotchScreenManager.getInstance().setDisplayInNotch(this);
        // Held in a static field, so other code can read it without an instance of this activity.
        isAllScreen = NavigationBarUtils.isNavigationBarExist(this);
        mContext = this;
        presenter = new MainPresenter(this, this);
        // Registered before the login check. onDestroy unregisters it, including when the activity
        // finishes right away because nobody is logged in.
        EventBus.getDefault().register(this);
        int status = CommonUtil.getStatusBarHeight(mContext);
        BarHeightUtils.setHeight(mContext, status);
        int statusCode = new LoginShared().getLoginShared(mContext).getStatus();
        // Without a login, the activity opens the login screen and returns early, so none of the
        // pager, audio or socket setup below runs.
        if (!LoginShared.isLogin(this)) {
            startActivity(new Intent(this, LoginActivity.class));
            this.finish();
            return;
        }
        LoginShared.isLogin(this);

        LogUtils.d(TAG, "MainActivity status = " + statusCode);

        // The fragments must exist before any tab click, permission result or activity result,
        // because those handlers call them directly.
        initViewPager();
        setImmersiveStatusBarWhite();
        // Starts the chain getUserInfo, then getUserInformation, which ends by loading the avatar
        // into the fourth tab.
        presenter.getUserInfo();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(MainActivity.this, SearchActivity.class);
            }
        }, 1000);
        // Off Wi-Fi a notice dialog is shown. Only its cancel callback acts: it opens the system
        // Wi-Fi picker. The confirm callback does nothing.
        if (!CommonUtil.isWifiConnected(mContext)) {
            CommonDialog dialog = new CommonDialog(mContext, "当前为非Wi-Fi环境 \n请注意流量消耗", "知道了", "去设置");
            dialog.setCommonDialogListener(new OnCommonDialogListener() {
                @Override
                public void selectCancel() {
                    Intent wifiSettingsIntent = new Intent();
                    wifiSettingsIntent.setAction("android.net.wifi.PICK_WIFI_NETWORK");
                    startActivity(wifiSettingsIntent);
                }

                @Override
                public void selectSure() {
                }
            });
            dialog.show();
        }
        // initAudio fetches the AudioManager and applies the saved level. openAudio depends on
        // that field and writes the saved level to the stream once more.
        initAudio();
        openAudio();
        // The observer's receiver is active only between onResume and onPause.
        mVolumeChangeObserver = new VolumeChangeObserver(this);
        mVolumeChangeObserver.setVolumeChangeListener(this);
        initChat();
    }

    private Handler mHander = new Handler();

    @Override
    public void onVolumeChanged(int volume) {
        LogUtils.d(TAG, "onVolumeChanged volume" + volume);
        // Volume changes are persisted except while the second tab is current. For example, a
        // change to 3 there leaves the stored level unchanged.
        if (MainTabUtils.currentIndex != 1) {
            AudioUtils.setValue(mContext, volume);
        }
    }


    private void openAudio() {
        if (audioManager != null) {
            progress = AudioUtils.getValue(mContext);
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, AudioManager.FLAG_PLAY_SOUND);
        }
    }

    /**
     * Writes the stored level to the music stream only when it differs from the current one.
     * FLAG_PLAY_SOUND makes the change audible.
     */
    private void initAudio() {
        audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);

        progress = AudioUtils.getValue(mContext);
        int currentVoice = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC); // 获取当前的音量
        if (progress != currentVoice) {
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, AudioManager.FLAG_PLAY_SOUND);
        }
        LogUtils.d(TAG, "initAudio " + progress + "  " + currentVoice);
    }

    public static Boolean isAllScreen;

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginOutEvent event) {
        ImApp.getInstance().exitOther();
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshInfoEvent event) {
        // Reloads the profile, which also refreshes the stored information and the avatar through
        // the callbacks.
        if (presenter != null) {
            presenter.getUserInfo();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mVolumeChangeObserver.registerReceiver();
    }

    /**
     * Calls onResume and onPause on the first two fragments by hand, so that only the tab being
     * shown runs. Types 2 and 3 pause secondFragment and leave mainFragment as it is. Any other
     * value does nothing.
     */
    public void changeVisible(int type) {
        if (type == 0) {
            mainFragment.onResume();
            secondFragment.onPause();
        } else if (type == 1) {
            mainFragment.onPause();
            secondFragment.onResume();
        } else if (type == 2) {

            secondFragment.onPause();
        } else if (type == 3) {

            secondFragment.onPause();
        }
    }

    /**
     * Logs the stored login id, then asks the shared SocketManager to log in, passing an empty
     * string as the second argument.
     */
    private void initChat() {
        LoginShared loginShared = new LoginShared();
        LogUtils.d(TAG, "getUserInfo getUserInfo  initChat" + loginShared.getLoginShared(mContext).getId());
        socketManager.loginSocket(mContext, "");
    }

    private void initViewPager() {
        mainFragment = new MainFragment();
        secondFragment = new SecondFragment();
        thirdFragment = new ThirdFragment();
        fourthFragment = new FourthFragment();

        // Only the second and third fragments get this listener, so the messageChange callbacks
        // come from those two.
        secondFragment.setMessageListener(this);
        thirdFragment.setMessageListener(this);

        fragmentList.add(mainFragment);
        fragmentList.add(secondFragment);
        fragmentList.add(thirdFragment);
        fragmentList.add(fourthFragment);
        adapter = new FragmentViewPagerAdapter(getSupportFragmentManager(), fragmentList);
        viewpager.setAdapter(adapter);
        // A limit of 3 keeps all four pages (the current one plus three) alive, so switching tabs
        // does not recreate them.
        viewpager.setOffscreenPageLimit(3);
        // The initial icon and label state matches tab 0, which the pager shows first.
        radioMain.setImageResource(R.mipmap.tab_main_icon_click);
        mainTv.setTextColor(mContext.getResources().getColor(R.color.white));
    }


    @Override
    public void formatVersion(VersionEntity entity) {

    }

    @Override
    public void getUserInfo(UserInfo userInfo) {
        // Saves the profile, then requests the detailed information by the profile's id. The
        // answer arrives in getUserInformation.
        UserShared.saveUserInfo(mContext, userInfo);
        presenter.getUserInformation(userInfo.get_id());
        statusCode = userInfo.getStatus();
    }

    @Override
    public void getUserInformation(UserInformation userInformation) {
        UserInfoShared.saveUserInfo(mContext, userInformation);
        // Picks the avatar placeholder by gender. A value of 1 uses the man image. A value of 2,
        // and any other value, uses the woman image.
        if (userInformation.getGender() == 1) {
            GlideUtils.showGlideImageVideo(mContext, userInformation.getAvatar(), R.mipmap.man_default, roundedImageView);
        } else if (userInformation.getGender() == 2) {
            GlideUtils.showGlideImageVideo(mContext, userInformation.getAvatar(), R.mipmap.woman_default, roundedImageView);
        } else {
            GlideUtils.showGlideImageVideo(mContext, userInformation.getAvatar(), R.mipmap.woman_default, roundedImageView);
        }
    }

    @OnClick({R.id.radio_main, R.id.radio_second, R.id.radio_third, R.id.radio_forth})
    public void onClick(View id) {
        LogUtils.d(TAG, "onCheckedChanged onCheckedChanged" + id.getId());
        switch (id.getId()) {
            case R.id.radio_forth:
                // RealNameUtils.getRealName returning false blocks the fourth tab, and the screen
                // stays as it was.
                if (!RealNameUtils.getRealName(mContext)) {
                    break;
                }
                // Every selection first resets all icons and labels, then marks only the chosen
                // tab.
                resetAllButton();
                resetTextView();
                viewpager.setCurrentItem(3, false);
                forthTv.setTextColor(mContext.getResources().getColor(R.color.white));
                MainTabUtils.currentIndex = 3;
                fourthFragment.refreshInfo();
                fourthFragment.scrollTop();
                selectMine();
            case R.id.radio_main:
            case R.id.radio_second:
                break;
            case R.id.radio_third:
            default:
                break;
        }
        switch (id.getId()) {
            case R.id.radio_forth:
                // Set only when the real-name check above let the fourth page show.
                if (MainTabUtils.currentIndex == 3) {
                    changeVisible(3);
                }
                break;
            case R.id.radio_main:
                resetAllButton();
                resetTextView();
                viewpager.setCurrentItem(0, false);
                mainTv.setTextColor(mContext.getResources().getColor(R.color.white));
                MainTabUtils.currentIndex = 0;
                radioMain.setImageResource(R.mipmap.tab_main_icon_click);
                // Selecting the first tab resizes its video and resumes mainFragment through
                // changeVisible(0).
                mainFragment.refreshVideoSize();
                changeVisible(0);
                break;
            case R.id.radio_second:
                resetAllButton();
                resetTextView();
                viewpager.setCurrentItem(1, false);
                secondTv.setTextColor(mContext.getResources().getColor(R.color.white));
                MainTabUtils.currentIndex = 1;
                secondFragment.refreshChat();
                // Opening the second tab clears its unread dot, and refreshChat reloads its list.
                secondPoint.setVisibility(View.INVISIBLE);
                radioSecond.setImageResource(R.mipmap.tab_second_icon_click_red);
                changeVisible(1);
                break;
            case R.id.radio_third:
                // The third tab uses the same real-name check as the fourth. When the check fails,
                // nothing changes.
                if (RealNameUtils.getRealName(mContext)) {
                    resetAllButton();
                    resetTextView();
                    viewpager.setCurrentItem(2, false);
                    thirdTv.setTextColor(mContext.getResources().getColor(R.color.white));
                    MainTabUtils.currentIndex = 2;
                    thirdFragment.refreshChat();
                    thirdPoint.setVisibility(View.INVISIBLE);
                    radioThird.setImageResource(R.mipmap.tab_third_icon_click_red);
                    changeVisible(2);
                }
                break;
            default:
                break;
        }
    }

    /**
     * These four methods forward counts and removals to the main fragment, so they need
     * initViewPager to have run.
     */
    public void setLeftCount(int size) {
        mainFragment.setLeftCount(size);
    }

    public void setRightCount(int size) {
        mainFragment.setRightCount(size);
    }

    public void setLeftRemove() {
        mainFragment.setLeftRemove();
    }

    public void setRightRemove() {
        mainFragment.setRightRemove();
    }

    /**
     * Puts every tab into its unselected look and clears the avatar border and bar background set
     * by selectMine. Callers then apply the chosen tab's state.
     */
    private void resetAllButton() {
        radioMain.setImageResource(R.mipmap.tab_main_icon);
        radioSecond.setImageResource(R.mipmap.tab_second_icon_red);
        radioThird.setImageResource(R.mipmap.tab_third_icon_red);
        roundedImageView.setBorderColor(mContext.getResources().getColor(R.color.white));
        radioLayout.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
    }

    /**
     * The selected look for the fourth tab: a colored avatar border and a background image on the
     * whole tab bar.
     */
    private void selectMine() {
        roundedImageView.setBorderColor(mContext.getResources().getColor(R.color.mine_blue_bg));
        radioLayout.setBackgroundResource(R.mipmap.mine_selected_bg);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mVolumeChangeObserver.unregisterReceiver();
    }

    /**
     * Every label becomes transparent, so only the label the caller colors white stays visible.
     */
    private void resetTextView() {
        mainTv.setTextColor(mContext.getResources().getColor(R.color.transparent));
        secondTv.setTextColor(mContext.getResources().getColor(R.color.transparent));
        thirdTv.setTextColor(mContext.getResources().getColor(R.color.transparent));
        forthTv.setTextColor(mContext.getResources().getColor(R.color.transparent));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        LogUtils.d(TAG, "onRequestPermissionsResult requestCode =" + requestCode);
        if (requestCode == cameraPermissionsRequestCode) {
            // Nothing happens below Android M or with an empty result array, which is what a
            // cancelled prompt delivers. The loop acts once for each granted entry, so two granted
            // permissions call pauseAll and takePicture twice.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && grantResults.length > 0) {
                for (int ret : grantResults) {
                    if (ret == PackageManager.PERMISSION_GRANTED) {
                        mainFragment.pauseAll();
                        mainFragment.takePicture();
                    }
                }
            }
        } else if (requestCode == picturePermissionsRequestCode) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && grantResults.length > 0) {
                for (int ret : grantResults) {
                    if (ret == PackageManager.PERMISSION_GRANTED) {
                        // Opens the image picker through Crop once for each granted entry.
                        Crop.pickImage(this);
                    }
                }
            }
        } else {
            // Any other request code reloads the second tab's chat, but only while that tab is
            // current.
            if (MainTabUtils.currentIndex == 1) {
                secondFragment.refreshChat();
            }
        }


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.d(TAG, "onActivityResult " + requestCode);
        // Only an OK result refreshes the third fragment, and only for the conversation stored
        // through ConversationUtils.
        if (requestCode == CHAT_REFRESH_REQUEST_CODE && resultCode == RESULT_OK) {
            LogUtils.d(TAG, "resetReadMessage onActivityResult");
            if (ConversationUtils.getCon(mContext) != null) {
                LogUtils.d(TAG, "resetReadMessage onActivityResult aa");
                thirdFragment.refreshChatList(ConversationUtils.getCon(mContext).get_id());
            }
        } else if (requestCode == CHAT_LIST_REQUEST_CODE) {
            secondFragment.refreshChat();
            secondFragment.resetChat();
            if (data != null) {
                // A missing extra reads as false, so refreshState runs only when the child screen
                // sets it.
                Boolean greetSuccess = data.getBooleanExtra("greet", false);
                LogUtils.d(TAG, "greetSuccess greetSuccess" + greetSuccess);
                if (greetSuccess) {
                    secondFragment.refreshState();
                }
                UserBean sendUser = (UserBean) data.getSerializableExtra(SocketService.KEY_LOC_USER);
                UserBean receiveUser = (UserBean) data.getSerializableExtra(SocketService.KEY_TO_USER);
                String mediaId = data.getStringExtra("MEDIA_ID");
                if (sendUser != null && receiveUser != null) {
                    Intent intent = new Intent();
                    intent.setClass(this, ChatActivity.class);
                    intent.putExtra(SocketService.KEY_LOC_USER, sendUser);
                    intent.putExtra(SocketService.KEY_TO_USER, receiveUser);
                    intent.putExtra("MEDIA_ID", mediaId);
                    // The chat type comes from the shared ChatStateUtils.flashType rather than
                    // from the returned data.
                    intent.putExtra("CHAT_TYPE", ChatStateUtils.flashType);
                    startActivityForResult(intent, CHAT_LIST_REQUEST_CODE);
                }
            }
        } else if (requestCode == PERSON_INFO_REQUEST_CODE) {
            // After the profile is edited, the fourth fragment and the profile are reloaded, which
            // also reloads the avatar.
            fourthFragment.refreshInfo();
            if (presenter != null) {
                presenter.getUserInfo();
            }
        } else if (requestCode == CHAT_VIDEO_REQUEST_CODE) {
            if (MainTabUtils.currentIndex == 1) {
                // performClick runs onClick again for the tab that is still current, which repeats
                // its refresh. Nothing happens if the user is on another tab.
                radioSecond.performClick();
            }
            LogUtils.d(TAG, "CHAT_VIDEO_REQUEST_CODE MainTabUtils.currentIndex" + MainTabUtils.currentIndex);
        } else if (requestCode == MAIN_VIDEO_REQUEST_CODE) {
            if (MainTabUtils.currentIndex == 0) {
                radioMain.performClick();
            }
        } else if (requestCode == PERSON_REFRESH_REQUEST_CODE) {
        } else if (requestCode == CHAT_LIST_REFRESH_CODE) {
            thirdFragment.refreshChat();
        }
        LogUtils.d(TAG, "resetReadMessage onActivityResult" + requestCode + "  " + resultCode);

    }

    @Override
    public void messageChange(int flag) {
        if (flag == 1) {
            if (MainTabUtils.currentIndex != 1) {
                secondPoint.setVisibility(View.VISIBLE);
            } else {
                secondPoint.setVisibility(View.INVISIBLE);
            }
        } else if (flag == 2) {
            if (MainTabUtils.currentIndex != 2) {
                thirdPoint.setVisibility(View.VISIBLE);
            } else {
                thirdPoint.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void messageChange(String message) {
        // The dot shows only when the message key is in SecondFragment.chatFriendHashMap and the
        // second tab is not current. Otherwise it is hidden.
        if (SecondFragment.chatFriendHashMap.get(message) != null) {
            if (MainTabUtils.currentIndex != 1) {
                secondPoint.setVisibility(View.VISIBLE);
            } else {
                secondPoint.setVisibility(View.INVISIBLE);
            }
        } else {

            secondPoint.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if ((System.currentTimeMillis() - mExitTime) > 2000) {
                CommonUtil.showToast(this, "再按一次退出程序");
                mExitTime = System.currentTimeMillis();
                return true;
            } else {
                ImApp.getInstance().exit();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
