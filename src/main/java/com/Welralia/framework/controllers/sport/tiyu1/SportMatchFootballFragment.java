/*
 * Hosts three BaiduSportFootballFragment pages in a ViewPager, each set to one match status, and
 * switches between them with a SegmentTabLayout. initView builds the fragments first, then the
 * titles, then the tab bar, then the pager. initTab needs mTabTitles and initViewPager needs both
 * arrays, so this order must hold. Two listeners keep the tab and the page in step: a tab
 * selection moves the pager, and a page change moves the tab.
 */
package com.Welralia.framework.controllers.sport.tiyu1;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.Welralia.framework.R;
import com.Welralia.framework.adapter.TabPageIndicatorAdapter;
import com.Welralia.framework.support.controllers.BaseFragment;
import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

@Deprecated
public class SportMatchFootballFragment extends BaseFragment {

    private SegmentTabLayout mTabLayout;
    private ViewPager mViewPager;

    private TabPageIndicatorAdapter mSectionsPagerAdapter;

    private String[] mTabTitles;
    /**
     * Starts as a zero-length array so that toArray allocates a new array of the list's size. It
     * holds no pages until initView runs.
     */
    private Fragment[] mFragmentObjectArray = new  Fragment[0];

    @Override
    protected boolean isSupportToolbar() {
        return false;
    }

    public SportMatchFootballFragment() { }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_sport_match_football;
    }

    @Override
    protected void initView(ViewGroup rootView, Bundle savedInstanceState) {
        mTabLayout = rootView.findViewById(R.id.tab_layout);
        mViewPager = rootView.findViewById(R.id.view_pager);
        //添加显示的数据源
        ArrayList<Fragment> fragmentList=new ArrayList<>();
        BaiduSportFootballFragment bf=new BaiduSportFootballFragment();
        bf.setMatchStatus(1);
        BaiduSportFootballFragment bf2=new BaiduSportFootballFragment();
        bf2.setMatchStatus(2);
        BaiduSportFootballFragment bf3=new BaiduSportFootballFragment();
        bf3.setMatchStatus(3);
        // The order added here must match the titles in initTabInfo: status 3 is under "即时比分", 1
        // under "未完赛事" and 2 under "已结束".
        fragmentList.add(bf3);
        fragmentList.add(bf);
        fragmentList.add(bf2);
        // toArray with a zero-length argument returns a new Fragment[3] holding bf3, bf and bf2 in
        // list order.
        mFragmentObjectArray =fragmentList.toArray(mFragmentObjectArray);
        // Titles must be set before initTab and initViewPager, because both read mTabTitles.
        initTabInfo();
        initTab();
        initViewPager();
    }

    private void initTabInfo() {
        mTabTitles = new String[]{"即时比分","未完赛事","已结束"};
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
        // The segment tabs get their titles directly and are not linked to the pager. The two
        // listeners are the only link between them.
        mTabLayout.setTabData(mTabTitles);
    }

    private void initViewPager() {

        mSectionsPagerAdapter = new TabPageIndicatorAdapter(getChildFragmentManager(), mFragmentObjectArray, mTabTitles);

        // Set up the ViewPager with the sections adapter.
        mViewPager.setAdapter(mSectionsPagerAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Moves the segment highlight when the user swipes, so the tab bar follows the
                // page.
                mTabLayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // The limit is 3 - 1 = 2 pages on each side, so after the pages are created, all three
        // stay alive while switching.
        mViewPager.setOffscreenPageLimit(mFragmentObjectArray.length-1);
    }

}
