/*
 * Holds app-wide static settings: service endpoints read once from JVM system properties with
 * built-in defaults, the page size, several key strings, debug switches, the main activity class
 * name and intent extras for the registration screen. Every field is set when the class first
 * loads. The URL fields are not final and can be reassigned at runtime, but values built from them
 * are not recomputed.
 */
package cn.belrovio.base;

import cn.belrovio.BuildConfig;

/**
 * 项目配置类
 */
public class Configs {
    /**
     * 接口地址
     */
    public static String BaseUrl = System.getProperty("friend.api.url", "https://api.service.example/");

    /**
     * 静态资源地址（表情包等）
     */
    public static String StaticUrl = System.getProperty("friend.static.url", "https://static.service.example");

    /**
     * 七牛上传地址
     */
    public static String UploadUrl = System.getProperty("friend.upload.url", "https://upload.qiniup.com");

    /**
     * 静态地图地址（位置消息的缩略图）
     */
    public static String StaticMapUrl = System.getProperty("friend.staticmap.url", "https://restapi.amap.com/v3/staticmap");

    /**
     * 用户使用协议 / 隐私政策页面
     */
    public static String agreeUrl = BaseUrl + "agreement.html";
    /**
     * Both page URLs are joined to BaseUrl once, at class load. Reassigning BaseUrl later leaves
     * them on the old base. They append the page name with no slash, because BaseUrl's default
     * already ends in one.
     */
    public static String privacyUrl = BaseUrl + "privacy.html";

    /**
     * 分页：每页条数，与请求里的 size 一致
     */
    public static final int pageLimit = 10;

    public static String FileUrl = "https://developer.qiniu.com";

    public static final String compang = "/friend";
    //DEBUG
    public static final Boolean DEBUG = false;
    /**
     * Fixed at build time by the generated BuildConfig, not switchable at runtime.
     */
    public static final Boolean isHoliday = BuildConfig.Holiday;
    //初始化猴子配置
    public static final Boolean MONKET_TEST = DEBUG;
    public static final String MAIN_CONFIG = "qft_main_config";
    public static final String FRIST_CONFIG = "qft_pay_first_config";
    public static final String SHOP_CONFIG = "qft_main_shop";
    //聊天服务器
    public static final String CHAT_SERVER_URL = System.getProperty("friend.chat.url", "http://chat.service.example:13001/chat");

    public static final Boolean FIRST_GUIDE = true;

    public static final class activity {
        public static String mainPath = "com.windim.activity.MainActivity";
        /**
         * Copies mainPath's value at class initialization; a later change to mainPath does not
         * carry over.
         */
        public static String configPath=mainPath;
    }
    /**
     * Callers put one of the three int codes below under USER_REGISTER_EXTRA_TYPE to tell the
     * opened screen which flow started it.
     */
    public static class IntentType {
//        上个页面传递过来的进入这个页面的意图
        public static final String USER_REGISTER_EXTRA_TYPE = "user_register_extra_type";
//        user_register 的值
        public static final int USER_REGISTER = 1;
        public static final int USER_FORGET_PASSWORD = 2;
        public static final int USER_LOGIN_SMS = 3;
    }
}
