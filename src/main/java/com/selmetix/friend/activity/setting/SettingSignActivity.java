/*
 * Edits the user's signature, starting from the text passed in the "Sign" extra. As the user
 * types, a counter shows the length against 30, turning red only at exactly 30. The confirm
 * button's background is blue when there is text and grey when empty. Clicking confirm returns the
 * text under "Sign" with RESULT_OK and closes, or shows a toast if the text is empty.
 */
package com.selmetix.friend.activity.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.belrovio.utils.TextUtil;
import cn.belrovio.utils.ToastUitls;
import cn.belrovio.widget.utils.LogUtils;

import com.selmetix.friend.R;
import com.selmetix.friend.base.BaseActivity;
import com.selmetix.friend.presenter.contract.ISettingPresenter;
import com.selmetix.friend.presenter.implement.SettingPresenter;
import com.selmetix.friend.presenter.view.SettingView;

public class SettingSignActivity extends BaseActivity implements SettingView {
    @BindView(R.id.count_tv)
    TextView countTv;
    @BindView(R.id.editText)
    EditText editText;
    @BindView(R.id.right_btn)
    Button rightBtn;
    private String TAG=SettingSignActivity.class.getSimpleName();
    private Context mContext;
    private Handler mHander = new Handler();
    private ISettingPresenter presenter;
    private String signStr;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_sign_layout);
        ButterKnife.bind(this);
        initBackBtn();
        initStatusBar(this);
        setImmersiveStatusBarWhite();
        mContext = this;
        presenter=new SettingPresenter(this,this);
        if (getIntent()!=null) {
            // getStringExtra yields null when the extra is absent, and setText then shows an empty
            // field.
            signStr = getIntent().getStringExtra("Sign");
        }
        initView();
    }

    private void initView() {
        //添加内容变化监听
        editText.setText(signStr);
        // The watcher is registered after setText, so the prefilled text does not run it. The
        // counter and button keep their layout state until the first edit.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The length counts characters of the whole field; for example, 12 characters give
                // "12/30".
                int len = editText.getEditableText().toString().length();
                countTv.setText(len + "/30");//统计字数
                if (len == 30) {
                    countTv.setTextColor(mContext.getResources().getColor(R.color.red_color_count));

                } else {
                    countTv.setTextColor(mContext.getResources().getColor(R.color.gery_color_count));

                }
                // Background tracks emptiness only: blue for one or more characters, grey for
                // none.
                if (s.toString().length()>0) {
                    rightBtn.setBackgroundResource(R.mipmap.rectangle_blue);
                }else{
                    rightBtn.setBackgroundResource(R.mipmap.rectangle_gery);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @OnClick(R.id.right_btn)
    public void onViewClicked() {
        // Reads the field fresh at click time, overwriting the value that came in with the intent.
        signStr=editText.getEditableText().toString();
        LogUtils.d(TAG,"okhttp okhttp nickname ="+signStr);
        // Only non-empty text is returned. Otherwise the screen stays open with a prompt.
        if (!TextUtil.isEmpty(signStr)){
            Intent intent = new Intent();
            intent.putExtra("Sign",signStr);
            setResult(RESULT_OK,intent);
            finish();
        }else{
            ToastUitls.showShortToast(mContext,"请输入签名");
        }
    }

    /**
     * Left empty, so presenter updates cause no change on this screen.
     */
    @Override
    public void update(int upType) {

    }
}
