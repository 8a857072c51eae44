/*
 * Shows two AliyunSportNewsFragment pages, each tied to one news channel, under the titles "体坛头条"
 * and "篮球公园" in a ViewPager with a SlidingTabLayout. initView creates and configures the
 * fragments, then sets the titles, the tab listener and the pager. The adapter pairs fragments and
 * titles by index. The tab layout is bound with setViewPager and is also kept in step by a
 * page-change listener.
 */
package com.Welralia.framework.controllers.sport.tiyu1;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.Welralia.framework.R;
import com.Welralia.framework.adapter.TabPageIndicatorAdapter;
import com.Welralia.framework.support.controllers.BaseFragment;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

public class SportNewsSlidinglayoutFragment extends BaseFragment {

    private SlidingTabLayout mTabLayout;
    private ViewPager mViewPager;

    private TabPageIndicatorAdapter mSectionsPagerAdapter;

    private String[] mTabTitles;

    /**
     * Zero-length until initView, so that toArray returns a new array sized to the list.
     */
    private Fragment[] mFragmentObjectArray = new Fragment[0];

    @Override
    protected void initToolbar() {
        super.initToolbar();
        getToolbar().setTitle("体坛头条");
    }

    public SportNewsSlidinglayoutFragment() {
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_news_slidinglayout;
    }

    @Override
    protected void initView(ViewGroup rootView, Bundle savedInstanceState) {
        mTabLayout = rootView.findViewById(R.id.tab_layout);
        mViewPager = rootView.findViewById(R.id.view_pager);
        ArrayList<Fragment> fragmentList = new ArrayList<>();
        AliyunSportNewsFragment sportFragment = new AliyunSportNewsFragment();
        // Channel names are set before the fragments are handed to the adapter; the list order
        // matches the titles in initTabInfo.
        sportFragment.setChannel("体育");
        AliyunSportNewsFragment basketFragment = new AliyunSportNewsFragment();
        basketFragment.setChannel("NBA");
        fragmentList.add(sportFragment);
        fragmentList.add(basketFragment);

        // Yields a Fragment[2] with the "体育" page at index 0 and the "NBA" page at index 1.
        mFragmentObjectArray = fragmentList.toArray(mFragmentObjectArray);
        // Must run before initViewPager, which passes mTabTitles to the adapter.
        initTabInfo();
        initTab();
        initViewPager();
    }

    private void initTabInfo() {
        mTabTitles = new String[]{"体坛头条","篮球公园"};
    }

    private void initTab() {
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Tab taps move the pager, and onPageSelected moves the tab highlight back when
                // the user swipes.
                mViewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
    }

    private void initViewPager() {

        mSectionsPagerAdapter = new TabPageIndicatorAdapter(getChildFragmentManager(), mFragmentObjectArray, mTabTitles);

        mViewPager.setAdapter(mSectionsPagerAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                mTabLayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // The limit is 2 - 1 = 1, so both news pages stay alive once created and their loaded
        // lists survive a tab switch.
        mViewPager.setOffscreenPageLimit(mFragmentObjectArray.length-1);

        // Bound only after the adapter is set on the pager, because the tab layout reads its pages
        // from that adapter.
        mTabLayout.setViewPager(mViewPager);
    }



}
