/*
 * Shows a list of sports news from a news API filtered by an integer type, and opens a tapped item
 * as a web page using its URL and title. The fragment owns one API object, which is configured
 * with the type in onCreate. Network callbacks are forwarded to the base class hooks, and
 * onNetworkDataSetChanged copies the API's news into the adapter. Loading more does nothing, and a
 * reload clears the API before requesting again. The type must be set before onCreate.
 */
package com.Welralia.framework.controllers.sport.tiyu1;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.Welralia.framework.R;
import com.Welralia.framework.network.HttpResponseListener;
import com.Welralia.framework.network.apis.news.CaiSportNewsApi;
import com.Welralia.framework.pojo.CaiSportNews;
import com.Welralia.framework.support.controllers.PullToRefreshRecyclerFragment;
import com.Welralia.framework.support.widget.easyrecycler.RecyclerQuickAdapter;
import com.Welralia.framework.support.widget.easyrecycler.RecyclerQuickViewHolder;
import com.Welralia.framework.utils.RouterUtils;
import com.bumptech.glide.Glide;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

@Deprecated
public class CaiSportNewsFragment extends PullToRefreshRecyclerFragment {

    /**
     * Sent to the API as its type; stays 0 if setType is never called before onCreate.
     */
    private int mType;

    private CaiSportNewsApi mToutiaoApi;
    private SportNewsToutiaoAdapter mAdapter;

    public void setType(int type) {
        mType = type;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The type is copied into the API only here, so a later setType call does not change what
        // is requested.
        mToutiaoApi = new CaiSportNewsApi();
        mToutiaoApi.setType(mType);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_toutiao;
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();

        getToolbar().setTitle("专业预测");
    }

    @Override
    protected void setupRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);

                // Puts 20 pixels above every item except the one at adapter position 0, so the
                // first item sits flush with the top.
                outRect.top = 20;

                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.top = 0;
                }
            }
        });
        mAdapter = new SportNewsToutiaoAdapter(recyclerView);
        recyclerView.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new RecyclerQuickAdapter.OnItemClickListener<CaiSportNews>() {
            @Override
            public void onItemClick(View view, CaiSportNews data, int position) {
                // Hands the item's URL and title to the router's web page opener.
                RouterUtils.openWebPage(getContext(), data.newsUrl, data.newsTitle);
            }
        });
    }

    @Override
    protected int getPullMode() {
        return 0;
    }

    @Override
    protected void initView(ViewGroup view, @Nullable Bundle savedInstanceState) {

    }

    @Override
    protected boolean isSupportToolbar() {
        return false;
    }

    /**
     * Loading more is a no-op, so the list changes only through load and reload.
     */
    @Override
    protected void onMore(boolean isFromBack) {

    }

    @Override
    protected void onNetworkLoadData() {
        // The response body is not read here; the news list is taken from the API object in
        // onNetworkDataSetChanged.
        mToutiaoApi.request(new HttpResponseListener() {

            @Override
            public void onStart() {
                onNetworkBefore();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                onNetworkSuccess();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                onNetworkFailure(throwable);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    @Override
    protected void onNetworkReloadData() {
        // Clearing first drops the stored news, so the reload replaces the list rather than adding
        // to it.
        mToutiaoApi.clearApi();

        onNetworkLoadData();
    }

    @Override
    protected void onNetworkDataSetChanged() {
        // Replaces the adapter's rows with the API's current list.
        mAdapter.replaceAll(mToutiaoApi.getNews());
    }

    private static class SportNewsToutiaoAdapter extends RecyclerQuickAdapter<CaiSportNews, SportNewsToutiaoViewHolder> {

        public SportNewsToutiaoAdapter(RecyclerView recyclerView) {
            super(recyclerView);
        }

        @Override
        protected int getItemLayoutID(int viewType) {
            return R.layout.layout_sport_toutiao_cell;
        }

        @Override
        protected int getViewType(int position) {
            return 0;
        }

        @Override
        protected SportNewsToutiaoViewHolder createItemViewHolder(View view, int viewType) {
            return new SportNewsToutiaoViewHolder(getContext(), view);
        }

        @Override
        protected void onBindItemViewHolder(SportNewsToutiaoViewHolder holder, int viewType, int position, boolean lastPosition) {
            CaiSportNews data = getData().get(position);
            holder.setIcon(data.newsImage);
            holder.setTitle(data.newsTitle);
            // The description line is filled from the news contents field.
            holder.setDesc(data.newsContents);
            holder.setTime(data.newsPubdate);
        }
    }

    private static class SportNewsToutiaoViewHolder extends RecyclerQuickViewHolder {

        private ImageView mIconIv;
        private TextView mTitleTv;
        private TextView mDescTv;
        private TextView mTimeTv;

        public SportNewsToutiaoViewHolder(Context context, View itemView) {
            super(context, itemView);
        }

        @Override
        protected void initView() {
            mIconIv = findViewById(R.id.toutiaoIconIv);
            mTitleTv = findViewById(R.id.toutiaoTitleTv);
            mDescTv = findViewById(R.id.toutiaoDescTv);
            mTimeTv = findViewById(R.id.toutiaoTimeTv);
        }

        public void setIcon(String icon) {
            // Every bind loads the URL into the icon view with Glide; there is no empty check, so
            // this view is never hidden.
            Glide.with(getContext())
                    .load(icon)
                    .into(mIconIv);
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
