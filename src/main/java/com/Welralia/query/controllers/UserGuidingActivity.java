/*
 * Guide screen that pages through two full-screen images with one indicator dot per image below
 * them. initView wires the start button, then builds the pages before the dots, because initPoint
 * sizes the dot array from viewList. Each page change repaints the dots and shows the start button
 * only on the last page; tapping it opens the home screen and finishes this activity, so Back does
 * not return to the guide.
 */
package com.Welralia.query.controllers;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.Welralia.framework.adapter.GuidePageAdapter;
import com.Welralia.framework.support.controllers.BaseActivity;
import com.Welralia.query.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导页
 */
public class UserGuidingActivity extends BaseActivity implements ViewPager.OnPageChangeListener{

    private ViewPager vp;
    private TextView ibStart;
    private ViewGroup vg;

    /**
     * Reused as a temporary for each dot while building; ivPointArray keeps the references
     * afterwards.
     */
    private ImageView ivPoint;
    private ImageView[] ivPointArray;//底部小红点

    private LinearLayout.LayoutParams layoutParams;

    private int[] imageIdArray;//图片ID数组

    private List<View> viewList;//图片资源数组




    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_guiding;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ibStart=findViewById(R.id.guide_ib_start);
        ibStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                startActivity(new Intent(UserGuidingActivity.this,ApplicationActivity.class));
                UserGuidingActivity.this.finish();
            }
        });
        initViewPager();
        initPoint();
    }




    /**
     * 小红点
     */
    private void initPoint(){
        vg = findViewById(R.id.guide_ll_point);
        ivPointArray = new ImageView[viewList.size()];

        //循环取得小点图片
        for (int i = 0; i < viewList.size(); i++) {
            ivPoint = new ImageView(this);
            // 15 by 15 in raw pixels, since this LayoutParams constructor takes pixel sizes rather
            // than dp.
            layoutParams = new LinearLayout.LayoutParams(15, 15);

            if (i == 0){//默认选中第一张图片
                ivPoint.setBackgroundResource(R.drawable.shape_indicator_selected);
            }else{
                // The first dot gets no left margin so the row starts flush; each later dot sits
                // 20 pixels after the one before.
                layoutParams.leftMargin = 20;//设置点点点之间的间隔
                ivPoint.setBackgroundResource(R.drawable.shape_indicator_unselected);
            }

            ivPoint.setLayoutParams(layoutParams);
            ivPoint.setPadding(30,0,30,0);
            ivPointArray[i]=ivPoint;
            vg.addView(ivPointArray[i]);
        }


    }




    /**
     * 初始化viewPager
     */
    private void initViewPager(){
        vp = findViewById(R.id.guide_vp);
        //引导页图片
        imageIdArray = new int[] {R.mipmap.ic_guide_1, R.mipmap.ic_guide_2};

        viewList = new ArrayList<View>();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        // The page count comes from this array; onPageSelected reuses the same length, which
        // matches viewList because one view is made per image.
        final int length=imageIdArray.length;
        for (int i = 0; i < length; i++) {
            ImageView iv = new ImageView(this);
            iv.setLayoutParams(params);
            // Set as the background, so the image is stretched to fill the full-size view.
            iv.setBackgroundResource(imageIdArray[i]);
            viewList.add(iv);


        }
        vp.setAdapter(new GuidePageAdapter(viewList));
        // This activity is its own listener, so onPageSelected below drives the dots and the
        // button.
        vp.setOnPageChangeListener(this);
    }

    /**
     * 页面切换时更新底部指示点
     */
    @Override
    public void onPageSelected(int position) {
        final int length=imageIdArray.length;
        for (int i = 0; i <length; i++) {
            // The current dot is marked on every pass and the check below clears each other one;
            // with two pages, selecting position 1 leaves dot 1 selected and dot 0 unselected.
            ivPointArray[position].setBackgroundResource(R.drawable.shape_indicator_selected);//position=i,表示选中的某一个
            //i不是当前position时，使用未选中的图片
            if (position != i) {
                ivPointArray[i].setBackgroundResource(R.drawable.shape_indicator_unselected);//恢复默认图片
            }
        }

        // 判断是否是最后一页，若是则显示按钮
        if (position == imageIdArray.length - 1)  {
            ibStart.setVisibility(View.VISIBLE);
                }else {
            ibStart.setVisibility(View.GONE);

        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
