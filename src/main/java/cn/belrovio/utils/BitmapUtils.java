/*
 * Image helpers used before upload: decode a picture from a content Uri, shrink it so its longer
 * side fits a limit, and encode it as PNG bytes.
 */
package cn.belrovio.utils;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * 上传前的图片处理
 */
public class BitmapUtils {

    /**
     * 等比缩小到长边不超过 maxSize，已经够小的原样返回。例如 1600x1200、800 得 800x600。
     */
    public static Bitmap startActionCrop(Bitmap bitmap, int maxSize) {
        int longSide = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (longSide <= maxSize) {
            return bitmap;
        }
        // The same factor applies to both sides and each is rounded: 1000x333 with maxSize 500
        // gives 0.5, so 500x167. The final true asks for filtered scaling.
        float scale = (float) maxSize / longSide;
        return Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                Math.round(bitmap.getHeight() * scale), true);
    }

    /**
     * PNG 编码（上传的文件名以 .png 结尾）
     */
    public static byte[] bitmap2byteArray(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value of 100 has no effect on the output.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /**
     * 读出 uri 处的图片（选取或裁剪的结果），读完关闭它的流
     */
    public static Bitmap decode(ContentResolver resolver, Uri uri) throws FileNotFoundException {
        // Throws FileNotFoundException when the Uri cannot be opened.
        InputStream in = resolver.openInputStream(uri);
        try {
            // decodeStream returns null when the data is not a decodable image.
            return BitmapFactory.decodeStream(in);
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
