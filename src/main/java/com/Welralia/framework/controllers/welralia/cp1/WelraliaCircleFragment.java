/*
 * Pull-to-refresh list of circles loaded from WelraliaCircleApi. The first load and a reload both
 * call getWelraliaCircle, which reuses one API object and reports success to the base class
 * through onNetworkSuccess. onNetworkDataSetChanged then reads the API's parsed list and either
 * fills the adapter or shows the empty label instead. Item clicks read the same API list, so its
 * indexes must match the adapter rows. Paging through onMore does nothing.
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

import com.Welralia.framework.R;
import com.Welralia.framework.network.HttpResponseListener;
import com.Welralia.framework.network.apis.welralia.WelraliaCircleApi;
import com.Welralia.framework.pojo.WelraliaCircle;
import com.Welralia.framework.support.controllers.PullToRefreshRecyclerFragment;
import com.Welralia.framework.support.widget.easyrecycler.RecyclerQuickAdapter;
import com.Welralia.framework.support.widget.easyrecycler.RecyclerQuickViewHolder;
import com.Welralia.framework.utils.RouterUtils;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;
import org.xutils.x;

/**
 * 彩圈：圈子列表
 */
public class WelraliaCircleFragment extends PullToRefreshRecyclerFragment {

	/**
	 * Filled only through replaceAll with the API's list, which keeps its row positions aligned
	 * with that list.
	 */
	CircleAdapter mCircleAdapter;
	/**
	 * Created on the first request and then kept, so later reloads and the click handler read the
	 * same instance.
	 */
	WelraliaCircleApi mWelraliaCircleApi;
	private TextView mEmptyTv;

	@Override
	protected void initToolbar() {
		super.initToolbar();
		getToolbar().setTitle("圈子");
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_welralia_circle;
	}

	@Override
	protected int getPullMode() {
		return 0;
	}

	@Override
	protected void setupRecyclerView() {
		recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
		recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
			@Override public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
				RecyclerView.State state) {
				super.getItemOffsets(outRect, view, parent, state);
				// Adds a 1-pixel offset above every row, so each row sits one pixel below the one
				// before it.
				outRect.top = 1;
			}
		});
		mCircleAdapter = new CircleAdapter(recyclerView);
		mCircleAdapter.setOnItemClickListener(
			new RecyclerQuickAdapter.OnItemClickListener() {
				@Override public void onItemClick(View itemView, Object data,
					int itemPosition) {
					// Looks the circle up by position in the API list, so tapping the third row
					// (position 2) opens posts for the circle at index 2, using its boardName and
					// boardId.
					WelraliaCircle circle = mWelraliaCircleApi.getWelraliaCircles().get(itemPosition);
					RouterUtils.openWelraliaPosts(getContext(), circle.boardName, circle.boardId);
				}
			});
		recyclerView.setAdapter(mCircleAdapter);
	}

	@Override
	protected void initView(ViewGroup rootView, Bundle savedInstanceState) {
		mEmptyTv = rootView.findViewById(R.id.emptyTv);
		// Hidden until a load finishes with no circles.
		mEmptyTv.setVisibility(View.GONE);
	}

	@Override
	protected void onMore(boolean isReLoad) {
	}

	@Override
	protected void onNetworkLoadData() {
		getWelraliaCircle();
	}

	@Override
	protected void onNetworkReloadData() {
		// A reload sends the same request as the first load.
		onNetworkLoadData();
	}

	/**
	 * Runs after onNetworkSuccess; mWelraliaCircleApi is built by then, so it is not null here.
	 */
	@Override
	protected void onNetworkDataSetChanged() {
		// When the list is empty the adapter is not touched and keeps its previous rows, which are
		// only hidden behind the label.
		if (mWelraliaCircleApi.getWelraliaCircles().isEmpty()) {
			mEmptyTv.setVisibility(View.VISIBLE);
			recyclerView.setVisibility(View.GONE);
		} else {
			mEmptyTv.setVisibility(View.GONE);
			recyclerView.setVisibility(View.VISIBLE);
			mCircleAdapter.replaceAll(mWelraliaCircleApi.getWelraliaCircles());
		}
	}

	public void getWelraliaCircle() {
		if (mWelraliaCircleApi == null) {
			mWelraliaCircleApi = new WelraliaCircleApi();
		}
		mWelraliaCircleApi.request(new HttpResponseListener() {
			// The parsed data is read from mWelraliaCircleApi, not from the raw response.
			@Override public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				onNetworkSuccess();
			}

			@Override public void onFailure(int statusCode, Header[] headers, Throwable throwable,
				JSONObject response) {
				// The failure is passed on with its throwable; the response body is not used.
				onNetworkFailure(throwable);
			}

			@Override public void onStart() {

			}

			@Override public void onFinish() {

			}
		});
	}

	/**
	 * Adapter with a single view type that binds each WelraliaCircle's name, icon, member count
	 * and post count.
	 */
	private static class CircleAdapter
		extends RecyclerQuickAdapter<WelraliaCircle, WelraliaCircleViewHolder> {

		public CircleAdapter(RecyclerView view) {
			super(view);
		}

		@Override
		protected int getItemLayoutID(int viewType) {
			return R.layout.item_welralia_circle;
		}

		@Override
		protected WelraliaCircleViewHolder createItemViewHolder(View v, int viewType) {
			return new WelraliaCircleViewHolder(getContext(), v);
		}

		@Override protected void onBindItemViewHolder(WelraliaCircleViewHolder holder, int viewType,
			int position, boolean lastPosition) {
			WelraliaCircle welraliaCircle = getData().get(position);
			holder.setCircleName(welraliaCircle.getBoardName());
			holder.setCircleIcon(welraliaCircle.getBoardIconUrl());
			holder.setPeopleCount(welraliaCircle.getPeopleNum());
			holder.setPostCount(welraliaCircle.getPostsNum());
		}

		@Override protected int getViewType(int position) {
			// Every row uses the same layout, so the view type is always 0.
			return 0;
		}
	}

	private static class WelraliaCircleViewHolder extends RecyclerQuickViewHolder {
		private ImageView mIvCircle;
		private TextView mTvCircleName;
		private TextView mTvPeopleCount;
		private TextView mTvPostCount;

		public WelraliaCircleViewHolder(Context context, View itemView) {
			super(context, itemView);
		}

		@Override
		protected void initView() {
			mIvCircle = findViewById(R.id.iv_circle);
			mTvCircleName = findViewById(R.id.tv_circle_name);
			mTvPeopleCount = findViewById(R.id.tv_people_count);
			mTvPostCount = findViewById(R.id.tv_post_count);
		}

		public void setCircleIcon(String iconUrl) {
			// Binds the image at iconUrl to the view through the xUtils image loader.
			x.image().bind(mIvCircle, iconUrl);
		}

		public void setCircleName(String name) {
			mTvCircleName.setText(name);
		}

		public void setPeopleCount(int peopleCount) {
			// Prefixes a label to the count, so a count of 12 shows as that label followed by 12.
			mTvPeopleCount.setText("人数：" + peopleCount);
		}

		public void setPostCount(int postCount) {
			mTvPostCount.setText("帖子：" + postCount);
		}
	}
}
