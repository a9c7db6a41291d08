/*
 * Profile editing screen: it loads the signed-in user's profile through the presenter, shows each
 * field, lets the user change fields through child activities, pickers and popups, and sends all
 * fields back in one save. Loading runs getUserInfo and then getUserInformation, which stores the
 * profile and calls initUser. initUser fills the labels and rebuilds the city and district lists
 * for the hometown from the bundled location JSON read by doReadJson. Each accepted edit sets
 * updateStatus to 1 and tints the save button; the save button passes the current field values to
 * presenter.update, and a success reloads the profile. A new avatar goes from camera or album
 * through a square crop, a token request and an upload, and its URL is sent only on the next save.
 */
package com.selmetix.friend.activity.setting;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.belrovio.base.CommonApp;
import cn.belrovio.leancloud.listener.OnMenuSelectListener;
import cn.belrovio.model.GetTokenEntity;
import cn.belrovio.model.ProvinceEntity;
import cn.belrovio.okhttp.LoginShared;
import cn.belrovio.okhttp.UserInfo;
import cn.belrovio.okhttp.UserInfoShared;
import cn.belrovio.okhttp.UserInformation;
import cn.belrovio.okhttp.UserShared;
import cn.belrovio.okhttp.glide.GlideUtils;
import cn.belrovio.utils.TextUtil;
import cn.belrovio.utils.BitmapUtils;
import cn.belrovio.utils.ToastUitls;
import cn.belrovio.utils.crop.Crop;
import cn.belrovio.utils.crop.FileUtils;
import cn.belrovio.widget.listener.OnCommonDialogListener;
import cn.belrovio.widget.timerpicker.CalendarViewSelectDate;
import cn.belrovio.widget.timerpicker.CalendarViewSelectHeight;
import cn.belrovio.widget.timerpicker.CalendarViewSelectWeight;
import cn.belrovio.widget.timerpicker.OnDatePickerConfirmedListener;
import cn.belrovio.widget.timerpicker.OnPickerConfirmedListener;
import cn.belrovio.widget.utils.LogUtils;
import cn.belrovio.widget.view.CommonDialog;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.makeramen.roundedimageview.RoundedImageView;
import com.selmetix.friend.R;
import com.selmetix.friend.activity.PersonHomeActivity;
import com.selmetix.friend.activity.PhotoActivity;
import com.selmetix.friend.base.BaseActivity;
import com.selmetix.friend.base.ImApp;
import com.selmetix.friend.presenter.contract.ISettingMinePresenter;
import com.selmetix.friend.presenter.implement.SettingMinePresenter;
import com.selmetix.friend.presenter.view.SettingMineView;
import com.selmetix.friend.widget.ShowMenuPopwindow;
import com.selmetix.friend.widget.popwindow.SelectLocationGoal;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.regex.Pattern;

/**
 * 修改身份信息
 */
