/*
 * Lets the user pick a place to share in a chat. It centres an AMap view on a one-shot device fix,
 * marks the chosen point, and fills a list with points of interest found within 500 metres of it.
 * Location fixes, map taps, list taps, the location button and POI results each overwrite the
 * shared currentLatitude, currentLongitude, currentTitle and currentContent fields. POI search
 * results arrive asynchronously in onPoiSearched and refresh the list. When the right button is
 * pressed, savePlace packs whatever those fields hold into a SelectLocation, returns it as the
 * activity result, posts it through EventUtil and finishes.
 */
package com.selmetix.friend.activity.map;

import android.content.Context;
import android.content.Intent;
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
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.selmetix.friend.R;
import com.selmetix.friend.adapter.PoiItemAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The activity is its own POI-search, list-click, text-length and map-click listener, so every POI
 * search started here reports back to onPoiSearched below.
 */
public class SelectChatLocationActivity extends CheckPermissionsActivity
        implements PoiSearch.OnPoiSearchListener,
        AdapterView.OnItemClickListener, LengthCallBack
        , AMap.OnMapClickListener {

    private String TAG = SelectChatLocationActivity.class.getSimpleName();
    private TextView dizhi;
    private CallbackEditText shuru;
    @BindView(R.id.listView)
    ListView listView;
    private PoiItemAdapter adapter;
    private Context mContext;
    private AMap aMap;
    /**
     * Marker for the current selection; addMarker removes the old one before adding, so at most
     * one is on the map.
     */
    private Marker tempMarker;
    private Marker myMarker;
    /**
     * Last device fix; it stays null until the first successful fix, and until then the location
     * button ignores taps.
     */
    private LatLng latLng;
    public AMapLocationClientOption mLocationOption = null;
    public AMapLocationClient mLocationClient = null;
    private MapView mMapView;
    /**
     * Checked on each successful fix; while true, the fix also fills the title and content fields
     * and switches the location dot off.
     */
    private boolean isFirst = true;
    private GeocodeSearch geocodeSearch;
    @BindView(R.id.right_btn)
    Button rightBtn;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_chat_location_layout);
        initBackBtn();
        initTitle();
        initView(savedInstanceState);
        initRightBtn();
        // Created after initView because initView is what assigns mContext, which this constructor
        // takes.
        geocodeSearch = new GeocodeSearch(mContext);
    }

    private void initRightBtn() {
        rightBtn.setVisibility(View.VISIBLE);
        rightBtn.setText("确定");
    }

    private void initView(Bundle savedInstanceState) {
        dizhi = findViewById(R.id.et_dizhi);
        shuru = findViewById(R.id.et_shuru);
        shuru.setLengthCallBack(this);

        mMapView = (MapView) findViewById(R.id.mapview);
        // The map view's lifecycle is forwarded here and in onResume, onPause, onSaveInstanceState
        // and onDestroy.
        mMapView.onCreate(savedInstanceState);// 此方法必须重写
        if (aMap == null) {
            aMap = mMapView.getMap();
            MapUtils.setBlueMap(this, aMap);
        }
        // Assigned only after the map is set up; the adapter below and geocodeSearch in onCreate
        // both read it afterwards.
        mContext = this;


        getLocation();

        // The adapter shares schoolList, which onPoiSearched clears and refills before notifying
        // it.
        adapter = new PoiItemAdapter(mContext, schoolList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        findViewById(R.id.location_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 回到当前定位点，尚未定位成功时不处理
                if (latLng == null) {
                    return;
                }
                // Restores the device fix and the title and content saved on the first fix as the
                // selection, dropping any tapped or listed choice.
                currentLatitude = latLng.latitude;
                currentLongitude = latLng.longitude;
                currentTitle = locationTitle;
                currentContent = locationContent;

                if (tempMarker != null) {
                    tempMarker.remove();
                }
                aMap.animateCamera(CameraUpdateFactory.newLatLng(latLng));
                // The location listener assigns latLng and then builds search in the same call, so
                // search exists once the null check above has passed.
                search.setBound(new PoiSearch.SearchBound(new LatLonPoint(currentLatitude, currentLongitude), 500));
                search.setOnPoiSearchListener(SelectChatLocationActivity.this);
                search.searchPOIAsyn();

            }
        });

        findViewById(R.id.big_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // maxZoom is read from the camera before each step and is clamped to 3..19. It
                // starts at the camera's first zoom, 19.
                maxZoom = aMap.getCameraPosition().zoom;
                // For example, at zoom 12 a tap moves to 13; at 19 nothing happens.
                if (maxZoom < 19) { //最小值是3 最大值19
                    maxZoom++;
                    aMap.moveCamera(CameraUpdateFactory.zoomTo(maxZoom));
                }

            }
        });

        findViewById(R.id.min_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                maxZoom = aMap.getCameraPosition().zoom;
                if (maxZoom > 3) {
                    maxZoom--;
                    aMap.moveCamera(CameraUpdateFactory.zoomTo(maxZoom));
                }
            }
        });


    }


    /**
     * Draws the own-position icon at the given point; onMapClick calls it so the device position
     * stays visible while another point is selected.
     */
    private void addMyMarker(LatLng latLng) {

        MarkerOptions my = new MarkerOptions();
        my.position(latLng);
        my.icon(BitmapDescriptorFactory
                .fromResource(R.mipmap.mine_location_icon));

        // Keeps at most one own-position marker on the map.
        if (myMarker != null) {
            myMarker.remove();
        }
        myMarker = aMap.addMarker(my);
    }

    /**
     * Puts the selection icon at the given point, used both for the device fix and for tapped
     * points.
     */
    private void addMarker(LatLng latLng) {
        if (tempMarker != null) {
            tempMarker.remove();
        }
        MarkerOptions my = new MarkerOptions();
        my.position(latLng);
        my.icon(BitmapDescriptorFactory
                .fromResource(R.mipmap.select_place_icon));
        tempMarker = aMap.addMarker(my);
    }


    /**
     * Sets up the location dot and zoom 19, then requests a single high-accuracy fix whose result
     * goes to mLocationListener, and installs the map click and touch listeners.
     */
    private void getLocation() {
        MyLocationStyle myLocationStyle;
        myLocationStyle = new MyLocationStyle();//初始化定位蓝点样式类
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.mine_location_icon)));
        myLocationStyle.myLocationType(5);
        myLocationStyle.interval(2000); //设置连续定位模式下的定位间隔，只在连续定位模式下生效，单次定位模式下不会生效。单位为毫秒。
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));// 设置圆形的边框颜色
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));// 设置圆形的填充颜色
        aMap.setMyLocationStyle(myLocationStyle);//设置定位蓝点的Style
        aMap.getUiSettings().setMyLocationButtonEnabled(false);
        aMap.getUiSettings().setZoomControlsEnabled(false);
        aMap.setMyLocationEnabled(true);// 设置为true表示启动显示定位蓝点，false表示隐藏定位蓝点并不进行定位，默认是false。

        // Starts at 19, the highest level the zoom buttons allow.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(19));


        // 初始化定位
        mLocationClient = new AMapLocationClient(getApplicationContext());
        // 设置定位回调监听
        mLocationClient.setLocationListener(mLocationListener);
        //初始化AMapLocationClientOption对象
        mLocationOption = new AMapLocationClientOption();


        // 设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // 设置定位间隔,单位毫秒
        mLocationOption.setInterval(2000);

