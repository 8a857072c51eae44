/*
 * Shows the draw history for one code as a vertical list. initData reads the code, display name
 * and open-time tip from the arguments bundle, and onNetworkLoadData sends the code through a
 * single WelraliaQueryApi. onNetworkDataSetChanged then copies that API's result list into
 * OpenPrizeAdapter. Each row's holder owns a nested grid adapter for the row's drawn codes, and
 * each code cell picks one of three views by its style. A progress dialog is shown when a request
 * starts and dismissed when it finishes, so the dialog field is shared between onNetworkBefore and
 * the listener's onFinish.
 */
package com.Welralia.framework.controllers.welralia.cp1;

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

public class WelraliaOpenHistoryFragment extends PullToRefreshRecyclerFragment {

    private TextView mWelraliaOpenTimeTv;
    /**
     * Code sent with every request; it comes from the arguments in initData and is null if that
     * extra is absent.
     */
    private String mWelraliaCode;
    private String mWelraliaName;
    private String mWelraliaOpenTimeTips;
    /**
     * Created lazily on the first request start and reused afterwards; onFinish dismisses it, so
     * it must exist before that callback fires.
     */
    private MaterialDialog mLoadingDialog;
    private OpenPrizeAdapter mAdapter;
    /**
     * One API instance per fragment, built in onCreate; it both sends the request and holds the
     * results read back in onNetworkDataSetChanged.
     */
    private WelraliaQueryApi mQueryApi;

    /**
     * Row adapter for the history list; every row uses the same layout, hence the single constant
     * view type.
     */
    private static class OpenPrizeAdapter extends RecyclerQuickAdapter<WelraliaOpenPrize,
            OpenPrizeViewHolder> {

        public OpenPrizeAdapter(RecyclerView rv) {
            super(rv);
        }

        @Override
        protected int getViewType(int position) {
            return 0;
        }

        @Override
        protected int getItemLayoutID(int viewType) {
            return R.layout.layout_welralia_open_prize_cell;
        }

        @Override
        protected OpenPrizeViewHolder createItemViewHolder(View view, int viewType) {
            return new OpenPrizeViewHolder(getContext(),view);
        }

        @Override
        protected void onBindItemViewHolder(OpenPrizeViewHolder viewHolder,
                                            int viewType, int position, boolean lastPosition) {
            // The position indexes straight into the data list, so this adapter assumes no
            // header rows before the items.
            WelraliaOpenPrize prizeResult = getData().get(position);
            viewHolder.setPeriodNumber(prizeResult.welraliaOpenPeriod);
            viewHolder.setOpenTime(prizeResult.welraliaOpenTime);
            viewHolder.setOpenPrize(prizeResult.welraliaOpenPrizeCodes);
        }
    }

    /**
     * Grid adapter for the codes inside one row; each row holder creates its own instance.
     */
    private static class WelraliaPrizeCodeAdapter extends GridViewLayout.GridViewLayoutAdapter<WelraliaOpenCode,
            WelraliaPrizeCodeViewHolder>{

        public WelraliaPrizeCodeAdapter(Context context) {
            super(context);
        }

        @Override
        protected int getItemLayoutID() {
            return R.layout.layout_welralia_open_code_cell;
        }

        @Override
        protected WelraliaPrizeCodeViewHolder onCreateView(View view) {
            return new WelraliaPrizeCodeViewHolder(getContext(),view);
        }

        @Override
        protected void onBindView(WelraliaPrizeCodeViewHolder holder, int position) {
            WelraliaOpenCode welraliaCode = getData().get(position);
            holder.setWelraliaCode(welraliaCode);
        }
    }

    private static class WelraliaPrizeCodeViewHolder extends GridViewLayout.GridViewLayoutViewHolder{

        private CircleTextView mWelraliaCodeTv;
        private CircleTextView mWelraliaExtraTv;
        private TextView mWelraliaZcCodeTv;

        public WelraliaPrizeCodeViewHolder(Context context, View convertView) {
            super(context, convertView);
        }

        @Override
        protected void initView() {
            mWelraliaCodeTv = findViewById(R.id.welraliaPrizeCodeTv);
            mWelraliaExtraTv = findViewById(R.id.welraliaPrizeExtraCodeTv);
            mWelraliaZcCodeTv = findViewById(R.id.welraliaPrizeCodeRectTv);
        }

        /**
         * Exactly one of the three views is visible afterwards: style 1 uses the main circle,
         * style 2 the extra circle, and any other value falls back to the rectangular text view.
         * Hiding the other two keeps a cell that is bound again from still showing a view left
         * over from its previous code.
         */
        public void setWelraliaCode(WelraliaOpenCode welraliaOpenCode){
            if(welraliaOpenCode.welraliaPrizeStyle == 1){
                mWelraliaCodeTv.setText(welraliaOpenCode.welraliaPrizeCode);
                mWelraliaCodeTv.setVisibility(View.VISIBLE);
                mWelraliaExtraTv.setVisibility(View.GONE);
                mWelraliaZcCodeTv.setVisibility(View.GONE);
            }else if(welraliaOpenCode.welraliaPrizeStyle == 2){
                mWelraliaExtraTv.setText(welraliaOpenCode.welraliaPrizeCode);
                mWelraliaExtraTv.setVisibility(View.VISIBLE);
                mWelraliaCodeTv.setVisibility(View.GONE);
                mWelraliaZcCodeTv.setVisibility(View.GONE);
            }else{
                mWelraliaZcCodeTv.setText(welraliaOpenCode.welraliaPrizeCode);
                mWelraliaZcCodeTv.setVisibility(View.VISIBLE);
                mWelraliaCodeTv.setVisibility(View.GONE);
                mWelraliaExtraTv.setVisibility(View.GONE);
            }
        }
    }

