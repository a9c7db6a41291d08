/*
 * Static helpers that load remote images, GIFs and video frames into ImageViews through Glide,
 * with OkHttp as Glide's network stack once initGlide has run. Most loaders share one
 * RequestOptions field that initGlide mutates to cache the original source data on disk. They
 * apply it after their own size, placeholder and crop settings. Several loaders first rewrite the
 * url with formatUrl, so the server returns a thumbnail whose size matches the override passed to
 * Glide. A few build their own local options instead, which leaves out the shared disk cache
 * setting.
 */
package cn.belrovio.okhttp.glide;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import cn.belrovio.base.CommonApp;
import cn.belrovio.okhttp.CommonUtil;
import cn.belrovio.okhttp.OkHttpUtils;
import cn.belrovio.widget.GlideRoundedCornersTransform;
import cn.belrovio.widget.utils.LogUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import jp.wasabeef.glide.transformations.BlurTransformation;

import okhttp3.OkHttpClient;

public class GlideUtils {

    private static final String TAG = "GlideUtils";
    /**
     * Shared by most loaders and mutated in place by initGlide; until initGlide runs it holds only
     * Glide's defaults, so loads started earlier get no DATA disk caching from it.
     */
    private static RequestOptions options = new RequestOptions();


    /**
     * Call once at startup, before any loader, because it both swaps the network stack in the
     * app-wide Glide registry and configures the shared options.
     */
    public static void initGlide() {
        // The client comes from OkHttpUtils, so image downloads share its configuration; the
        // replace below routes GlideUrl-to-InputStream fetches, which Glide uses for http String
        // urls, through it instead of Glide's default loader.
        OkHttpClient okHttpClient = OkHttpUtils.getInstance();
        // 使用OkHttp3作为Glide的网络加载框架
        Glide.get(CommonApp.getInstance()).getRegistry()
                .replace(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory(okHttpClient));

        // diskCacheStrategy on an unlocked RequestOptions changes the instance itself, so the
        // static field now keeps the downloaded original bytes on disk rather than decoded,
        // resized results.
        options.diskCacheStrategy(DiskCacheStrategy.DATA);
    }

    /**
     * 根据url，resId设置图片, 带裁剪过程
     *
     * @param context 上下文
     * @param url     图片地址
     * @param error   占位图资源
     * @param target  目标控件
     */
    public static void showGlideUrlImageCrop(Context context, String url, int error, ImageView target) {
        // Decodes to at most 600x600 and center-crops into the view; the shared options carry only
        // the cache strategy, so applying them after centerCrop leaves the crop in place.
        Glide
                .with(context)
                .asBitmap()
                .override(600, 600)
                .placeholder(error)
                .load(url)
                .apply(options)
                .centerCrop()
                .into(target);
    }

    /**
     * 图片加模糊处理
     *
     * @param context 上下文
     * @param url     图片地址
     * @param error   占位图资源
     * @param target  目标控件
     */
    public static void showGlideImageBlur(Context context, String url, int error, ImageView target) {
        // Decodes to 320x320 before blurring, which bounds the blur's cost; BlurTransformation(25,
        // 1) means radius 25 with a sampling factor of 1, so the bitmap is not shrunk further
        // before blurring.
        Glide
                .with(context)
                .asBitmap()
                .placeholder(error)
                .override(320, 320)
                .load(url)
                .transform(new BlurTransformation(25, 1))
                .apply(options)
                .into(target);
    }

    /**
     * 显示视频第1秒处的帧作为封面
     *
     * @param context 上下文
     * @param path    视频地址
     * @param target  目标控件
     */
    public static void loadVideoCover(final Context context, String path, ImageView target) {
        target.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // frame() takes microseconds, so 1000000 selects the frame at the one-second mark;
        // setDefaultRequestOptions sets defaults on the RequestManager for this context rather
        // than on this single request.
        Glide.with(context)
                .setDefaultRequestOptions(new RequestOptions().frame(1000000).centerCrop())
                .load(path)
                .into(target);
    }

    /**
     * 根据url设置320x320的图片
     *
     * @param context 上下文
     * @param url     图片地址
     * @param error   占位图资源
     * @param target  目标控件
     */
    public static void showGlideImageLocation(Context context, String url, int error, ImageView target) {

        // Bitmap capped at 320x320 with the shared cache options; the url is used as given, with
        // no thumbnail suffix.
        Glide
                .with(context)
                .asBitmap()
                .placeholder(error)
                .override(320, 320)
                .load(url)
                .apply(options)
                .into(target);
    }

    /**
     * 显示视频第一帧
     *
     * @param context 上下文
     * @param url     视频地址
     * @param error   占位图资源
     * @param target  目标控件
     */
    public static void showGlideImageVideo(Context context, String url, int error, ImageView target) {
        // Built exactly like showGlideImageLocation; unlike loadVideoCover, nothing here selects a
        // frame time.
        Glide
                .with(context)
                .asBitmap()
                .placeholder(error)
                .override(320, 320)
                .load(url)
                .apply(options)
                .into(target);
    }

