/*
 * Shows one day of match results in a pull-to-refresh list, with controls to step the day back or
 * forward, pick a date, or choose a league. mCalendar holds the day on screen. Each date control
 * writes that day as a yyyy-MM-dd string into both the start and end time of mFootballApi, so
 * every request covers a single day, then calls onNetworkReloadData. The request listener hands
 * each phase to the base class, and onNetworkDataSetChanged either shows the empty text or refills
 * FootballResultAdapter from getRaces. Leagues are fetched from JamLeagueApi on the first press of
 * the floating button and listed in a dialog through LeagueAdapter; picking one sets the API's
 * column id and reloads. Tapping a match row opens its detail screen through RouterUtils.
 */
package com.Welralia.framework.controllers.sport.tiyu2;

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
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.Welralia.framework.C;
import com.Welralia.framework.R;
import com.Welralia.framework.controllers.sport.tiyu1.SportNewsActivity;
import com.Welralia.framework.network.HttpResponseListener;
import com.Welralia.framework.network.apis.jam.JamLeagueApi;
import com.Welralia.framework.network.apis.jam.JamMatchResultsApi;
import com.Welralia.framework.network.states.NetworkStateManager;
import com.Welralia.framework.pojo.JamLeague;
import com.Welralia.framework.pojo.JamMatch;
import com.Welralia.framework.support.controllers.PullToRefreshRecyclerFragment;
import com.Welralia.framework.support.utils.DateUtils;
import com.Welralia.framework.support.widget.easyrecycler.RecyclerQuickAdapter;
import com.Welralia.framework.support.widget.easyrecycler.RecyclerQuickViewHolder;
import com.Welralia.framework.utils.RouterUtils;
import com.Welralia.framework.widget.CustomDatePicker;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.github.clans.fab.FloatingActionButton;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import cz.msebera.android.httpclient.Header;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;
import org.xutils.x;

public class JamSportMatchFragment extends PullToRefreshRecyclerFragment implements Toolbar.OnMenuItemClickListener {
    /**
     * Holds the query for the match list: its column id selects the league and its start and end
     * times bound the day. Every load reads from it, and getRaces supplies the rows.
     */
    private JamMatchResultsApi mFootballApi;
    /**
     * Caches the league list once fetched; the floating button sends a request only while
     * getLeagues is empty.
     */
    private JamLeagueApi mLeagueApi;

    /**
     * League id given in the arguments; when it is non-empty the league stays fixed and the league
     * button is hidden.
     */
    private String mLeagueId;

    private FloatingActionButton mActionButton;
    private LeagueAdapter mLeagueAdapter;
    private MaterialDialog mLeagueChooseDialog;
    private MaterialDialog mCalendarDialog;
    private MaterialCalendarView mCalendarView;
    private FootballResultAdapter mAdapter;
    /**
     * The day being shown, starting at the current time; the previous and next buttons and the
     * date picker move it, and getMatchTime renders it.
     */
    private Calendar mCalendar = Calendar.getInstance();
    private TextView mMatchTimeTv;
    private TextView mEmptyTv;

    @Override
    protected void initData(Bundle data) {
        super.initData(data);
        // onCreate passes this id to the match API as the column id.
        mLeagueId = data.getString(C.key.EXTRA_LEAGUE_ID);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFootballApi = new JamMatchResultsApi();
        // Sets the starting league filter; a null or empty id is passed on as it is.
        mFootballApi.setColumnId(mLeagueId);

        mLeagueApi = new JamLeagueApi();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_jam_sport_match_tiyu2;
    }

