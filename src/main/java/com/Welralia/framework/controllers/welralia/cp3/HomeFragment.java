/*
 * Builds a home screen with two lists that do not scroll on their own: the latest draw results for
 * a fixed set of codes, and a short news feed for one channel. onCreate makes the two API objects,
 * initData fills the code string and a lookup table, and initView wires both lists and fires both
 * requests, so it depends on those two steps having run first. Each success callback reads the
 * parsed result back from the same API object and hands it to an adapter's replaceAll. A tap on a
 * draw row checks the network, then opens a history screen with display data from the lookup
 * table. A tap on a news row opens that item's JSON.
 */
package com.Welralia.framework.controllers.welralia.cp3;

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

public class HomeFragment extends BaseFragment {

    /**
     * Comma-separated list of draw codes; initView passes it to mQueryApi.setWelraliaCode before
     * the request is sent.
     */
    private String mWelraliaCode;

    /**
     * Maps each draw code to its display name, icon and schedule text. The row click handler reads
     * name and schedule from here by the row's code, so every code the server sends back must be a
     * key.
     */
    private HashMap<String, Welralia> mWelraliaSet = new HashMap<>();
    /**
     * Both API objects keep the request parameters and also hold the parsed result, so the success
     * callbacks read data from the same instance that sent the request.
     */
    private WelraliaOpenLiveApi mQueryApi;
    private AliyunNewsApi mToutiaoApi;

    /**
     * Both adapters stay null until initView builds them, and the request callbacks dereference
     * them.
     */
    private OpenPrizeAdapter mAdapter = null;
    private SportNewsToutiaoAdapter mNewsAdapter = null;

    private RecyclerView mNumberRv;
    private RecyclerView mNewsRv;

    /**
     * News channel passed to mToutiaoApi.setChannel; changing it changes which feed the news list
     * shows.
     */
    private String mChannel = "体育";

