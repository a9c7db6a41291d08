/*
 * Starts image picking and cropping and reads their results. Crop works as a builder around one
 * Intent: of sets the source and the destination, withAspect or asSquare adds the ratio, and start
 * launches CropImageActivity. getOutput and getError unpack the result Intent that arrives in
 * onActivityResult.
 */
package cn.belrovio.utils.crop;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * 相册选图与裁剪。pickImage 的结果以 REQUEST_PICK 回到调用的 Activity（data.getData() 为图片）；
 * of(...).start 打开 CropImageActivity，结果以 REQUEST_CROP 回来：成功为 RESULT_OK，getOutput 取输出地址；
 * 失败为 RESULT_ERROR，getError 取原因。
 */
public class Crop {
    /**
     * The two request codes differ so onActivityResult can tell a pick result from a crop result.
     */
    public static final int REQUEST_PICK = 9162;
    public static final int REQUEST_CROP = 6709;
    /**
     * Differs from RESULT_OK (-1) and RESULT_CANCELED (0), so a crop failure is not confused with
     * either.
     */
    public static final int RESULT_ERROR = 404;

    /**
     * Package-private keys shared with CropImageActivity, which reads them back.
     */
    static final String EXTRA_ASPECT_X = "aspect_x";
    static final String EXTRA_ASPECT_Y = "aspect_y";
    static final String EXTRA_ERROR = "error";

    /**
     * Every builder call writes into this one Intent, so settings build up until start is called.
     */
    private final Intent cropIntent = new Intent();

    private Crop(Uri source, Uri destination) {
        cropIntent.setData(source);
        cropIntent.putExtra(MediaStore.EXTRA_OUTPUT, destination);
    }

    /**
     * @param source      待裁剪的图片
     * @param destination 裁剪结果写入的位置
     */
    public static Crop of(Uri source, Uri destination) {
        return new Crop(source, destination);
    }

    /**
     * 裁剪框宽高比 x:y，例如 1200、1600 为 3:4 竖图
     */
    public Crop withAspect(int x, int y) {
        // CropImageActivity multiplies these values in long and never reduces them, so 1200,1600
        // and 3,4 crop the same. Without this call the activity uses 1:1.
        cropIntent.putExtra(EXTRA_ASPECT_X, x);
        cropIntent.putExtra(EXTRA_ASPECT_Y, y);
        return this;
    }

    public Crop asSquare() {
        return withAspect(1, 1);
    }

    public void start(Activity activity) {
        // An explicit class, so the crop always runs in this app's CropImageActivity.
        cropIntent.setClass(activity, CropImageActivity.class);
        activity.startActivityForResult(cropIntent, REQUEST_CROP);
    }

    public static void pickImage(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        activity.startActivityForResult(intent, REQUEST_PICK);
    }

    public static Uri getOutput(Intent result) {
        // Null when the result carries no output extra, as in an error result.
        return result.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
    }

    public static Throwable getError(Intent result) {
        // The exception CropImageActivity put in the error result.
        return (Throwable) result.getSerializableExtra(EXTRA_ERROR);
    }
}
