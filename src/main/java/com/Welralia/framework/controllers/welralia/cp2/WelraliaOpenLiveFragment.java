/*
 * Shows a pull-to-refresh list of the latest draw results for twelve game codes. initData fills a
 * lookup map keyed by game code and fixes the comma-separated code list. onNetworkLoadData sends
 * that list through WelraliaOpenLiveApi, and onNetworkDataSetChanged replaces the adapter's rows
 * with the API's result. The adapter draws the first row with a "newest" layout that has a copy
 * button, and every other row with period, time, name and icon. Each row's codes go through a
 * nested grid adapter that picks one of three views by code style. Tapping a row first checks the
 * network, then opens WelraliaOpenHistoryActivity with the name, code and schedule text taken from
 * the fragment's map.
 */
package com.Welralia.framework.controllers.welralia.cp2;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.Welralia.framework.C;
import com.Welralia.framework.R;
import com.Welralia.framework.network.HttpResponseListener;
import com.Welralia.framework.network.apis.welralia.WelraliaOpenLiveApi;
import com.Welralia.framework.network.states.NetworkStateManager;
import com.Welralia.framework.pojo.Welralia;
import com.Welralia.framework.pojo.WelraliaOpenCode;
import com.Welralia.framework.pojo.WelraliaOpenPrize;
import com.Welralia.framework.support.controllers.PullToRefreshRecyclerFragment;
import com.Welralia.framework.support.widget.easyrecycler.RecyclerQuickAdapter;
import com.Welralia.framework.support.widget.easyrecycler.RecyclerQuickViewHolder;
import com.Welralia.framework.support.widget.gridlayout.GridViewLayout;
import com.Welralia.framework.utils.AppUtils;
import com.Welralia.framework.utils.RouterUtils;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.owater.library.CircleTextView;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class WelraliaOpenLiveFragment extends PullToRefreshRecyclerFragment implements Toolbar.OnMenuItemClickListener {
    /**
     * Built once in onCreate and reused for every load; onNetworkReloadData clears it and sends
     * the same request again.
     */
    private WelraliaOpenLiveApi mQueryApi;
    /**
     * Comma-separated game code list that onNetworkLoadData passes to the API before each request.
     */
    private String mWelraliaCode;
    /**
     * Created in setupRecyclerView; onNetworkDataSetChanged dereferences it, so setupRecyclerView
     * must have run before data arrives.
     */
    private OpenPrizeAdapter mAdapter;
    /**
     * Maps a game code to its display name, schedule text and icon; filled in initData and read
     * only by the row click handler to build the history screen's extras.
     */
    private HashMap<String, Welralia> mWelraliaSet = new HashMap<>();

    @Override
    protected int getMenuId() {
        return R.menu.menu_welralia_trend;
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        getToolbar().setTitle("实时开奖");
        // Registers this fragment so toolbar menu taps reach onMenuItemClick.
        getToolbar().setOnMenuItemClickListener(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created in onCreate so it exists before any load or reload call reaches it.
        mQueryApi = new WelraliaOpenLiveApi();
    }

    @Override
    protected void initData(Bundle argument) {
        super.initData(argument);
        // argument must be non-null here, because getString is called on it directly.
        mWelraliaCode = argument.getString(C.key.EXTRA_WELRALIA_CODE);
        // The value sent to the API is this fixed list of twelve codes, separated by a comma and a
        // space; each code matches a key put into mWelraliaSet below.
        mWelraliaCode = "dlt, fc3d, pl3, pl5, qlc, qxc, ssq, zcbqc, zcjqc, zcsfc, xj11x5, fjtc31x7";

        // Each entry is keyed by its own welraliaCode, so the key always matches the code stored in
        // the Welralia object.
        Welralia dlt = new Welralia();
        dlt.welraliaCode = "dlt";
        dlt.welraliaKaijiangTime = "每周一、三、六的20:30开奖";
        dlt.welraliaName = "超级大乐透";
        dlt.welraliaIconRes = R.mipmap.ic_welralia_dlt;
        mWelraliaSet.put(dlt.welraliaCode, dlt);

        Welralia fc3d = new Welralia();
        fc3d.welraliaCode = "fc3d";
        fc3d.welraliaKaijiangTime = "每天的21:20开奖";
        fc3d.welraliaName = "福彩3D";
        fc3d.welraliaIconRes = R.mipmap.ic_welralia_fc3d;
        mWelraliaSet.put(fc3d.welraliaCode, fc3d);

        Welralia pl3 = new Welralia();
        pl3.welraliaCode = "pl3";
        pl3.welraliaKaijiangTime = "每天的20:30开奖";
        pl3.welraliaName = "排列3";
        pl3.welraliaIconRes = R.mipmap.ic_welralia_pl3;
        mWelraliaSet.put(pl3.welraliaCode, pl3);

        Welralia pl5 = new Welralia();
        pl5.welraliaCode = "pl5";
        pl5.welraliaKaijiangTime = "每天的20:30开奖";
        pl5.welraliaName = "排列5";
        pl5.welraliaIconRes = R.mipmap.ic_welralia_pl5;
        mWelraliaSet.put(pl5.welraliaCode, pl5);

        Welralia qlc = new Welralia();
        qlc.welraliaCode = "qlc";
        qlc.welraliaKaijiangTime = "每周一、三、五的21:15开奖";
        qlc.welraliaName = "七乐彩";
        qlc.welraliaIconRes = R.mipmap.ic_welralia_qlc;
        mWelraliaSet.put(qlc.welraliaCode, qlc);

        Welralia qxc = new Welralia();
        qxc.welraliaCode = "qxc";
        qxc.welraliaKaijiangTime = "每周二、五、日的20:30开奖";
        qxc.welraliaName = "七星彩";
        qxc.welraliaIconRes = R.mipmap.ic_welralia_qxc;
        mWelraliaSet.put(qxc.welraliaCode, qxc);

        Welralia ssq = new Welralia();
        ssq.welraliaCode = "ssq";
        ssq.welraliaKaijiangTime = "每周二、四、日的21:15开奖";
        ssq.welraliaName = "双色球";
        ssq.welraliaIconRes = R.mipmap.ic_welralia_ssq;
        mWelraliaSet.put(ssq.welraliaCode, ssq);

        Welralia zcbqc = new Welralia();
        zcbqc.welraliaCode = "zcbqc";
        zcbqc.welraliaKaijiangTime = "不定期开奖";
        zcbqc.welraliaName = "六场半全场";
        zcbqc.welraliaIconRes = R.mipmap.ic_welralia_zcbqc;
        mWelraliaSet.put(zcbqc.welraliaCode, zcbqc);

        Welralia zcjqc = new Welralia();
        zcjqc.welraliaCode = "zcjqc";
        zcjqc.welraliaKaijiangTime = "不定期开奖";
        zcjqc.welraliaName = "四场进球彩";
        zcjqc.welraliaIconRes = R.mipmap.ic_welralia_zcjc;
        mWelraliaSet.put(zcjqc.welraliaCode, zcjqc);

        Welralia zcsfc = new Welralia();
        zcsfc.welraliaCode = "zcsfc";
        zcsfc.welraliaKaijiangTime = "不定期开奖";
        zcsfc.welraliaName = "胜负任选9";
        zcsfc.welraliaIconRes = R.mipmap.ic_welralia_zcsfc;
        mWelraliaSet.put(zcsfc.welraliaCode, zcsfc);

        Welralia xj11x5 = new Welralia();
        xj11x5.welraliaCode = "xj11x5";
        xj11x5.welraliaKaijiangTime = "每天97期，10:00起每10分钟一期";
        xj11x5.welraliaName = "11选5";
        xj11x5.welraliaIconRes = R.mipmap.ic_welralia_zcsfc;
        mWelraliaSet.put(xj11x5.welraliaCode, xj11x5);

        Welralia fjtc31x7 = new Welralia();
        fjtc31x7.welraliaCode = "fjtc31x7";
        fjtc31x7.welraliaKaijiangTime = "每周一、三、五、日的20:00开奖";
        fjtc31x7.welraliaName = "福建体彩31";
        fjtc31x7.welraliaIconRes = R.mipmap.ic_welralia_zcsfc;
        mWelraliaSet.put(fjtc31x7.welraliaCode, fjtc31x7);
    }

    @Override
    protected int getPullMode() {
        return 0;
    }

    @Override
    protected void initView(ViewGroup rootView, Bundle savedInstanceState) {

    }

    @Override
    protected void setupRecyclerView() {
        // Vertical list, one draw result per row.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Every row gets a 20 pixel gap above it so the rows read as separate cards.
                outRect.top = 20;

                // The first row gets no gap, so the list starts flush with the top. For example,
                // position 0 gets top 0 and positions 1 and 2 get top 20.
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.top = 0;
                }
            }
        });

        mAdapter = new OpenPrizeAdapter(recyclerView);
        // Row taps go through the network check first; a row is only opened when a connection is
        // available.
        mAdapter.setOnItemClickListener(new RecyclerQuickAdapter.OnItemClickListener<WelraliaOpenPrize>() {
            @Override
            public void onItemClick(View view, WelraliaOpenPrize object, int position) {
                // When offline, a dialog is shown instead of navigating; its positive button leads
                // the user to fix the connection.
                if (!NetworkStateManager.checkIsAvailable(getContext())) {

                    MaterialDialog.Builder builder = new MaterialDialog.Builder(getContext())
                            .title(R.string.app_name)
                            .content("网络不可用，请检查你的网络")
                            .negativeText("取消")
                            .positiveText("确定")
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction action) {
                                    // The positive button starts the system Wi-Fi picker screen
                                    // through the standard WifiManager action.
                                    Intent intent = new Intent(WifiManager.ACTION_PICK_WIFI_NETWORK);
                                    startActivity(intent);
                                }
                            });

                    builder.show();

                    // Returns early so no history screen is started while offline.
                    return;
                }

                // A null row object is ignored, and no activity is started.
                if (object != null) {
                    Intent intent = new Intent(getContext(), WelraliaOpenHistoryActivity.class);

                    // The lookup needs object.welraliaCode to be a key of mWelraliaSet. A code the
                    // server returns that has no entry there makes get() return null before the
                    // activity starts.
                    intent.putExtra(C.key.EXTRA_WELRALIA_NAME, mWelraliaSet.get(object.welraliaCode).welraliaName);
                    intent.putExtra(C.key.EXTRA_WELRALIA_CODE, object.welraliaCode);
                    intent.putExtra(C.key.EXTRA_WELRALIA_OPEN_TIME_TIPS, mWelraliaSet.get(object.welraliaCode).welraliaKaijiangTime);
                    // Fragment.getContext returns null once the fragment is detached, so the start
                    // is skipped in that case rather than throwing.
                    if (getContext() != null) {
                        getContext().startActivity(intent);
                    }
                }
            }
        });

        recyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void onMore(boolean isReload) {

    }

    @Override
    public void onNetworkBefore() {
        super.onNetworkBefore();
    }

    @Override
    protected void onNetworkLoadData() {
        // The code list is set on the API before every request, so the first load and a reload
        // send the same codes.
        mQueryApi.setWelraliaCode(mWelraliaCode);
        mQueryApi.request(new HttpResponseListener() {
            @Override
            public void onStart() {
                // Forwards the request start to the fragment's own hook so the base class sees the
                // load begin.
                onNetworkBefore();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                // The response body is not read here; the rows are later taken from mQueryApi in
                // onNetworkDataSetChanged.
                onNetworkSuccess();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                // Passes the failure's throwable on to the base class; the status code and error
                // body are not used.
                onNetworkFailure(throwable);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    @Override
    protected void onNetworkReloadData() {
        // Clears the API's state before reusing the normal load path, so a reload issues the same
        // request as the first load.
        mQueryApi.clearApi();
        onNetworkLoadData();
    }

    @Override
    protected void onNetworkDataSetChanged() {
        // replaceAll swaps in the API's whole current result rather than appending to it, so the
        // list always mirrors the latest response.
        mAdapter.replaceAll(mQueryApi.getOpenPrizeResult());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_welralia_open_live;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Only the trend item is handled here; any other id returns false, which leaves the item
        // for other handlers.
        if (item.getItemId() == R.id.menu_item_welralia_trend) {
            RouterUtils.openTrend(getContext());

            return true;
        }

        return false;
    }

    /**
     * Renders draw results with two row types, chosen purely by position: row 0 uses the "newest"
     * layout and every other row uses the normal layout.
     */
    private static class OpenPrizeAdapter extends RecyclerQuickAdapter<WelraliaOpenPrize, RecyclerQuickViewHolder> {
        /**
         * The two view type values only need to differ; getViewType, getItemLayoutID and
         * createItemViewHolder must agree on them.
         */
        public static final int VIEW_TYPE_NEWEST = 1;
        public static final int VIEW_TYPE_NORMAL = 2;

        public OpenPrizeAdapter(RecyclerView recyclerView) {
            super(recyclerView);
        }

        @Override
        protected int getItemLayoutID(int viewType) {
            // Any type other than VIEW_TYPE_NORMAL, which includes VIEW_TYPE_NEWEST, falls through
            // to the newest layout; createItemViewHolder follows the same rule, so layout and
            // holder stay paired.
            if (viewType == VIEW_TYPE_NORMAL) {
                return R.layout.layout_welralia_open_prize_cell_cp2;
            }

            return R.layout.layout_welralia_open_prize_cell_newest;
        }

        @Override
        protected RecyclerQuickViewHolder createItemViewHolder(View view, int viewType) {
            if (viewType == VIEW_TYPE_NORMAL) {
                return new OpenPrizeViewHolder(getContext(), view);
            }

            return new OpenPrizeNewestViewHolder(getContext(), view);
        }

        @Override
        protected void onBindItemViewHolder(RecyclerQuickViewHolder viewHolder, int viewType, int position, boolean lastPosition) {
            // Binding dispatches on the holder's class rather than the view type, so each holder
            // only receives the setters it has.
            if (viewHolder instanceof OpenPrizeViewHolder) {
                OpenPrizeViewHolder holder = (OpenPrizeViewHolder) viewHolder;

                final WelraliaOpenPrize prize = getData().get(position);

                // Normal rows show period, open time, code grid, and name plus icon looked up by
                // game code.
                holder.setPeriodNumber(prize.welraliaOpenPeriod);
                holder.setOpenTime(prize.welraliaOpenTime);
                holder.setOpenPrize(prize.welraliaOpenPrizeCodes);
                holder.setWelraliaCode(prize.welraliaCode);
            } else if (viewHolder instanceof OpenPrizeNewestViewHolder) {
                OpenPrizeNewestViewHolder holder = (OpenPrizeNewestViewHolder) viewHolder;

                final WelraliaOpenPrize prize = getData().get(position);

                // The newest row gets only the code list and the flat code string used by its copy
                // button; period, time and name are not shown there.
                holder.setOpenPrize(prize.welraliaOpenPrizeCodes, prize.welraliaOpenPrizeCodeString);
            }
        }

        @Override
        protected int getViewType(int position) {
            // The first row shows the newest draw with a copy button
            if (position == 0) {
                return VIEW_TYPE_NEWEST;
            }

            return VIEW_TYPE_NORMAL;
        }
    }

    /**
     * Holder for row 0: a code grid plus a button that copies the draw's code string to the
     * clipboard.
     */
    private static class OpenPrizeNewestViewHolder extends RecyclerQuickViewHolder {
        private GridViewLayout mOpenPrizeGv;
        private WelraliaPrizeCodeAdapter mPrizeCodeAdapter;
        private Button mPrizeCopyBtn;

        public OpenPrizeNewestViewHolder(Context context, View view) {
            super(context, view);
        }

        @Override
        protected void initView() {
            mOpenPrizeGv = findViewById(R.id.openPrizeGrid);
            mPrizeCodeAdapter = new WelraliaPrizeCodeAdapter(getContext());
            // The grid adapter is created once per holder and refilled on each bind through
            // replaceAll.
            mOpenPrizeGv.setAdapter(mPrizeCodeAdapter);

            mPrizeCopyBtn = findViewById(R.id.copyPrizeCodeBtn);
        }

        public void setOpenPrize(ArrayList<WelraliaOpenCode> openPrize, final String baseOpenCode) {
            mPrizeCodeAdapter.replaceAll(openPrize);
            // The click listener is set again on every bind, so a recycled holder copies the
            // string of the row it now shows, not the one it showed before.
            mPrizeCopyBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // AppUtils.copy receives the string from the latest bind; a short toast then
                    // confirms the copy.
                    AppUtils.copy(getContext(), baseOpenCode);
                    Toast.makeText(getContext(), "复制成功", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Holder for every row after the first: game icon and name, period, open time and a code grid.
     */
    private static class OpenPrizeViewHolder extends RecyclerQuickViewHolder {
        private TextView mPeriodViewTv;
        private TextView mOpenTimeTv;
        private GridViewLayout mOpenPrizeGv;
        private WelraliaPrizeCodeAdapter mPrizeCodeAdapter;
        private ImageView mWelraliaIconIv;
        private TextView mWelraliaNameTv;

        /**
         * Each constructed holder builds its own map with the same twelve entries as the
         * fragment's mWelraliaSet; a change to a game's name or icon must be made in both maps to
         * stay consistent.
         */
        private HashMap<String, Welralia> mWelraliaSet = new HashMap<>();

        public OpenPrizeViewHolder(Context context, View view) {
            super(context, view);

            Welralia dlt = new Welralia();
            dlt.welraliaCode = "dlt";
            dlt.welraliaKaijiangTime = "每周一、三、六的20:30开奖";
            dlt.welraliaName = "超级大乐透";
            dlt.welraliaIconRes = R.mipmap.ic_welralia_dlt;
            mWelraliaSet.put(dlt.welraliaCode, dlt);

            Welralia fc3d = new Welralia();
            fc3d.welraliaCode = "fc3d";
            fc3d.welraliaKaijiangTime = "每天的21:20开奖";
            fc3d.welraliaName = "福彩3D";
            fc3d.welraliaIconRes = R.mipmap.ic_welralia_fc3d;
            mWelraliaSet.put(fc3d.welraliaCode, fc3d);

            Welralia pl3 = new Welralia();
            pl3.welraliaCode = "pl3";
            pl3.welraliaKaijiangTime = "每天的20:30开奖";
            pl3.welraliaName = "排列3";
            pl3.welraliaIconRes = R.mipmap.ic_welralia_pl3;
            mWelraliaSet.put(pl3.welraliaCode, pl3);

            Welralia pl5 = new Welralia();
            pl5.welraliaCode = "pl5";
            pl5.welraliaKaijiangTime = "每天的20:30开奖";
            pl5.welraliaName = "排列5";
            pl5.welraliaIconRes = R.mipmap.ic_welralia_pl5;
            mWelraliaSet.put(pl5.welraliaCode, pl5);

            Welralia qlc = new Welralia();
            qlc.welraliaCode = "qlc";
            qlc.welraliaKaijiangTime = "每周一、三、五的21:15开奖";
            qlc.welraliaName = "七乐彩";
            qlc.welraliaIconRes = R.mipmap.ic_welralia_qlc;
            mWelraliaSet.put(qlc.welraliaCode, qlc);

            Welralia qxc = new Welralia();
            qxc.welraliaCode = "qxc";
            qxc.welraliaKaijiangTime = "每周二、五、日的20:30开奖";
            qxc.welraliaName = "七星彩";
            qxc.welraliaIconRes = R.mipmap.ic_welralia_qxc;
            mWelraliaSet.put(qxc.welraliaCode, qxc);

            Welralia ssq = new Welralia();
            ssq.welraliaCode = "ssq";
            ssq.welraliaKaijiangTime = "每周二、四、日的21:15开奖";
            ssq.welraliaName = "双色球";
            ssq.welraliaIconRes = R.mipmap.ic_welralia_ssq;
            mWelraliaSet.put(ssq.welraliaCode, ssq);

            Welralia zcbqc = new Welralia();
            zcbqc.welraliaCode = "zcbqc";
            zcbqc.welraliaKaijiangTime = "不定期开奖";
            zcbqc.welraliaName = "六场半全场";
            zcbqc.welraliaIconRes = R.mipmap.ic_welralia_zcbqc;
            mWelraliaSet.put(zcbqc.welraliaCode, zcbqc);

            Welralia zcjqc = new Welralia();
            zcjqc.welraliaCode = "zcjqc";
            zcjqc.welraliaKaijiangTime = "不定期开奖";
            zcjqc.welraliaName = "四场进球彩";
            zcjqc.welraliaIconRes = R.mipmap.ic_welralia_zcjc;
            mWelraliaSet.put(zcjqc.welraliaCode, zcjqc);

            Welralia zcsfc = new Welralia();
            zcsfc.welraliaCode = "zcsfc";
            zcsfc.welraliaKaijiangTime = "不定期开奖";
            zcsfc.welraliaName = "胜负任选9";
            zcsfc.welraliaIconRes = R.mipmap.ic_welralia_zcsfc;
            mWelraliaSet.put(zcsfc.welraliaCode, zcsfc);

            Welralia xj11x5 = new Welralia();
            xj11x5.welraliaCode = "xj11x5";
            xj11x5.welraliaKaijiangTime = "每天97期，10:00起每10分钟一期";
            xj11x5.welraliaName = "11选5";
            xj11x5.welraliaIconRes = R.mipmap.ic_welralia_zcsfc;
            mWelraliaSet.put(xj11x5.welraliaCode, xj11x5);

            Welralia fjtc31x7 = new Welralia();
            fjtc31x7.welraliaCode = "fjtc31x7";
            fjtc31x7.welraliaKaijiangTime = "每周一、三、五、日的20:00开奖";
            fjtc31x7.welraliaName = "福建体彩31";
            fjtc31x7.welraliaIconRes = R.mipmap.ic_welralia_zcsfc;
            mWelraliaSet.put(fjtc31x7.welraliaCode, fjtc31x7);
        }

        @Override
        protected void initView() {
            mWelraliaIconIv = findViewById(R.id.welraliaIconIv);
            mWelraliaNameTv = findViewById(R.id.welraliaNameTv);
            mPeriodViewTv = findViewById(R.id.periodTv);
            mOpenTimeTv = findViewById(R.id.openTimeTv);
            mOpenPrizeGv = findViewById(R.id.openPrizeGrid);
            mPrizeCodeAdapter = new WelraliaPrizeCodeAdapter(getContext());
            mOpenPrizeGv.setAdapter(mPrizeCodeAdapter);
        }

        public void setWelraliaCode(String welraliaCode) {
            // The name view is made visible on every bind before its text is set.
            mWelraliaNameTv.setVisibility(View.VISIBLE);
            // This needs welraliaCode to be a key in this holder's map. A code with no entry makes
            // get() return null here.
            mWelraliaNameTv.setText(mWelraliaSet.get(welraliaCode).welraliaName);
            mWelraliaIconIv.setImageResource(mWelraliaSet.get(welraliaCode).welraliaIconRes);
        }

        public void setPeriodNumber(String periodNumber) {
            // Appends the period suffix to the raw value; for example "123" is shown as "123期".
            mPeriodViewTv.setText(periodNumber + "期");
        }

        public void setOpenTime(String openTime) {
            mOpenTimeTv.setText(openTime);
        }

        public void setOpenPrize(ArrayList<WelraliaOpenCode> openPrizeCodes) {
            // Replaces all codes in the grid, so a recycled holder shows none of the previous
            // row's codes.
            mPrizeCodeAdapter.replaceAll(openPrizeCodes);
        }
    }

    /**
     * Feeds one WelraliaOpenCode per grid cell, with all cells using the same layout; both row
     * holders create their own instance.
     */
    private static class WelraliaPrizeCodeAdapter extends GridViewLayout.GridViewLayoutAdapter<WelraliaOpenCode, WelraliaPrizeCodeViewHolder> {

        public WelraliaPrizeCodeAdapter(Context context) {
            super(context);
        }

        @Override
        protected int getItemLayoutID() {
            // The single cell layout holds all three code views, and the view holder picks which
            // one to show.
            return R.layout.layout_welralia_open_code_cell_cp2;
        }

        @Override
        protected WelraliaPrizeCodeViewHolder onCreateView(View view) {
            return new WelraliaPrizeCodeViewHolder(getContext(), view);
        }

        @Override
        protected void onBindView(WelraliaPrizeCodeViewHolder holder, int position) {
            // Each grid cell shows one WelraliaOpenCode, and its style decides which view is used.
            holder.setWelraliaCode(getData().get(position));
        }
    }

    /**
     * The cell layout holds three views for the three code styles. Exactly one of them is visible
     * after setWelraliaCode.
     */
    private static class WelraliaPrizeCodeViewHolder extends GridViewLayout.GridViewLayoutViewHolder {
        private CircleTextView mWelraliaCodeTv;
        private CircleTextView mWelraliaExtraTv;
        private TextView mWelraliaZcCodeTv;

        public WelraliaPrizeCodeViewHolder(Context context, View itemView) {
            super(context, itemView);
        }

        @Override
        protected void initView() {
            // The two ball views and the rectangular view are looked up once per cell and switched
            // by visibility in setWelraliaCode.
            mWelraliaCodeTv = findViewById(R.id.welraliaPrizeCodeTv);
            mWelraliaExtraTv = findViewById(R.id.welraliaPrizeExtraCodeTv);
            mWelraliaZcCodeTv = findViewById(R.id.welraliaPrizeCodeRectTv);
        }

        public void setWelraliaCode(WelraliaOpenCode code) {
            // Style 1: normal ball, style 2: extra ball, otherwise a rectangular football code
            if (code.welraliaPrizeStyle == 1) {
                // Each branch shows one view and hides the other two, because cells are reused and
                // a view shown for an earlier code would otherwise stay visible.
                mWelraliaCodeTv.setText(code.welraliaPrizeCode);
                mWelraliaCodeTv.setVisibility(View.VISIBLE);
                mWelraliaExtraTv.setVisibility(View.GONE);
                mWelraliaZcCodeTv.setVisibility(View.GONE);
            } else if (code.welraliaPrizeStyle == 2) {
                mWelraliaExtraTv.setText(code.welraliaPrizeCode);
                mWelraliaExtraTv.setVisibility(View.VISIBLE);
                mWelraliaCodeTv.setVisibility(View.GONE);
                mWelraliaZcCodeTv.setVisibility(View.GONE);
            } else {
                mWelraliaZcCodeTv.setText(code.welraliaPrizeCode);
                mWelraliaZcCodeTv.setVisibility(View.VISIBLE);
                mWelraliaCodeTv.setVisibility(View.GONE);
                mWelraliaExtraTv.setVisibility(View.GONE);
            }
        }
    }
}
