/*
 * Shows football matches for a single chosen date, fetched from one of three match APIs picked by
 * a status value, with a calendar dialog for choosing another date. onCreate picks the API, and
 * initView seeds it with today's date and builds the dialog. Confirming a date in the dialog
 * writes it into the API and reloads. Network callbacks go to the base class hooks, and
 * onNetworkDataSetChanged either shows an empty message or pushes the API's race list into the
 * adapter. Loading more does nothing, so the list changes only through load and reload, and
 * setMatchStatus must be called before onCreate.
 */
package com.Welralia.framework.controllers.sport.tiyu1;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.Welralia.framework.R;
import com.Welralia.framework.network.HttpResponseListener;
import com.Welralia.framework.network.apis.baidu.BaiduFootballApi;
import com.Welralia.framework.network.apis.baidu.BaiduFootballLiveScheduleApi;
import com.Welralia.framework.network.apis.baidu.BaiduFootballLiveTodayApi;
import com.Welralia.framework.network.apis.baidu.BaiduFootballResultsApi;
import com.Welralia.framework.pojo.BaiduMatch;
import com.Welralia.framework.support.controllers.PullToRefreshRecyclerFragment;
import com.Welralia.framework.support.utils.DateUtils;
import com.Welralia.framework.support.widget.easyrecycler.RecyclerQuickAdapter;
import com.Welralia.framework.support.widget.easyrecycler.RecyclerQuickViewHolder;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.github.clans.fab.FloatingActionButton;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import cz.msebera.android.httpclient.Header;

import java.util.Calendar;
import java.util.Date;

import org.json.JSONObject;
import org.xutils.x;

/**
 * 百度-足球联赛
 */
public class BaiduSportFootballFragment extends PullToRefreshRecyclerFragment implements Toolbar.OnMenuItemClickListener {
    private TextView mEmptyTv;
    private FloatingActionButton mActionButton;
    private MaterialDialog mCalendarDialog;
    private MaterialCalendarView mCalendarView;

    /**
     * Chooses the API in onCreate: 1, the default, gives the schedule API, 2 gives the results
     * API, and any other value gives the today API; 3 also hides the date button in initView.
     */
    private int mMatchStatus = 1;
    private BaiduFootballApi mFootballApi;
    private FootballResultAdapter mAdapter;

