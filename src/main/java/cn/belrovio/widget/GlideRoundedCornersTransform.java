/*
 * Fixes the margin argument of RoundedCornersTransformation at 0. The radius in pixels and the
 * corner type stay the caller's choice.
 */
package cn.belrovio.widget;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * Glide 圆角变换，无留白：radius 像素，cornerType 选择圆角（ALL 为四个角）。
 */
public class GlideRoundedCornersTransform extends RoundedCornersTransformation {

    public GlideRoundedCornersTransform(int radius, CornerType cornerType) {
        super(radius, 0, cornerType);
    }
}