    @Override
    protected void initView(ViewGroup rootView, Bundle savedInstanceState) {
        View calendarView = LayoutInflater.from(getContext()).inflate(R.layout.layout_calendar_dialog, null);
        mCalendarView = calendarView.findViewById(R.id.calendarView);

        mCalendar.add(Calendar.DAY_OF_MONTH, 0);
        Date date = mCalendar.getTime();
        // The first request covers today only, because start and end are the same yyyy-MM-dd
        // string.
        String dateStr = DateUtils.getDateStr(date.getTime(), "yyyy-MM-dd");
        mFootballApi.setStartTime(dateStr);
        mFootballApi.setEndTime(dateStr);
        // Keeps the dialog's calendar on the same starting day as the list.
        mCalendarView.setSelectedDate(date);

        mCalendarDialog = new MaterialDialog.Builder(getContext())
                .title("选择比赛日期")
                .customView(calendarView, false)
                .positiveText("确定")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        if (mCalendarView == null) {
                            return;
                        }

                        // With no day selected, the range stays as it was and nothing reloads, but
                        // the dialog still closes.
                        CalendarDay selectedDate = mCalendarView.getSelectedDate();
                        if (selectedDate != null) {
                            Date date = selectedDate.getDate();
                            String dateStr = DateUtils.getDateStr(date.getTime(), "yyyy-MM-dd");
                            mFootballApi.setStartTime(dateStr);
                            mFootballApi.setEndTime(dateStr);

                            onNetworkReloadData();
                        }

                        dialog.dismiss();
                    }
                })
                .build();

        mEmptyTv = rootView.findViewById(R.id.emptyTv);
        mEmptyTv.setVisibility(View.GONE);

        mActionButton = rootView.findViewById(R.id.fab);
        mActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty cache means the leagues have not been loaded, or came back empty, so
                // they are requested before the chooser opens.
                if (mLeagueApi.getLeagues().isEmpty()) {
                    // Without a network no request is sent. The dialog's positive button opens the
                    // system Wi-Fi picker, and the user must press the floating button again
                    // afterward.
                    if (!NetworkStateManager.checkIsAvailable(getContext())) {
                        new MaterialDialog.Builder(getContext())
                                .title(R.string.app_name)
                                .content("网络不可用，请检查你的网络")
                                .negativeText("取消")
                                .positiveText("确定")
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        Intent intent = new Intent(WifiManager.ACTION_PICK_WIFI_NETWORK);
                                        startActivity(intent);
                                    }
                                })
                                .show();

                        return;
                    }

                    // Only onSuccess acts; a failure shows nothing, and the next press retries
                    // because the cache is still empty.
                    mLeagueApi.request(new HttpResponseListener() {
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                            // setLeagues only swaps the list, so notifyItemsChanged must run
                            // before show for the dialog to draw the new rows.
                            if (mLeagueAdapter != null) {
                                mLeagueAdapter.setLeagues(mLeagueApi.getLeagues());
                                mLeagueChooseDialog.notifyItemsChanged();
                                mLeagueChooseDialog.show();
                            }
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers, Throwable
                                error, JSONObject response) {
                        }

                        @Override
                        public void onFinish() {
                        }
                    });
                } else {
                    // Reuses the cached leagues without a network call.
                    if (mLeagueAdapter != null) {
                        mLeagueAdapter.setLeagues(mLeagueApi.getLeagues());
                        mLeagueChooseDialog.notifyItemsChanged();
                        mLeagueChooseDialog.show();
                    }
                }
            }
        });

        // A league passed in by the caller is fixed, so the button that changes it is hidden.
        if (!TextUtils.isEmpty(mLeagueId)) {
            mActionButton.setVisibility(View.GONE);
        }

        mMatchTimeTv = rootView.findViewById(R.id.matchTimeTv);
        // Shows the starting day as year-month-day followed by the weekday.
        mMatchTimeTv.setText(getMatchTime());

        rootView.findViewById(R.id.preTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Steps back one day. Calendar.add rolls over months and years, so stepping back
                // from day 1 of a month lands on the last day of the month before.
                mCalendar.add(Calendar.DAY_OF_MONTH, -1);
                String dateStr = DateUtils.getDateStr(mCalendar.getTimeInMillis(), "yyyy-MM-dd");

                // The label is updated from mCalendar before the request, so it shows the new day
                // even if loading fails.
                mMatchTimeTv.setText(getMatchTime());

                mFootballApi.setStartTime(dateStr);
                mFootballApi.setEndTime(dateStr);

                onNetworkReloadData();
            }
        });

        rootView.findViewById(R.id.nextTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Steps forward one day; from day 31 of a 31-day month, add rolls over to day 1 of
                // the next month.
                mCalendar.add(Calendar.DAY_OF_MONTH, 1);
                String dateStr = DateUtils.getDateStr(mCalendar.getTimeInMillis(), "yyyy-MM-dd");

                mMatchTimeTv.setText(getMatchTime());

                mFootballApi.setStartTime(dateStr);
                mFootballApi.setEndTime(dateStr);

                onNetworkReloadData();
            }
        });

        rootView.findViewById(R.id.matchTimeTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the picker on the day now shown.
                showPickTimeDialog(mMatchTimeTv, mCalendar.getTimeInMillis());
            }
        });

        mLeagueAdapter = new LeagueAdapter(getContext());
        mLeagueAdapter.setOnItemClickListener(new LeagueAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, JamLeague league, int position) {
                // Choosing a league keeps the current day and changes only the column id before
                // reloading.
                if (league != null) {
                    mFootballApi.setColumnId(league.leagueId);
                    onNetworkReloadData();

                    mLeagueChooseDialog.dismiss();
                }
            }
        });

        // Built from the same mLeagueAdapter that the floating button fills, so both code paths
        // reach this dialog's rows.
        mLeagueChooseDialog = new MaterialDialog.Builder(getContext())
                .title("选择您关注的联赛")
                .adapter(mLeagueAdapter, new LinearLayoutManager(getContext()))
                .build();
    }

    /**
     * Shows a CustomDatePicker that opens on date and allows days from 1900 to about ten years
     * ahead. The chosen timestamp becomes the new mCalendar day, tv takes the picker's own text,
     * and the list reloads for that day.
     */
    private void showPickTimeDialog(TextView tv, long date) {
        SimpleDateFormat sdf= new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        // 10L keeps the product in long arithmetic: 10 × 364 × 24 × 60 × 60 × 1000 =
        // 314,496,000,000 ms, or 3,640 days, which is far beyond the int range.
        String endTime = sdf.format(new Date(System.currentTimeMillis() + 10L * 364 * 24 * 60 * 60 * 1000));
        CustomDatePicker customDatePicker = new CustomDatePicker(getActivity(), new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(long timestamp, String time) {
                // mCalendar follows the pick so the previous and next buttons step from the chosen
                // day.
                mCalendar.setTimeInMillis(timestamp);
                // Until the next step, the label shows the picker's string instead of
                // getMatchTime's format.
                tv.setText(time);

                String dateStr = DateUtils.getDateStr(mCalendar.getTimeInMillis(), "yyyy-MM-dd");
                mFootballApi.setStartTime(dateStr);
                mFootballApi.setEndTime(dateStr);
                onNetworkReloadData();
            }
        }, "1900-01-01 00:00", endTime);

        customDatePicker.showSpecificTime(true); // 显示时和分
        customDatePicker.setIsLoop(true); // 允许循环滚动

        // The yyyy-MM-dd string has no space, so split returns it whole as the opening day.
        customDatePicker.show(sdf.format(new Date(date)).split(" ")[0]);
    }

    /**
     * Formats mCalendar as year-month-day plus a weekday suffix. MONTH is zero-based, so index 2
     * becomes 3; 3 is padded to "03", while day 12 stays "12".
     */
    private String getMatchTime() {
        int month = mCalendar.get(Calendar.MONTH) + 1;
        int day = mCalendar.get(Calendar.DAY_OF_MONTH);
        int week = mCalendar.get(Calendar.DAY_OF_WEEK);

        String weekStr = "";
        switch (week) {
            case Calendar.MONDAY:
                weekStr = " 星期一";
                break;
            case Calendar.TUESDAY:
                weekStr = " 星期二";
                break;
            case Calendar.WEDNESDAY:
                weekStr = " 星期三";
                break;
            case Calendar.THURSDAY:
                weekStr = " 星期四";
                break;
            case Calendar.FRIDAY:
                weekStr = " 星期五";
                break;
            case Calendar.SATURDAY:
                weekStr = " 星期六";
                break;
            case Calendar.SUNDAY:
                weekStr = " 星期日";
                break;
        }

        // Values above 9 print as they are, and smaller ones get a leading zero, so month and day
        // are always two digits.
        return mCalendar.get(Calendar.YEAR) + "-"
                + (month > 9 ? month : "0" + month) + "-"
                + (day > 9 ? day : "0" + day) + weekStr;
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        getToolbar().setTitle("全球赛事");
        // Menu clicks go to onMenuItemClick below.
        getToolbar().setOnMenuItemClickListener(this);
    }

    @Override
    protected void setupRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Gives every row except the first a 1-pixel top gap, which serves as a divider.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);

                outRect.top = 1;
                // getChildAdapterPosition is 0 only for the first row, so no gap sits above the
                // list.
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.top = 0;
                }
            }
        });

        mAdapter = new FootballResultAdapter(recyclerView);
        mAdapter.setOnItemClickListener(new RecyclerQuickAdapter.OnItemClickListener<JamMatch>() {
            @Override
            public void onItemClick(View view, JamMatch jamMatch, int position) {
                if (jamMatch != null) {
                    // Passes the match id and its status value to the detail screen.
                    RouterUtils.openJamMatchDetail(getContext(), jamMatch.matchId, jamMatch.statusValue);
                }
            }
        });
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void onNetworkLoadData() {
        // The base-class hooks mark each phase: onNetworkBefore at the start, onNetworkSuccess on
        // success and onNetworkFailure with the error. onFinish does nothing.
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
            public void onFailure(int statusCode, Header[] headers, Throwable error, JSONObject response) {
                onNetworkFailure(error);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    @Override
    protected int getMenuId() {
        return R.menu.menu_match;
    }

    @Override
    protected int getPullMode() {
        return 0;
    }

    @Override
    protected void onNetworkReloadData() {
        // clearApi runs first, so every date or league change resets the API before sending the
        // same request as the first load.
        mFootballApi.clearApi();

        onNetworkLoadData();
    }

    @Override
    protected void onMore(boolean isRefresh) {

    }

    @Override
    protected void onNetworkDataSetChanged() {
        // An empty race list hides the list and shows emptyTv; otherwise the adapter's rows are
        // replaced in full, not appended.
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
        int itemId = item.getItemId();
        // This menu entry opens SportNewsActivity; returning false reports the click as not
        // consumed.
        if (itemId == R.id.menu_item_choose_league) {
            Intent intent = new Intent(getActivity(), SportNewsActivity.class);
            startActivity(intent);
        }

        return false;
    }

    /**
     * Binds each JamMatch to one row layout; every row has view type 0.
     */
    private static class FootballResultAdapter extends RecyclerQuickAdapter<JamMatch, FootballResultViewHolder> {

        public FootballResultAdapter(RecyclerView recyclerView) {
            super(recyclerView);
        }

        @Override
        protected int getItemLayoutID(int viewType) {
            return R.layout.layout_football_jam_race_cell_tiyu2;
        }

        @Override
        protected FootballResultViewHolder createItemViewHolder(View itemView, int viewType) {
            return new FootballResultViewHolder(getContext(), itemView);
        }

        @Override
        protected int getViewType(int position) {
            return 0;
        }

        @Override
        protected void onBindItemViewHolder(FootballResultViewHolder holder, int viewType, int position, boolean lastPosition) {
            JamMatch match = getData().get(position);
            holder.setNbaTime(match.startTime);
            holder.setNbaTeam1Icon(match.team1Logo);
            holder.setNbaTeam1Name(match.team1);
            // Each score goes through Integer.valueOf, and the holder turns it back into text with
            // String.valueOf.
            holder.setNbaTeam1Score(Integer.valueOf(match.team1Score));
            holder.setNbaTeam2Icon(match.team2Logo);
            holder.setNbaTeam2Name(match.team2);
            holder.setNbaTeam2Score(Integer.valueOf(match.team2Score));
            holder.setNbaVideo(match.statusText, match.statusValue);
            // An empty icon is passed here, so setLeagueIcon hides the icon and only the match
            // name shows.
            holder.setLeagueIcon("");
            holder.setLeagueName(match.matchName);
        }
    }

    /**
     * Holds one row's views, looked up once in initView; the setters write match fields into them.
     */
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

        public void setNbaTime(String nbaTime) {
            mNbaTimeTv.setText(nbaTime);
        }

        public void setNbaTeam1Icon(String nbaTeam1Icon) {
            // Loads the logo into the view through xUtils' image manager.
            x.image().bind(mNbaTeam1IconIv, nbaTeam1Icon);
        }

        public void setNbaTeam1Name(String nbaTeam1Name) {
            mNbaTeam1NameTv.setText(nbaTeam1Name);
        }

        public void setNbaTeam1Score(int nbaTeam1Score) {
            mNbaTeam1ScoreTv.setText(String.valueOf(nbaTeam1Score));
        }

        public void setNbaTeam2Icon(String nbaTeam2Icon) {
            x.image().bind(mNbaTeam2IconIv, nbaTeam2Icon);
        }

        public void setNbaTeam2Name(String nbaTeam2Name) {
            mNbaTeam2NameTv.setText(nbaTeam2Name);
        }

        public void setNbaTeam2Score(int nbaTeam2Score) {
            mNbaTeam2ScoreTv.setText(String.valueOf(nbaTeam2Score));
        }

        /**
         * Sets the status text as given and picks its background: status 1 gets lv_87d8bf, 2 gets
         * hong_ff5a5a and any other value gets hui_808080.
         */
        public void setNbaVideo(String nbaVideo, int status) {
            mNbaVideoTv.setText(nbaVideo);
            if (status == 1) {
                mNbaVideoTv.setBackgroundColor(getContext().getResources().getColor(R.color.lv_87d8bf));
            } else if (status == 2) {
                mNbaVideoTv.setBackgroundColor(getContext().getResources().getColor(R.color.hong_ff5a5a));
            } else {
                mNbaVideoTv.setBackgroundColor(getContext().getResources().getColor(R.color.hui_808080));
            }
        }

        public void setLeagueIcon(String leagueIcon) {
            // A null or empty address hides the icon. Otherwise the icon is made visible again,
            // which matters because holders are reused across rows.
            if (TextUtils.isEmpty(leagueIcon)) {
                mLeagueIconIv.setVisibility(View.GONE);
            } else {
                mLeagueIconIv.setVisibility(View.VISIBLE);
                x.image().bind(mLeagueIconIv, leagueIcon);
            }
        }

        public void setLeagueName(String leagueName) {
            mLeagueNameTv.setText(leagueName);
        }
    }

    /**
     * RecyclerView adapter for the league dialog. It keeps the list passed to setLeagues by
     * reference and does not notify on change.
     */
    private static class LeagueAdapter extends RecyclerView.Adapter<LeagueViewHolder> {
        public interface OnItemClickListener {
            void onItemClick(View view, JamLeague league, int position);
        }

        private Context mContext;
        private List<JamLeague> mLeagues;
        private OnItemClickListener mListener;

        public void setOnItemClickListener(OnItemClickListener listener) {
            mListener = listener;
        }

        public LeagueAdapter(Context context) {
            mContext = context;
            mLeagues = new ArrayList<>();
        }

        /**
         * Stores the given list itself, not a copy; the caller must notify the view.
         */
        public void setLeagues(ArrayList<JamLeague> leagues) {
            mLeagues = leagues;
        }

        @Override
        public LeagueViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.layout_league_cell, parent, false);
            return new LeagueViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final LeagueViewHolder holder, final int position) {
            final JamLeague league = mLeagues.get(position);
            // A new listener is set on each bind and captures this row's league and position.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onItemClick(holder.itemView, league, position);
                    }
                }
            });

            // A null league still gets a clickable row but keeps whatever the reused holder last
            // showed; the fragment's click handler ignores null leagues.
            if (league != null) {
                holder.setLeagueLogo(league.icon);
                holder.setLeagueName(league.name);
            }
        }

        @Override
        public int getItemCount() {
            return mLeagues.size();
        }
    }

    /**
     * Looks up the logo and name views once for each row view.
     */
    private static class LeagueViewHolder extends RecyclerView.ViewHolder {
        private ImageView mLeagueLogoIv;
        private TextView mLeagueNameTv;

        public LeagueViewHolder(View itemView) {
            super(itemView);
            mLeagueLogoIv = itemView.findViewById(R.id.leagueLogoIv);
            mLeagueNameTv = itemView.findViewById(R.id.leagueNameTv);
        }

        public void setLeagueLogo(String logo) {
            x.image().bind(mLeagueLogoIv, logo);
        }

        public void setLeagueName(String name) {
            mLeagueNameTv.setText(name);
        }
    }
}