    /**
     * 显示视频第一帧, 带裁剪
     *
     * @param context 上下文
     * @param url     视频地址
     * @param error   占位图资源
     * @param target  目标控件
     */
    public static void showGlideImageVideoCrop(Context context, String url, int error, ImageView target) {
        // Adds centerCrop to the 320x320 bitmap load of showGlideImageVideo.
        Glide
                .with(context)
                .asBitmap()
                .placeholder(error)
                .override(320, 320)
                .load(url)
                .centerCrop()
                .apply(options)
                .into(target);
    }

    /**
     * 根据url，resId设置600x600的图片
     *
     * @param context 上下文
     * @param url     图片地址
     * @param error   占位图资源
     * @param target  目标控件
     */
    public static void showGlideUrlImageMine(Context context, String url, int error, ImageView target) {
        // Same as showGlideUrlImageCrop minus centerCrop, so no crop is requested and the image
        // keeps the view's own scale type.
        Glide
                .with(context)
                .asBitmap()
                .override(600, 600)

                .placeholder(error)
                .load(url)
                .apply(options)
                .into(target);
    }

    /**
     * 根据url，设置原尺寸图片
     *
     * @param context 上下文
     * @param url     图片地址
     * @param error   占位图资源
     * @param target  目标控件
     */
    public static void showGlideUrlImage(Context context, String url, int error, ImageView target) {
        // With no override, Glide waits for the target view's measured size and decodes to that,
        // not to a fixed box.
        Glide
                .with(context)
                .asBitmap()
                .placeholder(error)
                .load(url)
                .apply(options)
                .into(target);
    }

    /**
     * 根据url，设置带圆角的裁剪图片
     *
     * @param context 上下文
     * @param url     图片地址
     * @param error   占位图资源
     * @param target  目标控件
     */
    public static void showGlideUrlImageCorner(Context context, String url, int error, ImageView target) {
        // The top-left corner gets radius 15 while the other three get 30, all with margin 0.
        RoundedCornersTransformation topLeftTransformation
                = new RoundedCornersTransformation(15, 0, RoundedCornersTransformation.CornerType.TOP_LEFT);
        RoundedCornersTransformation topRightTransformation
                = new RoundedCornersTransformation(30, 0, RoundedCornersTransformation.CornerType.TOP_RIGHT);
        RoundedCornersTransformation bottomLeftTransformation
                = new RoundedCornersTransformation(30, 0, RoundedCornersTransformation.CornerType.BOTTOM_LEFT);
        RoundedCornersTransformation bottomRightTransformation
                = new RoundedCornersTransformation(30, 0, RoundedCornersTransformation.CornerType.BOTTOM_RIGHT);

        // MultiTransformation runs its parts in order: center crop first, then each corner
        // rounding on the already cropped bitmap.
        MultiTransformation multi = new MultiTransformation<>(new CenterCrop(),
                topLeftTransformation, topRightTransformation,
                bottomLeftTransformation, bottomRightTransformation);

        // The corner transformation is applied after the shared options; since those set no
        // transformation, the cache strategy and the corners both take effect.
        Glide
                .with(context)
                .asBitmap()
                .placeholder(error)
                .load(url)
                .apply(options)
                .apply(RequestOptions.bitmapTransform(multi))
                .into(target);
    }


