/*
 * Fragment pager adapter whose pages follow their data when items are inserted, removed or moved.
 * Each page is an ItemInfo holding the fragment, a snapshot of its data and its position, stored
 * in a list indexed by position. On a data change, getItemPosition decides each page's new
 * position and marks the list for reordering. checkProcessCacheChanged then rebuilds the list the
 * next time notifyDataSetChanged or instantiateItem runs. Fragment adds and removes collect in one
 * transaction that finishUpdate commits.
 */
package com.selmetix.friend.widget.viewpager;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

/**
 * Fragment 分页适配器，数据可增删、移动：notifyDataSetChanged 时按 dataEquals / getDataPosition 判断每页
 * 是否还在、移到了哪里，已有的 Fragment 跟着数据走，删掉的页被移除。
 */
public abstract class OpenPagerAdapter<T> extends PagerAdapter {

    private final FragmentManager mFragmentManager;
    private FragmentTransaction mCurTransaction;
    /**
     * Slots may be null for pages never built or already destroyed; the list is replaced whole
     * when reordered.
     */
    private ArrayList<ItemInfo<T>> mItemInfos = new ArrayList<>();
    private Fragment mCurrentPrimaryItem;
    /**
     * Set by getItemPosition; tells the next checkProcessCacheChanged call to rebuild the list.
     */
    private boolean mNeedProcessCache;

    public OpenPagerAdapter(FragmentManager fm) {
        mFragmentManager = fm;
    }

    public abstract Fragment getItem(int position);

    protected abstract T getItemData(int position);

    /**
     * Decides whether a page still shows the data now at its old position.
     */
    protected abstract boolean dataEquals(T oldData, T newData);

    /**
     * Must return the current index of the data, or a negative number when it is gone.
     */
    protected abstract int getDataPosition(T data);

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Reorders first so the lookup below uses positions from the latest data change.
        checkProcessCacheChanged();
        // An existing page is returned as is; its fragment is not created again.
        if (mItemInfos.size() > position && mItemInfos.get(position) != null) {
            return mItemInfos.get(position);
        }
        if (mCurTransaction == null) {
            mCurTransaction = mFragmentManager.beginTransaction();
        }
        Fragment fragment = getItem(position);
        // Pads with nulls so set() can write at any position.
        while (mItemInfos.size() <= position) {
            mItemInfos.add(null);
        }
        fragment.setMenuVisibility(false);
        fragment.setUserVisibleHint(false);
        // The data is captured now so later changes can be compared against it.
        ItemInfo<T> info = new ItemInfo<>(fragment, getItemData(position), position);
        mItemInfos.set(position, info);
        mCurTransaction.add(container.getId(), fragment);
        // The pager gets the ItemInfo, not the fragment; isViewFromObject unwraps it.
        return info;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        ItemInfo<?> info = (ItemInfo<?>) object;
        int index = mItemInfos.indexOf(info);
        if (index >= 0) {
            // The slot is cleared, not removed, so the positions of later pages do not shift.
            mItemInfos.set(index, null);
        }
        if (mCurTransaction == null) {
            mCurTransaction = mFragmentManager.beginTransaction();
        }
        mCurTransaction.remove(info.fragment);
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        Fragment fragment = object == null ? null : ((ItemInfo<?>) object).fragment;
        if (fragment != mCurrentPrimaryItem) {
            if (mCurrentPrimaryItem != null) {
                mCurrentPrimaryItem.setMenuVisibility(false);
                mCurrentPrimaryItem.setUserVisibleHint(false);
            }
            if (fragment != null) {
                fragment.setMenuVisibility(true);
                fragment.setUserVisibleHint(true);
            }
            mCurrentPrimaryItem = fragment;
        }
    }

    @Override
    public void finishUpdate(@NonNull ViewGroup container) {
        if (mCurTransaction != null) {
            // Runs all adds and removes of this update at once, and synchronously, so fragment
            // views exist before the pager checks them.
            mCurTransaction.commitNowAllowingStateLoss();
            mCurTransaction = null;
        }
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return ((ItemInfo<?>) object).fragment.getView() == view;
    }

    /**
     * 数据没变返回 POSITION_UNCHANGED；换了位置返回新位置；数据已不在返回 POSITION_NONE（该页被移除）。
     */
    @Override
    public int getItemPosition(@NonNull Object object) {
        // Every call marks the list for reordering.
        mNeedProcessCache = true;
        @SuppressWarnings("unchecked")
        ItemInfo<T> info = (ItemInfo<T>) object;
        int oldPosition = mItemInfos.indexOf(info);
        // A page no longer in the list is left where it is.
        if (oldPosition < 0) {
            return POSITION_UNCHANGED;
        }
        // Data [A,B,C] becomes [A,C]. A is unchanged. B finds C at index 1 and gets POSITION_NONE.
        // C's old index 2 is out of range, so it moves to 1.
        if (oldPosition < getCount() && dataEquals(info.data, getItemData(oldPosition))) {
            return POSITION_UNCHANGED;
        }
        int newPosition = getDataPosition(info.data);
        // POSITION_NONE is negative, so checkProcessCacheChanged drops this page.
        info.position = newPosition < 0 ? POSITION_NONE : newPosition;
        return info.position;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        // Runs after the pager has asked getItemPosition for each page; if instantiateItem runs
        // first, it does the same rebuild.
        checkProcessCacheChanged();
    }

    /**
     * 按每页的新位置重排缓存，去掉已移除的页。
     */
    private void checkProcessCacheChanged() {
        if (!mNeedProcessCache) {
            return;
        }
        mNeedProcessCache = false;
        ArrayList<ItemInfo<T>> pending = new ArrayList<>();
        for (ItemInfo<T> info : mItemInfos) {
            // Only pages with a position of 0 or more are kept, each placed at its new position.
            if (info != null && info.position >= 0) {
                while (pending.size() <= info.position) {
                    pending.add(null);
                }
                pending.set(info.position, info);
            }
        }
        mItemInfos = pending;
    }

    /**
     * 已建立过的页位数（缓存里的位置数），与 getCount（数据条数）对照。
     */
    public int getRealCount() {
        // Can differ from getCount, for example while pages are unbuilt or after removals.
        return mItemInfos.size();
    }

    public Fragment getCurrentPrimaryItem() {
        return mCurrentPrimaryItem;
    }

    public Fragment getFragmentByPosition(int position) {
        // Out of range, never built or destroyed positions all give null.
        if (position < 0 || position >= mItemInfos.size() || mItemInfos.get(position) == null) {
            return null;
        }
        return mItemInfos.get(position).fragment;
    }

    private static class ItemInfo<D> {
        final Fragment fragment;
        final D data;
        /**
         * Mutable so getItemPosition can record the new position or POSITION_NONE.
         */
        int position;

        ItemInfo(Fragment fragment, D data, int position) {
            this.fragment = fragment;
            this.data = data;
            this.position = position;
        }
    }
}
