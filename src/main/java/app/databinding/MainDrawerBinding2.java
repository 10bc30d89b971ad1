/*
 * Binds the main screen's drawer: a DrawerLayout root, a NavigationView, a toolbar, a content
 * container with a warning strip and a card, a fragment host and a bottom navigation bar. The
 * public constructor maps the tree into a 14-slot array, and the private constructor passes the
 * slots to MainDrawerBinding in its parameter order. It then checks the drawer content in slot 2
 * for thirteen required child views, and throws if one is absent. Only after that check does it
 * tag the root and mark the binding dirty, so a failed check leaves no binding on the root. No
 * variables or fields are observed.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.databinding.DataBindingComponent;

import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.eltevik.app.cobranca.R;
import com.eltevik.app.cobranca.shared.views.CustomToolbar;

public class MainDrawerBinding2 extends MainDrawerBinding {

    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags = -1L;

    static {
        // IDs take slots 3 to 13; slots 0, 1 and 2 (the DrawerLayout, the NavigationView and the
        // drawer content) have no entry here.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 3);
        sViewsWithIds.put(R.id.container, 4);
        sViewsWithIds.put(R.id.warning_layout, 5);
        sViewsWithIds.put(R.id.clock_image, 6);
        sViewsWithIds.put(R.id.warning_title, 7);
        sViewsWithIds.put(R.id.warning_description, 8);
        sViewsWithIds.put(R.id.crd_account_evolve_warning, 9);
        sViewsWithIds.put(R.id.txv_card_title, 10);
        sViewsWithIds.put(R.id.txv_card_sub_title, 11);
        sViewsWithIds.put(R.id.fragment, 12);
        sViewsWithIds.put(R.id.bottom_nav_view, 13);

    }

    public MainDrawerBinding2(DataBindingComponent bindingComponent, View root) {
        // 14 slots: slots 0 to 2 plus the eleven mapped IDs.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, null, sViewsWithIds));
    }

    // Views are looked up once and handed to the parent constructor.
    private MainDrawerBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is cast to DrawerLayout and slot 1 to NavigationView; the parent stores them, and
        // this constructor reads them back as drawerLayout and navigationView.
        super(bindingComponent, root, 0
            , (BottomNavigationView) bindings[13]
            , (ImageView) bindings[6]
            , (ConstraintLayout) bindings[4], (CardView) bindings[9]
            , (DrawerLayout) bindings[0], (NavigationView) bindings[1]
            , (LinearLayout) bindings[12], (CustomToolbar) bindings[3]
            , (TextView) bindings[11], (TextView) bindings[10]
            , (TextView) bindings[8], (ConstraintLayout) bindings[5]
            , (TextView) bindings[7]);
        // Clears the tags on the drawer and the navigation view.
        this.drawerLayout.setTag(null);
        this.navigationView.setTag(null);

        // The drawer content must contain every required view, otherwise binding fails.
        drawerContent:
        {
            // Slot 2 is the drawer content. When it is null, the whole check is skipped and
            // construction goes on.
            View container2 = (View) bindings[2];
            if (container2 != null) {
                // id1 always holds the ID being checked at that moment, so when a lookup fails the
                // exception can name that exact view.
                int id1 = R.id.rcv_profiles;
                // Each check runs only if the one before it passed. For example, if txv_help is
                // absent, id1 was set to R.id.txv_help just before its lookup, control falls
                // through to the throw, and the message ends with the resource name of txv_help.
                if ((RecyclerView) ViewBindings.findChildViewById(container2, R.id.rcv_profiles) != null) {
                    id1 = R.id.txv_about;
                    // The casts on these results throw ClassCastException if a view with the right
                    // ID has the wrong type.
                    if ((TextView) ViewBindings.findChildViewById(container2, R.id.txv_about) != null) {
                        id1 = R.id.txv_accounts_label;
                        if ((TextView) ViewBindings.findChildViewById(container2, R.id.txv_accounts_label) != null) {
                            id1 = R.id.txv_app_version;
                            if ((TextView) ViewBindings.findChildViewById(container2, R.id.txv_app_version) != null) {
                                id1 = R.id.txv_functions_management;
                                if ((TextView) ViewBindings.findChildViewById(container2, R.id.txv_functions_management) != null) {
                                    id1 = R.id.txv_help;
                                    if ((TextView) ViewBindings.findChildViewById(container2, R.id.txv_help) != null) {
                                        id1 = R.id.txv_logout;
                                        if ((TextView) ViewBindings.findChildViewById(container2, R.id.txv_logout) != null) {
                                            id1 = R.id.txv_materials;
                                            if ((TextView) ViewBindings.findChildViewById(container2, R.id.txv_materials) != null) {
                                                id1 = R.id.txv_my_profile;
                                                if ((TextView) ViewBindings.findChildViewById(container2, R.id.txv_my_profile) != null) {
                                                    id1 = R.id.txv_refer_someone;
                                                    if ((TextView) ViewBindings.findChildViewById(container2, R.id.txv_refer_someone) != null) {
                                                        id1 = R.id.txv_users_management;
                                                        if ((TextView) ViewBindings.findChildViewById(container2, R.id.txv_users_management) != null) {
                                                            id1 = R.id.view_one;
                                                            // view_one and view_two are only checked to exist;
                                                            // their type is not tested.
                                                            if (ViewBindings.findChildViewById(container2, R.id.view_one) != null) {
                                                                id1 = R.id.view_two;
                                                                if (ViewBindings.findChildViewById(container2, R.id.view_two) != null) {
                                                                    // All thirteen views were found. The content must
                                                                    // also be a ScrollView, or this cast throws
                                                                    // ClassCastException.
                                                                    ScrollView scrollView = (ScrollView) container2;
                                                                    // Leaves the labeled block, which skips the throw
                                                                    // below.
                                                                    break drawerContent;
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                // Reached only when one lookup returns null. getResourceName turns id1 into its
                // full package:type/entry name for the message.
                throw new NullPointerException("Missing required view with ID: ".concat(container2.getResources().getResourceName(id1)));
            }
        }
        // Runs only when the drawer check passed or was skipped; this stores the binding on the
        // root under R.id.dataBinding.
        root.setTag(R.id.dataBinding, this);
        synchronized (this) {
            // Set under the same lock that executeBindings() and hasPendingBindings() use, so hasPendingBindings() returns true until executeBindings() runs.
            this.mDirtyFlags = 1L;
        }
        // Queues a pass that calls executeBindings() and clears the flag.
        requestRebind();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // Nothing is bound to the views, so the pass only marks the binding clean.
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero value, including the initial -1L, counts as pending.
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Marks the binding dirty again and requests a pass.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts any variable ID, stores nothing and returns true.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so this always returns false.
        return false;
    }
}
