/*
 * Shows the latest draw result for each of a fixed set of lottery codes as a pull-to-refresh list,
 * and opens that lottery's draw history when a row is tapped. initData fills a lookup table from
 * code to name, draw-time text and icon, and sets the comma-separated code list that
 * onNetworkLoadData hands to the API. The API's start, success and failure callbacks are forwarded
 * to the base fragment's hooks, and onNetworkDataSetChanged replaces every row with the API's
 * parsed result. Each row's holder fills its header from its own copy of the table, then fills a
 * grid of number cells. Each cell shows its number in one of three views, chosen by the number's
 * style.
 */
package com.Welralia.framework.controllers.welralia.cp3;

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
import android.widget.ImageView;
import android.widget.TextView;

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
import com.Welralia.framework.utils.RouterUtils;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.owater.library.CircleTextView;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * 实时开奖
 */

public class WelraliaOpenLiveFragment extends PullToRefreshRecyclerFragment implements Toolbar.OnMenuItemClickListener{
    /**
     * Created in setupRecyclerView and read in onNetworkDataSetChanged and by the click listener,
     * so setupRecyclerView must run before any result is shown.
     */
    private OpenPrizeAdapter mAdapter;
    // 彩种信息，按彩种代码索引
    private HashMap<String,Welralia> mWelraliaSet = new HashMap<>();

