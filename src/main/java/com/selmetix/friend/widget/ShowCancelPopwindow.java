/*
 * Popup offering five text options and a cancel button. The constructor wires every view. Tapping
 * a title passes that TextView's current text to the OnCancelListener's selectTip and then closes
 * the popup. The cancel button and the fl_popup area close it without a callback. showLocation
 * anchors the popup at the top right, at the height PopwindowUtils computes.
 */
package com.selmetix.friend.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.ViewFlipper;

import cn.belrovio.leancloud.listener.OnCancelListener;
import cn.belrovio.utils.PopwindowUtils;

import com.selmetix.friend.R;

public class ShowCancelPopwindow extends PopupWindow {

    private static final String TAG = "ShowCancelPopwindow";

    private Context mContext;
    private LinearLayout popLayout;
    /**
     * Options are read as text when tapped, so whatever text these views hold at that moment is
     * what selectTip receives.
     */
    private TextView titleTv1,titleTv2,titleTv3,titleTv4,titleTv5;
    protected ViewFlipper viewFlipper;
    protected LayoutInflater inflater;
    protected View popView;
    private OnCancelListener lister;

    public OnCancelListener getLister() {
        return lister;
    }

    public void setLister(OnCancelListener lister) {
        this.lister = lister;
    }

    public ShowCancelPopwindow(Context context, int type) {
        super(context);
        mContext = context;
        viewFlipper = new ViewFlipper(mContext);
        viewFlipper.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        popView = inflater.inflate(R.layout.show_cancel_popup, null);
        popView.findViewById(R.id.cancel_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        titleTv1 = (TextView) popView.findViewById(R.id.title_tv1);
        titleTv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // callBack runs before dismiss, so the listener sees the choice while the popup is
                // still showing.
                callBack(titleTv1.getText().toString());
                dismiss();
            }
        });
        titleTv2 = (TextView) popView.findViewById(R.id.title_tv2);
        titleTv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callBack(titleTv2.getText().toString());
                dismiss();
            }
        });
        titleTv3 = (TextView) popView.findViewById(R.id.title_tv3);
        titleTv3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callBack(titleTv3.getText().toString());
                dismiss();
            }
        });
        titleTv4 = (TextView) popView.findViewById(R.id.title_tv4);
        titleTv4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callBack(titleTv4.getText().toString());
                dismiss();
            }
        });
        titleTv5 = (TextView) popView.findViewById(R.id.title_tv5);
        titleTv5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callBack(titleTv5.getText().toString());
                dismiss();
            }
        });
        // Tapping this area also empties the ViewFlipper, so after this close the same instance
        // has no content view left. The cancel button and title taps keep the content.
        popView.findViewById(R.id.fl_popup).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                viewFlipper.removeAllViews();
            }
        });
        // Focusable, so the popup takes input focus and the back key closes it.
        setFocusable(true);
        viewFlipper.addView(popView);
        viewFlipper.setFlipInterval(6000000);
        setContentView(viewFlipper);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        // Transparent background, so only the inflated popView is visible.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        update();
    }

    /**
     * Forwards a chosen option; nothing happens when no listener is set.
     */
    private void callBack(String msg){
        if (lister != null) {
            lister.selectTip(msg);
        }
    }

    public void showLocation(View parent) {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Only the y from PopwindowUtils is used. With Gravity.RIGHT, the x offset of 0 places the
        // popup flush against the right edge.
        int[] location = PopwindowUtils.calculatePopWindowPos(parent, popView);
        showAtLocation(parent, Gravity.TOP | Gravity.RIGHT, 0, location[1]);
    }
}
