/* Stand-in for the youth Banner library's Banner view (library not served by any registry):
 * a FrameLayout holding a ViewPager with one ImageView page per item given to setImages, each
 * filled by the ImageLoader. A click on a page reports its position to the OnBannerListener. After
 * start() the pages advance on their own every few seconds while the view is attached to a window
 * (wrapping from the last page to the first); this stops when the view is detached. */
package com.youth.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class Banner extends FrameLayout {

    /**
     * The delay is fixed here, unlike the library, where setDelayTime changes it.
     */
    private static final long AUTO_PLAY_DELAY_MS = 3000;

    private final ViewPager mViewPager;
    private final List<Object> mImages = new ArrayList<>();
    private final List<ImageView> mPages = new ArrayList<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private ImageLoader mImageLoader;
    private OnBannerListener mListener;
    private boolean mStarted;
    private boolean mAttached;

    private final Runnable mAdvance = new Runnable() {
        @Override
        public void run() {
            int count = mPages.size();
            if (count > 1) {
                mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % count, true);
                mHandler.postDelayed(this, AUTO_PLAY_DELAY_MS);
            }
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager(context);
        mViewPager.setId(View.generateViewId());
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public Banner setImageLoader(ImageLoader imageLoader) {
        mImageLoader = imageLoader;
        return this;
    }

    public Banner setImages(List<?> images) {
        mImages.clear();
        if (images != null) {
            mImages.addAll(images);
        }
        return this;
    }

    public Banner setOnBannerListener(OnBannerListener listener) {
        mListener = listener;
        return this;
    }

    /**
     * The library's start also shows an indicator or titles according to setBannerStyle; here only
     * the bare image pages are built, with no indicator of any kind.
     */
    public Banner start() {
        stopAutoPlay();
        mPages.clear();
        for (int i = 0; i < mImages.size(); i++) {
            ImageView page = new ImageView(getContext());
            page.setScaleType(ImageView.ScaleType.CENTER_CROP);
            page.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            final int position = i;
            page.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.OnBannerClick(position);
                    }
                }
            });
            if (mImageLoader != null) {
                mImageLoader.displayImage(getContext(), mImages.get(i), page);
            }
            mPages.add(page);
        }
        mViewPager.setAdapter(new PagesAdapter(new ArrayList<>(mPages)));
        mStarted = true;
        startAutoPlay();
        return this;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mAttached = true;
        startAutoPlay();
    }

    @Override
    protected void onDetachedFromWindow() {
        mAttached = false;
        stopAutoPlay();
        super.onDetachedFromWindow();
    }

    private void startAutoPlay() {
        mHandler.removeCallbacks(mAdvance);
        if (mStarted && mAttached && mPages.size() > 1) {
            mHandler.postDelayed(mAdvance, AUTO_PLAY_DELAY_MS);
        }
    }

    private void stopAutoPlay() {
        mHandler.removeCallbacks(mAdvance);
    }

    private static class PagesAdapter extends PagerAdapter {
        private final List<ImageView> mViews;

        PagesAdapter(List<ImageView> views) {
            mViews = views;
        }

        @Override
        public int getCount() {
            return mViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = mViews.get(position);
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
