/*
 * Backs a pager of right-side fragments with its own list, using the same mutators and refresh
 * pattern as the left adapter. The difference is in dataEquals: the base class is told two pages
 * hold the same data when their fragment entities share an _id, not when the fragments themselves
 * are equal.
 */
package com.selmetix.friend.widget.viewpager;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.selmetix.friend.fragment.main.MainBaseRightFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MyRightOpenPagerAdapter extends OpenPagerAdapter<MainBaseRightFragment> {

    private static final String TAG = "MyRightOpenPagerAdapter";

    private List<MainBaseRightFragment> mDatas = new ArrayList<>();

    /**
     * Copies the caller's fragments into mDatas; a null list leaves the pager empty.
     */
    public MyRightOpenPagerAdapter(FragmentManager fm, List<MainBaseRightFragment> fragments) {
        super(fm);
        mDatas.clear();
        if(fragments != null) {
            mDatas.addAll(fragments);
        }
    }

    @Override
    public MainBaseRightFragment getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    protected MainBaseRightFragment getItemData(int position) {
        return mDatas.get(position);
    }

    @Override
    protected boolean dataEquals(MainBaseRightFragment left, MainBaseRightFragment right) {
        // A fragment with no entity matches nothing, itself included.
        if (left.getFragEntity() == null || right.getFragEntity() == null) {
            return false;
        }
        // Two distinct fragment objects wrapping entities with the same _id count as equal.
        return left.getFragEntity().get_id().equals(right.getFragEntity().get_id());
    }

    @Override
    public int getDataPosition(MainBaseRightFragment baseRightFragment) {
        // This lookup uses indexOf, so it compares fragments with equals rather than by entity _id
        // as dataEquals does; it returns -1 if absent.
        return mDatas.indexOf(baseRightFragment);
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Nullable
    public MainBaseRightFragment getCurrentFragmentItem() {
        return (MainBaseRightFragment) getCurrentPrimaryItem();
    }

    public void setNewData(List<MainBaseRightFragment> datas) {
        mDatas.clear();
        mDatas.addAll(datas);
        notifyDataSetChanged();
    }
    public void addData(MainBaseRightFragment baseRightFragment) {
        mDatas.add(baseRightFragment);
        notifyDataSetChanged();
    }
    public void addData(int position,MainBaseRightFragment baseRightFragment) {
        mDatas.add(position,baseRightFragment);
        notifyDataSetChanged();
    }
    public void remove(int postion) {
        mDatas.remove(postion);
        notifyDataSetChanged();
    }
    /**
     * Exchanges the two entries: on [P,Q,R], moveData(2,0) gives [R,Q,P]. Out-of-range positions
     * throw IndexOutOfBoundsException.
     */
    public void moveData(int fromPos,int toPos) {
        if(fromPos == toPos) {
            return;
        }
        Collections.swap(mDatas,fromPos,toPos);
        notifyDataSetChanged();
    }
    public void moveDataToFirst(int pos) {
        // On [P,Q,R], pos 1 gives [Q,P,R]: everything before the moved fragment shifts one place
        // back.
        MainBaseRightFragment tmpFrag = mDatas.remove(pos);
        mDatas.add(0,tmpFrag);
        notifyDataSetChanged();
    }
    public void updateByPosition(int postion,MainBaseRightFragment mainBaseRightFragment) {
        // Only positions from 0 to size-1 are replaced. The pager is not notified, so an on-screen
        // page is not rebuilt by this call.
        if(postion < 0) {
            return;
        }
        if(mDatas.size() > postion) {
            mDatas.set(postion,mainBaseRightFragment);
            getCachedFragmentByPosition(postion);
        }
    }
    @Nullable
    public MainBaseRightFragment getCachedFragmentByPosition(int position) {
        return (MainBaseRightFragment) getFragmentByPosition(position);
    }
}
