/*
 * Shows one help entry passed in through the launching Intent and lets the user rate it. onCreate
 * sets the layout, reads the LevelChild from the "Help" extra, and then copies its title and
 * content into the question and answer views, so initData must run before getHelpDetail. Tapping
 * good_use sends the entry's id to the server, and a non-null reply swaps in the liked icon and
 * shows a thank-you toast. Tapping no_use opens FeedBackActivity.
 */
package com.selmetix.friend.activity.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import cn.belrovio.okhttp.model.BaseModel;
import cn.belrovio.utils.JsonFormatUtils;
import cn.belrovio.utils.ToastUitls;
import cn.belrovio.widget.utils.LogUtils;

import com.selmetix.friend.R;
import com.selmetix.friend.adapter.help.LevelChild;
import com.selmetix.friend.base.BaseActivity;
import com.selmetix.friend.base.okhttp.ApiClient;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.LinkedHashMap;
import java.util.Map;

public class HelpActivity extends BaseActivity {

  private String TAG = HelpActivity.class.getSimpleName();
  @BindView(R.id.no_use)
  LinearLayout noUse;
  @BindView(R.id.good_iv)
  ImageView goodIv;
  @BindView(R.id.good_tv)
  TextView goodTv;
  @BindView(R.id.question_tv)
  TextView questionTv;
  @BindView(R.id.answer_tv)
  TextView answerTv;
  private Context mContext;

  private LevelChild help;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_help_layout);
    initBackBtn();
    initTitle();
    mContext = HelpActivity.this;
    initView();
    initData();
    getHelpDetail();
  }

  private void initData() {
    // Expects a serializable LevelChild under the key "Help". If the extra is absent, the cast
    // yields null and the log line below throws.
    help = (LevelChild) getIntent().getSerializableExtra("Help");
    LogUtils.d(TAG, "LevelChild " + help._id);
  }

  private void getHelpDetail() {
    questionTv.setText(help.title);
    answerTv.setText(help.content);
  }

  private void statHelpDetail() {
    Map<String, Object> params = new LinkedHashMap<>();
    // The id is sent as a string inside a map that is turned into JSON, so an _id of 12 becomes
    // "12".
    params.put("id", Integer.toString(help._id));
    LogUtils.d(TAG, "statHelpDetail" + help._id + " " + help.type);
    ApiClient.userApi.clickHelpList(JsonFormatUtils.getJson(params))
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Observer<BaseModel>() {
          @Override
          public void onSubscribe(Disposable d) {
          }

          @Override
          public void onNext(BaseModel o) {
            // Only a non-null reply changes the icon and shows the toast. onError does nothing, so
            // a failed request leaves the screen unchanged.
            if (o != null) {
              goodIv.setImageResource(R.mipmap.like_click_icon);
              ToastUitls.showShortToast(mContext, "谢谢反馈");
            }
          }

          @Override
          public void onError(Throwable e) {
          }

          @Override
          public void onComplete() {
          }
        });
  }

  @OnClick({ R.id.good_use, R.id.no_use })
  public void onViewClicked(View view) {
    // Both good_use and no_use share this handler, which picks the action from the clicked view's
    // id.
    switch (view.getId()) {
      case R.id.good_use:
        statHelpDetail();
        break;
      case R.id.no_use:
        feedBack();
        break;
    }
  }

  private void feedBack() {

    Intent intent = new Intent();
    intent.setClass(HelpActivity.this, FeedBackActivity.class); // 跳转页面
    startActivity(intent);
  }

  private void initView() {
  }
}
