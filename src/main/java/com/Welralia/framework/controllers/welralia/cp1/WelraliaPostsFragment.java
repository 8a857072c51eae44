/*
 * Shows one circle's posts in a pull-to-refresh list that pages by post id. getCirclePosts sends
 * the request with the current maxId cursor, and the shared api object keeps the fetched page,
 * which onNetworkDataSetChanged merges into the adapter. onNetworkReloadData resets the cursor,
 * the isRefresh flag and the api before loading again. prepareNextPage takes the next cursor from
 * the adapter's last item. maxId, isRefresh and the api instance are the state these methods
 * share, so each must be set before the load it affects.
 */
package com.Welralia.framework.controllers.welralia.cp1;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.Welralia.framework.C;
import com.Welralia.framework.R;
import com.Welralia.framework.network.HttpResponseListener;
import com.Welralia.framework.network.apis.welralia.WelraliaCirclePostsApi;
import com.Welralia.framework.pojo.WelraliaCirclePost;
import com.Welralia.framework.support.controllers.PullToRefreshRecyclerFragment;
import com.Welralia.framework.support.widget.easyrecycler.RecyclerQuickAdapter;
import com.Welralia.framework.support.widget.easyrecycler.RecyclerQuickViewHolder;
import com.Welralia.framework.utils.RouterUtils;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.xutils.x;

/**
 * Lists the posts of one circle, paging by the id of the last shown post. isRefresh marks the
 * first load after a reset, whose handling differs from later pages.
 */
