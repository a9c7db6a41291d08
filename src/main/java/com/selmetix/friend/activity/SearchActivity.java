/*
 * Runs the search screen. Typing a keyword, or tapping a hot, gender, related or history entry,
 * ends in goSearch(String). That method resets paging, asks the presenter for topic, video and
 * related-media results, and records the keyword in a history of at most three entries. The
 * presenter answers through the SearchView callbacks, which refill the lists behind the header
 * grids, the hot list and the result adapter. Video rows build up across responses and are
 * regrouped into four-row SearchResult pages for display. Pull-to-refresh and scroll-to-end repeat
 * the video request with the page counter. A like button and a camera button finish the screen: a
 * recorded video goes to PhotoDetailActivity, and this screen closes when that activity returns
 * OK.
 */
package com.selmetix.friend.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.belrovio.base.Configs;
import cn.belrovio.leancloud.utils.SoftKeyboardStateHelper;
import cn.belrovio.okhttp.CommonUtil;
import cn.belrovio.okhttp.LoginShared;
import cn.belrovio.okhttp.UserShared;
import cn.belrovio.utils.TextUtil;
import cn.belrovio.utils.crop.FileUtils;
import cn.belrovio.widget.ListViewUitls;
import cn.belrovio.widget.PropsGridView;
import cn.belrovio.widget.edittext.CleanableEditText;
import cn.belrovio.widget.edittext.LengthCallBack;
import cn.belrovio.widget.utils.LogUtils;

