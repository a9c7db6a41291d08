/*
 * Shows the signed-in user's own profile above a paged list of their media rows, inside a
 * pull-to-refresh list. initView wires the views, creates the presenter, asks for page 1, inflates
 * a profile header into the list and fills it from the locally stored user through initUser. The
 * presenter answers through getMediaList, which replaces or appends rows, and through getUserInfo
 * then getUserInformation, which store fresh user data and redraw the header. A pull gesture,
 * refreshInfo or a DeleteRefreshEvent each reset currentPage to 1 before asking again, and header
 * and toolbar taps open settings screens.
 */
package com.selmetix.friend.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.belrovio.base.Configs;
import cn.belrovio.leancloud.event.DeleteRefreshEvent;
import cn.belrovio.okhttp.CommonUtil;
import cn.belrovio.okhttp.UserInfo;
import cn.belrovio.okhttp.UserInfoShared;
import cn.belrovio.okhttp.UserInformation;
import cn.belrovio.okhttp.glide.GlideUtils;
import cn.belrovio.utils.TextUtil;
import cn.belrovio.widget.utils.LogUtils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.selmetix.friend.R;
import com.selmetix.friend.activity.setting.SettingHonorActivity;
import com.selmetix.friend.activity.setting.SettingInviteActivity;
import com.selmetix.friend.activity.setting.SettingMainActivity;
import com.selmetix.friend.activity.setting.SettingMineActivity;
import com.selmetix.friend.adapter.MineVideoMediaAdapter;
import com.selmetix.friend.base.LazyLoadFragment;
import com.selmetix.friend.presenter.contract.IFourthFragPresenter;
import com.selmetix.friend.presenter.implement.FourthFragPresenter;
import com.selmetix.friend.presenter.model.MineVideoEntity;
import com.selmetix.friend.presenter.model.PersonMediaEntity;
import com.selmetix.friend.presenter.view.FourthFragView;
import com.selmetix.friend.utils.AgeUtil;
import com.selmetix.friend.widget.AlwaysMarqueeTextView;
import com.selmetix.friend.widget.HeaderRecyclerView;
import com.selmetix.friend.widget.PtrClassicRefreshLayout;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the presenter's view (FourthFragView), as the refresh handler for frameLayout and as
 * the click listener for the header and toolbar buttons.
 */
public class FourthFragment extends LazyLoadFragment implements FourthFragView, PtrHandler, View.OnClickListener {

    @BindView(R.id.fragment_list_frame)
    PtrClassicRefreshLayout frameLayout;
    @BindView(R.id.fragment_conversation_srl_view)
    HeaderRecyclerView recyclerView;

    /**
     * Found by findViewById in initView rather than bound with BindView, because it lives in the
     * inflated list header and not in the fragment layout.
     */
    RelativeLayout signLayout;

    protected LinearLayoutManager layoutManager;

    private View view;
    private String TAG = FourthFragment.class.getSimpleName();

    /**
     * The same list instance is handed to the adapter, and getMediaList only clears it and appends
     * to it before notifyDataSetChanged.
     */
    private List<MineVideoEntity.RowsBean> mediaList = new ArrayList<>();

    private Context mContext;
    private IFourthFragPresenter presenter;
    private MineVideoMediaAdapter itemAdapter;
    private View recycleHeader;
    LinearLayout peopleLayout;

    private ImageView firstIv;
    private ImageView headerIv;
    private TextView nameTv;//姓名
    private TextView intoTv;//信息
    private TextView signTv;//签名
    private TextView heightTv;//身高
    private TextView weightTv;//体重
    private TextView locationTv;//家乡
    private AlwaysMarqueeTextView profressionTv;//学校/专业
    private AlwaysMarqueeTextView jobTv;//职业
    private LinearLayout profressionLayout;//学校/专业
    private LinearLayout heightLayout;//身高
    private LinearLayout weightLayout;//体重
    private LinearLayout locationLayout;//家乡
    private LinearLayout jobLayout;//职业

    private ImageView rightTv;

    LinearLayout userInfoLayout;//用户信息
    private LinearLayout imageLayout;
    RoundedImageView imageView;

    private LinearLayout settingLayout;
    /**
     * Page number sent to the presenter; every path here sets it to 1 before asking.
     */
    private int currentPage = 1;

    private LinearLayout editLayout;

