/*
 * Hosts a two-page home screen: a custom view pager showing a left and a right list fragment, each
 * playing video, with a tab header whose labels, underline views and count badges follow the
 * selected page. initView binds the views, builds the pager, selects the right page and asks a
 * presenter for a waiting list and a media list, whose answers come back through getWaiting and
 * getMediaList. The static MainTabUtils.firstIndex records the chosen page (0 left, 1 right) and
 * MainTabUtils.currentIndex decides whether onResume restarts video, so each page switch pauses
 * the old page's video before resuming the new one. The left tab, search and camera entries run
 * only after the RealNameUtils check passes.
 */
package com.selmetix.friend.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.belrovio.okhttp.CommonUtil;
import cn.belrovio.utils.MainTabUtils;
import cn.belrovio.widget.CustomViewPager;
import cn.belrovio.widget.utils.LogUtils;

import com.selmetix.friend.R;
import com.selmetix.friend.activity.MainActivity;
import com.selmetix.friend.activity.SearchActivity;
import com.selmetix.friend.activity.TakePhotoActivity;
import com.selmetix.friend.base.ImApp;
import com.selmetix.friend.base.LazyLoadFragment;
import com.selmetix.friend.fragment.main.LeftFragments;
import com.selmetix.friend.fragment.main.RightFragments;
import com.selmetix.friend.presenter.contract.IMainFragPresenter;
import com.selmetix.friend.presenter.implement.MainFragPresenter;
import com.selmetix.friend.presenter.model.MineVideoEntity;
import com.selmetix.friend.presenter.model.SecondChatEntity;
import com.selmetix.friend.presenter.view.MainFragView;
import com.selmetix.friend.utils.RealNameUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MainFragment extends LazyLoadFragment implements MainFragView{
    @BindView(R.id.search_iv)
    ImageView searchIv;
    @BindView(R.id.picture_iv)
    ImageView pictureIv;
    @BindView(R.id.customPager)
    CustomViewPager viewPager;
    @BindView(R.id.left_tv)
    TextView leftTv;
    @BindView(R.id.right_tv)
    TextView rightTv;
    @BindView(R.id.left_view)
    View leftView;
    @BindView(R.id.right_view)
    View rightView;
    @BindView(R.id.right_count)
    TextView rightCount;
    @BindView(R.id.left_count)
    TextView leftCount;

    public static final int REQUEST_TAKE_PIC = 101;
    private String TAG = MainFragment.class.getSimpleName();
    private View rootView;
    /**
     * Static, so it is shared by every instance and outlives this fragment; getWaiting fills it
     * with user ids mapped to true, and initView clears it before asking the presenter again.
     */
    public static HashMap<String, Boolean> waitingMap = new HashMap<>();
    private ViewPagerAdapter viewPagerAdapter;
    /**
     * Filled in initView in pager order: index 0 is leftFragment and index 1 is rightFragment, and
     * ViewPagerAdapter.getItem reads it by position.
     */
    private List<Fragment> listFragments = new ArrayList<>();
    /**
     * Its length is the page count the adapter reports, so it must match the size of
     * listFragments; a third title without a third fragment would make getItem throw
     * IndexOutOfBoundsException.
     */
    private String[] titles = {"列表1","列表2"};
    private Context mContext;
    /**
     * Created with this instance; the pager, the click handler, onResume and pauseAll all act on
     * these same two objects.
     */
    private LeftFragments leftFragment = new LeftFragments();
    private RightFragments rightFragment = new RightFragments();
    private Uri mTakePictureUri;
    private Boolean firstRun = true;
    private IMainFragPresenter presenter;

    @Override
    protected int attachLayoutId() {
        return R.layout.fragment_main;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView(View contentView, Bundle savedInstanceState) {
        rootView = contentView;
        mContext = getContext();
        // The annotated fields are null until this bind, so no view may be touched before this
        // line.
        ButterKnife.bind(this, rootView);
        initStatusBar(rootView,mContext);
        listFragments.add(leftFragment);
        listFragments.add(rightFragment);
        // Cleared before getWaiting runs so ids from an earlier view of the fragment don't linger
        // in the shared static map.
        waitingMap.clear();
        // The child fragment manager is used because the pages are nested inside this fragment.
        viewPagerAdapter = new ViewPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(viewPagerAdapter);
        // Each view creation defaults to the right page; openRight then makes the pager and header
        // match that index.
        MainTabUtils.firstIndex = 1;
        openRight();
        if(firstRun){
            firstRun = false;
        }
        // The presenter is created only here, which is why refreshVideoSize checks it for null.
        presenter = new MainFragPresenter(this,mContext);
        presenter.getWaiting();
        presenter.getMediaList(1,false);
    }

    @Override
    protected void injectPresenter() {

    }

    @Override
    public void onLazyLoad() {

    }

    /**
     * Shows the left badge capped at two digits, e.g. 150 displays "99" and 7 displays "7"; a
     * count of zero or below leaves the badge as it was, since hiding is done by hideLeftCount.
     */
    public void setLeftCount(int count){
        if(count>0){
            leftCount.setVisibility(View.VISIBLE);
            if(count >99){
                count = 99;
            }
            leftCount.setText(""+count);
        }
    }

    public void setLeftRemove() {
        leftFragment.removePosition();
    }
    public void setRightRemove() {
        rightFragment.removePosition();
    }

    public void hideLeftCount(){
        leftCount.setVisibility(View.INVISIBLE);
    }
    public void hideRightCount(){
        rightCount.setVisibility(View.INVISIBLE);
    }

    /**
     * Same rule as setLeftCount for the right badge: capped at 99, and no change for counts under
     * 1.
     */
    public void setRightCount(int count){
        if(count>0){
            rightCount.setVisibility(View.VISIBLE);
            if(count >99){
                count = 99;
            }
            rightCount.setText(""+count);
        }
    }

    @Override
    public void initStatusBar(View view, Context mContext) {
        // Places the header below the system status bar by giving it a top margin equal to the
        // status bar height; the cast requires the bar's parent to be a FrameLayout and throws
        // ClassCastException otherwise.
        LinearLayout statusBar = view.findViewById(R.id.status_bar);
        FrameLayout.LayoutParams statusBarLayoutParams = (FrameLayout.LayoutParams) statusBar.getLayoutParams();
        statusBarLayoutParams.setMargins(0, CommonUtil.getStatusBarHeight(mContext), 0, 0);
        statusBar.setLayoutParams(statusBarLayoutParams);
    }

    /**
     * Pauses both pages whichever one is showing; onPause, search and camera call it before
     * another screen takes over.
     */
    public void pauseAll(){
        leftFragment.VideoPause();
        rightFragment.VideoPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.d(TAG,"MainFragment onResume onPause" + MainTabUtils.firstIndex);
        // Video restarts only while currentIndex is 0. For example, with firstIndex 1 the left
        // video is paused, the pager moves to page 1 and the right video resumes; any other
        // firstIndex changes nothing.
        if(MainTabUtils.currentIndex == 0){
            if(MainTabUtils.firstIndex == 0){
                rightFragment.VideoPause();
                openLeft();
                leftFragment.VideoResume();
            }else if(MainTabUtils.firstIndex == 1){
                leftFragment.VideoPause();
                openRight();
                rightFragment.VideoResume();
            }
        }
    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(isVisibleToUser){
            LogUtils.d(TAG,"MainFragment onResume onPause" + isVisibleToUser);
        }else{
            LogUtils.d(TAG,"MainFragment onResume onPause xxx " + isVisibleToUser);
        }
    }
    @Override
    public void onPause() {
        super.onPause();
        LogUtils.d(TAG,"MainFragment onResume onPause" + MainTabUtils.firstIndex);
        // Both pages are paused here, so onResume has to choose the single page to restart.
        pauseAll();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Hands cleanup to the presenter built in initView when the fragment is destroyed.
        presenter.cancelDisposable();
    }

    /**
     * Resumes only the page recorded in firstIndex; a value other than 0 or 1 resumes nothing.
     */
    public void playVideo(){
        if(MainTabUtils.firstIndex == 0){
            leftFragment.VideoResume();
        }else if(MainTabUtils.firstIndex == 1){
            rightFragment.VideoResume();
        }
    }

    /**
     * An inner class, so it reads listFragments and titles straight from the enclosing fragment.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {

        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return listFragments.get(position);
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }

    @Override
    public void getWaiting(List<SecondChatEntity> chatEntityList) {
        for(SecondChatEntity entity:chatEntityList){
            waitingMap.put(entity.getUser().get_id(),true);
        }
    }

    /**
     * Requests the media list again so the left page's empty text is refreshed through
     * getMediaList; nothing happens before initView has created the presenter.
     */
    public void refreshVideoSize(){
        if(presenter != null){
            presenter.getMediaList(1,false);
        }
    }

    @Override
    public void getMediaList(MineVideoEntity mediaEntity, Boolean isMine) {
        int count = mediaEntity.getRows().size();
        leftFragment.setEmptyTv(count);
    }

    @OnClick({R.id.search_iv, R.id.picture_iv,R.id.left_layout,R.id.right_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.search_iv:
                openSearch();
                break;
            case R.id.picture_iv:
                openCamera();
                break;
            case R.id.left_layout:
                if(RealNameUtils.getRealName(mContext)){
                    rightFragment.VideoPause();
                    openLeft();
                    leftFragment.VideoResume();
                    MainTabUtils.firstIndex = 0;
                    hideLeftCount();
                }
                break;
            case R.id.right_layout:
                leftFragment.VideoPause();
                openRight();
                rightFragment.VideoResume();
                MainTabUtils.firstIndex = 1;
                hideRightCount();
                break;
            default:
                break;
        }
    }

    /**
     * Selects page 0 and styles the header: the chosen label and underline turn white, the other
     * ones white99, and only the chosen underline stays visible; openRight mirrors this for page
     * 1.
     */
    private void openLeft(){
        viewPager.setCurrentItem(0);
        leftTv.setTextColor(mContext.getResources().getColor(R.color.white));
        leftView.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        rightTv.setTextColor(mContext.getResources().getColor(R.color.white99));
        rightView.setBackgroundColor(mContext.getResources().getColor(R.color.white99));
        rightView.setVisibility(View.INVISIBLE);
        leftView.setVisibility(View.VISIBLE);
    }
    private void openRight(){
        viewPager.setCurrentItem(1);
        rightTv.setTextColor(mContext.getResources().getColor(R.color.white));
        rightView.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        leftTv.setTextColor(mContext.getResources().getColor(R.color.white99));
        leftView.setBackgroundColor(mContext.getResources().getColor(R.color.white99));
        leftView.setVisibility(View.INVISIBLE);
        rightView.setVisibility(View.VISIBLE);
    }

    /**
     * Both pages are paused before SearchActivity starts so no video keeps playing behind it.
     */
    private void openSearch(){
        if(RealNameUtils.getRealName(mContext)){
            pauseAll();
            Intent intent = new Intent();
            intent.setClass(mContext,SearchActivity.class);
            startActivity(intent);
        }
    }

    private void openCamera(){
        if(RealNameUtils.getRealName(mContext)){
            // Set only once the camera opens, so the home video resumes after a failed check.
            MainTabUtils.currentIndex = -1;
            pauseAll();
            // Without camera permission, the request goes to the host activity, which must be a
            // MainActivity for the cast; with permission, takePicture runs straight away.
            if(ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA)!= PackageManager.PERMISSION_GRANTED){
                ((MainActivity)getActivity()).initPermission(ImApp.cameraPermission, "需要以下权限", "允许手机使用相机权限", 1111);
            }else{
                takePicture();
            }
        }
    }

    /**
     * Starts TakePhotoActivity for a result under request code 1498, so result handling has to
     * match that code; the extras type and takingType go along with the intent.
     */
    public void takePicture(){
        Intent intent = new Intent();
        intent.setClass(mContext, TakePhotoActivity.class);
        intent.putExtra("type", 0);
        intent.putExtra("takingType", 3);
        startActivityForResult(intent, 1498);
    }
}
