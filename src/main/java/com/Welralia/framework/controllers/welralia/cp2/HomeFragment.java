/*
 * Builds a home screen from two lists that do not scroll themselves, plus image buttons that open
 * other screens through RouterUtils. The first list shows the latest open-prize results for a
 * fixed set of Welralia codes, and the second shows a short sports-channel news feed. onCreate
 * creates the two API objects, initData fills a code-to-Welralia map and sets the code string, and
 * initView wires adapters and click handlers and then fires both requests. initView reads
 * mWelraliaCode and the API fields, so onCreate and initData must already have run when it is
 * called. On success, each listener reads the parsed list back from its API object and hands it to
 * an adapter, whose nested holders bind one draw row, each code cell within it, or one news row.
 */
package com.Welralia.framework.controllers.welralia.cp2;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.Welralia.framework.C;
import com.Welralia.framework.R;
import com.Welralia.framework.network.HttpResponseListener;
import com.Welralia.framework.network.apis.welralia.WelraliaOpenLiveApi;
import com.Welralia.framework.network.apis.news.AliyunNewsApi;
import com.Welralia.framework.network.states.NetworkStateManager;
import com.Welralia.framework.pojo.AliyunNews;
import com.Welralia.framework.pojo.Welralia;
import com.Welralia.framework.pojo.WelraliaOpenCode;
import com.Welralia.framework.pojo.WelraliaOpenPrize;
import com.Welralia.framework.support.controllers.BaseFragment;
import com.Welralia.framework.support.widget.easyrecycler.RecyclerQuickAdapter;
import com.Welralia.framework.support.widget.easyrecycler.RecyclerQuickViewHolder;
import com.Welralia.framework.support.widget.gridlayout.GridViewLayout;
import com.Welralia.framework.utils.RouterUtils;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.owater.library.CircleTextView;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * Fills in the BaseFragment hooks: getLayoutId gives the layout, initData the lookup data,
 * initView the widgets and requests, and isSupportToolbar returns false.
 */
public class HomeFragment extends BaseFragment
{
    /*
      开奖号码
      统计推荐
      足彩热点赛程
      新闻头条
      玩法介绍
     */

    private RecyclerView mNumberRv;

    /**
     * Adapter for the draw-result list. Its data is set only from the live query's success
     * callback, so it stays empty until that request succeeds.
     */
    private OpenPrizeAdapter mAdapter;

    /**
     * Kept as a field because the success callback reads getOpenPrizeResult from this same object
     * after the response arrives. The callback does not parse the response body itself.
     */
    private WelraliaOpenLiveApi mQueryApi;
    /**
     * Kept as a field for the same reason: the news callback reads getNews from this instance.
     */
    private AliyunNewsApi mToutiaoApi;

    /**
     * Code string passed to mQueryApi.setWelraliaCode in initView. It is assigned in initData, so
     * it is null until then.
     */
    private String mWelraliaCode;

    /**
     * Second list on the screen, holding the news rows. It is set up the same way as mNumberRv,
     * with vertical scrolling turned off.
     */
    private RecyclerView mNewsRv;
    private SportNewsToutiaoAdapter mNewsAdapter;

    /**
     * 体育新闻分区
     */
    private String mChannel = "体育";

    /**
     * Maps welraliaCode to display data and is filled once in initData. In this fragment it is
     * read only by the draw-row click handler, which builds the history screen's extras from it.
     * It holds twelve codes, more than the four the live query names.
     */
    private HashMap<String, Welralia> mWelraliaSet = new HashMap<>();

