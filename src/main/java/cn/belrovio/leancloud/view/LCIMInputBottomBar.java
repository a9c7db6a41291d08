/*
 * Builds the chat input bar from a layout and routes its input out through EventBus: typed text is
 * posted as a code-3 event carrying this view's tag, and finished recordings as code-4 events. A
 * TextWatcher swaps the action and send buttons as the field fills or empties. Switching to voice
 * is gated on the record-audio permission and reported to a BottomLayoutListener, while a
 * PermissionListener is asked to handle a missing grant.
 */
package cn.belrovio.leancloud.view;

import static android.Manifest.permission.RECORD_AUDIO;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import cn.belrovio.R;
import cn.belrovio.leancloud.event.LCIMInputBottomBarRecordEvent;
import cn.belrovio.leancloud.event.LCIMInputBottomBarTextEvent;
import cn.belrovio.leancloud.utils.LCIMPathUtils;
import cn.belrovio.leancloud.utils.LCIMSoftInputUtils;
import cn.belrovio.widget.utils.LogUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 底部输入layout
 */
public class LCIMInputBottomBar extends LinearLayout {

  private String TAG = LCIMInputBottomBar.class.getSimpleName();
  private View actionBtn;
  private View voiceBtn;
  private ImageView keyboardBtn;
  private ImageView emojiBtn;
  private Button sendTextBtn;

  private EditText contentEditText;
  private LCIMRecordButton recordBtn;
  private Handler mHander = new Handler();
  // 每条消息最少间隔时长
  private final int MIN_INTERVAL_SEND_MESSAGE = 1000;
  private int type = 0;
  private BottomLayoutListener bottomListener;
  private PermissionListener listener;

  public LCIMInputBottomBar(Context context) {
    super(context);
    initView(context);
  }

  public LCIMInputBottomBar(Context context, AttributeSet attrs) {
    super(context, attrs);
    initView(context);
  }

  public PermissionListener getListener() {
    return listener;
  }

  public void setListener(PermissionListener listener) {
    this.listener = listener;
  }

  public void setBottomListener(BottomLayoutListener listener) {
    this.bottomListener = listener;
  }

  /**
   * Hides the action, emoji and record controls, leaving the text field; typing and then clearing
   * text makes actionBtn visible again through the watcher.
   */
  public void onlyText() {
    actionBtn.setVisibility(View.GONE);
    emojiBtn.setVisibility(View.GONE);
    recordBtn.setVisibility(View.GONE);
  }

