/*
 * Paints the rows itself on one canvas, reusing a single TextView from the adapter instead of
 * holding child views. Position is currentItem plus a pixel offset from the centre. Drags pass
 * finger movement straight to scrollBy. Flings and animated setCurrentItem calls drive a Scroller
 * whose frames a main-looper Handler steps every 16 ms in onAnimationFrame. When that motion ends,
 * a 200 ms scroll removes the leftover offset so the nearest item sits centred. The scrolling flag
 * pairs each started notification with exactly one finished one.
 */
package cn.belrovio.widget.timerpicker.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 竖直滚轮：显示 5 行，中间一行为当前项。手指拖动、抛动后停在最近的一项上；
 * 越过一项时回调 OnWheelChangedListener，拖动开始和停稳时回调 OnWheelScrollListener。
 */
public class WheelView extends View {
    /**
     * Sets the measured height. onDraw paints 3 rows on each side of the centre, one more than
     * fit, so rows sliding in at the edges are drawn while offset is non-zero.
     */
    private static final int VISIBLE_ITEMS = 5;
    private static final int FRAME_DELAY = 16;
    private static final int JUSTIFY_DURATION = 200;

    private AbstractWheelTextAdapter viewAdapter;
    private TextView itemView;
    /**
     * A value of 0 means not measured yet. setViewAdapter resets it so a new adapter's rows are
     * measured again.
     */
    private int itemHeight;

    private int currentItem;
    /**
     * 当前项离开中间位置的像素，正数表示朝下一项移动
     */
    private float offset;
    private boolean scrolling;

    private float lastY;
    /**
     * Scroller position at the previous frame. Every scroller run starts at 0, so this is reset to
     * 0 whenever one starts, and only the per-frame difference reaches scrollBy.
     */
    private int lastScrollerY;
    private VelocityTracker velocityTracker;
    private final Scroller scroller;
    private final int minFlingVelocity;
    private final Paint linePaint = new Paint();

    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<>();

