/*
 * Lists the device's videos from FileManager in a three-column grid and returns the path of the
 * one the user selects. The adapter tracks the selection. Tapping the right button finishes with
 * RESULT_OK and the path under "Data", and does nothing while no item is selected.
 */
package com.selmetix.friend.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.belrovio.widget.utils.LogUtils;

import com.selmetix.friend.R;
import com.selmetix.friend.adapter.VideoItemAdapter;
import com.selmetix.friend.base.BaseActivity;
import com.selmetix.friend.utils.files.phone.FileManager;
import com.selmetix.friend.utils.files.phone.bean.Video;

import java.util.List;

public class VideoListActivity extends BaseActivity {


    private String TAG = VideoListActivity.class.getSimpleName();

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;


    private GridLayoutManager layoutManager;
    private VideoItemAdapter mAdapter;
    private Context mContext;
    private List<Video> list;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_list_layout);
        ButterKnife.bind(this);
        mContext = this;
        initStatusBar(mContext);
        initBackBtn();

        layoutManager = new GridLayoutManager(mContext, 3);

        recyclerView.setLayoutManager(layoutManager);

        // Kept as a field because onViewClicked maps the adapter's selected position back to a
        // path in this same list.
        list = FileManager.getInstance(this).getVideos();

       mAdapter = new VideoItemAdapter(this,list,null);

        recyclerView.setAdapter(mAdapter);

        LogUtils.d(TAG, "VideoListActivity list" + list.size());

    }

    @OnClick(R.id.right_btn)
    public void onViewClicked() {
        // -1 means no item is selected, so the tap is ignored and the screen stays open.
        if(mAdapter.getSelectPosition()!=-1) {
            int position=mAdapter.getSelectPosition();
            Intent intent = new Intent();
            intent.putExtra("Data", list.get(position).getPath());
            setResult(RESULT_OK,intent);
            finish();
        }
    }



}