    /**
     * Both API objects are created here, before initView calls setters and request() on them. If
     * they were missing, those calls would throw a NullPointerException.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        mQueryApi = new WelraliaOpenLiveApi();
        mToutiaoApi = new AliyunNewsApi();
    }

    /**
     * Builds the lookup map and the query code string; nothing here touches views or the network.
     * Each of the twelve blocks fills one Welralia with a code, open-time text, name and icon
     * resource, then stores it under that code.
     */
    @Override
    protected void initData(Bundle savedInstanceState)
    {
        super.initData(savedInstanceState);

        // Only these four codes go into the live query. The map below also covers eight more codes
        // (qlc, qxc, ssq, zcbqc, zcjqc, zcsfc, xj11x5, fjtc31x7) that this request does not name.
        mWelraliaCode = "dlt, fc3d, pl3, pl5";

        // Each entry is keyed by its welraliaCode, so a repeated code would replace the earlier
        // entry in the map.
        Welralia welraliaDlt = new Welralia();
        welraliaDlt.welraliaCode = "dlt";
        welraliaDlt.welraliaKaijiangTime = "每周一、三、六的20:30开奖";
        welraliaDlt.welraliaName = "超级大乐透";
        welraliaDlt.welraliaIconRes = R.mipmap.ic_welralia_dlt;
        mWelraliaSet.put(welraliaDlt.welraliaCode, welraliaDlt);

        Welralia welraliaFc3d = new Welralia();
        welraliaFc3d.welraliaCode = "fc3d";
        welraliaFc3d.welraliaKaijiangTime = "每天的21:20开奖";
        welraliaFc3d.welraliaName = "福彩3D";
        welraliaFc3d.welraliaIconRes = R.mipmap.ic_welralia_fc3d;
        mWelraliaSet.put(welraliaFc3d.welraliaCode, welraliaFc3d);

        Welralia welraliaPl3 = new Welralia();
        welraliaPl3.welraliaCode = "pl3";
        welraliaPl3.welraliaKaijiangTime = "每天的20:30开奖";
        welraliaPl3.welraliaName = "排列3";
        welraliaPl3.welraliaIconRes = R.mipmap.ic_welralia_pl3;
        mWelraliaSet.put(welraliaPl3.welraliaCode, welraliaPl3);

        Welralia welraliaPl5 = new Welralia();
        welraliaPl5.welraliaCode = "pl5";
        welraliaPl5.welraliaKaijiangTime = "每天的20:30开奖";
        welraliaPl5.welraliaName = "排列5";
        welraliaPl5.welraliaIconRes = R.mipmap.ic_welralia_pl5;
        mWelraliaSet.put(welraliaPl5.welraliaCode, welraliaPl5);

        Welralia welraliaQlc = new Welralia();
        welraliaQlc.welraliaCode = "qlc";
        welraliaQlc.welraliaKaijiangTime = "每周一、三、五的21:15开奖";
        welraliaQlc.welraliaName = "七乐彩";
        welraliaQlc.welraliaIconRes = R.mipmap.ic_welralia_qlc;
        mWelraliaSet.put(welraliaQlc.welraliaCode, welraliaQlc);

        Welralia welraliaQxc = new Welralia();
        welraliaQxc.welraliaCode = "qxc";
        welraliaQxc.welraliaKaijiangTime = "每周二、五、日的20:30开奖";
        welraliaQxc.welraliaName = "七星彩";
        welraliaQxc.welraliaIconRes = R.mipmap.ic_welralia_qxc;
        mWelraliaSet.put(welraliaQxc.welraliaCode, welraliaQxc);

        Welralia welraliaSsq = new Welralia();
        welraliaSsq.welraliaCode = "ssq";
        welraliaSsq.welraliaKaijiangTime = "每周二、四、日的21:15开奖";
        welraliaSsq.welraliaName = "双色球";
        welraliaSsq.welraliaIconRes = R.mipmap.ic_welralia_ssq;
        mWelraliaSet.put(welraliaSsq.welraliaCode, welraliaSsq);

        Welralia welraliaZcBQC = new Welralia();
        welraliaZcBQC.welraliaCode = "zcbqc";
        welraliaZcBQC.welraliaKaijiangTime = "不定期开奖";
        welraliaZcBQC.welraliaName = "六场半全场";
        welraliaZcBQC.welraliaIconRes = R.mipmap.ic_welralia_zcbqc;
        mWelraliaSet.put(welraliaZcBQC.welraliaCode, welraliaZcBQC);

        Welralia welraliaZcJQC = new Welralia();
        welraliaZcJQC.welraliaCode = "zcjqc";
        welraliaZcJQC.welraliaKaijiangTime = "不定期开奖";
        welraliaZcJQC.welraliaName = "四场进球彩";
        welraliaZcJQC.welraliaIconRes = R.mipmap.ic_welralia_zcjc;
        mWelraliaSet.put(welraliaZcJQC.welraliaCode, welraliaZcJQC);

        Welralia welraliaZcSFC = new Welralia();
        welraliaZcSFC.welraliaCode = "zcsfc";
        welraliaZcSFC.welraliaKaijiangTime = "不定期开奖";
        welraliaZcSFC.welraliaName = "胜负任选9";
        welraliaZcSFC.welraliaIconRes = R.mipmap.ic_welralia_zcsfc;
        mWelraliaSet.put(welraliaZcSFC.welraliaCode, welraliaZcSFC);

        Welralia welraliaXj11x5 = new Welralia();
        welraliaXj11x5.welraliaCode = "xj11x5";
        welraliaXj11x5.welraliaKaijiangTime = "每天97期，10:00起每10分钟一期";
        welraliaXj11x5.welraliaName = "11选5";
        welraliaXj11x5.welraliaIconRes = R.mipmap.ic_welralia_zcsfc;
        mWelraliaSet.put(welraliaXj11x5.welraliaCode, welraliaXj11x5);

        Welralia welraliaFj31x7 = new Welralia();
        welraliaFj31x7.welraliaCode = "fjtc31x7";
        welraliaFj31x7.welraliaKaijiangTime = "每周一、三、五、日的20:00开奖";
        welraliaFj31x7.welraliaName = "福建体彩31";
        welraliaFj31x7.welraliaIconRes = R.mipmap.ic_welralia_zcsfc;
        mWelraliaSet.put(welraliaFj31x7.welraliaCode, welraliaFj31x7);
    }