    /**
     * 加载GIF图片
     *
     * @param context 上下文
     * @param url     图片地址
     * @param error   占位图资源
     * @param target  目标控件
     */
    public static void showGlideUrlGifImage(final Context context, String url, int error, final ImageView target) {
        // This local options shadows the static field, so this request caches the decoded resource
        // (RESOURCE) instead of the source data.
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        // No asBitmap here, so Glide can decode an animated GIF into a GifDrawable that animates
        // in the view.
        Glide
                .with(context)
                .load(url)

                .placeholder(error)
                .apply(options)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object o, Target<Drawable> target, boolean b) {
                        // Returning false lets Glide carry on with its normal failure handling for
                        // the target.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable drawable, Object o, Target<Drawable> target, DataSource dataSource, boolean b) {
                        LogUtils.d(TAG, "onResourceReady " + drawable);
                        // Returning false after logging lets Glide still set the drawable into the
                        // view itself.
                        return false;
                    }
                })
                .into(target);
    }


    /**
     * 通过反射读取GIF每一帧的延时
     *
     * @param drawable GIF图片
     */
    private static void setLoadOnce(Drawable drawable) {
        try {
            Field stateField = GifDrawable.class.getDeclaredField("state");
            stateField.setAccessible(true);

            Class<?> gifStateClass = Class.forName("com.bumptech.glide.load.resource.gif.GifDrawable$GifState");

            Field frameLoaderField = gifStateClass.getDeclaredField("frameLoader");
            frameLoaderField.setAccessible(true);

            Class<?> frameLoaderClass = Class.forName("com.bumptech.glide.load.resource.gif.GifFrameLoader");
            Field gifDecoderField = frameLoaderClass.getDeclaredField("gifDecoder");
            gifDecoderField.setAccessible(true);
            Class<?> gifDecoderClass = Class.forName("com.bumptech.glide.gifdecoder.GifDecoder");
            Object gifDecoder = gifDecoderField.get(frameLoaderField.get(stateField.get(drawable)));

            Method getDelayMethod = gifDecoderClass.getDeclaredMethod("getDelay", int.class);
            getDelayMethod.setAccessible(true);

            int frameCount = ((GifDrawable) drawable).getFrameCount();
            for (int i = 0; i < frameCount; i++) {
                ((Integer) getDelayMethod.invoke(gifDecoder, i)).intValue();
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }

    }

    /**
     * 根据url设置600x800的大图
     *
     * @param context 上下文
     * @param url     图片地址
     * @param error   占位图资源
     * @param target  目标控件
     */
    public static void showGlideUrlImageBig(Context context, String url, int error, ImageView target) {
        // The url gets a 600x800 thumbnail suffix that matches the override below.
        url = formatUrl(url, 600, 800);
        LogUtils.d(TAG, "GalleryDetailAdapter onBindViewHolder" + url);
        Glide
                .with(context)
                .asBitmap()
                .placeholder(error)
                .override(600, 800)
                .load(url)
                .apply(options)
                .into(target);
    }

    /**
     * Overload without placeholder, override or url rewrite: the full-size url is fetched and
     * decoded to the view's size.
     */
    public static void showGlideUrlImageBig(Context context, String url, ImageView target) {
        Glide
                .with(context)
                .asBitmap()
                .load(url)
                .apply(options)
                .into(target);
    }

    public static void showGlideUrlImageSmall(Context context, String url, int error, ImageView target) {
        // formatUrl asks the server for a 320x320 thumbnail, and override makes Glide decode to
        // the same bound.
        url = formatUrl(url, 320, 320);
        Glide
                .with(context)
                .asBitmap()
                .placeholder(error)
                .override(320, 320)
                .load(url)
                .apply(options)
                .into(target);
    }

    public static void showGlideUrlImageSmallLogo(Context context, String url, int error, ImageView target) {
        // Local options replace the shared ones, so this load gets no DATA disk strategy;
        // optionalTransform applies the rounding to bitmaps and skips resource types it cannot
        // transform.
        RequestOptions options = new RequestOptions();
        // The corner radius is 17 passed through CommonUtil.dip2px, so the pixel radius depends on
        // that conversion, not a fixed pixel count.
        int radius = CommonUtil.dip2px(context, 17);
        options.optionalTransform(new GlideRoundedCornersTransform(radius, GlideRoundedCornersTransform.CornerType.ALL));
        url = formatUrl(url, 320, 320);
        Glide
                .with(context)
                .asBitmap()
                .placeholder(error)
                .override(320, 320)
                .load(url)
                .apply(options)
                .into(target);
    }

    /**
     * Overload of showGlideUrlImageSmall with the same thumbnail url and size, but no placeholder
     * is set while loading.
     */
    public static void showGlideUrlImageSmall(Context context, String url, ImageView target) {
        url = formatUrl(url, 320, 320);
        Glide
                .with(context)
                .asBitmap()
                .override(320, 320)
                .load(url)
                .apply(options)
                .into(target);
    }

    /**
     * Small thumbnail load with center crop and no placeholder.
     */
    public static void showGlideUrlImageSmallCrop(Context context, String url, ImageView target) {
        url = formatUrl(url, 320, 320);
        Glide
                .with(context)
                .asBitmap()
                .override(320, 320)
                .load(url)
                .centerCrop()
                .apply(options)
                .into(target);
    }

    /**
     * Returns the same 320x320 thumbnail url that the small loaders request, for callers that load
     * or cache it themselves.
     */
    public static String getFormatUrl(String url) {
        return formatUrl(url, 320, 320);
    }

    /**
     * 640x640 variant: the url suffix and the override use the same size.
     */
    public static void showGlideUrlImageMap(Context context, String url, int error, ImageView target) {
        url = formatUrl(url, 640, 640);
        Glide
                .with(context)
                .asBitmap()
                .placeholder(error)
                .override(640, 640)
                .load(url)
                .apply(options)
                .into(target);
    }

    /**
     * 600x600 variant with a matching url suffix and override.
     */
    public static void showGlideUrlImageSchool(Context context, String url, int error, ImageView target) {
        url = formatUrl(url, 600, 600);
        Glide
                .with(context)
                .asBitmap()
                .placeholder(error)
                .override(600, 600)
                .load(url)
                .apply(options)
                .into(target);
    }

    /**
     * Pauses only the requests of the application-context RequestManager; loads started with an
     * Activity or Fragment context belong to other managers and keep running.
     */
    public static void stopGlideLoader() {
        Glide.with(CommonApp.getInstance()).pauseRequests();
    }


    /**
     * Appends a thumbnail query with width before height; for example formatUrl("a.jpg", 320, 320)
     * returns "a.jpg?imageMogr2/thumbnail/320x320|imageslim".
     */
    public static String formatUrl(String url, int width, int height) {
        return url + "?imageMogr2/thumbnail/" + width + "x" + height + "|imageslim";
    }

}
