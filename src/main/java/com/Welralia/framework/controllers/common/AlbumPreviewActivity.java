/*
 * Shows a swipeable gallery of images whose addresses arrive in the launching extras, with a
 * position label such as "3/10". initData reads the address list and start index, and initView,
 * which uses both, builds the pager from them. It then jumps to the start page and updates the
 * label on every page change. Each page is a zoomable image view loaded through the xUtils image
 * loader, and tapping a page closes the screen.
 */
package com.Welralia.framework.controllers.common;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.Welralia.framework.C;
import com.Welralia.framework.R;
import com.Welralia.framework.support.controllers.ToolbarActivity;
import com.Welralia.framework.widget.TouchImageView;

import java.lang.ref.SoftReference;
import java.util.List;

import org.xutils.x;

public class AlbumPreviewActivity extends ToolbarActivity {

    private ViewPager mAlbumPage;
    private TextView mPageTag;
    private List<String> mData;
    private int mIndex;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_album_preview;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mAlbumPage = findViewById(R.id.view_pager);
        mPageTag = findViewById(R.id.page_tag);


        AlbumAdapter adapter = new AlbumAdapter(this);
        adapter.setData(mData);
        mAlbumPage.setAdapter(adapter);
        mAlbumPage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The label is one-based: position 0 of 5 pictures shows "1/5".
                mPageTag.setText(position + 1 + "/" + mData.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        mAlbumPage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity(true);
            }
        });

        mAlbumPage.setCurrentItem(mIndex);
        // The label is also set directly because setCurrentItem(0) on a fresh pager does not
        // change the page, so onPageSelected would not run for a start index of 0.
        mPageTag.setText(mIndex + 1 + "/" + mData.size());
    }

    @Override
    protected void initData(Bundle extras) {
        super.initData(extras);
        mData = extras.getStringArrayList(C.key.EXTRA_ALBUM_DATA);
        mIndex = extras.getInt(C.key.EXTRA_ALBUM_INDEX, 0);
        // Without an address list the screen is closed, since both the adapter and the label
        // depend on the list.
        if (mData == null) {
            finishActivity(false);
        }
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        setNavigationToolbar();
        getToolbar().setTitle("图片");
    }


    /**
     * Static, and it reaches the activity only through a SoftReference, so the adapter holds no
     * strong reference to the activity.
     */
    private static class AlbumAdapter extends PagerAdapter {
        private List<String> mData;
        private SoftReference<AlbumPreviewActivity> mActivity;

        private AlbumAdapter(AlbumPreviewActivity activity) {
            mActivity = new SoftReference<>(activity);
        }

        public void setData(List<String> data) {
            this.mData = data;
        }

        @Override
        public int getCount() {
            return mData == null ? 0 : mData.size();
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {
            TouchImageView imageView = new TouchImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // xUtils loads the image in the background, so the view is added to the pager before
            // its picture arrives.
            x.image().bind(imageView, mData.get(position));
            container.addView(imageView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mActivity.get().finish();
                }
            });
            // The view itself is the page key. That is why isViewFromObject compares by identity
            // and destroyItem casts the key back to View.
            return imageView;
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
}
