/*
 * RecyclerView that places extra fixed views before and after the list. setAdapter wraps the given
 * adapter in a ConcatAdapter between a header adapter and a footer adapter. Each of those turns
 * its own list of views into rows, so the inner adapter keeps its own positions.
 */
package com.selmetix.friend.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 可加头部、尾部 View 的 RecyclerView：头部在列表前，尾部在列表后，列表适配器的位置不受影响。
 * 头尾可在 setAdapter 之前或之后加入；同一个 View 只加一次。
 */
public class HeaderRecyclerView extends RecyclerView {

    private final ViewsAdapter headers = new ViewsAdapter();
    private final ViewsAdapter footers = new ViewsAdapter();

    public HeaderRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        // ConcatAdapter isolates view types by default, so the header types 0, 1, … do not collide
        // with the inner adapter's types; a null adapter clears the list.
        super.setAdapter(adapter == null ? null : new ConcatAdapter(headers, adapter, footers));
    }

    public void addHeaderView(View view) {
        headers.add(view);
    }

    public void addFooterView(View view) {
        footers.add(view);
    }

    /**
     * 每个 View 一行，行类型就是它在列表里的序号。
     */
    private static class ViewsAdapter extends Adapter<ViewHolder> {
        private final List<View> views = new ArrayList<>();

        void add(View view) {
            // A view already present is ignored. The insert notification lets views added after
            // setAdapter appear.
            if (!views.contains(view)) {
                views.add(view);
                notifyItemInserted(views.size() - 1);
            }
        }

        @Override
        public int getItemViewType(int position) {
            // The type equals the position so onCreateViewHolder can look the view up by type
            // alone.
            return position;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = views.get(viewType);
            // A view without layout params gets full width and wrap-content height.
            if (view.getLayoutParams() == null) {
                view.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            return new ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        }

        @Override
        public int getItemCount() {
            return views.size();
        }
    }
}
