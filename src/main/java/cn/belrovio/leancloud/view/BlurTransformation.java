package cn.belrovio.leancloud.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

import com.squareup.picasso.Transformation;

/**
 * 这段代码是一个 Transformation 转换器
 * 用来给图片设置高斯模糊
 */
public class BlurTransformation implements Transformation {
    // RenderScript 是 Android 的一个图形渲染引擎，它提供了高效的图像处理和渲染功能。
    RenderScript rs;

    public BlurTransformation(Context context) {
        // RenderScript.create(context) 是一个静态方法，
        // 用于创建一个 RenderScript renderScript 上下文。
        // 这个 renderScript 上下文将用于后续的图像处理和渲染操作。
        rs = RenderScript.create(context);
    }

    @Override
    public Bitmap transform(Bitmap source) {
        // Work on a mutable ARGB_8888 copy, because the U8_4 blur script expects 4 bytes per pixel
        // and its result is written back into this bitmap. That copy is what Picasso gets back.
        Bitmap blurredBitmap = source.copy(Bitmap.Config.ARGB_8888, true);

        // Allocate memory for Renderscript to work with
        Allocation input = Allocation.createFromBitmap(
                rs,
                blurredBitmap,
                Allocation.MipmapControl.MIPMAP_FULL,
                Allocation.USAGE_SHARED
        );
        Allocation output = Allocation.createTyped(rs, input.getType());

        // 将RenderScript上下文传递给ScriptIntrinsicBlur的静态方法create，并指定Element.U8_4(rs)作为参数，
        // 创建一个实现模糊效果的ScriptIntrinsicBlur对象blur.这个blur对象将用于对图像进行模糊处理。
        // Load up an instance of the specific script that we want to use.
        ScriptIntrinsicBlur script = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
        script.setInput(input);

        // Set the blur radius
        script.setRadius(25f);

        // Start the ScriptIntrinisicBlur
        script.forEach(output);

        // Copy the output to the blurred bitmap
        output.copyTo(blurredBitmap);
        input.destroy();
        output.destroy();
        script.destroy();

        // Picasso's Transformation contract requires recycling the source when a different bitmap
        // is returned. Do not touch source after this.
        source.recycle();

        return blurredBitmap;
    }

    @Override
    public String key() {
        // Picasso builds its cache key from this value, so every instance shares "blur". A
        // different radius would need a distinct key.
        return "blur";
    }
}
