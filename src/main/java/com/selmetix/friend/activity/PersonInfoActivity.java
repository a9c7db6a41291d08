/*
 * Shows another user's profile as a header row above a list of that user's media, and a
 * pull-to-refresh reloads the list. onCreate reads the user id from the intent and asks the
 * presenter for the profile and the first media page. It then builds the header and the list. The
 * presenter answers through the FourthFragView callbacks: getUserInformation hands the profile to
 * initUser, which fills the header views, and getPersonMediaList replaces or extends mediaList,
 * the same list object the adapter holds. onRefreshBegin resets paging and asks for page one again
 * with the refresh flag set.
 */
package com.selmetix.friend.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.belrovio.base.Configs;
import cn.belrovio.leancloud.utils.ChatInfoUtils;
import cn.belrovio.okhttp.CommonUtil;
import cn.belrovio.okhttp.UserInfo;
import cn.belrovio.okhttp.UserInformation;
import cn.belrovio.okhttp.glide.GlideUtils;
import cn.belrovio.utils.TextUtil;
import cn.belrovio.widget.utils.LogUtils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.selmetix.friend.R;
import com.selmetix.friend.adapter.PersonMediaAdapter;
import com.selmetix.friend.base.BaseActivity;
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

/**
 * 对方用户信息
 */
public class PersonInfoActivity extends BaseActivity implements FourthFragView, PtrHandler {

    /**
     * Pull-to-refresh container. This activity is its PtrHandler, so a pull calls
     * checkCanDoRefresh and then onRefreshBegin.
     */
    @BindView(R.id.fragment_list_frame)
    PtrClassicRefreshLayout frameLayout;
    /**
     * List that carries recycleHeader as a header row above the media items.
     */
    @BindView(R.id.fragment_conversation_srl_view)
    HeaderRecyclerView recyclerView;
    /**
     * Adapter over mediaList. It holds that same list object, so changes to mediaList appear after
     * notifyDataSetChanged.
     */
    private PersonMediaAdapter itemAdapter;
    private Context mContext;
    protected LinearLayoutManager layoutManager;

    /**
     * Header row inflated in onCreate. Every profile view below is found inside it rather than in
     * the activity layout; only the two bound fields come from the activity layout.
     */
    private View recycleHeader;
    RoundedImageView imageView;
    private TextView nameTv;
    private TextView intoTv;
    private ImageView headerIv;
    private ImageView firstIv;
    private ImageView rightTv;

    private LinearLayout editLayout;
    TextView aboutTv;
    //签名
    private RelativeLayout signLayout;
    private TextView signTv;

    private LinearLayout heightLayout;
    private TextView heightTv;
    private LinearLayout weightLayout;
    private TextView weightTv;
    private LinearLayout locationLayout;
    private TextView locationTv;
    private LinearLayout profressionLayout;
    private AlwaysMarqueeTextView profressionTv;
    private LinearLayout jobLayout;
    private AlwaysMarqueeTextView jobTv;

