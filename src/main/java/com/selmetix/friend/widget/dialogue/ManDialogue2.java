/*
 * Builds a single-button dialog from man_chat_dialog_layout2. Confirm calls selectSure on the
 * optional OnCommonDialogListener before dismissing. A toggle row flips a 0/1 flag, swaps its icon
 * and saves the flag with ManPopUtils.setValue. Apart from the layout, it works like ManDialogue
 * but takes no content argument.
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

public class ManDialogue2 extends Dialog {

    private Context context;
    private String sureStr,cacnelStr;

    private TextView sureBtn;

    private LinearLayout selectLayout;

    private ImageView selectIv;

    /**
     * Starts at 0 in every instance and is never loaded from ManPopUtils, so row taps save 1, 0, 1
     * and so on.
     */
    private int selectId = 0;

    private OnCommonDialogListener commonDialogListener;

    public ManDialogue2(Context context){
        super(context);
        this.context = context;
    }

    /**
     * ScheduleExitDialog theme here; the one-argument form uses the default theme and the default
     * confirm label.
     */
    public ManDialogue2(Context context,String sure,String cancel){
        super(context, R.style.ScheduleExitDialog);
        this.context = context;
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
        setContentView(R.layout.man_chat_dialog_layout2);
        // Outside touches do not cancel; the dialog closes through the button or the back key.
        setCanceledOnTouchOutside(false);
        sureBtn = findViewById(R.id.submit);
        selectIv = findViewById(R.id.select_icon);
        selectLayout = findViewById(R.id.select_layout);

        if (sureStr == null){
            sureBtn.setText("确定");
        }else{
            sureBtn.setText(sureStr);
        }
        sureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Called before dismiss; a null listener is skipped and the tap only closes the
                // dialog.
                if (commonDialogListener != null)
                    commonDialogListener.selectSure();
                dismiss();
            }
        });

        selectLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flag 0 becomes 1 with the selected icon, otherwise 1 becomes 0 with the plain
                // icon; the new value is saved each time.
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
     * Empty override: no reaction to focus changes.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
    }
}
