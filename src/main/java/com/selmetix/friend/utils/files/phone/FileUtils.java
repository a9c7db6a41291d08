/*
 * Classifies a path or URL as an image by its lowercase file extension, ignoring any query string.
 */
package com.selmetix.friend.utils.files.phone;

import java.util.Locale;

/**
 * 按文件名后缀判断文件类型。
 */
public class FileUtils {

    /**
     * 图片（jpg、jpeg、png、gif、bmp、webp）返回 true；地址里的查询串不算后缀。
     */
    public static boolean isPicFile(String path) {
        // "a/B.JPG?w=100" becomes "a/b.jpg" and counts as an image; a name with no extension
        // returns false.
        String name = path.split("\\?")[0].toLowerCase(Locale.ROOT);
        return name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")
                || name.endsWith(".gif") || name.endsWith(".bmp") || name.endsWith(".webp");
    }
}
