/*
 * Serves fragments from a list the caller owns, by index. The count and items are read from that
 * list on every call, so its current size decides how many pages exist.
 */
package cn.belrovio.widget;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 按列表顺序展示 Fragment；列表按引用保存，调用方追加后 notifyDataSetChanged 即可。
 */
public class FragmentViewPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;

    public FragmentViewPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        // 旧行为：切页时调用 setUserVisibleHint，LazyLoadFragment 据此懒加载
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter asks only for items it has not attached yet, so replacing a
        // fragment at an existing index is not picked up.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
