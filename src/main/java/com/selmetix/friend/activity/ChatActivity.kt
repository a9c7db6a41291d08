/*
 * Runs a one-to-one chat screen. It reads the two users, the chat mode and an optional media item
 * from the launching intent, asks SocketService to log in, and shows messages in a RecyclerView
 * through LCIMChatAdapter. Every outgoing message (text, image, burn image, audio, location,
 * emoji, call, anonymity notice) is built as an AVIMMessageEntity with a negative _lctype and
 * serialized with Gson. It then goes out through the shared SocketManager. The adapter grows only
 * from EventBus events (history list, received message, sent-message echo). Media follows a
 * presenter round trip: qiniuToken request, qiniuToken callback, uploadFile request, then the
 * uploadFile callback sends the message with the uploaded URL. chatType decides the greeting bar,
 * video panel, title and avatar.
 */
package com.selmetix.friend.activity

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Rect
import android.graphics.drawable.AnimationDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.provider.MediaStore
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.ViewPager

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import cn.belrovio.base.CommonApp
import cn.belrovio.leancloud.AVIMMessage
import cn.belrovio.leancloud.ChatConstant
import cn.belrovio.leancloud.EmojiFragment
import cn.belrovio.leancloud.adapter.EmojiListAdapter
import cn.belrovio.leancloud.adapter.LCIMChatAdapter
import cn.belrovio.leancloud.avimmessage.AVIMPhoneCallMessage
import cn.belrovio.leancloud.avimmessage.AVIMReservedMessageType
import cn.belrovio.leancloud.avimmessage.entity.AVIMMessageEntity
import cn.belrovio.leancloud.event.ActionEvent
import cn.belrovio.leancloud.event.ChatMsgRefreshEvent
import cn.belrovio.leancloud.event.ChatVideoRefreshEvent
import cn.belrovio.leancloud.event.EmojiEvent
import cn.belrovio.leancloud.event.EmojiTextEntity
import cn.belrovio.leancloud.event.EventUtil
import cn.belrovio.leancloud.event.LCIMInputBottomBarEvent
import cn.belrovio.leancloud.event.LCIMInputBottomBarRecordEvent
import cn.belrovio.leancloud.event.LCIMInputBottomBarTextEvent
import cn.belrovio.leancloud.event.LCIMLocationItemClickEvent
import cn.belrovio.leancloud.event.LocationEvent
import cn.belrovio.leancloud.event.PhoneCallEvent
import cn.belrovio.leancloud.listener.EmojiTitleListener
import cn.belrovio.leancloud.listener.OnCancelListener
import cn.belrovio.leancloud.utils.ChatInfoUtils
import cn.belrovio.leancloud.utils.ManPopUtils
import cn.belrovio.leancloud.utils.ScreenUtils
import cn.belrovio.leancloud.utils.ShareEmoijiUtils
import cn.belrovio.leancloud.utils.ShareEmojiUtils
import cn.belrovio.leancloud.utils.SoftKeyboardStateHelper
import cn.belrovio.leancloud.view.BottomLayoutListener
import cn.belrovio.leancloud.view.HorizontalListView
import cn.belrovio.leancloud.view.LCIMActionBottomBar
import cn.belrovio.leancloud.view.LCIMAudioHelper
import cn.belrovio.leancloud.view.LCIMEmojiBottomBar
import cn.belrovio.leancloud.view.LCIMInputBottomBar
import cn.belrovio.leancloud.view.PermissionListener
import cn.belrovio.leancloud.viewholder.entity.AudioEntity
import cn.belrovio.leancloud.viewholder.entity.BurnImageEntity
import cn.belrovio.leancloud.viewholder.entity.ImageEntity
import cn.belrovio.leancloud.viewholder.entity.LocationEntity
import cn.belrovio.leancloud.viewholder.entity.PhoneCallEntity
import cn.belrovio.model.GetTokenEntity
import cn.belrovio.okhttp.CommonUtil
import cn.belrovio.okhttp.EntityUtils
import cn.belrovio.okhttp.UserInfoShared
import cn.belrovio.okhttp.UserInformation
import cn.belrovio.okhttp.entity.EmojiEntity
import cn.belrovio.okhttp.entity.RelationEntity
import cn.belrovio.okhttp.glide.GlideUtils
import cn.belrovio.okhttp.progress.ProgressDownloader
import cn.belrovio.utils.BitmapUtils
import cn.belrovio.utils.ChatStateUtils
import cn.belrovio.utils.TextUtil
import cn.belrovio.utils.ToastUitls
import cn.belrovio.utils.crop.Crop
import cn.belrovio.utils.crop.FileUtils
import cn.belrovio.widget.EmojiViewPager
import cn.belrovio.widget.FragmentViewPagerAdapter
import cn.belrovio.widget.ResizeFrameLayout
import cn.belrovio.widget.edittext.CleanableEditText
import cn.belrovio.widget.listener.OnCommonDialogListener
import cn.belrovio.widget.utils.LogUtils

import com.amap.api.maps.model.LatLng
import com.google.gson.reflect.TypeToken
import com.selmetix.friend.R
import com.selmetix.friend.adapter.ChatItemAdapter
import com.selmetix.friend.base.BaseActivity
import com.selmetix.friend.base.ImApp
import com.selmetix.friend.base.utils.ToastUtils
import com.selmetix.friend.fragment.SecondFragment
import com.selmetix.friend.phone.RoomActivity
import com.selmetix.friend.presenter.model.MediaInfo
import com.selmetix.friend.presenter.model.MsgListEntity
import com.selmetix.friend.presenter.model.RtcTokenEntity
import com.selmetix.friend.presenter.model.RtcTokenEvent
import com.selmetix.friend.socket.SocketConstant
import com.selmetix.friend.socket.SocketManager
import com.selmetix.friend.socket.SocketService
import com.selmetix.friend.socket.chat.OnChatActionListener
import com.selmetix.friend.socket.event.ChatNewEvent
import com.selmetix.friend.socket.model.ChatMessage
import com.selmetix.friend.socket.model.UserBean
import com.selmetix.friend.socket.model.event.ReceiveMsgEvent
import com.selmetix.friend.socket.model.message.MsgListEvent
import com.selmetix.friend.socket.model.message.SendMsgEntity
import com.selmetix.friend.socket.presenter.contranct.IChatPresenter
import com.selmetix.friend.socket.presenter.implement.ChatPresenter
import com.selmetix.friend.socket.presenter.view.ChatView
import com.selmetix.friend.socket.utils.ChatUtils
import com.selmetix.friend.tempCache.ChatConIdUtils
import com.selmetix.friend.utils.AgeUtil
import com.selmetix.friend.videoview.MyVideoPlayer
import com.selmetix.friend.widget.CountDownTextView
import com.selmetix.friend.widget.EmojiKeyboard
import com.selmetix.friend.widget.ScrollViewLinearLayout
import com.selmetix.friend.widget.ShowReportPopwindow
import com.selmetix.friend.widget.SwipeRefreshLayoutView
import com.selmetix.friend.widget.dialogue.BurnDialogue
import com.selmetix.friend.widget.dialogue.ChatSubmitDialogue
import com.selmetix.friend.widget.listener.OnScrollDownListener

