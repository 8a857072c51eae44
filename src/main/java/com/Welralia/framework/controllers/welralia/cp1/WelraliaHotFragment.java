/*
 * Screen with three sections built in initView: a banner carousel fed by two static arrays, a grid
 * of four fixed lottery kinds, and a grid of hot posts loaded from WelraliaHotApi. Each banner
 * slide is paired with its link target by index through BannerItem, which both the image loader
 * and the click listener read. Tapping a lottery first checks the network, then either offers the
 * Wi-Fi picker or opens WelraliaOpenHistoryActivity with the kind's name, code and draw-time text.
 * Each hot post shows its first image's thumbnail, and tapping it opens a preview of every
 * thumbnail.
 */
package com.Welralia.framework.controllers.welralia.cp1;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.Welralia.framework.C;
import com.Welralia.framework.R;
import com.Welralia.framework.network.HttpResponseListener;
import com.Welralia.framework.network.apis.welralia.WelraliaHotApi;
import com.Welralia.framework.network.states.NetworkStateManager;
import com.Welralia.framework.pojo.Welralia;
import com.Welralia.framework.pojo.WelraliaHot;
import com.Welralia.framework.support.controllers.BaseFragment;
import com.Welralia.framework.support.widget.gridlayout.GridViewLayout;
import com.Welralia.framework.utils.RouterUtils;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.xutils.x;

public class WelraliaHotFragment extends BaseFragment {

	/**
	 * 轮播图片地址
	 */

	public static String[] mBannerImageUrls = {
		"https://img.500.com/upimages/sfc/201806/20180608143724_3813.jpg",
	};
	/**
	 * 轮播内容对应地址
	 */
	public static String[] mBannerContentUrls = {
			"http://zx.500.com/zhuanti/2018/chat-worldcup/",
	};

