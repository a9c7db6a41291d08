/*
 * ViewPager with its touch handling turned off: both touch hooks return false, so swipes never
 * change the page and every gesture reaches the page's own views. Pages change only through
 * setCurrentItem.
 */
package cn.belrovio.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 不能用手势翻页的 ViewPager：页面只由标签切换（setCurrentItem），
 * 这样页内的竖直视频列表等能拿到全部滑动，当前页的记录也不会和手势不同步。
 */
public class CustomViewPager extends ViewPager {

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }
}