    /**
     * Takes effect only if called before onCreate, since the API is created there once and not
     * replaced.
     */
    public void setMatchStatus(int matchStatus) {
        mMatchStatus = matchStatus;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Example: status 2 gives BaiduFootballResultsApi, while 0 or 3 both fall to the else
        // branch and get BaiduFootballLiveTodayApi.
        if (mMatchStatus == 1) {
            mFootballApi = new BaiduFootballLiveScheduleApi();
        } else if (mMatchStatus == 2) {
            mFootballApi = new BaiduFootballResultsApi();
        } else {
            mFootballApi = new BaiduFootballLiveTodayApi();

        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_sport_football;
    }

    @Override
    protected void initView(ViewGroup view, @Nullable Bundle savedInstanceState) {
        // The calendar layout is inflated without a parent because it is handed to the dialog as a
        // custom view rather than added to this fragment's hierarchy.
        View calendarView = LayoutInflater.from(getContext()).inflate(R.layout.layout_calendar_dialog, null);
        mCalendarView = calendarView.findViewById(R.id.calendarView);

        // Adding zero days leaves the calendar at the current moment, so the first request and the
        // calendar's preselected day are both today.
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, 0);
        Date date = calendar.getTime();

        // The API gets a date here, before any load; the format is a four-digit year, month and
        // day joined by dashes, the same format the dialog uses later.
        mFootballApi.setParamDate(DateUtils.getDateStr(date.getTime(), "yyyy-MM-dd"));

        mCalendarView.setSelectedDate(date);
        mCalendarDialog = new MaterialDialog.Builder(getContext())
                .title("选择比赛日期")
                .customView(calendarView, false)
                .positiveText("确定")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // Returns without dismissing if the calendar field is null.
                        if (mCalendarView == null) {
                            return;
                        }

                        CalendarDay selectedDate = mCalendarView.getSelectedDate();
                        // With no day selected, the API keeps its previous date and no reload
                        // happens; the dialog is dismissed in both cases.
                        if (selectedDate != null) {
                            String date = DateUtils.getDateStr(selectedDate.getDate().getTime(), "yyyy-MM-dd");
                            mFootballApi.setParamDate(date);

                            // The reload clears the API's previous races before requesting the
                            // newly chosen date.
                            onNetworkReloadData();
                        }

                        dialog.dismiss();
                    }
                })
                .build();

        mEmptyTv = view.findViewById(R.id.emptyTv);
        mEmptyTv.setVisibility(View.GONE);

        mActionButton = view.findViewById(R.id.fab);
        mActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCalendarDialog.show();
            }
        });

        // Only status 3 hides the floating date button; any other value keeps it, including values
        // that also use the today API.
        if (mMatchStatus == 3) {
            mActionButton.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        getToolbar().setTitle("足球赛事");
        // Menu clicks are routed to onMenuItemClick in this fragment.
        getToolbar().setOnMenuItemClickListener(this);
    }

    @Override
    protected boolean isSupportToolbar() {
        return false;
    }

    @Override
    protected void setupRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);

                // Puts 20 pixels above every row except the one at adapter position 0, so the
                // first match sits flush with the top.
                outRect.top = 20;
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.top = 0;
                }
            }
        });
        mAdapter = new FootballResultAdapter(recyclerView);
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    protected int getPullMode() {
        return 0;
    }

    @Override
    protected int getMenuId() {
        return R.menu.menu_football;
    }

    /**
     * Loading more is a no-op, so the list changes only through load and reload.
     */
    @Override
    protected void onMore(boolean isFromBack) {

    }

    @Override
    protected void onNetworkLoadData() {
        mFootballApi.request(new HttpResponseListener() {

            @Override
            public void onStart() {
                onNetworkBefore();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                onNetworkSuccess();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                onNetworkFailure(throwable);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    @Override
    protected void onNetworkReloadData() {
        // Clearing before the request drops the previous date's races, so the list shows only the
        // matches for the date now set in the API.
        mFootballApi.clearApi();

        onNetworkLoadData();
    }

    @Override
    protected void onNetworkDataSetChanged() {
        // An empty race list shows the empty message and hides the list; the adapter is not
        // updated in that case, so it keeps its previous rows while hidden.
        if (mFootballApi.getRaces().isEmpty()) {
            mEmptyTv.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            mEmptyTv.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);

            mAdapter.replaceAll(mFootballApi.getRaces());
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Opens the same calendar dialog as the floating button; returning false reports the click
        // as not consumed.
        if (item.getItemId() == R.id.menu_item_choose_date) {
            mCalendarDialog.show();
        }

        return false;
    }

    private static class FootballResultAdapter extends RecyclerQuickAdapter<BaiduMatch, FootballResultViewHolder> {

        public FootballResultAdapter(RecyclerView recyclerView) {
            super(recyclerView);
        }

        @Override
        protected int getItemLayoutID(int viewType) {
            return R.layout.layout_football_baidu_race_cell;
        }

        @Override
        protected int getViewType(int position) {
            return 0;
        }

        @Override
        protected FootballResultViewHolder createItemViewHolder(View view, int viewType) {
            return new FootballResultViewHolder(getContext(), view);
        }

        @Override
        protected void onBindItemViewHolder(FootballResultViewHolder holder, int viewType, int position, boolean lastPosition) {
            BaiduMatch data = getData().get(position);
            holder.setNbaTime(data.startTime);
            holder.setNbaTeam1Icon(data.team1Logo);
            holder.setNbaTeam1Name(data.team1);
            // The scores go through Integer.valueOf and are unboxed into the int setters, which
            // display them with String.valueOf.
            holder.setNbaTeam1Score(Integer.valueOf(data.team1Score));
            holder.setNbaTeam2Icon(data.team2Logo);
            holder.setNbaTeam2Name(data.team2);
            holder.setNbaTeam2Score(Integer.valueOf(data.team2Score));
            // The match status text is shown in the view whose setter is named for video.
            holder.setNbaVideo(data.statusText);
            // Passing an empty string always makes setLeagueIcon hide the league icon, so every
            // row shows only the league name.
            holder.setLeagueIcon("");
            holder.setLeagueName(data.matchName);
        }
    }

    private static class FootballResultViewHolder extends RecyclerQuickViewHolder {

        private TextView mNbaTimeTv;
        private ImageView mNbaTeam1IconIv;
        private TextView mNbaTeam1NameTv;
        private TextView mNbaTeam1ScoreTv;
        private ImageView mNbaTeam2IconIv;
        private TextView mNbaTeam2NameTv;
        private TextView mNbaTeam2ScoreTv;
        private TextView mNbaVideoTv;
        private ImageView mLeagueIconIv;
        private TextView mLeagueNameTv;

        public FootballResultViewHolder(Context context, View itemView) {
            super(context, itemView);
        }

        @Override
        protected void initView() {
            mNbaTimeTv = findViewById(R.id.nbaTimeTv);
            mNbaTeam1IconIv = findViewById(R.id.nbaTeam1IconTv);
            mNbaTeam1NameTv = findViewById(R.id.nbaTeam1NameTv);
            mNbaTeam1ScoreTv = findViewById(R.id.nbaTeam1ScoreTv);
            mNbaTeam2IconIv = findViewById(R.id.nbaTeam2IconTv);
            mNbaTeam2NameTv = findViewById(R.id.nbaTeam2NameTv);
            mNbaTeam2ScoreTv = findViewById(R.id.nbaTeam2ScoreTv);
            mNbaVideoTv = findViewById(R.id.nbaVideoTv);
            mLeagueIconIv = findViewById(R.id.leagueIconTv);
            mLeagueNameTv = findViewById(R.id.leagueNameTv);
        }

        public void setNbaTime(String time) {
            mNbaTimeTv.setText(time);
        }

        public void setNbaTeam1Icon(String icon) {
            // xUtils binds the logo URL to the image view; each bind of a recycled row passes the
            // new row's URL.
            x.image()
                    .bind(mNbaTeam1IconIv, icon);
        }

        public void setNbaTeam1Name(String name) {
            mNbaTeam1NameTv.setText(name);
        }

        public void setNbaTeam1Score(int score) {
            mNbaTeam1ScoreTv.setText(String.valueOf(score));
        }

        public void setNbaTeam2Icon(String icon) {
            x.image()
                    .bind(mNbaTeam2IconIv, icon);
        }

        public void setNbaTeam2Name(String name) {
            mNbaTeam2NameTv.setText(name);
        }

        public void setNbaTeam2Score(int score) {
            mNbaTeam2ScoreTv.setText(String.valueOf(score));
        }

        public void setNbaVideo(String video) {
            mNbaVideoTv.setText(video);
        }

        public void setLeagueIcon(String icon) {
            // An empty or null URL hides the icon; a non-empty one makes it visible again, which
            // is needed because a recycled row may have been hidden by an earlier bind.
            if (TextUtils.isEmpty(icon)) {
                mLeagueIconIv.setVisibility(View.GONE);
            } else {
                mLeagueIconIv.setVisibility(View.VISIBLE);

                x.image()
                        .bind(mLeagueIconIv, icon);
            }
        }

        public void setLeagueName(String leagueName) {
            mLeagueNameTv.setText(leagueName);
        }
    }
}
