/*
 * Lets the user pick a place on an AMap map and returns it to the caller. Any of these sets the
 * current coordinates and starts a 500 m nearby POI search: a one-shot location fix, a tap on the
 * map, or the location button. Typing a keyword starts a keyword search around the same point.
 * Each non-null search result replaces the contents of schoolList, the list the adapter shows, and
 * picking a row sets currentPlace and the coordinates. right_btn packs these into a SelectLocation
 * returned with RESULT_OK, while map and location-client lifecycles are forwarded from the
 * activity callbacks.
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
import android.widget.LinearLayout;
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
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.selmetix.friend.R;
import com.selmetix.friend.adapter.PoiItemAdapter;
import com.selmetix.friend.listener.OnPoiItemListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SelectLocationActivity extends CheckPermissionsActivity implements PoiSearch.OnPoiSearchListener//POI搜索回调接口
        , AdapterView.OnItemClickListener
        , LengthCallBack
        , AMap.OnMapClickListener//轻触地图回调接口
        , OnPoiItemListener//聚合列表点击回调
{


    /**
     * Assigned in initView before any PoiSearch is built; every PoiSearch constructed here relies
     * on it being set first.
     */
    private Context mContext;

    //地图
    private MapView mMapView;
    private AMap aMap;
    private MyLocationStyle myLocationStyle;
    private Marker tempMarker;//临时标记


    private String TAG = SelectLocationActivity.class.getSimpleName();
    //定位相关对象
    public AMapLocationClientOption mLocationOption = null;
    public AMapLocationClient mLocationClient = null;
    /**
     * Center of every search and the coordinates returned by savePlace. The location fix, map
     * taps, the location button and row picks all write them. Both stay 0.0 if none of those
     * happen before right_btn is pressed.
     */
    private double currentLatitude;   //需要搜索的地方的纬度
    private double currentLongitude;  //需要搜索的地方的经度

    private TextView dizhi;//地址
    private CallbackEditText shuru;//地址关键字输入框
    /**
     * Has an empty keyword, so the searches that use it (first fix, map tap, location button) list
     * any POI inside the bound. Keyword searches in callBack build their own query instead.
     */
    private PoiSearch.Query query = new PoiSearch.Query("", "", "");

    /**
     * Text of the chosen PoiItem from toString, used as both title and content of the result. It
     * is null until a search returns at least one item or a row is picked.
     */
    private String currentPlace;

    @BindView(R.id.listView)
    ListView listView;
    private PoiItemAdapter adapter;
    @BindView(R.id.right_btn)
    Button rightBtn;
    @BindView(R.id.listView_layout)
    LinearLayout listViewLayout;
    /**
     * Reused by the location button. onMapClick replaces it with a new instance, while the fix
     * callback and the keyword search build local ones.
     */
    private PoiSearch search;
    private LatLng selectLatLng;//地图选择的坐标
    /**
     * Coordinates of the last successful fix. It stays null until then, which the location button
     * checks.
     */
    private LatLng defaultLatLng;//默认坐标
    /**
     * The SelectLocation read from the Location extra. savePlace and selectPoitem overwrite its
     * coordinates and text and keep its other fields, or create one if none was passed.
     */
    private SelectLocation location;//传过来的数据

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_location_layout);
        initBackBtn();
        initTitle();
        // initView must run before initData: it sets mContext, which initData's PoiSearch needs,
        // and it obtains the aMap that getLocation configures.
        initView(savedInstanceState);

        initRightBtn();
        initData();
    }


    /**
     * 增加标记点
     *
     * @param latlng
     */
    private void addMarker(LatLng latlng) {
        // The previous tap marker is removed first, so at most one tap marker stays on the map.
        if (tempMarker != null) {
            tempMarker.remove();
        }
        MarkerOptions otMarkerOptions = new MarkerOptions();
        otMarkerOptions.position(latlng);
        otMarkerOptions.icon(BitmapDescriptorFactory
                .fromResource(R.mipmap.select_place_icon));
        tempMarker = aMap.addMarker(otMarkerOptions);
    }

    /**
     * 我的位置标点
     *
     * @param latlng
     */
    private void addMyMarker(LatLng latlng) {

        // Unlike addMarker, the returned marker is not kept, so a new one is added on each
        // successful fix and none is removed later.
        MarkerOptions otMarkerOptions = new MarkerOptions();
        otMarkerOptions.position(latlng);
        otMarkerOptions.icon(BitmapDescriptorFactory
                .fromResource(R.mipmap.select_place_icon));
        aMap.addMarker(otMarkerOptions);
    }

    private void initData() {
        search = new PoiSearch(mContext, query);
        query.setPageSize(50);
        if (getIntent() != null) {
            // This is null when the caller passed no Location extra; savePlace and selectPoitem
            // then create a fresh object.
            location = (SelectLocation) getIntent().getSerializableExtra("Location");
        }
    }

    private void initRightBtn() {

        rightBtn.setVisibility(View.VISIBLE);
        rightBtn.setText("确定");
    }


    private void initView(Bundle savedInstanceState) {

        dizhi = findViewById(R.id.et_dizhi);
        shuru = findViewById(R.id.et_shuru);
        shuru.setLengthCallBack(this);


        mMapView = findViewById(R.id.mapview);
        //map加载必须调用MapView 的onCreate()方法，getMap()必须在onCreate后
        mMapView.onCreate(savedInstanceState);
        // aMap is null on first creation, so the map is styled and the tap listener registered
        // here once, right after mMapView.onCreate.
        if (aMap == null) {
            aMap = mMapView.getMap();
            MapUtils.setBlueMap(this, aMap);
            aMap.setOnMapClickListener(this);
        }

        // Set before getLocation starts the client, whose callback builds a PoiSearch with it, and
        // before the adapter is created.
        mContext = this;
        getLocation();

        // The adapter wraps schoolList itself, so onPoiSearched updates it by clearing and
        // refilling that same list rather than assigning a new one.
        adapter = new PoiItemAdapter(mContext, schoolList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        // Rows are picked through two paths: ListView item clicks reach onItemClick, and the
        // adapter's own callback reaches selectPoitem.
        adapter.setPoiItemListener(this);
    }

    /**
     * Zoom level stepped by big_btn and min_btn, kept between 3 and 19. It is read back from the
     * camera before each step, so a pinch is taken into account; it starts at the initial zoomTo(19).
     */
    private float maxZoom = 19.0f;

    private void getLocation() {

        //初始化定位蓝点样式类
        myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.select_place_icon)));
        myLocationStyle.myLocationType(5);
        myLocationStyle.interval(2000); //设置连续定位模式下的定位间隔，只在连续定位模式下生效，单次定位模式下不会生效。单位为毫秒。
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));// 设置圆形的边框颜色
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));// 设置圆形的填充颜色
        aMap.setMyLocationStyle(myLocationStyle);

        aMap.getUiSettings().setMyLocationButtonEnabled(false); //设置默认定位按钮是否显示，非必需设置。
        aMap.getUiSettings().setZoomControlsEnabled(false);

        // With the location layer off, the style above is not drawn; the fix is shown through
        // addMyMarker instead.
        aMap.setMyLocationEnabled(false); //不显示定位图层
        // Starts at zoom 19, the same as the initial value of maxZoom.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(19));

        mLocationClient = new AMapLocationClient(getApplicationContext());
        //设置定位回调监听
        mLocationClient.setLocationListener(mLocationListener);
        //初始化定位参数
        mLocationOption = new AMapLocationClientOption();
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mLocationOption.setInterval(2000);
        mLocationOption.setNeedAddress(true);
        // One-shot mode asks for a single fix per startLocation call. setNeedAddress lets the
        // result carry the address that onLocationChanged logs.
        mLocationOption.setOnceLocation(true);
        mLocationOption.setHttpTimeOut(20000);
        mLocationClient.setLocationOption(mLocationOption);
        mLocationClient.startLocation();//启动定位

        // Any touch on the map turns followMove off, and nothing here turns it back on, so later
        // fixes no longer move the camera away from where the user panned.
        aMap.setOnMapTouchListener(new AMap.OnMapTouchListener() {
            @Override
            public void onTouch(MotionEvent motionEvent) {
                followMove = false;
                LogUtils.d(TAG, "getCameraPosition" + aMap.getCameraPosition().zoom);
            }
        });

        findViewById(R.id.location_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 尚未定位成功时没有默认坐标
                if (defaultLatLng == null) {
                    return;
                }
                // The fix becomes the search center again and the tap marker is dropped, so the
                // results are around the user's own position.
                currentLatitude = defaultLatLng.latitude;
                currentLongitude = defaultLatLng.longitude;
                if (tempMarker != null) {
                    tempMarker.remove();
                }
                aMap.animateCamera(CameraUpdateFactory.newLatLng(defaultLatLng));
                // Searches within 500 m of the fix with the shared empty-keyword query; the
                // results arrive in onPoiSearched.
                search.setBound(new PoiSearch.SearchBound(new LatLonPoint(currentLatitude, currentLongitude), 500));
                search.setOnPoiSearchListener(SelectLocationActivity.this);
                search.searchPOIAsyn();
            }

        });

        findViewById(R.id.big_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Example: with the camera at 17, a press zooms to 18; at 19 the press does
                // nothing.
                maxZoom = aMap.getCameraPosition().zoom;
                if (maxZoom < 19) {
                    maxZoom = maxZoom + 1;
                    aMap.moveCamera(CameraUpdateFactory.zoomTo(maxZoom));
                }

            }
        });
        findViewById(R.id.min_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Example: with the camera at 4, a press zooms out to 3; at 3 the press does
                // nothing.
                maxZoom = aMap.getCameraPosition().zoom;
                if (maxZoom > 3) {
                    maxZoom = maxZoom - 1;
                    aMap.moveCamera(CameraUpdateFactory.zoomTo(maxZoom));
                }

            }
        });

    }

    //声明定位回调监听器
    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            if (aMapLocation != null) {
                // Error code 0 is a successful fix. Any other code is only logged and leaves the
                // coordinates and defaultLatLng unchanged.
                if (aMapLocation.getErrorCode() == 0) {
                    //可在其中解析amapLocation获取相应内容。
                    aMapLocation.getLocationType();//获取当前定位结果来源，如网络定位结果，详见定位类型表
                    currentLatitude = aMapLocation.getLatitude();//获取纬度
                    currentLongitude = aMapLocation.getLongitude();//获取经度
                    aMapLocation.getAccuracy();//获取精度信息


                    LogUtils.d(TAG, "Address" + aMapLocation.getAddress());
                    // The input box is emptied only on the first successful fix; after that
                    // isFirst stays false.
                    if (isFirst) {
                        shuru.setText("");
                        isFirst = false;
                    }
                    // Kept so the location button can return to this point later.
                    defaultLatLng = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                    addMyMarker(defaultLatLng);
                    // The camera follows the fix only until the user first touches the map.
                    if (followMove) {
                        aMap.animateCamera(CameraUpdateFactory.newLatLng(defaultLatLng));
                    }

                    aMapLocation.getAddress();//地址，如果option中设置isNeedAddress为false，则没有此结果，网络定位结果中会有地址信息，GPS定位不返回地址信息。
                    aMapLocation.getCountry();//国家信息
                    aMapLocation.getProvince();//省信息
                    aMapLocation.getCity();//城市信息
                    aMapLocation.getDistrict();//城区信息
                    aMapLocation.getStreet();//街道信息
                    aMapLocation.getStreetNum();//街道门牌号信息
                    aMapLocation.getCityCode();//城市编码
                    aMapLocation.getAdCode();//地区编码
                    aMapLocation.getAoiName();//获取当前定位点的AOI信息
                    aMapLocation.getBuildingId();//获取当前室内定位的建筑物Id
                    aMapLocation.getFloor();//获取当前室内定位的楼层
                    aMapLocation.getGpsAccuracyStatus();//获取GPS的当前状态
                    //获取定位时间
                    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date date = new Date(aMapLocation.getTime());
                    df.format(date);
                    // Uses a local PoiSearch rather than the search field, bounded to 500 m around
                    // the new fix; its results fill the list through onPoiSearched.
                    PoiSearch search = new PoiSearch(mContext, query);
                    search.setBound(new PoiSearch.SearchBound(new LatLonPoint(currentLatitude, currentLongitude), 500));
                    search.setOnPoiSearchListener(SelectLocationActivity.this);
                    search.searchPOIAsyn();
                } else {

                    //定位失败时，可通过ErrCode（错误码）信息来确定失败的原因，errInfo是错误信息，详见错误码表。
                    Log.e("AmapError", "location Error, ErrCode:"
                            + aMapLocation.getErrorCode() + ", errInfo:"
                            + aMapLocation.getErrorInfo());
                }
            }
        }
    };
    /**
     * Backing list of the adapter, reused across searches. selectPoitem indexes into it, so its
     * positions match the rows the adapter shows.
     */
    private List<PoiItem> schoolList = new ArrayList<>();

    /**
     * 无操作之后定位于中心
     */
    private boolean followMove = true;

    /**
     * onResume（）刷新地图
     */
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //在activity执行onDestroy时执行mMapView.onDestroy()，实现地图生命周期管理
        mMapView.onDestroy();
        mLocationClient.onDestroy();
    }




    /**
     * 暂停地图的绘制
     */
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    /**
     * 保存地图当前的状态
     */
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    protected void reStartLocation() {

    }

    @Override
    protected void onStop() {
        super.onStop();
        //停止定位后，本地定位服务并不会被销毁
        mLocationClient.stopLocation();
    }


    @Override
    public void onPoiSearched(PoiResult poiResult, int i) {
        // 搜索失败时没有结果
        if (poiResult == null || poiResult.getPois() == null) {
            // The previous list and selection stay on screen in this case.
            return;
        }
        ArrayList<PoiItem> pois = poiResult.getPois();
        for (PoiItem poiItem : pois) {
            poiItem.getCityName();
            poiItem.getSnippet();
        }
        // With results, the first row is highlighted and its text becomes currentPlace, but the
        // coordinates stay at the search center until a row is picked. With no results,
        // currentPlace keeps its old value and the list is emptied.
        if (pois.size() > 0) {
            currentPlace = pois.get(0).toString();
            adapter.setDefItem(0);
        }
        // Clears and refills the adapter's own list, then notifies it, so the ListView shows
        // exactly this page of results.
        schoolList.clear();
        schoolList.addAll(pois);
        adapter.notifyDataSetChanged();
        // The list panel is shown once any non-null result arrives, even an empty one.
        listViewLayout.setVisibility(View.VISIBLE);

    }

    private boolean isFirst = true;


    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }

    //列表点击
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {

        // Updates the text and coordinates but not the location object; savePlace copies them when
        // right_btn is pressed.
        PoiItem poiItem = (PoiItem) adapterView.getItemAtPosition(position);
        adapter.setDefItem(position);
        currentPlace = poiItem.toString();
        currentLatitude = poiItem.getLatLonPoint().getLatitude();
        currentLongitude = poiItem.getLatLonPoint().getLongitude();
        LogUtils.d(TAG, "PoiItem PoiItem PoiItem");

    }


    @OnClick(R.id.right_btn)
    public void onViewClicked(View view) {
        // Only right_btn is wired to this handler; any other id falls through and does nothing.
        switch (view.getId()) {
            case R.id.right_btn:
                savePlace();
                break;
            default:
        }
    }

    private void savePlace() {
        // Starting from the caller's object keeps the fields this screen does not set.
        if (location == null) {
            location = new SelectLocation();
        }
        location.setCurrentLatitude(currentLatitude);
        location.setCurrentLongitude(currentLongitude);
        // The same place text is stored in both content and title.
        location.setContent(currentPlace);
        location.setTitle(currentPlace);

        Intent intent = new Intent();
        intent.putExtra("Location", location);
        // The result goes back under the same Location key it was read from, and is also posted
        // through EventUtil before the activity closes.
        setResult(RESULT_OK, intent);
        LogUtils.d(TAG, "currentPlace currentPlace" + currentPlace);
        EventUtil.postLocation(currentLatitude, currentLongitude, currentPlace, currentPlace);
        finish();

    }

    /**
     * 地址查询
     *
     * @param viewId
     * @param content
     */
    @Override
    public void callBack(int viewId, String content) {
        // Only the keyword box triggers a search. Text is searched within 500 m of the current
        // coordinates, so the area follows the last fix, tap or pick.
        if (viewId == R.id.et_shuru) {
            if (!TextUtil.isEmpty(content)) {
                PoiSearch.Query query = new PoiSearch.Query(content, "", "");
                query.setPageSize(50);
                PoiSearch search = new PoiSearch(mContext, query);
                search.setBound(new PoiSearch.SearchBound(new LatLonPoint(currentLatitude, currentLongitude), 500));
                search.setOnPoiSearchListener(this);
                search.searchPOIAsyn();
                // The highlight is cleared with -1 until results arrive, when onPoiSearched
                // highlights row 0.
                adapter.setDefItem(-1);
                adapter.setPoiItemListener(this);
            } else {
                // Emptying the box does not search again. It re-highlights row 0 of the list
                // already shown and detaches the adapter callback that leads to selectPoitem.
                adapter.setDefItem(0);
                adapter.setPoiItemListener(null);
            }

        }

    }

    /**
     * 点击地图标记
     *
     * @param latLng
     */
    @Override
    public void onMapClick(LatLng latLng) {
        // A tap replaces the tap marker, makes the tapped point the search center, pans there, and
        // starts a nearby search with the shared query.
        addMarker(latLng);
        selectLatLng = latLng;

        currentLatitude = latLng.latitude;
        currentLongitude = latLng.longitude;
        LogUtils.d(TAG, "onMapClick " + latLng.latitude + "  " + latLng.longitude);
        aMap.animateCamera(CameraUpdateFactory.newLatLng(latLng));
        // Replaces the search field, so the location button later reuses this instance with a new
        // bound.
        search = new PoiSearch(mContext, query);
        search.setBound(new PoiSearch.SearchBound(new LatLonPoint(latLng.latitude, latLng.longitude), 500));
        search.setOnPoiSearchListener(this);
        search.searchPOIAsyn();


    }

    /**
     * 列表选择
     */
    @Override
    public void selectPoitem(int position) {
        // Sets the place text and its coordinates. The location object is filled in, but nothing
        // is returned until right_btn is pressed.
        currentPlace = schoolList.get(position).toString();
        currentLatitude = schoolList.get(position).getLatLonPoint().getLatitude();
        currentLongitude = schoolList.get(position).getLatLonPoint().getLongitude();
        if (location == null) {
            location = new SelectLocation();
        }
        location.setCurrentLatitude(currentLatitude);
        location.setCurrentLongitude(currentLongitude);
        location.setContent(currentPlace);
        location.setTitle(currentPlace);
        // Highlights the picked row, so the list shows which place right_btn will return.
        adapter.setDefItem(position);
    }
}
