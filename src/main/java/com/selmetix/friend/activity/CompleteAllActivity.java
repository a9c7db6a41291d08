/*
 * Lets a user fill in hometown, current address, height, weight, school, major and occupation,
 * then sends them with the nickname and avatar taken from the launching intent. onCreate loads a
 * province list from a raw JSON resource, prefills the fields from stored user info, and rebuilds
 * the city and county lists for the saved hometown. Height, weight and hometown come back through
 * picker callbacks, while school, major, job and current address come back through
 * onActivityResult. Each change calls checkUserInfo, which sets updateStatus to 1 once the
 * required fields are filled. Only then does the submit click call the presenter, and its update
 * callback closes the activity with RESULT_OK.
 */
package com.selmetix.friend.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.belrovio.model.GetTokenEntity;
import cn.belrovio.model.ProvinceEntity;
import cn.belrovio.okhttp.UserInfo;
import cn.belrovio.okhttp.UserInfoShared;
import cn.belrovio.okhttp.UserInformation;
import cn.belrovio.utils.TextUtil;
import cn.belrovio.utils.ToastUitls;
import cn.belrovio.widget.timerpicker.CalendarViewSelectHeight;
import cn.belrovio.widget.timerpicker.CalendarViewSelectWeight;
import cn.belrovio.widget.timerpicker.OnPickerConfirmedListener;
import cn.belrovio.widget.utils.LogUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.selmetix.friend.R;
import com.selmetix.friend.activity.setting.SettingJobActivity;
import com.selmetix.friend.activity.setting.SettingProfressionActivity;
import com.selmetix.friend.activity.setting.SettingSchoolActivity;
import com.selmetix.friend.base.BaseActivity;
import com.selmetix.friend.presenter.contract.ISettingMinePresenter;
import com.selmetix.friend.presenter.implement.SettingMinePresenter;
import com.selmetix.friend.presenter.view.SettingMineView;
import com.selmetix.friend.socket.model.event.EventUtils;
import com.selmetix.friend.widget.popwindow.SelectLocationGoal;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CompleteAllActivity extends BaseActivity implements OnPickerConfirmedListener, SettingMineView {
    public static final int PERSON_INFO_REQUEST_CODE = 1488;
    /**
     * Each of these codes ties one launched screen to its own branch in onActivityResult.
     */
    public static final int REQUEST_SELECT_JOBS = 119;
    public static final int REQUEST_SELECT_SCHOOL = 129;
    public static final int REQUEST_SELECT_PROFESSION = 139;
    public static final int REQUEST_CURRENT_HOME = 1497;

    private String TAG = CompleteAllActivity.class.getSimpleName();
    private Context mContext;
    @BindView(R.id.home_tv)
    TextView townTv;
    private ISettingMinePresenter presenter;

    private String nickName;
    private String avatarUrl;
    private String placeStr;

    @BindView(R.id.height_tv)
    TextView heightTv;
    @BindView(R.id.weight_tv)
    TextView weightTv;

    /**
     * Three levels of location entries handed to SelectLocationGoal. provinceList is filled once
     * by doReadJson; in this class cityList and towerList are filled only by initUser, for the
     * saved hometown.
     */
    private ArrayList<ProvinceEntity> provinceList = new ArrayList<ProvinceEntity>();
    private ArrayList<ProvinceEntity> cityList = new ArrayList<ProvinceEntity>();
    private ArrayList<ProvinceEntity> towerList = new ArrayList<ProvinceEntity>();

    /**
     * Start positions for the weight and height pickers, replaced from the stored values in
     * initUser and from the picker callbacks.
     */
    private int weightIndex = 31;
    private int heightIndex = 26;

    /**
     * Values shown with kg and cm and sent by submitUserInfo; they stay 0 until loaded or picked.
     */
    private int weight = 0;
    private int height = 0;

    @BindView(R.id.school_tv)
    TextView shcoolTv;
    @BindView(R.id.profression_tv)
    TextView profressionTv;
    @BindView(R.id.job_tv)
    TextView jobTv;

    private String jobStr = "";
    private String profressionStr = "";
    private String schoolStr = "";


    /**
     * Start positions for the hometown dialog; initUser sets provinceIndex and cityIndex by
     * matching the saved hometown by name.
     */
    private int provinceIndex = 0;
    private int cityIndex = 0;
    private int areaIndex = 0;

    /**
     * Submit gate: 0 until checkUserInfo finds every required field filled, then 1; nothing here
     * sets it back to 0.
     */
    private int updateStatus = 0;
    @BindView(R.id.right_iv)
    ImageView rightIv;

    /**
     * Current address, loaded from stored info or returned from PersonHomeActivity under the key
     * current_home.
     */
    private String currentStr;
    @BindView(R.id.current_home_tv)
    TextView currentHomeTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complete_all_layout);
        ButterKnife.bind(this);
        mContext = this;
        presenter = new SettingMinePresenter(this, this);
        initStatusBar(mContext);
        // initData must run before initUser, because initUser ends with checkUserInfo, which needs
        // the nickname and avatar.
        initData();

        initBackBtn();
        // doReadJson must fill provinceList before initUser searches it for the saved province.
        doReadJson();
        initUser();

    }

    private void initData() {
        // If either extra is absent, nickName or avatarUrl stays null, and checkUserInfo can then
        // never enable submit.
        if (getIntent() != null) {
            avatarUrl = getIntent().getStringExtra("AvatarUrl");
            nickName = getIntent().getStringExtra("NickName");
        }
    }

    public void doReadJson() {
        try {
            InputStream inputStream = getResources().openRawResource(R.raw.location);

            // The buffer is sized from available() and filled in one read, so the whole resource
            // is parsed as a single UTF-8 JSON object.
            byte[] buffer = new byte[inputStream.available()];
            inputStream.read(buffer);
            String jsonStr = new String(buffer, "utf-8");
            JSONObject jsonObject = JSON.parseObject(jsonStr);


            // Top-level keys are tried as the strings "11" to "91", and missing keys are skipped.
            // provinceList therefore holds the present keys in ascending order, each with its "n"
            // name, its own JSON text for later city parsing, and its key as the number.
            for (int i = 11; i < 92; i++) {
                JSONObject itemJson = jsonObject.getJSONObject(i + "");
                if (itemJson != null) {
                    String province = (String) itemJson.get("n");
                    ProvinceEntity entity = new ProvinceEntity(province, itemJson.toJSONString(), Integer.toString(i));
                    provinceList.add(entity);
                    LogUtils.d(TAG, "doReadJson province= " + province + "  " + itemJson);
                }
            }

            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void initUser() {
        // Without stored info or its extra part, the method returns before checkUserInfo and every
        // field keeps its default.
        UserInformation userInformation = UserInfoShared.getUserInfo(mContext);
        if (userInformation == null) {
            return;
        }

        if (userInformation.getExtra() == null) {
            return;
        }

        placeStr = userInformation.getExtra().getHome();


        if (!TextUtil.isEmpty(placeStr)) {
            townTv.setText(placeStr);
        }
        currentStr = userInformation.getExtra().getAddress();
        if (!TextUtil.isEmpty(currentStr)) {
            currentHomeTv.setText(currentStr);
        }


        height = userInformation.getExtra().getHeight();
        weight = userInformation.getExtra().getWeight();

        // DecimalFormat "#.##" applied to an int prints no decimals, so 170 becomes "170cm".
        heightTv.setText(new DecimalFormat("#.##").format(height) + "cm");
        weightTv.setText(new DecimalFormat("#.##").format(weight) + "kg");

        // Stored values become picker positions: weight 60 gives 60 - 29 = 31, and height 170
        // gives 170 - 144 = 26, the same as the defaults. Values at or below 31 kg or 144 cm keep
        // the current index.
        if (weight > 31) {
            weightIndex = weight - 29;
        }

        if (height > 144) {
            heightIndex = height - 144;
        }


        schoolStr = userInformation.getExtra().getSchool();
        shcoolTv.setText(schoolStr);
        profressionStr = userInformation.getExtra().getMajor();
        profressionTv.setText(profressionStr);
        jobStr = userInformation.getExtra().getOccupation();
        jobTv.setText(jobStr);

        LogUtils.d(TAG, "SelectLocationGoal  22 ");
        // The hometown is stored as "province-city". The city and county lists are rebuilt only
        // when it splits into at least two parts, so the location dialog opens on the saved place.
        if (!TextUtil.isEmpty(placeStr)) {
            String[] place = placeStr.split("-");
            if (place.length >= 2) {
                int sizePl = provinceList.size();
                // The last match wins; with no match, provinceIndex keeps its previous value,
                // which is 0 at first.
                for (int i = 0; i < sizePl; i++) {
                    if (provinceList.get(i).getN().equals(place[0])) {
                        provinceIndex = i;
                    }
                }

                final ProvinceEntity provinceEntity = provinceList.get(provinceIndex);

                JSONObject cityJsonObject = JSON.parseObject(provinceEntity.getC());
                cityList.clear();
                // City keys are the province number followed by two digits from 01 to 53, built by
                // formatNum. For example, province "11" and i = 3 give key "1103" inside the
                // province's "c" object.
                for (int i = 1; i < 54; i++) {
                    JSONObject itemJson = cityJsonObject.getJSONObject("c").getJSONObject(provinceEntity.getNumber() + formatNum(i));
                    if (itemJson != null) {
                        String city = (String) itemJson.get("n");
                        String number = provinceEntity.getNumber() + formatNum(i);
                        ProvinceEntity cityEntity = new ProvinceEntity(city, itemJson.toJSONString(), number);
                        cityList.add(cityEntity);
                    }
                }

                int sizeCl = cityList.size();
                for (int i = 0; i < sizeCl; i++) {
                    if (cityList.get(i).getN().equals(place[1])) {
                        cityIndex = i;
                    }
                }

                final ProvinceEntity cityEntity = cityList.get(cityIndex);
                JSONObject countryJsonObject = JSON.parseObject(cityEntity.getC());
                towerList.clear();
                // Counties follow the same scheme one level down: the city number plus 01 to 87.
                for (int i = 1; i < 88; i++) {
                    JSONObject itemJson = countryJsonObject.getJSONObject("c").getJSONObject(cityEntity.getNumber() + formatNum(i));
                    if (itemJson != null) {
                        String country = (String) itemJson.get("n");
                        String number = cityEntity.getNumber() + formatNum(i);
                        ProvinceEntity countryEntity = new ProvinceEntity(country, itemJson.toJSONString(), number);
                        towerList.add(countryEntity);
                    }
                }
            }
        }
        checkUserInfo();
    }

    /**
     * Pads to two digits: 5 gives "05" and 12 gives "12".
     */
    private String formatNum(int i) {
        if (i < 10) {
            return "0" + i;
        }

        return Integer.toString(i);
    }

    @Override
    public void qiniuToken(GetTokenEntity tokenEntity, Bitmap bitmap) {

    }

    @Override
    public void qiniuToken(GetTokenEntity tokenEntity, File file) {

    }

    @Override
    public void uploadFile(GetTokenEntity.ListBean bean, int type) {

    }

    @Override
    public void getUserInfo(UserInfo userInfo) {

    }

    @Override
    public void getUserInformation(UserInformation userInformation) {

    }

    @OnClick({R.id.current_home_layout, R.id.home_layout, R.id.height_layout,
            R.id.weight_layout, R.id.school_layout, R.id.profession_layout,
            R.id.job_layout, R.id.submit_layout})
    public void onViewClicked(View view) {
        // The hometown, height and weight rows open pickers that answer through the listener
        // callbacks below. The other rows open screens whose results arrive in onActivityResult.
        switch (view.getId()) {
            case R.id.current_home_layout:
                setCurrentHome();
                break;
            case R.id.home_layout:
                changeTown();
                break;
            case R.id.height_layout:
                changeHeight();
                break;
            case R.id.weight_layout:
                changeWeight();
                break;
            case R.id.school_layout:
                changeSchool();
                break;
            case R.id.profession_layout:
                changeProfression();
                break;
            case R.id.job_layout:
                changeJob();
                break;
            case R.id.submit_layout:
                submitUserInfo();
                break;
        }
    }

    private void setCurrentHome() {
        Intent intent = new Intent();
        intent.setClass(mContext, PersonHomeActivity.class);
        startActivityForResult(intent, REQUEST_CURRENT_HOME);
    }

    private void submitUserInfo() {
        // A click does nothing until checkUserInfo has enabled submit. Completion arrives through
        // update(int).
        if (updateStatus == 1) {
            presenter.update(nickName, avatarUrl, null, placeStr, height, weight, schoolStr, profressionStr, jobStr, null,currentStr);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked, so any returned Intent is applied. A missing extra makes
        // getStringExtra return null, and that null is stored in the field.
        if (requestCode == REQUEST_SELECT_JOBS) {
            if (data != null) {
                jobStr = data.getStringExtra("Job");
                jobTv.setText(jobStr);

                checkUserInfo();
            }
        } else if (requestCode == REQUEST_SELECT_SCHOOL) {
            if (data != null) {
                schoolStr = data.getStringExtra("School");
                shcoolTv.setText(schoolStr);

                checkUserInfo();
            }
        } else if (requestCode == REQUEST_SELECT_PROFESSION) {
            if (data != null) {
                profressionStr = data.getStringExtra("Subject");
                profressionTv.setText(profressionStr);

                checkUserInfo();
            }
        } else if (requestCode == REQUEST_CURRENT_HOME) {
            if (data != null) {
                currentStr = data.getStringExtra("current_home");
                currentHomeTv.setText(currentStr);

                checkUserInfo();
            }
        }
    }

    private void checkUserInfo() {
        LogUtils.d(TAG, "SelectLocationGoal nickName " + nickName
                + " avatarUrl= " + avatarUrl
                + " placeStr " + placeStr
                + " height " + height
                + " weight " + weight
                + " " + schoolStr
                + " " + profressionStr
                + " job " + jobStr);
        // Only nickname, avatar, hometown, job and current address are required; school, major,
        // height and weight are not checked. Once all five are non-empty, the arrow image changes
        // and updateStatus becomes 1, and clearing a field later does not undo this.
        if (!TextUtil.isEmpty(nickName) && !TextUtil.isEmpty(avatarUrl) &&
                !TextUtil.isEmpty(placeStr) && !TextUtil.isEmpty(jobStr) &&
                !TextUtil.isEmpty(currentStr)) {
            rightIv.setImageResource(R.mipmap.login_blue_btn);
            updateStatus = 1;
        }
    }

    private void changeWeight() {
        // The picker opens at weightIndex, is shown at the bottom of root_layout, and reports back
        // to this activity through callbackWight.
        CalendarViewSelectWeight dialog = new CalendarViewSelectWeight(mContext, weightIndex);
        dialog.setOnConfirmListener(this);
        dialog.showAtLocation((View) findViewById(R.id.root_layout), Gravity.BOTTOM, 0, 0);
    }

    private void changeHeight() {
        CalendarViewSelectHeight dialog = new CalendarViewSelectHeight(mContext, heightIndex);
        dialog.setOnConfirmListener(this);
        dialog.showAtLocation((View) findViewById(R.id.root_layout), Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void callbackHeight(String heightStr, int position) {
        // Keeps the picker position so the next dialog reopens there, then parses the number out
        // of the label.
        heightIndex = position;
        height = getNumber(heightStr);
        heightTv.setText(new DecimalFormat("#.##").format(height) + "cm");
        checkUserInfo();
    }

    @Override
    public void callbackWight(String weightStr, int position) {
        weightIndex = position;
        weight = getNumber(weightStr);
        weightTv.setText(new DecimalFormat("#.##").format(weight) + "kg");
        checkUserInfo();
    }

    private int getNumber(String numStr) {
        // Removes every non-digit, so "170cm" gives 170. A label with no digits leaves an empty
        // string, and Integer.parseInt throws NumberFormatException on it.
        Pattern pattern = Pattern.compile("[^0-9]");
        Matcher matcher = pattern.matcher(numStr);
        String str = matcher.replaceAll("").trim();
        return Integer.parseInt(str);
    }

    private void changeTown() {
        SelectLocationGoal dialog = new SelectLocationGoal(mContext,
                provinceIndex, cityIndex, areaIndex, provinceList, cityList, towerList);
        dialog.setOnConfirmListener(this);
        dialog.showAtLocation((View) findViewById(R.id.root_layout), Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void callbackPlace(String province, String city, String country, int position1, int postion2, int postion3) {
        // The county and the three positions are not kept. An empty city gives just the province;
        // otherwise the result is "province-city", the form initUser splits on "-".
        if (TextUtils.isEmpty(city) && TextUtils.isEmpty(country)) {
            placeStr = province;
        } else if (TextUtils.isEmpty(city)) {
            placeStr = province;
        } else {
            placeStr = province + "-" + city;
        }

        townTv.setText(placeStr);
        checkUserInfo();
    }


    private void changeSchool() {
        Intent intent = new Intent();
        intent.setClass(mContext, SettingSchoolActivity.class);
        startActivityForResult(intent, REQUEST_SELECT_SCHOOL);
    }

    private void changeProfression() {
        Intent intent = new Intent();
        intent.setClass(mContext, SettingProfressionActivity.class);
        startActivityForResult(intent, REQUEST_SELECT_PROFESSION);
    }

    private void changeJob() {
        Intent intent = new Intent();
        intent.setClass(mContext, SettingJobActivity.class);
        // Sends the current job under the same "Job" key that onActivityResult reads back.
        intent.putExtra("Job", jobStr);
        startActivityForResult(intent, REQUEST_SELECT_JOBS);
    }


    @Override
    public void checkNickname() {

    }

    @Override
    public void update(int type) {
        // Shows a short confirmation toast, posts a user-info event with 0, returns RESULT_OK to
        // the caller and closes.
        ToastUitls.showShortToast(mContext, "信息更新成功");
        EventUtils.postUserInfo(0);
        setResult(RESULT_OK);
        finish();
    }
}
