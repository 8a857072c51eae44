/*
 * Home screen with five pages in a ViewPager, mirrored by a bottom tab bar. initView finds both
 * views and then runs three setup steps: fill the title and icon arrays, wrap each index as a tab
 * entry, and build the pager adapter from the fragment class array and the titles. A tab tap moves
 * the pager, and a page swipe moves the tab highlight, so the two stay in step. The title, icon
 * and fragment class arrays are read by the same index, so they must keep the same length and
 * order.
 */
package com.Welralia.query.controllers;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.Welralia.framework.adapter.TabPageIndicatorAdapter;
import com.Welralia.framework.controllers.common.mine.MineFragment;
import com.Welralia.framework.controllers.sport.tiyu1.JamLeagueFragment;
import com.Welralia.framework.controllers.sport.tiyu1.JamSportMatchFragment;
import com.Welralia.framework.controllers.sport.tiyu1.SportNewsSlidinglayoutFragment;
import com.Welralia.framework.support.controllers.BaseActivity;
import com.Welralia.query.R;
import com.Welralia.query.controllers.game.GameTimeFragment;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

/**
 * 主页，底部Tab导航
 */
public  class ApplicationActivity extends BaseActivity {

    //Tab导航栏
    private CommonTabLayout mTabLayout;

    //viewPager
    private ViewPager mViewPager;

    //frag工具
    private TabPageIndicatorAdapter mSectionsPagerAdapter;

    //Tab名称
    private String[] mTabTitles;

    //获取tab类
    private  Class[] mFragmentClassArray = {
            JamSportMatchFragment.class,
            JamLeagueFragment.class,
            SportNewsSlidinglayoutFragment.class,
            GameTimeFragment.class,
            MineFragment.class};


    //未选择Tab图标
    private int[] mTabIconUnSelectedIds;

    //选择Tab图标
    private int[] mTabIconSelectedIds;




    //tab栏
    private ArrayList<CustomTabEntity> mTabList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_nyhome;
    }


    @Override
    protected void initView(Bundle savedInstanceState) {
        mTabLayout = findViewById(R.id.tab_layout);
        mViewPager = findViewById(R.id.view_pager);
        // Order matters: initTab reads the arrays filled here, and initViewPager reuses
        // mTabTitles, so initTabInfo must run first.
        initTabInfo();
        initTab();
        initViewPager();
    }


    private void initTabInfo(){

        mTabTitles = new String[]{"比分","联赛","头条","轻松一刻","我的"};

        mTabIconUnSelectedIds = new int[]{
                R.mipmap.ic_tab_score_unselected,
                R.mipmap.ic_tab_football_unselected,
                R.mipmap.ic_tab_news_unselected,
                R.mipmap.ic_tab_sport_unselected,
                R.mipmap.ic_tab_mine_unselected};

        mTabIconSelectedIds=new int[]{
                R.mipmap.ic_tab_score_selected,
                R.mipmap.ic_tab_football_selected,
                R.mipmap.ic_tab_news_selected,
                R.mipmap.ic_tab_sport_selected,
                R.mipmap.ic_tab_mine_selected};

        // Only sized to the title count; the entries themselves are added in initTab.
        mTabList = new ArrayList<>(mTabTitles.length);

    }




    /**
     * 初始化tab
     */
    private void initTab() {

        // Clearing first means a repeat call rebuilds the five entries instead of appending
        // duplicates.
        mTabList.clear();

        for (int i = 0; i < mTabTitles.length; i++) {

            // Copied into a final local so each anonymous tab entry captures its own index; Java
            // will not let the inner class capture the changing loop variable.
            final int index = i;

            mTabList.add(new CustomTabEntity() {
                @Override
                public String getTabTitle() {
                    return mTabTitles[index];
                }

                @Override
                public int getTabSelectedIcon() {
                    return mTabIconSelectedIds[index];
                }

                @Override
                public int getTabUnselectedIcon() {
                    return mTabIconUnSelectedIds[index];
                }
            });
        }

        mTabLayout.setTabData(mTabList);
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Tab and page positions share one index, so tapping tab 2 ("头条") shows pager page
                // 2, SportNewsSlidinglayoutFragment.
                mViewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

    }



    /**
     * 初始化ViewPager
     */
    private void initViewPager() {
        mSectionsPagerAdapter = new TabPageIndicatorAdapter(getSupportFragmentManager(),
                mFragmentClassArray, mTabTitles);//获取adapter
        mViewPager.setAdapter(mSectionsPagerAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the tab highlight in step when the user swipes between pages instead of
                // tapping a tab.
                mTabLayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // With five fragment classes this is 4, so every page stays kept on either side of the
        // current one once created.
        mViewPager.setOffscreenPageLimit(mFragmentClassArray.length -1);
    }

}
