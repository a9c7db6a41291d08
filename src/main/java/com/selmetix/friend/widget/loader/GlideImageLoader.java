/*
 * Supplies a banner with image views and fills them: each item object is handed to Glide to load,
 * and every view is created as a RoundAngleImageView.
 */
package com.selmetix.friend.widget.loader;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.youth.banner.loader.ImageLoader;

public class GlideImageLoader extends ImageLoader {
    @Override
    public void displayImage(Context context, Object o,ImageView imageView) {

        Glide.with(context).load(o).into(imageView);

    }


    //提供createImageView 方法，如果不用可以不重写这个方法，主要是方便自定义ImageView的创建
    @Override
    public ImageView createImageView(Context context) {
     return   new RoundAngleImageView(context);
    }
}
