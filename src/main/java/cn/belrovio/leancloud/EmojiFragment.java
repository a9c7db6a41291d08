/*
 * Shows a titled grid of emoji items supplied through fragment arguments. onCreateView inflates
 * the layout, reads the emojiText list, title and path arguments, and binds the list and path to
 * an EmojiGridViewAdapter. It then measures the soft keyboard from the window's visible frame and
 * stores a third of that height, less a fixed offset, in the static emojiHeight.
 */
package cn.belrovio.leancloud;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import cn.belrovio.R;
import cn.belrovio.leancloud.adapter.EmojiGridViewAdapter;
import cn.belrovio.leancloud.utils.ScreenUtils;
import cn.belrovio.okhttp.CommonUtil;
import cn.belrovio.widget.EmojiGridView;

import java.util.ArrayList;

public class EmojiFragment extends Fragment {
    private static final String TAG = "EmojiFragment";

    private View view;
    private Context mContext;
    /**
     * Static, so every instance shares it, and the last onCreateView that reaches the calculation
     * decides its value.
     */
    public static int emojiHeight;

    private EmojiGridViewAdapter adapter;
    private EmojiGridView propsGridView;
    private TextView titleTv;

    private String path;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater
            , @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_emoji_layout, container, false);
        mContext = getActivity();
        propsGridView = view.findViewById(R.id.gridView);
        titleTv = view.findViewById(R.id.title_tv);

        if (getArguments() != null) {
            ArrayList result = getArguments().getParcelableArrayList("emojiText");
            String title = getArguments().getString("title");
            path = getArguments().getString("path");

            if (!TextUtils.isEmpty(title)) {
                titleTv.setText(title);
            }
            // Returning here skips the emojiHeight update, which keeps the value from an earlier
            // instance, or 0 if none ran.
            if (result == null) {
                return view;
            }

            adapter = new EmojiGridViewAdapter(mContext, result, path);
            propsGridView.setAdapter(adapter);

        }
        // Example: a 900 px keyboard with a 180 px offset from dip2px gives (900 - 180) / 3 = 240.
        // Integer division drops any remainder.
        emojiHeight = (getSoftKeyboardHeight() - CommonUtil.dip2px(mContext, 60.0F)) / 3;

        return view;
    }


    @Override
    public void onPause() {
        super.onPause();

    }

    /**
     * Needs an attached activity, since getActivity() is dereferenced without a check. Example:
     * 2000 available, 1040 visible and a 60 status bar give 2000 - 1040 - 60 = 900.
     */
    private int getSoftKeyboardHeight() {
        Rect r = new Rect();

        //获取当前界面可视部分
        getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        int visibleHeight = r.bottom - r.top;

        //获取屏幕可用高度
        int screenHeight = ScreenUtils.getAvailableScreenHeight(getActivity());
        //获取软键盘高度 
        int softKeyboardHeight = screenHeight - visibleHeight
                - ScreenUtils.getStatusBarHeight(getActivity());//StatusBar的高度

        Log.e("TAG-di", "" + visibleHeight);
        Log.e("TAG-av", "" + screenHeight);
        Log.e("TAG-so", "" + softKeyboardHeight);
        return softKeyboardHeight;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

}
