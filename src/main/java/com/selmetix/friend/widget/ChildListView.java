/*
 * ListView that measures tall enough to show every row and never handles touch itself, leaving
 * gestures to the views around it.
 */
package com.selmetix.friend.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

public class ChildListView extends ListView {

	public ChildListView(Context context) {
		super(context);
	}

	public ChildListView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public ChildListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	// 按全部内容高度测量，展开所有条目
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Integer.MAX_VALUE >> 2 is 536870911, the largest size that fits beside the two mode
		// bits, so AT_MOST sets no practical limit and the list sizes itself to all its rows.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}


	// 不拦截触摸事件
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return false;
	}

	// 不消费触摸事件
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning false hands each gesture back to the parent, so the list never scrolls or
		// selects on its own.
		return false;
	}

}