    /**
     * Message 0 is the only message used; removing it cancels the next scheduled frame.
     */
    private final Handler animationHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(android.os.Message msg) {
            onAnimationFrame();
        }
    };

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        minFlingVelocity = ViewConfiguration.get(context).getScaledMinimumFlingVelocity();
        linePaint.setColor(0xFFE0E0E0);
        linePaint.setStrokeWidth(2);
    }

    public void setViewAdapter(AbstractWheelTextAdapter viewAdapter) {
        this.viewAdapter = viewAdapter;
        itemHeight = 0;
        int count = getItemsCount();
        // Keeps currentItem inside the new list. currentItem 30 with a new count of 28 becomes 27,
        // and an empty list gives 0. offset is left as it is.
        if (currentItem >= count) {
            currentItem = Math.max(0, count - 1);
        }
        requestLayout();
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        setCurrentItem(index, false);
    }

    /**
     * 超出范围的 index 取最近的一端；列表为空时不变。animated 为 true 时滚动过去。
     */
    public void setCurrentItem(int index, boolean animated) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        index = Math.max(0, Math.min(index, count - 1));
        // Any running fling, snap or earlier animation is stopped first, so two motions never step
        // the wheel together.
        animationHandler.removeMessages(0);
        scroller.forceFinished(true);
        if (animated) {
            startScrolling();
            lastScrollerY = 0;
            // The distance covers the whole items between the two indexes minus the current
            // offset. With currentItem 2, index 5, item height 40 px and offset 10, it is 3 * 40 -
            // 10 = 110 px.
            scroller.startScroll(0, 0, 0, Math.round((index - currentItem) * getItemHeight() - offset));
            // Takes the first step at once; onAnimationFrame schedules the rest, snaps, and fires
            // the finished callback at the end.
            onAnimationFrame();
            return;
        }
        // Without animation the jump is instant. There is one changed callback only when the index
        // differs, and a finished callback only if a scroll was in progress.
        offset = 0;
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            notifyChanged(old, index);
        }
        invalidate();
        finishScrolling();
    }

    private int getItemsCount() {
        return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
    }

    private TextView getItemView(int index) {
        itemView = viewAdapter.getItem(index, itemView);
        return itemView;
    }

    private int getItemHeight() {
        if (itemHeight == 0 && getItemsCount() > 0) {
            TextView view = getItemView(0);
            // Measured unconstrained from item 0 alone; every row is drawn at this height.
            view.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
            itemHeight = view.getMeasuredHeight();
        }
        return itemHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // For example, 48 px items and no padding ask for 240 px, which resolveSize then fits to
        // the parent's limits.
        int height = getItemHeight() * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getItemsCount();
        int height = getItemHeight();
        if (count == 0 || height == 0) {
            return;
        }
        // Top of the centre row: a 240 px view with 48 px rows gives 96.
        int centerTop = (getHeight() - height) / 2;
        int range = VISIBLE_ITEMS / 2 + 1;
        for (int i = -range; i <= range; i++) {
            int index = currentItem + i;
            if (index < 0 || index >= count) {
                continue;
            }
            TextView view = getItemView(index);
            // The adapter returns the view in full colour each time, so only rows other than the
            // centre get their alpha replaced with 0x66, and the dimming never stacks.
            if (i != 0) {
                // 非当前项的文字淡一些
                view.setTextColor((view.getCurrentTextColor() & 0x00FFFFFF) | 0x66000000);
            }
            // The shared view is re-measured and laid out for each row because its text changes
            // between rows.
            view.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            view.layout(0, 0, getWidth(), height);
            canvas.save();
            // Rows shift up as offset grows. With offset 12, row i = 1 lands at 96 + 48 - 12 =
            // 132.
            canvas.translate(0, centerTop + i * height - offset);
            view.draw(canvas);
            canvas.restore();
        }
        canvas.drawLine(0, centerTop, getWidth(), centerTop, linePaint);
        canvas.drawLine(0, centerTop + height, getWidth(), centerTop + height, linePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no items, every touch is consumed and ignored.
        if (getItemsCount() == 0) {
            return true;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // 滚轮自己处理竖直拖动，不让外层滚动容器拦截
                getParent().requestDisallowInterceptTouchEvent(true);
                lastY = event.getY();
                // Touching stops a running fling or snap. scrolling stays true, so the drag that
                // follows continues the same scroll session.
                animationHandler.removeMessages(0);
                scroller.forceFinished(true);
                break;
            case MotionEvent.ACTION_MOVE:
                float delta = lastY - event.getY();
                lastY = event.getY();
                if (delta != 0) {
                    startScrolling();
                    scrollBy(delta);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.computeCurrentVelocity(1000);
                int velocity = (int) velocityTracker.getYVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                // A tap with no movement never started scrolling, so nothing is animated or
                // reported.
                if (scrolling) {
                    lastScrollerY = 0;
                    if (Math.abs(velocity) > minFlingVelocity) {
                        int limit = getItemsCount() * getItemHeight();
                        // Velocity is in pixels per second and is negated because upward finger
                        // motion gives a negative y velocity but must raise offset. Travel is
                        // capped at the whole list height: 20 items of 48 px allow ±960 px.
                        scroller.fling(0, 0, 0, -velocity, 0, 0, -limit, limit);
                    }
                    // Runs even without a fling, so a slow release still snaps to the nearest
                    // item.
                    onAnimationFrame();
                }
                break;
        }
        return true;
    }

    /**
     * 移动 delta 像素，越过半项即换到相邻项；到两端时停住并返回 true
     */
    private boolean scrollBy(float delta) {
        int count = getItemsCount();
        int height = getItemHeight();
        int old = currentItem;
        offset += delta;
        // An item is crossed at each half height. With height 40, offset 0 and delta 65, offset
        // goes 65, then 25, then -15, so currentItem rises by two.
        while (offset > height / 2f && currentItem < count - 1) {
            currentItem++;
            offset -= height;
        }
        while (offset < -height / 2f && currentItem > 0) {
            currentItem--;
            offset += height;
        }
        // Any push past the first or last item is cancelled by clearing offset; returning true
        // lets a fling stop there.
        boolean atEnd = (currentItem == count - 1 && offset > 0) || (currentItem == 0 && offset < 0);
        if (atEnd) {
            offset = 0;
        }
        if (old != currentItem) {
            // Listeners get one call per step with the starting and final index, even when several
            // items were crossed.
            notifyChanged(old, currentItem);
        }
        invalidate();
        return atEnd;
    }

    /**
     * 惯性滚动的一帧；滚动停下后再滚到最近一项的正中，然后结束
     */
    private void onAnimationFrame() {
        if (!scroller.isFinished()) {
            scroller.computeScrollOffset();
            int y = scroller.getCurrY();
            boolean atEnd = scrollBy(y - lastScrollerY);
            lastScrollerY = y;
            if (!atEnd && !scroller.isFinished()) {
                animationHandler.sendEmptyMessageDelayed(0, FRAME_DELAY);
                return;
            }
            scroller.forceFinished(true);
        }
        // scrollBy keeps offset within half an item, so this snap always returns to the current
        // item. Offset 15 starts a -15 px scroll; its frames run through the branch above before
        // arriving here again under 1 px.
        if (Math.abs(offset) >= 1) {
            lastScrollerY = 0;
            scroller.startScroll(0, 0, 0, Math.round(-offset), JUSTIFY_DURATION);
            animationHandler.sendEmptyMessageDelayed(0, FRAME_DELAY);
            return;
        }
        offset = 0;
        invalidate();
        finishScrolling();
    }

    private void startScrolling() {
        // Guarded by the flag so listeners hear one start and one finish per session, however
        // often these are called.
        if (!scrolling) {
            scrolling = true;
            for (OnWheelScrollListener listener : scrollingListeners) {
                listener.onScrollingStarted(this);
            }
        }
    }

    private void finishScrolling() {
        if (scrolling) {
            scrolling = false;
            for (OnWheelScrollListener listener : scrollingListeners) {
                listener.onScrollingFinished(this);
            }
        }
    }

    private void notifyChanged(int oldValue, int newValue) {
        for (OnWheelChangedListener listener : changingListeners) {
            listener.onChanged(this, oldValue, newValue);
        }
    }
}
