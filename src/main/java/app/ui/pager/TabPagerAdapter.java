/*
 * Pager adapter that serves fragments from a list, one per position, taking its count and items
 * straight from that list.
 */
package app.ui.pager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

public class TabPagerAdapter extends FragmentStatePagerAdapter {

    public final List<Fragment> fragments;

    public TabPagerAdapter(FragmentManager fm, List<Fragment> list) {

        // Behaviour 1 is BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, so only the visible page's
        // fragment reaches the resumed state.
        super(fm, 1);

        fragments = list;

    }

    @Override
    public int getItemPosition(Object obj) {
        // -2 is POSITION_NONE, so each notifyDataSetChanged rebuilds every page instead of keeping
        // existing ones.
        return -2;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

}
