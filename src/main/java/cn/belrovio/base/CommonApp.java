package cn.belrovio.base;

import android.Manifest;
import android.app.Application;

import cn.belrovio.okhttp.glide.GlideUtils;
import cn.belrovio.utils.crop.FileUtils;

/**
 * 基础 Application：全局 Context、拍照临时文件路径和定位权限
 */
public class CommonApp extends Application {

    private static CommonApp instance;

    /**
     * 相机拍照写入的临时文件，位于 FileUtils.NEWS_PICTURE 目录下（该目录由拍照前创建）
     */
    public static String tempImagePath;

    public static String[] locationPermission = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION};

    public static CommonApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // FileUtils builds its paths from getInstance(), so this must follow the assignment above.
        tempImagePath = FileUtils.NEWS_PICTURE + "temp_image.jpg";
        // 图片加载走同一个 OkHttp 客户端（带公共请求头）
        GlideUtils.initGlide();
    }
}
