/*
 * Popup that lists search history strings below an anchor view. The constructor builds the whole
 * content once: a ListView backed by SearchCacheAdapter, wrapped in a ViewFlipper that becomes the
 * popup content. showLocation places the popup and marks it as shown. An item tap, a tap on the
 * popup background, a touch outside and closeWindow all go through the dismiss override, which
 * notifies the OnPopListener and clears the shown flag.
 */
package com.selmetix.friend.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ViewFlipper;

import cn.belrovio.utils.PopwindowUtils;
import cn.belrovio.widget.ListViewUitls;
import cn.belrovio.widget.utils.LogUtils;

import com.selmetix.friend.R;
import com.selmetix.friend.adapter.SearchCacheAdapter;
import com.selmetix.friend.widget.listener.OnPopListener;
import com.selmetix.friend.widget.listener.OnSelectListener;

import java.util.ArrayList;

public class SearchHistoryPop extends PopupWindow implements AdapterView.OnItemClickListener {

    private static final String TAG = "SearchHistoryPop";

    public OnSelectListener getListener() {
        return listener;
    }

    public void setListener(OnSelectListener listener) {
        this.listener = listener;
    }
    private Context mContext;


    private OnSelectListener listener;
    protected ViewFlipper viewFlipper;
    protected LayoutInflater inflater;
    protected View popView;
    /**
     * Static, so one value is shared by every instance; each constructor resets it to 0.
     */
    public static int selectPosition;
    private int showHeight;
    private ListView listView;
    private SearchCacheAdapter cacheAdapter;
    private SearchHistoryPop searchHistoryPop;
    /**
     * Changed only by showLocation and dismiss. It is separate from PopupWindow.isShowing(), so
     * showing the popup through another show method leaves it false.
     */
    private Boolean isShowing = false;//是否显示

    public SearchHistoryPop(Context context, ArrayList<String> searchHistoryList) {
        super(context);
        mContext = context;
        viewFlipper = new ViewFlipper(mContext);
        viewFlipper.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        popView = inflater.inflate(R.layout.dialog_select_search_history, null);
        listView = (ListView) popView.findViewById(R.id.listView);
        cacheAdapter = new SearchCacheAdapter(mContext, searchHistoryList);
        listView.setAdapter(cacheAdapter);
        listView.setOnItemClickListener(this);
        // The list height is set after the adapter is attached, so the sizing sees the history
        // rows.
        ListViewUitls.setListViewHeightBasedOnChildren(listView);
        searchHistoryPop = this;
        popView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        SearchHistoryPop.selectPosition = 0;
        viewFlipper.addView(popView);
        // 6,000,000 ms is 100 minutes between flips.
        viewFlipper.setFlipInterval(6000000);
        setContentView(viewFlipper);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        // Not focusable, so the window underneath keeps input focus while the list is up. With
        // outside touch enabled and a background drawable set, a touch outside closes the popup
        // through dismiss.
        setFocusable(false);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        update();
    }

    private OnPopListener popListener;

    public OnPopListener getPopListener() {
        return popListener;
    }

    public void setPopListener(OnPopListener popListener) {
        this.popListener = popListener;
    }

    @Override
    public void dismiss() {
        // The listener is told before the flag is cleared and before the window is removed.
        if (null != popListener) {
            popListener.popDismiss();
        }
        isShowing = false;
        super.dismiss();
    }

    public void showLocation(View parent) {
        LogUtils.d(TAG, "showLocation showLocation");
        if(searchHistoryPop == null){
            return;
        }
        // Only the y value of the computed position is used. With Gravity.TOP, x 0 and a
        // full-width popup, it spans the window's width at that height.
        int[] location = PopwindowUtils.calculatePopWindowPos(parent, popView);
        showAtLocation(parent, Gravity.TOP, 0, location[1]);
        LogUtils.d(TAG, "showLocation showLocation");
        isShowing = true;
    }

    /**
     * 判断是否显示
     */
    public boolean isShowingPop() {
        return isShowing;
    }

    public void closeWindow() {
        dismiss();
    }


    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        dismiss();
    }
}
