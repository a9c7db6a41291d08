/*
 * Scroll listener that asks its callback for more items once the list has been scrolled to its
 * last item. It reads the item count and the last visible position from the LinearLayoutManager
 * given to the constructor, so that manager must be the one attached to the observed RecyclerView.
 */
package com.selmetix.friend.listener;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewLoadMoreListener extends RecyclerView.OnScrollListener {

    private static final String TAG = RecyclerViewLoadMoreListener.class.getSimpleName();

    public interface OnLoadMoreListener {
        void LoadMore();
    }

    private Activity activity;

    private final OnLoadMoreListener onLoadMoreListener;
    private final LinearLayoutManager linearLayoutManager;
    private final int limit = 20;

    public RecyclerViewLoadMoreListener(@NonNull LinearLayoutManager linearLayoutManager, @NonNull OnLoadMoreListener onLoadMoreListener, Activity activity) {
        this.linearLayoutManager = linearLayoutManager;
        this.onLoadMoreListener = onLoadMoreListener;
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // The callback fires only for lists of 20 or more items. With 25 items and last visible
        // position 24 it calls LoadMore, and with 15 items it never does. newState is not read, so
        // the check runs on every scroll state change, not only when scrolling stops.
        if (linearLayoutManager.getItemCount() >= limit &&
                linearLayoutManager.findLastVisibleItemPosition() == linearLayoutManager.getItemCount() - 1) {
            onLoadMoreListener.LoadMore();
        }
    }
}