    /**
     * The API objects are created here rather than in initView so that they already exist when
     * initView sets their parameters and calls request.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mQueryApi = new WelraliaOpenLiveApi();
        mToutiaoApi = new AliyunNewsApi();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        mWelraliaCode = "dlt, ssq, pl5";//查询的彩票编码

        // Each entry is stored under its own welraliaCode, so a second put with the same code
        // would replace the earlier entry.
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
    protected int getLayoutId() {
        return R.layout.fragment_home_cp3;
    }

    @Override
    protected boolean isSupportToolbar() {
        return false;
    }

    @Override
    protected void initView(ViewGroup viewGroup, Bundle bundle) {
        // The list lays rows out vertically but its layout manager refuses vertical scrolling, so
        // the RecyclerView itself never scrolls.
        mNumberRv = viewGroup.findViewById(R.id.number_rv);
        mNumberRv.setLayoutManager(new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        // The adapter needs the RecyclerView in its constructor; it is attached with setAdapter
        // only after the click listener is set.
        mAdapter = new OpenPrizeAdapter(mNumberRv);
        mAdapter.setOnItemClickListener(new RecyclerQuickAdapter.OnItemClickListener<WelraliaOpenPrize>() {
            @Override
            public void onItemClick(View view, WelraliaOpenPrize welraliaOpenPrize, int adapterPosition) {
                // With no network, a dialog is shown instead of navigating, and the return keeps
                // the history screen from opening.
                if (!NetworkStateManager.checkIsAvailable(getContext())) {
                    new MaterialDialog.Builder(getContext())
                            .title(R.string.app_name)
                            .content("网络不可用，请检查你的网络")
                            .negativeText("取消")
                            .positiveText("确定")
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    // The positive button sends the user to the system Wi-Fi
                                    // picker through the standard WifiManager action; the negative
                                    // button only closes the dialog.
                                    Intent intent = new Intent(WifiManager.ACTION_PICK_WIFI_NETWORK);
                                    startActivity(intent);
                                }
                            })
                            .show();

                    return;
                }

                // The name and schedule text come from the fragment's lookup table, keyed by the
                // row's code, and the code itself is passed through so the history screen can
                // query it.
                if (welraliaOpenPrize != null) {
                    Intent openLotteryHistory = new Intent(getContext(), com.Welralia.framework.controllers.welralia.cp2.WelraliaOpenHistoryActivity.class);
                    openLotteryHistory.putExtra(C.key.EXTRA_WELRALIA_NAME, mWelraliaSet.get(welraliaOpenPrize.welraliaCode).welraliaName);
                    openLotteryHistory.putExtra(C.key.EXTRA_WELRALIA_CODE, welraliaOpenPrize.welraliaCode);
                    openLotteryHistory.putExtra(C.key.EXTRA_WELRALIA_OPEN_TIME_TIPS, mWelraliaSet.get(welraliaOpenPrize.welraliaCode).welraliaKaijiangTime);
                    // getContext returns null once the fragment is detached, and in that case the
                    // intent is built but not started.
                    if (getContext() != null) {
                        getContext().startActivity(openLotteryHistory);
                    }
                }
            }
        });
        mNumberRv.setAdapter(mAdapter);
        // The code list must be set before request, since the request is built from the API
        // object's current state.
        mQueryApi.setWelraliaCode(mWelraliaCode);
        mQueryApi.request(new HttpResponseListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                // replaceAll swaps the whole list for the parsed result. The empty failure
                // callback leaves the list unchanged, which is empty on first load.
                mAdapter.replaceAll(mQueryApi.getOpenPrizeResult());
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable e, JSONObject errorResponse) {

            }

            @Override
            public void onFinish() {

            }
        });

        // The "more" image opens a separate draw-results screen through RouterUtils.
        viewGroup.findViewById(R.id.more_iv).setOnClickListener(new View.OnClickListener() {
                                                                    @Override
                                                                    public void onClick(View view) {
                                                                        RouterUtils.openWelraliaOpenLive2(getContext());
                                                                    }
                                                                }
        );

        viewGroup.findViewById(R.id.recommend_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        // Both the worldcup_iv and worldcup_head_iv images open the same screen.
        viewGroup.findViewById(R.id.worldcup_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RouterUtils.openWorldcup(getContext());
            }
        });

        viewGroup.findViewById(R.id.worldcup_head_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RouterUtils.openWorldcup(getContext());
            }
        });

        viewGroup.findViewById(R.id.help_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RouterUtils.openHelp(getContext());
            }
        });

        // Same setup as the draw list: vertical layout with scrolling turned off on this
        // RecyclerView.
        mNewsRv = viewGroup.findViewById(R.id.news_rv);
        mNewsRv.setLayoutManager(new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        mNewsAdapter = new SportNewsToutiaoAdapter(mNewsRv);
        mNewsAdapter.setOnItemClickListener(new RecyclerQuickAdapter.OnItemClickListener<AliyunNews>() {
            @Override
            public void onItemClick(View view, AliyunNews aliyunNews, int adapterPosition) {
                // The news item's raw JSON is handed over so the detail screen can render it
                // without a second request.
                if (getContext() != null) {
                    RouterUtils.openAliyunLocalNews(getContext(), aliyunNews.newsJson);
                }
            }
        });
        mNewsRv.setAdapter(mNewsAdapter);

        // Channel and count must be set before request; setNum(4) sets how many items are asked
        // for.
        mToutiaoApi.setChannel(mChannel);
        mToutiaoApi.setNum(4);
        mToutiaoApi.request(new HttpResponseListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                // The news list is replaced as a whole on success and left unchanged on failure.
                mNewsAdapter.replaceAll(mToutiaoApi.getNews());
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable e, JSONObject errorResponse) {

            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * This adapter fills the grid of drawn numbers inside one prize row, with one cell per
     * WelraliaOpenCode.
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
        protected WelraliaPrizeCodeViewHolder onCreateView(View view) {
            return new WelraliaPrizeCodeViewHolder(getContext(), view);
        }

        /**
         * Each cell binds the WelraliaOpenCode at the same index in the adapter's data.
         */
        @Override
        protected void onBindView(WelraliaPrizeCodeViewHolder viewHolder, int position) {
            WelraliaOpenCode data = getData().get(position);
            viewHolder.setWelraliaCode(data);
        }
    }

    /**
     * Each grid cell holds three views, and setWelraliaCode shows exactly one of them depending on
     * the code's style.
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
            mWelraliaCodeTv = findViewById(R.id.welraliaPrizeCodeTv);
            mWelraliaExtraTv = findViewById(R.id.welraliaPrizeExtraCodeTv);
            mWelraliaZcCodeTv = findViewById(R.id.welraliaPrizeCodeRectTv);
        }

        public void setWelraliaCode(WelraliaOpenCode code) {
            // Style 1 goes to the main circle view, style 2 to the extra circle view, and every
            // other value to the rectangular view. For example, style 3 sets the text of
            // welraliaPrizeCodeRectTv and hides both circles.
            if (code.welraliaPrizeStyle == 1) {
                mWelraliaCodeTv.setText(code.welraliaPrizeCode);
                // Visibility is reset on all three views on every bind because grid cells can be
                // reused for codes of a different style.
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

    /**
     * This adapter lists the latest draw per lottery, with one row per WelraliaOpenPrize.
     */
    private static class OpenPrizeAdapter extends RecyclerQuickAdapter<WelraliaOpenPrize, OpenPrizeViewHolder> {

        public OpenPrizeAdapter(RecyclerView recyclerView) {
            super(recyclerView);
        }

        @Override
        protected int getItemLayoutID(int viewType) {
            return R.layout.layout_welralia_open_prize_cell_cp3;
        }

        @Override
        protected OpenPrizeViewHolder createItemViewHolder(View view, final int viewType) {
            return new OpenPrizeViewHolder(getContext(), view);
        }

        @Override
        protected void onBindItemViewHolder(OpenPrizeViewHolder viewHolder, int viewType, int position, boolean lastPosition) {
            WelraliaOpenPrize data = getData().get(position);
            viewHolder.setPeriodNumber(data.welraliaOpenPeriod);
            viewHolder.setOpenTime(data.welraliaOpenTime);
            viewHolder.setOpenPrize(data.welraliaOpenPrizeCodes);
            viewHolder.setWelraliaCode(data.welraliaCode);
        }

        /**
         * All rows share one layout, so the view type is always 0.
         */
        @Override
        protected int getViewType(int position) {
            return 0;
        }
    }

    /**
     * Holds one draw row: icon, name, period, time, and a nested grid of drawn numbers with its
     * own adapter.
     */
    private static class OpenPrizeViewHolder extends RecyclerQuickViewHolder {

        private TextView mWelraliaNameTv;
        private TextView mPeriodViewTv;
        private TextView mOpenTimeTv;
        private GridViewLayout mOpenPrizeGv;
        private ImageView mWelraliaIconIv;

        private WelraliaPrizeCodeAdapter mPrizeCodeAdapter;
        /**
         * Each holder builds its own copy of the code table in its constructor, so the table is
         * rebuilt once per created holder rather than once per bind.
         */
        private HashMap<String, Welralia> mWelraliaSet = new HashMap<>();

        /**
         * The entries match the fragment's table, so a row and the history screen it opens show
         * the same name for a code.
         */
        public OpenPrizeViewHolder(Context context, View itemView) {
            super(context, itemView);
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
            // The grid adapter is created once per holder here; later binds only replace its data
            // through setOpenPrize.
            mWelraliaIconIv = findViewById(R.id.welraliaIconIv);
            mWelraliaNameTv = findViewById(R.id.welraliaNameTv);
            mPeriodViewTv = findViewById(R.id.periodTv);
            mOpenTimeTv = findViewById(R.id.openTimeTv);
            mOpenPrizeGv = findViewById(R.id.openPrizeGrid);
            mPrizeCodeAdapter = new WelraliaPrizeCodeAdapter(getContext());
            mOpenPrizeGv.setAdapter(mPrizeCodeAdapter);
        }

        /**
         * The code must be a key of this holder's table, because the name and icon are read from
         * the lookup result with no check. For example, "ssq" shows 双色球 with ic_welralia_ssq.
         */
        public void setWelraliaCode(String welraliaCode) {
            mWelraliaNameTv.setVisibility(View.VISIBLE);
            mWelraliaNameTv.setText(mWelraliaSet.get(welraliaCode).welraliaName);
            mWelraliaIconIv.setImageResource(mWelraliaSet.get(welraliaCode).welraliaIconRes);
        }

        /**
         * Appends the period suffix to the raw period string; for example "123" is shown as
         * "123期".
         */
        public void setPeriodNumber(String period) {
            mPeriodViewTv.setText(period + "期");
        }

        public void setOpenTime(String time) {
            mOpenTimeTv.setText(time);
        }

        /**
         * Replaces every cell in the row's grid with the given codes, so a reused row never keeps
         * numbers from an earlier row.
         */
        public void setOpenPrize(ArrayList<WelraliaOpenCode> openCodeList) {
            mPrizeCodeAdapter.replaceAll(openCodeList);
        }
    }

    /**
     * Lists news items, one row per AliyunNews, with a single item layout.
     */
    private static class SportNewsToutiaoAdapter extends RecyclerQuickAdapter<AliyunNews, SportNewsToutiaoViewHolder> {

        public SportNewsToutiaoAdapter(RecyclerView recyclerView) {
            super(recyclerView);
        }

        @Override
        protected int getItemLayoutID(int viewType) {
            return R.layout.layout_sport_toutiao_cell;
        }

        @Override
        protected SportNewsToutiaoViewHolder createItemViewHolder(View view, final int viewType) {
            return new SportNewsToutiaoViewHolder(getContext(), view);
        }

        @Override
        protected void onBindItemViewHolder(SportNewsToutiaoViewHolder viewHolder, int viewType, int position, boolean lastPosition) {
            // Binds image, title, description and publish date from the item at this position.
            AliyunNews data = getData().get(position);
            viewHolder.setIcon(data.newsImage);
            viewHolder.setTitle(data.newsTitle);
            viewHolder.setDesc(data.newsDesc);
            viewHolder.setTime(data.newsPubdate);
        }

        @Override
        protected int getViewType(int position) {
            return 0;
        }
    }

    /**
     * Holds one news row; the image view is hidden when the item has no image.
     */
    private static class SportNewsToutiaoViewHolder extends RecyclerQuickViewHolder {

        private TextView mTitleTv;
        private TextView mDescTv;
        private TextView mTimeTv;
        private ImageView mIconIv;

        public SportNewsToutiaoViewHolder(Context context, View itemView) {
            super(context, itemView);
        }

        @Override
        protected void initView() {
            mIconIv = findViewById(R.id.toutiaoIconIv);
            mTitleTv = findViewById(R.id.toutiaoTitleTv);
            mDescTv = findViewById(R.id.toutiaoDescTv);
            mTimeTv = findViewById(R.id.toutiaoTimeTv);
        }

        /**
         * TextUtils.isEmpty is true for both null and "", so either one hides the image view
         * instead of loading.
         */
        public void setIcon(String icon) {
            if (TextUtils.isEmpty(icon)) {
                if (mIconIv != null) {
                    mIconIv.setVisibility(View.GONE);
                }

            } else {
                if (mIconIv != null) {
                    // The view is made visible again before loading, because a reused row may have
                    // been hidden by an earlier item with no image.
                    mIconIv.setVisibility(View.VISIBLE);
                }
                // Glide loads the URL asynchronously into the image view, tied to the holder's
                // context.
                Glide.with(getContext())
                        .load(icon)
                        .into(mIconIv);
            }
        }

        public void setTitle(String title) {
            mTitleTv.setText(title);
        }

        public void setDesc(String desc) {
            mDescTv.setText(desc);
        }

        public void setTime(String time) {
            mTimeTv.setText(time);
        }
    }

}
