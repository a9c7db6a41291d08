/*
 * Shows a fixed list of six permission explanations in a ListView. onCreate sets the layout, then
 * sets up the back button and title, then initView builds one RightEntity per permission and hands
 * the list to ShowRightsAdapter. initView needs listView to be bound by the time it runs, so it
 * comes after setContentView.
 */
package com.selmetix.friend.activity;

import android.content.Context;
import android.os.Bundle;
import android.widget.ListView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.selmetix.friend.R;
import com.selmetix.friend.adapter.ShowRightsAdapter;
import com.selmetix.friend.base.BaseActivity;
import com.selmetix.friend.presenter.model.RightEntity;

import java.util.ArrayList;
import java.util.List;

public class RightsShowActivity extends BaseActivity {
    @BindView(R.id.listView)
    ListView listView;

    private String TAG = RightsShowActivity.class.getSimpleName();

    private Context mContext;

    /**
     * initView appends to this list without clearing it, so calling initView twice would duplicate
     * every entry.
     */
    private List<RightEntity> rightList = new ArrayList<>();
    private ShowRightsAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_rights);

        // The activity itself serves as the context passed to the adapter.
        this.mContext = this;

        initBackBtn();
        initTitle();
        initView();
    }

    private void initView() {
        // Each entry pairs a permission title and its explanation text, written inline rather than
        // taken from resources, with a mipmap icon.
        RightEntity entity0 = new RightEntity("通知权限","允许Shiny闪霁访问您的系统推送，您可以及时收到好友消息", R.mipmap.email);
        rightList.add(entity0);
        RightEntity entity1 = new RightEntity("网络权限","允许Shiny闪霁访问您的网络数据，您可以使用网络连接功能", R.mipmap.wifi);
        rightList.add(entity1);
        RightEntity entity2 = new RightEntity("相册权限","允许Shiny闪霁访问您的相册，您可以上传图片作为头像或发布分享", R.mipmap.picture);
        rightList.add(entity2);
        RightEntity entity3 = new RightEntity("麦克风权限","允许Shiny闪霁访问您的麦克风，您可以发送语音消息，或发布语音动态", R.mipmap.brand);
        rightList.add(entity3);
        RightEntity entity4 = new RightEntity("相机权限","允许Shiny闪霁访问您的相机，您可以拍摄照片作为头像或发布分享", R.mipmap.digital);
        rightList.add(entity4);
        RightEntity entity5 = new RightEntity("位置权限","允许Shiny闪霁获取您的位置信息，该信息将用于搜索指定位置附近的用户，为您推荐该位置周围有趣的陌生人，或将位置信息分享给您的好友", R.mipmap.pin);
        rightList.add(entity5);

        // The adapter is created only after all six entries are added, so the list is complete
        // when it is first shown.
        adapter = new ShowRightsAdapter(mContext,rightList);
        listView.setAdapter(adapter);
    }
}
