/*
 * Inflates a panel of attachment buttons and turns each tap into an LCIMInputBottomBarEvent on the
 * default EventBus, tagged with this view's tag: picture 0, camera 1, location 2, crash 10, phone
 * 15. The location button also launches an activity through an implicit intent before posting.
 * setUnknow switches between two button sets, and addActionView appends caller-supplied views to
 * the action row. initView runs in both constructors and must bind the buttons before any other
 * method uses them.
 */
package cn.belrovio.leancloud.view;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import cn.belrovio.R;
import cn.belrovio.leancloud.event.LCIMInputBottomBarEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 底部扩展说明
 */
public class LCIMActionBottomBar extends LinearLayout {

  private String TAG = LCIMActionBottomBar.class.getSimpleName();
  private LinearLayout inputbarLayoutMore;
  private LCIMRecordButton recordBtn;
  private LinearLayout actionLayout;
  private View cameraBtn;
  private View pictureBtn;
  private View locationBtn;
  private View crashBtn;
  private View phoneBtn;
  private View blankView;

  private Handler mHander = new Handler();
  private final int MIN_INTERVAL_SEND_MESSAGE = 1000;
  private BottomLayoutListener bottomListener;

  public LCIMActionBottomBar(Context context) {
    super(context);
    initView(context);
  }

  public LCIMActionBottomBar(Context context, AttributeSet attrs) {
    super(context, attrs);
    initView(context);
  }

  public BottomLayoutListener getMoreListener() {
    return bottomListener;
  }

  public void setBottomListener(BottomLayoutListener listener) {
    this.bottomListener = listener;
  }


  /**
   * The value 100 shows camera, picture and location, and hides crash and the blank spacer. Any
   * other value shows crash, location and the spacer, and hides camera, picture and phone.
   * phoneBtn changes only in the second branch, so once it is hidden it stays hidden after
   * switching to 100.
   */
  public void setUnknow(int unknown) {
    if (unknown == 100) {
      crashBtn.setVisibility(GONE);
      locationBtn.setVisibility(VISIBLE);
      cameraBtn.setVisibility(VISIBLE);
      pictureBtn.setVisibility(VISIBLE);
      blankView.setVisibility(GONE);
    } else {
      crashBtn.setVisibility(VISIBLE);
      locationBtn.setVisibility(VISIBLE);
      cameraBtn.setVisibility(GONE);
      pictureBtn.setVisibility(GONE);
      blankView.setVisibility(VISIBLE);
      phoneBtn.setVisibility(GONE);
    }
  }


  private void initView(final Context context) {
    // Passing this as root attaches the layout's children under this bar, which is why
    // findViewById below finds them.
    View.inflate(context, R.layout.lcim_bottom_bar_action_layout, this);
    // action 的布局
    inputbarLayoutMore = findViewById(R.id.input_bar_layout_more);
    recordBtn = findViewById(R.id.input_bar_btn_record);


    actionLayout = findViewById(R.id.input_bar_layout_action);
    cameraBtn = findViewById(R.id.input_bar_btn_camera);
    pictureBtn = findViewById(R.id.input_bar_btn_picture);
    locationBtn = findViewById(R.id.input_bar_btn_position);
    crashBtn = findViewById(R.id.input_bar_btn_crash);
    phoneBtn = findViewById(R.id.input_bar_btn_phone);
    blankView = findViewById(R.id.blank_view);

    //pictureBtn点击事件
    pictureBtn.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View view) {
        //监听事件
        EventBus.getDefault().post(new LCIMInputBottomBarEvent(0, getTag()));
      }
    });

    //查看电话点击事件
    phoneBtn.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View view) {
        EventBus.getDefault().post(new LCIMInputBottomBarEvent(15, getTag()));
      }
    });

    cameraBtn.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View view) {
        EventBus.getDefault().post(new LCIMInputBottomBarEvent(1, getTag()));
      }
    });

    locationBtn.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View view) {
        //打开地址
        Intent intent = new Intent("ChatLocationActionF");
        intent.addCategory("ChatLocationStateF");
        // NEW_TASK lets the start succeed when context is not an Activity, such as an application
        // context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // If no activity matches the action and category, this throws and the event below is not
        // posted.
        context.startActivity(intent);
        EventBus.getDefault().post(new LCIMInputBottomBarEvent(2, getTag()));
      }
    });

    crashBtn.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View view) {
        EventBus.getDefault().post(new LCIMInputBottomBarEvent(10, getTag()));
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
    // The view is appended after the inflated buttons, so custom views appear at the end of the
    // row.
    actionLayout.addView(view);
  }

}
