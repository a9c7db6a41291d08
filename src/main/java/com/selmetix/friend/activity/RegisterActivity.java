/*
 * Collects a gender and a birthday and enables the next button only once both are set. Taps on the
 * two gender images go to selectGender. The date row opens a CalendarViewSelectDate, whose
 * confirmation comes back through callback. Both paths end in refreshNext, which swaps the button
 * image. The button sends status 1, the gender and the birthday through RegisterPresenter, and the
 * RegisterView update callback opens the next screens and closes this one.
 */
package com.selmetix.friend.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import cn.belrovio.widget.timerpicker.CalendarViewSelectDate;
import cn.belrovio.widget.timerpicker.OnDatePickerConfirmedListener;

import com.selmetix.friend.R;
import com.selmetix.friend.base.BaseActivity;
import com.selmetix.friend.presenter.implement.RegisterPresenter;
import com.selmetix.friend.presenter.view.RegisterView;

/**
 * Sign-up after the first SMS login: the user picks a gender and a birthday, which are sent with
 * status 1. The home screen then opens with profile completion (nickname and avatar) on top.
 */
public class RegisterActivity extends BaseActivity implements RegisterView, OnDatePickerConfirmedListener {
    @BindView(R.id.get_code_layout)
    ImageView getCodeLayout;
    @BindView(R.id.man_iv)
    ImageView manIv;
    @BindView(R.id.woman_tv)
    TextView womanTv;
    @BindView(R.id.man_tv)
    TextView manTv;
    @BindView(R.id.woman_iv)
    ImageView womanIv;
    @BindView(R.id.date_layout)
    RelativeLayout dateLayout;
    @BindView(R.id.date_tv)
    TextView birthdayEt;

    /**
     * Built in onCreate with this activity passed as both context and view; onDestroy calls
     * cancelDisposable on it.
     */
    private RegisterPresenter presenter;
    /**
     * 1 man, 2 woman, 0 not chosen yet.
     */
    private int gender = 0;
    /**
     * Last confirmed date, all 0 until callback first runs; each new picker is given these three
     * values.
     */
    private int year, month, day;
    /**
     * Stays null until a date is confirmed, and that null alone is enough to keep the next button
     * grey and inert.
     */
    private String birthday;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_layout);
        setImmersiveStatusBarWhite();
        presenter = new RegisterPresenter(this, this);
    }

    @OnClick({R.id.get_code_layout, R.id.man_iv, R.id.woman_iv, R.id.date_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.man_iv:
                selectGender(1);
                break;
            case R.id.woman_iv:
                selectGender(2);
                break;
            case R.id.date_layout:
                // A fresh picker is built on every tap, so only these three values carry over from
                // an earlier pick.
                CalendarViewSelectDate picker = new CalendarViewSelectDate(this, year, month, day);
                picker.setOnConfirmListener(this);
                // root_layout must exist in activity_register_layout, since the picker is placed
                // at its bottom.
                picker.showAtLocation((View) findViewById(R.id.root_layout), Gravity.BOTTOM, 0, 0);
                break;
            case R.id.get_code_layout:
                // The button only turns blue once both gender and birthday are chosen.
                if (gender != 0 && birthday != null) {
                    // With either value missing, the tap falls through silently and shows no
                    // message.
                    presenter.update(1, gender, birthday);
                }
                break;
        }
    }

    /**
     * Stores the choice and recolours both labels; e.g. selectGender(2) turns manTv grey and
     * womanTv light blue.
     */
    private void selectGender(int gender) {
        this.gender = gender;
        manTv.setTextColor(getResources().getColor(gender == 1 ? R.color.color_light_blue : R.color.gery_txt));
        womanTv.setTextColor(getResources().getColor(gender == 2 ? R.color.color_light_blue : R.color.gery_txt));
        refreshNext();
    }

    @Override
    public void callback(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
        // Same form as SettingMineActivity, e.g. 1995, 7, 3 gives "1995-07-03".
        birthday = year + "-" + (month < 10 ? "0" + month : "" + month) + "-" + (day < 10 ? "0" + day : "" + day);
        birthdayEt.setText(birthday);
        refreshNext();
    }

    /**
     * Tests the same condition as the next button's click, so the two checks must be changed
     * together.
     */
    private void refreshNext() {
        if (gender != 0 && birthday != null) {
            getCodeLayout.setImageResource(R.mipmap.login_blue_btn);
        } else {
            getCodeLayout.setImageResource(R.mipmap.login_gery_btn);
        }
    }

    @Override
    public void update() {
        // MainActivity goes underneath, so finishing the profile screens lands on the home tab.
        startActivities(new Intent[]{new Intent(this, MainActivity.class), new Intent(this, CompleteActivity.class)});
        // Finishing drops this screen, so backing out of the new screens does not come back to it.
        finish();
    }

    @Override
    protected void onDestroy() {
        presenter.cancelDisposable();
        super.onDestroy();
    }
}
