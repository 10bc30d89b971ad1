/*
 * Pager adapter over four LocationFragment tabs, kept in constructor order: main, history, fees,
 * settings.
 */
package app.listeners;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

import app.cobranca.base.LocationFragment;

public class TabsAdapter extends FragmentStatePagerAdapter {

    public ArrayList<LocationFragment> items;

    public TabsAdapter(FragmentManager fixedFragment, LocationFragment main, LocationFragment history, LocationFragment fees, LocationFragment settings) {
        // Behavior 1 keeps only the current fragment resumed; the other fragments stay merely
        // started.
        super(fixedFragment, 1);
        this.items = new ArrayList<>();
        this.items.add(main);
        this.items.add(history);
        this.items.add(fees);
        this.items.add(settings);
    }

    @Override
    public Fragment getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public int getCount() {
        // Fixed at 4, which must match the four fragments added in the constructor.
        return 4;
    }

    @Override
    public int getItemPosition(Object obj) {
        // -2 is POSITION_NONE, so after notifyDataSetChanged every page is treated as changed and
        // recreated.
        return -2;
    }
}
