/*
 * Inflates the emoji panel layout into itself in both constructors; it holds no state and wires no
 * listeners of its own.
 */
package cn.belrovio.leancloud.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import cn.belrovio.R;

/**
 * 表情布局页面
 */
public class LCIMEmojiBottomBar extends LinearLayout {

  private String TAG = LCIMEmojiBottomBar.class.getSimpleName();

  public LCIMEmojiBottomBar(Context context) {
    super(context);
    initView(context);
  }

  public LCIMEmojiBottomBar(Context context, AttributeSet attrs) {
    super(context, attrs);
    initView(context);
  }

  private void initView(Context context) {
    // Passing this as root attaches the inflated children directly under this LinearLayout.
    View.inflate(context, R.layout.lcim_bottom_bar_emoji_layout, this);
  }
}