	private GridViewLayout mWelraliaGridView;
	private GridViewLayout mWelraliaHotGrid;
	private Banner mBannerView;
	private TextView mTvNotice;
	/**
	 * Kept in a field so the success callback can read the parsed posts from it.
	 */
	private WelraliaHotApi welraliaHotApi;
	private WelraliaHotAdapter welraliaHotAdapter;
	/**
	 * The four fixed lottery kinds shown in the first grid, in display order.
	 */
	private ArrayList<Welralia> lotteryDataSources;

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_welralia_hot;
	}

	@Override
	protected boolean isSupportToolbar() {
		return true;
	}

	@Override protected void initToolbar() {
		super.initToolbar();
		getToolbar().setTitle("彩票");
	}

	@Override
	protected void initView(ViewGroup rootView, Bundle savedInstanceState) {
		mBannerView = rootView.findViewById(R.id.banner);
		mWelraliaGridView = rootView.findViewById(R.id.welraliaGrid);
		mTvNotice = rootView.findViewById(R.id.tv_notice);
		mWelraliaHotGrid = rootView.findViewById(R.id.welraliaHotGrid);
		List<BannerItem> list = new ArrayList<>();
		// Pairs the two arrays by index, so mBannerContentUrls must be at least as long as
		// mBannerImageUrls or the loop throws. With one entry in each array, the list holds one
		// slide.
		for (int index = 0; index < mBannerImageUrls.length; index++) {
			BannerItem item = new BannerItem();
			item.bannerImage = mBannerImageUrls[index];
			item.bannerUrl = mBannerContentUrls[index];
			list.add(item);
		}
		mBannerView.setImageLoader(new ImageLoader() {
			@Override
			public void displayImage(Context context, Object path, ImageView imageView) {
				// The banner gets BannerItem objects rather than URL strings, so the loader
				// unwraps them; any other type draws nothing.
				if (path instanceof BannerItem) {
					BannerItem item = (BannerItem) path;
					x.image().bind(imageView, item.bannerImage);
				}
			}
		});
		mBannerView.setImages(list);
		mBannerView.setOnBannerListener(new OnBannerListener() {
			@Override
			public void OnBannerClick(int position) {
				// position indexes the same list given to setImages, so tapping slide 0 opens the
				// first content URL; an empty string is passed as the last argument.
				RouterUtils.openWebPage(getContext(), list.get(position).bannerUrl, "");
			}
		});
		// Started only after the images, the loader and the click listener are in place.
		mBannerView.start();
		WelraliaAdapter welraliaAdapter = new WelraliaAdapter(getContext());
		mWelraliaGridView.setAdapter(welraliaAdapter);
		mWelraliaGridView.setOnItemClickListener(new GridViewLayout.OnItemClickListener() {
			@Override
			public void onItemClick(ViewGroup parent, View childView, int childRawPosition) {
				// Without a network connection the tap only shows a dialog, whose positive button
				// opens the system Wi-Fi picker through ACTION_PICK_WIFI_NETWORK.
				if (!NetworkStateManager.checkIsAvailable(getContext())) {
					new MaterialDialog.Builder(getContext()).title(R.string.app_name)
							.content("网络不可用，请检查你的网络")
							.negativeText("取消")
							.positiveText("确定")
							.onPositive(new MaterialDialog.SingleButtonCallback() {
								@Override
								public void onClick(
										@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
									Intent wifiSettingsIntent =
											new Intent(WifiManager.ACTION_PICK_WIFI_NETWORK);
									startActivity(wifiSettingsIntent);
								}
							})
							.show();
				} else {
					// The item is cast back to Welralia from the adapter's data. childRawPosition
					// indexes lotteryDataSources, so position 1 gives the fc3d entry.
					Welralia welralia = (Welralia) mWelraliaGridView.getAdapter().getData().get(childRawPosition);
					if (welralia != null) {
						Intent intent = new Intent(getContext(), WelraliaOpenHistoryActivity.class);
						intent.putExtra(C.key.EXTRA_WELRALIA_NAME, welralia.welraliaName);
						intent.putExtra(C.key.EXTRA_WELRALIA_CODE, welralia.welraliaCode);
						intent.putExtra(C.key.EXTRA_WELRALIA_OPEN_TIME_TIPS, welralia.welraliaKaijiangTime);
						// getContext() is null while the fragment is not attached, and in that
						// case nothing is started.
						if (getContext() != null) {
							getContext().startActivity(intent);
						}
					}
				}
			}
		});
		lotteryDataSources = new ArrayList<>();
		// Each kind carries a code, a draw-schedule text, a display name and an icon resource. The
		// code, name and schedule text travel to the history screen as extras.
		Welralia welralia = new Welralia();
		welralia.welraliaCode = "dlt";
		welralia.welraliaKaijiangTime = "每周一、三、六开奖";
		welralia.welraliaName = "超级大乐透";
		welralia.welraliaIconRes = R.mipmap.ic_welralia_dlt;
		lotteryDataSources.add(welralia);
		Welralia welralia1 = new Welralia();
		welralia1.welraliaCode = "fc3d";
		welralia1.welraliaKaijiangTime = "每日开奖";
		welralia1.welraliaName = "福彩3D";
		welralia1.welraliaIconRes = R.mipmap.ic_welralia_fc3d;
		lotteryDataSources.add(welralia1);
		Welralia welralia2 = new Welralia();
		welralia2.welraliaCode = "pl3";
		welralia2.welraliaKaijiangTime = "每日开奖";
		welralia2.welraliaName = "排列3";
		welralia2.welraliaIconRes = R.mipmap.ic_welralia_pl3;
		lotteryDataSources.add(welralia2);
		Welralia welralia3 = new Welralia();
		welralia3.welraliaCode = "pl5";
		welralia3.welraliaKaijiangTime = "每日开奖";
		welralia3.welraliaName = "排列5";
		welralia3.welraliaIconRes = R.mipmap.ic_welralia_pl5;
		lotteryDataSources.add(welralia3);
		// Fills the grid with all four kinds at once.
		welraliaAdapter.replaceAll(lotteryDataSources);

		welraliaHotAdapter = new WelraliaHotAdapter(getContext());
		mWelraliaHotGrid.setAdapter(welraliaHotAdapter);
		welraliaHotApi = new WelraliaHotApi();
		// Posts are requested once each time initView runs. On failure the hot grid stays empty,
		// since the failure callback does nothing.
		welraliaHotApi.request(new HttpResponseListener() {
			@Override public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				// A null list leaves the grid as it was.
				if (welraliaHotApi.getPosts() != null) {
					welraliaHotAdapter.replaceAll(welraliaHotApi.getPosts());
				}
			}

			@Override public void onFailure(int statusCode, Header[] headers, Throwable throwable,
				JSONObject response) {

			}

			@Override public void onStart() {

			}

			@Override public void onFinish() {

			}
		});
	}

	/**
	 * Holds the icon, name and draw-time views of one lottery cell.
	 */
	private static class WelraliaViewHolder extends GridViewLayout.GridViewLayoutViewHolder {
		private ImageView mWelraliaIconView;
		private TextView mWelraliaNameView;
		private TextView mWelraliaOpenTimeView;

		public WelraliaViewHolder(Context context, View view) {
			super(context, view);
		}

		@Override
		protected void initView() {
			mWelraliaIconView = findViewById(R.id.iconIv);
			mWelraliaNameView = findViewById(R.id.nameTv);
			mWelraliaOpenTimeView = findViewById(R.id.openTimeTvTip);
		}

		public void setWelraliaIcon(int iconResId) {
			mWelraliaIconView.setImageResource(iconResId);
		}

		public void setWelraliaName(String name) {
			mWelraliaNameView.setText(name);
		}

		public void setWelraliaOpenTime(String openTime) {
			mWelraliaOpenTimeView.setText(openTime);
		}
	}

	/**
	 * Binds a Welralia's icon resource, name and draw-time text into each cell.
	 */
	private static class WelraliaAdapter
			extends GridViewLayout.GridViewLayoutAdapter<Welralia, WelraliaViewHolder> {

		public WelraliaAdapter(Context context) {
			super(context);
		}

		@Override
		protected int getItemLayoutID() {
			return R.layout.layout_welralia_kind_cell;
		}

		@Override
		protected WelraliaViewHolder onCreateView(View v) {
			return new WelraliaViewHolder(getContext(), v);
		}

		@Override
		protected void onBindView(WelraliaViewHolder viewHolder, int position) {
			Welralia welralia = getData().get(position);
			viewHolder.setWelraliaIcon(welralia.welraliaIconRes);
			viewHolder.setWelraliaName(welralia.welraliaName);
			viewHolder.setWelraliaOpenTime(welralia.welraliaKaijiangTime);
		}
	}

	/**
	 * Holds the views of one hot post. WelraliaHotAdapter reads mIvContent directly to attach its
	 * click listener.
	 */
	private static class WelraliaHotViewHolder extends GridViewLayout.GridViewLayoutViewHolder {
		private ImageView mIvAvatar;
		private TextView mTvUser;
		private TextView mTvContent;
		private TextView mTvTime;
		private ImageView mIvContent;

		public WelraliaHotViewHolder(Context context, View view) {
			super(context, view);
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

		public void setUser(String userName) {
			mTvUser.setText(userName);
		}

		public void setContent(String content) {
			mTvContent.setText(content);
		}

		public void setTime(String time) {
			mTvTime.setText(time);
		}

		public void setContentImage(String url) {
			// A null or empty URL hides the image with GONE, so it takes no space; otherwise the
			// image is shown and loaded.
			if (url != null && !"".equals(url)) {
				mIvContent.setVisibility(View.VISIBLE);
				x.image().bind(mIvContent, url);
			} else {
				mIvContent.setVisibility(View.GONE);
			}
		}
	}
	/**
	 * Binds one WelraliaHot per cell and makes its image open a preview of all of that post's
	 * images.
	 */
	private static class WelraliaHotAdapter
			extends GridViewLayout.GridViewLayoutAdapter<WelraliaHot, WelraliaHotViewHolder> {
		public WelraliaHotAdapter(Context context) {
			super(context);
		}

		@Override
		protected int getItemLayoutID() {
			return R.layout.item_welralia_hot;
		}

		@Override
		protected WelraliaHotViewHolder onCreateView(View v) {
			return new WelraliaHotViewHolder(getContext(), v);
		}

		@Override
		protected void onBindView(WelraliaHotViewHolder viewHolder, int position) {
			final WelraliaHot welraliaHot = getData().get(position);
			viewHolder.setContent(welraliaHot.getText());
			viewHolder.setAvatarUrl(welraliaHot.getAvatarUrl());
			String url;
			// Only the first image's thumbnail is shown in the row. With no images, the empty
			// string makes setContentImage hide it. getImageList() must not be null here, since
			// size() is called on it.
			if (welraliaHot.getImageList().size() > 0){
				url = welraliaHot.getImageList().get(0).getThumbnailUrl();
			} else {
				url = "";
			}
			viewHolder.setContentImage(url);
			viewHolder.setTime(welraliaHot.getCreateTime());
			viewHolder.setUser(welraliaHot.getNickName());
			// The listener is set on every bind and captures this position's post, replacing any
			// listener from an earlier bind of the same holder.
			viewHolder.mIvContent.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (welraliaHot.getImageList().size() > 0) {
						ArrayList<String> imageList = new ArrayList<>();
						// Collects the thumbnail URLs of all images, so three images give three
						// URLs, and the preview starts at index 0.
						for (int j = 0; j < welraliaHot.getImageList().size(); j++){
							imageList.add(welraliaHot.getImageList().get(j).getThumbnailUrl());
						}
						RouterUtils.openAlbunPreview(getContext(), imageList, 0);
					}

				}
			});
		}

	}

	/**
	 * Pairs one slide's image URL with the page it opens. These objects are what the banner holds
	 * as its images and passes to the image loader.
	 */
	public static class BannerItem {
		public String bannerImage;
		public String bannerUrl;
	}
}
