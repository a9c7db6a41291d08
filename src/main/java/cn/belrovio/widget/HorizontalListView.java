/*
 * Horizontally scrolling AdapterView that places its children itself, with scrollX as its only
 * scroll state. Each onLayout moves all children to the recycled queue, skips leading items whose
 * cached widths lie wholly left of scrollX, and creates views until the right edge is filled. A
 * drag changes scrollX directly. A fling runs a Scroller that each layout reads and that keeps
 * posting layouts until it stops. maxScrollX stays unbounded until the last item has been placed.
 */
package cn.belrovio.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import java.util.LinkedList;

/**
 * 横向列表：按 ListAdapter 从左到右排列各项，可拖动、抛动，点击一项时回调 OnItemClickListener。
 * 每次布局只创建可见的项，移出的项留作 convertView 复用。
 */
public class HorizontalListView extends AdapterView<ListAdapter> {
    private ListAdapter adapter;
    /**
     * Pixels the content is shifted left. onLayout clamps it to the range 0 to maxScrollX.
     */
    private int scrollX;
    /**
     * Unknown until the last item is laid out, so scrolling right is not limited before then.
     */
    private int maxScrollX = Integer.MAX_VALUE;
    /**
     * Adapter position of child 0, so child i shows position firstPosition + i.
     */
    private int firstPosition;
    /**
     * 已测量过的各项宽度，用来算出可见区之前的总宽
     */
    private final SparseIntArray widths = new SparseIntArray();
    /**
     * Views taken off at each layout and handed back as convertView. onMeasure also borrows one
     * and returns it.
     */
    private final LinkedList<View> recycled = new LinkedList<>();
    private final Scroller scroller;
    private final GestureDetector gestureDetector;

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            // The item count or widths may have changed, so the cached widths and the end bound
            // are dropped. scrollX is kept and clamped again in the next layout.
            maxScrollX = Integer.MAX_VALUE;
            widths.clear();
            requestLayout();
        }

        @Override
        public void onInvalidated() {
            onChanged();
        }
    };

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Stops a running fling as soon as a finger touches. Returning true lets the
                // detector report the scroll, fling and tap that follow.
                scroller.forceFinished(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Keeps a parent from taking over the touch stream once a drag starts here.
                getParent().requestDisallowInterceptTouchEvent(true);
                // distanceX is positive when the finger moves left, which raises scrollX and moves
                // the content left.
                scrollX += (int) distanceX;
                requestLayout();
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Velocity is negated because a rightward swipe must lower scrollX. While
                // maxScrollX is still unbounded, only the clamp in onLayout stops the fling.
                scroller.fling(scrollX, 0, (int) -velocityX, 0, 0, maxScrollX, 0, 0);
                requestLayout();
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                Rect rect = new Rect();
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    child.getHitRect(rect);
                    // Hit rects are in this view's coordinates, the same as the event's x and y.
                    if (rect.contains((int) e.getX(), (int) e.getY())) {
                        int position = firstPosition + i;
                        performItemClick(child, position, adapter.getItemId(position));
                        break;
                    }
                }
                return true;
            }
        });
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        // The new adapter must not be null, since it is registered without a check. Scroll
        // position and cache then start over.
        adapter.registerDataSetObserver(observer);
        scrollX = 0;
        maxScrollX = Integer.MAX_VALUE;
        widths.clear();
        removeAllViewsInLayout();
        requestLayout();
    }

    @Override
    public View getSelectedView() {
        // No selection model exists here, and setSelection does nothing.
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    @Override
    public int getFirstVisiblePosition() {
        return firstPosition;
    }

    @Override
    public int getLastVisiblePosition() {
        // With no children, this returns firstPosition - 1.
        return firstPosition + getChildCount() - 1;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 高度不固定时取第一项的高度
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY && adapter != null && adapter.getCount() > 0) {
            // Item 0 is measured unconstrained and its height is used, capped by an AT_MOST limit.
            // The view then goes back to recycled for the next layout.
            View child = adapter.getView(0, recycled.poll(), this);
            child.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
            recycled.offer(child);
            setMeasuredDimension(getMeasuredWidth(), resolveSize(child.getMeasuredHeight(), heightMeasureSpec));
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (adapter == null) {
            return;
        }
        // True while a fling runs; it also advances the fling to the current frame.
        if (scroller.computeScrollOffset()) {
            scrollX = scroller.getCurrX();
        }
        scrollX = Math.max(0, Math.min(scrollX, maxScrollX));
        for (int i = 0; i < getChildCount(); i++) {
            recycled.offer(getChildAt(i));
        }
        removeAllViewsInLayout();

        int width = getWidth();
        int height = getHeight();
        int count = adapter.getCount();
        int x = 0;
        int position = 0;
        firstPosition = 0;
        // 可见区之前、宽度已知的项直接跳过
        while (position < count && widths.get(position, -1) >= 0 && x + widths.get(position) <= scrollX) {
            x += widths.get(position);
            position++;
        }
        // Example: scrollX 500 with cached widths 200, 200, 200. Items 0 and 1 end at 200 and 400
        // and are skipped, so firstPosition is 2 and item 2 is placed from -100.
        firstPosition = position;
        // Skipping stops at the first item with no cached width. Unseen items are then created
        // even if they land off-screen to the left, and their widths are cached for the next pass.
        while (position < count && x - scrollX < width) {
            View child = adapter.getView(position, recycled.poll(), this);
            LayoutParams params = child.getLayoutParams();
            if (params == null) {
                params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            }
            // Passing true adds the view without requesting another layout.
            addViewInLayout(child, -1, params, true);
            // The child's width may not exceed this view's width, and its height is forced to this
            // view's height.
            child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            int childWidth = child.getMeasuredWidth();
            widths.put(position, childWidth);
            child.layout(x - scrollX, 0, x - scrollX + childWidth, height);
            x += childWidth;
            position++;
        }
        if (position >= count) {
            // 最后一项已排出：最多滚到它的右边贴齐本视图右边
            maxScrollX = Math.max(0, x - width);
            if (scrollX > maxScrollX) {
                scrollX = maxScrollX;
                requestLayout();
            }
        }
        if (!scroller.isFinished()) {
            // While the fling runs, a layout is posted after each pass, so scrollX follows the
            // Scroller frame by frame.
            post(new Runnable() {
                @Override
                public void run() {
                    requestLayout();
                }
            });
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Children get the event first, then the detector always sees it too. Because onDown
        // returns true, ACTION_DOWN is claimed and the rest of the gesture arrives here.
        boolean handled = super.dispatchTouchEvent(ev);
        return gestureDetector.onTouchEvent(ev) || handled;
    }
}
