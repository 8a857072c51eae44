/*
 * Shows a pull-to-refresh list of news items for one channel, fetched page by page from a news
 * API, and opens a local news view when an item is tapped. The fragment owns one API object that
 * holds the channel, the current start value and the fetched news. The API's start, success and
 * failure callbacks are forwarded to the base class hooks, and onNetworkDataSetChanged copies the
 * API's list into the adapter. A reload clears the API before requesting again, while preparing
 * the next page advances the start value. The channel has to be set before onCreate, because
 * onCreate is the only place it is copied into the API.
 */
package com.Welralia.framework.controllers.sport.tiyu1;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.Welralia.framework.R;
import com.Welralia.framework.network.HttpResponseListener;
import com.Welralia.framework.network.apis.news.AliyunNewsApi;
import com.Welralia.framework.pojo.AliyunNews;
import com.Welralia.framework.support.controllers.PullToRefreshRecyclerFragment;
import com.Welralia.framework.support.widget.easyrecycler.RecyclerQuickAdapter;
import com.Welralia.framework.support.widget.easyrecycler.RecyclerQuickViewHolder;
import com.Welralia.framework.utils.RouterUtils;
import com.bumptech.glide.Glide;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

public class AliyunSportNewsFragment extends PullToRefreshRecyclerFragment {

    /**
     * Channel name sent with each request; setChannel replaces a null or empty value with a fixed
     * default string.
     */
    private String mChannel;

    private AliyunNewsApi mToutiaoApi;
    private SportNewsToutiaoAdapter mAdapter;

    /**
     * Call this before onCreate; a later call changes only this field, not the API that onCreate
     * already configured. The default is applied only here, so if this is never called the API
     * receives null.
     */
    public void setChannel(String channel) {
        mChannel = channel;

        if (TextUtils.isEmpty(mChannel)) {
            mChannel = "体育";
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A new API object is created each time onCreate runs, so paging state starts fresh with
        // it.
        mToutiaoApi = new AliyunNewsApi();
        mToutiaoApi.setChannel(mChannel);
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

                // Puts 20 pixels above every item except the one at adapter position 0, so items
                // 1, 2 and so on are spaced 20 px apart while the first sits flush with the top.
                outRect.top = 20;

                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.top = 0;
                }
            }
        });
        mAdapter = new SportNewsToutiaoAdapter(recyclerView);
        recyclerView.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new RecyclerQuickAdapter.OnItemClickListener<AliyunNews>() {
            @Override
            public void onItemClick(View view, AliyunNews data, int position) {
                // getContext() is null while the fragment is detached from its host, so a tap
                // arriving then is ignored instead of passing null to the router.
                if (getContext() != null) {
                    RouterUtils.openAliyunLocalNews(getContext(), data.newsJson);
                }
            }
        });
    }

    @Override
    protected int getPullMode() {
        return 1;
    }

    @Override
    protected void initView(ViewGroup view, @Nullable Bundle savedInstanceState) {

    }

    @Override
    protected boolean isSupportToolbar() {
        return false;
    }

    @Override
    protected void prepareNextPage() {
        // Advances the API's start value by one, for example from 1 to 2, so the next
        // onNetworkLoadData call asks for the following page.
        mToutiaoApi.setStart(mToutiaoApi.getStart() + 1);
    }

    @Override
    protected void onMore(boolean isFromBack) {
        // Requests another page only when the caller passes true and the API reports more data;
        // otherwise nothing is requested.
        if (isFromBack && mToutiaoApi.hasMore()) {
            onNetworkLoadData();
        }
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
        // Clearing first resets the API's stored state so the reload starts over rather than
        // continuing from the current start value.
        mToutiaoApi.clearApi();

        onNetworkLoadData();
    }

    @Override
    protected void onNetworkDataSetChanged() {
        // Replaces rather than appends, so the adapter mirrors whatever list the API currently
        // holds.
        mAdapter.replaceAll(mToutiaoApi.getNews());
    }

    private static class SportNewsToutiaoAdapter extends RecyclerQuickAdapter<AliyunNews, SportNewsToutiaoViewHolder> {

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
            // Each row binds four fields of one news item; the image field may be empty, which
            // setIcon handles by hiding the icon.
            AliyunNews data = getData().get(position);
            holder.setIcon(data.newsImage);
            holder.setTitle(data.newsTitle);
            holder.setDesc(data.newsDesc);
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
            // An empty or null URL hides the image view; a non-empty one makes it visible again,
            // which is needed because a recycled row may have been hidden by an earlier bind.
            if (TextUtils.isEmpty(icon)) {
                if (mIconIv != null) {
                    mIconIv.setVisibility(View.GONE);
                }
            } else {
                if (mIconIv != null) {
                    mIconIv.setVisibility(View.VISIBLE);
                }
                Glide.with(getContext())
                        .load(icon)
                        .into(mIconIv);
            }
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
