/*
 * Supplies the settings ViewPager with one fragment per tab. The page count and the tab titles
 * both come from the titles array, and getItem pairs positions 0, 1 and 2 with fragments by the
 * same index.
 */
package com.telmebex.pager;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.telmebex.mynamelivewallpaper.R;

/**
 * The three settings pages, in tab order: Text, Background and Effects.
 */
public class ViewPagerAdapter extends FragmentPagerAdapter {

    private final int[] titles = {R.string.tab_text, R.string.tab_background, R.string.tab_effects};
    private Context context;

    public ViewPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {
        // Each call makes a new fragment. Position 2, and any position past it, falls to the
        // default branch.
        switch (position) {
            case 0:
                return new TextFragment();
            case 1:
                return new BackgroundFragment();
            default:
                return new EffectsFragment();
        }
    }

    @Override
    public int getCount() {
        // A title added here without a matching case would give that extra page an
        // EffectsFragment.
        return titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A position outside the array throws ArrayIndexOutOfBoundsException.
        return context.getString(titles[position]);
    }
}