    /**
     * The layout returned here must contain every id that initView looks up: number_rv, news_rv,
     * more_iv, recommend_iv, worldcup_iv, worldcup_head_iv and help_iv.
     */
    @Override
    protected int getLayoutId()
    {
        return R.layout.fragment_home_cp2;
    }

    /**
     * Steps run in this order: find the draw list, attach its adapter, start the live query, wire
     * the header buttons, then do the same for the news list. Each adapter is attached before its
     * request is sent, so the success callback always has an adapter to fill.
     */
    @Override
    protected void initView(ViewGroup view, Bundle savedInstanceState)
    {
        mNumberRv = view.findViewById(R.id.number_rv);
        // The anonymous LinearLayoutManager returns false from canScrollVertically, so this
        // RecyclerView never scrolls by itself and does not take vertical drags.
        mNumberRv.setLayoutManager(new LinearLayoutManager(getContext())
        {
            @Override
            public boolean canScrollVertically()
            {
                return false;
            }
        });
        mAdapter = new OpenPrizeAdapter(mNumberRv);
        // A row tap first checks the network, then opens WelraliaOpenHistoryActivity with the
        // row's code, plus the name and open-time text looked up in mWelraliaSet.
        mAdapter.setOnItemClickListener(new RecyclerQuickAdapter.OnItemClickListener<WelraliaOpenPrize>()
        {
            @Override
            public void onItemClick(View view, WelraliaOpenPrize item, int position)
            {
                // With no network, a dialog is shown and the handler returns early. Its positive
                // button fires WifiManager.ACTION_PICK_WIFI_NETWORK to open the system Wi-Fi
                // picker, and the history screen is not opened.
                if (!NetworkStateManager.checkIsAvailable(getContext()))
                {
                    new MaterialDialog.Builder(getContext())
                            .title(R.string.app_name)
                            .content("网络不可用，请检查你的网络")
                            .negativeText("取消")
                            .positiveText("确定")
                            .onPositive(new MaterialDialog.SingleButtonCallback()
                            {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which)
                                {
                                    Intent settingPage = new Intent(WifiManager.ACTION_PICK_WIFI_NETWORK);
                                    startActivity(settingPage);
                                }
                            })
                            .show();

                    // Without this return, the history screen would open even while the network
                    // check failed.
                    return;
                }

                // A null item leaves the click with no effect.
                if (item != null)
                {
                    Intent intent = new Intent(getContext(), WelraliaOpenHistoryActivity.class);
                    // The clicked item's welraliaCode is looked up in mWelraliaSet, so every code the
                    // live API can return needs an entry there, or the name and open-time lookups
                    // have nothing to read.
                    intent.putExtra(C.key.EXTRA_WELRALIA_NAME, mWelraliaSet.get(item.welraliaCode).welraliaName);
                    intent.putExtra(C.key.EXTRA_WELRALIA_CODE, item.welraliaCode);
                    intent.putExtra(C.key.EXTRA_WELRALIA_OPEN_TIME_TIPS, mWelraliaSet.get(item.welraliaCode).welraliaKaijiangTime);

                    // getContext() is null once the fragment is detached, so the activity is
                    // started only while it is attached.
                    if (getContext() != null)
                    {
                        getContext().startActivity(intent);
                    }
                }
            }
        });
        mNumberRv.setAdapter(mAdapter);

