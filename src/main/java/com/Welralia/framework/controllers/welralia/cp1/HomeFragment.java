/*
 * Builds a home screen that shows a banner, a grid of twelve hard-coded Welralia entries, a tools
 * grid, one match card and the latest draw for a randomly chosen entry. initView finds every view,
 * fills the adapters and then starts two independent requests, getGame and getLuckyNum. Their
 * callbacks write into views held in fields, so those fields and mPrizeCodeAdapter must be
 * assigned before either request is sent. mFootballApi is shared by getGame's callback and the
 * refresh button, which stays disabled until a response holds at least one match. Network
 * availability is checked on resume, before opening an entry and before a new lucky pick; when it
 * is missing, a dialog offers the system Wi-Fi picker.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Welralia.framework.C;
import com.Welralia.framework.R;
import com.Welralia.framework.controllers.sport.tiyu1.JamSportMatchActivity;
import com.Welralia.framework.network.HttpResponseListener;
import com.Welralia.framework.network.apis.jam.JamMatchResultsApi;
import com.Welralia.framework.network.apis.welralia.WelraliaQueryApi;
import com.Welralia.framework.network.states.NetworkStateManager;
import com.Welralia.framework.pojo.JamMatch;
import com.Welralia.framework.pojo.Welralia;
import com.Welralia.framework.pojo.WelraliaOpenCode;
import com.Welralia.framework.pojo.WelraliaOpenPrize;
import com.Welralia.framework.pojo.WelraliaTool;
import com.Welralia.framework.support.controllers.BaseFragment;
import com.Welralia.framework.support.utils.DateUtils;
import com.Welralia.framework.support.widget.gridlayout.GridViewLayout;
import com.Welralia.framework.utils.RouterUtils;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.owater.library.CircleTextView;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Random;

import org.json.JSONObject;
import org.xutils.x;

/**
 * BaseFragment subclass that supplies its layout, toolbar title and view setup through the
 * overridden hooks below; the nested adapters and view holders turn each data type into
 * GridViewLayout cells.
 */
public class HomeFragment extends BaseFragment {

    /**
     * Parallel to mBannerContentUrls: image i is paired with target i. initView loops over this
     * array's length, so the content array must be at least as long or the loop throws
     * ArrayIndexOutOfBoundsException.
     */
    public static String[] mBannerImageUrls = {
            "https://img.500.com/upimages/sfc/201806/20180608143724_3813.jpg"
          };
    /**
     * Page opened when the banner image at the same index is clicked.
     */
    public static String[] mBannerContentUrls = {
            "http://zx.500.com/zhuanti/2018/chat-worldcup/"
    };

    private GridViewLayout mWelraliaGridView;
    private Banner mBannerView;
    private TextView tvTypeCaipiao;
    /**
     * Filled once in initView. It is the grid's data through the adapter and the pool getLuckyNum
     * draws from, so its order decides both the cell order and the pick range.
     */
    private ArrayList<Welralia> lotteryDataSources;

    /**
     * The period label, open time label and prize-code grid below are written only by
     * getLuckyNum's callbacks.
     */
    private TextView mPeriodViewTv;
    private TextView mOpenTimeTv;
    private WelraliaPrizeCodeAdapter mPrizeCodeAdapter;
    private GridViewLayout openPrizeGrid;

    private RelativeLayout mGameLayout;
    private GridViewLayout mWelraliaToolsGrid;
    /**
     * Replaced on every getGame call. The refresh button reads its getRaces list, so it holds
     * whatever the last successful response parsed.
     */
    private JamMatchResultsApi mFootballApi;

    private TextView mGameMoreTv;
    private TextView mToolMoreTv;
    private TextView mMatchStatusTv;
    private TextView mMatchRefreshTv;

    private TextView nbaTimeTv;
    private ImageView nbaTeam1IconIv;
    private TextView nbaTeam1NameTv;
    private ImageView nbaTeam2IconIv;
    private TextView nbaTeam2NameTv;
    private TextView nbaTeam1ScoreTv;
    private TextView nbaTeam2ScoreTv;
    private TextView leagueNameTv;

