/*
 * Shows the draw history for one lottery code as a list, where each row holds a period, a draw
 * time and a grid of drawn numbers. The code, name and timing tips come from the arguments bundle
 * in initData, and the toolbar and header text use them. Each load sets the code on one shared
 * WelraliaQueryApi and sends a request. Its listener shows a reused loading dialog on start and
 * dismisses it on finish. onNetworkDataSetChanged copies the API's parsed prize list into
 * OpenPrizeAdapter, and each row binds its codes into its own WelraliaPrizeCodeAdapter grid.
 */
package com.Welralia.framework.controllers.welralia.cp3;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.Welralia.framework.C;
import com.Welralia.framework.R;
import com.Welralia.framework.network.HttpResponseListener;
import com.Welralia.framework.network.apis.welralia.WelraliaQueryApi;
import com.Welralia.framework.pojo.WelraliaOpenCode;
import com.Welralia.framework.pojo.WelraliaOpenPrize;
import com.Welralia.framework.support.controllers.PullToRefreshRecyclerFragment;
import com.Welralia.framework.support.widget.easyrecycler.RecyclerQuickAdapter;
import com.Welralia.framework.support.widget.easyrecycler.RecyclerQuickViewHolder;
import com.Welralia.framework.support.widget.gridlayout.GridViewLayout;
import com.afollestad.materialdialogs.MaterialDialog;
import com.owater.library.CircleTextView;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 彩种开奖历史
 */
public class WelraliaOpenHistoryFragment extends PullToRefreshRecyclerFragment {

    /**
     * 彩种代码
     */
    private String mWelraliaCode;

    /**
     * 彩种名称
     */
    private String mWelraliaName;

    /**
     * 彩种开奖提示信息，包括开奖日期，开奖期数等信息
     */
    private String mWelraliaOpenTimeTips;

    /**
     * 开奖历史查询Api
     */
    private WelraliaQueryApi mQueryApi;

    /**
     * 适配器
     */
    private OpenPrizeAdapter mAdapter;

    /**
     * 彩种开奖时间提示
     */
    private TextView mWelraliaOpenTimeTv;