//设置是否返回地址信息（默认返回地址信息）
        mLocationOption.setNeedAddress(true);

        //设置http请求超时时间，单位毫秒
        mLocationOption.setHttpTimeOut(20000);



        // A single fix is requested, so the listener below normally runs once per startLocation
        // call.
        mLocationOption.setOnceLocation(true);
        // 设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        // 启动定位
        aMap.setMyLocationEnabled(true);// 设置为true表示启动显示定位蓝点，false表示隐藏定位蓝点并不进行定位，默认是false。
        mLocationClient.startLocation();

        aMap.setOnMapClickListener(this);
        aMap.setOnMapTouchListener(new AMap.OnMapTouchListener() {
            @Override
            public void onTouch(MotionEvent motionEvent) {
                // Any touch stops later fixes from moving the camera, so a user who has panned
                // keeps their view.
                followMove = false;
                LogUtils.d(TAG, "getCameraPosition" + aMap.getCameraPosition().zoom);
            }
        });


    }

    /**
     * For each successful fix it stores the coordinates, derives a short title on the first fix,
     * moves the selection marker there and starts a 500 m POI search around it.
     */
    public AMapLocationListener mLocationListener = new AMapLocationListener() {

        @Override
        public void onLocationChanged(AMapLocation amapLocation) {


            if (amapLocation != null) {
                if (amapLocation.getErrorCode() == 0) {
                    //可在其中解析amapLocation获取相应内容。
                    amapLocation.getLocationType();//获取当前定位结果来源，如网络定位结果，详见定位类型表
                    currentLatitude = amapLocation.getLatitude();//获取纬度
                    currentLongitude = amapLocation.getLongitude();//获取经度
                    amapLocation.getAccuracy();//获取精度信息

                    LogUtils.d(TAG, "Address" + amapLocation.getAddress());

                    if (isFirst) {
                        currentContent = amapLocation.getDistrict() + amapLocation.getStreet() + amapLocation.getStreetNum();
                        currentTitle = amapLocation.getAddress();
                        // Strips province, city, district, street number and street from the full
                        // address; if the address is those parts followed by a building name, only
                        // the building name is left.
                        currentTitle = currentTitle.replace(amapLocation.getProvince() ,"")
                                .replace(amapLocation.getCity() ,"")
                                .replace(amapLocation.getDistrict() ,"")
                                .replace(amapLocation.getStreetNum().toString() ,"")
                                .replace(amapLocation.getStreet() , "");
                        LogUtils.d(TAG, "SelectChatLocationActivity amapLocation" + currentTitle);
                        locationTitle = currentTitle;
                        locationContent = currentContent;
                        shuru.setText("");
                        // After the first fix the dot is switched off and the position is shown by
                        // markers instead.
                        aMap.setMyLocationEnabled(false);
                    }

                    // Kept for the location button and for addMyMarker in onMapClick.
                    latLng = new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude());

                    addMarker(latLng);
                    if (followMove) {
                        aMap.animateCamera(CameraUpdateFactory.newLatLng(latLng));
                    }



                    amapLocation.getAddress();//地址，如果option中设置isNeedAddress为false，则没有此结果，网络定位结果中会有地址信息，GPS定位不返回地址信息。
                    amapLocation.getCountry();//国家信息
                    amapLocation.getProvince();//省信息
                    amapLocation.getCity();//城市信息
                    amapLocation.getDistrict();//城区信息
                    amapLocation.getStreet();//街道信息
                    amapLocation.getStreetNum();//街道门牌号信息
                    amapLocation.getCityCode();//城市编码
                    amapLocation.getAdCode();//地区编码
                    amapLocation.getAoiName();//获取当前定位点的AOI信息
                    amapLocation.getBuildingId();//获取当前室内定位的建筑物Id
                    amapLocation.getFloor();//获取当前室内定位的楼层
                    amapLocation.getGpsAccuracyStatus();//获取GPS的当前状态
                    //获取定位时间
                    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date date = new Date(amapLocation.getTime());
                    df.format(date);
                    // The shared field query gets a page size of 50, and a new PoiSearch is bound
                    // to 500 m around the fix; its results arrive in onPoiSearched.
                    query.setPageSize(50); //一页最多50条
                    search = new PoiSearch(mContext, query);
                    search.setBound(new PoiSearch.SearchBound(new LatLonPoint(currentLatitude, currentLongitude), 500));
                    search.setOnPoiSearchListener(SelectChatLocationActivity.this);
                    search.searchPOIAsyn();


                } else {
                    //定位失败,可在返回的amapLocation中获取失败信息。
                    Log.e("AmapError", "location Error, ErrCode:"
                            + amapLocation.getErrorCode() + ", errInfo:"
                            + amapLocation.getErrorInfo());
                }
            }
        }
    };


    /**
     * Makes the tapped point the selection: redraws the own marker from the field latLng (the
     * parameter shadows it), moves the selection marker, re-centres, searches POIs within 500 m
     * and reverse-geocodes the point to replace title and content.
     */
    @Override
    public void onMapClick(LatLng latLng) {
        // 单击地图
        if (this.latLng != null) {
            addMyMarker(this.latLng);
        }
        addMarker(latLng);
        currentLatitude = latLng.latitude;
        currentLongitude = latLng.longitude;
        LogUtils.d(TAG, "onMapClick " + latLng.latitude + "  " + latLng.longitude);
        aMap.animateCamera(CameraUpdateFactory.newLatLng(latLng));
        search = new PoiSearch(mContext, query);
        search.setBound(new PoiSearch.SearchBound(new LatLonPoint(latLng.latitude, latLng.longitude), 500));
        search.setOnPoiSearchListener(SelectChatLocationActivity.this);
        search.searchPOIAsyn();
        LatLonPoint latLonPoint =
                new LatLonPoint(latLng.latitude, latLng.longitude);
        // This local query shadows the field, so the POI search above still used the field query.
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 500, GeocodeSearch.AMAP);
        // 第一个参数表示一个Latlng，第二参数表示范围多少米，第三个参数表示是火系坐标系还是GPS原生坐标系
        geocodeSearch.getFromLocationAsyn(query);
        geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
                LogUtils.d(TAG, "onGeocodeSearched " + geocodeResult + " i " + i);
            }

            @Override
            public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
                LogUtils.d(TAG, "onGeocodeSearched aa" + result + " i " + rCode);

                // Only code 1000 with a non-null address updates the fields; any other result
                // leaves title and content as they were.
                if (rCode == 1000) {
                    if (result != null && result.getRegeocodeAddress() != null
                            ) {
                        RegeocodeAddress addres = result.getRegeocodeAddress();

                        // Content is city, district, street and house number joined without
                        // separators.
                        String content = addres.getCity() + addres.getDistrict() + addres.getStreetNumber().getStreet() + addres.getStreetNumber().getNumber();


                        currentTitle = addres.getFormatAddress();
                        // Title is the formatted address with province, city, district,
                        // street-number text, township and building removed, leaving the
                        // remainder.
                        currentTitle = currentTitle.replace(addres.getProvince() ,"")
                                .replace(addres.getCity() ,"")
                                .replace(addres.getDistrict() ,"")
                                .replace(addres.getStreetNumber().toString() ,"")
                                .replace(addres.getTownship() ,"")
                                .replace(addres.getBuilding() , "");
                        currentContent = content;
                        LogUtils.d(TAG, "onGeocodeSearched aa" + addres.getBuilding());
                        LogUtils.d(TAG, "onGeocodeSearched aa" + addres.getTownship());
                        LogUtils.d(TAG, "onGeocodeSearched aa" + currentTitle);
                        LogUtils.d(TAG, "onGeocodeSearched aa" +  currentContent);
                    }
                }
            }
        });
        // Highlights the first row again; the list shows the previous results until onPoiSearched
        // refreshes it.
        adapter.setDefItem(0);
    }

    @Override
    protected void onDestroy() {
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
    protected void reStartLocation() {

    }


    /**
     * Empty keyword, type and city strings; reused by the location listener and onMapClick for
     * searches bounded around a point.
     */
    private PoiSearch.Query query = new PoiSearch.Query("", "", "");


    /**
     * Last search built by the location listener or onMapClick; the location button re-runs it
     * with a new bound.
     */
    private PoiSearch search;

    private List<PoiItem> schoolList = new ArrayList<>();


    @Override
    protected void onStop() {
        super.onStop();
        mLocationClient.stopLocation();
    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int i) {
        // Any code other than 1000, or a missing POI list, is dropped and the list keeps its old
        // rows.
        if (i != 1000 || poiResult == null || poiResult.getPois() == null) {
            return;
        }
        poiResult.getQuery();
        ArrayList<PoiItem> pois = poiResult.getPois();
        if (pois.size() > 0) {
            // The first POI's snippet becomes the current content. For a map tap this and the
            // reverse-geocode callback both write currentContent, and whichever finishes last sets
            // it.
            currentContent = pois.get(0).getSnippet();
        }
        schoolList.clear();
        schoolList.addAll(pois);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }


    /**
     * Selecting a row makes that POI the selection, with title from its toString, content from its
     * snippet and coordinates from its point; the map marker does not move.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        PoiItem poiItem = (PoiItem) adapterView.getItemAtPosition(i);
        adapter.setDefItem(i);
        currentTitle = poiItem.toString();
        currentContent = poiItem.getSnippet();
        currentLatitude = poiItem.getLatLonPoint().getLatitude();
        currentLongitude = poiItem.getLatLonPoint().getLongitude();
    }

    /**
     * The selection savePlace reports; doubles default to 0.0 and strings to null until some path
     * writes them.
     */
    private String currentTitle, currentContent;
    /**
     * Title and content from the first fix, restored by the location button.
     */
    private String locationTitle, locationContent;
    private double currentLatitude, currentLongitude;
    /**
     * Cleared on the first map touch and not set back to true anywhere in this class.
     */
    private boolean followMove = true;
    /**
     * 地图放大的级别
     */
    private float maxZoom = 19;

    @OnClick(R.id.right_btn)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.right_btn:
                savePlace();
                break;
        }
    }

    /**
     * Hands the selection back twice, as the activity result under the key "Location" and as an
     * event via EventUtil, then closes the screen.
     */
    private void savePlace() {
        SelectLocation location = new SelectLocation();
        location.setCurrentLatitude(currentLatitude);
        location.setCurrentLongitude(currentLongitude);
        location.setTitle(currentTitle);
        location.setContent(currentContent);
        Intent intent = new Intent();
        intent.putExtra("Location", location);
        setResult(RESULT_OK, intent);
        EventUtil.postLocation(currentLatitude, currentLongitude, currentTitle, currentContent);
        finish();
    }

    /**
     * Called with the shuru field's text; non-empty text starts a keyword search of up to 50 POIs
     * within 500 m of the current selection, and empty text starts none.
     */
    @Override
    public void callBack(int viewId, String result) {
        switch (viewId) {
            case R.id.et_shuru:

                if (TextUtil.isEmpty(result)) {

                } else {
                    PoiSearch.Query query = new PoiSearch.Query(result, "", "");
                    query.setPageSize(50); //一页最多50条
                    PoiSearch search = new PoiSearch(mContext, query);
                    search.setBound(new PoiSearch.SearchBound(new LatLonPoint(currentLatitude, currentLongitude), 500));
                    search.setOnPoiSearchListener(SelectChatLocationActivity.this);
                    search.searchPOIAsyn();
                }

                break;
        }
        // Runs for any viewId, resetting the highlight to the first row.
        adapter.setDefItem(0);
    }
}
