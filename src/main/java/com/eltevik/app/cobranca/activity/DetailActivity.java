/*
 * Abstract base for detail screens. It binds a shared layout with status, name, installments,
 * requested value, a four-tab pager and a map area, and it forwards the activity lifecycle to the
 * embedded MapView. loadMap asks for location permission with request code 3 when neither fine nor
 * coarse is held; otherwise it loads the map through MapReadyCallback and wires the open-map
 * button. The permission result calls loadMap again once either permission is granted. A result
 * for request code 6 with RESULT_OK calls refresh so the subclass can reload its data.
 */
package com.eltevik.app.cobranca.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.tabs.TabLayout;
import com.eltevik.app.cobranca.R;

import app.forms.AttachmentAction;
import app.forms.DetailClickListener;
import app.forms.MapReadyCallback;
import app.listeners.TabsAdapter;
import androidx.core.content.ContextCompat;
import androidx.core.app.ActivityCompat;

import com.google.android.gms.maps.GoogleMap;

public abstract class DetailActivity extends BaseActivity implements AttachmentAction {

    public TextView statusText;
    public Button acceptButton;
    public TextView nameText;
    public TextView installmentsText;
    public TextView requestedValueText;
    public ImageView mapImage;
    public TabLayout tabLayout;
    public ViewPager viewPager;
    public Group mapGroup;
    public MapView mapView;
    public Button openMapButton;
    public TabsAdapter mapHelper;
    public LatLng position;
    public GoogleMap googleMap;

    /**
     * Because of the early return, the open-map button gets its listener only from a call made
     * while permission is held, such as the call onRequestPermissionsResult makes after the grant.
     */
    public void loadMap() {

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 3);
            return;
        } else {
            mapView.getMapAsync(new MapReadyCallback(this));
        }

        openMapButton.setOnClickListener(new DetailClickListener(this,0));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_detail);

        statusText = findViewById(R.id.status_text);
        acceptButton = findViewById(R.id.accept_button);
        nameText = findViewById(R.id.name);
        installmentsText = findViewById(R.id.installments_number_value);
        requestedValueText = findViewById(R.id.requested_value_value);
        mapImage = findViewById(R.id.map_image);
        tabLayout = findViewById(R.id.tab_layout);
        viewPager = findViewById(R.id.view_pager);
        mapGroup = findViewById(R.id.map_group);
        mapView = findViewById(R.id.map_view);
        openMapButton = findViewById(R.id.open_map_button);

        // MapView needs its own onCreate with the saved state once it has been found, ahead of the
        // lifecycle calls forwarded below.
        mapView.onCreate(savedInstanceState);

        // Four new tabs, the first one selected
        tabLayout.addTab(tabLayout.newTab());
        tabLayout.addTab(tabLayout.newTab());
        tabLayout.addTab(tabLayout.newTab());
        tabLayout.addTab(tabLayout.newTab());

        tabLayout.setupWithViewPager(viewPager);
        // With four tabs, a limit of 3 keeps every page alive whichever tab is shown; from tab 0,
        // for example, pages 1 to 3 are retained.
        viewPager.setOffscreenPageLimit(3);

        // Only onTabUnselected leaves mapGroup alone; both onTabReselected and onTabSelected hide it, so any reselect or tab change hides
        // the map. onTabSelected also moves the pager to the tab's position.
        TabLayout.ViewPagerOnTabSelectedListener listener = new TabLayout.ViewPagerOnTabSelectedListener(viewPager) {
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (tab.getIcon() != null) {
                    int color = ContextCompat.getColor(DetailActivity.this, R.color.tab_unselected);
                    tab.getIcon().setColorFilter(color, PorterDuff.Mode.SRC_IN);
                }
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
                if (tab.getIcon() != null) {
                    int color = ContextCompat.getColor(DetailActivity.this, R.color.black);
                    tab.getIcon().setColorFilter(color, PorterDuff.Mode.SRC_IN);
                }
                mapGroup.setVisibility(View.GONE);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                mapGroup.setVisibility(View.GONE);
            }
        };
        tabLayout.addOnTabSelectedListener(listener);

        // A tap on the map image goes to DetailClickListener with index 1, while the open-map
        // button uses index 0.
        mapImage.setOnClickListener(new DetailClickListener(this,1));
    }

    /**
     * MapView learns of lifecycle changes only through these forwarding overrides, so each one
     * must remain.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mapView.onLowMemory();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onResume() {
        // The map resumes before super.onResume, the reverse of onPause, where it pauses after
        // super.
        mapView.onResume();
        super.onResume();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // -1 is RESULT_OK. Any other code, or a cancelled result for code 6, falls through to
        // BaseActivity, which handles its GPS code.
        if (requestCode == 6 && resultCode == -1) {
            refresh();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Both permissions are rechecked, and the map reloads once either one is held.
        if (requestCode == 3 && grantResults.length > 0) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                loadMap();
            }
        }
    }
}