import com.selmetix.friend.R;
import com.selmetix.friend.adapter.HistoryAdapter;
import com.selmetix.friend.adapter.HotStringAdapter;
import com.selmetix.friend.adapter.SearchMediaAdapters;
import com.selmetix.friend.adapter.SearchPropsAdapter;
import com.selmetix.friend.base.BaseActivity;
import com.selmetix.friend.base.ImApp;
import com.selmetix.friend.listener.OnAboutListener;
import com.selmetix.friend.listener.OnHotListener;
import com.selmetix.friend.listener.OnStarListener;
import com.selmetix.friend.listener.OnWantListener;
import com.selmetix.friend.listener.RecyclerViewLoadMoreListener;
import com.selmetix.friend.presenter.contract.ISearchPresenter;
import com.selmetix.friend.presenter.implement.SearchPresenter;
import com.selmetix.friend.presenter.model.HotEntity;
import com.selmetix.friend.presenter.model.HotTopicEntity;
import com.selmetix.friend.presenter.model.SearchResult;
import com.selmetix.friend.presenter.model.SearchTopicEntity;
import com.selmetix.friend.presenter.model.SearchVideoMediaEntity;
import com.selmetix.friend.presenter.view.SearchView;
import com.selmetix.friend.utils.ShareSearchUtils;
import com.selmetix.friend.widget.HeaderRecyclerView;
import com.selmetix.friend.widget.PtrClassicRefreshLayout;
import com.selmetix.friend.widget.SearchHistoryPop;
import com.selmetix.friend.widget.listener.OnSelectListener;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class SearchActivity extends BaseActivity implements LengthCallBack, SearchView, OnAboutListener, OnWantListener,
        View.OnClickListener, OnHotListener, OnSelectListener, OnStarListener, PtrHandler, RecyclerViewLoadMoreListener.OnLoadMoreListener {
    private String TAG = SearchActivity.class.getSimpleName();
    /**
     * Request codes that onActivityResult uses to tell the video recorder's result apart from
     * PhotoDetailActivity's result.
     */
    public static final int OPEN_PHOTO_PICTURE = 2515;
    public static final int RECORD_SYSTEM_VIDEO = 1991;
    private ArrayList<String> aboutList = new ArrayList<>();
    private ArrayList<String> wantList = new ArrayList<>();
    /**
     * Every video row received since the last first-page response, in arrival order;
     * resultShowList below holds the same rows grouped four per SearchResult, and only that
     * grouped list is handed to itemAdapter.
     */
    private List<SearchVideoMediaEntity.RowsBean> resultList = new ArrayList<>();
    private List<SearchResult> resultShowList = new ArrayList<>();
    private SearchMediaAdapters itemAdapter;
    private SearchPropsAdapter aboutAdapter;
    private SearchPropsAdapter wantAdapter;
    private LinearLayout wantLayout;
    private LinearLayout aboutLayout;
    private TextView emptyCount;
    private LinearLayout emptyLayout;
    private LinearLayout clickEmptyLayout;
    private TextView footCount;
    private ImageView clickEmptyImage;
    private TextView footTv;
    /**
     * Keyword of the latest search, reused by refresh, load-more and like requests; being static,
     * it is shared by every instance of this class and keeps its value after the activity is gone.
     */
    public static String keyWords;
    @BindView(R.id.search_Et)
    CleanableEditText searchEt;
    /**
     * User gender, with 0 replaced by 1 in onCreate; it picks the label in initData and is sent
     * with gender-topic and like requests.
     */
    private int sex;
    @BindView(R.id.fragment_conversation_srl_view)
    HeaderRecyclerView recyclerView;
    private Context mContext;
    private ListView listView;
    private PropsGridView aboutGridView;
    private PropsGridView wantGridView;
    @BindView(R.id.fragment_conversation_srl_pullrefresh)
    PtrClassicRefreshLayout frameLayout;

    private ISearchPresenter presenter;
    private Handler mHandler;
    private ArrayList<HotEntity> hotList = new ArrayList<>();
    private HotStringAdapter hotAdapter;
    private TextView aboutTv;
    private TextView wantTv;
    @BindView(R.id.submit_btn)
    Button submitBtn;
    private LinearLayout clickLayout;
    private ImageView clickTv;
    private HashMap<Integer, View> aboutHashMap = new HashMap<>();
    private HashMap<Integer, View> wantHashMap = new HashMap<>();
    private int selectAbout = -1;
    private int selectWant = -1;
    @BindView(R.id.listView_layout)
    LinearLayout historyLayout;
    @BindView(R.id.listView)
    ListView historyListView;
    @BindView(R.id.history_view)
    View historyView;
    private HistoryAdapter historyAdapter;
    private ArrayList<String> historyList = new ArrayList<>();
    private SearchHistoryPop historyPop;
    private int pageSize = 1;
    private Boolean loadMore = true;
    private RecyclerView.OnScrollListener onScrollListener;
    protected GridLayoutManager layoutManager;
    private LinearLayout footView;
    /**
     * Kept current by the listener set up in initKeyboard, so the keyboard is closed only when it
     * is actually open.
     */
    private Boolean keyBoardShow = false;
    private TextView emptyTv;
    /**
     * Like count shown in both the footer and the empty-state header; each video response resets
     * it from the server's star count, and each submitStar callback adds one.
     */
    private int countFoot =0;
    private String clientId;
    private View recycleHeader;
    private View recycleFooter;
    /**
     * Content uri of the file the recorder was asked to write, kept as a fallback when the
     * recorder's result carries no uri.
     */
    private Uri recordVideoUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is created and queried only after initData has built the adapters and
        // header views that its callbacks fill.
        setContentView(R.layout.activity_search_layout);
        initBackBtn();
        initStatusBar(this);
        setImmersiveStatusBarWhite();
        mContext = this;
        mHandler = new Handler();
        initView();
        // Gender is read before initData because initData chooses the want label from it; a stored
        // 0 becomes 1, so that case gets the first label and requests.
        sex = UserShared.getUserInfo(mContext).getGender();
        if (sex == 0) {
            sex = 1;
        }
        initData();
        presenter = new SearchPresenter(this, this);
        presenter.getHotTopic();
        presenter.getGenderTopic(sex);
        initKeyboard();
    }

    @Override
    public void initBackBtn(){
        Button back_btn = (Button) findViewById(R.id.back_btn);
        back_btn.setVisibility(View.VISIBLE);
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(keyBoardShow){
                    CommonUtil.closeKeyBoard(SearchActivity.this, mContext);
                }
                onBackPressed();
            }
        });
    }

    /**
     *
     * @Description: 初始化界面UI布局
     *
     */
    private void initData(){
        clientId = new LoginShared().getLoginShared(mContext).getId();
        // A one-column grid; the load-more scroll listener built on it is attached only between
        // onResume and onPause.
        layoutManager = new GridLayoutManager(mContext, 1);
        recyclerView.setLayoutManager(layoutManager);
        onScrollListener = new RecyclerViewLoadMoreListener(layoutManager, this, this);
        // Header and footer are inflated without a parent. The header carries the hot list, the
        // related and gender grids and the empty-state panel; the footer carries the no-more
        // message. Each has its own like button, and both lead to clickGood.
        recycleHeader = LayoutInflater.from(mContext).inflate(R.layout.fragment_search_header_view, null);
        recycleFooter = LayoutInflater.from(mContext).inflate(R.layout.search_no_more_layout, null);
        emptyTv = (TextView) recycleHeader.findViewById(R.id.empty_tv);
        clickEmptyLayout = (LinearLayout) recycleHeader.findViewById(R.id.click_empty_layout);
        clickEmptyImage = (ImageView) recycleHeader.findViewById(R.id.click_empty_iv);
        emptyCount = (TextView) recycleHeader.findViewById(R.id.click_empty_count);
        clickEmptyLayout.setOnClickListener(this);
        recyclerView.addHeaderView(recycleHeader);
        recyclerView.addFooterView(recycleFooter);
        clickLayout = (LinearLayout) recycleFooter.findViewById(R.id.click_layout);
        clickTv = (ImageView) recycleFooter.findViewById(R.id.click_iv);
        footView = (LinearLayout) recycleFooter.findViewById(R.id.root_view);
        footTv = (TextView) recycleFooter.findViewById(R.id.foot_tv);
        footCount = (TextView) recycleFooter.findViewById(R.id.click_count);
        aboutTv = (TextView) recycleHeader.findViewById(R.id.about_tv);
        listView = (ListView) recycleHeader.findViewById(R.id.listView);
        aboutGridView = (PropsGridView) recycleHeader.findViewById(R.id.aboutGridView);
        wantGridView = (PropsGridView) recycleHeader.findViewById(R.id.wantGridView);
        emptyLayout = (LinearLayout) recycleHeader.findViewById(R.id.empty_layout);
        wantTv = (TextView) recycleHeader.findViewById(R.id.want_tv);
        clickLayout.setOnClickListener(this);
        // Only genders 1 and 2 change this label; any other value keeps the text from the layout.
        if(sex == 1){
            wantTv.setText("女生想看");
        }else if(sex == 2){
            wantTv.setText("男生想看");
        }
        emptyLayout.setOnClickListener(this);
        int width = CommonUtil.getScreenWidth(mContext);
        aboutLayout = (LinearLayout) recycleHeader.findViewById(R.id.about_Layout);
        wantLayout = (LinearLayout) recycleHeader.findViewById(R.id.want_layout);
        CommonUtil.setLinearLayoutParams(aboutTv, width, 0);
        aboutAdapter = new SearchPropsAdapter(mContext, aboutList);
        wantAdapter = new SearchPropsAdapter(mContext, wantList);
        aboutGridView.setAdapter(aboutAdapter);
        wantGridView.setAdapter(wantAdapter);
        aboutAdapter.setAboutListener(this);
        wantAdapter.setWantListener(this);
        historyView.setOnClickListener(this);

        // The adapter holds resultShowList itself, so every change to that list must be followed
        // by a notify call for the rows to update.
        itemAdapter = new SearchMediaAdapters(this, resultShowList);
        itemAdapter.setStarListener(this);
        recyclerView.setAdapter(itemAdapter);
        searchEt.requestFocus();
        // When history exists, the adapter wraps the same list object that goSearch and
        // deletHistory later change and save.
        historyList = ShareSearchUtils.getValue(mContext);
        //显示历史记录
        if(historyList != null && historyList.size() > 0){
            historyLayout.setVisibility(View.VISIBLE);
            // Stored newest first, the order it is shown in.
            historyAdapter = new HistoryAdapter(mContext, historyList);
            historyAdapter.setHotListener(this);
            historyListView.setAdapter(historyAdapter);
        }else{
            historyLayout.setVisibility(View.GONE);
        }
        // Pull gestures on frameLayout go through checkCanDoRefresh and then onRefreshBegin.
        frameLayout.setPtrHandler(this);
        frameLayout.setLastUpdateTimeRelateObject(this);
    }

    private void initKeyboard() {
        // Watches the root layout for the soft keyboard opening or closing and mirrors that state
        // in keyBoardShow.
        SoftKeyboardStateHelper softKeyboardStateHelper = new SoftKeyboardStateHelper(this, findViewById(R.id.root_layout));
        softKeyboardStateHelper.addSoftKeyboardStateListener(new SoftKeyboardStateHelper.SoftKeyboardStateListener() {
            @Override
            public void onSoftKeyboardOpened(int keyboardHeightInPx) {
                // 软键盘弹起，键盘高度 keyboardHeightInPx
                keyBoardShow = true;
            }
            @Override
            public void onSoftKeyboardClosed() {
                LogUtils.d(TAG, "onSoftKeyboardOpened close");
                // 软键盘关闭
                keyBoardShow = false;
            }

        });
    }

    /**
     *
     * @Description: 初始化界面控件
     *
     */
    private void initView(){
        // Text edits are reported to callBack, which shows the hot list when the field is empty
        // and clears the results otherwise.
        searchEt.setLengthCallBack(this);
        searchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // IME_NULL also covers a hardware Enter key; the result of goSearch decides
                // whether the editor action counts as consumed.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_NULL
                        || actionId == EditorInfo.IME_ACTION_DONE) {
                    return goSearch();
                }
                return false;
            }
        });
        submitBtn.setOnClickListener(this);

    }

    /**
     * Returns false, after a toast, when the field is empty or holds only whitespace, so the
     * editor listener leaves the action unconsumed.
     */
    private Boolean goSearch(){
        String keyworks = searchEt.getText().toString().trim();
        if(TextUtil.isEmpty(keyworks)){
            Toast.makeText(this, "请输入搜索条件", Toast.LENGTH_SHORT).show();
            return false;
        }else{
            LogUtils.d(TAG, "SearchActivity initView" + keyworks);
            goSearch(keyworks);
            return true;
        }
    }

    /**
     * Every search route ends here. The page counter is reset to 1 first, so the coming video
     * response replaces the old rows instead of being appended.
     */
    private void goSearch(String keyworks){
        pageSize = 1;
        // Writes the keyword back into the field, with the cursor at its end, because taps on hot,
        // grid and history entries arrive without going through the field.
        searchEt.setText(keyworks);
        searchEt.setSelection(keyworks.length());
        keyWords = keyworks;
        presenter.getSearchTopic(keyWords);
        presenter.getSearchTopicVideo(keyWords, pageSize);
        presenter.getSearchMedia(keyWords);
        footView.setVisibility(View.GONE);
        if(keyBoardShow){
            CommonUtil.closeKeyBoard(this, mContext);
        }

        //记录历史数据
        if(historyList != null){
            if(!historyList.contains(keyworks)){
                if(historyList.size() >= 3){
                    historyList.remove(historyList.size() - 1);
                }
                historyList.add(0, keyworks);
                ShareSearchUtils.setValue(mContext, historyList);
            }
        }
    }


    @Override
    public void callBack(int todo, String content) {
        if(TextUtil.isEmpty(content)){
            listView.setVisibility(View.VISIBLE);
        }else {
            resultList.clear();
            resultShowList.clear();
            pageSize = 1;
            itemAdapter.notifyDataSetChanged();
            listView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtils.d(TAG, "onActivityResult requestCode" + requestCode + "  resultCode" + resultCode);
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            case OPEN_PHOTO_PICTURE:
                if(resultCode == RESULT_OK){
                    finish();
                }
                break;
            case RECORD_SYSTEM_VIDEO:
                // The recorder may return no intent or no uri; the requested output file is used then.
                if(resultCode == RESULT_OK){
                    Uri recordedUri = data != null ? data.getData() : null;
                    videoTaken(recordedUri != null ? recordedUri : recordVideoUri);
                }
                break;
            default:
                break;
        }
    }

    private void videoTaken(Uri uri) {
        // With no uri there is nothing to hand on, so only a toast is shown. Otherwise the uri
        // travels as a string extra, and the screen is started for a result so the finish path
        // above can run.
        if(uri == null) {
            CommonUtil.setToast(mContext, "视频无效");
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("videoUri", uri.toString());
        intent.setClass(mContext, PhotoDetailActivity.class);
        startActivityForResult(intent, OPEN_PHOTO_PICTURE);
    }

    /**
     * Cuts one page out of the full list; pageSize must be non-zero because it is a divisor.
     * Example: 10 rows, pageNum 3, pageSize 4 gives start 8; only i 0 and 1 satisfy i < 2, so rows
     * 8 and 9 are taken. Pages is 3 and isLastPage is true. An empty list gives total 0, pages 0
     * and a last page.
     */
    public SearchResult paging(List<SearchVideoMediaEntity.RowsBean> list, int pageNum, int pageSize){
        List<SearchVideoMediaEntity.RowsBean> newList = new ArrayList<>();
        int start = 0;
        if(pageNum > 1){
            start = (pageNum-1)*pageSize;
        }
        for(int i=0; i<pageSize; i++){
            if(i < (list.size() - start)){
                newList.add(list.get(start+i));
            }
        }
        SearchResult result = new SearchResult();
        result.setList(newList);
        result.setTotal(list.size());
        // Rounds the page count up: 10 rows at 4 per page gives 10/4 = 2, plus 1 for the
        // remainder, so 3.
        if((result.getTotal() % pageSize) == 0){
            result.setPages(result.getTotal() / pageSize);
        } else {
            result.setPages(result.getTotal() / pageSize + 1);
        }
        result.setPageNum(pageNum);
        result.setPageSize(pageSize);
        result.setSize(newList.size());
        if(pageNum == 1){
            result.setIsFirstPage(true);
        }else {
            result.setIsFirstPage(false);
        }
        // Last page once no rows remain beyond pageNum*pageSize; for 8 rows and page 2, 8 - 8 = 0
        // makes it last.
        if((result.getTotal() - pageNum*pageSize) > 0){
            result.setIsLastPage(false);
        }else {
            result.setIsLastPage(true);
        }
        return result;
    }

    @Override
    public void onResume() {
        super.onResume();
        if(recyclerView != null){
            recyclerView.addOnScrollListener(onScrollListener);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (recyclerView != null) {
            recyclerView.removeOnScrollListener(onScrollListener);
        }
    }

    @Override
    public void getSearchRecommend(List<String> list) {

    }

    @Override
    public void getSearchTopic(SearchTopicEntity entity) {

    }

    @Override
    public void getSearchMedia(SearchTopicEntity entity) {
        aboutList.clear();
        aboutList.addAll(entity.getList());
        aboutAdapter.notifyDataSetChanged();
        if(aboutList.size() > 0){
            aboutTv.setVisibility(View.VISIBLE);
            aboutLayout.setVisibility(View.VISIBLE);
        }else{
            aboutTv.setVisibility(View.GONE);
            aboutLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void getGenderTopic(ArrayList<String> list) {
        wantList.clear();
        wantList.addAll(list);
        wantAdapter.notifyDataSetChanged();
        if(wantList.size() > 0){
            wantTv.setVisibility(View.VISIBLE);
            wantLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void getHotTopic(ArrayList<HotTopicEntity> tops) {
        hotList.clear();
        for(int i=0; i<tops.size(); i++){
            int j = i+1;
            hotList.add(new HotEntity(Integer.toString(j), tops.get(i).getTitle(),tops.get(i).getCount()));
        }
        hotAdapter = new HotStringAdapter(this, hotList);
        listView.setAdapter(hotAdapter);
        hotAdapter.setHotListener(this);
        ListViewUitls.setListViewHeightBasedOnChildren(listView);
    }

    @Override
    public void createTopic(String txt) {

    }

    @Override
    public void submitStar() {
        clickTv.setImageResource(R.mipmap.search_like_click);
        countFoot = countFoot + 1;
        footCount.setText("+"+countFoot);
        clickEmptyImage.setImageResource(R.mipmap.search_like_click);
        emptyCount.setText("+"+countFoot);
    }

    @Override
    public void select(int id, int sex, String title) {

    }

    @Override
    public void aboutClick(int index) {
        aboutAdapter.setIndex(index);
        aboutAdapter.notifyDataSetChanged();
        goSearch(aboutList.get(index));
    }

    @Override
    public void wantClick(int index) {
        wantAdapter.setIndex(index);
        wantAdapter.notifyDataSetChanged();
        goSearch(wantList.get(index));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.click_empty_layout:
                clickGood();
                break;
            case R.id.submit_btn:
                if(ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED){
                    initPermission(
                            ImApp.cameraPermission,
                            "需要以下权限",
                            "允许手机使用相机权限",
                            1111);
                }else {
                    reconverIntent();
                }
                break;
            case R.id.history_view:
                historyLayout.setVisibility(View.GONE);
                break;
            case R.id.click_layout:
                clickGood();
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if(requestCode == 1111 && ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED){
            reconverIntent();
        }
    }

    /**
     * Both like buttons send a like for the current keyword and gender; the count changes only
     * when the presenter answers through submitStar.
     */
    private void clickGood() {
        presenter.submitStar( keyWords, sex);
    }


    /**
     * Stops quietly when no output file can be made, because getOutputMediaFile has already shown
     * a toast.
     */
    public void reconverIntent() {
        File outputFile = getOutputMediaFile();
        if (outputFile == null) {
            return;
        }
        // The file is exposed through a FileProvider whose authority is the package name plus
        // ".fileprovider". The uri is also stored, because the recorder's result may not carry
        // one.
        Uri videoUri = FileProvider.getUriForFile(mContext, getPackageName() + ".fileprovider", outputFile);
        recordVideoUri = videoUri;
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        // 设置录制视频输出文件
        intent.putExtra(MediaStore.EXTRA_OUTPUT, videoUri);
        // 设置录制视频最大限制（S）
        intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT,60);
        // 设置录制视频最大大小限制（Byte）
        intent.putExtra(MediaStore.EXTRA_SIZE_LIMIT,1024*1024*5);
        // 设置录制视频质量,画质系数,0~1
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0);
        // The size limit above works out to 1024*1024*5 = 5,242,880 bytes.
        intent.putExtra("android.intent.extra.fullScreen", true);
        startActivityForResult(intent, RECORD_SYSTEM_VIDEO);
    }


    /**
     * Returns null, after a toast, when external storage is not mounted. Otherwise it creates the
     * save directory if needed and returns only a path, without creating the file. The name
     * carries a timestamp to the second, so two recordings in the same second get the same path.
     */
    private File getOutputMediaFile() {
        // To be safe, you should check that the SDCard is mounted.
        String state = Environment.getExternalStorageState();
        if (!Environment.MEDIA_MOUNTED.equals(state)) {
            Toast.makeText(this, "请检查SDCard！", Toast.LENGTH_SHORT).show();
            return null;

        }

        File mediaStorageDir = new File( FileUtils.VIDEOSAVEPATH);
        // Create the storage directory if it does not exist
        if (!mediaStorageDir.exists()) {
            mediaStorageDir.mkdirs();
        }


        // Create a media file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss")
                .format(new Date());
        File mediaFile;
        mediaFile = new File(mediaStorageDir.getPath() + File.separator
                + "VID_" + timeStamp + ".mp4");
        return mediaFile;
    }

    private void creatTopic(){
        TextUtil.isEmpty(keyWords);
    }

    @Override
    public void hotClick(int index) {
        hotAdapter.setIndex(index);
        hotAdapter.notifyDataSetChanged();
        goSearch(hotList.get(index).getName());
        listView.setVisibility(View.GONE);
    }

    @Override
    public void clickHistory(String name) {
        historyLayout.setVisibility(View.GONE);
        goSearch(name);
    }

    @Override
    public void deletHistory(String name) {
        if(historyList.contains(name)){
            historyList.remove(name);
        }
        ShareSearchUtils.setValue(mContext, historyList);
        historyAdapter.notifyDataSetChanged();
        if(historyList.size() == 0){
            historyLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void clickStar() {
        presenter.submitStar(keyWords, sex);
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        itemAdapter.setNoMore(false);
        footView.setVisibility(View.GONE);
        pageSize = 1;
        presenter.getSearchTopicVideo(keyWords, pageSize);
    }

    @Override
    public void LoadMore() {
        LogUtils.d(TAG, "onRefreshBegin LoadMore");
        if(itemAdapter.canLoadMore() && loadMore){
            itemAdapter.setLoading(true);
            itemAdapter.notifyItemChanged(itemAdapter.getItemCount() -1);
            presenter.getSearchTopicVideo(keyWords, pageSize);
        }
    }

    @Override
    public void getSearchTopicVideo(SearchVideoMediaEntity entity) {
        if(frameLayout.isRefreshing()){
            frameLayout.refreshComplete();
        }
        // pageSize is the page number sent with the next request. It advances once per response
        // and is reset to 1 by a new search or a pull-to-refresh.
        // A first page replaces the rows; a later page is appended to them.
        if(pageSize == 1){
            resultList.clear();
        }
        pageSize = pageSize + 1;
        // The server's star count replaces the local count, so later submitStar increments start
        // from it.
        countFoot = entity.getStar();
        loadMore = true;
        itemAdapter.setLoading(false);
        // The grouped list is rebuilt from all rows on every response, not only from the new ones.
        resultShowList.clear();
        resultList.addAll(entity.getRows());
        // Rounds the row count up to whole groups of four: 10 rows give 2, plus 1 for the
        // remainder of 2, so 3 groups holding 4, 4 and 2 rows.
        int page = resultList.size() / 4;
        if(resultList.size() % 4 > 0){
            page = page + 1;
        }
        // paging() counts pages from 1
        for(int i=0; i<page; i++){
            SearchResult sRes = paging(resultList, i + 1, 4);
            resultShowList.add(sRes);
        }
        itemAdapter.notifyDataSetChanged();
        // With no rows, the header's empty panel shows the keyword and star count in place of
        // results.
        if(resultList.size() > 0){
            emptyLayout.setVisibility(View.GONE);
        }else{
            emptyLayout.setVisibility(View.VISIBLE);
            emptyTv.setText( "还没看够？\n给 #"+ keyWords +"点赞加热度，邀请大家创作");
            emptyCount.setText("+"+ entity.getStar() +"  ");
        }
        // The camera button appears once any video response has arrived.
        submitBtn.setVisibility(View.VISIBLE);
        // A response shorter than Configs.pageLimit is treated as the last page. The footer shows
        // only when some rows exist; with none, the empty panel above takes its place.
        if(resultList.size() > 0 && entity.getRows().size() < Configs.pageLimit){
            itemAdapter.setNoMore(true);
            footView.setVisibility(View.VISIBLE);
            footTv.setText( "还没看够？\n给 #"+ keyWords +" 点赞加热度，邀请大家创作");
            footCount.setText("+"+ entity.getStar() +"  ");
        }
    }
}