    @Override
    protected void injectPresenter() {

    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        this.view = view;
        // Registered here and unregistered in onDestroy; EventBus refuses a second registration of
        // the same subscriber, so the two calls must stay paired.
        EventBus.getDefault().register(this);
        ButterKnife.bind(this, this.view);
        mContext = getActivity();

        initStatusBar(this.view, mContext);

        presenter = new FourthFragPresenter(this, mContext);
        // Passing true marks this as a first load, so the answer replaces mediaList rather than
        // appending to it.
        presenter.getMediaList(currentPage, true);


        // The header is added to the HeaderRecyclerView, so it scrolls together with the media
        // rows.
        recycleHeader = LayoutInflater.from(mContext).inflate(R.layout.fragment_forth_header_view, null);
        recyclerView.addHeaderView(recycleHeader);

        imageLayout = recycleHeader.findViewById(R.id.image_layout);
        // Screen width minus a 50dp margin; for example, if 50dp converts to 150px on a
        // 1080px-wide screen, the image layout gets 930px.
        int width = CommonUtil.getScreenWidth(mContext) - CommonUtil.dip2px(mContext, 50);
        CommonUtil.setLinearLayoutParams(imageLayout, width, 0);

        imageView = recycleHeader.findViewById(R.id.image_view);
        nameTv = recycleHeader.findViewById(R.id.name_tv);
        intoTv = recycleHeader.findViewById(R.id.info_tv);
        headerIv = recycleHeader.findViewById(R.id.header_iv);
        firstIv = recycleHeader.findViewById(R.id.first_iv);
        rightTv = recycleHeader.findViewById(R.id.right_iv);
        editLayout = recycleHeader.findViewById(R.id.edit_layout);
        signTv = recycleHeader.findViewById(R.id.sign_tv);
        heightLayout = recycleHeader.findViewById(R.id.height_layout);
        heightTv = recycleHeader.findViewById(R.id.height_tv);
        weightLayout = recycleHeader.findViewById(R.id.weight_layout);
        weightTv = recycleHeader.findViewById(R.id.weight_tv);
        locationLayout = recycleHeader.findViewById(R.id.location_layout);
        locationTv = recycleHeader.findViewById(R.id.location_tv);
        profressionLayout = recycleHeader.findViewById(R.id.profression_layout);
        profressionTv = recycleHeader.findViewById(R.id.profression_tv);
        jobLayout = recycleHeader.findViewById(R.id.job_layout);
        jobTv = recycleHeader.findViewById(R.id.job_tv);


        userInfoLayout = recycleHeader.findViewById(R.id.user_info);

        peopleLayout = recycleHeader.findViewById(R.id.people_title);
        // settingLayout and invite_layout come from the fragment's own view, not from the header.
        settingLayout = view.findViewById(R.id.setting_main);

        signLayout = recycleHeader.findViewById(R.id.sign_layout);

        // edit_layout and user_info both lead to openEdit, as onClick shows.
        editLayout.setOnClickListener(this);
        userInfoLayout.setOnClickListener(this);
        settingLayout.setOnClickListener(this);
        peopleLayout.setOnClickListener(this);
        view.findViewById(R.id.invite_layout).setOnClickListener(this);

        layoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);

        itemAdapter = new MineVideoMediaAdapter(getActivity(), mediaList);

        recyclerView.setAdapter(itemAdapter);

        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Orientation 1 is vertical and 0 is horizontal, so dividers are drawn in both directions.
        recyclerView.addItemDecoration(new DividerItemDecoration(mContext, 1));
        recyclerView.addItemDecoration(new DividerItemDecoration(mContext, 0));
        frameLayout.setPtrHandler(this);
        frameLayout.setLastUpdateTimeRelateObject(this);

