/*
 * Shows the latest draw result of each lottery in a pull-to-refresh list, and opens a history
 * screen for a tapped row. initData fills mWelraliaSet with a name, schedule text and icon for
 * each lottery code and sets the code list. onNetworkLoadData sends that list through
 * WelraliaOpenLiveApi, and onNetworkDataSetChanged copies the API's WelraliaOpenPrize list into
 * OpenPrizeAdapter. Each row binds its period, time and name, and passes its WelraliaOpenCode list
 * to a nested grid adapter whose cells pick one of three number styles. The API object is created
 * in onCreate and the adapter in setupRecyclerView, and both must exist before data arrives.
 */
package com.Welralia.framework.controllers.welralia.cp1;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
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
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.owater.library.CircleTextView;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * 支持的彩种：
 * 1，双色球：ssq；
 * 2，大乐透：dlt；
 * 3，排列3：pl3；
 * 4，排列5：pl5；
 * 5，七乐彩：qlc；
 * 6，七星彩：qxc；
 * 7，福彩3D：fc3；
 */

public class WelraliaOpenLiveFragment extends PullToRefreshRecyclerFragment
{
    /**
     * Created in onCreate and reused for every load; it carries the code list sent with the
     * request and the parsed result list read back in onNetworkDataSetChanged.
     */
    private WelraliaOpenLiveApi mQueryApi;
    /**
     * Built in setupRecyclerView; onNetworkDataSetChanged replaces its whole data set, so rows are
     * never appended.
     */
    private OpenPrizeAdapter mAdapter;

    @Override
    protected int getLayoutId()
    {
        return R.layout.fragment_welralia_open_live;
    }

    @Override
    protected void initToolbar()
    {
        super.initToolbar();
        getToolbar().setTitle("实时开奖");
    }
    @Override
    protected int getPullMode()
    {
        return 0;
    }

    @Override
    protected void initView(ViewGroup rootView,Bundle saveInstanceState)
    {
    }

    @Override
    protected void onMore(boolean isMore)
    {
    }