    private static class OpenPrizeViewHolder extends RecyclerQuickViewHolder{

        private GridViewLayout mOpenPrizeGv;
        private WelraliaPrizeCodeAdapter mPrizeCodeAdapter;
        private TextView mPeriodViewTv;
        private TextView mOpenTimeTv;

        public OpenPrizeViewHolder(Context context,View convertView) {
            super(context,convertView);
        }

        @Override
        protected void initView() {
            mPeriodViewTv = findViewById(R.id.periodTv);
            mOpenTimeTv = findViewById(R.id.openTimeTv);
            mOpenPrizeGv = findViewById(R.id.openPrizeGrid);
            // The grid adapter is created once per holder, so binding a recycled row only swaps
            // its data through setOpenPrize instead of building a new adapter.
            mPrizeCodeAdapter = new WelraliaPrizeCodeAdapter(getContext());
            mOpenPrizeGv.setAdapter(mPrizeCodeAdapter);
        }

        public void setPeriodNumber(String period){
            // Appends the 期 suffix, so a period of "123" shows as "123期"; a null period would show
            // as "null期".
            mPeriodViewTv.setText(period+"期");
        }

        public void setOpenTime(String openTime){
            mOpenTimeTv.setText(openTime);
        }

        public void setOpenPrize(ArrayList<WelraliaOpenCode> list){
            mPrizeCodeAdapter.replaceAll(list);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_welralia_open_history;
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        setNavigationToolbar();
        // The title is the name read in initData, so that method must have run before this for the
        // title to be set.
        getToolbar().setTitle(mWelraliaName);
    }

    @Override
    protected void initView(ViewGroup viewGroup, Bundle bundle) {
        mWelraliaOpenTimeTv = viewGroup.findViewById(R.id.openTimeTipTv);
        // Shows the open-time tip from the arguments; a missing extra gives null, which TextView
        // shows as empty text.
        mWelraliaOpenTimeTv.setText(mWelraliaOpenTimeTips);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mQueryApi = new WelraliaQueryApi();
    }

    @Override
    protected int getPullMode() {
        return 0;
    }

    @Override
    protected void setupRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Every row gets a 20 px gap above it except adapter position 0, so the first row
                // sits flush with the top: positions 0, 1 and 2 get top offsets 0, 20 and 20. A
                // view with no adapter position (-1) keeps the 20.
                outRect.top = 20;
                int pos = parent.getChildAdapterPosition(view);
                if(pos == 0){
                    outRect.top = 0;
                }
            }
        });
        mAdapter = new OpenPrizeAdapter(recyclerView);
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void onNetworkLoadData() {
        // The code is set on every load, reloads included, so each request carries the current
        // code.
        mQueryApi.setWelraliaCode(mWelraliaCode);
        mQueryApi.request(new HttpResponseListener() {
            @Override
            public void onStart() {
                onNetworkBefore();
            }

            @Override
            public void onFinish() {
                // Relies on onStart having run first, since the dialog is only created in
                // onNetworkBefore.
                mLoadingDialog.dismiss();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject jsonObject) {
                // Only signals success; the rows themselves are read from the API in
                // onNetworkDataSetChanged.
                onNetworkSuccess();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable,
                                  JSONObject jsonObject) {
                onNetworkFailure(throwable);
            }
        });
    }

    @Override
    protected void onMore(boolean isReload) {
    }

    @Override
    protected void onNetworkReloadData() {
        // Resets the API with clearApi before issuing the same request again.
        mQueryApi.clearApi();
        onNetworkLoadData();
    }

    @Override
    protected void onNetworkDataSetChanged() {
        // Hands the result list held by the query API to the row adapter.
        mAdapter.replaceAll(mQueryApi.getOpenPrizeResult());
    }

    @Override
    public void onNetworkBefore() {
        super.onNetworkBefore();
        // The dialog is built on the first request and shown again on later ones, so repeated
        // loads reuse one dialog.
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
    protected boolean isSupportToolbar() {
        return true;
    }

    @Override
    protected void initData(Bundle bundle) {
        super.initData(bundle);
        // Bundle.getString returns null for a missing key; the bundle itself must be non-null
        // here.
        mWelraliaCode = bundle.getString(C.key.EXTRA_WELRALIA_CODE);
        mWelraliaName = bundle.getString(C.key.EXTRA_WELRALIA_NAME);
        mWelraliaOpenTimeTips = bundle.getString(C.key.EXTRA_WELRALIA_OPEN_TIME_TIPS);
    }
}