public class SettingMineActivity extends BaseActivity implements OnDatePickerConfirmedListener , OnMenuSelectListener,SettingMineView,
        OnPickerConfirmedListener {

    private static final String TAG = SettingMineActivity.class.getSimpleName();

    private String[] stars =
            new String[]{"摩羯", "水瓶", "双鱼", "白羊", "金牛", "双子", "巨蟹", "狮子", "处女", "天秤", "天蝎", "射手", "摩羯"};
    private Context mContext;

    @BindView(R.id.right_btn)
    Button rightBtn;
    @BindView(R.id.image_view)
    RoundedImageView imageView;
    @BindView(R.id.nickname_tv)
    TextView nicknameTv;
    @BindView(R.id.sex_tv)
    TextView sexTv;
    @BindView(R.id.birthday_tv)
    TextView birthdayTv;
    @BindView(R.id.town_tv)
    TextView townTv;
    @BindView(R.id.weight_tv)
    TextView weightTv;
    @BindView(R.id.height_tv)
    TextView heightTv;
    @BindView(R.id.shcool_tv)
    TextView shcoolTv;
    @BindView(R.id.profession_tv)
    TextView professionTv;
    @BindView(R.id.job_tv)
    TextView jobTv;
    @BindView(R.id.sign_tv)
    TextView signTv;
    @BindView(R.id.current_home_tv)
    TextView currentHomeTv;

    /**
     * Positions of the stored hometown in provinceList and cityList, found by initUser and handed
     * to SelectLocationGoal as its starting selection; areaIndex stays 0 in this class.
     */
    private int provinceIndex = 0;
    private int cityIndex = 0;
    private int areaIndex = 0;
    /**
     * provinceList holds one entry per province key found by doReadJson; cityList and towerList
     * hold the cities and districts of the hometown's province and city, rebuilt by initUser.
     */
    private ArrayList<ProvinceEntity> provinceList = new ArrayList<>();
    private ArrayList<ProvinceEntity> cityList = new ArrayList<>();
    private ArrayList<ProvinceEntity> towerList = new ArrayList<>();

    /**
     * Birthday parts that seed the date picker; 0 means unset, and initBirthday then fills in
     * defaults.
     */
    private int year;
    private int month;
    private int day;

    /**
     * Picker positions for weight and height. initUser derives them from stored values: weight 60
     * gives 60 - 29 = 31 and height 170 gives 170 - 144 = 26, so the defaults equal those values.
     */
    private int weightIndex = 31;       // 体重的索引
    private int heightIndex = 26;        // 身高的索引
    private int weight = 0;
    private int height = 0;

    private String nickName = "";
    private String jobStr = "";
    private String signStr = "";
    private String profressionStr = "";
    private String schoolStr = "";
    private String birthdayStr;
    private String avatarUrl;
    private String placeStr;
    private String currentStr;

    /**
     * updateStatus becomes 1 after any accepted edit and gates both saving and the leave prompt;
     * update turns true once the prompt has been shown or a save has started, so the prompt
     * appears at most once.
     */
    private int updateStatus = 0;
    private Boolean update = false;
    private ISettingMinePresenter presenter;
    /**
     * Token from the latest avatar upload; sexType is the stored gender and picks the placeholder
     * image when the new avatar is shown.
     */
    private GetTokenEntity qiniuTokenEntity;
    private int sexType = 0;



    /**
     * Keeps the camera output URI if this activity is recreated while the camera app is in front,
     * because onActivityResult needs it to start the crop.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("take_picture_uri", mTakePictureUri);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_mine_layout);
        ButterKnife.bind(this);
        initBackBtn();
        initStatusBar(this);
        setImmersiveStatusBarWhite();
        mContext = this;
        // Restores the camera URI written by onSaveInstanceState.
        if (savedInstanceState != null) {
            mTakePictureUri = savedInstanceState.getParcelable("take_picture_uri");
        }
        presenter=new SettingMinePresenter(this,this);

        // Starts the profile load chain that ends in initUser; initUser resolves the hometown
        // against provinceList, which doReadJson fills.
        presenter.getUserInfo();
        doReadJson();       // 读取地址信息
    }

    /**
     * Makes the title back button leave at once, unless there are unsaved edits and the prompt has
     * not been shown yet; in that case a dialog appears, and its leave choice calls onBackPressed.
     */
    @Override
    public void initBackBtn() {
        Button btn = (Button) findViewById(R.id.back_btn);
        btn.setVisibility(View.VISIBLE);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!update && updateStatus == 1) {
                    // Set before the dialog is shown so that a second back press leaves without a
                    // new prompt.
                    update = true;
                    CommonDialog dialog = new CommonDialog(mContext, "若直接返回\n修改的资料不会保存", "去保存", "直接返回");
                    dialog.setCommonDialogListener(new OnCommonDialogListener() {
                        @Override
                        public void selectCancel() {
                            onBackPressed();
                        }

                        @Override
                        public void selectSure() {

                        }
                    });
                    dialog.show();
                } else {
                    onBackPressed();
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Same prompt as the title button, for the hardware back key; only the first event of a
        // press counts, so a held key does not repeat it, and returning true consumes the key.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (!update && updateStatus == 1) {
                update = true;
                CommonDialog dialog = new CommonDialog(mContext, "若直接返回\n修改的资料不会保存", "去保存", "直接返回");
                dialog.setCommonDialogListener(new OnCommonDialogListener() {
                    @Override
                    public void selectCancel() {
                        onBackPressed();
                    }

                    @Override
                    public void selectSure() {

                    }
                });
                dialog.show();
            } else {
                onBackPressed();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 初始化页面
     */
    private void initUser() {
        // Shows a default birthday first; a stored birthday, if there is one, overwrites it below.
        initBirthday();

        // Reads the profile that getUserInformation has just saved; without one, nothing else is
        // shown.
        UserInformation userInfo = UserInfoShared.getUserInfo(mContext);
        if (userInfo == null) {
            return;
        }
        // Gender 1 and 2 choose the male or female placeholder and label; any other value keeps
        // the male placeholder and leaves the gender label as it is.
        sexType=userInfo.getGender();
        if (userInfo.getGender() == 1) {
            GlideUtils.showGlideUrlImage(mContext, userInfo.getAvatar(), R.mipmap.man_default, imageView);
            sexTv.setText("男");
        } else if (userInfo.getGender() == 2) {
            GlideUtils.showGlideUrlImage(mContext, userInfo.getAvatar(), R.mipmap.woman_default, imageView);
            sexTv.setText("女");
        }else{
            GlideUtils.showGlideUrlImage(mContext, userInfo.getAvatar(), R.mipmap.man_default, imageView);
        }

        LogUtils.d(TAG, "initUser initUser" + userInfo.toString());
        nickName = userInfo.getNickname();
        if (!TextUtil.isEmpty(nickName)) {
            nicknameTv.setText(nickName);
        }
        birthdayStr = userInfo.getBirthday();
        // Only a value longer than four characters with exactly three dash-separated parts sets
        // the picker fields; a part such as 06 parses to 6.
        if (!TextUtil.isEmpty(birthdayStr) && birthdayStr.length() > 4) {
            birthdayTv.setText(birthdayStr);
            String[] birthday = birthdayStr.split("-");
            if (birthday.length == 3) {
                year = Integer.parseInt(birthday[0]);
                month = Integer.parseInt(birthday[1]);
                day = Integer.parseInt(birthday[2]);
            }
        }

        // Without the extra block, the hometown, address, body and study fields stay unset.
        if(userInfo.getExtra()==null){
            return;
        }

        placeStr = userInfo.getExtra().getHome();
        if (!TextUtil.isEmpty(placeStr)) {
            townTv.setText(placeStr);
        }
        currentStr = userInfo.getExtra().getAddress();
        if (!TextUtil.isEmpty(currentStr)) {
            currentHomeTv.setText(currentStr);
        }
        height = userInfo.getExtra().getHeight();
        weight = userInfo.getExtra().getWeight();
        // DecimalFormat("#.##") prints an int plainly, so 170 shows as 170cm and 0 shows as 0cm.
        heightTv.setText(new DecimalFormat("#.##").format(height) + "cm");
        weightTv.setText(new DecimalFormat("#.##").format(weight) + "kg");
        // Inverse of the picker positions; values at or below 31 kg or 144 cm keep the previous
        // index.
        if (weight > 31) {
            weightIndex = weight - 29;
        }
        if (height > 144) {
            heightIndex = height - 144;
        }
        String str = userInfo.getExtra().getSchool();
        if (!TextUtil.isEmpty(str)) {
            schoolStr = str;
            shcoolTv.setText(userInfo.getExtra().getSchool());
        }
        str = userInfo.getExtra().getMajor();
        if (!TextUtil.isEmpty(str)) {
            profressionStr = str;
            professionTv.setText(userInfo.getExtra().getMajor());
        }
        jobStr = userInfo.getExtra().getOccupation();
        if (!TextUtil.isEmpty(jobStr)) {
            jobTv.setText(jobStr);
        }
        signStr = userInfo.getExtra().getSignature();
        if (!TextUtil.isEmpty(signStr)) {
            signTv.setText(signStr);
        }

        // The hometown is stored as province-city. The province is matched by name against
        // provinceList, and the last equal name wins; an unmatched name keeps the previous index,
        // 0 at first. provinceList must already be filled by doReadJson here.
        if (!TextUtil.isEmpty(placeStr)&&placeStr.length()>1) {
            String[] place = placeStr.split("-");

            if (place.length >= 2) {
                for (int i = 0; i < provinceList.size(); i++) {
                    if (provinceList.get(i).getN().equals(place[0])) {
                        provinceIndex = i;
                    }
                }
                ProvinceEntity provinceBean = provinceList.get(provinceIndex);
                JSONObject data = JSON.parseObject(provinceBean.getC());


                // Cities are keys of the province's c object, built from the province number plus
                // a two-digit counter from 01 to 53: province 11 with j = 1 gives 1101. The list
                // is cleared first so that a reload does not append duplicates.
                cityList.clear();
                //遍历市
                for (int j = 1; j < 54; j++) {
                    JSONObject cityName = data.getJSONObject("c").getJSONObject(provinceBean.getNumber() + formatNum(j));
                    if (cityName != null) {
                        String name = (String) cityName.get("n");
                        String eType = provinceBean.getNumber() + formatNum(j);
                        ProvinceEntity cityEntity = new ProvinceEntity(name, cityName.toJSONString(), eType);
                        cityList.add(cityEntity);
                    }
                }
                // Same last-match rule for the city name.
                for (int j = 0; j < cityList.size(); j++) {
                    if (cityList.get(j).getN().equals(place[1])) {
                        cityIndex = j;
                    }
                }
                ProvinceEntity cityBean = cityList.get(cityIndex);
                JSONObject data1 = JSON.parseObject(cityBean.getC());

                // Districts use the city number plus 01 to 87: city 1101 with k = 5 gives 110105.
                towerList.clear();
                for (int k = 1; k < 88; k++) {
                    JSONObject countryName = data1.getJSONObject("c").getJSONObject(cityBean.getNumber() + formatNum(k));
                    if (countryName != null) {
                        String name = (String) countryName.get("n");
                        String eType = cityBean.getNumber() + formatNum(k);
                        ProvinceEntity cityEntity = new ProvinceEntity(name, countryName.toJSONString(), eType);
                        towerList.add(cityEntity);
                    }
                }
            }
        }
        LogUtils.d(TAG, "SelectLocationGoal placeStr " + placeStr
                + " provinceIndex= " + provinceIndex
                + " cityIndex " + cityIndex
                + " areaIndex " + areaIndex);
    }

    /**
     * Pads to two digits: 7 gives 07, while 12 stays 12.
     */
    private String formatNum(int name) {
        if (name < 10) {
            return "0" + name;
        }
        return Integer.toString(name);
    }

    @OnClick({R.id.image_layout, R.id.nickname_layout, R.id.town_layout, R.id.sign_layout
            , R.id.birthday_layout, R.id.current_home_layout,R.id.weight_layout, R.id.height_layout, R.id.school_layout
            , R.id.profession_layout, R.id.job_layout})
    public void onViewClicked(View view) {
        // Routes each row tap to its editor; the results return through onActivityResult or the
        // picker callbacks.
        switch (view.getId()) {
            case R.id.image_layout:
                goAlbum();
                break;
            case R.id.nickname_layout:
                changeNickName();
                break;
            case R.id.town_layout:
                changeTown();
                break;
            case R.id.weight_layout:
                changeWeight();
                break;
            case R.id.height_layout:
                changeHeight();
                break;
            case R.id.birthday_layout:
                selectDate();
                break;
            case R.id.school_layout:
                changeSchool();
                break;
            case R.id.profession_layout:
                changeProfression();
                break;
            case R.id.sign_layout:
                changeSign();
                break;
            case R.id.job_layout:
                changeJob();
                break;
            case R.id.current_home_layout:
                setCurrentHome();
                break;
            default:
                break;
        }
    }

    private void setCurrentHome() {
        // The chosen address comes back in the current_home extra.
        Intent intent=new Intent();
        intent.setClass(mContext, PersonHomeActivity.class);
        startActivityForResult(intent,REQUEST_CURRENT_HOME);
    }

    private void goAlbum() {
        // Popup with camera, album and view options; the user's choice arrives in selectTip.
        ShowMenuPopwindow menu = new ShowMenuPopwindow(mContext, 1);
        menu.showAtLocation((View) findViewById(R.id.root_layout), Gravity.END, 0, 0);
        menu.setLister(this);
    }

    /**
     * Request codes for onActivityResult; each child editor returns its text under its own extra
     * key.
     */
    public static final int REQUEST_TAKE_PIC = 101;//拍照
    public static final int REQUEST_SELECT_NAME = 109;
    public static final int REQUEST_SELECT_JOBS = 119;
    public static final int REQUEST_SELECT_SCHOOL = 129;
    public static final int REQUEST_SELECT_PROFESSION = 139;
    public static final int REQUEST_SELECT_SIGN = 149;
    public static final int REQUEST_CURRENT_HOME = 1497;

    private Uri mTakePictureUri; //拍照后图像存放地址

    //从相册选取图片
    public static int selectType = 1;

    /**
     * 选取相册
     */
    public void pickPhoto() {
        // Records the album path as 1 before the permission check, and takePhoto records 2; the
        // field is static, so all instances share it.
        selectType = 1;
        //判断是否已经赋予权限
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // Without storage permission, the permission request is made and the picker is not
            // opened in this call.
            initPermission(ImApp.externalPermission, "需要以下权限", "允许手机读取照片权限", 1133);
        } else {
            // Opens the album picker; its result comes back in onActivityResult and goes on to
            // beginCrop.
            Crop.pickImage(this);
        }
    }

    /**
     * 照相
     */
    public void takePhoto() {
        selectType = 2;
        // Same pattern for the camera permission.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            initPermission(ImApp.cameraPermission, "需要以下权限", "允许手机使用相机权限", 1111);
        } else {
            takePicture();
        }
    }

    /**
     * 拍摄照片
     */
    private void takePicture() {
        // Creates the picture folder if needed, then points the camera at CommonApp.tempImagePath
        // through a FileProvider URI whose authority is the package name plus .fileprovider; that
        // authority has to match the provider declared in the manifest.
        String savePath = FileUtils.NEWS_PICTURE;
        File path = new File(savePath);
        if (!path.exists()) {
            path.mkdirs();
        }
        File takePictureFile = new File(CommonApp.tempImagePath);
        mTakePictureUri = FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileprovider", takePictureFile);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // EXTRA_OUTPUT makes the camera save the image to that URI, which is why onActivityResult
        // crops mTakePictureUri and not the result intent.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, mTakePictureUri);
        startActivityForResult(intent, REQUEST_TAKE_PIC);            //启动拍照
        LogUtils.d(TAG, "takePicture REQUEST_TAKE_PIC" + takePictureFile.getAbsolutePath());
    }

    @Override
    public void selectTip(int select) {
        // 0 opens the camera, 1 opens the album and -1 views the current avatar; any other value
        // does nothing.
        if (select == 0) {
            takePhoto();
        } else if (select == 1) {
            pickPhoto();
        } else if (select == -1) {
            openPhoto();
        }
    }

    /**
     * 查看头像
     */
    private void openPhoto() {
        // Needs the stored profile, and nothing opens when the stored avatar is empty, even if a
        // new avatar has been uploaded.
        UserInformation userInfo = UserInfoShared.getUserInfo(mContext);
        if (userInfo == null) {
            return;
        }

        // Shows an uploaded but unsaved avatar, else the one in the stored profile.
        if (!TextUtil.isEmpty(userInfo.getAvatar())) {
            if (TextUtil.isEmpty(avatarUrl)) avatarUrl = userInfo.getAvatar();
            Intent photoIntent = new Intent();
            photoIntent.setClass(mContext, PhotoActivity.class);
            photoIntent.putExtra("imageUrl", avatarUrl);
            startActivity(photoIntent);
        }
    }

    /**
     * 修改学校
     */
    private void changeSchool() {
        // School and profession editors get no current value, while the sign, job and nickname
        // editors receive theirs as extras.
        Intent schoolIntent = new Intent();
        schoolIntent.setClass(mContext, SettingSchoolActivity.class);
        startActivityForResult(schoolIntent, REQUEST_SELECT_SCHOOL);
    }

    /**
     * 修改专业
     */
    private void changeProfression() {
        Intent professionIntent = new Intent();
        professionIntent.setClass(mContext, SettingProfressionActivity.class);
        startActivityForResult(professionIntent, REQUEST_SELECT_PROFESSION);
    }

    /**
     * 修改个性签名
     */
    private void changeSign() {
        Intent signIntent = new Intent();
        signIntent.setClass(mContext, SettingSignActivity.class);
        signIntent.putExtra("Sign", signStr);
        startActivityForResult(signIntent, REQUEST_SELECT_SIGN);
    }

    /**
     * 修改工作信息
     */
    private void changeJob() {
        Intent nameIntent = new Intent();
        nameIntent.setClass(mContext, SettingJobActivity.class);
        nameIntent.putExtra("Job", jobStr);
        startActivityForResult(nameIntent, REQUEST_SELECT_JOBS);
    }

    /**
     * 修改昵称
     */
    private void changeNickName() {
        Intent nameIntent = new Intent();
        nameIntent.setClass(this, SettingNicknameActivity.class);
        nameIntent.putExtra("NickName", nickName);
        startActivityForResult(nameIntent, REQUEST_SELECT_NAME);
    }

    /**
     * 修改家乡
     */
    private void changeTown() {
        // Starts the selector at the indices and lists that initUser prepared; the choice comes
        // back in callbackPlace.
        SelectLocationGoal goal = new SelectLocationGoal(mContext, provinceIndex, cityIndex, areaIndex, provinceList, cityList, towerList);
        goal.setOnConfirmListener(this);
        goal.showAtLocation((View) findViewById(R.id.root_layout), Gravity.BOTTOM, 0, 0);
    }

    /**
     * 修改体重
     */
    private void changeWeight() {
        // Weight and height pickers start at the stored positions and answer through callbackWight
        // and callbackHeight.
        CalendarViewSelectWeight weightView = new CalendarViewSelectWeight(mContext, weightIndex);
        weightView.setOnConfirmListener(this);
        weightView.showAtLocation((View) findViewById(R.id.root_layout), Gravity.BOTTOM, 0, 0);
    }

    /**
     * 修改身高
     */
    private void changeHeight() {
        CalendarViewSelectHeight heightView = new CalendarViewSelectHeight(mContext, heightIndex);
        heightView.setOnConfirmListener(this);
        heightView.showAtLocation((View) findViewById(R.id.root_layout), Gravity.BOTTOM, 0, 0);
    }

    /**
     * 生成现在时间
     */
    private void initBirthday() {
        // Fills zero parts with 1990 and today's month and day, then shows the date zero-padded,
        // so month 3 shows as 03. birthdayStr is not set here; only initUser and callback set it.
        Calendar calendar = Calendar.getInstance();
        if (year == 0) {
            year = 1990;
        }
        if (month == 0) {
            month = calendar.get(Calendar.MONTH) + 1;
        }
        if (day == 0) {
            day = calendar.get(Calendar.DAY_OF_MONTH);
        }

        String monthS = month < 10 ? "0" + month : "" + month;
        String dayS = day < 10 ? "0" + day : "" + day;

        String date = year + "-" + monthS + "-" + dayS;
        birthdayTv.setText(date);
    }

    /**
     * 选择生日
     */
    private void selectDate() {
        // The picker starts at either the stored birthday or the initBirthday defaults.
        CalendarViewSelectDate view = new CalendarViewSelectDate(mContext, year, month, day);
        view.setOnConfirmListener(this);
        view.showAtLocation((View) findViewById(R.id.root_layout), Gravity.BOTTOM, 0, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Each text-editor branch below ignores resultCode and relies on data being non-null. The
        // field takes the returned extra even when it is empty, but only non-empty text marks a
        // change and updates its label.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SELECT_SIGN) {
            if (data != null) {
                signStr = data.getStringExtra("Sign");
                if (!TextUtil.isEmpty(signStr)) {
                    rightBtn.setBackgroundResource(R.mipmap.rectangle_blue);
                    updateStatus = 1;
                    signTv.setText(signStr);
                }
            }
        } else if (requestCode == 9162 && resultCode == Activity.RESULT_OK) {
            // Feeds the returned URI into the crop; the crop result returns under 6709 and goes to
            // handleCrop.
            Uri result = data.getData();        //回掉函数返回照片的存放地址
            beginCrop(result);
        } else if (requestCode == 6709) {
            try {
                // A FileNotFoundException during decoding is logged, and the avatar stays
                // unchanged.
                handleCrop(resultCode, data);
            } catch (FileNotFoundException e) {
                LogUtils.d(TAG, "onActivityResult refreshPosition" + e.getMessage());
                e.printStackTrace();
            }
        } else if (requestCode == REQUEST_TAKE_PIC && resultCode == Activity.RESULT_OK) {  // 拍摄照片返回
            LogUtils.d(TAG, "takePicture REQUEST_TAKE_PIC REQUEST_TAKE_PIC");
            // The camera has written to mTakePictureUri, which is restored from the saved state if
            // the activity was recreated.
            beginCrop(mTakePictureUri);
        } else if (requestCode == REQUEST_SELECT_JOBS) {
            if (data != null) {
                jobStr = data.getStringExtra("Job");
                if (!TextUtil.isEmpty(jobStr)) {
                    rightBtn.setBackgroundResource(R.mipmap.rectangle_blue);
                    updateStatus = 1;
                    jobTv.setText(jobStr);
                }
            }
        } else if (requestCode == REQUEST_SELECT_SCHOOL) {
            if (data != null) {
                schoolStr = data.getStringExtra("School");
                if (!TextUtil.isEmpty(schoolStr)) {
                    rightBtn.setBackgroundResource(R.mipmap.rectangle_blue);
                    updateStatus = 1;
                    shcoolTv.setText(schoolStr);
                }
            }
        } else if (requestCode == REQUEST_SELECT_PROFESSION) {
            if (data != null) {
                profressionStr = data.getStringExtra("Subject");
                if (!TextUtil.isEmpty(profressionStr)) {
                    rightBtn.setBackgroundResource(R.mipmap.rectangle_blue);
                    updateStatus = 1;
                    professionTv.setText(profressionStr);
                }
            }
        } else if (requestCode == REQUEST_SELECT_NAME) {
            if (data != null) {
                nickName = data.getStringExtra("NickName");
                if (!TextUtil.isEmpty(nickName)) {
                    rightBtn.setBackgroundResource(R.mipmap.rectangle_blue);
                    updateStatus = 1;
                    nicknameTv.setText(nickName);
                }
            }
        }else if (requestCode == REQUEST_CURRENT_HOME) {
            if (data != null) {
                currentStr = data.getStringExtra("current_home");
                if (!TextUtil.isEmpty(currentStr)) {
                    rightBtn.setBackgroundResource(R.mipmap.rectangle_blue);
                    updateStatus = 1;
                    currentHomeTv.setText(currentStr);
                }
            }
        }
    }

    @OnClick(R.id.right_btn)
    public void onViewClicked() {
        update();
    }

    /**
     * 更新用户信息
     */
    private void update() {
        // Does nothing when there are no changes. Sets update so that a later back press leaves
        // without a prompt, then sends every field, changed or not, in one call; avatarUrl holds
        // the uploaded URL, or the stored URL once openPhoto has filled it, and is otherwise null.
        if (updateStatus == 1) {
            update = true;
            presenter.update(nickName, avatarUrl, birthdayStr, placeStr, height, weight, schoolStr, profressionStr, jobStr, signStr,currentStr);
        }
    }


    /**
     * 开始剪裁
     */
    private void beginCrop(Uri source) {
        // Crops to a square into the cache file named cropped, which is overwritten each time; the
        // result returns to onActivityResult.
        LogUtils.d(TAG, "takePicture REQUEST_TAKE_PIC source" + source.getPath());
        LogUtils.d(TAG, "Error reading image:     degree " + source.getPath());
        Uri destination = Uri.fromFile(new File(getCacheDir(), "cropped"));
        Crop.of(source, destination).asSquare().start(this);
    }

    /**
     * 处理剪裁后的结果
     *
     * @param resultCode 状态码
     * @param result     资源
     */
    private void handleCrop(int resultCode, Intent result) throws FileNotFoundException {
        // On success, the cropped image is decoded and a token is requested for a file named from
        // the user id, the current milliseconds and .png: abc and 1700000000000 give
        // abc1700000000000.png. The presenter answers in qiniuToken. Result code 404 shows the
        // crop error, and other codes, such as a cancel, do nothing.
        LogUtils.d(TAG, "onActivityResult refreshPosition" + resultCode);
        if (resultCode == Activity.RESULT_OK) {
            Uri resultUri = Crop.getOutput(result);
            //用如下方法获取bitmap
            Bitmap originBitmap = BitmapUtils.decode(getContentResolver(), resultUri);
            Bitmap bitmap = originBitmap;
            LogUtils.d(TAG, "handleCrop bitmap" + bitmap);

            String userId = (new LoginShared()).getLoginShared(this).getId();
            String fileName=userId + System.currentTimeMillis() + ".png";
            presenter.qiniuToken(fileName,bitmap);

        } else if (resultCode == 404) {
            //裁减失败情况下
            showDialog(Crop.getError(result).getMessage());
        }

    }

    /**
     * 选择时间回调函数
     */
    @Override
    public void callback(int year, int month, int day) {
        // Stores the picked parts for the next picker and builds birthdayStr zero-padded, so month
        // 7 becomes 07 and day 3 becomes 03.
        this.year=year;
        this.month=month;
        this.day=day;
        String monthS = month < 10 ? "0" + month : "" + month;
        String dayS = day < 10 ? "0" + day : "" + day;
        birthdayStr =  year+"-"+monthS+"-"+dayS;
        birthdayTv.setText(birthdayStr);
        rightBtn.setBackgroundResource(R.mipmap.rectangle_blue);
        updateStatus = 1;
    }

    /**
     * 资料更新成功
     */
    @Override
    public void update(int value) {
        // Reloads the profile so that the labels and the stored copy match the server;
        // updateStatus stays 1, but update is already true, so leaving does not prompt.
        ToastUitls.showShortToast(mContext, "信息更新成功");
        presenter.getUserInfo();
    }

    /**
     * 用户名查重回调
     */
    @Override
    public void checkNickname() {

    }

    /**
     * 读取地址信息
     */
    public void doReadJson() {
        // Reads the whole raw location file as UTF-8 JSON and adds one entry for each province key
        // present from 11 to 91, in numeric order. Each entry keeps the province's JSON for
        // initUser to walk. On IOException the stack trace is printed, and the list keeps whatever
        // it already holds.
        try {

            InputStream is = this.getResources().openRawResource(R.raw.location);
            byte[] buffer = new byte[is.available()];
            is.read(buffer);
            String result = new String(buffer, "utf-8");
            JSONObject provinceItem = JSON.parseObject(result);  // 省份
            for (int i = 11; i < 92; i++) {
                JSONObject province = provinceItem.getJSONObject("" + i);
                if (province != null) {
                    String name = (String) province.get("n");
                    ProvinceEntity provinceData = new ProvinceEntity(name, province.toJSONString(), Integer.toString(i));
                    provinceList.add(provinceData); // 省份列表
                    LogUtils.d(TAG, "doReadJson province= " + name + "  " + province);
                }
            }
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取七牛token
     */
    @Override
    public void qiniuToken(GetTokenEntity qiniuTokenEntity,Bitmap bitmap) {
        // The token has arrived, so this shows the loading dialog and uploads the cropped bitmap;
        // uploadFile dismisses the dialog.
        showLoadingDialog();
        this.qiniuTokenEntity = qiniuTokenEntity;
        presenter.uploadFile(qiniuTokenEntity,bitmap);
    }

    @Override
    public void qiniuToken(GetTokenEntity qiniuTokenEntity, File file) {
        // Same as above, for an upload from a file.
        showLoadingDialog();
        this.qiniuTokenEntity = qiniuTokenEntity;
        presenter.uploadFile(qiniuTokenEntity,file);
    }

    /**
     * 上传头像回调
     */
    @Override
    public void uploadFile(GetTokenEntity.ListBean listBean, int positon) {
        // Builds the avatar URL from host, a slash and key, so host h and key k give h/k; the URL
        // is saved only with the next save. The placeholder follows sexType, as in initUser.
        dismissLoadingDialog();
        avatarUrl = listBean.getHost()+ "/" + listBean.getKey();
        rightBtn.setBackgroundResource(R.mipmap.rectangle_blue);
        updateStatus = 1;
        if(sexType==1) {
            GlideUtils.showGlideUrlImage(mContext, avatarUrl, R.mipmap.man_default, imageView);
        }else if(sexType==2){
            GlideUtils.showGlideUrlImage(mContext, avatarUrl, R.mipmap.woman_default, imageView);
        }else {
            GlideUtils.showGlideUrlImage(mContext, avatarUrl, R.mipmap.man_default, imageView);
        }

    }

    @Override
    public void getUserInfo(UserInfo value) {
        // First step of the load chain: stores the account and asks for the full profile by id,
        // which getUserInformation then saves and draws through initUser.
        UserShared.saveUserInfo(mContext, value);
        presenter.getUserInformation(value.get_id());
    }

    /**
     * 获取用户信息回调
     */
    @Override
    public void getUserInformation(UserInformation value) {
        UserInfoShared.saveUserInfo(mContext, value);
        initUser();
    }

    @Override
    public void callbackHeight(String value, int positionHeight) {
        // Keeps the picker position and parses the digits of the label, so 170cm gives 170.
        heightIndex=positionHeight;
        height = getNumber(value);

        rightBtn.setBackgroundResource(R.mipmap.rectangle_blue);
        updateStatus = 1;
        heightTv.setText(new DecimalFormat("#.##").format(height) + "cm");
    }

    /**
     * 获取数字
     */
    private int getNumber(String value) {
        // Removes every non-digit, so 1.5 would become 15; a value with no digits leaves an empty
        // string, and parseInt then throws NumberFormatException.
        Pattern p = Pattern.compile("[^0-9]");
        String strs = p.matcher(value).replaceAll("").trim();
        return Integer.parseInt(strs);
    }
    @Override
    public void callbackWight(String value, int position) {
        // Weight counterpart of callbackHeight, with the same digit parsing.
        weightIndex = position;
        weight = getNumber(value);

        rightBtn.setBackgroundResource(R.mipmap.rectangle_blue);
        updateStatus = 1;
        weightTv.setText(new DecimalFormat("#.##").format(weight) + "kg");
    }

    @Override
    public void callbackPlace(String province, String city, String area, int provinceIndex, int cityIndex3, int areaIndex) {
        // Keeps only province and city: with a city, A, B and C give A-B, and without a city the
        // result is just the province. The index arguments are not stored, so the fields and lists
        // keep what initUser found for the stored hometown.
        if (TextUtils.isEmpty(city) && TextUtils.isEmpty(area)) {
            placeStr = province;
        } else if (TextUtils.isEmpty(city)) {
            placeStr = province;
        } else {
            placeStr = province + "-" + city;
        }
        townTv.setText(placeStr);
        rightBtn.setBackgroundResource(R.mipmap.rectangle_blue);
        updateStatus = 1;
    }
}
