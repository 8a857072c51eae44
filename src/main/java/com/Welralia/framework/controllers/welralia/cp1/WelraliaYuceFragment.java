/*
 * Shows a list of prediction news items fetched by one api object, under the fixed toolbar title
 * "专业预测". A load or a reload sends the same request; on success the base class is told, and
 * onNetworkDataSetChanged replaces the whole adapter list with the api's news. There is no paging
 * cursor. Tapping an item opens its URL as a web page titled with the item's title.
 */
package com.Welralia.framework.controllers.welralia.cp1;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.Welralia.framework.R;
import com.Welralia.framework.network.HttpResponseListener;
import com.Welralia.framework.network.apis.welralia.WelraliaYuceApi;
import com.Welralia.framework.pojo.WelraliaYuceNews;
import com.Welralia.framework.support.controllers.PullToRefreshRecyclerFragment;
import com.Welralia.framework.support.widget.easyrecycler.RecyclerQuickAdapter;
import com.Welralia.framework.support.widget.easyrecycler.RecyclerQuickViewHolder;
import com.Welralia.framework.utils.RouterUtils;
import com.bumptech.glide.Glide;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

public class WelraliaYuceFragment extends PullToRefreshRecyclerFragment {
    private WelraliaToutiaoAdapter mAdapter;
    private WelraliaYuceApi mYuceApi;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created in onCreate so that it exists before any load or reload, neither of which checks
        // it for null.
        mYuceApi = new WelraliaYuceApi();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_toutiao;
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        setNavigationToolbar();
        getToolbar().setTitle("专业预测");
    }

    @Override
    protected boolean isSupportToolbar() {
        return true;
    }

    @Override
    protected void initView(ViewGroup rootView, Bundle savedInstanceState) {

    }

    @Override
    protected int getPullMode() {
        return 2;
    }

    @Override
    protected void onMore(boolean isReload) {

    }

    @Override
    protected void setupRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Adds 20 pixels above every item except the one at adapter position 0, so the
                // list starts flush with the top.
                outRect.top = 20;
                if (parent.getChildAdapterPosition(view)==0){
                    outRect.top=0;
                }
            }
        });
        mAdapter = new WelraliaToutiaoAdapter(recyclerView);
        recyclerView.setAdapter(mAdapter);
        // Each tap passes the clicked item's URL and title to the web page router.
        mAdapter.setOnItemClickListener(new RecyclerQuickAdapter.OnItemClickListener<WelraliaYuceNews>() {
            @Override
            public void onItemClick(View view, WelraliaYuceNews news, int position) {
                RouterUtils.openWebPage(getContext(), news.newsUrl, news.newsTitle);
            }
        });
    }

    @Override
    protected void onNetworkLoadData() {
        // Unlike success and failure, the start callback also reaches the base class, through
        // onNetworkBefore; the finish callback is ignored.
        mYuceApi.request(new HttpResponseListener() {
            @Override
            public void onStart() {
                onNetworkBefore();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                onNetworkSuccess();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject response) {
                onNetworkFailure(throwable);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    @Override
    protected void onNetworkReloadData() {
        // Clears the api's held state first, then loads the same request again.
        mYuceApi.clearApi();
        onNetworkLoadData();
    }

    @Override
    protected void onNetworkDataSetChanged() {
        // Replaces all items, so a reload never leaves older entries behind.
        mAdapter.replaceAll(mYuceApi.getNews());
    }

    /**
     * Left empty, so the refresh layout keeps whatever the base class set up.
     */
    @Override
    protected void diyRefreshLayout(SwipeRefreshLayout refreshLayout) {

    }





    /**
     * Binds each news item's icon, title, description and time to one row layout with a single
     * view type.
     */
    private static class WelraliaToutiaoAdapter extends RecyclerQuickAdapter<WelraliaYuceNews, WelraliaToutiaoViewHolder> {

        public WelraliaToutiaoAdapter(RecyclerView recyclerView) {
            super(recyclerView);
        }

        @Override
        protected int getItemLayoutID(int viewType) {
            return R.layout.layout_welralia_toutiao_cell;
        }

        @Override
        protected WelraliaToutiaoViewHolder createItemViewHolder(View view, int viewType) {
            return new WelraliaToutiaoViewHolder(getContext(), view);
        }

        @Override
        protected void onBindItemViewHolder(WelraliaToutiaoViewHolder viewHolder, int viewType, int position, boolean lastPosition) {
            // Each row is bound from the item at its position in the current data list.
            WelraliaYuceNews news = getData().get(position);
            viewHolder.setIcon(news.newsIconUrl);
            viewHolder.setTitle(news.newsTitle);
            viewHolder.setDesc(news.newsDesc);
            viewHolder.setTime(news.newsTime);
        }

        @Override
        protected int getViewType(int position) {
            return 0;
        }
    }

    /**
     * Holds one news row's views, which are looked up once in initView.
     */
    private static class WelraliaToutiaoViewHolder extends RecyclerQuickViewHolder {
        private ImageView mIconIv;
        private TextView mTitleTv;
        private TextView mDescTv;
        private TextView mTimeTv;

        public WelraliaToutiaoViewHolder(Context context, View itemView) {
            super(context, itemView);
        }

        @Override
        protected void initView() {
            mIconIv = findViewById(R.id.toutiaoIconIv);
            mTitleTv = findViewById(R.id.toutiaoTitleTv);
            mDescTv = findViewById(R.id.toutiaoDescTv);
            mTimeTv = findViewById(R.id.toutiaoTimeTv);
        }

        public void setIcon(String url) {
            // Glide loads the icon with the holder's context and shows it in the row's image view.
            Glide.with(getContext()).load(url).into(mIconIv);
        }

        public void setTitle(String title) {
            mTitleTv.setText(title);
        }

        public void setDesc(String desc) {
            mDescTv.setText(desc);
        }

        public void setTime(String time) {
            mTimeTv.setText(time);
        }

    }
}
