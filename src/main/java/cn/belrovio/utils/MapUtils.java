/*
 * Applies common Amap map settings and builds static-map image URLs for location messages.
 * getMapUrl fills STATIC_MAP with the coordinates, the Amap key read from the app manifest's
 * metadata, and the base URL from Configs.
 */
package cn.belrovio.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import cn.belrovio.base.CommonApp;
import cn.belrovio.base.Configs;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;

import java.util.Locale;

/**
 * 高德地图公共设置与静态地图地址
 */
public class MapUtils {
    /**
     * Positional arguments: 1 is longitude, 2 is latitude, 3 is the key and 4 is the base URL.
     * Both the center and the marker use the same point.
     */
    private static final String STATIC_MAP = "%4$s?location=%1$s,%2$s&zoom=15&size=480*240&markers=mid,,:%1$s,%2$s&key=%3$s";

    /**
     * 标准底图，街道级缩放，隐藏缩放按钮
     */
    public static void setBlueMap(Context context, AMap aMap) {
        aMap.setMapType(AMap.MAP_TYPE_NORMAL);
        aMap.getUiSettings().setZoomControlsEnabled(false);
        // Fixed zoom level 16 on every call.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(16));
    }

    /**
     * 位置消息的缩略图：以该点为中心并打点的静态地图（Configs.StaticMapUrl，默认高德），key 为清单里的高德 key
     */
    public static String getMapUrl(double lat, double lon) {
        // Longitude is passed before latitude, so lat 31.2 and lon 121.5 give location=121.5,31.2.
        // Locale.US keeps a period as the decimal separator.
        return String.format(Locale.US, STATIC_MAP, lon, lat, getMapKey(CommonApp.getInstance()), Configs.StaticMapUrl);
    }

    private static String getMapKey(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // An empty string when the metadata or the key is missing, so the URL is still built,
            // with an empty key.
            return info.metaData == null ? "" : info.metaData.getString("com.amap.api.v2.apikey", "");
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
