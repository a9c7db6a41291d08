/*
 * ViewPager subclass with only the attribute-set constructor, for XML inflation. Unlike
 * CustomViewPager, it keeps ViewPager's swipe handling.
 */
package cn.belrovio.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * 表情面板的分页，每页一个表情包（EmojiFragment），可左右滑动翻页。
 */
public class EmojiViewPager extends ViewPager {

    public EmojiViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
