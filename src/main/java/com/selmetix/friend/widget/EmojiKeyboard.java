/*
 * Switches the chat input area between the soft keyboard, an emoji panel and an action panel. When
 * the keyboard has been seen, the panel container takes the keyboard's measured height. Each
 * switch pins the message list to its current pixel height, toggles keyboard, panel and buttons,
 * and restores the list's original height and weight 200 ms later. Emoji-panel visibility is
 * reported through an optional listener, with emojiShown tracking it between calls.
 */
package com.selmetix.friend.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.selmetix.friend.R;

/**
 * 聊天输入栏的面板切换：表情按钮打开表情面板、"+"（changeButton）打开功能面板，面板高度取软键盘高度，
 * 两个键盘按钮（audioButton、leftButton）与点输入框回到软键盘。切换时消息列表（contentView）先锁定高度，
 * 免得列表跳动。
 */
public class EmojiKeyboard {

    public interface OnEmojiPanelVisibilityChangeListener {
        void onShowEmojiPanel();

        void onHideEmojiPanel();
    }

    private final Activity activity;
    private final InputMethodManager imm;
    private final EditText editText;
    private final View functionLayout, emojiButton, changeButton, leftButton, audioButton, inputBottomBar,
            contentView, actionBar, emojiBar;
    private OnEmojiPanelVisibilityChangeListener listener;
    /**
     * The last measured soft-keyboard height; it stays 0 until a panel opens while the keyboard is
     * up.
     */
    private int keyboardHeight;
    /** contentView 原来的高度与权重，解锁时恢复 */
    private final int contentHeight;
    private final float contentWeight;
    /**
     * True only while the emoji panel is the open panel, so onHideEmojiPanel fires once per open.
     */
    private boolean emojiShown;

    public EmojiKeyboard(Activity activity, EditText editText, View functionLayout, View emojiButton,
                         View changeButton, View leftButton, View audioButton, View inputBottomBar,
                         View contentView, View actionBar, View emojiBar) {
        this.activity = activity;
        this.editText = editText;
        this.functionLayout = functionLayout;
        this.emojiButton = emojiButton;
        this.changeButton = changeButton;
        this.leftButton = leftButton;
        this.audioButton = audioButton;
        this.inputBottomBar = inputBottomBar;
        this.contentView = contentView;
        this.actionBar = actionBar;
        this.emojiBar = emojiBar;
        // Read at construction, so the layout params must already be set; weight is 0 for parents
        // other than LinearLayout.
        contentHeight = contentView.getLayoutParams().height;
        contentWeight = contentView.getLayoutParams() instanceof LinearLayout.LayoutParams
                ? ((LinearLayout.LayoutParams) contentView.getLayoutParams()).weight : 0f;
        imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // ADJUST_RESIZE makes the window shrink for the keyboard, which is what lets showPanel
        // measure it; STATE_HIDDEN keeps the keyboard closed on entry.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // Each panel button is paired with the keyboard button that replaces it: emoji with
        // audioButton, "+" with leftButton.
        emojiButton.setOnClickListener(v -> showPanel(emojiBar, emojiButton, audioButton));
        changeButton.setOnClickListener(v -> showPanel(actionBar, changeButton, leftButton));
        audioButton.setOnClickListener(v -> showSoftBoard());
        leftButton.setOnClickListener(v -> showSoftBoard());
        // Returning false lets the EditText still handle the touch, such as cursor placement; the
        // switch happens only when a panel is showing.
        editText.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP && functionLayout.isShown()) {
                showSoftBoard();
            }
            return false;
        });
    }

    public void setEmoticonPanelVisibilityChangeListener(OnEmojiPanelVisibilityChangeListener listener) {
        this.listener = listener;
    }

    public void hideSoftBoard() {
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    /**
     * 打开 panel（表情或功能面板），按下的按钮换成键盘按钮 keyboardButton。
     */
    private void showPanel(View panel, View pressedButton, View keyboardButton) {
        Rect rect = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        // The keyboard height is the part of the screen below the visible frame: 2000 px height
        // with rect.bottom 1200 gives 800. With the keyboard closed this is 0 or less, and the old
        // value is kept.
        int softHeight = activity.getResources().getDisplayMetrics().heightPixels - rect.bottom;
        if (softHeight > 0) {
            keyboardHeight = softHeight;
        }
        if (panel == emojiBar && listener != null) {
            listener.onShowEmojiPanel();
        }
        // The lock comes before the keyboard hides so the list does not grow and then shrink
        // again.
        lockContentHeight();
        hideSoftBoard();
        // Resets every button and closes any open panel, firing onHideEmojiPanel if emoji was
        // showing, before the chosen panel is shown.
        hidePanel();
        actionBar.setVisibility(panel == actionBar ? View.VISIBLE : View.GONE);
        emojiBar.setVisibility(panel == emojiBar ? View.VISIBLE : View.GONE);
        // Until a keyboard height is known, the container keeps its layout height.
        if (keyboardHeight > 0) {
            functionLayout.getLayoutParams().height = keyboardHeight;
        }
        functionLayout.setVisibility(View.VISIBLE);
        pressedButton.setVisibility(View.GONE);
        keyboardButton.setVisibility(View.VISIBLE);
        // Set after hidePanel so the hide callback sees the previous state.
        emojiShown = panel == emojiBar;
        unlockContentHeightDelayed();
    }

    /**
     * 收起面板，回到文字输入（语音模式也回到文字）并弹出软键盘。
     */
    private void showSoftBoard() {
        lockContentHeight();
        hidePanel();
        // Leaves voice-recording mode. The voice button shows only while the input is empty.
        inputBottomBar.findViewById(R.id.input_bar_btn_record).setVisibility(View.GONE);
        inputBottomBar.findViewById(R.id.input_bar_btn_voice).setVisibility(editText.length() > 0 ? View.GONE : View.VISIBLE);
        editText.setVisibility(View.VISIBLE);
        editText.requestFocus();
        imm.showSoftInput(editText, 0);
        unlockContentHeightDelayed();
    }

    /**
     * Shared reset used by both directions; it leaves soft-keyboard visibility to the caller.
     */
    private void hidePanel() {
        functionLayout.setVisibility(View.GONE);
        emojiButton.setVisibility(View.VISIBLE);
        changeButton.setVisibility(View.VISIBLE);
        audioButton.setVisibility(View.GONE);
        leftButton.setVisibility(View.GONE);
        if (emojiShown) {
            emojiShown = false;
            if (listener != null) {
                listener.onHideEmojiPanel();
            }
        }
    }

    /**
     * 软键盘与面板交替时保持列表高度不变。
     */
    private void lockContentHeight() {
        ViewGroup.LayoutParams params = contentView.getLayoutParams();
        // Pins the current on-screen height and removes the weight, since a weight would let the
        // list take the space freed by the keyboard.
        params.height = contentView.getHeight();
        if (params instanceof LinearLayout.LayoutParams) {
            ((LinearLayout.LayoutParams) params).weight = 0f;
        }
        contentView.requestLayout();
    }

    private void unlockContentHeightDelayed() {
        // Posted 200 ms later so the keyboard or panel has settled before the list gets back its
        // original height and weight.
        editText.postDelayed(() -> {
            ViewGroup.LayoutParams params = contentView.getLayoutParams();
            params.height = contentHeight;
            if (params instanceof LinearLayout.LayoutParams) {
                ((LinearLayout.LayoutParams) params).weight = contentWeight;
            }
            contentView.requestLayout();
        }, 200L);
    }
}
