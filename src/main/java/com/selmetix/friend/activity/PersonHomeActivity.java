/*
 * Lets the user set a home place and returns it to the caller as the "current_home" extra with
 * RESULT_OK when they leave through the back button, the back key or a tap on the current-place
 * row. On creation it loads provinces from the raw location JSON. It then restores the cached home
 * to choose the starting province and city indices and to build the city and town lists for the
 * picker. If fine-location permission is granted, it starts AMap location updates that write the
 * located city into placeStr; otherwise it asks for permission and shows a button in place of the
 * row. placeStr is the shared choice, read by every exit path and set by the cache, by the
 * location fix and by the SelectLocationGoal picker.
 */
package com.selmetix.friend.activity;

import android.Manifest;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.belrovio.base.CommonApp;
import cn.belrovio.model.ProvinceEntity;
import cn.belrovio.okhttp.UserInfoShared;
import cn.belrovio.okhttp.UserInformation;
import cn.belrovio.utils.TextUtil;
import cn.belrovio.widget.timerpicker.OnPickerConfirmedListener;
import cn.belrovio.widget.utils.LogUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.LatLonPoint;
import com.cjt2325.cameralibrary.util.LogUtil;
import com.selmetix.friend.R;
import com.selmetix.friend.base.BaseActivity;
import com.selmetix.friend.widget.popwindow.SelectLocationGoal;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class PersonHomeActivity extends BaseActivity implements OnPickerConfirmedListener {

    private String TAG = PersonHomeActivity.class.getSimpleName();

    @BindView( R.id.current_layout )
    LinearLayout currentLayout;
    @BindView( R.id.current_tv )
    TextView     currentTv;
    @BindView( R.id.current_button )
    Button       currentBtn;
    private Context mContext;

    /**
     * The request code passed with the location permission request; onRequestPermissionsResult
     * starts locating only for this code.
     */
    public static final int PERSON_REFRESH_REQUEST_CODE = 0x05C4;

    AMapLocationClient              mLocationClient    = null;
    public        AMapLocationClientOption mLocationOption    = null;
    private LatLonPoint latLonPoint;

    @Override
    protected void onCreate( @Nullable Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_person_current_home_layout );
        ButterKnife.bind( this );
        mContext = this;
        initStatusBar( mContext );
        initBackBtn();
        initTitle();
        // doReadJson must run before initUser, because initUser looks up the cached province by
        // name in provinceList.
        doReadJson();

        initUser();

        // When permission is granted, the current-place row is shown and locating starts now;
        // otherwise the row is hidden and a button is shown until a fix arrives.
        if (ContextCompat.checkSelfPermission( this,
                Manifest.permission.ACCESS_FINE_LOCATION ) == PackageManager.PERMISSION_GRANTED) {
            currentBtn.setVisibility( View.GONE );
            currentLayout.setVisibility( View.VISIBLE );

            getCurrentLocationLatLng();
        } else {
            String content = "需要以下权限";
            String tips = "允许手机使位置权限";

            initPermission( CommonApp.locationPermission, content, tips,
                    PERSON_REFRESH_REQUEST_CODE );

            currentBtn.setVisibility( View.VISIBLE );
            currentLayout.setVisibility( View.GONE );
        }

    }

    /**
     * 初始化返回主界面返回按钮
     */
    @Override
    public void initBackBtn() {
        Button backBtn = (Button) findViewById( R.id.back_btn );
        backBtn.setVisibility( View.VISIBLE );
        backBtn.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View view ) {
                Intent intent = new Intent();
                // placeStr is still null here if the cache, a location fix and the picker all
                // failed to set it, so the caller then receives a null extra.
                intent.putExtra( "current_home", placeStr );
                setResult( RESULT_OK, intent );

                onBackPressed();
            }
        } );
    }

    @Override
    public boolean onKeyDown( int keyCode, KeyEvent event ) {
        // Only the first press event is handled, so holding the back key returns the result once;
        // returning true consumes the key.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            Intent intent = new Intent();
            intent.putExtra( "current_home", placeStr );
            setResult( RESULT_OK, intent );
            onBackPressed();
            return true;
        }
        return super.onKeyDown( keyCode, event );
    }


    //  省对象集合
    private ArrayList<ProvinceEntity> provinceList        = new ArrayList<>();
    private ArrayList<ProvinceEntity> cityList            = new ArrayList<>();
    private ArrayList<ProvinceEntity> towerList           = new ArrayList<>();

    /**
     * Reads the whole raw location resource into a buffer sized by available(), decodes it as
     * UTF-8 and parses it as one JSON object. It then adds a ProvinceEntity for each top-level key
     * from "11" to "91" that exists, built from the entry's "n" value, the entry's full JSON text
     * and the key itself.
     */
    public void
    doReadJson () {
        try {
            InputStream in = getResources().openRawResource( R.raw.location );
            //得到stream的大小
            int length = in.available();
            byte[]   buffer = new byte[ length ];

            in.read( buffer );
            String res = new String( buffer, "utf-8" );
            JSONObject jsonObject = JSON.parseObject( res );

            // Keys 11 through 91 are tried in turn, and any key missing from the JSON is skipped.
            for (int i = 11; i < 92; i++) {
                JSONObject obj = jsonObject.getJSONObject( "" + i );
                if (obj == null) {
                    continue;
                }
                String name = (String) obj.get( "n" );
                String data = obj.toJSONString();
                ProvinceEntity entity = new ProvinceEntity( name, data, Integer.toString( i ) );
                provinceList.add( entity );

                LogUtils.d( TAG, "doReadJson province= " + name + "  " + data );

            }

            in.close();
        } catch (IOException e) {
            // A read failure is only printed, which leaves provinceList partly filled or empty.
            e.printStackTrace();
        }
    }


    @Override
    public void onRequestPermissionsResult( int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults ) {
        super.onRequestPermissionsResult( requestCode, permissions, grantResults );

        LogUtils.d( TAG, "onRequestPermissionsResult requestCode =" + requestCode );

        //定位
        if (requestCode == PERSON_REFRESH_REQUEST_CODE) {
            // Locating starts for this request code as soon as the result arrives.
            getCurrentLocationLatLng();//获取当前位置信息
        }
    }

    /**
     * Each call creates a new client in high-accuracy mode with a 3500 ms update interval and
     * starts it, with fixes delivered to mLocationListener.
     */
    private void getCurrentLocationLatLng() {
        //初始化定位
        mLocationClient = new AMapLocationClient( getApplicationContext() );
        //设置定位回调监听
        mLocationClient.setLocationListener( mLocationListener );

        //初始化AMapLocationClientOption对象
        mLocationOption = new AMapLocationClientOption();
        //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        mLocationOption.setLocationMode( AMapLocationClientOption.AMapLocationMode.Hight_Accuracy );

        // 设置定位间隔,单位毫秒
        mLocationOption.setInterval( 3500 );

        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption( mLocationOption );
        //启动定位
        mLocationClient.startLocation();
    }

    /**
     * The chosen home string. It is read by every exit path and written by initUser, by location
     * fixes and by callbackPlace.
     */
    private String placeStr;

    //声明AMapLocationListener接口对象
    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged( AMapLocation aMapLocation ) {
            // If neither the GPS nor the network provider is enabled, a centred toast is shown and
            // the fix is ignored.
            boolean isOpen = isOPen( getApplicationContext() );

            if (isOpen == false) {

                Toast toast = Toast.makeText( getApplicationContext(), "请允许获取地址位置！", Toast.LENGTH_SHORT );
                toast.setGravity( Gravity.CENTER, 0, 0 );
                toast.show();
                return;
            }

            // A null location is ignored, and a non-zero error code is only logged, so the row and
            // placeStr stay unchanged.
            if (null != aMapLocation) {
                // 定位成功回调信息，设置相关消息
                if (aMapLocation.getErrorCode() == 0) {
                    //可在其中解析amapLocation获取相应内容。
                    int locationType = aMapLocation.getLocationType();
                    //获取纬度
                    double currentLat = aMapLocation.getLatitude();
                    //获取经度
                    double currentLon = aMapLocation.getLongitude();

                    latLonPoint = new LatLonPoint( currentLat, currentLon );

                    com.cjt2325.cameralibrary.util.LogUtil.i( "currentLocation", "currentLat : " + currentLat +
                            " currentLon : " + currentLon + aMapLocation.getCity() );

                    //获取精度
                    float accuracy = aMapLocation.getAccuracy();

                    // A successful fix also shows the current-place row, which replaces the button
                    // shown when permission was missing.
                    currentBtn.setVisibility( View.GONE );
                    currentLayout.setVisibility( View.VISIBLE );

                    // The located city replaces the cached place on every update until a place
                    // is picked.
                    placeStr = aMapLocation.getCity();
                    //显示当前位置地址
                    currentTv.setText( "" + placeStr );

                } else {
                    LogUtil.e( "AmapError", "location Error, ErrCode:"
                            + aMapLocation.getErrorCode() + ", errInfo:"
                            + aMapLocation.getErrorInfo() );
                }
            }
        }
    };

    /**
     * Returns true when either the GPS or the network location provider is enabled.
     */
    public static final boolean isOPen( final Context context ) {
        LocationManager locationManager
                = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // GPS定位
        boolean isOpen = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        // 网络定位
        boolean isOpen2 = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        if (isOpen || isOpen2) {
            return true;
        }
        return false;
    }

    /**
     * Sends a broadcast PendingIntent addressed to the Settings app's widget provider; if the
     * intent is cancelled, the error is only printed.
     */
    public static final void openGPS( Context context ) {
        Intent GPSIntent = new Intent();
        GPSIntent.setClassName( "com.android.settings",
                "com.android.settings.widget.SettingsAppWidgetProvider" );
        GPSIntent.addCategory( "android.intent.category.ALTERNATIVE" );
        GPSIntent.setData( Uri.parse( "custom:3" ) );
        try {
            PendingIntent.getBroadcast( context, 0, GPSIntent, 0 ).send();
        } catch (PendingIntent.CanceledException e) {
            e.printStackTrace();
        }
    }

    /**
     * Starting selections in provinceList, cityList and towerList for the picker; each stays 0
     * when no name matches.
     */
    private int provinceIndex = 0;
    private int cityIndex = 0;
    private int areaIndex = 0;
    /**
     * Starts from the cached home, a string with parts separated by "-", and needs at least two
     * parts. It finds the province index by the first part, builds cityList from that province's
     * "c" object, and finds the city index by the second part. It then builds towerList from that
     * city's "c" object.
     */
    private void initUser() {
        //获取缓存用户数据
        UserInformation cacheInfo = UserInfoShared.getUserInfo( mContext );
        if (cacheInfo == null)
            return;
        if (cacheInfo.getExtra() == null)
            return;

        placeStr = cacheInfo.getExtra().getHome();
        if (!TextUtil.isEmpty( placeStr ))
            currentTv.setText( placeStr );

        LogUtils.d( TAG, "SelectLocationGoal placeStr" + placeStr );

        if (TextUtil.isEmpty( placeStr )) {
            return;
        }

        // For example, a cached "A-B" splits into two parts and goes on, while a string with no
        // "-" returns early with only the text shown.
        String[] split = placeStr.split( "-" );

        if (split.length < 2) {
            return;
        }

        // The loop does not break, so the last province whose name matches wins, and no match
        // leaves index 0.
        for(int index2 = 0; index2 < provinceList.size(); index2++) {
            if (provinceList.get( index2 ).getN().equals( split[ 0 ] )) {
                provinceIndex = index2;
            }
        }
        // 解析三级数据
        ProvinceEntity provinceObj = provinceList.get( provinceIndex );
        JSONObject     cityObjs    = JSON.parseObject( provinceObj.getC() );

        cityList.clear();

        for(int i = 1; i < 54; i++) {
            // Child keys are the parent's number followed by a two-digit index; for example,
            // province "44" with i = 3 looks up "4403", and indexes 1 to 53 are tried.
            JSONObject obj = cityObjs.getJSONObject( "c" ).getJSONObject( provinceObj.getNumber() + formatNum( i ) );
            if (obj == null) {
                continue;
            }
            String name = (String) obj.get( "n" );
            String data = obj.toJSONString();

            String number = provinceObj.getNumber() + formatNum( i );
            ProvinceEntity entity = new ProvinceEntity( name, data, number );

            cityList.add( entity );

        }
        // The city lookup follows the same rule: the last match wins, and no match leaves index 0.
        for(int index2 = 0; index2 < cityList.size(); index2++) {
            if (cityList.get( index2 ).getN().equals( split[ 1 ] )) {
                cityIndex = index2;
            }
        }
        ProvinceEntity cityObj = cityList.get( cityIndex );
        JSONObject     townObj = JSON.parseObject( cityObj.getC() );
        towerList.clear();

        // Town keys extend the city number in the same way, for example "4403" with i = 5 gives
        // "440305", and indexes 1 to 87 are tried.
        for(int i = 1; i < 88; i++) {
            JSONObject obj = townObj.getJSONObject( "c" ).getJSONObject( cityObj.getNumber() + formatNum( i ) );
            if (obj == null) {
                continue;
            }
            String name   = (String) obj.get( "n" );
            String data   = obj.toJSONString();
            String number = cityObj.getNumber() + formatNum( i );
            ProvinceEntity entity = new ProvinceEntity( name, data, number );
            towerList.add( entity );
        }
    }

    /**
     * 小于10的数字前补0
     */

    private String formatNum( int i ){
        // Pads a value to two digits: 7 becomes "07" and 12 stays "12".
        if (i < 10) {
            return "0" + i;
        }
        return Integer.toString( i );
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        //销毁定位客户端
        if (null != mLocationClient) {
            // The client exists only if locating was started and no place has been picked since.
            mLocationClient.onDestroy();
        }
    }

    @Override
    protected void onResume() {
        // Resume and pause restart and stop updates only while a client exists, so after a pick
        // sets it to null, locating stays off.
        super.onResume();

        //启动定位
        if (null != mLocationClient)
            mLocationClient.startLocation();
    }

    @Override
    protected void onPause() {
        super.onPause();

        //停止定位
        if (null != mLocationClient)
            mLocationClient.stopLocation();
    }

    @OnClick( {R.id.add_layout, R.id.current_layout} )
    public void onViewClicked( View view ) {
        // add_layout opens the place picker; current_layout returns placeStr straight away.
        switch (view.getId()) {
            //切换城市
            case R.id.add_layout:

                changeTown();
                break;

            //当前位置
            case R.id.current_layout:

                selectSuccess();
                break;
        }
    }

    private void selectSuccess() {

        Intent intent = new Intent();
        intent.putExtra( "current_home", placeStr );
        setResult( RESULT_OK, intent );

        onBackPressed();
    }

    private void changeTown() {
        // The stored indices and lists are passed in so the picker opens at the cached home.
        SelectLocationGoal locationGoal = new SelectLocationGoal( mContext,provinceIndex,cityIndex,areaIndex,provinceList,cityList,towerList );
        locationGoal.setOnConfirmListener( this );
        locationGoal.showAtLocation((View) findViewById(R.id.root_layout),
                Gravity.BOTTOM, 0, 0 );
    }

    @Override
    public void callbackPlace( String content,String content2,String content3,int index1,int index2,int index3 ) {
         // Uses content2 when it is non-empty, otherwise content, and never uses content3; for
         // example, ("P", "C", "T") gives "C" and ("P", "", "") gives "P".
         if(TextUtils.isEmpty( content2 ) && TextUtils.isEmpty( content3 )){
             this.placeStr = content;
         }else if(TextUtils.isEmpty( content2 )){
             this.placeStr = content;
         }else {
              this.placeStr = content2;
         }
        currentTv.setText( this.placeStr );
        // A picked place ends locating, so later updates don't overwrite it.
        if (null != mLocationClient) {
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
    }

    /**
     * The picker's height and weight callbacks have no use on this screen and do nothing.
     */
    @Override
    public void callbackHeight(String height, int index) {

    }

    @Override
    public void callbackWight(String wight, int index) {

    }
}