    private String TAG = PersonInfoActivity.class.getSimpleName();
    /**
     * Rows the list shows. A refresh result clears them first; any other result is appended.
     */
    private List<PersonMediaEntity.RowsBean> mediaList = new ArrayList<>();
    private IFourthFragPresenter presenter;
    /**
     * Page number sent to the presenter. Both onCreate and onRefreshBegin use 1.
     */
    private int currentPage = 1;
    LinearLayout peopleLayout;
    TextView videoTitleTv;
    LinearLayout userInfoLayout;
    private LinearLayout imageLayout;
    private String userId;
    /**
     * Sign names indexed directly by the profile's astro value, so each value from 0 to 12 maps to
     * a name. Index 0 and index 12 hold the same name.
     */
    private String[] stars  ={"摩羯","水瓶","双鱼","白羊","金牛","双子","巨蟹","狮子","处女","天秤","天蝎","射手","摩羯"};
    private Boolean anonymous = false;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info_layout);
        ButterKnife.bind(this);
        initBackBtn();
        initStatusBar(this);
        setImmersiveStatusBarWhite();
        mContext = this;
        // The presenter gets this activity as its view, so its results come back through the
        // callback methods below.
        presenter = new FourthFragPresenter(this, mContext);

        if (getIntent() != null) {
            userId = getIntent().getStringExtra("UserId");
            anonymous = getIntent().getBooleanExtra("anonymous",false);
            // Both requests use the same userId. The media request asks for page one with the
            // refresh flag, so its result replaces the list rather than appending to it.
            presenter.getUserInformation(userId);
            presenter.getPersonMediaList(userId,currentPage,true);
            LogUtils.d(TAG, "initUser userInformation userId"+userId);
        }

        // Inflated with no parent because the HeaderRecyclerView attaches it as its header in the
        // next step.
        recycleHeader = LayoutInflater.from(mContext).inflate(R.layout.activity_person_header_view, null);

        recyclerView.addHeaderView(recycleHeader);

        aboutTv = (TextView) recycleHeader.findViewById(R.id.about_tv);
        videoTitleTv  = recycleHeader.findViewById(R.id.video_title_tv);
        imageLayout = recycleHeader.findViewById(R.id.image_layout);
        //根据设备宽度计算高度
        int iconWidth = CommonUtil.getScreenWidth(mContext) - CommonUtil.dip2px(mContext, 50.0F);
        CommonUtil.setLinearLayoutParams(imageLayout, iconWidth, 0);
        imageView = (RoundedImageView) recycleHeader.findViewById(R.id.image_view);
        nameTv = (TextView) recycleHeader.findViewById(R.id.name_tv);
        intoTv = (TextView) recycleHeader.findViewById(R.id.info_tv);
        headerIv = (ImageView) recycleHeader.findViewById(R.id.header_iv);
        firstIv = (ImageView) recycleHeader.findViewById(R.id.first_iv);
        rightTv = (ImageView) recycleHeader.findViewById(R.id.right_iv);
        editLayout = (LinearLayout) recycleHeader.findViewById(R.id.edit_layout);

        signTv = (TextView) recycleHeader.findViewById(R.id.sign_tv);
        heightLayout = (LinearLayout) recycleHeader.findViewById(R.id.height_layout);
        heightTv = (TextView) recycleHeader.findViewById(R.id.height_tv);
        weightLayout = (LinearLayout) recycleHeader.findViewById(R.id.weight_layout);
        weightTv = (TextView) recycleHeader.findViewById(R.id.weight_tv);
        locationLayout = (LinearLayout) recycleHeader.findViewById(R.id.location_layout);
        locationTv = (TextView) recycleHeader.findViewById(R.id.location_tv);
        profressionLayout = (LinearLayout) recycleHeader.findViewById(R.id.profression_layout);
        profressionTv = (AlwaysMarqueeTextView) recycleHeader.findViewById(R.id.profression_tv);
        jobLayout = (LinearLayout) recycleHeader.findViewById(R.id.job_layout);
        jobTv = (AlwaysMarqueeTextView) recycleHeader.findViewById(R.id.job_tv);
        userInfoLayout = (LinearLayout) recycleHeader.findViewById(R.id.user_info);
        peopleLayout = (LinearLayout) recycleHeader.findViewById(R.id.people_title);

        //签名布局
        signLayout = (RelativeLayout) recycleHeader.findViewById(R.id.sign_layout);

        recyclerView.setItemAnimator(new DefaultItemAnimator());
        layoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);

        itemAdapter = new PersonMediaAdapter(this, mediaList);
        recyclerView.setAdapter(itemAdapter);
        //设置分割线
        recyclerView.addItemDecoration(new DividerItemDecoration(mContext,DividerItemDecoration.VERTICAL));
        frameLayout.setPtrHandler(this);
        // Keys the refresh header's last-update time to this activity.
        frameLayout.setLastUpdateTimeRelateObject(this);
        frameLayout.setPullToRefresh( false);
    }

    /**
     * 初始化用户信息
     */
    private void initUser(UserInformation information) {
        //显示用户头像
        if (!TextUtil.isEmpty(information.getAvatar())) {
            // With an avatar URL, gender picks the placeholder image and the about and video
            // titles. A gender of 1 gives the male default and his titles, and 2 gives the female
            // default and her titles. Any other value gives the male default and leaves both
            // titles as the layout sets them.
            if (information.getGender() == 1) {//boy 1，girl 2
                GlideUtils.showGlideUrlImage(this, information.getAvatar(), R.mipmap.man_default, imageView);
                aboutTv.setText("关于他");
                videoTitleTv.setText("他的首页视频");
            } else if (information.getGender() == 2) {
                GlideUtils.showGlideUrlImage(this, information.getAvatar(), R.mipmap.woman_default, imageView);
                aboutTv.setText("关于她");
                videoTitleTv.setText("她的首页视频");
            } else {
                GlideUtils.showGlideUrlImage(this, information.getAvatar(), R.mipmap.man_default, imageView);
            }
        } else {
            // Without an avatar, ChatInfoUtils.reverseAvatar is loaded instead, and only the two
            // titles still follow gender.
            GlideUtils.showGlideUrlImage(this, ChatInfoUtils.reverseAvatar, R.mipmap.man_default, imageView);
            if (information.getGender() == 1) {
                aboutTv.setText("关于他");
                videoTitleTv.setText("他的首页视频");
            } else if (information.getGender() == 2) {
                aboutTv.setText("关于她");
                videoTitleTv.setText("她的首页视频");
            }
        }

        // Badges are read only when extra and its badge list exist and the list is non-empty. Each
        // entry is compared, ignoring case, with the two badge labels, and a match shows the
        // matching icon. Icons are never hidden here, so one shown by an earlier call stays
        // visible.
        if (information.getExtra() != null && information.getExtra().getBadge()!= null && information.getExtra().getBadge().size() > 0){
            for (int i = 0; i < information.getExtra().getBadge().size(); i++) {
                if (information.getExtra().getBadge().get(i).equalsIgnoreCase("首发限定")){
                    firstIv.setVisibility(View.VISIBLE
                    );
                }

                if (information.getExtra().getBadge().get(i).equalsIgnoreCase("头部达人")){
                    headerIv.setVisibility(View.VISIBLE
                    );
                }
            }
        }
        LogUtils.d(TAG, "initUser userInformation"+information.toString());
        nameTv.setText(information.getNickname());

        // The age text is empty when the birthday is empty. Otherwise it is whatever
        // AgeUtil.getAge returns, appended to the empty string.
        String age = "";
        if (!TextUtil.isEmpty(information.getBirthday())) {
            age = age + AgeUtil.getAge(information.getBirthday());
        }
        String star = "";
        // The sign is looked up only when extra exists; without extra, star stays empty.
        if (information !=null && information.getExtra()!=null){
            star = stars[information.getExtra().getAstro()];

        }
        // The info line is written first without the hometown, so it is set even when extra is
        // missing and the method returns below. With extra present, the hometown step overwrites
        // it. For example, age "25" with a sign gives "25 <sign> ".
        intoTv.setText(age + " " + star + " ");

        // Everything after this point reads extra. With no extra, the signature, height, weight,
        // hometown, school and job rows keep whatever visibility they already had.
        if (information.getExtra() == null) return;

        String signture = information.getExtra().getSignature();
        if (TextUtil.isEmpty(signture)) {
            signLayout.setVisibility(View.GONE);
        } else {
            signLayout.setVisibility(View.VISIBLE);
            signTv.setText(signture);
        }

        String home = "";
        if (!TextUtil.isEmpty(information.getExtra().getHome())) {
            home = information.getExtra().getHome();
        }
        // The same info line, now ending with the raw hometown string, or with nothing when the
        // hometown is empty.
        intoTv.setText(age + " " + star + " " + home);
        // A height of 0 counts as unset and hides the row; the weight check below follows the same
        // rule.
        if (information.getExtra().getHeight()!= 0) {
            heightTv.setText(information.getExtra().getHeight() + "");
            heightLayout.setVisibility(View.VISIBLE);
        } else {
            heightLayout.setVisibility(View.GONE);
        }

        if (information.getExtra().getWeight() != 0) {
            weightTv.setText(information.getExtra().getWeight() + "");
            weightLayout.setVisibility(View.VISIBLE);
        } else {
            weightLayout.setVisibility(View.GONE);
        }

        if (!TextUtil.isEmpty(information.getExtra().getHome())) {
            String areaStr = information.getExtra().getHome();
            // When there is a dash, only the part after the first dash is shown. "A-B" shows B,
            // "A-B-C" also shows B, and "A" is shown whole.
            String[] areaArray = areaStr.split("-");
            locationTv.setText("家乡 · " + (areaArray.length > 1 ? areaArray[1] : areaStr));
            locationLayout.setVisibility(View.VISIBLE);
        } else {
            locationLayout.setVisibility(View.GONE);
        }

        // School and major are joined with a middle dot when both exist, so school S and major M
        // give "S · M". Either one alone is shown alone, and neither hides the row.
        String profression = "";
        if (!TextUtil.isEmpty(information.getExtra().getSchool())) {
            profression = information.getExtra().getSchool();
        }

        if (!TextUtil.isEmpty(information.getExtra().getMajor())) {
            if (!TextUtil.isEmpty(profression))
                profression = profression + " · " + information.getExtra().getMajor();
            else
                profression = information.getExtra().getMajor();
        }

        if (!TextUtil.isEmpty(profression)) {
            profressionTv.setText(profression);
            profressionLayout.setVisibility(View.VISIBLE);
        } else {
            profressionLayout.setVisibility(View.GONE);
        }

        // The job row is shown only for a non-empty occupation and is hidden otherwise.
        if (!TextUtil.isEmpty(information.getExtra().getOccupation())) {
            jobTv.setText(information.getExtra().getOccupation());
            jobLayout.setVisibility(View.VISIBLE);
        } else {
            jobLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void getMediaList(MineVideoEntity entity, Boolean isRefresh) {

    }

    /**
     * Profile callback from the presenter; the whole header is filled from this data through
     * initUser.
     */
    @Override
    public void getUserInformation(UserInformation data) {
        initUser(data);
    }

    @Override
    public void getUserInfo(UserInfo data) {

    }

    @Override
    public void getPersonMediaList(PersonMediaEntity entity, Boolean isRefresh) {
        // The pull animation ends first, whatever the result, so the spinner stops even when the
        // page is empty.
        if (frameLayout.isRefreshing()) {
            frameLayout.refreshComplete();
        }
        int nums = entity.getRows().size();
        // An empty page that would be appended changes nothing. It returns before the adapter's
        // loading and no-more flags are touched. An empty refresh still clears the list.
        if (nums == 0 && !isRefresh) return;

        if (isRefresh) {
            mediaList.clear();
            mediaList.addAll(entity.getRows());
        } else {

            mediaList.addAll(entity.getRows());
        }

        // A page shorter than Configs.pageLimit is taken as the last one. If the limit were 10, a
        // page of 7 rows would set no-more; a full page leaves the flag as it is.
        if (nums < Configs.pageLimit) {
            itemAdapter.setNoMore(true);
        }
        // Loading is cleared on every result that is not skipped above.
        itemAdapter.setLoading(false);
        LogUtils.d(TAG, "getMediaList " + mediaList.size());
        itemAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Uses the library's default test, which allows a pull only when the list cannot scroll
        // further up.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // No-more is cleared before reloading so paging can start over. Page one is requested with
        // the refresh flag, so the result replaces mediaList.
        itemAdapter.setNoMore(false);
        currentPage = 1;
        presenter.getPersonMediaList(userId, currentPage, true);
    }
}
