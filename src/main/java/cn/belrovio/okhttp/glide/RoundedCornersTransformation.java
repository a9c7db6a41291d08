package cn.belrovio.okhttp.glide;

/**
 * Glide 圆角变换：radius 像素的圆角，margin 为四周留白，CornerType 选择哪几个角（TOP_LEFT 等）。
 * 绘制由 glide-transformations 完成。
 */
public class RoundedCornersTransformation extends jp.wasabeef.glide.transformations.RoundedCornersTransformation {

    public RoundedCornersTransformation(int radius, int margin, CornerType cornerType) {
        super(radius, margin, cornerType);
    }
}
