/*
 * Abstract holder for the main drawer screen. It keeps the drawer, the bottom and side navigation,
 * the toolbar, a card with two texts and a content layout, and publishes some of these views a
 * second time under other field names. All views arrive through the constructor and are assigned
 * once.
 */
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

public abstract class MainDrawerBinding extends ViewDataBinding {
    public final BottomNavigationView bottomNavigation;
    public final CardView cardView;
    public final DrawerLayout drawerLayout;
    public final NavigationView navigationView;
    public final CustomToolbar toolbar;
    public final TextView txvTitle;
    public final TextView txvSubtitle;
    public final ConstraintLayout contentLayout;
    // The names the dashboard and its listeners read: the bottom navigation, the drawer's content,
    // the registration-status strip and the banner card with its two texts.
    public final BottomNavigationView navView;
    public final View drawerMenu;
    public final ConstraintLayout registrationStatusContainer;
    public final CardView flBanner;
    public final TextView txtBannerTitle;
    public final TextView txtBannerMessage;
    /**
     * Each alias is the very same object as its primary field: navView is bottomNavigation,
     * drawerMenu is navigationView, registrationStatusContainer is contentLayout, and flBanner is
     * cardView. Changing a view through either name therefore affects one widget. The banner texts
     * cross over: txtBannerTitle holds the txvSubtitle view and txtBannerMessage holds txvTitle.
     * So setting text through txtBannerTitle changes the view passed as txvSubtitle.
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
        this.navView = bottomNavigation;
        this.drawerMenu = navigationView;
        this.registrationStatusContainer = contentLayout;
        this.flBanner = cardView;
        this.txtBannerTitle = txvSubtitle;
        this.txtBannerMessage = txvTitle;
    }
}
