/*
 * Fetches invite codes and shows them in five fixed text views, each of which copies its code to
 * the clipboard when tapped. onCreate binds the views, gets the clipboard service and asks
 * InvitePresenter for the codes, which come back through getInviteCode. The entry at index n fills
 * view code(n+1). Status 0 shows the bare code in white, and any other status appends a used
 * marker and greys the text. A tap copies the bare code and swaps the shown text for the code plus
 * a copied marker.
 */
package com.selmetix.friend.activity.setting;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selmetix.friend.R;
import com.selmetix.friend.base.BaseActivity;
import com.selmetix.friend.presenter.contract.IInvitePresenter;
import com.selmetix.friend.presenter.implement.InvitePresenter;
import com.selmetix.friend.presenter.model.InviteEntity;
import com.selmetix.friend.presenter.view.InviteView;

import java.util.ArrayList;

public class SettingInviteActivity extends BaseActivity implements InviteView {
    @BindView(R.id.invite_code1)
    TextView code1;
    @BindView(R.id.invite_code2)
    TextView code2;
    @BindView(R.id.invite_code3)
    TextView code3;
    @BindView(R.id.invite_code4)
    TextView code4;
    @BindView(R.id.invite_code5)
    TextView code5;

    private String TAG = SettingInviteActivity.class.getSimpleName();
    private IInvitePresenter presenter;
    private Context mContext;
    /**
     * Set in onCreate before the presenter is created, so it is ready by the time getInviteCode
     * installs the click handlers that use it.
     */
    private ClipboardManager clipboardManager;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_invite_layout);
        ButterKnife.bind(this);
        initBackBtn();
        initStatusBar(this);
        setImmersiveStatusBarWhite();

        clipboardManager=(ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);

        // Assigned before the presenter call, because getInviteCode reads colors through mContext.
        mContext=this;
        presenter=new InvitePresenter(this,this);
        presenter.getInviteCode();

    }

    @Override
    public void getInviteCode(ArrayList<InviteEntity> list) {
        // Only a list of exactly five entries is shown. Any other size, including an empty list,
        // leaves all five views unchanged and without click handlers.
        if(list.size()==5){

            // Status 0 means unused: the code is shown as-is in white. Any other status value, for
            // example 1, shows the code followed by the used marker in the gery_code color.
            if(list.get(0).getStatus()==0){
                code1.setText(list.get(0).getCode());
                code1.setTextColor(mContext.getResources().getColor(R.color.white));
            }else {
                code1.setText(list.get(0).getCode()+"（已使用）");
                code1.setTextColor(mContext.getResources().getColor(R.color.gery_code));
            }
            // The handler captures list, so it copies the code it was built with. The shown text
            // is rebuilt from the bare code, so repeated taps do not stack markers, and the text
            // color stays as set above.
            code1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    clipboardManager.setText(list.get(0).getCode());
                    code1.setText(list.get(0).getCode()+"（复制成功）");
                }
            });

            // Indexes 1 through 4 repeat the same steps, filling code2 through code5.
            if(list.get(1).getStatus()==0){
                code2.setText(list.get(1).getCode());
                code2.setTextColor(mContext.getResources().getColor(R.color.white));
            }else {
                code2.setText(list.get(1).getCode()+"（已使用）");
                code2.setTextColor(mContext.getResources().getColor(R.color.gery_code));
            }
            code2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    clipboardManager.setText(list.get(1).getCode());
                    code2.setText(list.get(1).getCode()+"（复制成功）");
                }
            });

            if(list.get(2).getStatus()==0){
                code3.setText(list.get(2).getCode());
                code3.setTextColor(mContext.getResources().getColor(R.color.white));
            }else {
                code3.setText(list.get(2).getCode()+"（已使用）");
                code3.setTextColor(mContext.getResources().getColor(R.color.gery_code));
            }
            code3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    clipboardManager.setText(list.get(2).getCode());
                    code3.setText(list.get(2).getCode()+"（复制成功）");
                }
            });

            if(list.get(3).getStatus()==0){
                code4.setText(list.get(3).getCode());
                code4.setTextColor(mContext.getResources().getColor(R.color.white));
            }else {
                code4.setText(list.get(3).getCode()+"（已使用）");
                code4.setTextColor(mContext.getResources().getColor(R.color.gery_code));
            }
            code4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    clipboardManager.setText(list.get(3).getCode());
                    code4.setText(list.get(3).getCode()+"（复制成功）");
                }
            });

            if(list.get(4).getStatus()==0){
                code5.setText(list.get(4).getCode());
                code5.setTextColor(mContext.getResources().getColor(R.color.white));
            }else {
                code5.setText(list.get(4).getCode()+"（已使用）");
                code5.setTextColor(mContext.getResources().getColor(R.color.gery_code));
            }
            code5.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    clipboardManager.setText(list.get(4).getCode());
                    code5.setText(list.get(4).getCode()+"（复制成功）");
                }
            });
        }
    }
}