import java.io.File
import java.io.FileNotFoundException
import java.lang.reflect.Type
import java.util.ArrayList
import java.util.Collections

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ChatActivity : BaseActivity(), OnChatActionListener, OnScrollDownListener, PermissionListener, ResizeFrameLayout.KeyboardListener,
        ChatView, EmojiTitleListener, BottomLayoutListener, OnCancelListener {

    private var TAG = ChatActivity::class.java.getSimpleName()
    /**
     * Created in initData, not at construction. Handlers that may run before then check
     * isInitialized; the others assume initData has already run.
     */
    protected lateinit var mChatAdapter: LCIMChatAdapter

    @BindView(R.id.content_tv)
    lateinit var contentTv: TextView

    /**
     * Countdown shown only when the chat history's reference message is between 23 and 24 hours
     * old; see showDownCount.
     */
    @BindView(R.id.time_tv)
    lateinit var timeTv: CountDownTextView

    @BindView(R.id.time_iv)
    lateinit var timeIv: ImageView

    @BindView(R.id.editText)
    lateinit var editText: CleanableEditText

    @BindView(R.id.cancel_tv)
    lateinit var cancelTv: TextView

    @BindView(R.id.title_tv)
    lateinit var titleTv: TextView

    @BindView(R.id.time_title)
    lateinit var timeTitle: TextView

    @BindView(R.id.chat_refresh_bg)
    lateinit var refreshBg: LinearLayout

    /**
     * Bound to root_layout. It reports keyboard height changes to onKeyboardShown and
     * onKeyboardHidden, and initKeyBoard also watches the same view with SoftKeyboardStateHelper.
     */
    @BindView(R.id.root_layout)
    lateinit var bottomBarLayout: ResizeFrameLayout

    @BindView(R.id.hello_layout)
    lateinit var helloLayout: LinearLayout

    @BindView(R.id.function_layout)
    lateinit var functionLayout: FrameLayout

    @BindView(R.id.refresh_title)
    lateinit var refreshTitle: LinearLayout

    @BindView(R.id.image_view)
    lateinit var imageView: ImageView

    /**
     * Plays the media item that the chat was opened with. It is prepared by getVideoFile and
     * collapsed or expanded by hideVideoView and showVideoView.
     */
    @BindView(R.id.video_view)
    lateinit var niceVideoPlayer: MyVideoPlayer

    /**
     * Reports a downward scroll gesture to openScrollDown, which reopens the video panel in every
     * mode except normal.
     */
    @BindView(R.id.status_bar)
    lateinit var scrollViewLinearLayout: ScrollViewLinearLayout

    @BindView(R.id.fragment_chat_rv_chat)
    lateinit var recyclerView: RecyclerView

    @BindView(R.id.fragment_chat_srl_pullrefresh)
    lateinit var refreshLayout: SwipeRefreshLayoutView

    @BindView(R.id.fragment_chat_inputbottombar)
    lateinit var inputBottomBar: LCIMInputBottomBar

    @BindView(R.id.fragment_chat_actionbottombar)
    lateinit var actionBottomBar: LCIMActionBottomBar

    @BindView(R.id.fragment_chat_emojibottombar)
    lateinit var emojiBottomBar: LCIMEmojiBottomBar

    /**
     * Tab strip of emoji packs found inside the emoji bottom bar. It gets its adapter only once
     * getEmoticon returns.
     */
    private lateinit var horizontalListView: HorizontalListView

    @BindView(R.id.round_image)
    lateinit var roundedImageView: ImageView   //界面右部头像

    /**
     * Replaces helloLayout once a greeting has been sent or was already recorded for this user.
     */
    @BindView(R.id.hello_success_layout)
    lateinit var helloSuccessLayout: LinearLayout

    private lateinit var mContext: Context

    protected lateinit var layoutManager: LinearLayoutManager

    /**
     * Set from locUser only after initData has checked both ids, so it stays null if the activity
     * finishes early. The send methods dereference it with !!.
     */
    private var mLocUser: UserBean? = null

    /**
     * Filled from the intent, or from a fallback when the extra is missing. Unlike mToUser, this
     * one is per instance.
     */
    private var toUser: UserBean? = null

    private var locUser: UserBean? = null

    /**
     * Last uploaded file address, built as host + "/" + key in uploadFile.
     */
    private var uploadUrl: String = ""

    private lateinit var presenter: IChatPresenter

    /**
     * Target of the camera capture. It is saved and restored through the instance state so the
     * camera result can still be cropped if the activity is recreated while the camera app is in
     * front.
     */
    private var mTakePictureUri: Uri? = null

    private var qiniuTokenEntity: GetTokenEntity? = null

    private var mStartRecorderMp3Time: Long = 0

    private var mLvAudio: Int = 0

    /**
     * Index of the last clicked message, voice or avatar item. onResume scrolls back to it unless
     * it is 0.
     */
    private var mIndex: Int = 0

    private lateinit var emojiKeyboard: EmojiKeyboard

    private lateinit var userInfo: UserInformation

    /**
     * Kept so that relationShip can set the nickname title when the user information arrived
     * before the relation.
     */
    private var mUserInformation: UserInformation? = null

    private lateinit var mEventBus: EventBus

    /**
     * Set when a recording event arrives and read later in sendAudio, after the token and upload
     * round trip. A new recording made before that trip ends replaces the value.
     */
    private var audioDuration: Float = 0F

    companion object {
        const val MAX_VOICE_TIME: Int = 60

        @JvmField
        var emojiHeight: Int = 50

        /**
         * Static and shared, so it keeps the last opened chat's peer after this activity ends.
         * initData sets it after validation, and it is also published to ChatUtils.mToUser.
         */
        @JvmField
        var mToUser: UserBean? = null

        /**
         * Static. Each initData overwrites it from ANONYM_TYPE, and it is passed to every
         * AVIMMessage.parseJSONString call here.
         */
        private var isAnonym: Boolean = false

        /**
         * Intent extra keys read in initData and written again when the hello-to-flash dialogue
         * returns a result.
         */
        const val CHAT_TYPE: String = "CHAT_TYPE"

        const val MEDIA_ID: String = "MEDIA_ID"

        const val MEDIA_URL: String = "MEDIA_URL"

        /**
         * Request code of the camera intent. A RESULT_OK answer with this code starts a crop of
         * mTakePictureUri.
         */
        const val REQUEST_TAKE_PIC: Int = 101

        const val ANONYM_TYPE: String = "ANONYM_TYPE"

        /**
         * Permissions requested by voicePermission through initPermission.
         */
        @JvmField
        var audioPermission: Array<String> = arrayOf(
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
    }

    private var videoUrl: String? = null

    /**
     * Taken from the last entry of the reordered history list. onDestroy stores it for mToUser,
     * and it stays null when no history arrived.
     */
    private var conversationId: String? = null

    /**
     * Thirteen entries indexed directly by an astro value. Index 0 and index 12 hold the same
     * name, so values 0 to 12 are in range, and 13 or more throws ArrayIndexOutOfBoundsException.
     */
    private val stars = arrayOf("摩羯", "水瓶", "双鱼", "白羊", "金牛", "双子", "巨蟹", "狮子", "处女", "天秤", "天蝎", "射手", "摩羯")

    private var mediaId: String? = null

    /**
     * Compared against the ChatStateUtils type constants throughout. removeAnonym sets it to 100,
     * after which none of the mode-specific branches match.
     */
    private var chatType: Int = 0

    private var mTakePicPath: String = ""

    /**
     * Process-wide singleton. onDestroy clears its callbacks and onResume cancels its
     * notification.
     */
    private var socketManager: SocketManager = SocketManager.getInstance()

    /**
     * The same list object is handed to viewPageradapter, so fragments that paresEmoji appends
     * show up after notifyDataSetChanged.
     */
    private var fragmentList: MutableList<Fragment> = mutableListOf();

    private lateinit var viewPageradapter: FragmentViewPagerAdapter

    private lateinit var emojiViewPager: EmojiViewPager

    private var emojiEntity: EmojiEntity? = null

    private lateinit var emojiListAdapter: EmojiListAdapter

    /**
     * Created on the thread that constructs the activity, so posted runnables run on the main
     * looper.
     */
    private var emojiHander: Handler = Handler()

    /**
     * 1 for pick from gallery, 2 for camera. onRequestPermissionsResult reads it to repeat the
     * chosen action once permission is granted.
     */
    private var selectType: Int = 1

    private var screenWidth: Int = 0

    /**
     * Fixed at onCreate. The history handler measures the reference message's age against it, so
     * the countdown window is judged once per screen opening.
     */
    private var currentTimes: Long = 0

    /**
     * True once a greeting was sent, confirmed, or implied by history or the cached maps.
     * backToMain uses it to skip the warning dialogue and returns it to the caller as the "greet"
     * extra.
     */
    private var greetSuccess: Boolean = false

    private var mHander:Handler = Handler()

    /**
     * Filled by the relationShip callback. getUserInformation checks isInitialized because either
     * callback can arrive first.
     */
    private lateinit var relationEntity: RelationEntity

    /**
     * createdAt of the history list's first entry as received, taken before the list is reversed.
     */
    private var lastTimes: Long = 0

    /**
     * Neither this nor compelte is changed in this class, so getActionRecord receives 0 for both.
     */
    private var duration: Int = 0

    private var compelte: Int = 0

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable("take_picture_uri", mTakePictureUri)
    }

    /**
     * Order matters here. Views must be bound before any init method. initRecyclerView must
     * precede initKeyBoard, whose keyboard listener reads layoutManager. The presenter must exist
     * before initData, which calls it. initKeyBoard must precede getEmoticon's callback, which
     * fills horizontalListView.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_layout)
        mContext = this
        mTakePictureUri = savedInstanceState?.getParcelable("take_picture_uri")
        ButterKnife.bind(this)
        // Registration comes before initData starts SocketService, so this activity's handlers are
        // in place before the service is started.
        EventBus.getDefault().register(this)
        setImmersiveStatusBarWhite();
        initBackBtn()
        initRecyclerView(recyclerView)
        initRefreshView(refreshLayout)
        initActionLayout()
        initKeyBoard()
        screenWidth = CommonUtil.getScreenWidth(mContext)
        currentTimes = System.currentTimeMillis()
        userInfo = UserInfoShared.getUserInfo(mContext)
        presenter = ChatPresenter(this, mContext)

        initData()

        initVideo()

        LogUtils.d(TAG," ChatActivity ChatActivity mediaId = " + mediaId + " videoUrl ="+ videoUrl);

        presenter.getEmoticon()

        // Loads the media item's details only when the intent carried an id. The callback
        // getMediaDetail then shows an image or fetches the video.
        if (!TextUtil.isEmpty(mediaId)) {
            presenter.getMediaDetail(mediaId)
        }

        scrollViewLinearLayout.setListener(this)

        inputBottomBar.setBottomListener(this)

        // In flash mode, an ActionEvent with action 1 is posted after 100 ms. This activity's own
        // ActionEvent handler receives it and, since the mode is not normal, collapses the video
        // panel. A flash chat therefore opens with the panel hidden.
        if(chatType == ChatStateUtils.flashType){
            mHander.postDelayed(object : Runnable{
                override fun run() {
                    EventUtil.postAction(1)
                }
            },100)
        }


        if(chatType == ChatStateUtils.normalType){
            scrollViewLinearLayout.setBackgroundColor(mContext.resources.getColor(R.color.transparent))
        }

    }

    override fun initBackBtn() {
        var backBtn = findViewById<Button>(R.id.back_btn)
        backBtn.visibility = View.VISIBLE;
        backBtn.setOnClickListener(object : View.OnClickListener {
            public override fun onClick(v: View) {
                backToMain();
            }
        })
    }

    /**
     * Warns only when three things hold: the stored chat value is 0, the mode is hello, and no
     * greeting has been sent. Confirming the dialogue leaves and cancelling stays. In every other
     * case it leaves at once.
     */
    private fun backToMain(){
        if(ManPopUtils.getChatValue(mContext) == 0 && chatType == ChatStateUtils.helloType && !greetSuccess){
            var dialogue: BurnDialogue = BurnDialogue(mContext,"","知道了","")
            dialogue.show()
            dialogue.setCommonDialogListener(object : OnCommonDialogListener{
                override fun selectSure() {
                    backSuccess()
                }

                override fun selectCancel() {
                }

            })
        }else{
            backSuccess()
        }
    }

    /**
     * Posts cache refresh events keyed by the peer's uid (hello mode posts an extra hello
     * refresh), then finishes with RESULT_OK and the greet flag. It needs mToUser to be set.
     */
    private fun backSuccess(){
        if(chatType == ChatStateUtils.helloType){
            EventUtil.postMsgHelloRefrsh(mToUser!!.uid)
        }
        EventUtil.postMsgCacheRefrsh(mToUser!!.uid)
        var intent: Intent = Intent()
        intent.putExtra("greet",greetSuccess) //greet 表示是否打招呼成功
        setResult(Activity.RESULT_OK,intent)
        onBackPressed();
    }

    /**
     * Only the first back key event, with repeat count 0, is consumed and routed to backToMain.
     * Auto-repeated events fall through to the default handling.
     */
    public override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            backToMain()
            return true;

        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Releases every player instance when the screen leaves the foreground. The video panel is not
     * restarted by onResume.
     */
    override fun onPause() {
        super.onPause();
        MyVideoPlayer.releaseAllVideos();
    }

    private fun initActionLayout() {
        var height: Int = ShareEmoijiUtils.getShareHeight(mContext)
        // A stored height of 0 means no keyboard height has been saved yet, so 800 px is used; the
        // value is only logged.
        if (height == 0) {
            height = 800
        }


        LogUtils.d(TAG, "initActionLayout height" + height);
    }


    /**
     * Any positive action collapses the video panel, except in normal mode, which has no panel to
     * collapse.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ActionEvent){
        LogUtils.d(TAG, "ActionEvent event "+ event.action);
        if(event.action > 0 && chatType != ChatStateUtils.normalType){
            hideVideoView()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ReceiveMsgEvent) {
        // Only messages between the two of this chat (a -8 notice carries the receiver's own id).
        if (event.entity.sender != mToUser?.uid && event.entity.sender != mLocUser?.uid) return
        // The mode and anonymity flag are passed in so the parsed message matches this screen's
        // display rules.
        var message = AVIMMessage.parseJSONString(event.entity.data, chatType, isAnonym)
        // The server's _id becomes the message id, which lets later update events refer to the
        // same message.
        message.messageId = event.entity._id
        // The delivered time is the local clock at arrival, not a server time.
        message.deliveredTimestamp = System.currentTimeMillis()
        // For image messages the user payload is read as a BurnImageEntity. Ones whose status is
        // already true are dropped, so an image that was already marked as viewed never reaches
        // the list.
        if (message._lctype == AVIMReservedMessageType.ImageMessageType.getType()) {
            var burnImageEntity: BurnImageEntity = EntityUtils.gson.fromJson(message.user.toString(), BurnImageEntity::class.java)
            if (!burnImageEntity.status) {
                mChatAdapter.addMessage(message)
            }

        } else {
            mChatAdapter.addMessage(message)
        }
        mChatAdapter.notifyDataSetChanged()
        LogUtils.d(TAG, "ReceiveMsgEvent ReceiveMsgEvent event aaaa"+ message.messageId);
        // The delayed scroll gives the RecyclerView 500 ms to lay out the new row before jumping
        // to the last position.
        mHander.postDelayed(object : Runnable{
            override fun run() {
                scrollToBottom()
            }
        },500)
    }


    /**
     * Receives the stored chat history. It fills the adapter, derives the conversation id and the
     * countdown reference time, then re-evaluates the greeting UI.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MsgListEvent) {
        // An anonymous TypeToken subclass keeps the generic ArrayList<MsgListEntity> type for
        // Gson.
        var type: Type = object : TypeToken<ArrayList<MsgListEntity>>() {

        }.getType();
        var list: ArrayList<MsgListEntity>? = EntityUtils.gson.fromJson(event.result, type);
        // An empty list returns before any state changes. A body that parses to null throws at the
        // !!.
        if (list!!.size == 0) {
            return;
        }
        lastTimes = list[0].createdAt
        // The in-place reverse means the adapter receives the entries in the opposite order to the
        // one they arrived in.
        Collections.reverse(list)
        //还原时间戳顺序
        for (entity in list) {
            // Entries that do not parse are skipped without stopping the loop.
            var message: AVIMMessage? = AVIMMessage.parseJSONString(entity.data, chatType, isAnonym)
            if (message == null) {
                continue;
            }

            LogUtils.d(TAG, "fetchMessage  msg.get_id" + message.type + "  " + message.chatType);

            message.messageId = entity._id;
            LogUtils.d(TAG, "fetchMessage ssss" + message.messageId);
            mChatAdapter.addMessage(message)
            // Any one parsed history message counts as a successful greeting, so reopening a chat
            // with history never shows the leave warning.
            greetSuccess = true
        }
        mChatAdapter.notifyDataSetChanged()


        // Scrolls at once and again after 1000 ms, so the view still ends at the bottom once the
        // rows are laid out.
        scrollToBottom()

        if (list.size > 0) {
            // The list is non-empty here because of the early return, so the last entry always
            // exists.
            conversationId = list[list.size - 1].convId;
        }

        mHander.postDelayed(object : Runnable{
            override fun run() {
                scrollToBottom()
            }
        },1000)

        LogUtils.d(TAG, "fetchMessage ActionEvent event currentTimes"+(currentTimes - lastTimes));

        // The countdown appears only in a one-hour window. For example, a gap of 84,600,000 ms
        // (23.5 h) is above 82,800,000 and below 86,400,000, so showDownCount runs. A gap of
        // exactly 24 h or more does not.
        if ((currentTimes - lastTimes) > 23 * 60 * 60 * 1000 && (currentTimes - lastTimes) < 24 * 60 * 60 * 1000) {
            showDownCount()
        }

        formateChat()
    }

    /**
     * Re-applies the hello-mode layout after history arrives. A greeting recorded in
     * SecondFragment.greetSuccessMap shows the success bar. Otherwise, for gender 1 it shows the
     * greeting bar (switching to success if ChatItemAdapter.chatHashMap marks this user), and for
     * gender 2 it shows the normal input bar. Outside hello mode nothing changes.
     */
    private fun formateChat(){
        if (SecondFragment.greetSuccessMap[toUser!!.uid] != null && chatType == ChatStateUtils.helloType) {
            editText.setText("")
            helloLayout.visibility = View.GONE
            helloSuccessLayout.visibility = View.VISIBLE
            greetSuccess = true
        } else if (userInfo.gender == 1 && chatType == ChatStateUtils.helloType) {
            helloLayout.visibility = View.VISIBLE
            inputBottomBar.visibility = View.GONE
            editText.setOnEditorActionListener(object : TextView.OnEditorActionListener {
                // The greeting fires for search, unspecified, or done with a key event, and only
                // on the key-down half of a key event.
                override fun onEditorAction(v: TextView?, i: Int, event: KeyEvent?): Boolean {
                    //发送招呼
                    if ((i == EditorInfo.IME_ACTION_SEARCH ||
                            i == EditorInfo.IME_ACTION_UNSPECIFIED ||
                            i == EditorInfo.IME_ACTION_DONE) &&
                            (event == null || KeyEvent.ACTION_DOWN == event.getAction())) {
                        return goSearch()
                    }

                    return false
                }

            })

            // The map stores a nullable Boolean, so the entry must be present and true to count as
            // greeted.
            if (ChatItemAdapter.chatHashMap[toUser!!.uid] != null && ChatItemAdapter.chatHashMap[toUser!!.uid]!!) {
                editText.setText("")
                helloLayout.visibility = View.GONE
                helloSuccessLayout.visibility = View.VISIBLE
                greetSuccess = true
            }
        } else if (userInfo.gender == 2 && chatType == ChatStateUtils.helloType) {
            helloLayout.visibility = View.GONE
            inputBottomBar.visibility = View.VISIBLE
            editText.setText("")
            helloSuccessLayout.visibility = View.GONE
        }
    }

    /**
     * All three countdown views are shown before the guard, so a gap of 23 h or less leaves them
     * visible with no countdown running. Otherwise the remaining seconds are (86,400,000 − gap) /
     * 1000; a 23.5 h gap gives 1,800 s. On finish the views become INVISIBLE, so they keep their
     * layout space.
     */
    private fun showDownCount() {
        timeTv.visibility = View.VISIBLE
        timeTitle.visibility = View.VISIBLE
        timeIv.visibility = View.VISIBLE
        if (currentTimes - lastTimes - 23 * 60 * 60 * 1000 <= 0) {
            return
        }

        timeTv.startCountDown((24 * 60 * 60 * 1000 - (currentTimes - lastTimes)) / 1000)
        timeTv.setCountDownClickable(false)
                .setIsShowComplete(true)
                .setShowFormatTime(true)
                .setOnCountDownTickListener(object : CountDownTextView.OnCountDownTickListener {
                    override fun onTick(time: Long, text: String, view: CountDownTextView) {
                        view.setText("" + text)
                    }
                })
                .setOnCountDownFinishListener(object : CountDownTextView.OnCountDownFinishListener {
                    override fun onFinish() {
                        timeTv.visibility = View.INVISIBLE
                        timeTitle.visibility = View.INVISIBLE
                        timeIv.visibility = View.INVISIBLE

                    }

                })

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: LocationEvent) {
        LogUtils.d(TAG, "LocationEvent locationEvent" + event.latitude+" "+event.longitude);

        var locationEntity: LocationEntity = LocationEntity()
        // GeoBean takes longitude first. The click handler below reads lat and lon by name to
        // build LatLng in latitude-first order.
        locationEntity.geo = LocationEntity.GeoBean(event.longitude, event.latitude)

        locationEntity.location = event.title
        locationEntity.address = event.content

        var messageEntity: AVIMMessageEntity = AVIMMessageEntity()
        messageEntity.set_lctype(-5)
        messageEntity.locationEntity = locationEntity
        messageEntity.clientId = mLocUser!!.uid
        messageEntity.chatType = chatType
        var users: ArrayList<String> = ArrayList<String>()
        users.add(mToUser!!.uid)

        // The mention list holds only the peer's uid and marks the recipient of the message.
        messageEntity.mentionList = users

        sendChatMsg(EntityUtils.gson.toJson(messageEntity), "")

    }


    /**
     * Without a thread mode this runs on whichever thread posts the event. It opens a map screen
     * by the implicit action and category strings, passing the stored coordinates.
     */
    @Subscribe
    fun onEvent(event: LCIMLocationItemClickEvent) {
        var locationEntity = EntityUtils.gson.fromJson(event.message.user.toString(), LocationEntity::class.java)
        var latLng: LatLng = LatLng(locationEntity.geo.lat, locationEntity.geo.lon)
        var intent: Intent = Intent("ShowLocationAction")
        intent.addCategory("ShowLocationState")
        intent.putExtra("LatLng", latLng)
        // FLAG_ACTIVITY_NEW_TASK lets the start work from any context, since mContext is used
        // rather than the activity call directly.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        mContext.startActivity(intent)

    }

    /**
     * Expands the media panel: it starts playback, clears the list backgrounds, hides the title
     * strip, closes the soft keyboard and hides the function panel. hideVideoView undoes the
     * visual changes and releases the player.
     */
    private fun showVideoView() {
        niceVideoPlayer.start()
        niceVideoPlayer.scrollBottom()
        refreshLayout.setBackgroundResource(R.color.transparent)
        refreshBg.setBackgroundResource(R.color.transparent)
        refreshTitle.visibility = View.INVISIBLE
        emojiKeyboard.hideSoftBoard()
        functionLayout.visibility = View.GONE
        LogUtils.d(TAG, "showVideoView showVideoView" )
    }

    private fun hideVideoView() {
        niceVideoPlayer.release()
        niceVideoPlayer.scrollTop()
        refreshLayout.setBackgroundResource(R.drawable.corners_gery_main_30_bg)
        refreshBg.setBackgroundResource(R.drawable.corners_black_main_30_bg)
        refreshTitle.visibility = View.VISIBLE
    }

    /**
     * Image URLs are shown directly with Glide, with the player hidden. Any other non-empty URL
     * goes to presenter.getVideoFile, whose callback getVideoFile prepares the player.
     */
    private fun initVideo() {
        if(!TextUtil.isEmpty(videoUrl)){
            if(CommonUtil.isImgUrl(videoUrl)){
                imageView.visibility = View.VISIBLE;
                GlideUtils.showGlideUrlImageBig(mContext,videoUrl,imageView);
                niceVideoPlayer.visibility = View.GONE
            }else{
                if(!TextUtil.isEmpty(videoUrl)){
                    presenter.getVideoFile(videoUrl!!)
                }
            }
        }
    }

    /**
     * Reads all intent extras and substitutes fixed fallback users when the user extras are
     * missing. It fires the relation and user information requests, publishes the users to static
     * holders, starts the socket login, creates the empty adapter and sets the initial hello
     * layout.
     */
    private fun initData() {

        toUser = intent.getSerializableExtra(SocketService.KEY_TO_USER) as UserBean?
        locUser = intent.getSerializableExtra(SocketService.KEY_LOC_USER) as UserBean?
        mediaId = intent.getStringExtra(MEDIA_ID)
        videoUrl = intent.getStringExtra(MEDIA_URL)
        chatType = intent.getIntExtra(CHAT_TYPE, 0)
        isAnonym = intent.getBooleanExtra(ANONYM_TYPE,false)
        actionBottomBar.setUnknow(chatType)

        LogUtils.d(TAG, "serviceIntent chatType = " + chatType);
        if (locUser == null) {
            locUser = (UserBean("5e82ffbb0771ee0018c27653", "", ""))
        }

        // The local uid is published to ChatConstant before validation, so it is set even when the
        // screen finishes below.
        ChatConstant.currentUserId = locUser!!.uid
        if (toUser == null) {
            toUser = (UserBean("5e6f634f2dca370011c997b6", "", ""))
        }

        // These requests go out before the id check below, so their callbacks can still arrive
        // after finish() has been called.
        presenter.relationShip(toUser!!.uid)

        presenter.getUserInformation(toUser!!.uid)

        // With the fallbacks above, neither user can be null here. Only an empty uid makes the
        // screen finish.
        if (toUser == null || locUser == null || TextUtils.isEmpty(toUser!!.uid) || TextUtils.isEmpty(locUser!!.uid)) {
            finish()
            return
        }
        mLocUser = locUser
        mToUser = toUser

        ChatInfoUtils.setReverse(toUser!!.headUrl, toUser!!.uid, toUser!!.name)

        ChatUtils.mToUser = mToUser!!.uid

        titleTv.text = toUser!!.name

        // Age and sign show only when both are non-zero. getUserInformation later overwrites this
        // text from the server profile.
        if (toUser!!.age != 0 && toUser!!.astro != 0) {
            contentTv.text = toUser!!.age.toString() + " " +
                    stars[toUser!!.astro] + "座"
        }

        // CMD_LOGIN_SOCKET, sent with both users, asks the service to log in for this pair.
        var intent = Intent(this, SocketService::class.java)
        intent.putExtra(SocketService.CMD, SocketService.CMD_LOGIN_SOCKET)
        intent.putExtra(SocketService.KEY_TO_USER, toUser)
        intent.putExtra(SocketService.KEY_LOC_USER, locUser)
        LogUtils.d(TAG, "serviceIntent " + locUser!!.uid + "  " + toUser!!.uid);
        startService(intent)
        // The adapter starts empty and is filled only by the EventBus handlers.
        val messageList = ArrayList<AVIMMessage>()

        mChatAdapter = LCIMChatAdapter();
        mChatAdapter.setMessageList(messageList);

        mChatAdapter.resetRecycledViewPoolSize(recyclerView);

        recyclerView.setAdapter(mChatAdapter);

        // In hello mode the greeting input replaces the normal input bar, and the keyboard action
        // key sends the greeting through goSearch. If the user is already marked as greeted in
        // ChatItemAdapter.chatHashMap, the success bar shows at once.
        if (chatType == ChatStateUtils.helloType) {
            helloLayout.visibility = View.VISIBLE
            inputBottomBar.visibility = View.GONE
            editText.setOnEditorActionListener(object : TextView.OnEditorActionListener {
                override fun onEditorAction(v: TextView?, i: Int, event: KeyEvent?): Boolean {
                    //发送招呼
                    if ((i == EditorInfo.IME_ACTION_SEARCH ||
                            i == EditorInfo.IME_ACTION_UNSPECIFIED ||
                            i == EditorInfo.IME_ACTION_DONE) &&
                            (event == null || KeyEvent.ACTION_DOWN == event.getAction())) {
                        return goSearch()
                    }

                    return false
                }

            })

            if (ChatItemAdapter.chatHashMap[toUser!!.uid] != null && ChatItemAdapter.chatHashMap[toUser!!.uid]!!) {
                editText.setText("")
                helloLayout.visibility = View.GONE
                helloSuccessLayout.visibility = View.VISIBLE
                greetSuccess = true

            }
        } else if (chatType == ChatStateUtils.imageType) {

        }

    }

    /**
     * Returns false for blank input so the editor action counts as unhandled, after a toast. It
     * returns true once the text has been sent.
     */
    private fun goSearch(): Boolean{
        var str: String = editText.getText().toString().trim()
        if (TextUtil.isEmpty(str)) {
            Toast.makeText(mContext, "请输入打招呼消息", Toast.LENGTH_SHORT).show();
            return false
        } else {
            LogUtils.d(TAG, "SearchActivity initView" + str);
            goSearch(str)
        }

        return true
    }

    /**
     * sendTextMsg runs before greetSuccess becomes true, so its hello-mode branch still sees the
     * pre-greeting state and records the action for a first greeting.
     */
    private fun goSearch(str: String) {
        editText.setText("")
        helloLayout.visibility = View.GONE

        sendTextMsg(str)

        helloSuccessLayout.visibility = View.VISIBLE

        greetSuccess = true
    }

    /**
     * Nullable and runs on the posting thread. Recordings with an empty path or a duration of zero
     * or less are ignored. A valid one is uploaded under its file name, and for any resultType
     * other than 0 the upload callback ends in sendAudio.
     */
    @Subscribe
    public fun onEvent(recordEvent: LCIMInputBottomBarRecordEvent?) {

        LogUtils.d(TAG, "LCIMInputBottomBarRecordEvent recordEvent");
        if (recordEvent != null && !TextUtils.isEmpty(recordEvent.audioPath) && recordEvent.audioDuration > 0) {
            audioDuration = recordEvent.audioDuration;
            var file: File = File(recordEvent.audioPath)
            LogUtils.d(TAG, "LCIMInputBottomBarRecordEvent recordEvent sendAudio"+file.name);
            presenter.qiniuToken(file.name, file)

        }
    }

    /**
     * Sends an audio message with _lctype −3 using the uploaded URL and the duration stored from
     * the recording event.
     */
    protected fun sendAudio(url: String) {
        var audioEntity: AudioEntity = AudioEntity()
        audioEntity.audioURL = url
        audioEntity.audioDuration = audioDuration.toDouble()

        var messageEntity: AVIMMessageEntity = AVIMMessageEntity()
        messageEntity.set_lctype(-3)

        messageEntity.clientId = mLocUser!!.uid
        var users: ArrayList<String> = ArrayList<String>()
        // The list is assigned before it is filled. Because the entity holds the same list object,
        // the uid added below is still serialized.
        messageEntity.mentionList = users

        messageEntity.chatType = chatType

        users.add(mToUser!!.uid)

        messageEntity.audioEntity = audioEntity

        sendChatMsg(EntityUtils.gson.toJson(messageEntity), "")

    }

    /**
     * Keyboard height is the available screen height minus the visible window height minus the
     * status bar. For example, 2000 − 1180 − 80 gives 740 px.
     */
    private fun getSoftKeyboardHeight(): Int {
        val rect = Rect()
        //获取当前界面可视部分
        window.decorView.getWindowVisibleDisplayFrame(rect)

        //获取屏幕的高度
        val screenHeight = ScreenUtils.getAvailableScreenHeight(this)
        //获取状态栏的高度
        val statusHeight = ScreenUtils.getStatusBarHeight(this)

        val di = rect.bottom - rect.top
        val av = screenHeight
        //计算底部高度
        val softKeyboardHeight = screenHeight - di - statusHeight

        Log.e("TAG-di", "" + di)
        Log.e("TAG-av", "" + av)
        Log.e("TAG-so", "" + softKeyboardHeight)
        return softKeyboardHeight
    }

    /**
     * Wires the input bar. It watches the keyboard on root_layout, builds EmojiKeyboard over the
     * input, panels and bottom bars, connects the emoji pager to its tab strip, and closes the
     * keyboard when a touch on the list ends.
     */
    private fun initKeyBoard() {
        val emojiButton = inputBottomBar.findViewById<ImageView>(R.id.input_bar_btn_emoji)
        val leftButton = inputBottomBar.findViewById<ImageView>(R.id.input_bar_btn_keyboard_left)
        val mSendEdt = inputBottomBar.findViewById<EditText>(R.id.input_bar_et_content)
        val changeButton = inputBottomBar.findViewById<ImageView>(R.id.input_bar_btn_action)
        val audioButton = inputBottomBar.findViewById<ImageView>(R.id.input_bar_btn_keyboard)

        val softKeyboardStateHelper = SoftKeyboardStateHelper(this, findViewById(R.id.root_layout))

        //获取软件盘高度
        softKeyboardStateHelper.addSoftKeyboardStateListener(object : SoftKeyboardStateHelper.SoftKeyboardStateListener {
            override fun onSoftKeyboardOpened(keyboardHeightInPx: Int) {
                // Every keyboard opening stores the measured height for later panel sizing.
                ShareEmoijiUtils.setShareHeight(mContext, keyboardHeightInPx)

                // With six or more rows the list stacks from the end, so the newest rows stay
                // above the keyboard. Fewer rows stay top-aligned.
                if (layoutManager.itemCount >= 6) {
                    layoutManager.setStackFromEnd(true)

                }
                audioButton.visibility = View.GONE
                leftButton.visibility = View.GONE
                changeButton.visibility = View.VISIBLE
                mSendEdt.visibility = View.VISIBLE
                LogUtils.d(TAG, "onSoftKeyboardOpened chatType =" + chatType + SecondFragment.videoSize);
                // In hello mode, for gender 1, when SecondFragment already lists this peer as a
                // flash-chat friend, the dialogue offers to switch. Confirming finishes with
                // RESULT_OK and the same users and media, but with CHAT_TYPE set to flashType.
                if (chatType == ChatStateUtils.helloType && SecondFragment.chatFriendHashMap[mToUser!!.uid] != null
                        && userInfo.gender == 1  ) {
                    val dialogue = ChatSubmitDialogue(mContext,"你们已处于闪聊中","去闪聊","取消")
                    dialogue.show()
                    dialogue.setCommonDialogListener(object : OnCommonDialogListener {
                        override fun selectSure() {
                            var intent: Intent = Intent()
                            intent.putExtra(SocketService.KEY_TO_USER, toUser)
                            intent.putExtra(SocketService.KEY_LOC_USER, locUser)
                            intent.putExtra(MEDIA_ID, mediaId)
                            intent.putExtra(MEDIA_URL, videoUrl)
                            intent.putExtra(CHAT_TYPE, ChatStateUtils.flashType)
                            setResult(Activity.RESULT_OK,intent)
                            onBackPressed();
                        }

                        override fun selectCancel() {
                        }
                    })
                }
            }

            override fun onSoftKeyboardClosed() {
                LogUtils.d(TAG, "onSoftKeyboardOpened close");
            }
        })

        emojiKeyboard = EmojiKeyboard(this, mSendEdt, functionLayout, emojiButton, changeButton,
                leftButton, audioButton, inputBottomBar, refreshLayout,
                actionBottomBar, emojiBottomBar)

        emojiKeyboard.setEmoticonPanelVisibilityChangeListener(object : EmojiKeyboard.OnEmojiPanelVisibilityChangeListener {
            override fun onShowEmojiPanel() {
                Log.e(TAG, "onShowEmojiPanel")
                // Example: a 740 px keyboard at density 3 gives (740 − 180) / 3 = 186. This
                // updates the static value every time, but the stored height is written only while
                // none has been saved.
                emojiHeight = (getSoftKeyboardHeight() - CommonUtil.dip2px(mContext, 60f)) / 3
                if (ShareEmojiUtils.getHeight(mContext) == 0) {
                    ShareEmojiUtils.setHeight(mContext, emojiHeight)
                }

            }

            override fun onHideEmojiPanel() {
                Log.e(TAG, "onHideEmojiPanel")
            }
        })

        emojiViewPager = emojiBottomBar.findViewById(R.id.viewPager)


        inputBottomBar.setListener(this)

        bottomBarLayout.setKeyboardListener(this)

        horizontalListView = emojiBottomBar.findViewById(R.id.horizontal_listview)
        // The adapter shares fragmentList with paresEmoji, which appends pack pages later and then
        // notifies.
        viewPageradapter = FragmentViewPagerAdapter(getSupportFragmentManager(), fragmentList)

        emojiViewPager.setAdapter(viewPageradapter)

        emojiViewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {

            override fun onPageScrolled(arg0: Int, arg1: Float, arg2: Int) {
            }

            // A swipe highlights the matching pack tab. selectType handles the opposite direction,
            // from tab click to page.
            override fun onPageSelected(arg0: Int) {
                emojiListAdapter.setSelectIndex(arg0)
                LogUtils.d(TAG, "onPageSelected position" + arg0)
            }

            override fun onPageScrollStateChanged(arg0: Int) {
            }
        })

        // Returning false leaves the touch to the RecyclerView, so scrolling and clicks keep
        // working while the keyboard closes when the finger lifts.
        recyclerView.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent): Boolean {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    //收起键盘
                    CommonUtil.closeKeyBoard(this@ChatActivity, mContext)
                }
                return false
            }
        })

    }

    /**
     * Starts TakePhotoActivity with three int extras and does not wait for a result.
     */
    private fun openTakePhoto() {
        LogUtils.d(TAG, "openSubmitIntent openSubmitIntent");
        var takePhotoIntent = Intent()
        takePhotoIntent.setClass(mContext, TakePhotoActivity::class.java)
        takePhotoIntent.putExtra("type", 1)
        takePhotoIntent.putExtra("takingType", 0)
        takePhotoIntent.putExtra("menuType", 1)

        mContext.startActivity(takePhotoIntent)
    }

    /**
     * Receives the echo of an outgoing message and appends it. After 500 ms it scrolls to the
     * bottom, but only when the message's type is 0.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(entity: SendMsgEntity) {

        var message: AVIMMessage = entity.avimMessage
        mChatAdapter.addMessage(message)
        LogUtils.d(TAG, "SendMsgEntity event aaaa" + message.toJSONString());
        LogUtils.d(TAG, "UpdateMessage SendMsgEntity event aaaa"+ message.messageId);
        mChatAdapter.notifyDataSetChanged()

        mHander.postDelayed(object : Runnable{
            override fun run() {
                if(message.type == 0){
                    scrollToBottom()
                }
            }
        },500)
    }


    /**
     * Reloads a video URL named by the event through the presenter. The callback getVideoFile
     * replaces the current player source.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ChatVideoRefreshEvent) {
        var videoUrl = event.url
        presenter.getVideoFile(videoUrl)

    }

    /**
     * For image messages, a freshly parsed copy is marked with status and expired set to true and
     * pushed to the server through updateChatMsg, keyed by the event's message id. The adapter is
     * only redrawn, and the guard covers events that arrive before initData has created it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ChatMsgRefreshEvent) {
        var message: AVIMMessage = AVIMMessage.parseJSONString(event.msg, chatType, isAnonym)

        if (message._lctype == AVIMReservedMessageType.ImageMessageType.getType()) {
            var burnImageEntity: BurnImageEntity = EntityUtils.gson.fromJson(message.user.toString(), BurnImageEntity::class.java)
            burnImageEntity.status = true
            burnImageEntity.expired = true
            message.user = burnImageEntity
            updateChatMsg(message.toJSONString(), event.msgId)
        }

        if(this::mChatAdapter.isInitialized){

            mChatAdapter.notifyDataSetChanged()
            LogUtils.d(TAG, "mChatAdapter mChatAdapter")
        }

    }


    /**
     * Runs on the posting thread. Text from the input bar follows the same path as a greeting,
     * including the hello-mode presenter calls.
     */
    @Subscribe
    public fun onEvent(event: LCIMInputBottomBarTextEvent) {
        sendTextMsg(event.sendContent)
    }

    /**
     * Fire and forget: the callback ignores the result, and every caller in this class passes an
     * empty client id.
     */
    private fun sendChatMsg(msg: String, clientID: String) {
        socketManager.sendMsg(mContext, SocketConstant.Call.msgSend, msg, clientID, "",
                object : SocketManager.RequestCallBack {
                    override fun call(result: String) {

                    }
                })
    }

    private fun receiveChatMsg(msg: String, clientID: String) {
        socketManager.receiveMsg(mContext, SocketConstant.Call.msgSend, msg, clientID, "",
                object : SocketManager.RequestCallBack {
                    override fun call(result: String) {

                    }
                })
    }

    /**
     * Uses the update call instead of send; the message id travels in the client id parameter.
     */
    private fun updateChatMsg(msg: String, clientID: String) {
        socketManager.updateMsg(mContext, SocketConstant.Call.updateMessage, msg, clientID, "",
                object : SocketManager.RequestCallBack {
                    override fun call(result: String) {

                    }
                })
    }

    /**
     * Returns early only when the result is not OK and there is no intent. A gallery pick or
     * camera shot goes to cropping. A crop result goes to handleCrop whatever its result code, so
     * crop errors are handled there.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent);

        if (resultCode != Activity.RESULT_OK && intent == null) {
            return;
        }

        if (requestCode == Crop.REQUEST_PICK && resultCode == Activity.RESULT_OK) {
            beginCrop(intent!!.getData()!!);
        } else if (requestCode == Crop.REQUEST_CROP) {
            try {
                handleCrop(resultCode, intent);
            } catch (e: FileNotFoundException) {
                LogUtils.d(TAG, "onActivityResult refreshPosition" + e.message);
                e.printStackTrace();
            }
        } else if (requestCode == REQUEST_TAKE_PIC && resultCode == Activity.RESULT_OK) {
            // Needs mTakePictureUri, which takePicture sets and onCreate restores after
            // recreation.
            beginCrop(mTakePictureUri!!);
        }


    }

    /**
     * Every crop writes to the same "cropped" file in the cache directory as a square, so each new
     * crop overwrites the previous one.
     */
    private fun beginCrop(source: Uri) {
        LogUtils.d(TAG, "Error reading image:     degree " + source.getPath());
        val destination = Uri.fromFile(File(cacheDir, "cropped"));
        Crop.of(source, destination).asSquare().start(this);
    }

    /**
     * Decodes the cropped image and names the upload after the user id followed by the current
     * milliseconds with ".png" appended, with no separator. For example, id "u1" at 1234 ms gives
     * "u11234.png". The token callback then uploads the bitmap, and uploadFile sends it.
     */
    private fun handleCrop(resultCode: Int, result: Intent?) {
        LogUtils.d(TAG, "onActivityResult refreshPosition" + resultCode);
        if (resultCode == Activity.RESULT_OK) {

            val uri = Crop.getOutput(result);

            val bitmap = BitmapUtils.decode(getContentResolver(), uri)

            LogUtils.d(TAG, "handleCrop bitmap" + bitmap);

            var timeMills = System.currentTimeMillis()
            var temp = UserInfoShared.getUserInfo(this).get_id() + timeMills + ".png"

            presenter.qiniuToken(temp, bitmap)

        } else if (resultCode == Crop.RESULT_ERROR) {
            // Crop.getError must return an error for this result code, or the !! throws.
            showDialog(Crop.getError(result)!!.message)
        }
    }

    /**
     * Disables the member refreshLayout, which is the view onCreate passes in, so pull-to-refresh
     * never starts.
     */
    private fun initRefreshView(mRefreshLayout: SwipeRefreshLayout) {
        refreshLayout.setEnabled(false)
        refreshLayout.setRefreshing(false)
    }

    /**
     * The vertical manager starts top-aligned; the keyboard listener switches it to stack from the
     * end. Change animations are turned off so the frequent notifyDataSetChanged calls do not
     * cross-fade rows.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun initRecyclerView(mRecyclerView: RecyclerView) {
        layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        layoutManager.findLastVisibleItemPosition();
        layoutManager.setStackFromEnd(false);
        mRecyclerView.setLayoutManager(layoutManager);

        mRecyclerView.setNestedScrollingEnabled(false)
        val itemAnimator = mRecyclerView.getItemAnimator()

        if (itemAnimator is SimpleItemAnimator) {
            itemAnimator.supportsChangeAnimations = false
        }

    }

    /**
     * Blank text is dropped. Text goes out as _lctype −1. In hello mode with a media id, a peer
     * not listed as a flash-chat friend is greeted with the media id, and while no greeting has
     * succeeded the action record (kind 2) is also reported. A listed peer is greeted without
     * media.
     */
    private fun sendTextMsg(text: String) {
        if (TextUtils.isEmpty(text)) {
            return
        }
        var messageEntity: AVIMMessageEntity = AVIMMessageEntity()
        messageEntity.set_lctype(-1)

        messageEntity.clientId = mLocUser!!.uid
        messageEntity.set_lctext(text)
        messageEntity.chatType = chatType

        var users: ArrayList<String> = ArrayList<String>()
        users.add(mToUser!!.uid)
        messageEntity.mentionList = users

        sendChatMsg(EntityUtils.gson.toJson(messageEntity), "")

        if (chatType == ChatStateUtils.helloType && mediaId != null) {
            if (SecondFragment.chatFriendHashMap[mToUser!!.uid] == null) {
                presenter.greet(mToUser!!.uid, text, mediaId!!)
                if (!greetSuccess && SecondFragment.chatFriendHashMap[mToUser!!.uid] == null) {
                    presenter.getActionRecord(mediaId!!, 2, duration, compelte)
                }
            } else {
                presenter.greet(mToUser!!.uid, text, "")
            }

        }

    }

    /**
     * Sends a plain image message, _lctype −11, for non-flash chats. Empty URLs are ignored.
     */
    private fun sendImgMsg(url: String) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        var imageEntity: ImageEntity = ImageEntity();
        imageEntity.media = ImageEntity.MediaBean(url)

        var messageEntity: AVIMMessageEntity = AVIMMessageEntity()
        messageEntity.set_lctype(-11)

        messageEntity.imageEntity = imageEntity
        messageEntity.clientId = mLocUser!!.uid
        messageEntity.chatType = chatType

        var users: ArrayList<String> = ArrayList<String>()
        users.add(mToUser!!.uid)
        messageEntity.mentionList = users

        sendChatMsg(EntityUtils.gson.toJson(messageEntity), "")

    }

    private fun scrollToBottom() {
        if (recyclerView != null) {
            // An empty adapter makes no scroll; otherwise it jumps to the last index.
            if (mChatAdapter.itemCount != 0) {

                recyclerView.scrollToPosition(mChatAdapter.itemCount - 1);
            }
        }
    }

    /**
     * Unregisters from EventBus first, so no handler runs during teardown. It then saves the
     * conversation id for the peer (null if no history arrived), pauses the shared audio player
     * and cancels the presenter's subscriptions.
     */
    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        if (socketManager != null) {
            socketManager.clearCallBack()
        }
        mToUser?.let { ChatConIdUtils.setValue(mContext, it.uid, conversationId) }

        LCIMAudioHelper.getInstance().pausePlayer();
        presenter.cancelDisposable()
        super.onDestroy();
    }


    override fun onResume() {

        super.onResume()
        // Position 0 doubles as "nothing clicked", so a click on the first item is not restored.
        if (mIndex != 0) {
            scrollToPosition(mIndex);
        }

        if (socketManager != null) {
            // Removes the notification with id 1, which the socket manager handles.
            socketManager.cancelNotification(mContext, 1);
        }
    }

    private fun scrollToPosition(position: Int) {
        if (mChatAdapter.itemCount != 0) {
            recyclerView.scrollToPosition(position);
        }
    }

    /**
     * Records the choice before the permission check, so a grant through request code 1111 calls
     * pickPhoto again. That call re-checks and then opens the picker.
     */
    private fun pickPhoto() {
        selectType = 1;
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {

            initPermission(ImApp.externalPermission, "需要以下权限", "允许手机读取照片权限", 1111)
        } else {
            Crop.pickImage(this)
        }

    }

    private fun takePhoto() {
        selectType = 2;
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            initPermission(ImApp.cameraPermission, "需要以下权限", "允许手机使用相机权限", 1111);
        } else {
            takePicture()
        }

    }

    @Subscribe
    public fun onEvent(event: LCIMInputBottomBarEvent) {
        // Actions 0 and 10 both open the gallery, 1 opens the camera and 15 starts a call. Other
        // values are ignored.
        when (event.eventAction) {
            0 -> {
                LogUtils.d(TAG, "LCIMInputBottomBarEvent " + event.eventAction)
                pickPhoto();
            }
            1 -> {
                LogUtils.d(TAG, "LCIMInputBottomBarEvent " + event.eventAction)
                takePhoto()
            }
            10 -> {
                LogUtils.d(TAG, "LCIMInputBottomBarEvent " + event.eventAction)
                pickPhoto()
            }
            15 -> {
                LogUtils.d(TAG, "LCIMInputBottomBarEvent " + event.eventAction)
                getRtcToken()
            }
        }
    }

    /**
     * The id puts the caller first. For example, local "a" calling peer "b" gives "a&b", while "b"
     * calling "a" gives "b&a".
     */
    private fun formatRoomId() : String {
        return mLocUser!!.uid + "&" + mToUser!!.uid
    }

    /**
     * Only sends CMD_SEND_RTC_TOKEN to SocketService. The RtcTokenEvent handler below turns a
     * token into a call.
     */
    private fun getRtcToken() {
        val intent = Intent(mContext, SocketService::class.java)
        intent.putExtra(SocketService.CMD, SocketService.CMD_SEND_RTC_TOKEN)
        mContext.startService(intent)
    }

    /**
     * Parses the token reply and starts the outgoing call with its roomToken.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RtcTokenEvent) {
        LogUtils.d(TAG, "getRtcMessage RtcTokenEvent  robin robin" + event.json)
        val rtcToken = EntityUtils.gson.fromJson(event.json, RtcTokenEntity::class.java)
        openPhoneCall(rtcToken.roomToken)
    }

    /**
     * When left is true the event leads to a fresh token request, as for an outgoing call.
     * Otherwise it opens RoomActivity with the event's token, or shows a toast when the token is
     * null.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: PhoneCallEvent) {
        if (event.left) {
            getRtcToken()
        } else {
            runOnUiThread(object: Runnable {
                override fun run() {
                    if (event.token == null) {
                        ToastUtils.show(this@ChatActivity, "获取 room token 失败，请检查网络")
                        return
                    }

                    val intent = Intent(this@ChatActivity, RoomActivity::class.java)
                    intent.putExtra("ROOM_ID", "test")
                    intent.putExtra("ROOM_TOKEN", event.token)
                    intent.putExtra("USER_ID", mLocUser!!.uid);
                    startActivity(intent)
                }
            })
        }
    }

    /**
     * Sends a call message of type 0 to the peer with the room id and token first, then opens
     * RoomActivity on the UI thread. The message is sent even when the token is null, and only the
     * screen opening is skipped with a toast.
     */
    private fun openPhoneCall(token: String?) {
        val message = AVIMPhoneCallMessage();

        val phoneCall = PhoneCallEntity()
        phoneCall.type = 0
        phoneCall.setRoomId(formatRoomId())
        phoneCall.setToken(token)

        message.setUser(phoneCall)
        message.setClientId(mLocUser!!.uid)
        message.setChatType(chatType)

        val users = ArrayList<String>()
        users.add(mToUser!!.uid)
        message.setMentionList(users)

        sendChatMsg(message.toJSONString(), "")

        Thread(object : Runnable {
            override fun run() {
                this@ChatActivity.runOnUiThread(object : Runnable {
                    override fun run() {
                        if (token == null) {
                            ToastUtils.show(this@ChatActivity, "获取 room token 失败，请检查网络")
                            return
                        }

                        val intent = Intent(this@ChatActivity, RoomActivity::class.java)
                        intent.putExtra("ROOM_ID", "test")
                        intent.putExtra("ROOM_TOKEN", token)
                        intent.putExtra("USER_ID", mLocUser!!.uid);
                        startActivity(intent)
                    }
                })
            }
        }).start()
    }


    /**
     * Sends a burn-after-reading image, _lctype −2, in flash mode. It starts unviewed and
     * unexpired, with the same URL as thumbnail and full image. The ChatMsgRefreshEvent handler
     * later marks an image message viewed and expired.
     */
    private fun sendBurnImage(url: String) {
        var messageEntity: AVIMMessageEntity = AVIMMessageEntity()
        messageEntity.set_lctype(-2)

        messageEntity.clientId = mLocUser!!.uid
        messageEntity.chatType = chatType

        var users: ArrayList<String> = ArrayList<String>()
        users.add(mToUser!!.uid)
        messageEntity.mentionList = users

        var burnImageEntity: BurnImageEntity = BurnImageEntity()

        var mediaBean: BurnImageEntity.MediaBean = BurnImageEntity.MediaBean()
        mediaBean.thumbnail = url
        mediaBean.url = url

        burnImageEntity.media = mediaBean
        burnImageEntity.type = 0
        burnImageEntity.status = false
        burnImageEntity.expired = false


        messageEntity.burnImageEntity = burnImageEntity

        sendChatMsg(EntityUtils.gson.toJson(messageEntity), "")
    }

    /**
     * Makes sure the NEWS_PICTURE directory exists, then sends the camera app to the fixed
     * temporary image path. The path is shared through the app's FileProvider authority with read
     * permission granted. Each capture overwrites the same file.
     */
    private fun takePicture() {

        LogUtils.d(TAG, "takePicture takePicture");
        val savePath = FileUtils.NEWS_PICTURE;
        var dirPath: File = File(savePath);
        if (!dirPath.exists()) {
            dirPath.mkdirs();
        }

        var imageFile: File = File(CommonApp.tempImagePath);

        mTakePictureUri = FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileprovider", imageFile);

        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, mTakePictureUri);
        startActivityForResult(intent, REQUEST_TAKE_PIC);
    }


    /**
     * Request code 1111 comes from pickPhoto and takePhoto. Each granted entry repeats the action
     * chosen through selectType, and each denied entry shows a dialog. Below API 23 nothing
     * happens here. Request code 1976 only redraws the list.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == 1111) {
            if (Build.VERSION.SDK_INT >= 23) {
                if (grantResults.size > 0) {
                    for (size in grantResults.indices) {
                        val storState = grantResults[size]
                        when (storState) {
                            PackageManager.PERMISSION_GRANTED -> {

                                if (selectType == 1) {
                                    pickPhoto()
                                } else {
                                    takePicture()
                                }
                            }
                            PackageManager.PERMISSION_DENIED -> showDialog("拍照需要开启相机权限")
                            else -> {
                            }
                        }
                    }
                }
            }
        } else if (requestCode == 1976) {
            LogUtils.d(TAG, "requestCode requestCode" + requestCode);
            mChatAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Remembers the clicked item so onResume can scroll back after a screen opened from it
     * returns.
     */
    override fun onChatHeadImgClick(index: Int, imageView: ImageView) {
        mIndex = index
    }



    /**
     * Presenter callback with the emoji pack description. When the stored version differs, the
     * local pack folder is deleted and the pack is downloaded, and downloadData stores the version
     * and parses it. Otherwise the local folders are parsed at once. The tab strip always gets a
     * new adapter over emojiEntity.list.
     */
    public override fun getEmoticon(emojiEntity: EmojiEntity) {

        this.emojiEntity = emojiEntity
        if (ShareEmoijiUtils.getSharePreference(mContext) != emojiEntity.version) {
            var file:File = File(ProgressDownloader.DOWNLOAD_EMOJI_PATH)
            FileUtils.deleteFile(file)


            presenter.downloadData(emojiEntity.url)
        } else {
            paresEmoji()
        }

        emojiListAdapter = EmojiListAdapter(mContext, emojiEntity.list);
        emojiListAdapter.setListener(this);
        if (emojiListAdapter != null) {
            horizontalListView.setAdapter(emojiListAdapter);
        }
    }

    /**
     * Builds one EmojiFragment per pack folder in sorted name order. Each fragment gets the
     * folder's config.json as EmojiTextEntity items (null when the file is empty or missing) and
     * the folder's last path segment, so ".../emoji/pack1" becomes "pack1". The pager is reset to
     * page 0 and notified once all folders are added.
     */
    private fun paresEmoji() {
        var mPaths: List<String>? = FileUtils.getFilesAllName(ProgressDownloader.DOWNLOAD_EMOJI_PATH)?.sorted()
        if (mPaths != null && mPaths.size > 0) {
            for (i in 0 until (mPaths.size)) {
                LogUtils.d(TAG, "downloadData " + mPaths[i]);
                var jsonStr = FileUtils.ReadTxtFile(mPaths[i]+"/config.json")
                var list: ArrayList<EmojiTextEntity>? = null
                if(!TextUtils.isEmpty(jsonStr)){

                    var type: Type = object : TypeToken<ArrayList<EmojiTextEntity>>() {

                    }.getType();
                     list = EntityUtils.gson.fromJson(jsonStr, type)
                }
                var emojiFragment = EmojiFragment()
                var bundle: Bundle = Bundle()
                // The i-th emoji folder, in name order, is titled from the i-th entry of emojiEntity.list.
                // Folder names must therefore sort in list order, and the list must have at least as many
                // entries as there are folders.
                bundle.putString("title",emojiEntity!!.list[i].title)
                bundle.putString("path",mPaths[i].substring(mPaths[i].lastIndexOf("/")).replace("/",""))
                bundle.putParcelableArrayList("emojiText",list)
                emojiFragment.arguments = bundle
                fragmentList.add(emojiFragment)

            }
        }

        emojiHander.post(object : Runnable {
            public override fun run() {
                emojiViewPager.setCurrentItem(0)
                viewPageradapter.notifyDataSetChanged()
            }
        })
    }

    public override fun onChatVoiceClick(index: Int, voicePath: String, imageView: ImageView) {
        mIndex = index;
    }

    public override fun onChatImageClick(index: Int, imageView: ImageView) {
        mIndex = index;
    }

    public override fun playVoice(mIndex: Int, path: String, imageView: ImageView) {
        val media = Uri.fromFile(File(path))
        var animationDrawable: AnimationDrawable = imageView.getDrawable() as AnimationDrawable
    }

    /**
     * Stores the new version before parsing, so later openings skip the download even if parsing
     * finds no folders.
     */
    public override fun downloadData() {
        ShareEmoijiUtils.setSharePreferencee(mContext, emojiEntity!!.version);
        paresEmoji();

    }

    /**
     * Keeps the token and uploads the cropped bitmap with it. The presenter answers through
     * uploadFile.
     */
    public override fun qiniuToken(qiniuTokenEntity: GetTokenEntity, bitmap: Bitmap) {
        this.qiniuTokenEntity = qiniuTokenEntity;
        presenter.uploadFile(qiniuTokenEntity, bitmap);
    }

    /**
     * Keeps the token and uploads the recorded file with it. The presenter answers through
     * uploadFile.
     */
    public override fun qiniuToken(qiniuTokenEntity: GetTokenEntity, file: File) {
        this.qiniuTokenEntity = qiniuTokenEntity;
        presenter.uploadFile(qiniuTokenEntity, file);
    }

    /**
     * Hides the loading dialog and builds the public address. For example, host "cdn" and key
     * "a.png" give "cdn/a.png". resultType 0 sends an image (a burn image in flash mode); any
     * other value sends audio with that URL.
     */
    public override fun uploadFile(bean: GetTokenEntity.ListBean, resultType: Int) {
        dismissLoadingDialog()

        uploadUrl = (bean.getHost() + "/" + bean.getKey());

        LogUtils.d(TAG, "uploadFile avatar"+uploadUrl);

        if (resultType == 0) {
            if(chatType == ChatStateUtils.flashType){
                sendBurnImage(uploadUrl)
            }else{
                sendImgMsg(uploadUrl)
            }
        } else {
            sendAudio(uploadUrl);
        }


    }

    public override fun setChatHistory(hasMore: Boolean, list: MutableList<AVIMMessage?>) {
    }

    public override fun openPhotoListPage(position: Int, list: ArrayList<String>) {
    }

    public override fun uploadVideoImage(bean: GetTokenEntity.ListBean, resultType: Int) {
    }

    protected fun sendFile(path: String) {
    }

    /**
     * Presenter confirmation of a greeting. It sets the same flag that goSearch sets locally.
     */
    override fun greetSuccess() {
        greetSuccess = true
    }

    /**
     * Non-picture URLs are fetched as video through the presenter. Picture URLs show in the image
     * view with the player hidden. A null info or empty URL changes nothing.
     */
    public override fun getMediaDetail(info: MediaInfo?) {
        if (info != null && !TextUtil.isEmpty(info.media.url)) {
            videoUrl = info.media.url
            if (!com.selmetix.friend.utils.files.phone.FileUtils.isPicFile(videoUrl)) {
                presenter.getVideoFile(videoUrl)
            } else {
                var url: String = info.media.url
                imageView.visibility = View.VISIBLE
                GlideUtils.showGlideUrlImageBig(mContext, url, imageView)
                niceVideoPlayer.visibility = View.GONE
            }

        }
    }

    /**
     * Presenter callback after the cancel button's removeAnonym request. It shows the removed
     * state, moves chatType off every mode constant, refreshes the relation, and sends a −8 notice
     * in flash type. The notice's clientId is the peer's own uid, which is the case the receive
     * filter allows for.
     */
    public override fun removeAnonym() {
        cancelTv.setText("已取匿")
        cancelTv.setTextColor(mContext.getResources().getColor(R.color.gery_colorA))
        cancelTv.setBackgroundResource(R.drawable.corners_gerys_main_15_bg)

        chatType = 100
        presenter.relationShip(toUser!!.uid)

        var messageEntity: AVIMMessageEntity = AVIMMessageEntity()

        messageEntity.set_lctype(-8)
        messageEntity.clientId = mToUser!!.uid
        var users: ArrayList<String> = ArrayList<String>()
        users.add(mToUser!!.uid)
        messageEntity.mentionList = users
        messageEntity.chatType = ChatStateUtils.flashType

        sendChatMsg(EntityUtils.gson.toJson(messageEntity), "")

    }

    /**
     * Shows the player instead of the image view and starts playing the resolved video URL at
     * once.
     */
    public override fun getVideoFile(name: String, url: String) {
        niceVideoPlayer.visibility = View.VISIBLE
        imageView.visibility = View.GONE
        niceVideoPlayer.setUp(url, null)
        niceVideoPlayer.start()
        LogUtils.d(TAG, "ChatVideoRefreshEvent url" + url)
    }

    /**
     * The title is the fake name in flash mode and the nickname otherwise. The age comes from the
     * birthday, and the sign from extra.astro through stars. The avatar placeholder follows
     * gender, with anything other than 2 using the male default. Hello mode hides title and
     * avatar, flash mode shows only the title, and other modes show both.
     */
    override fun getUserInformation(mUserInformation: UserInformation) {

        if(chatType == ChatStateUtils.flashType){
            titleTv.text = mUserInformation.extra.fakeName
        }else{
            titleTv.text = mUserInformation.nickname
        }
        // relationShip may have answered first; with both sides real the nickname stays the title.
        if (this::relationEntity.isInitialized && relationEntity.target != null && relationEntity.target.real == 1 && relationEntity.mine.real == 1) {
            titleTv.text = mUserInformation.nickname
        }

        this.mUserInformation = mUserInformation
        var age:Int = AgeUtil.getAge(mUserInformation.birthday)
        contentTv.text = "" + age + "，" + stars[mUserInformation.extra.astro] + "座"
        if (mUserInformation.gender == 1) {
            GlideUtils.showGlideUrlImageSmallLogo(mContext, mUserInformation.avatar, R.mipmap.man_default, roundedImageView)
        } else if (mUserInformation.gender == 2) {
            GlideUtils.showGlideUrlImageSmallLogo(mContext, mUserInformation.avatar, R.mipmap.woman_default, roundedImageView)
        } else {
            GlideUtils.showGlideUrlImageSmallLogo(mContext, mUserInformation.avatar, R.mipmap.man_default, roundedImageView)
        }
        if (chatType == ChatStateUtils.helloType) {
            titleTv.visibility = View.GONE
            roundedImageView.visibility = View.GONE
        } else if (chatType == ChatStateUtils.flashType) {
            titleTv.visibility = View.VISIBLE
            roundedImageView.visibility = View.GONE
        } else {
            titleTv.visibility = View.VISIBLE
            roundedImageView.visibility = View.VISIBLE
        }
    }

    public override fun addChatMessage2UI(message: ChatMessage) {

    }

    public override fun notifyChatMessageStatus(message: ChatMessage) {

    }

    fun onNewMsgEvent(event: ChatNewEvent) {
        var message: ChatMessage = event.chatMessage
        responseChatMessage(message);
    }

    private fun responseChatMessage(message: ChatMessage?) {

    }


    /**
     * Scroll-down callback from the top layout. Every mode except normal reopens the video panel.
     */
    public override fun openScrollDown() {
        if (chatType != ChatStateUtils.normalType) {
            showVideoView()
        }
    }

    public override fun voicePermission() {
        LogUtils.d(TAG, "voicePermission voicePermission xxxxxx");
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.RECORD_AUDIO)
                != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this,
                Manifest.permission.RECORD_AUDIO)
                != PackageManager.PERMISSION_GRANTED) {

            initPermission(audioPermission, "需要以下权限", "允许手机开启录音权限", 0)
        }

    }

    /**
     * Both keyboard callbacks write the reported height to the same stored value, so the last
     * event wins.
     */
    public override fun onKeyboardShown(height: Int) {
        ShareEmoijiUtils.setShareHeight(mContext, height)
    }

    public override fun onKeyboardHidden(height: Int) {
        ShareEmoijiUtils.setShareHeight(mContext, height)
    }

    /**
     * A tab click turns the emoji pager to the page with the same index, which relies on tabs and
     * pages being in the same order.
     */
    public override fun selectType(type: Int) {
        emojiViewPager.setCurrentItem(type)

    }

    @OnClick(R.id.right_btn, R.id.back_btn, R.id.cancel_tv)
    fun onViewClicked(view: View) {
        // back_btn has no branch here, because initBackBtn's listener replaces this binding. The
        // cancel button asks the presenter to remove anonymity, whose callback is removeAnonym.
        when (view.getId()) {
            R.id.right_btn -> showReport()
            R.id.cancel_tv -> presenter.removeAnonym(mToUser!!.uid)

        }
    }

    /**
     * The popup reports the chosen reason back through selectTip.
     */
    private fun showReport() {
        val popwindow = ShowReportPopwindow(mContext, 0)
        popwindow.showAtLocation(findViewById<View>(R.id.root_layout), Gravity.END, 0, 0)
        popwindow.setLister(this)
    }

    /**
     * Shows the voice button in place of the action button on the input bar.
     */
    override fun openAudio() {
        val changeButton = inputBottomBar.findViewById<ImageView>(R.id.input_bar_btn_action)
        val audioButton = inputBottomBar.findViewById<ImageView>(R.id.input_bar_btn_keyboard)

        audioButton.visibility = View.VISIBLE
        changeButton.visibility = View.GONE
    }

    /**
     * Every report uses type 0 whatever tip was chosen. The presenter's answer comes back as
     * submitReport.
     */
    public override fun selectTip(select: String) {
        presenter.submitReport(mToUser!!.uid, 0)
    }

    public override fun openText() {

    }

    public override fun submitReport() {
        ToastUitls.showShortToast(mContext, "举报成功")
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: EmojiEvent) {
        var messageEntity: AVIMMessageEntity = AVIMMessageEntity()
        // −7 marks an emoji message; its user payload names the pack folder and the picture.
        messageEntity.set_lctype(-7)
        messageEntity.clientId = mLocUser!!.uid
        messageEntity.chatType = chatType

        var users: ArrayList<String> = ArrayList<String>()
        users.add(mToUser!!.uid)
        messageEntity.mentionList = users
        // The emoji entity from the event is attached as is, and the message is sent only to the
        // peer.
        messageEntity.setEmojiImageEntity(event.entity)

        sendChatMsg(EntityUtils.gson.toJson(messageEntity), "")
    }



    /**
     * Stores the relation for getUserInformation. When the peer is real, the cancel button shows
     * the removed state. When both sides are real and the user information has arrived, the
     * nickname becomes the title; otherwise getUserInformation applies it later.
     */
    public override fun relationShip(relationEntity: RelationEntity) {
        this.relationEntity = relationEntity
        this.relationEntity.target


        if ((this.relationEntity.target != null) && (this.relationEntity.target.real == 1)) {
            cancelTv.setText("已取匿")
            cancelTv.setTextColor(mContext.getResources().getColor(R.color.gery_colorA))
            cancelTv.setBackgroundResource(R.drawable.corners_gerys_main_15_bg)
        }

        if ((this.relationEntity.target != null) && (this.relationEntity.target.real == 1) && this.relationEntity.mine.real == 1 && this.mUserInformation != null) {
            titleTv.setText(this.mUserInformation!!.nickname)
        }

        if ((this.relationEntity.target != null) && (this.relationEntity.target.status != -1) && (this.relationEntity.target.status != 0)) {
            this.relationEntity.target.status
        }
    }

    private fun getTopic(): String {
        return "chat"
    }

}