        // The code string is set before request(), so the query carries the four codes from
        // initData.
        mQueryApi.setWelraliaCode(mWelraliaCode);
        // Only onSuccess does anything. After a failure, the list keeps the data it already had,
        // which on first load is none.
        mQueryApi.request(new HttpResponseListener()
        {
            @Override
            public void onFinish()
            {

            }

            @Override
            public void onStart()
            {

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject responseBody)
            {
                // The rows come from the API object's own parsed result, not from responseBody
                // directly.
                mAdapter.replaceAll(mQueryApi.getOpenPrizeResult());
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable error, JSONObject errorBody)
            {

            }
        });

        // Each header image hands off to a RouterUtils screen and passes the fragment's context.
        // worldcup_iv and worldcup_head_iv both call openWorldcup, so both open the same screen.
        view.findViewById(R.id.more_iv).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                RouterUtils.openWelraliaOpenLive2(getContext());
            }
        });

        view.findViewById(R.id.recommend_iv).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                RouterUtils.openTrend(getContext());
            }
        });

        view.findViewById(R.id.worldcup_iv).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                RouterUtils.openWorldcup(getContext());
            }
        });

        view.findViewById(R.id.worldcup_head_iv).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                RouterUtils.openWorldcup(getContext());
            }
        });

        view.findViewById(R.id.help_iv).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                RouterUtils.openHelp(getContext());
            }
        });

        // The news list repeats the draw list's setup: no self-scrolling, its own adapter and
        // click handler, and one request.
        mNewsRv = view.findViewById(R.id.news_rv);
        mNewsRv.setLayoutManager(new LinearLayoutManager(getContext())
        {
            @Override
            public boolean canScrollVertically()
            {
                return false;
            }
        });
        mNewsAdapter = new SportNewsToutiaoAdapter(mNewsRv);
        // A tap hands the item's newsJson string to openAliyunLocalNews, and only while the
        // fragment still has a context.
        mNewsAdapter.setOnItemClickListener(new RecyclerQuickAdapter.OnItemClickListener<AliyunNews>()
        {
            @Override
            public void onItemClick(View view, AliyunNews item, int position)
            {
                if (getContext() != null)
                {
                    RouterUtils.openAliyunLocalNews(getContext(), item.newsJson);
                }
            }
        });
        mNewsRv.setAdapter(mNewsAdapter);

        // The channel comes from mChannel, and setNum(4) asks for four items. Both values are set
        // before request() so the query carries them.
        mToutiaoApi.setChannel(mChannel);
        mToutiaoApi.setNum(4);
        mToutiaoApi.request(new HttpResponseListener()
        {
            @Override
            public void onFinish()
            {

            }

            @Override
            public void onStart()
            {

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response)
            {
                // As with the draw list, the rows are read back from mToutiaoApi.getNews() rather
                // than parsed from the response here.
                mNewsAdapter.replaceAll(mToutiaoApi.getNews());
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable error, JSONObject errorBody)
            {

            }
        });
    }

    /**
     * Returning false here is this fragment's answer to BaseFragment's toolbar hook.
     */
    @Override
    protected boolean isSupportToolbar()
    {
        return false;
    }

    /**
     * Adapter for draw rows. It has a single view type and one item layout, and it binds each
     * WelraliaOpenPrize through the holder's setters.
     */
    private static class OpenPrizeAdapter extends RecyclerQuickAdapter<WelraliaOpenPrize, OpenPrizeViewHolder>
    {
        public OpenPrizeAdapter(RecyclerView recyclerView)
        {
            super(recyclerView);
        }

        @Override
        protected int getItemLayoutID(int viewType)
        {
            return R.layout.layout_welralia_open_prize_cell_cp2;
        }

        @Override
        protected OpenPrizeViewHolder createItemViewHolder(View itemView, int viewType)
        {
            // getContext() here is the adapter's own, passed to the holder so that it can build
            // its views.
            return new OpenPrizeViewHolder(getContext(), itemView);
        }

        @Override
        protected void onBindItemViewHolder(OpenPrizeViewHolder viewHolder, int viewType, int position, boolean lastPosition)
        {
            // Each row reads its item by position from getData(). Period, time and codes are set
            // from the item, then the name and icon come from the holder's lookup on welraliaCode.
            WelraliaOpenPrize prize = getData().get(position);

            viewHolder.setPeriodNumber(prize.welraliaOpenPeriod);
            viewHolder.setOpenTime(prize.welraliaOpenTime);
            viewHolder.setOpenPrize(prize.welraliaOpenPrizeCodes);
            viewHolder.setWelraliaCode(prize.welraliaCode);
        }

        /**
         * Always 0, so every row shares one layout and one holder type.
         */
        @Override
        protected int getViewType(int position)
        {
            return 0;
        }
    }

    /**
     * Holder for one draw row. It shows the Welralia icon and name, the period with a suffix, the
     * open time, and a grid of prize codes driven by its own adapter.
     */
    private static class OpenPrizeViewHolder extends RecyclerQuickViewHolder
    {
        private TextView mWelraliaNameTv;
        private TextView mOpenTimeTv;
        private TextView mPeriodViewTv;
        private ImageView mWelraliaIconIv;

        /**
         * This map is rebuilt in each holder's constructor, so every row holder created carries
         * its own copy of the same twelve entries as the fragment's map.
         */
        private HashMap<String, Welralia> mWelraliaSet = new HashMap<>();

        private GridViewLayout mOpenPrizeGv;
        private WelraliaPrizeCodeAdapter mPrizeCodeAdapter;

        /**
         * The constructor only fills the lookup map. View lookups happen in initView, which reads
         * ids from the item layout.
         */
        public OpenPrizeViewHolder(Context context, View itemView)
        {
            super(context, itemView);

            Welralia welraliaDlt = new Welralia();
            welraliaDlt.welraliaCode = "dlt";
            welraliaDlt.welraliaKaijiangTime = "每周一、三、六的20:30开奖";
            welraliaDlt.welraliaName = "超级大乐透";
            welraliaDlt.welraliaIconRes = R.mipmap.ic_welralia_dlt;
            mWelraliaSet.put(welraliaDlt.welraliaCode, welraliaDlt);

            Welralia welraliaFc3d = new Welralia();
            welraliaFc3d.welraliaCode = "fc3d";
            welraliaFc3d.welraliaKaijiangTime = "每天的21:20开奖";
            welraliaFc3d.welraliaName = "福彩3D";
            welraliaFc3d.welraliaIconRes = R.mipmap.ic_welralia_fc3d;
            mWelraliaSet.put(welraliaFc3d.welraliaCode, welraliaFc3d);

            Welralia welraliaPl3 = new Welralia();
            welraliaPl3.welraliaCode = "pl3";
            welraliaPl3.welraliaKaijiangTime = "每天的20:30开奖";
            welraliaPl3.welraliaName = "排列3";
            welraliaPl3.welraliaIconRes = R.mipmap.ic_welralia_pl3;
            mWelraliaSet.put(welraliaPl3.welraliaCode, welraliaPl3);

            Welralia welraliaPl5 = new Welralia();
            welraliaPl5.welraliaCode = "pl5";
            welraliaPl5.welraliaKaijiangTime = "每天的20:30开奖";
            welraliaPl5.welraliaName = "排列5";
            welraliaPl5.welraliaIconRes = R.mipmap.ic_welralia_pl5;
            mWelraliaSet.put(welraliaPl5.welraliaCode, welraliaPl5);

            Welralia welraliaQlc = new Welralia();
            welraliaQlc.welraliaCode = "qlc";
            welraliaQlc.welraliaKaijiangTime = "每周一、三、五的21:15开奖";
            welraliaQlc.welraliaName = "七乐彩";
            welraliaQlc.welraliaIconRes = R.mipmap.ic_welralia_qlc;
            mWelraliaSet.put(welraliaQlc.welraliaCode, welraliaQlc);

            Welralia welraliaQxc = new Welralia();
            welraliaQxc.welraliaCode = "qxc";
            welraliaQxc.welraliaKaijiangTime = "每周二、五、日的20:30开奖";
            welraliaQxc.welraliaName = "七星彩";
            welraliaQxc.welraliaIconRes = R.mipmap.ic_welralia_qxc;
            mWelraliaSet.put(welraliaQxc.welraliaCode, welraliaQxc);

            Welralia welraliaSsq = new Welralia();
            welraliaSsq.welraliaCode = "ssq";
            welraliaSsq.welraliaKaijiangTime = "每周二、四、日的21:15开奖";
            welraliaSsq.welraliaName = "双色球";
            welraliaSsq.welraliaIconRes = R.mipmap.ic_welralia_ssq;
            mWelraliaSet.put(welraliaSsq.welraliaCode, welraliaSsq);

            Welralia welraliaZcBQC = new Welralia();
            welraliaZcBQC.welraliaCode = "zcbqc";
            welraliaZcBQC.welraliaKaijiangTime = "不定期开奖";
            welraliaZcBQC.welraliaName = "六场半全场";
            welraliaZcBQC.welraliaIconRes = R.mipmap.ic_welralia_zcbqc;
            mWelraliaSet.put(welraliaZcBQC.welraliaCode, welraliaZcBQC);

            Welralia welraliaZcJQC = new Welralia();
            welraliaZcJQC.welraliaCode = "zcjqc";
            welraliaZcJQC.welraliaKaijiangTime = "不定期开奖";
            welraliaZcJQC.welraliaName = "四场进球彩";
            welraliaZcJQC.welraliaIconRes = R.mipmap.ic_welralia_zcjc;
            mWelraliaSet.put(welraliaZcJQC.welraliaCode, welraliaZcJQC);

            Welralia welraliaZcSFC = new Welralia();
            welraliaZcSFC.welraliaCode = "zcsfc";
            welraliaZcSFC.welraliaKaijiangTime = "不定期开奖";
            welraliaZcSFC.welraliaName = "胜负任选9";
            welraliaZcSFC.welraliaIconRes = R.mipmap.ic_welralia_zcsfc;
            mWelraliaSet.put(welraliaZcSFC.welraliaCode, welraliaZcSFC);

            Welralia welraliaXj11x5 = new Welralia();
            welraliaXj11x5.welraliaCode = "xj11x5";
            welraliaXj11x5.welraliaKaijiangTime = "每天97期，10:00起每10分钟一期";
            welraliaXj11x5.welraliaName = "11选5";
            welraliaXj11x5.welraliaIconRes = R.mipmap.ic_welralia_zcsfc;
            mWelraliaSet.put(welraliaXj11x5.welraliaCode, welraliaXj11x5);

            Welralia welraliaFj31x7 = new Welralia();
            welraliaFj31x7.welraliaCode = "fjtc31x7";
            welraliaFj31x7.welraliaKaijiangTime = "每周一、三、五、日的20:00开奖";
            welraliaFj31x7.welraliaName = "福建体彩31";
            welraliaFj31x7.welraliaIconRes = R.mipmap.ic_welralia_zcsfc;
            mWelraliaSet.put(welraliaFj31x7.welraliaCode, welraliaFj31x7);
        }

        @Override
        protected void initView()
        {
            mWelraliaIconIv = findViewById(R.id.welraliaIconIv);
            mWelraliaNameTv = findViewById(R.id.welraliaNameTv);
            mPeriodViewTv = findViewById(R.id.periodTv);
            mOpenTimeTv = findViewById(R.id.openTimeTv);
            mOpenPrizeGv = findViewById(R.id.openPrizeGrid);
            // Each row gets its own grid adapter, so setOpenPrize changes only this row's code
            // cells.
            mPrizeCodeAdapter = new WelraliaPrizeCodeAdapter(getContext());
            mOpenPrizeGv.setAdapter(mPrizeCodeAdapter);
        }

        public void setWelraliaCode(String welraliaCode)
        {
            // The name view is made visible on every bind before its text is set.
            mWelraliaNameTv.setVisibility(View.VISIBLE);
            // The name and icon come from this holder's own mWelraliaSet, not from the fragment's
            // map, so a lottery added in one place must be added in both to show the same name and
            // icon.
            mWelraliaNameTv.setText(mWelraliaSet.get(welraliaCode).welraliaName);
            mWelraliaIconIv.setImageResource(mWelraliaSet.get(welraliaCode).welraliaIconRes);
        }

        public void setPeriodNumber(String welraliaOpenPeriod)
        {
            // The period gets the suffix 期; for example, a period string "123" shows as "123期".
            mPeriodViewTv.setText(welraliaOpenPeriod + "期");
        }

        public void setOpenTime(String welraliaOpenTime)
        {
            mOpenTimeTv.setText(welraliaOpenTime);
        }

        public void setOpenPrize(ArrayList<WelraliaOpenCode> welraliaOpenPrizeCodes)
        {
            // The row's code list goes straight into this row's grid adapter, which binds one cell
            // per code in list order.
            mPrizeCodeAdapter.replaceAll(welraliaOpenPrizeCodes);
        }
    }

    /**
     * Holder for one prize-code cell. The layout has three views: two CircleTextViews and one
     * plain TextView. Only one is visible at a time, and welraliaPrizeStyle decides which.
     */
    private static class WelraliaPrizeCodeViewHolder extends GridViewLayout.GridViewLayoutViewHolder
    {
        private CircleTextView mWelraliaCodeTv;
        private CircleTextView mWelraliaExtraTv;

        private TextView mWelraliaZcCodeTv;

        public WelraliaPrizeCodeViewHolder(Context context, View view)
        {
            super(context, view);
        }

        @Override
        protected void initView()
        {
            mWelraliaCodeTv = findViewById(R.id.welraliaPrizeCodeTv);
            mWelraliaExtraTv = findViewById(R.id.welraliaPrizeExtraCodeTv);

            mWelraliaZcCodeTv = findViewById(R.id.welraliaPrizeCodeRectTv);
        }

        /**
         * A style of 1 shows the code in the main circle, and 2 shows it in the extra circle. Any
         * other value shows it in the rectangular text view. Each branch sets the visibility of
         * all three views, so a holder bound again with a different style shows only one view. For
         * example, style 2 with code "07" shows "07" in the extra circle and hides the other two
         * views.
         */
        public void setWelraliaCode(WelraliaOpenCode code)
        {
            if (code.welraliaPrizeStyle == 1)
            {
                mWelraliaCodeTv.setText(code.welraliaPrizeCode);
                mWelraliaCodeTv.setVisibility(View.VISIBLE);
                mWelraliaExtraTv.setVisibility(View.GONE);

                mWelraliaZcCodeTv.setVisibility(View.GONE);
            } else if (code.welraliaPrizeStyle == 2)
            {
                mWelraliaExtraTv.setText(code.welraliaPrizeCode);
                mWelraliaExtraTv.setVisibility(View.VISIBLE);
                mWelraliaCodeTv.setVisibility(View.GONE);

                mWelraliaZcCodeTv.setVisibility(View.GONE);
            } else
            {
                mWelraliaZcCodeTv.setText(code.welraliaPrizeCode);
                mWelraliaZcCodeTv.setVisibility(View.VISIBLE);
                mWelraliaCodeTv.setVisibility(View.GONE);
                mWelraliaExtraTv.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Grid adapter that binds each WelraliaOpenCode to one cell in the order given by the draw's
     * code list.
     */
    private static class WelraliaPrizeCodeAdapter extends GridViewLayout.GridViewLayoutAdapter<WelraliaOpenCode, WelraliaPrizeCodeViewHolder>
    {
        /**
         * Takes a context instead of a RecyclerView, unlike the two RecyclerQuickAdapter
         * subclasses in this file.
         */
        public WelraliaPrizeCodeAdapter(Context context)
        {
            super(context);
        }

        @Override
        protected int getItemLayoutID()
        {
            // One cell layout is used for every code. The holder switches between views inside it
            // rather than using separate view types.
            return R.layout.layout_welralia_open_code_cell_cp2;
        }

        @Override
        protected WelraliaPrizeCodeViewHolder onCreateView(View itemView)
        {
            return new WelraliaPrizeCodeViewHolder(getContext(), itemView);
        }

        @Override
        protected void onBindView(WelraliaPrizeCodeViewHolder viewHolder, int position)
        {
            // Reads the code at this position from getData() and lets the holder choose the view
            // by its style.
            viewHolder.setWelraliaCode(getData().get(position));
        }
    }

    /**
     * Holder for one news row: an optional image, then title, description and publish time as
     * plain text.
     */
    private static class SportNewsToutiaoViewHolder extends RecyclerQuickViewHolder
    {
        private ImageView mIconIv;
        private TextView mTitleTv;
        private TextView mDescTv;
        private TextView mTimeTv;

        public SportNewsToutiaoViewHolder(Context context, View itemView)
        {
            super(context, itemView);
        }

        @Override
        protected void initView()
        {
            mIconIv = findViewById(R.id.toutiaoIconIv);
            mTitleTv = findViewById(R.id.toutiaoTitleTv);
            mDescTv = findViewById(R.id.toutiaoDescTv);
            mTimeTv = findViewById(R.id.toutiaoTimeTv);
        }

        /**
         * An empty or null URL hides the image view. Any other URL shows the view and has Glide
         * load the URL into it. The view is shown again in the else branch, so a row hidden on an
         * earlier bind regains its image.
         */
        public void setIcon(String iconUrl)
        {
            if (TextUtils.isEmpty(iconUrl))
            {
                if (mIconIv != null)
                {
                    mIconIv.setVisibility(View.GONE);
                }
            } else
            {
                if (mIconIv != null)
                {
                    mIconIv.setVisibility(View.VISIBLE);
                }
                // Glide is bound to the holder's context, and into(mIconIv) puts the loaded image
                // in this row's view.
                Glide.with(getContext()).load(iconUrl).into(mIconIv);
            }
        }

        public void setTitle(String title)
        {
            mTitleTv.setText(title);
        }

        public void setDesc(String desc)
        {
            mDescTv.setText(desc);
        }

        public void setTime(String time)
        {
            mTimeTv.setText(time);
        }
    }

    /**
     * Adapter for news rows. It has one view type and one layout, and it binds each AliyunNews by
     * position.
     */
    private static class SportNewsToutiaoAdapter extends RecyclerQuickAdapter<AliyunNews, SportNewsToutiaoViewHolder>
    {

        public SportNewsToutiaoAdapter(RecyclerView recyclerView)
        {
            super(recyclerView);
        }

        @Override
        protected int getItemLayoutID(int viewType)
        {
            return R.layout.layout_sport_toutiao_cell;
        }

        @Override
        protected SportNewsToutiaoViewHolder createItemViewHolder(View itemView, int viewType)
        {
            return new SportNewsToutiaoViewHolder(getContext(), itemView);
        }

        @Override
        protected void onBindItemViewHolder(SportNewsToutiaoViewHolder viewHolder, int viewType, int position, boolean lastPosition)
        {
            // Image, title, description and publish date are copied from the item into the holder
            // in that order. Only the image setter checks its input for empty.
            AliyunNews news = getData().get(position);

            viewHolder.setIcon(news.newsImage);
            viewHolder.setTitle(news.newsTitle);
            viewHolder.setDesc(news.newsDesc);
            viewHolder.setTime(news.newsPubdate);
        }

        @Override
        protected int getViewType(int position)
        {
            // Always 0, so every news row uses layout_sport_toutiao_cell.
            return 0;
        }
    }
}
