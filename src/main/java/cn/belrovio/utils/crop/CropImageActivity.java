/*
 * Headless activity that performs the crop as soon as it is created and then finishes. It decodes
 * the source with downsampling, rotates it to match the EXIF orientation, and cuts the largest
 * centered region of the requested ratio. The result is written as JPEG at quality 90 to the path
 * of the output Uri. The caller receives either RESULT_OK with that Uri or Crop.RESULT_ERROR with
 * the exception.
 */
package cn.belrovio.utils.crop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Crop 的裁剪步骤：按拍摄方向摆正原图，取居中的最大 aspectX:aspectY 区域，写成 JPEG 到输出文件（file:// 地址），
 * 然后把结果交回调用方。
 */
public class CropImageActivity extends Activity {
    /**
     * 解码时长边的上限，避免相机大图占满内存
     */
    private static final int MAX_DECODE_SIZE = 2048;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // All work runs on the main thread inside onCreate, and the activity never shows a layout.
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        Uri output = intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try {
            // Both ratio values default to 1, so an Intent without them crops a square.
            Bitmap cropped = crop(intent.getData(), intent.getIntExtra(Crop.EXTRA_ASPECT_X, 1),
                    intent.getIntExtra(Crop.EXTRA_ASPECT_Y, 1));
            OutputStream out = new FileOutputStream(output.getPath());
            cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
            setResult(RESULT_OK, new Intent().putExtra(MediaStore.EXTRA_OUTPUT, output));
        } catch (IOException | RuntimeException e) {
            setResult(Crop.RESULT_ERROR, new Intent().putExtra(Crop.EXTRA_ERROR, e));
        }
        // Runs on both paths, so the caller always gets a result.
        finish();
    }

    private Bitmap crop(Uri source, int aspectX, int aspectY) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first pass reads only the size; no pixels are decoded.
        options.inJustDecodeBounds = true;
        decode(source, options);
        // outWidth stays -1 when the data is not an image.
        if (options.outWidth <= 0) {
            throw new IOException("无法读取图片: " + source);
        }
        options.inSampleSize = 1;
        // Doubles the sample size until the longer side fits. For 6000x4000: 6000 at 1, 3000 at 2,
        // then 1500 at 4, which stops and decodes about 1500x1000.
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_DECODE_SIZE) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap = decode(source, options);

        // A new stream is needed because both earlier streams were consumed and closed.
        InputStream in = getContentResolver().openInputStream(source);
        // Images without an orientation tag count as normal.
        int orientation = new ExifInterface(in).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        in.close();
        Matrix matrix = new Matrix();
        // Only the three rotations change the matrix; any other value leaves it as identity and
        // copies the image unchanged.
        if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
            matrix.postRotate(90);
        } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
            matrix.postRotate(180);
        } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
            matrix.postRotate(270);
        }
        // A 90 or 270 degree rotation swaps width and height, so the crop below works on the
        // upright size.
        Bitmap upright = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);

        // 居中的最大区域，例如 1000x800 取 1:1 得 (100, 0, 800, 800)
        int width = upright.getWidth();
        int height = upright.getHeight();
        // Compares the ratios by cross-multiplying in long, avoiding both overflow and floating
        // point. For 1000x800 at 3:4, 4000 > 2400, so width becomes 600 and the region is 600x800
        // at x = 200.
        if ((long) width * aspectY > (long) height * aspectX) {
            width = (int) ((long) height * aspectX / aspectY);
        } else {
            height = (int) ((long) width * aspectY / aspectX);
        }
        // Integer halving puts any odd leftover pixel on the right or the bottom.
        return Bitmap.createBitmap(upright, (upright.getWidth() - width) / 2, (upright.getHeight() - height) / 2, width, height);
    }

    /**
     * Returns null while options.inJustDecodeBounds is set; callers then read the size from
     * options.
     */
    private Bitmap decode(Uri source, BitmapFactory.Options options) throws IOException {
        InputStream in = getContentResolver().openInputStream(source);
        Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
        in.close();
        return bitmap;
    }
}
