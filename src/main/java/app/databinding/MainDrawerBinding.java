package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.eltevik.app.cobranca.shared.views.CustomToolbar;

/**
 * Main screen: drawer layout, navigation drawer, bottom navigation, toolbar, title and subtitle
 * texts, a card and a content layout.
 */
public abstract class MainDrawerBinding extends ViewDataBinding {
    public final BottomNavigationView bottomNavigation;
    public final CardView cardView;
    public final DrawerLayout drawerLayout;
    public final NavigationView navigationView;
    public final CustomToolbar toolbar;
    public final TextView txvTitle;
    public final TextView txvSubtitle;
    public final ConstraintLayout contentLayout;
    /**
     * Thirteen views arrive in a fixed order that the implementing class must follow. Two
     * ConstraintLayout parameters sit apart in this order, so swapping them still compiles.
     */
    public MainDrawerBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                BottomNavigationView bottomNavigation, ImageView imgIcon,
                                ConstraintLayout constraintLayout,CardView cardView,DrawerLayout drawerLayout,
                                NavigationView navigationView, LinearLayout llToolbar,
                                CustomToolbar toolbar, TextView txvTitle,TextView txvSubtitle,
                                TextView txvLabel, ConstraintLayout contentLayout,
                                TextView txvFooter) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bottomNavigation = bottomNavigation;
        this.cardView = cardView;
        this.drawerLayout = drawerLayout;
        this.navigationView = navigationView;
        this.toolbar = toolbar;
        this.txvTitle = txvTitle;
        this.txvSubtitle = txvSubtitle;
        this.contentLayout = contentLayout;
    }
}
