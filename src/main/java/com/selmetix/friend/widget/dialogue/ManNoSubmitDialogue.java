/*
 * Shows a confirm dialog with an optional cancel button and a tappable checkbox row. Callers
 * construct it with labels, attach an OnCommonDialogListener, then show it, which runs onCreate to
 * inflate the layout, apply the labels and wire the clicks. Either button calls its matching
 * listener method, when one is set, and then closes the dialog. The checkbox row flips selectId
 * between 0 and 1 and hands each new value to ManPopUtils.setValue along with the stored context.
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

public class ManNoSubmitDialogue extends Dialog {

    /**
     * Checkbox state, 0 for cleared and 1 for ticked; it starts at 0 for every new instance and
     * only taps on the row change it.
     */
    private int selectId = 0;

    public OnCommonDialogListener getCommonDialogListener() {
        return commonDialogListener;
    }

    public void setCommonDialogListener(OnCommonDialogListener commonDialogListener) {
        this.commonDialogListener = commonDialogListener;
    }

    /**
     * May stay null, so each click handler checks it before calling.
     */
    private OnCommonDialogListener commonDialogListener;
    private ImageView selectIv;
    private LinearLayout selectLayout;
    private Context context;
    private TextView sureBtn;
    private TextView cancelBtn;
    private String sureStr,cacnelStr;

    /**
     * Leaves both labels null, so onCreate shows the default confirm text and hides cancel; this
     * constructor also keeps the default dialog theme instead of ScheduleExitDialog.
     */
    public ManNoSubmitDialogue(Context context) {
        super(context);
        this.context = context;
    }

    public ManNoSubmitDialogue(Context context, String sure, String cacnel) {
        super(context, R.style.ScheduleExitDialog);
        this.context = context;
        this.sureStr = sure;
        this.cacnelStr = cacnel;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.man_no_submit_dialog_layout);
        // Only outside touches are blocked; closing with the back key is left to the Dialog
        // default.
        setCanceledOnTouchOutside(false);
        sureBtn = findViewById(R.id.submit);
        cancelBtn = findViewById(R.id.cancel);
        selectIv = findViewById(R.id.select_icon);
        selectLayout = findViewById(R.id.select_layout);
        if (sureStr == null)
            sureBtn.setText("确定");
        else
            sureBtn.setText(sureStr);

        // A null cancel label removes the button with GONE, so only the confirm button takes
        // space.
        if (cacnelStr == null)
            cancelBtn.setVisibility(View.GONE);
        else {
            cancelBtn.setText(cacnelStr);
            cancelBtn.setVisibility(View.VISIBLE);
        }

        sureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (commonDialogListener != null) {
                    commonDialogListener.selectSure();
                }
                // Runs after the callback and also when no listener is set, so either button
                // always closes the dialog.
                dismiss();
            }
        });

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (commonDialogListener != null) {
                    commonDialogListener.selectCancel();
                }
                dismiss();
            }
        });

        // Toggle the selection and store it
        selectLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Example: the first tap moves 0 to 1, shows the selected icon and passes 1 on; a
                // second tap goes back to 0 with the plain icon.
                if(selectId == 0){
                    selectId = 1;
                    selectIv.setImageResource(R.mipmap.oval_select_icon);
                    ManPopUtils.setValue(context,1);
                }else {
                    selectId = 0;
                    selectIv.setImageResource(R.mipmap.oval_icon);
                    ManPopUtils.setValue(context,0);
                }
            }
        });

    }


}
