package cn.belrovio.utils;

/**
 * 首页状态：currentIndex 为 MainActivity 当前底部标签（0..3，打开相机时为 -1），
 * firstIndex 为首页 MainFragment 当前页（0 左，1 右，默认右）。
 */
public class MainTabUtils {
    public static int currentIndex = 0;
    public static int firstIndex = 1;
}