    // 必填参数
    private String mWelraliaCode;
    // 网络请求的API
    private WelraliaOpenLiveApi mQueryApi;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_welralia_open_live;
    }

    @Override
    protected int getMenuId() {
        return R.menu.menu_welralia_trend;
    }

    @Override
    protected int getPullMode() {
        return 0;
    }

    /**
     * The super call comes first so the base toolbar setup is done before the title and listener
     * are applied.
     */
    @Override
    protected void initToolbar() {
        super.initToolbar();
        // 设置Toolbar标题
        getToolbar().setTitle("实时开奖");
        // 设置Toolbar事件
        getToolbar().setOnMenuItemClickListener(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // One API object per fragment instance. Both onNetworkLoadData and onNetworkReloadData use
        // it, so it has to exist before the first load. It also holds the request's code list and
        // the result that onNetworkDataSetChanged reads back.
        mQueryApi = new WelraliaOpenLiveApi();
    }
    @Override
    protected void initData(Bundle savedInstanceState){
        super.initData(savedInstanceState);
        // TODO 初始化当前彩种信息
        mWelraliaCode = savedInstanceState.getString(C.key.EXTRA_WELRALIA_CODE);
        // The request always sends this comma-separated list of codes, whatever was read from the
        // bundle just above. Each code the server returns must match a key in mWelraliaSet, or the
        // later lookups by code find nothing.
        mWelraliaCode =  "dlt, fc3d, pl3, pl5, qlc, qxc, ssq, zcbqc, zcjqc, zcsfc, xj11x5, fjtc31x7";

        // 体彩大乐透
        Welralia dlt = new Welralia();
        // Each entry is put under its own welraliaCode, so the map key and the stored code always
        // agree. The click handler reads the name and draw-time text from these entries by the
        // code of the tapped row. The other fields, the icon resource and the display name, are
        // used for display by the row holder's own copy of this table.
        dlt.welraliaCode = "dlt";
        dlt.welraliaKaijiangTime = "每周一、三、六的20:30开奖";
        dlt.welraliaName = "超级大乐透";
        dlt.welraliaIconRes = R.mipmap.ic_welralia_dlt;
        mWelraliaSet.put(dlt.welraliaCode,dlt);

        // 福彩3D
        Welralia fc3d = new Welralia();
        fc3d.welraliaCode = "fc3d";
        fc3d.welraliaKaijiangTime = "每天的21:20开奖";
        fc3d.welraliaName = "福彩3D";
        fc3d.welraliaIconRes = R.mipmap.ic_welralia_fc3d;
        mWelraliaSet.put(fc3d.welraliaCode,fc3d);

        // 体彩排列3
        Welralia pl3 = new Welralia();
        pl3.welraliaCode = "pl3";
        pl3.welraliaKaijiangTime = "每天的20:30开奖";
        pl3.welraliaName = "排列3";
        pl3.welraliaIconRes = R.mipmap.ic_welralia_pl3;
        mWelraliaSet.put(pl3.welraliaCode,pl3);

        // 排列5
        Welralia pl5 = new Welralia();
        pl5.welraliaCode = "pl5";
        pl5.welraliaKaijiangTime = "每天的20:30开奖";
        pl5.welraliaName = "排列5";
        pl5.welraliaIconRes = R.mipmap.ic_welralia_pl5;
        mWelraliaSet.put(pl5.welraliaCode,pl5);

        // 七乐彩
        Welralia qlc = new Welralia();
        qlc.welraliaCode = "qlc";
        qlc.welraliaKaijiangTime = "每周一、三、五的21:15开奖";
        qlc.welraliaName = "七乐彩";
        qlc.welraliaIconRes = R.mipmap.ic_welralia_qlc;
        mWelraliaSet.put(qlc.welraliaCode,qlc);

        // 七星彩
        Welralia qxc = new Welralia();
        qxc.welraliaCode = "qxc";
        qxc.welraliaKaijiangTime = "每周二、五、日的20:30开奖";
        qxc.welraliaName = "七星彩";
        qxc.welraliaIconRes = R.mipmap.ic_welralia_qxc;
        mWelraliaSet.put(qxc.welraliaCode,qxc);


        // 双色球
        Welralia ssq = new Welralia();
        ssq.welraliaCode = "ssq";
        ssq.welraliaKaijiangTime = "每周二、四、日的21:15开奖";
        ssq.welraliaName = "双色球";
        ssq.welraliaIconRes = R.mipmap.ic_welralia_ssq;
        mWelraliaSet.put(ssq.welraliaCode,ssq);


        // 竞彩六场半全场
        Welralia zcbqc = new Welralia();
        zcbqc.welraliaCode = "zcbqc";
        zcbqc.welraliaKaijiangTime = "不定期开奖";
        zcbqc.welraliaName = "六场半全场";
        zcbqc.welraliaIconRes = R.mipmap.ic_welralia_zcbqc;
        mWelraliaSet.put(zcbqc.welraliaCode,zcbqc);

        // 竞彩四场进球彩
        Welralia zcjqc = new Welralia();
        zcjqc.welraliaCode = "zcjqc";
        zcjqc.welraliaKaijiangTime = "不定期开奖";
        zcjqc.welraliaName = "四场进球彩";
        zcjqc.welraliaIconRes = R.mipmap.ic_welralia_zcjc;
        // The icon resource name here is ic_welralia_zcjc, not the code name zcjqc.
        mWelraliaSet.put(zcjqc.welraliaCode,zcjqc);

        // 胜负任选9
        Welralia zcsfc = new Welralia();
        zcsfc.welraliaCode = "zcsfc";
        zcsfc.welraliaKaijiangTime = "不定期开奖";
        zcsfc.welraliaName = "胜负任选9";
        zcsfc.welraliaIconRes = R.mipmap.ic_welralia_zcsfc;
        mWelraliaSet.put(zcsfc.welraliaCode,zcsfc);

        // 新疆11选5
        Welralia xj11x5 = new Welralia();
        xj11x5.welraliaCode = "xj11x5";
        xj11x5.welraliaKaijiangTime = "每天97期，10:00起每10分钟一期";
        xj11x5.welraliaName = "11选5";
        xj11x5.welraliaIconRes = R.mipmap.ic_welralia_zcsfc;
        mWelraliaSet.put(xj11x5.welraliaCode,xj11x5);

        // 福建体彩31选7
        Welralia fjtc31x7 = new Welralia();
        fjtc31x7.welraliaCode = "fjtc31x7";
        fjtc31x7.welraliaKaijiangTime = "每周一、三、五、日的20:00开奖";
        fjtc31x7.welraliaName = "福建体彩31";
        fjtc31x7.welraliaIconRes = R.mipmap.ic_welralia_zcsfc;
        mWelraliaSet.put(fjtc31x7.welraliaCode,fjtc31x7);
    }

    @Override
    protected void initView(ViewGroup container, Bundle savedInstanceState) {

    }

    @Override
    protected void setupRecyclerView(){
        // 设置相关recyclerView 数据
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Each row gets a 20-pixel top gap except adapter position 0, so gaps appear only between
        // rows. For rows 0, 1 and 2 the top offsets come out as 0, 20 and 20.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.top = 20;
                // getChildAdapterPosition returns RecyclerView.NO_POSITION (-1) for a view that is
                // not bound to an adapter position. Such a view keeps the 20-pixel gap.
                if(parent.getChildAdapterPosition(view) == 0) {
                    outRect.top = 0;
                }
            }
        });
        // The adapter is built with the RecyclerView itself. onBindItemViewHolder later reads its
        // rows through getData.
        mAdapter = new OpenPrizeAdapter(recyclerView);
        mAdapter.setOnItemClickListener(new RecyclerQuickAdapter.OnItemClickListener<WelraliaOpenPrize>() {
            @Override
            public void onItemClick(View itemView, WelraliaOpenPrize result, int position) {
                // The network check runs before the null check and before any navigation. With no
                // network, the tap only shows the dialog, and the return stops the history screen
                // from opening.
                if(!NetworkStateManager.checkIsAvailable(getContext())) {
                    // Only the positive button has a callback, so cancelling just closes the
                    // dialog.
                    new MaterialDialog.Builder(getContext()).title(R.string.app_name).content("网络不可用，请检查你的网络").negativeText("取消").positiveText("确定").onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            // ACTION_PICK_WIFI_NETWORK is the platform intent for the system Wi-Fi
                            // picker. It lets the user connect and then tap the row again.
                            Intent wifiSettingsIntent = new Intent(WifiManager.ACTION_PICK_WIFI_NETWORK);
                            startActivity(wifiSettingsIntent);
                        }
                    }).show();
                    return;
                }
                // A tap on a row whose item is null does nothing.
                if(result != null) {
                    // 点击跳转至开奖历史
                    Intent intent = new Intent(getContext(),WelraliaOpenHistoryActivity.class);
                    // The name and draw-time tips both come from mWelraliaSet by the clicked item's
                    // code. That code must be a key put in initData, or get() returns null and
                    // reading the field throws.
                    intent.putExtra(C.key.EXTRA_WELRALIA_NAME,mWelraliaSet.get(result.welraliaCode).welraliaName);
                    // The raw code goes along with the display name, so the history screen gets
                    // the key itself and not only the text looked up from it.
                    intent.putExtra(C.key.EXTRA_WELRALIA_CODE,result.welraliaCode);
                    intent.putExtra(C.key.EXTRA_WELRALIA_OPEN_TIME_TIPS,mWelraliaSet.get(result.welraliaCode).welraliaKaijiangTime);
                    // getContext returns null once the fragment is detached. The intent is then
                    // built but never started.
                    if(getContext() != null){
                        getContext().startActivity(intent);
                    }
                }
            }
        });
        // 关联数据
        recyclerView.setAdapter(mAdapter);
    }


    @Override
    public void onNetworkBefore() {
        // Adds nothing to the base behaviour. It is still called from the request's onStart
        // callback, so any pre-request work in the base class runs there.
        super.onNetworkBefore();

    }




    /**
     * 网络请求
     */
    @Override
    protected void onNetworkLoadData() {
        // The code list is set again before every request. Since mWelraliaCode is fixed in
        // initData, every load and reload asks for the same lotteries.
        mQueryApi.setWelraliaCode(mWelraliaCode);
        // The callbacks only forward to the base hooks. onStart goes to onNetworkBefore, onSuccess
        // to onNetworkSuccess and onFailure to onNetworkFailure with the throwable, while onFinish
        // does nothing.
        mQueryApi.request(new HttpResponseListener() {
            @Override
            public void onStart() {
                onNetworkBefore();
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject rawJsonResponse) {
                // The raw JSON and status code are not read here. The rows reach the list only
                // through getOpenPrizeResult in onNetworkDataSetChanged.
                onNetworkSuccess();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                onNetworkFailure(throwable);
            }
        });
    }

    @Override
    protected void onNetworkReloadData() {
        // A reload first clears the API object and then takes the same path as a normal load. The
        // request is therefore rebuilt through setWelraliaCode instead of reusing the earlier
        // call's state.
        mQueryApi.clearApi();
        onNetworkLoadData();
    }

    /**
     * 数据加载完成之后
     */
    @Override
    protected void onNetworkDataSetChanged() {
        // 数据获取完成
        mAdapter.replaceAll(mQueryApi.getOpenPrizeResult());
    }

    /**
     * Load-more does nothing. The list only changes when onNetworkDataSetChanged replaces all of
     * its rows.
     */
    @Override
    protected void onMore(boolean isSilent) {

    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Returns true only for the trend item, which marks the click as handled. For any other
        // item it returns false, so the toolbar can pass the click on to its other handling.
        if(item.getItemId() == R.id.menu_item_welralia_trend){
            // 走势图表
            RouterUtils.openTrend(getContext());
            return true;
        }
        return false;
    }

    /**
     * Has a single view type, because getViewType always returns 0, and therefore a single cell
     * layout. The rows are WelraliaOpenPrize items.
     */
    private static class OpenPrizeAdapter extends RecyclerQuickAdapter<WelraliaOpenPrize,OpenPrizeViewHolder> {
        public OpenPrizeAdapter(RecyclerView recyclerView) {
            super(recyclerView);
        }
        @Override
        protected int getItemLayoutID(int viewType) {
            return R.layout.layout_welralia_open_prize_cell_cp3;
        }
        @Override
        protected OpenPrizeViewHolder createItemViewHolder(View view, int viewType) {
            return new OpenPrizeViewHolder(getContext(),view);
        }

        @Override
        protected void onBindItemViewHolder(OpenPrizeViewHolder viewHolder, int viewType, int position, boolean lastPosition) {
            // The row comes from the adapter's current data by position. After replaceAll,
            // positions index the new list.
            WelraliaOpenPrize resultItem = getData().get(position);

            viewHolder.setPeriodNumber(resultItem.welraliaOpenPeriod);
            viewHolder.setOpenTime(resultItem.welraliaOpenTime);
            viewHolder.setOpenPrize(resultItem.welraliaOpenPrizeCodes);
            // The code is bound last. setWelraliaCode looks it up in the holder's table, and a
            // code missing from that table makes get return null and the field read throw.
            viewHolder.setWelraliaCode(resultItem.welraliaCode);
        }
        @Override
        protected int getViewType(int position) {
            return 0;
        }
    }

    /**
     * Binds one draw result: the lottery name and icon, the period, the draw time, and a grid of
     * numbers. Its views are assigned in initView and filled by the four setters that
     * onBindItemViewHolder calls.
     */
    private static class OpenPrizeViewHolder extends RecyclerQuickViewHolder {
        private ImageView mWelraliaIconIv;
        private TextView mWelraliaNameTv;
        private TextView mPeriodViewTv;
        private TextView mOpenTimeTv;
        private GridViewLayout mOpenPrizeGv;
        /**
         * One grid adapter per holder, made in initView. Later binds only swap its data through
         * setOpenPrize.
         */
        private WelraliaPrizeCodeAdapter mPrizeCodeAdapter;


        /**
         * Each view holder builds its own copy of this table, so the row header can be set without
         * reaching the fragment's mWelraliaSet. Any new lottery has to be added both here and in
         * initData.
         */
        private HashMap<String,Welralia> mWelraliaSet = new HashMap<>();
        /**
         * The table is filled after super returns, and it is only read later in setWelraliaCode.
         * Every holder that gets created builds its own twelve entries.
         */
        public OpenPrizeViewHolder(Context context, View itemView) {
            super(context, itemView);

            // 体彩大乐透
            Welralia dlt = new Welralia();
            dlt.welraliaCode = "dlt";
            dlt.welraliaKaijiangTime = "每周一、三、六的20:30开奖";
            dlt.welraliaName = "超级大乐透";
            dlt.welraliaIconRes = R.mipmap.ic_welralia_dlt;
            mWelraliaSet.put(dlt.welraliaCode,dlt);

            // 福彩3D
            Welralia fc3d = new Welralia();
            fc3d.welraliaCode = "fc3d";
            fc3d.welraliaKaijiangTime = "每天的21:20开奖";
            fc3d.welraliaName = "福彩3D";
            fc3d.welraliaIconRes = R.mipmap.ic_welralia_fc3d;
            mWelraliaSet.put(fc3d.welraliaCode,fc3d);

            // 体彩排列3
            Welralia pl3 = new Welralia();
            pl3.welraliaCode = "pl3";
            pl3.welraliaKaijiangTime = "每天的20:30开奖";
            pl3.welraliaName = "排列3";
            pl3.welraliaIconRes = R.mipmap.ic_welralia_pl3;
            mWelraliaSet.put(pl3.welraliaCode,pl3);

            // 排列5
            Welralia pl5 = new Welralia();
            pl5.welraliaCode = "pl5";
            pl5.welraliaKaijiangTime = "每天的20:30开奖";
            pl5.welraliaName = "排列5";
            pl5.welraliaIconRes = R.mipmap.ic_welralia_pl5;
            mWelraliaSet.put(pl5.welraliaCode,pl5);

            // 七乐彩
            Welralia qlc = new Welralia();
            qlc.welraliaCode = "qlc";
            qlc.welraliaKaijiangTime = "每周一、三、五的21:15开奖";
            qlc.welraliaName = "七乐彩";
            qlc.welraliaIconRes = R.mipmap.ic_welralia_qlc;
            mWelraliaSet.put(qlc.welraliaCode,qlc);

            // 七星彩
            Welralia qxc = new Welralia();
            qxc.welraliaCode = "qxc";
            qxc.welraliaKaijiangTime = "每周二、五、日的20:30开奖";
            qxc.welraliaName = "七星彩";
            qxc.welraliaIconRes = R.mipmap.ic_welralia_qxc;
            mWelraliaSet.put(qxc.welraliaCode,qxc);


            // 双色球
            Welralia ssq = new Welralia();
            ssq.welraliaCode = "ssq";
            ssq.welraliaKaijiangTime = "每周二、四、日的21:15开奖";
            ssq.welraliaName = "双色球";
            ssq.welraliaIconRes = R.mipmap.ic_welralia_ssq;
            mWelraliaSet.put(ssq.welraliaCode,ssq);


            // 竞彩六场半全场
            Welralia zcbqc = new Welralia();
            zcbqc.welraliaCode = "zcbqc";
            zcbqc.welraliaKaijiangTime = "不定期开奖";
            zcbqc.welraliaName = "六场半全场";
            zcbqc.welraliaIconRes = R.mipmap.ic_welralia_zcbqc;
            mWelraliaSet.put(zcbqc.welraliaCode,zcbqc);

            // 竞彩四场进球彩
            Welralia zcjqc = new Welralia();
            zcjqc.welraliaCode = "zcjqc";
            zcjqc.welraliaKaijiangTime = "不定期开奖";
            zcjqc.welraliaName = "四场进球彩";
            zcjqc.welraliaIconRes = R.mipmap.ic_welralia_zcjc;
            mWelraliaSet.put(zcjqc.welraliaCode,zcjqc);

            // 胜负任选9
            Welralia zcsfc = new Welralia();
            zcsfc.welraliaCode = "zcsfc";
            zcsfc.welraliaKaijiangTime = "不定期开奖";
            zcsfc.welraliaName = "胜负任选9";
            zcsfc.welraliaIconRes = R.mipmap.ic_welralia_zcsfc;
            mWelraliaSet.put(zcsfc.welraliaCode,zcsfc);

            // 新疆11选5
            Welralia xj11x5 = new Welralia();
            xj11x5.welraliaCode = "xj11x5";
            xj11x5.welraliaKaijiangTime = "每天97期，10:00起每10分钟一期";
            xj11x5.welraliaName = "11选5";
            xj11x5.welraliaIconRes = R.mipmap.ic_welralia_zcsfc;
            mWelraliaSet.put(xj11x5.welraliaCode,xj11x5);

            // 福建体彩31选7
            Welralia fjtc31x7 = new Welralia();
            fjtc31x7.welraliaCode = "fjtc31x7";
            fjtc31x7.welraliaKaijiangTime = "每周一、三、五、日的20:00开奖";
            fjtc31x7.welraliaName = "福建体彩31";
            fjtc31x7.welraliaIconRes = R.mipmap.ic_welralia_zcsfc;
            mWelraliaSet.put(fjtc31x7.welraliaCode,fjtc31x7);
        }

        @Override
        protected void initView() {
            // These ids must exist in layout_welralia_open_prize_cell_cp3. A missing one leaves
            // its field null, and the matching setter then fails.
            mWelraliaIconIv = findViewById(R.id.welraliaIconIv);
            mWelraliaNameTv = findViewById(R.id.welraliaNameTv);
            mPeriodViewTv = findViewById(R.id.periodTv);
            mOpenTimeTv = findViewById(R.id.openTimeTv);
            mOpenPrizeGv = findViewById(R.id.openPrizeGrid);

            // 初始化
            mPrizeCodeAdapter = new WelraliaPrizeCodeAdapter(getContext());
            mOpenPrizeGv.setAdapter(mPrizeCodeAdapter);
        }
        public void setWelraliaCode(String welraliaCode){
            // The name view is made visible on every bind, whatever state the layout or an earlier
            // bind left it in.
            mWelraliaNameTv.setVisibility(View.VISIBLE);
            // Name and icon come from two separate lookups on the same code, so both need the code
            // to be a key in this holder's table.
            mWelraliaNameTv.setText(mWelraliaSet.get(welraliaCode).welraliaName);
            mWelraliaIconIv.setImageResource(mWelraliaSet.get(welraliaCode).welraliaIconRes);
        }
        public void setPeriodNumber(String periodNumber){
            // Appends the period suffix to the period text, so a period of "123" shows as "123期".
            mPeriodViewTv.setText(periodNumber+"期");
        }
        public void setOpenTime(String openTime){
            mOpenTimeTv.setText(openTime);
        }

        public void setOpenPrize(ArrayList<WelraliaOpenCode> prizeCodes){
            // The grid shows one cell for each WelraliaOpenCode in the list, in list order.
            mPrizeCodeAdapter.replaceAll(prizeCodes);
        }

    }


    /**
     * 摇奖代码区
     */
    private static class WelraliaPrizeCodeAdapter extends GridViewLayout.GridViewLayoutAdapter<WelraliaOpenCode,WelraliaPrizeCodeViewHolder>{
        public WelraliaPrizeCodeAdapter(Context context) {
            super(context);
        }
        @Override
        protected int getItemLayoutID() {
            return R.layout.layout_welralia_open_code_cell_cp3;
        }
        @Override
        protected WelraliaPrizeCodeViewHolder onCreateView(View view) {
            return new WelraliaPrizeCodeViewHolder(getContext(),view);
        }
        @Override
        protected void onBindView(WelraliaPrizeCodeViewHolder viewHolder, int position) {
            // Each grid cell gets exactly one WelraliaOpenCode, at its own position.
            viewHolder.setWelraliaCode(getData().get(position));
        }
    }
    /**
     * 摇奖代码
     */
    private static class WelraliaPrizeCodeViewHolder extends GridViewLayout.GridViewLayoutViewHolder {
        /**
         * Three views share one cell, and each bind leaves exactly one of them visible, chosen by
         * welraliaPrizeStyle.
         */
        private CircleTextView mWelraliaCodeTv;
        private CircleTextView mWelraliaExtraTv;
        private TextView mWelraliaZcCodeTv;

        public WelraliaPrizeCodeViewHolder(Context context, View view) {
            super(context, view);
        }
        @Override
        protected void initView() {
            mWelraliaCodeTv = findViewById(R.id.welraliaPrizeCodeTv);
            mWelraliaExtraTv = findViewById(R.id.welraliaPrizeExtraCodeTv);
            mWelraliaZcCodeTv = findViewById(R.id.welraliaPrizeCodeRectTv);
        }
        public void setWelraliaCode(WelraliaOpenCode code){
            // Style 1 shows the round main-number view and style 2 the round extra-number view.
            // Any other value, such as 0 or 3, falls through to the rectangular text view. Each
            // branch sets the visibility of all three views, so no view keeps a state from the
            // layout or from an earlier bind. For example, a code with style 2 and text "07" shows
            // "07" in the extra view and hides the other two.
            if(code.welraliaPrizeStyle == 1) {
                // 普通球
                mWelraliaCodeTv.setText(code.welraliaPrizeCode);
                mWelraliaCodeTv.setVisibility(View.VISIBLE);
                mWelraliaExtraTv.setVisibility(View.GONE);
                mWelraliaZcCodeTv.setVisibility(View.GONE);
            } else if(code.welraliaPrizeStyle == 2) {
                // 附加号码
                mWelraliaExtraTv.setText(code.welraliaPrizeCode);
                mWelraliaExtraTv.setVisibility(View.VISIBLE);
                mWelraliaCodeTv.setVisibility(View.GONE);
                mWelraliaZcCodeTv.setVisibility(View.GONE);
            } else {
                // 竞彩足彩
                mWelraliaZcCodeTv.setText(code.welraliaPrizeCode);
                mWelraliaZcCodeTv.setVisibility(View.VISIBLE);
                mWelraliaCodeTv.setVisibility(View.GONE);
                mWelraliaExtraTv.setVisibility(View.GONE);
            }
        }
    }


}
