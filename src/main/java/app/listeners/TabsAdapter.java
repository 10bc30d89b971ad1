package app.listeners;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.t_2;

import java.util.ArrayList;

import app.cobranca.base.LocationFragment;

public class TabsAdapter extends t_2 {

    public ArrayList<LocationFragment> items;

    /**
     * The tab order is fixed: main, history, fees, settings.
     */
    public TabsAdapter(FragmentManager fixedFragment, LocationFragment main, LocationFragment history, LocationFragment fees, LocationFragment settings) {
        super(fixedFragment, 1);
        this.items = new ArrayList<>();
        this.items.add(main);
        this.items.add(history);
        this.items.add(fees);
        this.items.add(settings);
    }

    @Override
    public int c() {
        return 4;
    }

    @Override
    public int d(Object obj) {
        // Returns -2 for every object.
        return -2;
    }
}
