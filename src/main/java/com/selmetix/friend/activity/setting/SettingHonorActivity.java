/*
 * Shows a list of honor labels and submits the one the user taps. onCreate binds the views, wraps
 * the shared honerList in a LableAdapter and asks the HonerPresenter for the user's labels. The
 * presenter replies through getMineLabel, which refills that same list in place so the adapter
 * sees the new items. A tap reaches hotClick through OnLableListener and is passed on to
 * submitMineLabel. A success reply from the presenter shows a SuccessDialog.
 */
package com.selmetix.friend.activity.setting;

import android.content.Context;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.belrovio.widget.SuccessDialog;

import com.selmetix.friend.R;
import com.selmetix.friend.adapter.LableAdapter;
import com.selmetix.friend.base.BaseActivity;
import com.selmetix.friend.listener.OnLableListener;
import com.selmetix.friend.presenter.contract.IHonerPresenter;
import com.selmetix.friend.presenter.implement.HonerPresenter;
import com.selmetix.friend.presenter.model.HonerEntity;
import com.selmetix.friend.presenter.view.HonerView;

import java.util.ArrayList;
import java.util.List;

public class SettingHonorActivity extends BaseActivity implements HonerView, OnLableListener {
    @BindView(R.id.first_layout)
    LinearLayout firstLayout;
    @BindView(R.id.head_layout)
    LinearLayout headLayout;
    @BindView(R.id.head_tv)
    TextView headTv;
    @BindView(R.id.first_iv)
    TextView firstTv;
    @BindView(R.id.listView)
    ListView listView;

    private String TAG = SettingHonorActivity.class.getSimpleName();
    private Context mContext;
    private LableAdapter lableAdapter;
    private IHonerPresenter presenter;
    /**
     * The adapter holds this exact list instance, so updates must change its contents rather than
     * assign a new list.
     */
    private ArrayList<HonerEntity> honerList = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_honor_layout);
        ButterKnife.bind(this);
        initBackBtn();
        initStatusBar(this);
        initTitle();
        setImmersiveStatusBarWhite();

        mContext=this;
        // The adapter and its listener are set up before the presenter is created and queried,
        // because the presenter's reply calls notifyDataSetChanged on lableAdapter.
        lableAdapter=new LableAdapter(mContext,honerList);
        lableAdapter.setOnLableListener(this);
        listView.setAdapter(lableAdapter);
        presenter=new HonerPresenter(this,mContext);
        presenter.getMineLabel();
    }

    @Override
    public void getMineLabel(List<HonerEntity> honerList) {
        // Clearing before addAll replaces the old labels, so a repeated reply never leaves
        // duplicate rows; an empty reply leaves the list empty.
        this.honerList.clear();
        this.honerList.addAll(honerList);
        lableAdapter.notifyDataSetChanged();
    }

    @Override
    public void submitLabelSuccess() {
        // The dialog is built with an empty message string.
        SuccessDialog successDialog=new SuccessDialog(mContext,"");
        successDialog.show();
    }

    @Override
    public void hotClick(String content) {
        presenter.submitMineLabel(content);
    }
}