        // Fills the header at once from the stored user, without waiting for a network answer.
        initUser();
    }


    /**
     * Does nothing until initView has created the presenter; otherwise fetches the user, whose
     * answer flows through getUserInfo and getUserInformation into initUser, and reloads page 1.
     */
    public void refreshInfo() {
        if (presenter != null) {
            presenter.getUserInfo();
            currentPage = 1;
            presenter.getMediaList(currentPage, true);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        presenter.cancelDisposable();
    }

    /**
     * Runs on the main thread and reloads page 1 in place of the list; unlike onRefreshBegin it
     * leaves the adapter's no-more flag as it is.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DeleteRefreshEvent event) {
        currentPage = 1;
        presenter.getMediaList(currentPage, true);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected int attachLayoutId() {
        return R.layout.fragment_fourth;
    }

    public void scrollTop() {
        recyclerView.smoothScrollToPosition(0);
    }


    /**
     * Thirteen entries whose first and last are the same; initUser uses getAstro() as the index
     * directly, so the values it can take are 0 to 12.
     */
    private String[] stars = new String[]{"摩羯", "水瓶", "双鱼", "白羊", "金牛", "双子", "巨蟹", "狮子", "处女", "天秤", "天蝎", "射手", "摩羯"};

    /**
     * 显示当前用户的资料
     */
    private void initUser() {
        // With no stored user the header keeps whatever it already shows.
        UserInformation usersBean = UserInfoShared.getUserInfo(mContext);
        if (usersBean == null)
            return;

        // Gender 1 and any value other than 2 use the man default image; only 2 uses the woman
        // default.
        if (usersBean.getGender() == 1) {
            GlideUtils.showGlideUrlImage(getActivity(), usersBean.getAvatar(), R.mipmap.man_default, imageView);
        } else if (usersBean.getGender() == 2) {
            GlideUtils.showGlideUrlImage(getActivity(), usersBean.getAvatar(), R.mipmap.woman_default, imageView);
        } else {
            GlideUtils.showGlideUrlImage(getActivity(), usersBean.getAvatar(), R.mipmap.man_default, imageView);
        }
        // Every badge string is checked for both phrases, so one badge can set both icons; icons
        // are only set here, never reset.
        if (usersBean.getExtra() != null && usersBean.getExtra().getBadge() != null && usersBean.getExtra().getBadge().size() > 0) {
            for (int i = 0; i < usersBean.getExtra().getBadge().size(); i++) {
                String userInformation = usersBean.getExtra().getBadge().get(i);
                LogUtils.d(TAG, "initUser userInformation" + userInformation);
                if (userInformation.contains("首发限定")) {
                    firstIv.setImageResource(R.mipmap.first_logo_icon);
                }
                if (userInformation.contains("头部达人")) {
                    headerIv.setImageResource(R.mipmap.head_logo_icon);
                }
            }
        }
        nameTv.setText(usersBean.getNickname());//姓名


        // age stays empty when there is no birthday; otherwise the number from AgeUtil is turned
        // into text by the string concatenation.
        String age = "";
        String star = "";
        if (!TextUtil.isEmpty(usersBean.getBirthday())) {
            age = age + AgeUtil.getAge(usersBean.getBirthday());
        }

        if (usersBean != null && usersBean.getExtra() != null) {
            star = stars[usersBean.getExtra().getAstro()];
        }

        // Written before the extra check, so a user with no extra still shows age with an empty
        // star part.
        intoTv.setText(age + " " + star + " ");//信息
        // Every field below comes from extra; with no extra, the signature, height, weight, home,
        // school and job rows keep their current visibility.
        if (usersBean.getExtra() == null)
            return;
        String sign = usersBean.getExtra().getSignature();
        if (!TextUtil.isEmpty(sign)) {
            signTv.setText(sign);
            signLayout.setVisibility(View.VISIBLE);
        } else
            signLayout.setVisibility(View.GONE);

        // The address is split on "-": "Guangdong-Shenzhen" gives two parts and shows "Shenzhen";
        // "Beijing" gives one part and shows it; "-" alone gives an empty array and falls to the
        // last branch.
        if (!TextUtil.isEmpty(usersBean.getExtra().getAddress())) {
            String address = usersBean.getExtra().getAddress();
            if (!TextUtil.isEmpty(address)) {
                String addr[] = address.split("-");
                if (!TextUtil.isEmpty(address) && addr.length > 1) {
                    intoTv.setText(age + " " + star + " " + addr[1]);
                } else if (!TextUtil.isEmpty(address) && addr.length == 1) {
                    intoTv.setText(age + " " + star + " " + addr[0]);
                } else
                    intoTv.setText(age + " " + star + " ");
            }
        } else
            intoTv.setText(age + " " + star + " ");

        // Zero counts as unset, so the row is hidden; any other value is shown as plain digits.
        if (usersBean.getExtra().getHeight() != 0) {
            heightTv.setText(usersBean.getExtra().getHeight() + "");//身高
            heightLayout.setVisibility(View.VISIBLE);
        } else
            heightLayout.setVisibility(View.GONE);
        if (usersBean.getExtra().getWeight() != 0) {
            weightTv.setText(usersBean.getExtra().getWeight() + "");//体重
            weightLayout.setVisibility(View.VISIBLE);
        } else
            weightLayout.setVisibility(View.GONE);
        // Same split as the address: "Sichuan-Chengdu" shows "家乡 · Chengdu", while a home with no
        // "-" is shown whole.
        if (!TextUtil.isEmpty(usersBean.getExtra().getHome())) {
            String addr[] = usersBean.getExtra().getHome().split("-");
            if (addr.length >= 2)
                locationTv.setText("家乡 · " + addr[1]);//家乡
            else
                locationTv.setText("家乡 · " + addr[0]);//家乡
            locationLayout.setVisibility(View.VISIBLE);
        } else
            locationLayout.setVisibility(View.GONE);
        // School and major are joined with " · ": school "A" and major "B" give "A · B", major
        // alone gives "B", and neither hides the row.
        String school = "";
        if (!TextUtil.isEmpty(usersBean.getExtra().getSchool()))
            school = usersBean.getExtra().getSchool();
        if (!TextUtil.isEmpty(usersBean.getExtra().getMajor())) {
            if (!TextUtil.isEmpty(school))
                school = school + " · " + usersBean.getExtra().getMajor();
            else
                school = usersBean.getExtra().getMajor();
        }
        if (!TextUtil.isEmpty(school)) {
            profressionTv.setText(school);//毕业学校/专业
            profressionLayout.setVisibility(View.VISIBLE);
        } else
            profressionLayout.setVisibility(View.GONE);
        if (!TextUtil.isEmpty(usersBean.getExtra().getOccupation())) {
            jobTv.setText(usersBean.getExtra().getOccupation());//职位
            jobLayout.setVisibility(View.VISIBLE);
        } else
            jobLayout.setVisibility(View.GONE);

    }


    @Override
    public void getPersonMediaList(PersonMediaEntity personMediaEntity, Boolean isLoadFirst) {

    }

    @Override
    public void getMediaList(MineVideoEntity mineVideoEntity, Boolean isLoadFirst) {
        // Stops the refresh animation when this answer comes from a pull.
        if (frameLayout.isRefreshing()) {
            frameLayout.refreshComplete();
        }
        // Counts only the rows of this page, not the whole of mediaList.
        int totalCount = mineVideoEntity.getRows().size();
        if (isLoadFirst) {
            mediaList.clear();
            mediaList.addAll(mineVideoEntity.getRows());
        } else {
            mediaList.addAll(mineVideoEntity.getRows());
        }
        //加载完毕，到达了最后一页
        if (totalCount < Configs.pageLimit) {
            itemAdapter.setNoMore(true);
        }
        itemAdapter.setLoading(false);
        LogUtils.d(TAG, "getMediaList " + mediaList.size());
        itemAdapter.notifyDataSetChanged();

    }

    @Override
    public void getUserInfo(UserInfo info) {
        // Second request, using the id from the first answer to fetch the full user information.
        this.presenter.getUserInformation(info.get_id());
    }

    @Override
    public void getUserInformation(UserInformation information) {
        // Saved first because initUser reads the user back from UserInfoShared, not from this
        // argument.
        UserInfoShared.saveUserInfo(mContext, information);
        initUser();
    }

    @Override
    protected void initData() throws NullPointerException {

    }

    @Override
    public void onLazyLoad() {

    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Lets the pull start only when the list content cannot scroll further up.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // Clears the no-more flag so that a fresh first page can be judged as the last page again.
        itemAdapter.setNoMore(false);
        currentPage = 1;
        presenter.getMediaList(currentPage, true);
    }

    @Override
    public void onClick(View view) {
        // Ids not listed here are ignored.
        switch (view.getId()) {
            case R.id.edit_layout:
            case R.id.user_info:
                openEdit();
                break;
            case R.id.setting_main:
                openSetting();
                break;
            case R.id.people_title:
                showPeopleTitle();
                break;
            case R.id.invite_layout:
                inviteLayout();
                break;
        }
    }

    private void showPeopleTitle() {
        Intent intent = new Intent();
        intent.setClass(mContext, SettingHonorActivity.class);
        // Started through the host activity, so the result reaches the activity's onActivityResult
        // and not this fragment's; the edit and settings screens use the same request code.
        getActivity().startActivityForResult(intent, 1466);
    }

    private void inviteLayout() {
        Intent intent = new Intent();
        intent.setClass(mContext, SettingInviteActivity.class);
        // Started from the fragment with no result expected, unlike the other three screens.
        startActivity(intent);
    }

    private void openEdit() {
        Intent intent = new Intent();
        intent.setClass(mContext, SettingMineActivity.class);
        getActivity().startActivityForResult(intent, 1466);
    }

    private void openSetting() {
        Intent intent = new Intent();
        intent.setClass(mContext, SettingMainActivity.class);
        getActivity().startActivityForResult(intent, 1466);
    }
}
