/*
 * Lists past draw results for one lottery code taken from the bundle given to initData. initData
 * fills the code, name and open-time tip, which initToolbar and initView then read, so they assume
 * initData has already run. setupRecyclerView attaches OpenPrizeAdapter, onNetworkLoadData sends
 * the code through WelraliaQueryApi while a shared progress dialog is shown from onStart to
 * onFinish, and onNetworkDataSetChanged copies the api's results into the adapter. The first row
 * uses a larger layout with a copy button, the others show period, time and a grid of numbers, and
 * each number cell shows one of three views chosen by its style.
 */
package com.Welralia.framework.controllers.welralia.cp2;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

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
import com.Welralia.framework.utils.AppUtils;
import com.afollestad.materialdialogs.MaterialDialog;
import com.owater.library.CircleTextView;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

import org.json.JSONObject;

public class WelraliaOpenHistoryFragment extends PullToRefreshRecyclerFragment {
    /**
     * Created once in onCreate and reused for every load and reload; the rows shown are read back
     * from it through getOpenPrizeResult.
     */
    private WelraliaQueryApi mQueryApi;
    /**
     * Built on the first onNetworkBefore and only reshown on later loads, so one dialog instance
     * serves every request; onFinish dismisses it.
     */
    private MaterialDialog mLoadingDialog;
    // 开奖代码
    private String mWelraliaCode;
    // 彩种名称
    private String mWelraliaName;

    private TextView mWelraliaOpenTimeTv;
    /**
     * Tip text from the bundle, written into mWelraliaOpenTimeTv by initView.
     */
    private String mWelraliaOpenTimeTips;

    @Override
    protected void initToolbar() {
        super.initToolbar();
        setNavigationToolbar();

        getToolbar().setTitle(mWelraliaName);
    }

    @Override
    protected int getPullMode() {
        return 0;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mQueryApi = new WelraliaQueryApi();
    }

    /**
     * Assigned in setupRecyclerView; onNetworkDataSetChanged swaps its whole list rather than
     * appending.
     */
    private OpenPrizeAdapter mAdapter;

    @Override
    protected void initData(Bundle bundle) {
        super.initData(bundle);

        // The bundle is used without a null check, so a null bundle throws here; a missing key
        // leaves the matching field null, and that null reaches setTitle and setText later.
        mWelraliaCode = bundle.getString(C.key.EXTRA_WELRALIA_CODE);
        mWelraliaName = bundle.getString(C.key.EXTRA_WELRALIA_NAME);
        mWelraliaOpenTimeTips = bundle.getString(C.key.EXTRA_WELRALIA_OPEN_TIME_TIPS);
    }

