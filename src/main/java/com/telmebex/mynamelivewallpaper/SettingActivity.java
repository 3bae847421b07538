/*
 * Settings screen that hosts tabbed pages from ViewPagerAdapter, with the tab colors set in code.
 * It preloads an interstitial ad on creation and shows it on leaving if the ad has loaded.
 */
package com.telmebex.mynamelivewallpaper;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.telmebex.pager.ViewPagerAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class SettingActivity extends AppCompatActivity {


    private InterstitialAd iad;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        //Load ad
        iad = new InterstitialAd(this);
        iad.setAdUnitId(getString(R.string.admobentry));
        AdRequest adRequest = new AdRequest.Builder().build();
        iad.loadAd(adRequest);

        findViewById(R.id.ivbtn_back).setOnClickListener(onclickBack);

        ViewPager viewPager = findViewById(R.id.viewpager);
        viewPager.setAdapter(new ViewPagerAdapter(getSupportFragmentManager(), this));
        TabLayout tabLayout = findViewById(R.id.sliding_tabs);
        // setupWithViewPager creates one tab per adapter page, titled from the adapter's page
        // titles.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setBackgroundColor(Color.parseColor("#bd6161"));
        // Unselected tabs use light grey text and the selected tab uses white.
        tabLayout.setTabTextColors(Color.parseColor("#e9e9e9"), Color.WHITE);
    }

    View.OnClickListener onclickBack = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onBackPressed();
        }
    };

    /**
     * Shared by the back button and the system back key; the activity finishes first, and the ad
     * shows only if it is already loaded.
     */
    @Override
    public void onBackPressed() {
        finish();
        if (iad.isLoaded()) {
            iad.show();
        }
    }
}