  private void initView(final Context context) {
    View.inflate(context, R.layout.lcim_chat_input_bottom_bar_layout, this);
    actionBtn = findViewById(R.id.input_bar_btn_action);
    contentEditText = findViewById(R.id.input_bar_et_content);
    sendTextBtn = findViewById(R.id.input_bar_btn_send_text);
    voiceBtn = findViewById(R.id.input_bar_btn_voice);
    keyboardBtn = findViewById(R.id.input_bar_btn_keyboard);
    emojiBtn = findViewById(R.id.input_bar_btn_emoji);
    // Every lookup must finish before the watcher and record setup below, which dereference these
    // fields.
    recordBtn = findViewById(R.id.input_bar_btn_record);
    // edittext 监听
    setEditTextChangeListener();
    // record 监听
    initRecordBtn();

    // 录音监听事件
    voiceBtn.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View view) {
        LogUtils.d(TAG, "LCIMInputBottomBar voicePermission");
        // Clearing the field fires the watcher, so the send button hides and actionBtn reappears
        // before the layout switches.
        contentEditText.setText("");
        boolean isRecord = ContextCompat.checkSelfPermission(context, RECORD_AUDIO)
            == PackageManager.PERMISSION_GRANTED;
        boolean isWrite = ContextCompat.checkSelfPermission(context, RECORD_AUDIO)
            == PackageManager.PERMISSION_GRANTED;
        if (isRecord && isWrite) {
          LogUtils.d(TAG, "LCIMInputBottomBar voicePermission voicePermission");
          showAudioLayout();
        } else {
          // Without a granted permission the bar stays in text mode; with no listener set, the tap
          // does nothing further.
          if (listener != null) {
            listener.voicePermission();
          }
        }
      }
    });

    sendTextBtn.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        // Read before the field is cleared below; the posted event uses this copy untrimmed, so
        // leading or trailing spaces are kept.
        String text = contentEditText.getText().toString();
        // Whitespace-only input counts as empty: "  " trims to "" and only shows the toast.
        if (TextUtils.isEmpty(text.trim())) {
          Toast.makeText(getContext(), R.string.lcim_message_is_null, Toast.LENGTH_SHORT).show();
        } else {
          // 清空 edittext
          contentEditText.setText("");
          // A fresh Handler on the main thread's looper restores the send button one
          // MIN_INTERVAL_SEND_MESSAGE (1000 ms) later.
          new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
              sendTextBtn.setEnabled(true);
            }
          }, MIN_INTERVAL_SEND_MESSAGE);
          // 发布事件
          EventBus.getDefault().post(new LCIMInputBottomBarTextEvent(3, text, getTag()));
        }
      }
    });
  }

  /**
   * record init
   */
  private void initRecordBtn() {
    // The first recording goes to a path made from the current time when the bar is built.
    recordBtn.setSavePath(LCIMPathUtils.getRecordPathByCurrentTime(getContext()));
    recordBtn.setRecordEventListener(new LCIMRecordButton.RecordEventListener() {
      @Override
      public void onFinishedRecord(String audioPath, int secs) {
        // 当录音时间大于 0 就发送
        LogUtils.d(TAG, "LCIMRecordButton LCIMRecordButton secs=" + secs);
        // A recording reported as 0 seconds is not posted; the path is still renewed below.
        if (secs > 0) {
          EventBus.getDefault().post(new LCIMInputBottomBarRecordEvent(4
              , audioPath, secs, getTag()));
        }
        // Each finished recording, sent or not, moves the next one to a path derived from the
        // then-current time.
        recordBtn.setSavePath(LCIMPathUtils.getRecordPathByCurrentTime(getContext()));
      }

      @Override
      public void onStartRecord() {

      }
    });
  }

  /**
   * 文字输入模式
   */
  private void showTextLayout() {
    contentEditText.setVisibility(View.VISIBLE);
    recordBtn.setVisibility(View.GONE);
    voiceBtn.setVisibility(contentEditText.getText().length() > 0 ? View.GONE : View.VISIBLE);
    sendTextBtn.setVisibility(contentEditText.getText().length() > 0 ? View.VISIBLE : View.GONE);
    if (bottomListener != null) {
      bottomListener.openText();
    }
    keyboardBtn.setVisibility(View.GONE);
    emojiBtn.setVisibility(View.VISIBLE);
    contentEditText.requestFocus();
  }


  /**
   * 隐藏加号按钮
   */
  public void hideSysLayout() {
    // actionBtn stays hidden only until an edit leaves the field empty, when the watcher shows it
    // again; the watcher never touches voiceBtn.
    actionBtn.setVisibility(View.GONE);
    voiceBtn.setVisibility(View.GONE);
  }


  /**
   * 显示键盘
   */
  public void showKeyBoard() {
    LogUtils.d(TAG, "showKeyBoard ture");
    // Posting defers the swap to the handler's looper, after work already queued there;
    // hideKeyBoard instead swaps immediately.
    mHander.post(new Runnable() {
      @Override
      public void run() {
        keyboardBtn.setVisibility(View.GONE);
        emojiBtn.setVisibility(View.VISIBLE);
      }
    });
  }

  /**
   * 隐藏键盘
   */
  public void hideKeyBoard() {
    keyboardBtn.setVisibility(View.VISIBLE);
    emojiBtn.setVisibility(View.GONE);
    LogUtils.d(TAG, "showKeyBoard false");
    mHander.post(new Runnable() {
      @Override
      public void run() {
      }
    });
  }

  /**
   * 语音输入模式
   */
  private void showAudioLayout() {
    // Swaps the field for the record button; the listener is told before the soft keyboard is
    // hidden for contentEditText.
    contentEditText.setVisibility(View.GONE);
    recordBtn.setVisibility(View.VISIBLE);
    voiceBtn.setVisibility(View.GONE);
    if (bottomListener != null) {
      bottomListener.openAudio();
    }
    LCIMSoftInputUtils.hideSoftInput(getContext(), contentEditText);
  }

  private void setEditTextChangeListener() {
    contentEditText.addTextChangedListener(new TextWatcher() {

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Fires for programmatic edits too, such as setText("") after sending: length 0 gives
        // actionBtn VISIBLE and sendTextBtn GONE, and any character gives the reverse.
        boolean hide = s.length() > 0;
        actionBtn.setVisibility(hide ? View.GONE : View.VISIBLE);
        sendTextBtn.setVisibility(hide ? View.VISIBLE : View.GONE);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count,
                                    int after) {

      }

      @Override
      public void afterTextChanged(Editable s) {

      }
    });
  }

  /**
   * 扩展自定义 Event 使用
   * 如果要扩展自定义 action Event 需要再单独写一个
   *
   * @param view
   */
  public void addActionView(View view) {
  }

}