    /**
     * 加载框
     */
    private MaterialDialog mLoadingDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_welralia_open_history;
    }

    /**
     * The title comes from mWelraliaName, so it is null unless initData has already read the
     * bundle by the time this runs.
     */
    @Override
    protected void initToolbar() {
        super.initToolbar();
        setNavigationToolbar();
        getToolbar().setTitle(mWelraliaName);
    }

    @Override
    protected void initView(ViewGroup root, Bundle savedInstanceState) {
        // The header shows the timing tips read from the arguments, or null if the bundle lacked
        // that key.
        mWelraliaOpenTimeTv = root.findViewById(R.id.openTimeTipTv);
        mWelraliaOpenTimeTv.setText(mWelraliaOpenTimeTips);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // One API instance lives as long as the fragment; reloads clear and reuse it rather than
        // building a new one.
        this.mQueryApi = new WelraliaQueryApi();
    }

    @Override
    protected int getPullMode() {
        return 0;
    }

    @Override
    protected boolean isSupportToolbar() {
        return true;
    }

    @Override
    protected void initData(Bundle bundle) {
        super.initData(bundle);
        // All three values are plain bundle lookups, so a missing key yields null instead of
        // failing here.
        mWelraliaCode = bundle.getString(C.key.EXTRA_WELRALIA_CODE);
        mWelraliaName = bundle.getString(C.key.EXTRA_WELRALIA_NAME);
        mWelraliaOpenTimeTips = bundle.getString(C.key.EXTRA_WELRALIA_OPEN_TIME_TIPS);
    }

    @Override
    protected void setupRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Every row except the first gets a 20-pixel gap above it. Position 0 gets top 0
                // and position 1 gets top 20, so the list starts flush with its top edge.
                outRect.top = 20;
                if(parent.getChildAdapterPosition(view) == 0){
                    outRect.top = 0;
                }
            }
        });
        // The adapter must be created here because onNetworkDataSetChanged calls replaceAll on it
        // without a null check.
        this.mAdapter = new OpenPrizeAdapter(recyclerView);
        recyclerView.setAdapter(mAdapter);
    }


    @Override
    public void onNetworkBefore() {
        super.onNetworkBefore();
        // The dialog is built only on the first request, and later requests show the same instance
        // again.
        if(mLoadingDialog == null){
            mLoadingDialog = new MaterialDialog.Builder(getContext())
                    .title(R.string.app_name)
                    .content("开奖结果查询中")
                    .progress(true, 0)
                    .show();
        }else{
            mLoadingDialog.show();
        }
    }

    @Override
    protected void onNetworkLoadData() {
        // The code is set again before every request, so reloads query the same lottery read from
        // the arguments.
        this.mQueryApi.setWelraliaCode(mWelraliaCode);
        this.mQueryApi.request(new HttpResponseListener(){
            @Override
            public void onStart() {
                // Routing onStart through onNetworkBefore ensures mLoadingDialog exists before
                // onFinish dismisses it.
                onNetworkBefore();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  JSONObject response) {
                // The JSON body is not read here; the prize list is later taken from
                // mQueryApi.getOpenPrizeResult.
                onNetworkSuccess();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  Throwable throwable, JSONObject errorResponse) {
                // The throwable goes to the base class failure handler, and the dialog is still
                // closed in onFinish.
                onNetworkFailure(throwable);
            }

            @Override
            public void onFinish() {
                // Dismissal happens here, so the dialog closes whether the request succeeded or
                // failed.
                mLoadingDialog.dismiss();
            }
        });
    }

    @Override
    protected void onNetworkReloadData() {
        // Clearing the API before the new request resets its state and result list, so a reload
        // does not mix old rows with new ones.
        this.mQueryApi.clearApi();
        onNetworkLoadData();
    }

    @Override
    protected void onNetworkDataSetChanged() {
        // replaceAll swaps the whole list for the API's current result, so the displayed rows
        // always match the last completed query.
        mAdapter.replaceAll(mQueryApi.getOpenPrizeResult());
    }

    @Override
    protected void onMore(boolean isReversed) {

    }


    /**
     * 开奖历史适配器
     */
    private static class OpenPrizeAdapter extends RecyclerQuickAdapter<WelraliaOpenPrize, OpenPrizeViewHolder> {

        public OpenPrizeAdapter(RecyclerView recyclerView) {
            super(recyclerView);
        }

        @Override
        protected int getViewType(int position) {
            // All rows share one layout, so every position reports the same view type.
            return 0;
        }

        @Override
        protected int getItemLayoutID(int viewType) {
            return R.layout.layout_welralia_open_prize_cell_cp3;
        }

        @Override
        protected OpenPrizeViewHolder createItemViewHolder(View root, int viewType) {
            return new OpenPrizeViewHolder(getContext(), root);
        }

        @Override
        protected void onBindItemViewHolder(OpenPrizeViewHolder holder, int viewType, int position, boolean lastPosition) {
            // Rows map one to one onto the adapter data, in the order the API returned them.
            WelraliaOpenPrize prize = getData().get(position);
            holder.setPeriodNumber(prize.welraliaOpenPeriod);
            holder.setOpenTime(prize.welraliaOpenTime);
            holder.setOpenPrize(prize.welraliaOpenPrizeCodes);
        }
    }

    /**
     * 开奖视图
     */
    private static class OpenPrizeViewHolder extends RecyclerQuickViewHolder {

        /**
         * 奖期视图
         */
        private TextView mPeriodViewTv;
        /**
         * 开奖时间视图
         */
        private TextView mOpenTimeTv;
        /**
         * 开奖号码清单视图
         */
        private GridViewLayout mOpenPrizeGv;
        /**
         * 奖期码适配器
         */
        private WelraliaPrizeCodeAdapter mPrizeCodeAdapter;

        public OpenPrizeViewHolder(Context context, View root) {
            super(context, root);
        }

        @Override
        protected void initView() {
            // Each row owns its own code adapter, created once per holder and reused when the row
            // is recycled for another period.
            mPeriodViewTv = findViewById(R.id.periodTv);
            mOpenTimeTv = findViewById(R.id.openTimeTv);
            mOpenPrizeGv = findViewById(R.id.openPrizeGrid);
            mPrizeCodeAdapter = new WelraliaPrizeCodeAdapter(getContext());
            mOpenPrizeGv.setAdapter(mPrizeCodeAdapter);
        }

        public void setPeriodNumber(String period){
            // The period is shown with the suffix 期, so a period of 105 is displayed as 105期.
            mPeriodViewTv.setText(period + "期");
        }

        public void setOpenTime(String openTime){
            mOpenTimeTv.setText(openTime);
        }

        public void setOpenPrize(ArrayList<WelraliaOpenCode> codes){
            // Rebinding replaces the grid contents wholesale, so codes from a previously bound
            // period do not remain.
            mPrizeCodeAdapter.replaceAll(codes);
        }
    }

    /**
     * 彩码适配器
     */
    private static class WelraliaPrizeCodeAdapter extends GridViewLayout.GridViewLayoutAdapter<WelraliaOpenCode, WelraliaPrizeCodeViewHolder> {


        public WelraliaPrizeCodeAdapter(Context context) {
            super(context);
        }

        @Override
        protected int getItemLayoutID() {
            return R.layout.layout_welralia_open_code_cell_cp3;
        }

        @Override
        protected WelraliaPrizeCodeViewHolder onCreateView(View root) {
            return new WelraliaPrizeCodeViewHolder(getContext(), root);
        }

        @Override
        protected void onBindView(WelraliaPrizeCodeViewHolder holder, int position) {
            // Each grid cell takes the code at the same index in the row's code list.
            holder.setWelraliaCode(this.getData().get(position));
        }
    }

    /**
     * 开奖号码
     */
    private static class WelraliaPrizeCodeViewHolder extends GridViewLayout.GridViewLayoutViewHolder {

        /**
         * One cell layout holds three alternative views, and setWelraliaCode shows exactly one of
         * them per code.
         */
        private CircleTextView mWelraliaCodeTv;
        private CircleTextView mWelraliaExtraTv;
        private TextView mWelraliaZcCodeTv;

        public WelraliaPrizeCodeViewHolder(Context context, View root) {
            super(context, root);
        }

        @Override
        protected void initView() {
            mWelraliaCodeTv     = findViewById(R.id.welraliaPrizeCodeTv);
            mWelraliaExtraTv    = findViewById(R.id.welraliaPrizeExtraCodeTv);
            mWelraliaZcCodeTv   = findViewById(R.id.welraliaPrizeCodeRectTv);
        }

        public void setWelraliaCode(WelraliaOpenCode code){
            // Style 1 uses the main circle, style 2 the extra circle, and any other value uses the
            // rectangular text view. Each branch hides the other two because recycled cells keep
            // visibility from earlier bindings. For example, a style 2 code shows only
            // mWelraliaExtraTv.
            if(code.welraliaPrizeStyle == 1){
                mWelraliaCodeTv.setText(code.welraliaPrizeCode);
                mWelraliaCodeTv.setVisibility(View.VISIBLE);
                mWelraliaExtraTv.setVisibility(View.GONE);
                mWelraliaZcCodeTv.setVisibility(View.GONE);
            }else if(code.welraliaPrizeStyle == 2){
                mWelraliaExtraTv.setText(code.welraliaPrizeCode);
                mWelraliaExtraTv.setVisibility(View.VISIBLE);
                mWelraliaCodeTv.setVisibility(View.GONE);
                mWelraliaZcCodeTv.setVisibility(View.GONE);
            }else{
                mWelraliaZcCodeTv.setText(code.welraliaPrizeCode);
                mWelraliaZcCodeTv.setVisibility(View.VISIBLE);
                mWelraliaCodeTv.setVisibility(View.GONE);
                mWelraliaExtraTv.setVisibility(View.GONE);
            }
        }
    }
}