    /**
     * Comma-separated lottery codes sent as the query; initData sets it before any request uses
     * it.
     */
    private String mWelraliaCode;
    /**
     * Lookup from lottery code to its display name, draw-schedule text and icon, filled once in
     * initData and read by the row click handler.
     */
    private HashMap<String,Welralia> mWelraliaSet=new HashMap<>();
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The API object must exist before onNetworkLoadData runs, since that method calls
        // setWelraliaCode on it directly.
        mQueryApi =new WelraliaOpenLiveApi();
    }
    @Override
    protected void initData(Bundle bundle)
    {
        super.initData(bundle);
        mWelraliaCode=bundle.getString(C.key.EXTRA_WELRALIA_CODE);
        // This fixed list replaces the value just read from the arguments, so every request asks
        // for these twelve codes; each of them gets a matching entry built below.
        mWelraliaCode="dlt, fc3, pl3, pl5, qlc, qxc, ssq, zcbqc, zcjqc, zcsfc, xj11x5, fjtc31x7";
        Welralia dltWelralia=new Welralia();
        dltWelralia.welraliaCode="dlt";
        dltWelralia.welraliaKaijiangTime="每周一、三、六的20:30开奖";
        dltWelralia.welraliaName="超级大乐透";
        dltWelralia.welraliaIconRes=R.mipmap.ic_welralia_dlt;
        // Each Welralia is keyed by its own welraliaCode, which is the same key the click handler uses
        // later to find the name and draw-time text.
        mWelraliaSet.put(dltWelralia.welraliaCode,dltWelralia);
        Welralia fc3dWelralia=new Welralia();
        fc3dWelralia.welraliaCode="fc3";
        fc3dWelralia.welraliaKaijiangTime="每天的21:20开奖";
        fc3dWelralia.welraliaName="福彩3D";
        fc3dWelralia.welraliaIconRes=R.mipmap.ic_welralia_fc3d;
        mWelraliaSet.put(fc3dWelralia.welraliaCode,fc3dWelralia);
        Welralia pl3Welralia=new Welralia();
        pl3Welralia.welraliaCode="pl3";
        pl3Welralia.welraliaKaijiangTime="每天的20:30开奖";
        pl3Welralia.welraliaName="排列3";
        pl3Welralia.welraliaIconRes=R.mipmap.ic_welralia_pl3;
        mWelraliaSet.put(pl3Welralia.welraliaCode,pl3Welralia);
        Welralia pl5Welralia=new Welralia();
        pl5Welralia.welraliaCode="pl5";
        pl5Welralia.welraliaKaijiangTime="每天的20:30开奖";
        pl5Welralia.welraliaName="排列5";
        pl5Welralia.welraliaIconRes=R.mipmap.ic_welralia_pl5;
        mWelraliaSet.put(pl5Welralia.welraliaCode,pl5Welralia);
        Welralia qlcWelralia=new Welralia();
        qlcWelralia.welraliaCode="qlc";
        qlcWelralia.welraliaKaijiangTime="每周一、三、五的21:15开奖";
        qlcWelralia.welraliaName="七乐彩";
        qlcWelralia.welraliaIconRes=R.mipmap.ic_welralia_qlc;
        mWelraliaSet.put(qlcWelralia.welraliaCode,qlcWelralia);

        Welralia qxcWelralia=new Welralia();
        qxcWelralia.welraliaCode="qxc";
        qxcWelralia.welraliaKaijiangTime="每周二、五、日的20:30开奖";
        qxcWelralia.welraliaName="七星彩";
        qxcWelralia.welraliaIconRes=R.mipmap.ic_welralia_qxc;
        mWelraliaSet.put(qxcWelralia.welraliaCode,qxcWelralia);

        Welralia ssqWelralia=new Welralia();
        ssqWelralia.welraliaCode="ssq";
        ssqWelralia.welraliaKaijiangTime="每周二、四、日的21:15开奖";
        ssqWelralia.welraliaName="双色球";
        ssqWelralia.welraliaIconRes=R.mipmap.ic_welralia_ssq;
        mWelraliaSet.put(ssqWelralia.welraliaCode,ssqWelralia);
        // The three football pools have no fixed schedule, so their draw-time text says so instead
        // of naming weekdays.
        Welralia zcbqcWelralia=new Welralia();
        zcbqcWelralia.welraliaCode="zcbqc";
        zcbqcWelralia.welraliaKaijiangTime="不定期开奖";
        zcbqcWelralia.welraliaName="六场半全场";
        zcbqcWelralia.welraliaIconRes=R.mipmap.ic_welralia_zcbqc;
        mWelraliaSet.put(zcbqcWelralia.welraliaCode,zcbqcWelralia);
        Welralia zcjqcWelralia=new Welralia();
        zcjqcWelralia.welraliaCode="zcjqc";
        zcjqcWelralia.welraliaKaijiangTime="不定期开奖";
        zcjqcWelralia.welraliaName="四场进球彩";
        zcjqcWelralia.welraliaIconRes=R.mipmap.ic_welralia_zcjc;
        mWelraliaSet.put(zcjqcWelralia.welraliaCode,zcjqcWelralia);
        Welralia zcsfcWelralia=new Welralia();
        zcsfcWelralia.welraliaCode="zcsfc";
        zcsfcWelralia.welraliaKaijiangTime="不定期开奖";
        zcsfcWelralia.welraliaName="胜负任选9";
        zcsfcWelralia.welraliaIconRes=R.mipmap.ic_welralia_zcsfc;
        mWelraliaSet.put(zcsfcWelralia.welraliaCode,zcsfcWelralia);

        // A high-frequency game: its schedule text gives a count per day and an interval instead
        // of weekdays.
        Welralia xj11x5Welralia=new Welralia();
        xj11x5Welralia.welraliaCode="xj11x5";
        xj11x5Welralia.welraliaKaijiangTime="每天97期，10:00起每10分钟一期";
        xj11x5Welralia.welraliaName="11选5";
        xj11x5Welralia.welraliaIconRes=R.mipmap.ic_welralia_zcsfc;
        mWelraliaSet.put(xj11x5Welralia.welraliaCode,xj11x5Welralia);

        //每周一、三、五、日的20:00开奖
        Welralia fjtc31x7Welralia=new Welralia();
        fjtc31x7Welralia.welraliaCode="fjtc31x7";
        fjtc31x7Welralia.welraliaKaijiangTime="每周一、三、五、日的20:00开奖";
        fjtc31x7Welralia.welraliaName="福建体彩31";
        fjtc31x7Welralia.welraliaIconRes=R.mipmap.ic_welralia_zcsfc;
        mWelraliaSet.put(fjtc31x7Welralia.welraliaCode,fjtc31x7Welralia);
    }

    @Override
    protected void setupRecyclerView()
    {
        // A vertical list with one card per lottery.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration()
        {
            @Override
            public void getItemOffsets(Rect outRect,View view,RecyclerView parent,RecyclerView.State state)
            {
                super.getItemOffsets(outRect,view,parent,state);
                // Every row but the first gets 20 pixels of space above it; for example, position
                // 0 gets top 0 and position 1 gets top 20, so the list starts flush with the top
                // edge.
                outRect.top=20;
                if(parent.getChildAdapterPosition(view)==0)
                    outRect.top=0;
            }
        });
        // The adapter is created here, so onNetworkDataSetChanged must not run before
        // setupRecyclerView or mAdapter is still null.
        mAdapter =new OpenPrizeAdapter(recyclerView);
        mAdapter.setOnItemClickListener(new RecyclerQuickAdapter.OnItemClickListener<WelraliaOpenPrize>()
        {
            @Override
            public void onItemClick(View itemView,WelraliaOpenPrize item,int position)
            {
                // Connectivity is checked on each tap before the history screen is opened; when
                // offline, a dialog is shown and the return below keeps the activity from
                // starting.
                if(!NetworkStateManager.checkIsAvailable(getContext()))
                {
                    new MaterialDialog.Builder(getContext())
                            .title(R.string.app_name)
                            .content("网络不可用，请检查你的网络")
                            .negativeText("取消")
                            .positiveText("确定")
                            .onPositive(new MaterialDialog.SingleButtonCallback()
                            {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog,@NonNull DialogAction which)
                                {
                                    // Only the positive button has a callback, and it sends the
                                    // user to the system Wi-Fi picker.
                                    Intent intent =new Intent(WifiManager.ACTION_PICK_WIFI_NETWORK);
                                    startActivity(intent);
                                }
                            }).show();
                    return;
                }

                // A null item opens nothing.
                if(item!=null)
                {//历史开奖信息。
                    Intent intent=new Intent(getContext(),WelraliaOpenHistoryActivity.class);
                    // Every code returned by the API must be a key of mWelraliaSet, because the name
                    // and open-time tips are read straight from the entry built in initData.
                    intent.putExtra(C.key.EXTRA_WELRALIA_NAME,mWelraliaSet.get(item.welraliaCode).welraliaName);
                    intent.putExtra(C.key.EXTRA_WELRALIA_CODE,item.welraliaCode);
                    intent.putExtra(C.key.EXTRA_WELRALIA_OPEN_TIME_TIPS,mWelraliaSet.get(item.welraliaCode).welraliaKaijiangTime);
                    // getContext() returns null once the fragment is detached, and the launch is
                    // skipped in that case.
                    if(getContext()!=null)
                        getContext().startActivity(intent);
                }
            }
        });
        recyclerView.setAdapter(mAdapter);
    }
    @Override
    public void onNetworkBefore()
    {
        super.onNetworkBefore();
    }
    @Override
    protected void onNetworkLoadData()
    {
        // The code list is set again before every request, so a reload sends the same list as the
        // first load.
        mQueryApi.setWelraliaCode(mWelraliaCode);
        mQueryApi.request(new HttpResponseListener()
        {
            @Override
            public void onStart()
            {
                // onStart forwards to onNetworkBefore, which here only calls the base
                // implementation.
                onNetworkBefore();
            }
            @Override
            public void onFinish()
            {
            }
            @Override
            public void onSuccess(int statusCode,Header[] headers,JSONObject responseObject)
            {
                // The response body is not read here; success only signals the base class, and the
                // rows are later taken from mQueryApi.getOpenPrizeResult in
                // onNetworkDataSetChanged.
                onNetworkSuccess();
            }
            @Override
            public void onFailure(int statusCode,Header[] headers,Throwable throwable,JSONObject errorObject)
            {
                // Failures hand the throwable to the base class's failure handling.
                onNetworkFailure(throwable);
            }
        });
    }
    @Override
    protected void onNetworkReloadData()
    {
        // clearApi resets the API object first, then the ordinary load path sends the code list
        // again.
        mQueryApi.clearApi();
        onNetworkLoadData();
    }
    @Override
    protected void onNetworkDataSetChanged()
    {
        // The whole list is replaced with the API's current result, so a refresh never duplicates
        // rows.
        mAdapter.replaceAll(mQueryApi.getOpenPrizeResult());
    }
    /**
     * Binds one WelraliaOpenPrize per row; getViewType returns 0 for every position, so all rows
     * share one layout.
     */
    private static class OpenPrizeAdapter extends RecyclerQuickAdapter<WelraliaOpenPrize,OpenPrizeViewHolder>
    {
        public OpenPrizeAdapter(RecyclerView recyclerView)
        {
            super(recyclerView);
        }

        @Override
        protected int getViewType(int position)
        {
            return 0;
        }
        @Override
        protected int getItemLayoutID(int viewType)
        {
            return R.layout.layout_welralia_open_prize_cell;
        }
        @Override
        protected OpenPrizeViewHolder createItemViewHolder(View view,int viewType)
        {
            return new OpenPrizeViewHolder(getContext(),view);
        }
        @Override
        protected void onBindItemViewHolder(OpenPrizeViewHolder itemViewHolder,int viewType,int position,boolean lastPosition)
        {
            // position indexes the adapter's own data list, which replaceAll fills in
            // onNetworkDataSetChanged.
            WelraliaOpenPrize openPrize=getData().get(position);
            itemViewHolder.setPeriodNumber(openPrize.welraliaOpenPeriod);
            itemViewHolder.setOpenTime(openPrize.welraliaOpenTime);
            itemViewHolder.setOpenPrize(openPrize.welraliaOpenPrizeCodes);
            // The name shown is looked up from the row's code in the holder's own map.
            itemViewHolder.setWelraliaCode(openPrize.welraliaCode);
        }
    }
    /**
     * Holds one result card: name, period, draw time and a grid of numbers fed by its own
     * WelraliaPrizeCodeAdapter.
     */
    private static class OpenPrizeViewHolder extends RecyclerQuickViewHolder
    {
        private TextView mPeriodViewTv,mOpenTimeTv;
        private TextView mWelraliaNameTv;
        private GridViewLayout mOpenPrizeGv;
        private WelraliaPrizeCodeAdapter mPrizeCodeAdapter;
        /**
         * Names come from this local map, not from the fragment's mWelraliaSet, so a new code must
         * be added in both places. A code missing here leaves the name view blank, because setText
         * receives null.
         */
        private HashMap<String,String> mWelraliaSet=new HashMap<>();
        public OpenPrizeViewHolder(Context context,View itemView)
        {
            super(context,itemView);
            mWelraliaSet.put("dlt","大乐透");
            mWelraliaSet.put("fc3","福彩3D");
            mWelraliaSet.put("pl3","排列3");
            mWelraliaSet.put("pl5","排列5");
            mWelraliaSet.put("qlc","七乐彩");
            mWelraliaSet.put("qxc","七星彩");
            mWelraliaSet.put("ssq","双色球");
            mWelraliaSet.put("zcbqc","六场半全场");
            mWelraliaSet.put("zcjqc","四场进球彩");
            mWelraliaSet.put("zcsfc","胜负任选9");
            mWelraliaSet.put("xj11x5","11选5");
            mWelraliaSet.put("fjtc31x7","福建体彩31");
        }

        @Override
        protected void initView()
        {
            mWelraliaNameTv=findViewById(R.id.welraliaNameTv);
            mPeriodViewTv =findViewById(R.id.periodTv);
            mOpenTimeTv =findViewById(R.id.openTimeTv);
            mOpenPrizeGv =findViewById(R.id.openPrizeGrid);
            // Each row holder creates its grid adapter once, and setOpenPrize refills it on every
            // bind.
            mPrizeCodeAdapter =new WelraliaPrizeCodeAdapter(getContext());
            mOpenPrizeGv.setAdapter(mPrizeCodeAdapter);
        }

        public void setWelraliaCode(String welraliaCode)
        {
            // The name view is made visible on every bind, whatever state the layout starts it in.
            mWelraliaNameTv.setVisibility(View.VISIBLE);
            mWelraliaNameTv.setText(mWelraliaSet.get(welraliaCode));
        }

        public void setPeriodNumber(String periodNumber)
        {
            // Appends the period suffix; for example, "123" becomes "123期", and a null period
            // shows as "null期" because of string concatenation.
            mPeriodViewTv.setText(periodNumber+"期");
        }
        public void setOpenTime(String openTime)
        {
            mOpenTimeTv.setText(openTime);
        }
        public void setOpenPrize(ArrayList<WelraliaOpenCode> openCodes)
        {
            // Replaces the grid's numbers wholesale, so a reused holder shows only the current
            // draw's codes.
            mPrizeCodeAdapter.replaceAll(openCodes);
        }
    }
    /**
     * This adapter maps each WelraliaOpenCode to one cell of the number grid.
     */
    private static class WelraliaPrizeCodeAdapter extends GridViewLayout.GridViewLayoutAdapter<WelraliaOpenCode,WelraliaPrizeCodeViewHolder>
    {

        public WelraliaPrizeCodeAdapter(Context context)
        {
            super(context);
        }

        @Override
        protected int getItemLayoutID()
        {
            return R.layout.layout_welralia_open_code_cell;
        }
        @Override
        protected WelraliaPrizeCodeViewHolder onCreateView(View itemView)
        {
            return new WelraliaPrizeCodeViewHolder(getContext(),itemView);
        }
        @Override
        protected void onBindView(WelraliaPrizeCodeViewHolder itemViewHolder,int position)
        {
            // Each WelraliaOpenCode becomes one cell; the cell's holder decides which of its three
            // views shows it.
            WelraliaOpenCode openCode=getData().get(position);
            itemViewHolder.setWelraliaCode(openCode);
        }
    }
    private static class WelraliaPrizeCodeViewHolder extends GridViewLayout.GridViewLayoutViewHolder
    {
        /**
         * The cell layout has three number views, and exactly one of them is shown per code,
         * chosen by welraliaPrizeStyle.
         */
        private CircleTextView mWelraliaCodeTv;
        private CircleTextView mWelraliaExtraTv;
        private TextView mWelraliaZcCodeTv;

        public WelraliaPrizeCodeViewHolder(Context context,View itemView)
        {
            super(context,itemView);
        }

        @Override
        protected void initView()
        {
            mWelraliaCodeTv=findViewById(R.id.welraliaPrizeCodeTv);
            mWelraliaExtraTv=findViewById(R.id.welraliaPrizeExtraCodeTv);
            mWelraliaZcCodeTv=findViewById(R.id.welraliaPrizeCodeRectTv);
        }

        public void setWelraliaCode(WelraliaOpenCode welraliaCode)
        {
            // Each branch shows one view and hides the other two, so a reused cell never keeps a
            // number in its previous style. Any style other than 1 or 2, including 0, falls to the
            // last branch; for example, style 2 with code "07" shows "07" in the extra circle
            // only.
            if(welraliaCode.welraliaPrizeStyle==1)
            {///基本彩种的中奖号码。
                mWelraliaCodeTv.setText(welraliaCode.welraliaPrizeCode);
                mWelraliaCodeTv.setVisibility(View.VISIBLE);
                mWelraliaExtraTv.setVisibility(View.GONE);
                mWelraliaZcCodeTv.setVisibility(View.GONE);
            }
            else if(welraliaCode.welraliaPrizeStyle==2)
            {///附属彩种的中奖号码。
                mWelraliaExtraTv.setText(welraliaCode.welraliaPrizeCode);
                mWelraliaExtraTv.setVisibility(View.VISIBLE);
                mWelraliaCodeTv.setVisibility(View.GONE);
                mWelraliaZcCodeTv.setVisibility(View.GONE);
            }
            else
            {///足彩的中奖号码。
                mWelraliaZcCodeTv.setText(welraliaCode.welraliaPrizeCode);
                mWelraliaZcCodeTv.setVisibility(View.VISIBLE);
                mWelraliaCodeTv.setVisibility(View.GONE);
                mWelraliaExtraTv.setVisibility(View.GONE);
            }
        }
    }
}