public class WelraliaPostsFragment extends PullToRefreshRecyclerFragment {
    /**
     * Holds every post shown so far, across pages; its last item supplies the paging cursor.
     */
    private WelraliaCirclePostsAdapter mAdapter;
    /**
     * Created on the first request and reused for every later page and reload.
     */
    private WelraliaCirclePostsApi welraliaCirclePostsApi;
    private TextView mEmptyTv;
    private String circleId;
    private int maxId = 0;
    private String circleName = "";
    private boolean isRefresh = true;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_welralia_posts;
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        setNavigationToolbar();
        // Uses circleName as initData stored it; if the toolbar is built before initData runs, the
        // title stays as the empty default.
        getToolbar().setTitle(circleName);
    }

    @Override
    protected void initData(Bundle inState) {
        super.initData(inState);
        // Missing keys fall back to circle "1" and an empty name.
        circleId = inState.getString(C.key.EXTRA_CIRCLE_ID, "1");
        circleName = inState.getString(C.key.EXTRA_CIRCLE_NAME, "");
    }

    @Override
    protected int getPullMode() {
        return 1;
    }

    @Override
    protected void initView(ViewGroup rootView, Bundle savedInstanceState) {
        mEmptyTv = rootView.findViewById(R.id.emptyTv);
    }

    /**
     * The api's boardId is set only when the api is created, so a later change to circleId does
     * not reach requests. Success and failure go to the base class handlers; start and finish are
     * ignored.
     */
    public void getCirclePosts() {
        if (welraliaCirclePostsApi == null) {
            welraliaCirclePostsApi = new WelraliaCirclePostsApi();
            welraliaCirclePostsApi.boardId = circleId;
        }
        // maxId is 0 for the first page, and after that it is the last post's id, set by
        // prepareNextPage.
        welraliaCirclePostsApi.maxId = maxId;
        welraliaCirclePostsApi.request(new HttpResponseListener() {
            @Override
            public void onStart() {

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

    /**
     * Left empty because later pages are requested from prepareNextPage instead.
     */
    @Override
    protected void onMore(boolean isReload) {

    }

    @Override
    protected void onNetworkLoadData() {
        getCirclePosts();
    }

    /**
     * Resetting maxId to 0 and isRefresh to true before loading makes the next merge replace the
     * list rather than append to it. On a first reload the api may still be null; getCirclePosts
     * then creates it.
     */
    @Override
    protected void onNetworkReloadData() {
        isRefresh = true;
        maxId = 0;
        if (welraliaCirclePostsApi != null) {
            welraliaCirclePostsApi.clearApi();
        }
        onNetworkLoadData();
    }

    @Override
    protected void onNetworkDataSetChanged() {
        // The empty view shows only when both the latest page and the adapter are empty; otherwise
        // the list stays visible.
        if (welraliaCirclePostsApi.getWelraliaCirclePosts().isEmpty() && mAdapter.getData().isEmpty()) {
            mEmptyTv.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            mEmptyTv.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            if (welraliaCirclePostsApi.getWelraliaCirclePosts() != null) {
                // On a first page the first four posts are skipped, so a page of 6 adds only items
                // 4 and 5; the first page replaces what a reload left shown.
                if (isRefresh) {
                    mAdapter.getData().clear();
                    // A first page of 4 or fewer posts adds nothing, yet the adapter was cleared
                    // above. For example, 3 fetched posts leave the list visible but empty,
                    // because the fetched page itself is not empty.
                    for (int i = 4; i < welraliaCirclePostsApi.getWelraliaCirclePosts().size(); i++) {
                        mAdapter.getData().add(welraliaCirclePostsApi.getWelraliaCirclePosts().get(i));
                    }
                } else {
                    // Later pages are appended whole, in the order the api returned them.
                    mAdapter.getData().addAll(welraliaCirclePostsApi.getWelraliaCirclePosts());
                }
                mAdapter.notifyDataSetChanged();
                // Cleared after any merge, so the next page appends.
                isRefresh = false;
            }
        }
    }

    @Override
    protected void setupRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Adds a 1-pixel gap above every item, including the first.
                outRect.top = 1;
            }
        });
        mAdapter = new WelraliaCirclePostsAdapter(recyclerView);
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void prepareNextPage() {
        super.prepareNextPage();
        // The cursor is read from the adapter, not from the api's last page. For example, if the
        // last shown post has id 812, the next request is sent with maxId 812.
        List<WelraliaCirclePost> posts = mAdapter.getData();
        // The cursor comes from the last adapter item's id. An empty list throws here.
        maxId = posts.get(posts.size() - 1).id;
        isRefresh = false;
        onNetworkLoadData();
    }


    /**
     * Binds posts to a single view type that uses item_welralia_hot.
     */
    private static class WelraliaCirclePostsAdapter extends RecyclerQuickAdapter<WelraliaCirclePost, WelraliaCirclePostViewHolder> {

        public WelraliaCirclePostsAdapter(RecyclerView recyclerView) {
            super(recyclerView);
        }

        @Override
        protected int getItemLayoutID(int viewType) {
            return R.layout.item_welralia_hot;
        }

        @Override
        protected WelraliaCirclePostViewHolder createItemViewHolder(View view, int viewType) {
            return new WelraliaCirclePostViewHolder(getContext(), view);
        }

        @Override
        protected void onBindItemViewHolder(WelraliaCirclePostViewHolder viewHolder, int viewType, int position, boolean lastPosition) {
            final WelraliaCirclePost post = getData().get(position);
            viewHolder.setContent(post.text);
            viewHolder.setAvatarUrl(post.avatarUrl);
            // Only the first image's thumbnail is shown; a post with no images passes "", which
            // hides the image view.
            viewHolder.setContentImage(post.imageList.size() > 0 ? post.imageList.get(0).getThumbnailUrl() : "");
            viewHolder.setTime(post.createTime);
            viewHolder.setUser(post.nickName);
            // A new listener is set on every bind, replacing the one from the view's previous
            // post, so a click always refers to the post bound at that moment.
            viewHolder.mIvContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (post.imageList.size() > 0) {
                        // Collects the thumbnail URLs of all the post's images and opens the
                        // preview at the first one.
                        ArrayList<String> list = new ArrayList<>();
                        for (int i = 0; i < post.imageList.size(); i++) {
                            list.add(post.imageList.get(i).getThumbnailUrl());
                        }
                        RouterUtils.openAlbunPreview(getContext(), list, 0);
                    }
                }
            });
        }

        @Override
        protected int getViewType(int position) {
            return 0;
        }
    }

    /**
     * Holds one post row's views, which are looked up once in initView.
     */
    private static class WelraliaCirclePostViewHolder extends RecyclerQuickViewHolder {

        private ImageView mIvAvatar;
        private ImageView mIvContent;
        private TextView mTvTime;
        private TextView mTvUser;
        private TextView mTvContent;

        public WelraliaCirclePostViewHolder(Context context, View itemView) {
            super(context, itemView);
        }

        @Override
        protected void initView() {
            mIvAvatar = findViewById(R.id.iv_avator);
            mIvContent = findViewById(R.id.iv_content);
            mTvUser = findViewById(R.id.tv_user_name);
            mTvContent = findViewById(R.id.tv_content);
            mTvTime = findViewById(R.id.tv_time);
        }

        public void setAvatarUrl(String avatarUrl) {
            x.image().bind(mIvAvatar, avatarUrl);
        }

        public void setUser(String user) {
            mTvUser.setText(user);
        }

        public void setContent(String content) {
            mTvContent.setText(content);

        }

        public void setTime(String time) {
            mTvTime.setText(time);
        }

        public void setContentImage(String imageUrl) {
            // A null or empty URL hides the image view instead of binding an empty image.
            if (imageUrl == null || "".equals(imageUrl)) {
                mIvContent.setVisibility(View.GONE);
            } else {
                mIvContent.setVisibility(View.VISIBLE);
                x.image().bind(mIvContent, imageUrl);
            }
        }
    }

}
