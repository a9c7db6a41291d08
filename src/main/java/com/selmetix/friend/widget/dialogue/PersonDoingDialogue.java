/*
 * Shows a single-button confirm dialog with a tappable checkbox row. Callers construct it, set an
 * OnCommonDialogListener and show it; onCreate then inflates the layout, sets the confirm label
 * and wires both click handlers. The confirm button calls selectSure when a listener is set, then
 * closes the dialog. The checkbox row toggles selectId between 0 and 1 and passes each new value
 * to ManPopUtils.setValue.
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

public class PersonDoingDialogue extends Dialog {

    /**
     * Checkbox state, 0 cleared or 1 ticked, starting at 0 for each instance.
     */
    private int selectId = 0;

    public OnCommonDialogListener getCommonDialogListener() {
        return commonDialogListener;
    }

    public void setCommonDialogListener(OnCommonDialogListener commonDialogListener) {
        this.commonDialogListener = commonDialogListener;
    }

    private OnCommonDialogListener commonDialogListener;
    private ImageView selectIv;
    private LinearLayout selectLayout;
    private Context context;
    private TextView sureBtn;
    private String sureStr,cacnelStr;

    /**
     * Leaves the sure label null and keeps the default dialog theme.
     */
    public PersonDoingDialogue(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Applies the ScheduleExitDialog style; of the two labels, only the sure label is read in
     * onCreate.
     */
    public PersonDoingDialogue(Context context, String sure, String cacnel) {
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
        setContentView(R.layout.person_doing_dialog_layout);
        // Outside touches no longer close the dialog; the back key keeps its Dialog default.
        setCanceledOnTouchOutside(false);
        sureBtn = findViewById(R.id.submit);
        selectIv = findViewById(R.id.select_icon);
        selectLayout = findViewById(R.id.select_layout);
        // A null label, as from the one-argument constructor, falls back to the built-in default
        // text.
        if (sureStr == null)
            sureBtn.setText("确定");
        else
            sureBtn.setText(sureStr);

        sureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (commonDialogListener != null) {
                    commonDialogListener.selectSure();
                }
                // Closes after the callback, and also when no listener was set.
                dismiss();
            }
        });
        // Toggle the selection and store it
        selectLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Example: 0 becomes 1 with the selected icon, and the next tap restores 0 with
                // the plain icon.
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
