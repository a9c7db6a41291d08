/*
 * Lists help topics in an ExpandableListView, with each topic a group and its entries as children.
 * initView builds an empty items list and the adapter over it. getHelpList then fetches the list,
 * decrypts the payload and parses it into a HelpEntity. formatData turns every topic into a
 * LevelFather holding LevelChild entries, appends them to items, refreshes the adapter and expands
 * all groups. The submit button opens FeedBackActivity.
 */
package com.selmetix.friend.activity.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ExpandableListView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import cn.belrovio.model.HelpEntity;
import cn.belrovio.okhttp.EntityUtils;
import cn.belrovio.okhttp.model.BaseModel;
import cn.belrovio.utils.AESCBCUtil;
import cn.belrovio.widget.utils.LogUtils;

import com.google.gson.reflect.TypeToken;
import com.selmetix.friend.R;
import com.selmetix.friend.adapter.help.HelpListExtendableListViewAdapter;
import com.selmetix.friend.adapter.help.LevelChild;
import com.selmetix.friend.adapter.help.LevelFather;
import com.selmetix.friend.base.BaseActivity;
import com.selmetix.friend.base.okhttp.ApiClient;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class HelpListActivity extends BaseActivity {
  @BindView(R.id.expendableListview)
  ExpandableListView expendableListview;
  @BindView(R.id.right_btn)
  Button rightBtn;

  /**
   * The groups shown by the adapter. initView reassigns this list before building the adapter, so
   * the adapter is created with that new list and formatData appends to it.
   */
  private ArrayList<LevelFather> items = new ArrayList<LevelFather>();
  private HelpListExtendableListViewAdapter mHelpAdapter;
  private Context mContext;
  private AdapterView.OnItemClickListener mOnItemClickListener;



  private String TAG = HelpListActivity.class.getSimpleName();

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_help_list);

    initBackBtn();
    initTitle();
    mContext = HelpListActivity.this;
    initView();
    getHelpList();
    initRightBtn();
  }

  private void initView() {
    // Passing null removes the default expand and collapse indicator beside each group.
    expendableListview.setGroupIndicator(null);
    //Create items for the ExpandableListView
    items = new ArrayList<LevelFather>();

    //Create an OnItemClickListener for the list items
    mOnItemClickListener = new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Log.d(TAG, "position:" + position);
      }
    };

    // The adapter must be set on the list before data arrives, because formatData only appends to
    // items and calls notifyDataSetChanged.
    mHelpAdapter = new HelpListExtendableListViewAdapter(this, items);

    expendableListview.setAdapter(mHelpAdapter);
  }

  private void getHelpList() {
    ApiClient.userApi.getHelpList()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
            new Observer<BaseModel>() {
              @Override
              public void onSubscribe(Disposable disposable) {
              }

              @Override
              public void onNext(BaseModel baseModel) {
                // If the model or its data is null, the list stays empty and nothing is logged.
                if (baseModel != null && baseModel.getData() != null) {
                  // The data is turned into a string and decrypted with AESCBCUtil before Gson
                  // parses the result as a HelpEntity.
                  String data = AESCBCUtil.decrypt(baseModel.getData().toString());
                  Type type = new TypeToken<HelpEntity>() {
                  }.getType();
                  HelpEntity entity = EntityUtils.gson.fromJson(data, type);
                  LogUtils.d(TAG, "formatData list" + entity.getList());

                  formatData(entity.getList());
                }
              }

              @Override
              public void onError(Throwable throwable) {

              }

              @Override
              public void onComplete() {
              }
            }
        );
  }

  private void formatData(List<HelpEntity.ListBean> list) {
    // Each topic becomes one group, and its sub entries become children copying title, id, type
    // and content. For example, two topics with 3 and 1 sub entries add two groups with 3 and 1
    // children. Groups are appended rather than replaced, so a second call would add them again.
    for (int i = 0; i < list.size(); i++) {
      LevelFather level = new LevelFather();
      level.title = list.get(i).getTitle();
      items.add(level);
      LogUtils.d(TAG, "formatData list" + list.get(i).getSub().size());
      for (int j = 0; j < list.get(i).getSub().size(); j++) {
        LevelChild child = new LevelChild();
        child.title = list.get(i).getSub().get(j).getTitle();
        child._id = list.get(i).getSub().get(j).getId();
        child.type = list.get(i).getSub().get(j).getType();
        child.content = list.get(i).getSub().get(j).getContent();
        level.child.add(child);
      }
    }
    // The refresh runs once, after every group and child has been added.
    mHelpAdapter.notifyDataSetChanged();
    // All groups are expanded once the list has arrived.
    for (int i = 0; i < items.size(); i++) {
      expendableListview.expandGroup(i);
    }
  }

  private void feedBack() {

    Intent intent = new Intent();
    intent.setClass(HelpListActivity.this, FeedBackActivity.class); // 跳转页面
    startActivity(intent);
  }

  /**
   * Bound only to submit_btn, so it takes no View argument.
   */
  @OnClick(R.id.submit_btn)
  public void onViewClicked() {
    feedBack();
  }

  private void initRightBtn() {
  }
}
