/*
 * Top-level match screen with a toolbar titled "全球赛事" and two tabs, "足球" and "篮球", that page
 * between the football and basketball fragments. The adapter receives fragment classes rather than
 * instances. The SlidingTabLayout is bound with setViewPager and is also kept in step by a
 * tab-select listener and a page-change listener. initView must set the titles before
 * initViewPager builds the adapter.
 */
package com.Welralia.framework.controllers.sport.tiyu1;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.Welralia.framework.R;
import com.Welralia.framework.adapter.TabPageIndicatorAdapter;
import com.Welralia.framework.support.controllers.BaseFragment;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;

@Deprecated
public class SportMatchFragment extends BaseFragment {

    private SlidingTabLayout mTabLayout;
    private ViewPager mViewPager;
    private TabPageIndicatorAdapter mSectionsPagerAdapter;
    private String[] mTabTitles;
    /**
     * Index i pairs with mTabTitles[i]: football is at 0 and basketball at 1.
     */
    private Class[] mFragmentClassArray = new Class[]{SportMatchFootballFragment.class, SportMatchBasketballFragment.class};

    @Override
    protected boolean isSupportToolbar() {
        return true;
    }

    public SportMatchFragment() {
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_sport_match;
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        getToolbar().setTitle("全球赛事");
    }

    @Override
    protected void initView(ViewGroup rootView, Bundle savedInstanceState) {
        mTabLayout = rootView.findViewById(R.id.tab_layout);
        mViewPager = rootView.findViewById(R.id.view_pager);
        initTabInfo();
        initTab();
        initViewPager();
    }

    private void initTabInfo() {
        // Must keep the same length and order as mFragmentClassArray, because the adapter pairs
        // them by index.
        mTabTitles = new String[]{"足球", "篮球"};
    }

    private void initTab() {

        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                mViewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
    }

    private void initViewPager() {

        // Receives the classes in place of fragment objects, unlike the other screens that pass
        // instances.
        mSectionsPagerAdapter = new TabPageIndicatorAdapter(getChildFragmentManager(), mFragmentClassArray, mTabTitles);

        // Set up the ViewPager with the sections adapter.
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

        // The limit is 2 - 1 = 1, so with only two pages, both stay alive after being created.
        mViewPager.setOffscreenPageLimit(mFragmentClassArray.length-1);

        // Called after setAdapter, because the sliding tab layout builds its tabs from the pager
        // it is given.
        mTabLayout.setViewPager(mViewPager);

    }
}