    @Override
    public void onResume() {
        super.onResume();
        boolean isAvailable = NetworkStateManager.checkIsAvailable(getContext());
        if (!isAvailable) {
            // 提示用户打开网络
            new MaterialDialog.Builder(getContext()).title(R.string.app_name).content("网络不可用，请检查你的网络").negativeText("取消").positiveText("确定").onPositive(new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    Intent intent = new Intent(WifiManager.ACTION_PICK_WIFI_NETWORK);
                    startActivity(intent);
                }
            }).show();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        // Runs after the base setup so this title is applied on top of it.
        getToolbar().setTitle("服务大厅");
    }

    @Override
    protected boolean isSupportToolbar() {
        return true;
    }

    @Override
    protected void initView(ViewGroup rootView, Bundle savedViewState) {
        // 彩种列表
        mWelraliaGridView = rootView.findViewById(R.id.welraliaGrid);
        WelraliaAdapter welraliaAdapter = new WelraliaAdapter(getContext());
        mWelraliaGridView.setAdapter(welraliaAdapter);
        mWelraliaGridView.setOnItemClickListener(new GridViewLayout.OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, int position) {
                // Same check as onResume. It returns before any data is read, so no entry opens
                // while offline.
                boolean isAvailable = NetworkStateManager.checkIsAvailable(getContext());
                if (!isAvailable) {
                    // 提示用户打开网络
                    new MaterialDialog.Builder(getContext()).title(R.string.app_name).content("网络不可用，请检查你的网络").negativeText("取消").positiveText("确定").onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            Intent intent = new Intent(WifiManager.ACTION_PICK_WIFI_NETWORK);
                            startActivity(intent);
                        }
                    }).show();
                    return;
                }
                // The position indexes the adapter's data, which is lotteryDataSources in the order
                // it was added. Reordering that list changes which lottery each cell opens.
                Welralia welralia = (Welralia) mWelraliaGridView.getAdapter().getData().get(position);
                // Guards against a null element before its fields are read for the extras.
                if (welralia != null) {
                    // The history screen receives the entry's name, code and open-time tip, all
                    // taken from the hard-coded list below.
                    Intent history = new Intent(getContext(), WelraliaOpenHistoryActivity.class);
                    history.putExtra(C.key.EXTRA_WELRALIA_NAME, welralia.welraliaName);
                    history.putExtra(C.key.EXTRA_WELRALIA_CODE, welralia.welraliaCode);
                    history.putExtra(C.key.EXTRA_WELRALIA_OPEN_TIME_TIPS,  welralia.welraliaKaijiangTime);
                    // getContext returns null once the fragment is detached, so a late click is
                    // ignored there rather than crashing.
                    if (getContext() != null) {
                        getContext().startActivity(history);
                    }
                }
            }
        });

        // 图片轮播
        List<BannerItem> bannerList = new ArrayList<BannerItem>();
        // With one image URL and one content URL, this builds a single BannerItem holding both.
        for (int i = 0; i < mBannerImageUrls.length; i++) {
            BannerItem bannerItem = new BannerItem();
            bannerItem.bannerImage = mBannerImageUrls[i];
            bannerItem.bannerUrl = mBannerContentUrls[i];
            bannerList.add(bannerItem);
        }
        mBannerView = rootView.findViewById(R.id.banner);
        // Receives each BannerItem passed to setImages as the path object.
        mBannerView.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                // The banner is given BannerItem objects rather than plain URLs, so the
                // loader unwraps them here. Any other path type leaves the ImageView empty.
                if (path instanceof BannerItem) {
                    x.image().bind(imageView, ((BannerItem) path).bannerImage);
                }
            }
        });
        mBannerView.setImages(bannerList);
        // The click position indexes bannerList, the same list handed to setImages, so image and
        // target stay matched.
        mBannerView.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                RouterUtils.openWebPage(getContext(), bannerList.get(position).bannerUrl, "");
            }
        });
        // Called last, after the loader, images and click listener are all in place.
        mBannerView.start();

        // 彩种数据
        lotteryDataSources = new ArrayList<>();
        Welralia lottery1 = new Welralia();
        lottery1.welraliaCode = "dlt";
        lottery1.welraliaKaijiangTime = "每周一、三、六开奖";
        lottery1.welraliaName = "超级大乐透";
        lottery1.welraliaIconRes = R.mipmap.ic_welralia_dlt;
        lotteryDataSources.add(lottery1);

        Welralia lottery2 = new Welralia();
        lottery2.welraliaCode = "fc3d";
        lottery2.welraliaKaijiangTime = "每日开奖";
        lottery2.welraliaName = "福彩3D";
        lottery2.welraliaIconRes = R.mipmap.ic_welralia_fc3d;
        lotteryDataSources.add(lottery2);

        Welralia lottery3 = new Welralia();
        lottery3.welraliaCode = "pl3";
        lottery3.welraliaKaijiangTime = "每日开奖";
        lottery3.welraliaName = "排列3";
        lottery3.welraliaIconRes = R.mipmap.ic_welralia_pl3;
        lotteryDataSources.add(lottery3);

        Welralia lottery4 = new Welralia();
        lottery4.welraliaCode = "pl5";
        lottery4.welraliaKaijiangTime = "每日开奖";
        lottery4.welraliaName = "排列5";
        lottery4.welraliaIconRes = R.mipmap.ic_welralia_pl5;
        lotteryDataSources.add(lottery4);

        Welralia lottery5 = new Welralia();
        lottery5.welraliaCode = "qlc";
        lottery5.welraliaKaijiangTime = "每周一、三、五开奖";
        lottery5.welraliaName = "七乐彩";
        lottery5.welraliaIconRes = R.mipmap.ic_welralia_qlc;
        lotteryDataSources.add(lottery5);

        Welralia lottery6 = new Welralia();
        lottery6.welraliaCode = "qxc";
        lottery6.welraliaKaijiangTime = "每周二、五、日开奖";
        lottery6.welraliaName = "七星彩";
        lottery6.welraliaIconRes = R.mipmap.ic_welralia_qxc;
        lotteryDataSources.add(lottery6);

        Welralia lottery7 = new Welralia();
        lottery7.welraliaCode = "ssq";
        lottery7.welraliaKaijiangTime = "每周二、四、日开奖";
        lottery7.welraliaName = "双色球";
        lottery7.welraliaIconRes = R.mipmap.ic_welralia_ssq;
        lotteryDataSources.add(lottery7);

        Welralia lottery8 = new Welralia();
        lottery8.welraliaCode = "zcbqc";
        lottery8.welraliaKaijiangTime = "不定期开奖";
        lottery8.welraliaName = "六场半全场";
        lottery8.welraliaIconRes = R.mipmap.ic_welralia_zcbqc;
        lotteryDataSources.add(lottery8);

        Welralia lottery9 = new Welralia();
        lottery9.welraliaCode = "zcjqc";
        lottery9.welraliaKaijiangTime = "不定期开奖";
        lottery9.welraliaName = "四场进球彩";
        lottery9.welraliaIconRes = R.mipmap.ic_welralia_zcjc;
        lotteryDataSources.add(lottery9);

        Welralia lottery10 = new Welralia();
        lottery10.welraliaCode = "zcsfc";
        lottery10.welraliaKaijiangTime = "不定期开奖";
        lottery10.welraliaName = "胜负任选9";
        lottery10.welraliaIconRes = R.mipmap.ic_welralia_zcsfc;
        lotteryDataSources.add(lottery10);

        Welralia lottery11 = new Welralia();
        lottery11.welraliaCode = "xj11x5";
        lottery11.welraliaKaijiangTime = "每天97期，10:00起每10分钟一期";
        lottery11.welraliaName = "11选5";
        lottery11.welraliaIconRes = R.mipmap.ic_welralia_11xuan5;
        lotteryDataSources.add(lottery11);

        Welralia lottery12 = new Welralia();
        lottery12.welraliaCode = "fjtc31x7";
        lottery12.welraliaKaijiangTime = "每周一、三、五、日的20:00开奖";
        lottery12.welraliaName = "福建体彩";
        lottery12.welraliaIconRes = R.mipmap.ic_welralia_jclq;
        lotteryDataSources.add(lottery12);

        // From here the adapter's getData is what the grid click reads by position.
        welraliaAdapter.replaceAll(lotteryDataSources);

        tvTypeCaipiao = rootView.findViewById(R.id.tv_type_caipiao);
        rootView.findViewById(R.id.tv_change_luck_num).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When offline no new entry is picked, so the label and draw shown keep describing
                // the previous pick.
                boolean isAvailable = NetworkStateManager.checkIsAvailable(getContext());
                if (!isAvailable) {
                    // 提示用户打开网络
                    new MaterialDialog.Builder(getContext()).title(R.string.app_name).content("网络不可用，请检查你的网络").negativeText("取消").positiveText("确定").onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            Intent intent = new Intent(WifiManager.ACTION_PICK_WIFI_NETWORK);
                            startActivity(intent);
                        }
                    }).show();
                    return;
                }
                getLuckyNum();
            }
        });

        leagueNameTv = rootView.findViewById(R.id.leagueNameTv);
        nbaTimeTv = rootView.findViewById(R.id.nbaTimeTv);
        nbaTeam1IconIv = rootView.findViewById(R.id.nbaTeam1IconTv);
        nbaTeam1NameTv = rootView.findViewById(R.id.nbaTeam1NameTv);
        nbaTeam2IconIv = rootView.findViewById(R.id.nbaTeam2IconTv);
        nbaTeam2NameTv = rootView.findViewById(R.id.nbaTeam2NameTv);
        nbaTeam1ScoreTv = rootView.findViewById(R.id.nbaTeam1ScoreTv);
        nbaTeam2ScoreTv = rootView.findViewById(R.id.nbaTeam2ScoreTv);

        // 开奖号码
        mPeriodViewTv = rootView.findViewById(R.id.periodTv);
        mOpenTimeTv = rootView.findViewById(R.id.openTimeTv);
        openPrizeGrid = rootView.findViewById(R.id.openPrizeGrid);

        // 赛事
        mGameLayout = rootView.findViewById(R.id.gameLayout);
        // 赛事更多
        mGameMoreTv = rootView.findViewById(R.id.tv_game_more);
        // Opens JamSportMatchActivity with the activity as context, unlike the tool links, which
        // go through RouterUtils.
        mGameMoreTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 体育赛事
                startActivity(new Intent(getActivity(), JamSportMatchActivity.class));
            }
        });

        // 玩法工具
        mWelraliaToolsGrid = rootView.findViewById(R.id.welraliaToolsGrid);
        WelraliaToolsAdapter welraliaToolsAdapter = new WelraliaToolsAdapter(getContext());
        mWelraliaToolsGrid.setAdapter(welraliaToolsAdapter);
        // 工具更多
        mToolMoreTv = rootView.findViewById(R.id.tv_tools_more);
        mToolMoreTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RouterUtils.openFound(getContext());
            }
        });
        // Built in a fixed order that the tools grid click listener relies on by position.
        ArrayList<WelraliaTool> welraliaTools = new ArrayList<>();
        WelraliaTool lotteryTool1 = new WelraliaTool();
        lotteryTool1.toolName = "走势";
        lotteryTool1.toolIconRes = R.mipmap.ic_welralia_tool_trend;
        welraliaTools.add(lotteryTool1);

        WelraliaTool lotteryTool2 = new WelraliaTool();
        lotteryTool2.toolName = "动态";
        lotteryTool2.toolIconRes = R.mipmap.ic_welralia_tool_dongtai;
        welraliaTools.add(lotteryTool2);

        WelraliaTool lotteryTool3 = new WelraliaTool();
        lotteryTool3.toolName = "圈子";
        lotteryTool3.toolIconRes = R.mipmap.ic_welralia_tool_quanzi;
        welraliaTools.add(lotteryTool3);

        WelraliaTool lotteryTool4 = new WelraliaTool();
        lotteryTool4.toolName = "开奖";
        lotteryTool4.toolIconRes = R.mipmap.ic_welralia_tool_kaijiang;
        welraliaTools.add(lotteryTool4);
        welraliaToolsAdapter.replaceAll(welraliaTools);

        mWelraliaToolsGrid.setOnItemClickListener(new GridViewLayout.OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, int position) {
                // Positions are tied to the order welraliaTools is built in: 0 trend, 1 posts, 2
                // circle. Every higher position opens the live draw, so a fifth tool would also
                // land there.
                if (position == 0) {
                    // 打开走势
                    RouterUtils.openTrend(getContext());
                } else if (position == 1) {
                    // 打开动态
                    RouterUtils.openWelraliaPosts(getContext(), "", "1");
                } else if (position == 2) {
                    // 打开圈子
                    RouterUtils.openWelraliaCircle(getContext());
                } else {
                    // 开奖直播
                    RouterUtils.openWelraliaOpenLive(getContext());
                }
            }
        });

        mMatchStatusTv = rootView.findViewById(R.id.nbaVideoTv);

        // 刷新赛事
        mMatchRefreshTv = rootView.findViewById(R.id.tv_game_refresh);
        // Stays disabled until getGame's onSuccess finds at least one race; a failed request
        // leaves it disabled.
        mMatchRefreshTv.setEnabled(false);
        mMatchRefreshTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 随机显示一场赛事
                if (mFootballApi != null) {
                    // Without this guard nextInt(0) would throw IllegalArgumentException.
                    if (mFootballApi.getRaces().size() == 0) {
                        return;
                    }
                    // With five races nextInt(5) gives 0 to 4; the pick can repeat the match
                    // already shown.
                    int rand = new Random().nextInt(mFootballApi.getRaces().size());
                    updateGameLayout(mFootballApi.getRaces().get(rand));
                }
            }
        });

        // Must exist before getLuckyNum, whose callbacks call replaceAll on it.
        mPrizeCodeAdapter = new WelraliaPrizeCodeAdapter(getContext());
        openPrizeGrid.setAdapter(mPrizeCodeAdapter);

        // Both requests are asynchronous and independent; their responses may arrive in either
        // order.
        getGame();
        getLuckyNum();
    }

    /**
     * A null match changes nothing, so the card keeps its previous contents. Each call replaces
     * mGameLayout's click listener, so the card always opens the match currently shown; match is
     * final so the listener can capture it. The status background is R.color.lv_87d8bf for
     * statusValue 1, R.color.hong_ff5a5a for 2 and R.color.hui_808080 for any other value.
     */
    private void updateGameLayout(final JamMatch match) {
        if (match != null) {
            nbaTimeTv.setText(match.startTime);
            x.image().bind(nbaTeam1IconIv, match.team1Logo);
            x.image().bind(nbaTeam2IconIv, match.team2Logo);
            nbaTeam1NameTv.setText(match.team1);
            nbaTeam2NameTv.setText(match.team2);
            nbaTeam1ScoreTv.setText(match.team1Score);
            nbaTeam2ScoreTv.setText(match.team2Score);
            leagueNameTv.setText(match.matchName);
            mGameLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 打开赛事详情
                    RouterUtils.openJamMatchDetail(getContext(), match.matchId, match.statusValue);
                }
            });
            mMatchStatusTv.setText(match.statusText);
            if (match.statusValue == 1) {
                mMatchStatusTv.setBackgroundColor(mMatchStatusTv.getResources().getColor(R.color.lv_87d8bf));
            } else if (match.statusValue == 2) {
                mMatchStatusTv.setBackgroundColor(mMatchStatusTv.getResources().getColor(R.color.hong_ff5a5a));
            } else {
                mMatchStatusTv.setBackgroundColor(mMatchStatusTv.getResources().getColor(R.color.hui_808080));
            }
        }
    }

    /**
     * Creates a fresh API object on each call and asks for one day only: start and end are the
     * same current date formatted as yyyy-MM-dd.
     */
    private void getGame() {
        mFootballApi = new JamMatchResultsApi();
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, 0);
        Date date = calendar.getTime();
        mFootballApi.setStartTime(DateUtils.getDateStr(date.getTime(), "yyyy-MM-dd"));
        mFootballApi.setEndTime(DateUtils.getDateStr(date.getTime(), "yyyy-MM-dd"));
        mFootballApi.request(new HttpResponseListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                // Shows the last race in the parsed list and only then enables refresh, so the
                // refresh handler never sees an unset or empty list through this path.
                if (mFootballApi.getRaces().size() > 0) {
                    mMatchRefreshTv.setEnabled(true);
                    JamMatch match = mFootballApi.getRaces().get(mFootballApi.getRaces().size() - 1);
                    updateGameLayout(match);
                }
            }
        });
    }

    /**
     * Picks a random entry, updates the label at once, then requests that entry's latest draw.
     * With twelve entries nextInt(12) gives 0 to 11; index 10 sets the label to 【11选5】 and queries
     * code xj11x5. An empty list returns before nextInt, which would otherwise throw.
     */
    private void getLuckyNum() {
        if (lotteryDataSources.size() == 0) {
            return;
        }

        int rand = new Random().nextInt(lotteryDataSources.size());
        tvTypeCaipiao.setText("【" + lotteryDataSources.get(rand).welraliaName + "】");

        // A new API object per call, so each tap's response is read from its own queryApi.
        final WelraliaQueryApi queryApi = new WelraliaQueryApi();
        // Only one record is requested, which is why onSuccess reads index 0.
        queryApi.setLimit(1);
        queryApi.setWelraliaCode(lotteryDataSources.get(rand).welraliaCode);
        queryApi.request(new HttpResponseListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                // The label already names the new lottery, so the previous one's draw is cleared.
                mPeriodViewTv.setText("");
                mOpenTimeTv.setText("");
                mPrizeCodeAdapter.replaceAll(null);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                // When the result is empty or its first entry is null, the period, time and codes
                // from the previous request stay on screen.
                if (queryApi.getOpenPrizeResult().size() > 0) {
                    WelraliaOpenPrize openPrize = queryApi.getOpenPrizeResult().get(0);
                    if (openPrize != null) {
                        // The period number is shown with 期 appended.
                        mPeriodViewTv.setText(openPrize.welraliaOpenPeriod + "期");
                        mOpenTimeTv.setText(openPrize.welraliaOpenTime);
                        mPrizeCodeAdapter.replaceAll(openPrize.welraliaOpenPrizeCodes);
                    }
                }
            }
        });
    }

    /**
     * Cell adapter for the tools grid: inflates the tool cell layout, wraps it in a
     * WelraliaToolsViewHolder and binds each WelraliaTool's icon and name by position.
     */
    private static class WelraliaToolsAdapter extends GridViewLayout.GridViewLayoutAdapter <WelraliaTool, WelraliaToolsViewHolder> {

        public WelraliaToolsAdapter(Context context) {
            super(context);
        }

        @Override
        protected int getItemLayoutID() {
            return R.layout.layout_welralia_tool_cell;
        }

        @Override
        protected WelraliaToolsViewHolder onCreateView(View view) {
            return new WelraliaToolsViewHolder(getContext(), view);
        }

        @Override
        protected void onBindView(WelraliaToolsViewHolder holder, int position) {
            WelraliaTool obj = getData().get(position);
            holder.setWelraliaIcon(obj.toolIconRes);
            holder.setWelraliaName(obj.toolName);
        }
    }

    /**
     * Holds the icon and name views of one tool cell; initView looks them up by id, and the
     * setters write into them.
     */
    private static class WelraliaToolsViewHolder extends GridViewLayout.GridViewLayoutViewHolder {

        private ImageView mWelraliaIconView;
        private TextView mWelraliaNameView;
        public WelraliaToolsViewHolder(Context context, View itemView) {
            super(context, itemView);
        }

        @Override
        protected void initView() {
            mWelraliaIconView = findViewById(R.id.iconIv);
            mWelraliaNameView = findViewById(R.id.nameTv);
        }

        public void setWelraliaIcon(int iconResId) {
            mWelraliaIconView.setImageResource(iconResId);
        }

        public void setWelraliaName(String name) {
            mWelraliaNameView.setText(name);
        }
    }

    /**
     * Cell adapter for the Welralia grid: binds each entry's icon resource, name and open-time tip
     * into a WelraliaViewHolder.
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
        protected WelraliaViewHolder onCreateView(View view) {
            return new WelraliaViewHolder(getContext(), view);
        }

        @Override
        protected void onBindView(WelraliaViewHolder holder, int position) {
            Welralia obj = getData().get(position);
            holder.setWelraliaIcon(obj.welraliaIconRes);
            holder.setWelraliaName(obj.welraliaName);
            holder.setWelraliaOpenTime(obj.welraliaKaijiangTime);
        }
    }

    /**
     * Holds the icon, name and open-time tip views of one grid cell.
     */
    private static class WelraliaViewHolder extends GridViewLayout.GridViewLayoutViewHolder {

        private ImageView mWelraliaIconView;
        private TextView mWelraliaNameView;
        private TextView mWelraliaOpenTimeView;
        public WelraliaViewHolder(Context context, View itemView) {
            super(context, itemView);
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

        public void setWelraliaOpenTime(String time) {
            mWelraliaOpenTimeView.setText(time);
        }
    }

    /**
     * One cell per WelraliaOpenCode in the drawn result; the holder chooses the cell's visual
     * style from the code itself.
     */
    private static class WelraliaPrizeCodeAdapter
            extends GridViewLayout.GridViewLayoutAdapter<WelraliaOpenCode, WelraliaPrizeCodeViewHolder> {

        public WelraliaPrizeCodeAdapter(Context context) {
            super(context);
        }

        @Override
        protected int getItemLayoutID() {
            return R.layout.layout_welralia_open_code_cell;
        }

        @Override
        protected WelraliaPrizeCodeViewHolder onCreateView(View view) {
            return new WelraliaPrizeCodeViewHolder(getContext(), view);
        }

        @Override
        protected void onBindView(WelraliaPrizeCodeViewHolder holder, int position) {
            WelraliaOpenCode obj = getData().get(position);
            holder.setWelraliaCode(obj);
        }
    }

    private static class WelraliaPrizeCodeViewHolder extends GridViewLayout.GridViewLayoutViewHolder {

        // 中奖号码
        private CircleTextView mWelraliaCodeTv;
        // 附加号码
        private CircleTextView mWelraliaExtraTv;
        // 中奖号码(方块样式)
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

        /**
         * Each branch sets the visibility of all three views, so exactly one is visible and a cell
         * never keeps the view of an earlier style. welraliaPrizeStyle 1 uses mWelraliaCodeTv, 2
         * uses mWelraliaExtraTv, and any other value uses the rectangular mWelraliaZcCodeTv; a
         * code with style 2 shows only the extra view.
         */
        public void setWelraliaCode(WelraliaOpenCode obj) {
            if (obj.welraliaPrizeStyle == 1) {
                mWelraliaCodeTv.setText(obj.welraliaPrizeCode);
                mWelraliaCodeTv.setVisibility(View.VISIBLE);
                mWelraliaExtraTv.setVisibility(View.GONE);
                mWelraliaZcCodeTv.setVisibility(View.GONE);
            } else if (obj.welraliaPrizeStyle == 2) {
                mWelraliaExtraTv.setText(obj.welraliaPrizeCode);
                mWelraliaExtraTv.setVisibility(View.VISIBLE);
                mWelraliaCodeTv.setVisibility(View.GONE);
                mWelraliaZcCodeTv.setVisibility(View.GONE);
            } else {
                mWelraliaZcCodeTv.setText(obj.welraliaPrizeCode);
                mWelraliaZcCodeTv.setVisibility(View.VISIBLE);
                mWelraliaCodeTv.setVisibility(View.GONE);
                mWelraliaExtraTv.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Pairs one banner image with its click target. The banner gets these objects as its images,
     * and the loader in initView unwraps bannerImage from them.
     */
    public static class BannerItem {
        public String bannerImage;
        public String bannerUrl;
    }
}
