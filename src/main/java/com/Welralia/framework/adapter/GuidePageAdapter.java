/*
 * Serves a ViewPager from a fixed list of prebuilt views. instantiateItem adds the view at a
 * position to the container and returns that same view as the page key, so isViewFromObject is a
 * plain identity test and destroyItem simply removes it again.
 */
package com.Welralia.framework.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pages the guide's views, one page per view.
 */
public class GuidePageAdapter extends PagerAdapter {

    private List<View> mViews;

    public GuidePageAdapter(List<View> views) {
        mViews = views;
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages.
        return mViews == null ? 0 : mViews.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = mViews.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
