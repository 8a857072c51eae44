/*
 * Shows a list of football matches for one day, and optionally for one league, loaded through
 * JamMatchResultsApi and bound with FootballResultAdapter. The query starts on today's date.
 * Picking a day on the week strip, or confirming the date dialog, sets the same start and end date
 * and reloads. Picking a league from the floating button's dialog changes the column id and
 * reloads, keeping the date. Leagues are fetched on first use and kept in mLeagueApi, and request
 * callbacks are routed to the base-class hooks, with onNetworkDataSetChanged switching between the
 * list and the empty text based on getRaces().
 */
package com.Welralia.framework.controllers.sport.tiyu1;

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
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.github.clans.fab.FloatingActionButton;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;
import org.xutils.x;

/**
 * 竞足赛事
 *
 * @title JamSportMatchFragment
 */
public class JamSportMatchFragment extends PullToRefreshRecyclerFragment implements Toolbar.OnMenuItemClickListener {

    /**
     * Month calendar inside the date dialog; its selected day is read only when the dialog's
     * positive button is pressed.
     */
    private MaterialCalendarView mCalendarView;
    /**
     * Week strip in the fragment layout; selecting a day on it reloads straight away, with no
     * dialog.
     */
    private MaterialCalendarView mWeekCalendarView;
    private MaterialDialog mCalendarDialog;
    /**
     * Built over mLeagueAdapter; shown by the floating button once leagues are available and
     * dismissed after a non-null league is picked.
     */
    private MaterialDialog mLeagueChooseDialog;

    private TextView mEmptyTv;
    private FloatingActionButton mActionButton;

    /**
     * Holds the fetched league list; while getLeagues() is empty, a floating button click fetches
     * leagues before showing the chooser.
     */
    private JamLeagueApi mLeagueApi;
    /**
     * Carries the query state (column id, start and end date) and the loaded matches, shared by
     * every reload path in this fragment.
     */
    private JamMatchResultsApi mFootballApi;
    private FootballResultAdapter mAdapter;
    private LeagueAdapter mLeagueAdapter;
    /**
     * League given by the caller; when non-empty it fixes the league for the list and hides the
     * floating button.
     */
    private String mLeagueId;

    @Override
    protected void initData(Bundle bundle) {
        super.initData(bundle);
        mLeagueId = bundle.getString(C.key.EXTRA_LEAGUE_ID);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFootballApi = new JamMatchResultsApi();
        // Uses mLeagueId read in initData; when the bundle has no such key, getString gives null
        // and that null is passed on as the column id.
        mFootballApi.setColumnId(mLeagueId);
        mLeagueApi = new JamLeagueApi();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_jam_sport_match;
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
    protected void initView(ViewGroup view, Bundle savedInstanceState) {
        // Inflated with no parent because the view becomes the dialog's custom view rather than
        // part of the fragment layout.
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.layout_calendar_dialog, null);
        mCalendarView = contentView.findViewById(R.id.calendarView);

        // Both calendars start on the current date, and start and end are set to the same
        // yyyy-MM-dd day so one request covers a single day; mFootballApi must already exist, so
        // onCreate has to run before this.
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, 0);
        Date date = calendar.getTime();
        mFootballApi.setStartTime(DateUtils.getDateStr(date.getTime(), "yyyy-MM-dd"));
        mFootballApi.setEndTime(DateUtils.getDateStr(date.getTime(), "yyyy-MM-dd"));
        mCalendarView.setSelectedDate(date);

