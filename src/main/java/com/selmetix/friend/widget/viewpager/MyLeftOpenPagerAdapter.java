/*
 * Pages a mutable list of left-side fragments through the base pager adapter. mDatas is both the
 * source for getItem and the data the base class inspects through getItemData, dataEquals and
 * getDataPosition. Every mutator except updateByPosition edits mDatas and then calls
 * notifyDataSetChanged, so the pager rereads count and positions.
 */
package com.selmetix.friend.widget.viewpager;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.selmetix.friend.fragment.main.MainBaseLeftFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MyLeftOpenPagerAdapter extends OpenPagerAdapter<MainBaseLeftFragment>{

    private String TAG = MyLeftOpenPagerAdapter.class.getSimpleName();

    private List<MainBaseLeftFragment> mDatas = new ArrayList<>();

    /**
     * Copies the given fragments into the adapter's own list, so later edits to the caller's list
     * are not seen; a null list gives an empty pager.
     */
    public MyLeftOpenPagerAdapter(FragmentManager fm,List<MainBaseLeftFragment> fragments) {
        super(fm);
        mDatas.clear();
        if(fragments != null) {
            mDatas.addAll(fragments);
        }
    }

    @Override
    public MainBaseLeftFragment getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    protected MainBaseLeftFragment getItemData(int position) {
        return mDatas.get(position);
    }

    @Override
    protected boolean dataEquals(MainBaseLeftFragment baseLeftFragment, MainBaseLeftFragment type) {
        // Matching relies on whatever equals the fragment class defines.
        return baseLeftFragment.equals(type);
    }

    @Override
    public int getDataPosition(MainBaseLeftFragment baseLeftFragment) {
        // Returns -1 when the fragment is not in the list.
        return mDatas.indexOf(baseLeftFragment);
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Nullable
    public MainBaseLeftFragment getCurrentFragmentItem() {
        return (MainBaseLeftFragment) getCurrentPrimaryItem();
    }

    public void setNewData(List<MainBaseLeftFragment> datas) {
        mDatas.clear();
        mDatas.addAll(datas);
        notifyDataSetChanged();
    }
    public void addData(MainBaseLeftFragment baseLeftFragment) {
        mDatas.add(baseLeftFragment);
        notifyDataSetChanged();
    }
    public void addData(int position,MainBaseLeftFragment baseLeftFragment) {
        mDatas.add(position,baseLeftFragment);
        notifyDataSetChanged();
    }
    public void remove(int postion) {
        mDatas.remove(postion);
        notifyDataSetChanged();
    }
    /**
     * Swaps rather than shifts: on [A,B,C,D], moveData(0,2) gives [C,B,A,D]. Equal positions
     * return early without a refresh.
     */
    public void moveData(int fromPos,int toPos) {
        if(fromPos == toPos) {
            return;
        }
        Collections.swap(mDatas,fromPos,toPos);
        notifyDataSetChanged();
    }
    public void moveDataToFirst(int pos) {
        // Removes and reinserts at the front, shifting the entries before it: on [A,B,C,D], pos 2
        // gives [C,A,B,D].
        MainBaseLeftFragment tmpFrag = mDatas.remove(pos);
        mDatas.add(0,tmpFrag);
        notifyDataSetChanged();
    }
    public void updateByPosition(int postion,MainBaseLeftFragment baseLeftFragment) {
        // Negative and too-large positions are ignored. A valid one replaces the entry without
        // calling notifyDataSetChanged, and the cached-fragment lookup result is discarded.
        if(postion < 0) {
            return;
        }
        if(mDatas.size() > postion) {
            mDatas.set(postion,baseLeftFragment);
            getCachedFragmentByPosition(postion);
        }
    }
    @Nullable
    public MainBaseLeftFragment getCachedFragmentByPosition(int position) {
        return (MainBaseLeftFragment) getFragmentByPosition(position);
    }
}
