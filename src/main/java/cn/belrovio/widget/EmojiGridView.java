/*
 * GridView subclass with only the attribute-set constructor, so it can be inflated from XML. All
 * behavior is GridView's.
 */
package cn.belrovio.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 表情面板中一页的表情网格（EmojiFragment 的 fragment_emoji_layout 里使用）。
 */
public class EmojiGridView extends GridView {

    public EmojiGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
