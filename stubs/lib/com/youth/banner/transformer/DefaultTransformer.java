// Stand-in for youth banner 1.4 (com.youth.banner, not served by Maven Central): the plain slide between banner
// pages (each page fully opaque, at the place the pager gives it).
package com.youth.banner.transformer;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class DefaultTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        page.setAlpha(1f);
        page.setTranslationX(0f);
        page.setTranslationY(0f);
    }
}