    @Override
    protected void setupRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Adds a 20-pixel gap above every row except adapter position 0: positions 1, 2 and 3 get
        // top 20, position 0 gets 0. A view with no adapter position (-1) also gets 20.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.top = 20;
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.top = 0;
                }
            }
        });

        mAdapter = new OpenPrizeAdapter(recyclerView);
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onNetworkBefore() {
        super.onNetworkBefore();
        // The dialog is built only when the field is still null; otherwise the existing instance
        // is shown again instead of stacking a second one.
        if (mLoadingDialog == null) {
            mLoadingDialog = new MaterialDialog.Builder(getContext())
                    .title(R.string.app_name)
                    .content("开奖结果查询中")
                    .progress(true, 0)
                    .show();
        } else {
            mLoadingDialog.show();
        }
    }

    /**
     * Left empty, so a request for more rows loads nothing.
     */
    @Override
    protected void onMore(boolean fromStart) {

    }

    @Override
    protected void onNetworkLoadData() {
        // Setting the code on every call keeps it in place even after onNetworkReloadData has run
        // clearApi.
        mQueryApi.setWelraliaCode(mWelraliaCode);
        mQueryApi.request(new HttpResponseListener() {
            @Override
            public void onStart() {
                // Routes the request start through onNetworkBefore, which is what shows the
                // progress dialog.
                onNetworkBefore();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                // The JSON response is not read here; the rows are pulled from mQueryApi in
                // onNetworkDataSetChanged.
                onNetworkSuccess();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                onNetworkFailure(throwable);
            }

            @Override
            public void onFinish() {
                // Runs after both success and failure. It relies on onStart having gone first,
                // because mLoadingDialog stays null until onNetworkBefore has built it.
                mLoadingDialog.dismiss();
            }
        });
    }

    @Override
    protected void onNetworkReloadData() {
        // clearApi runs before the same request is sent again, so the reload starts from the api's
        // cleared state.
        mQueryApi.clearApi();
        onNetworkLoadData();
    }

    @Override
    protected void onNetworkDataSetChanged() {
        // Replaces the full list with the api's current result set.
        mAdapter.replaceAll(mQueryApi.getOpenPrizeResult());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_welralia_open_history;
    }

    @Override
    protected void initView(ViewGroup viewGroup, Bundle savedInstanceState) {
        mWelraliaOpenTimeTv = viewGroup.findViewById(R.id.openTimeTipTv);
        // Runs after initData, so the tip read from the bundle is already available.
        mWelraliaOpenTimeTv.setText(mWelraliaOpenTimeTips);
    }

    /**
     * Rows come in two kinds chosen only by position: position 0 is the newest draw and every
     * later position is a normal row. For example, five draws give one newest row and four normal
     * rows.
     */
    private static class OpenPrizeAdapter extends RecyclerQuickAdapter<WelraliaOpenPrize, RecyclerQuickViewHolder> {
        public static final int VIEW_TYPE_NEWEST = 1;
        public static final int VIEW_TYPE_NORMAL = 2;

        public OpenPrizeAdapter(RecyclerView recyclerView) {
            super(recyclerView);
        }

        @Override
        protected int getItemLayoutID(int viewType) {
            // Any view type other than VIEW_TYPE_NORMAL gets the newest layout.
            if (viewType == VIEW_TYPE_NORMAL) {
                return R.layout.layout_welralia_open_prize_cell;
            }
            return R.layout.layout_welralia_open_prize_cell_newest;
        }

        @Override
        protected RecyclerQuickViewHolder createItemViewHolder(View itemView, int viewType) {
            if (viewType == VIEW_TYPE_NORMAL) {
                return new OpenPrizeViewHolder(getContext(), itemView);
            }
            return new OpenPrizeNewestViewHolder(getContext(), itemView);
        }

        @Override
        protected void onBindItemViewHolder(RecyclerQuickViewHolder holder, int viewType, int position, boolean lastPosition) {
            // Binding dispatches on the holder class rather than viewType. The newest row receives
            // only the code list and the copy string, so its period and time are never set here.
            if (holder instanceof OpenPrizeViewHolder) {
                OpenPrizeViewHolder viewHolder = (OpenPrizeViewHolder) holder;
                WelraliaOpenPrize prize = getData().get(position);
                viewHolder.setPeriodNumber(prize.welraliaOpenPeriod);
                viewHolder.setOpenTime(prize.welraliaOpenTime);
                viewHolder.setOpenPrize(prize.welraliaOpenPrizeCodes);
            } else if (holder instanceof OpenPrizeNewestViewHolder) {
                OpenPrizeNewestViewHolder viewHolder = (OpenPrizeNewestViewHolder) holder;
                WelraliaOpenPrize prize = getData().get(position);
                viewHolder.setOpenPrize(prize.welraliaOpenPrizeCodes, prize.welraliaOpenPrizeCodeString);
            }
        }

        @Override
        protected int getViewType(int position) {
            if (position == 0) {
                return VIEW_TYPE_NEWEST;
            }
            return VIEW_TYPE_NORMAL;
        }
    }

    private static class OpenPrizeNewestViewHolder extends RecyclerQuickViewHolder {
        private GridViewLayout mOpenPrizeGv;
        private WelraliaPrizeCodeAdapter mPrizeCodeAdapter;
        private Button mPrizeCopyBtn;

        public OpenPrizeNewestViewHolder(Context context, View itemView) {
            super(context, itemView);
        }

        @Override
        protected void initView() {
            // The grid gets its own code adapter once, and later binds only replace that adapter's
            // list.
            mOpenPrizeGv = findViewById(R.id.openPrizeGrid);
            mPrizeCodeAdapter = new WelraliaPrizeCodeAdapter(getContext());
            mOpenPrizeGv.setAdapter(mPrizeCodeAdapter);

            mPrizeCopyBtn = findViewById(R.id.copyPrizeCodeBtn);
        }

        /**
         * The click listener is replaced on every bind and captures this draw's string. A recycled
         * holder therefore copies the text of the draw it currently shows.
         */
        public void setOpenPrize(final ArrayList<WelraliaOpenCode> welraliaOpenCodes, final String welraliaOpenCodeString) {
            mPrizeCodeAdapter.replaceAll(welraliaOpenCodes);

            mPrizeCopyBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Hands the code string to AppUtils.copy, then confirms with a short toast.
                    AppUtils.copy(getContext(), welraliaOpenCodeString);
                    Toast.makeText(getContext(), "复制成功", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    private static class OpenPrizeViewHolder extends RecyclerQuickViewHolder {
        private TextView mPeriodViewTv, mOpenTimeTv;
        private GridViewLayout mOpenPrizeGv;
        private WelraliaPrizeCodeAdapter mPrizeCodeAdapter;

        public OpenPrizeViewHolder(Context context, View itemView) {
            super(context, itemView);
        }

        @Override
        protected void initView() {
            mPeriodViewTv = findViewById(R.id.periodTv);
            mOpenTimeTv = findViewById(R.id.openTimeTv);
            mOpenPrizeGv = findViewById(R.id.openPrizeGrid);
            // Each row keeps its own grid adapter, so rebinding a recycled row only swaps the code
            // list.
            mPrizeCodeAdapter = new WelraliaPrizeCodeAdapter(getContext());
            mOpenPrizeGv.setAdapter(mPrizeCodeAdapter);
        }

        public void setPeriodNumber(String periodNumber) {
            // Appends the period suffix: "123" shows as "123期", and a null period shows as
            // "null期".
            mPeriodViewTv.setText(periodNumber + "期");
        }

        public void setOpenTime(String openTime) {
            mOpenTimeTv.setText(openTime);
        }

        public void setOpenPrize(ArrayList<WelraliaOpenCode> codes) {
            mPrizeCodeAdapter.replaceAll(codes);
        }
    }

    /**
     * Feeds a GridViewLayout with one cell per WelraliaOpenCode, using the cp2 cell layout.
     */
    private static class WelraliaPrizeCodeAdapter extends GridViewLayout.GridViewLayoutAdapter<WelraliaOpenCode, WelraliaPrizeCodeViewHolder> {
        public WelraliaPrizeCodeAdapter(Context context) {
            super(context);
        }

        @Override
        protected int getItemLayoutID() {
            return R.layout.layout_welralia_open_code_cell_cp2;
        }

        @Override
        protected WelraliaPrizeCodeViewHolder onCreateView(View itemView) {
            return new WelraliaPrizeCodeViewHolder(getContext(), itemView);
        }

        @Override
        protected void onBindView(WelraliaPrizeCodeViewHolder holder, int position) {
            // Looks up the code for this cell by position in the adapter's current data.
            holder.setWelraliaCode(getData().get(position));
        }
    }

    private static class WelraliaPrizeCodeViewHolder extends GridViewLayout.GridViewLayoutViewHolder {
        /**
         * Each cell inflates all three views and shows just one of them per code.
         */
        private CircleTextView mWelraliaCodeTv, mWelraliaExtraTv;
        private TextView mWelraliaZcCodeTv;

        public WelraliaPrizeCodeViewHolder(Context context, View itemView) {
            super(context, itemView);
        }

        @Override
        protected void initView() {
            mWelraliaCodeTv = findViewById(R.id.welraliaPrizeCodeTv);
            mWelraliaExtraTv = findViewById(R.id.welraliaPrizeExtraCodeTv);
            mWelraliaZcCodeTv = findViewById(R.id.welraliaPrizeCodeRectTv);
        }


        public void setWelraliaCode(WelraliaOpenCode openCode) {
            // Style 1 shows the circular code view, style 2 the circular extra view, and any other
            // value, including 0, the rectangular text view. Each branch hides the other two
            // views, so a reused cell never keeps a view left visible by a previous code.
            if (openCode.welraliaPrizeStyle == 1) {
                mWelraliaCodeTv.setText(openCode.welraliaPrizeCode);
                mWelraliaCodeTv.setVisibility(View.VISIBLE);
                mWelraliaExtraTv.setVisibility(View.GONE);
                mWelraliaZcCodeTv.setVisibility(View.GONE);
            } else if (openCode.welraliaPrizeStyle == 2) {
                mWelraliaExtraTv.setText(openCode.welraliaPrizeCode);
                mWelraliaExtraTv.setVisibility(View.VISIBLE);
                mWelraliaCodeTv.setVisibility(View.GONE);
                mWelraliaZcCodeTv.setVisibility(View.GONE);
            } else {
                mWelraliaZcCodeTv.setText(openCode.welraliaPrizeCode);
                mWelraliaZcCodeTv.setVisibility(View.VISIBLE);
                mWelraliaCodeTv.setVisibility(View.GONE);
                mWelraliaExtraTv.setVisibility(View.GONE);
            }
        }
    }
}
