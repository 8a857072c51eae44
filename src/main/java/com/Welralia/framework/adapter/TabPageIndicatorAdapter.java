/*
 * Feeds a tab pager with fragments and tab titles, built either from fragment classes created by
 * reflection on first use or from fragment objects given up front. setDataSource stores the arrays
 * and resets pagerDataSource to one null slot per title. getItem fills each slot the first time it
 * is asked for, and getItemPosition looks fragments up in that cache. The title array sets the
 * page count, so each fragment array needs an entry for every title. Whenever a class array has
 * been set, getItem uses it instead of the object array.
 */
package com.Welralia.framework.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

public class TabPageIndicatorAdapter extends FragmentStatePagerAdapter {

    protected Class<?> mFragmentClasses[];
    protected Fragment mFragmentObjects[];

    protected String mTabTitles[];
    protected ArrayList<Fragment> pagerDataSource;

    public TabPageIndicatorAdapter(FragmentManager fm, Class<?> fragmentClasses[], String tabTitles[]) {
        super(fm);
        this.setDataSource(fragmentClasses, tabTitles);
    }

    /**
     * All arrays stay null here, so getCount reports 0 pages until setDataSource is called.
     */
    public TabPageIndicatorAdapter(FragmentManager fm) {
        super(fm);
    }

    public TabPageIndicatorAdapter(FragmentManager fm, Fragment fragmentObjects[], String tabTitles[]) {
        super(fm);
        this.setDataSource(fragmentObjects, tabTitles);
    }

    public void setTabTitle(int position, String title) {
        // Only positions below the title count are written.
        if (position < mTabTitles.length) {
            mTabTitles[position] = title;
        }
    }

    public void setDataSource(Class<?> fragmentClasses[], String tabTitles[]) {
        mFragmentClasses = fragmentClasses;
        mTabTitles = tabTitles;
        // A fresh list of nulls forgets fragments from the previous data set, so getItemPosition
        // returns POSITION_NONE for them and the pager rebuilds its pages.
        pagerDataSource = new ArrayList<>();
        for (int position = 0; position < tabTitles.length; position++) {
            pagerDataSource.add(null);
        }
        notifyDataSetChanged();
    }

    public void setDataSource(Fragment fragmentObjects[], String tabTitles[]) {
        mFragmentObjects = fragmentObjects;
        mTabTitles = tabTitles;
        pagerDataSource = new ArrayList<>();
        for (int position = 0; position < tabTitles.length; position++) {
            pagerDataSource.add(null);
        }
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = pagerDataSource.get(position);
        // Class mode builds the fragment through its public no-argument constructor and caches it.
        // If construction fails, the slot stays null and null is returned.
        if (mFragmentClasses != null) {
            if (fragment == null) {
                try {
                    Class fragmentClass = mFragmentClasses[position];
                    fragment = (Fragment) fragmentClass.newInstance();
                    pagerDataSource.set(position, fragment);
                } catch (InstantiationException | IllegalAccessException e) {

                }
            }
        } else {
            if (fragment == null) {
                fragment = mFragmentObjects[position];
                pagerDataSource.set(position, fragment);
            }
        }
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The modulo keeps the index inside the array: position 5 with 3 titles gives title index
        // 2.
        return mTabTitles[position % mTabTitles.length];
    }

    @Override
    public int getCount() {
        return mTabTitles == null ? 0 : mTabTitles.length;
    }

    @Override
    public int getItemPosition(Object object) {
        Fragment fragment = (Fragment) object;
        // A fragment not in the cache yields POSITION_NONE, so the pager drops and recreates it
        // after a data set change.
        int position = pagerDataSource.indexOf(fragment);
        return position < 0 ? POSITION_NONE : position;
    }
}
