/*
 * Lets the user pick a place on a map and hands it back to the caller. On create it sets up the
 * map, starts a single high-accuracy location request and, if the starting intent carries a
 * "LatLng" extra, drops a selection marker there. Each location fix stores the coordinates, marks
 * the position and starts an asynchronous search for places within 500 m; typed keywords start the
 * same kind of search around the stored coordinates. Search results fill the list: the first
 * result's snippet, or a tapped row's snippet and coordinates, becomes the chosen place. The
 * confirm button returns that place as the activity result and also posts it as an event.
 */
package com.selmetix.friend.activity.map;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import cn.belrovio.leancloud.event.EventUtil;
import cn.belrovio.model.SelectLocation;
import cn.belrovio.utils.MapUtils;
import cn.belrovio.utils.TextUtil;
import cn.belrovio.widget.CallbackEditText;
import cn.belrovio.widget.edittext.LengthCallBack;
import cn.belrovio.widget.utils.LogUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.selmetix.friend.R;
import com.selmetix.friend.adapter.PoiItemAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Acts as its own listener for place-search results, list taps, text callbacks from the input
 * field and map clicks; map clicks are ignored.
 */
public class ShowChatLocationActivity extends CheckPermissionsActivity  implements
        PoiSearch.OnPoiSearchListener, AdapterView.OnItemClickListener, LengthCallBack, AMap.OnMapClickListener {

    private String TAG = ShowChatLocationActivity.class.getSimpleName();
    private Context mContext;
    private MapView mMapView;

    /**
     * The chosen place that savePlace returns. Location fixes, the location button and list taps
     * set the coordinates; search results set only the text.
     */
    private double currentLatitude;
    private double currentLongitude;
    private String currentPlace;

    private PoiItemAdapter adapter;

    private TextView dizhi;
    private CallbackEditText shuru;

    /**
     * Rebuilt on every location fix and reused by the location button with a new bound; keyword
     * searches build their own instance instead.
     */
    private PoiSearch search;
    private AMap aMap;//地图控制器对象

    //－－定位需要的声明
    public AMapLocationClientOption mLocationOption = null;
    public AMapLocationClient mLocationClient = null;

    /**
     * While true, each fix also resets the place text, clears the input field and hides the map's
     * own location dot.
     */
    private boolean isFirst = true;

    /**
     * Position of the user's marker and the target of the location button; taken from each fix
     * only while followMove is true.
     */
    private LatLng latLng;
    private Marker tempMarker;//临时改变位置点的地图标记

    /**
     * Empty keyword, type and city, so the nearby search is limited only by the 500 m circle; its
     * page size is set to 50 on each fix.
     */
    private PoiSearch.Query query = new PoiSearch.Query("", "", "");

    // 定位回调监听
    public AMapLocationListener mLocationListener = new AMapLocationListener() {

        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            // A null result or a non-zero error code skips the marker and the search; the error is
            // only logged.
            if (null != aMapLocation) {
                if (aMapLocation.getErrorCode() == 0) {
                    // 定位成功回调信息，设置相关消息
                    aMapLocation.getLocationType(); // 获取当前定位结果来源
                    currentLatitude = aMapLocation.getLatitude(); // 获取纬度
                    currentLongitude = aMapLocation.getLongitude(); // 获取经度

                    float accuracy = aMapLocation.getAccuracy();// 获取精度信息

                    LogUtils.d(TAG,"Address"+aMapLocation.getAddress());
                    if(isFirst){
                        // Joins the parts with no separator, e.g. district "A", street "B" and
                        // number "1" give "AB1".
                        currentPlace = aMapLocation.getDistrict()+ aMapLocation.getStreet()+ aMapLocation.getStreetNum();
                        shuru.setText("");
                        // Turns off the built-in location dot so only the marker added below shows
                        // the position.
                        aMap.setMyLocationEnabled(false);//隐藏定位蓝点
                    }

                    // Once the user has touched the map, latLng keeps its earlier value instead of
                    // following the fix.
                    if(followMove){
                        latLng = new LatLng(aMapLocation.getLatitude(),aMapLocation.getLongitude());
                    }

                    // addMyMarker keeps no reference to its marker, so each call adds another
                    // marker.
                    addMyMarker(latLng);



                    String address = aMapLocation.getAddress(); // 地址
                    String country = aMapLocation.getCountry(); // 国家信息
                    String province = aMapLocation.getProvince(); // 省信息
                    String city = aMapLocation.getCity(); // 城市信息
                    String district = aMapLocation.getDistrict(); // 城区信息
                    String street = aMapLocation.getStreet(); // 街道信息
                    String streetNum = aMapLocation.getStreetNum(); // 街道门牌号信息
                    String cityCode = aMapLocation.getCityCode(); // 城市编码
                    String adCode = aMapLocation.getAdCode(); // 地区编码
                    String aoiName = aMapLocation.getAoiName();//获取当前定位点的AOI信息
                    String buildingId = aMapLocation.getBuildingId();//获取当前室内定位的建筑物Id
                    String floor = aMapLocation.getFloor();//获取当前室内定位的楼层
                    int gpsStatus = aMapLocation.getGpsAccuracyStatus();//获取GPS的当前状态
                    // 获取定位时间
                    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date date = new Date(aMapLocation.getTime());
                    String time = df.format(date);

                    query.setPageSize(50);// 设置每页最多返回多少条poiitem
                    search = new PoiSearch(mContext, query);
                    // The search circle is centred on this fix with a 500 m radius; results arrive
                    // in onPoiSearched.
                    search.setBound(new PoiSearch.SearchBound(new LatLonPoint(currentLatitude, currentLongitude), 500));
                    search.setOnPoiSearchListener(ShowChatLocationActivity.this);// 设置数据返回的监听器
                    search.searchPOIAsyn();// 开始搜索
                } else {
                    //定位失败
                    Log.e("AmapError","location Error, ErrCode:"
                            + aMapLocation.getErrorCode() + ", errInfo:"
                            + aMapLocation.getErrorInfo());
                }
            }
        }
    };
    private List<PoiItem> schoolList = new ArrayList<>();
    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.right_btn)
    Button rightBtn;

    /**
     * Cleared by any touch on the map and not set back to true in this class.
     */
    private boolean followMove = true;
    /**
     * Zoom level of the +/- buttons, read from the camera before each step. It starts at 18,
     * where getLocation zooms the camera.
     */
    private float maxZoom = 18;


    @Override
    protected void reStartLocation() {

    }

    /**
     * initView must run before initData, because initData uses aMap, which initView gets from the
     * map view.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_location_layout);

        initBackBtn();
        initTitle();
        initView(savedInstanceState);
        initData();
    }

    /**
     * When the "LatLng" extra is present, the selection marker is placed there and the camera
     * animates to it.
     */
    private void initData() {
        if(getIntent()!=null){
            LatLng latLng = getIntent().getParcelableExtra("LatLng");
            if(latLng!=null){
                addMarker(latLng);

                aMap.animateCamera(CameraUpdateFactory.newLatLng(latLng));
            }
        }

    }

    private void initRightBtn() {
        rightBtn.setVisibility(View.VISIBLE);
        rightBtn.setText("确定");
    }

    /**
     * 初始化视图
     * */
    private void initView(Bundle savedInstanceState) {

        dizhi = (TextView) findViewById(R.id.et_dizhi);
        shuru = (CallbackEditText) findViewById(R.id.et_shuru);
        shuru.setLengthCallBack(this);

        mMapView = (MapView) findViewById(R.id.mapview);
        // The MapView has to receive onCreate with the saved state before its map is used; the
        // lifecycle overrides below forward the other calls.
        mMapView.onCreate(savedInstanceState);

        // aMap is null on a new activity, so the map is fetched and styled once here.
        if (aMap == null) {
            aMap = mMapView.getMap();
            MapUtils.setBlueMap(this,aMap);
        }
        // 获取上下文对象
        mContext = this;

        // mContext is assigned just above because the search started from the location listener
        // uses it.
        getLocation();

        // The adapter shares schoolList, so onPoiSearched refreshes the rows by editing that list
        // and notifying the adapter.
        adapter = new PoiItemAdapter(mContext, schoolList);
        // 数据Adapter绑定
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(ShowChatLocationActivity.this);

        findViewById(R.id.location_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing until a location fix has arrived, since latLng and search are
                // only assigned in the location listener.
                if (latLng == null || search == null) {
                    return;
                }
                currentLatitude = latLng.latitude;
                currentLongitude = latLng.longitude;
                aMap.animateCamera(CameraUpdateFactory.newLatLng(latLng));
                search.setBound(new PoiSearch.SearchBound(new LatLonPoint(currentLatitude, currentLongitude), 500));
                search.setOnPoiSearchListener(ShowChatLocationActivity.this);// 设置数据返回的监听器
                search.searchPOIAsyn();// 开始搜索
            }
        });

        findViewById(R.id.big_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Zoom stays within 3 to 19 in steps of 1, e.g. presses of + from 18 stop at 19.
                maxZoom = aMap.getCameraPosition().zoom;
                if(maxZoom<19){
                    maxZoom=maxZoom+1;
                    aMap.moveCamera(CameraUpdateFactory.zoomTo(maxZoom));
                }
            }
        });
        findViewById(R.id.min_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the camera's current zoom first, so a pinch zoom is taken into account
                // before stepping down.
                maxZoom = aMap.getCameraPosition().zoom;
                if(maxZoom>3){
                    maxZoom=maxZoom-1;
                    aMap.moveCamera(CameraUpdateFactory.zoomTo(maxZoom));
                }
            }
        });
    }


    /**
     * Draws the user-location icon at latLng. Unlike addMarker, it does not remove an earlier
     * marker.
     */
    private void addMyMarker(LatLng latLng){
        MarkerOptions mMarkerOption = new MarkerOptions();
        mMarkerOption.position(latLng);
        mMarkerOption.icon(BitmapDescriptorFactory.fromResource(R.mipmap.mine_location_icon));

        Marker marker = aMap.addMarker(mMarkerOption);

    }

    /**
     * 更新地图的坐标点
     * @param latLng 新的坐标点
     */
    private void addMarker(LatLng latLng){
        // Removes the previous selection marker first, so at most one selection marker is on the
        // map.
        if(tempMarker!=null){
            tempMarker.remove();
        }
        MarkerOptions mMarkerOption = new MarkerOptions();
        mMarkerOption.position(latLng);
        mMarkerOption.icon(BitmapDescriptorFactory.fromResource(R.mipmap.select_place_icon));
        tempMarker= aMap.addMarker(mMarkerOption);
        aMap.reloadMap();
    }


    /**
     * 设置定位风格并启动定位
     */
    private void getLocation() {


        // 自定义系统定位蓝点（设置自定义定位资源，自定义定位蓝点精度圆圈填充颜色，边框颜色。）
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(), R.mipmap.mine_location_icon);

        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromBitmap(bitmap));// 设置定位资源
        myLocationStyle.myLocationType(5);//定位蓝点展现模式
        myLocationStyle.interval(2000); //设置连续定位模式下的定位间隔，单位为毫秒。
        // Zero alpha in both the stroke and the fill hides the accuracy circle around the location
        // dot.
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));// 设置圆形的边框颜色
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));// 设置圆形的填充颜色
        aMap.setMyLocationStyle(myLocationStyle);

        // UiSettings类用于定义一些地图属性，包括缩放按钮、指南针、比例尺等显示，表情缩放手势，是否显示定位按钮，alphe等


        UiSettings uiSettings = aMap.getUiSettings();
        uiSettings.setMyLocationButtonEnabled(false);//是否显示默认的定位按钮
        uiSettings.setZoomControlsEnabled(false);//缩放按钮是否显示


        aMap.setMyLocationEnabled(true); // 设置为true表示启动显示定位蓝点，false表示隐藏定位蓝点并不进行定位。

       // Camera starts at zoom 18, as maxZoom does.
       aMap.moveCamera(CameraUpdateFactory.zoomTo(18f));

        mLocationClient = new AMapLocationClient(getApplicationContext());
        //设置定位回调监听
        mLocationClient.setLocationListener(mLocationListener);

        //初始化AMapLocationClientOption对象
        mLocationOption = new AMapLocationClientOption();

        //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mLocationOption.setInterval(2000);//设置定位间隔
        mLocationOption.setNeedAddress(true);//设置是否返回逆地理地址信息
        // Single-shot mode: the client reports one fix for each startLocation call.
        mLocationOption.setOnceLocation(true);//设置是否单次定位
        mLocationOption.setHttpTimeOut(20000);//设置网络请求超时时间
        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        //启动定位
        mLocationClient.startLocation();


        // Map clicks go to onMapClick, which does nothing.
        aMap.setOnMapClickListener(this);
        //拖动地图
        aMap.setOnMapTouchListener(new AMap.OnMapTouchListener() {
            @Override
            public void onTouch(MotionEvent motionEvent) {

                // Any touch, including a drag or a pinch, stops later fixes from moving latLng.
                followMove = false;

                LogUtils.d(TAG,"getCameraPosition"+aMap.getCameraPosition().zoom);
            }
        });
    }


    @Override
    protected void onDestroy() {
        // mLocationClient is created in getLocation during onCreate, so it is set by the time the
        // activity is destroyed.
        super.onDestroy();
        mMapView.onDestroy();
        mLocationClient.onDestroy();
    }


    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops location updates when the screen is no longer visible; nothing in this class
        // starts them again.
        mLocationClient.stopLocation();
    }

    @Override
    public void onPoiSearched(PoiResult result, int rcode) {
        // Any code other than 1000, or a null result, leaves the list as it was.
        if (rcode != 1000 || result == null) {
            return;
        }

        PoiSearch.Query query = result.getQuery();
        List<PoiItem> tempList = result.getPois();

        // With at least one result, the first entry's snippet becomes the chosen text and its row
        // is highlighted. The coordinates are not changed.
        if (tempList.size() > 0) {
            currentPlace = tempList.get(0).getSnippet();
            adapter.setDefItem(0);
        }

        // The list is edited in place because the adapter holds this same list object.
        schoolList.clear();
        schoolList.addAll(tempList);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onPoiItemSearched(PoiItem selectPoiItem, int rcode) {
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        // A tap sets both the text and the coordinates of the chosen place and highlights the
        // tapped row.
        PoiItem selectItem = (PoiItem) adapterView.getItemAtPosition(position);

        adapter.setDefItem(position);
        currentPlace = selectItem.getSnippet();
        currentLatitude = selectItem.getLatLonPoint().getLatitude();
        currentLongitude = selectItem.getLatLonPoint().getLongitude();


    }

    /**
     * The generated view binding calls this for the confirm button.
     */
    @OnClick(R.id.right_btn)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.right_btn:
                savePlace();
                break;
            default:
                break;
        }
    }

    /***
     * 保存选择地点信息
     */
    private void savePlace() {

        // The same text fills both the content and the title.
        SelectLocation selectLocation = new SelectLocation();
        selectLocation.setCurrentLatitude(currentLatitude);//纬度
        selectLocation.setCurrentLongitude(currentLongitude);//经度
        selectLocation.setContent(currentPlace);//详细地址
        selectLocation.setTitle(currentPlace);

        Intent intent = new Intent();
        // The result intent and the posted event carry the same coordinates and text.
        intent.putExtra("Location",selectLocation);
        setResult(Activity.RESULT_OK,intent);
        EventUtil.postLocation(currentLatitude,currentLongitude,currentPlace,currentPlace);
        finish();
    }

    @Override
    public void callBack(int currentId, String s) {
        switch (currentId) {
            case R.id.et_shuru:
                if(!TextUtil.isEmpty(s)) {
                    // 参数依次为搜索关键字、POI搜索类型、POI搜索区域
                    PoiSearch.Query queryS = new PoiSearch.Query(s, "", "");
                    queryS.setPageSize(50);// 设置每页最多返回多少条poiitem
                    PoiSearch searchS = new PoiSearch(mContext, queryS);
                    searchS.setBound(new PoiSearch.SearchBound(new LatLonPoint(currentLatitude, currentLongitude), 500));
                    searchS.setOnPoiSearchListener(ShowChatLocationActivity.this);
                    searchS.searchPOIAsyn();
                }
                break;

        }

        // Runs for every callback, even for empty text, so row 0 is highlighted before any new
        // results arrive.
        adapter.setDefItem(0);
        LogUtils.d(TAG,"adapter setDefItem setDefItem");
    }

    @Override
    public void onMapClick(LatLng latLng) {

    }


}