        mCalendarDialog = new MaterialDialog.Builder(getContext())
                .title("选择比赛日期")
                .customView(contentView, false)
                .positiveText("确定")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // Without a calendar view the method returns early, so the dialog is not
                        // dismissed on that path.
                        if (mCalendarView == null) {
                            return;
                        }
                        CalendarDay day = mCalendarView.getSelectedDate();
                        // With no day selected nothing is reloaded, but the dialog still closes.
                        if (day != null) {
                            String selectDate = DateUtils.getDateStr(day.getDate().getTime(), "yyyy-MM-dd");
                            mFootballApi.setStartTime(selectDate);
                            mFootballApi.setEndTime(selectDate);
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
            public void onClick(View view) {
                // With no leagues loaded, connectivity is checked and the list is fetched; once
                // leagues are stored, later clicks reuse them without a request.
                if (mLeagueApi.getLeagues().isEmpty()) {
                    // Offline: a dialog is shown whose confirm button opens the system Wi-Fi
                    // picker, and the league request is skipped for this click.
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
                                }).show();
                        return;
                    }
                    // Failure, start and finish do nothing, so a failed fetch shows no feedback;
                    // the next click tries again as long as getLeagues() is still empty.
                    mLeagueApi.request(new HttpResponseListener() {

                        @Override
                        public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {

                        }

                        @Override
                        public void onFinish() {

                        }

                        @Override
                        public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                            // Copies the fetched list into the adapter, then refreshes the
                            // dialog's items before showing it, since the adapter itself does not
                            // notify.
                            if (mLeagueAdapter != null) {
                                mLeagueAdapter.setLeagues(mLeagueApi.getLeagues());
                                mLeagueChooseDialog.notifyItemsChanged();
                                mLeagueChooseDialog.show();
                            }
                        }

                        @Override
                        public void onStart() {

                        }
                    });
                } else if (mLeagueAdapter != null) {
                    mLeagueAdapter.setLeagues(mLeagueApi.getLeagues());
                    mLeagueChooseDialog.notifyItemsChanged();
                    mLeagueChooseDialog.show();
                }
            }
        });
        // A league passed in by the caller locks the list to it, so the league chooser is hidden.
        if (!TextUtils.isEmpty(mLeagueId)) {
            mActionButton.setVisibility(View.GONE);
        }

        mWeekCalendarView = view.findViewById(R.id.weekcalendarView);
        mWeekCalendarView.setSelectedDate(date);
        // Same effect as the dialog's positive button: a one-day range on the picked date and a
        // reload that keeps the current column id.
        mWeekCalendarView.setOnDateChangedListener(new OnDateSelectedListener() {
            @Override
            public void onDateSelected(@NonNull MaterialCalendarView widget, @NonNull CalendarDay date, boolean selected) {
                if (date != null) {
                    String selectDate = DateUtils.getDateStr(date.getDate().getTime(), "yyyy-MM-dd");
                    mFootballApi.setStartTime(selectDate);
                    mFootballApi.setEndTime(selectDate);
                    onNetworkReloadData();
                }
            }
        });


        // Created after the floating button listener is registered; that listener only reads
        // mLeagueAdapter at click time, when it is already set.
        mLeagueAdapter = new LeagueAdapter(getContext());
        mLeagueAdapter.setOnItemClickListener(new LeagueAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, JamLeague league, int position) {
                if (league != null) {
                    // Only the column id changes; the current start and end date stay, so the list
                    // shows the chosen league on the same day.
                    mFootballApi.setColumnId(league.leagueId);
                    onNetworkReloadData();
                    mLeagueChooseDialog.dismiss();
                }
            }
        });

        mLeagueChooseDialog = new MaterialDialog.Builder(getContext())
                .title("选择您关注的联赛")
                .adapter(mLeagueAdapter, new LinearLayoutManager(getContext()))
                .build();
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        Toolbar toolbar = getToolbar();
        toolbar.setTitle("全球赛事");
        toolbar.setOnMenuItemClickListener(this);
    }

    @Override
    protected void setupRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Puts a 20 px gap above each row except the first; for example position 0 gets top 0 and
        // position 3 gets top 20.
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
        mAdapter = new FootballResultAdapter(recyclerView);
        mAdapter.setOnItemClickListener(new RecyclerQuickAdapter.OnItemClickListener<JamMatch>() {
            @Override
            public void onItemClick(View view, JamMatch item, int position) {
                if (item != null) {
                    // Passes the match id and its status value on to the detail screen.
                    RouterUtils.openJamMatchDetail(getContext(), item.matchId, item.statusValue);
                }
            }
        });
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Opens SportNewsActivity for the choose-league menu item; false is returned for every
        // item, handled or not.
        if (item.getItemId() == R.id.menu_item_choose_league) {
            startActivity(new Intent(getActivity(), SportNewsActivity.class));
        }
        return false;
    }

    @Override
    protected void onNetworkLoadData() {
        // Maps request callbacks onto the base-class hooks: start to onNetworkBefore, failure to
        // onNetworkFailure with the throwable, success to onNetworkSuccess. The response is not
        // read here; rows come from mFootballApi.getRaces() in onNetworkDataSetChanged.
        mFootballApi.request(new HttpResponseListener() {

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {

                onNetworkFailure(throwable);
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onStart() {

                onNetworkBefore();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {

                onNetworkSuccess();
            }

        });
    }

    @Override
    protected void onNetworkReloadData() {
        // Every reload path reaches this after changing the date or the column id; clearApi runs
        // before the new request is sent.
        mFootballApi.clearApi();
        onNetworkLoadData();
    }

    @Override
    protected void onNetworkDataSetChanged() {
        // An empty result hides the list and shows the empty text, leaving the adapter's earlier
        // rows in place but out of sight; a non-empty result replaces all rows.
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
    protected void onMore(boolean isReuse) {

    }

    /**
     * Adapter for the league chooser dialog; it has no change notification, so the caller
     * refreshes the dialog after setLeagues.
     */
    private static class LeagueAdapter extends RecyclerView.Adapter<LeagueViewHolder> {

        private Context mContext;

        private List<JamLeague> mLeagues;

        public LeagueAdapter(Context context) {
            mContext = context;
            // Starts with an empty list, so getItemCount is 0 before any leagues arrive.
            mLeagues = new ArrayList<>();
        }

        public void setLeagues(ArrayList<JamLeague> leagues) {
            // Stores the caller's list reference, not a copy, and does not notify observers.
            mLeagues = leagues;
        }

        @Override
        public LeagueViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View itemView = LayoutInflater.from(mContext).inflate(R.layout.layout_league_cell, parent, false);
            return new LeagueViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(LeagueViewHolder holder, final int position) {
            // The click listener captures position and item at bind time; a null entry still
            // reports a click with a null league, which the fragment's listener ignores.
            final JamLeague item = mLeagues.get(position);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onItemClick(holder.itemView, item, position);
                    }
                }
            });

            if (item != null) {
                holder.setLeagueLogo(item.icon);
                holder.setLeagueName(item.name);
            }
        }

        @Override
        public int getItemCount() {

            return mLeagues.size();
        }

        public void setOnItemClickListener(OnItemClickListener listener) {
            mListener = listener;
        }

        private OnItemClickListener mListener;

        public interface OnItemClickListener {
            void onItemClick(View view, JamLeague bean, int position);
        }
    }

    private static class LeagueViewHolder extends RecyclerView.ViewHolder {


        private ImageView mLeagueLogoIv;
        private TextView mLeagueNameTv;

        public LeagueViewHolder(View itemView) {

            super(itemView);
            mLeagueLogoIv = itemView.findViewById(R.id.leagueLogoIv);
            mLeagueNameTv = itemView.findViewById(R.id.leagueNameTv);
        }

        public void setLeagueLogo(String logo) {
            // Loads the logo from the given address into the view through the xUtils image loader.
            x.image().bind(mLeagueLogoIv, logo);
        }



        public void setLeagueName(String league) {
            mLeagueNameTv.setText(league);
        }
    }


    /**
     * Single-type adapter over JamMatch rows: every position uses view type 0 and the same cell
     * layout.
     */
    private static class FootballResultAdapter extends RecyclerQuickAdapter<JamMatch, FootballResultViewHolder> {


        public FootballResultAdapter(RecyclerView recyclerView) {
            super(recyclerView);
        }

        @Override
        protected int getItemLayoutID(int viewType) {
            return R.layout.layout_football_jam_race_cell;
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
            // Each score goes through Integer.valueOf here and is turned back into text by the
            // holder.
            JamMatch match = getData().get(position);


            holder.setNbaTime(match.startTime);
            holder.setNbaTeam1Icon(match.team1Logo);
            holder.setNbaTeam1Name(match.team1);
            holder.setNbaTeam1Score(Integer.valueOf(match.team1Score));
            holder.setNbaTeam2Icon(match.team2Logo);
            holder.setNbaTeam2Name(match.team2);
            holder.setNbaTeam2Score(Integer.valueOf(match.team2Score));
            holder.setNbaVideo(match.statusText, match.statusValue);
            // An empty icon makes the holder hide the league icon, so each row shows only the
            // match name in that slot.
            holder.setLeagueIcon("");
            holder.setLeagueName(match.matchName);
        }


    }
    /**
     * Holder for one match row; its views are looked up in initView, so the setters depend on that
     * lookup having run.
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

        public FootballResultViewHolder(Context context, View view) {
            super(context, view);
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
            x.image().bind(mNbaTeam1IconIv, icon);
        }

        public void setNbaTeam1Name(String name) {
            mNbaTeam1NameTv.setText(name);
        }

        public void setNbaTeam1Score(int score) {
            mNbaTeam1ScoreTv.setText(String.valueOf(score));
        }

        public void setNbaTeam2Icon(String icon) {
            x.image().bind(mNbaTeam2IconIv, icon);
        }

        public void setNbaTeam2Name(String name) {
            mNbaTeam2NameTv.setText(name);
        }

        public void setNbaTeam2Score(int score) {
            mNbaTeam2ScoreTv.setText(String.valueOf(score));
        }

        /**
         * Sets the status text and picks a background by status value: 1 uses lv_87d8bf, 2 uses
         * hong_ff5a5a, and any other value, for example 0 or 3, falls back to hui_808080.
         */
        public void setNbaVideo(String video, int status) {
            mNbaVideoTv.setText(video);
            if (status == 1) {
                mNbaVideoTv.setBackgroundColor(getContext().getResources().getColor(R.color.lv_87d8bf));
            } else if (status == 2) {
                mNbaVideoTv.setBackgroundColor(getContext().getResources().getColor(R.color.hong_ff5a5a));
            } else {
                mNbaVideoTv.setBackgroundColor(getContext().getResources().getColor(R.color.hui_808080));
            }
        }

        public void setLeagueIcon(String icon) {
            // Null or empty hides the icon, and a non-empty value makes it visible again, which
            // matters because holders are reused across rows.
            if (TextUtils.isEmpty(icon)) {
                mLeagueIconIv.setVisibility(View.GONE);
            } else {
                mLeagueIconIv.setVisibility(View.VISIBLE);
                x.image().bind(mLeagueIconIv, icon);
            }
        }

        public void setLeagueName(String name) {
            mLeagueNameTv.setText(name);
        }
    }
}
