/*
 * Shows a confirm dialog from chat_submit_dialog_layout with a message, a confirm button, an
 * optional cancel button and a toggle row. Each button reports to the optional
 * OnCommonDialogListener through selectSure or selectCancel and then dismisses. The row flips a
 * 0/1 flag, swaps its icon and saves the flag with ManPopUtils.setValue. All text is fixed in the
 * constructor and applied once in onCreate.
 */
package com.selmetix.friend.widget.dialogue;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.belrovio.leancloud.utils.ManPopUtils;
import cn.belrovio.widget.listener.OnCommonDialogListener;

import com.selmetix.friend.R;

public class ChatSubmitDialogue extends Dialog {

    private Context context;
    private String contentStr,sureStr,cacnelStr;

    private TextView contentTv;
    private TextView sureBtn;
    private TextView cancelBtn;

    private LinearLayout selectLayout;

    private ImageView selectIv;

    /**
     * New instances start at 0 without reading the saved value, so taps write 1, 0, 1 and so on
     * from here.
     */
    private int selectId = 0;

    private OnCommonDialogListener commonDialogListener;



    public ChatSubmitDialogue(Context context){
        super(context);
        this.context = context;
    }

    /**
     * cancel decides the cancel button: null hides it, and a non-null value shows it with that
     * text.
     */
    public ChatSubmitDialogue(Context context,String contentStr,String sure,String cancel){
        super(context, R.style.ScheduleExitDialog);
        this.context = context;
        this.contentStr = contentStr;
        this.sureStr = sure;
        this.cacnelStr = cancel;
    }

    public OnCommonDialogListener getCommonDialogListener() {
        return commonDialogListener;
    }

    public void setCommonDialogListener(OnCommonDialogListener commonDialogListener) {
        this.commonDialogListener = commonDialogListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat_submit_dialog_layout);
        // Only outside touches are kept from cancelling; the buttons call dismiss themselves.
        setCanceledOnTouchOutside(false);
        contentTv = findViewById(R.id.content_tv);
        sureBtn = findViewById(R.id.submit);
        cancelBtn = findViewById(R.id.cancel);
        selectIv = findViewById(R.id.select_icon);
        selectLayout = findViewById(R.id.select_layout);

        if (sureStr == null){
            sureBtn.setText("确定");
        }else{
            sureBtn.setText(sureStr);
        }
        // A null contentStr, as from the one-argument constructor, leaves the message empty.
        contentTv.setText(contentStr);
        if (cacnelStr == null){
            // GONE, unlike INVISIBLE, also frees the button's space in the layout.
            cancelBtn.setVisibility(View.GONE);
        }else{
            cancelBtn.setText(cacnelStr);
            cancelBtn.setVisibility(View.VISIBLE);
        }

        sureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Listener first, then dismiss; a missing listener means the tap just closes the
                // dialog.
                if (commonDialogListener != null)
                    commonDialogListener.selectSure();
                dismiss();
            }
        });

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reachable only while the button is visible, that is when a cancel text was
                // given.
                if (commonDialogListener != null)
                    commonDialogListener.selectCancel();
                dismiss();
            }
        });

        selectLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectId == 0){
                    selectId = 1;
                    selectIv.setImageResource(R.mipmap.oval_select_icon);
                    ManPopUtils.setValue(context,1);
                }else{
                    selectId = 0;
                    selectIv.setImageResource(R.mipmap.oval_icon);
                    ManPopUtils.setValue(context,0);
                }
            }
        });
    }

    /**
     * Empty override, so window focus changes do nothing here.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
    }
}
