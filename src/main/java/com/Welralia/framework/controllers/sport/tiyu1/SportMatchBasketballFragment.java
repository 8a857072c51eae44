/*
 * Shows a list of basketball games in a pull-to-refresh RecyclerView, using NbaNormalRaceApi,
 * created in onCreate, as the only data holder. onNetworkLoadData sends the request and forwards
 * its start, success and failure callbacks to the base class hooks without reading the JSON body.
 * onNetworkDataSetChanged then reads mNbaApi.getRace() and either shows the empty text or pushes
 * the list into NbaRaceAdapter. The adapter binds each Nba to an NbaRaceViewHolder, which writes
 * the time, logos, names, scores and a status label.
 */
package com.Welralia.framework.controllers.sport.tiyu1;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.Welralia.framework.R;
import com.Welralia.framework.network.HttpResponseListener;
import com.Welralia.framework.network.apis.nba.NbaNormalRaceApi;
import com.Welralia.framework.pojo.Nba;
import com.Welralia.framework.support.controllers.PullToRefreshRecyclerFragment;
import com.Welralia.framework.support.widget.easyrecycler.RecyclerQuickAdapter;
import com.Welralia.framework.support.widget.easyrecycler.RecyclerQuickViewHolder;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;
import org.xutils.x;

/**
 * 篮球赛事
 */
@Deprecated
public class SportMatchBasketballFragment extends PullToRefreshRecyclerFragment {

    /**
     * Hidden in initView and shown only when the race list is empty, in place of the RecyclerView.
     */
    private TextView mEmptyTv;
    /**
     * Both holds the request and keeps the fetched race list that onNetworkDataSetChanged reads,
     * so it must exist before any load or refresh.
     */
    private NbaNormalRaceApi mNbaApi;
    private NbaRaceAdapter mAdapter;

    public SportMatchBasketballFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here so that onNetworkLoadData, onNetworkReloadData and onNetworkDataSetChanged
        // never dereference a null api.
        mNbaApi=new NbaNormalRaceApi();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_sport_basketball;
    }

    @Override
    protected void initView(ViewGroup rootView, Bundle savedInstanceState) {
        mEmptyTv= rootView.findViewById(R.id.emptyTv);
        // Stays hidden until a data change finds no races.
        mEmptyTv.setVisibility(View.GONE);
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        getToolbar().setTitle("篮球赛事");
    }

    @Override
    protected boolean isSupportToolbar() {
        return false;
    }

    @Override
    protected int getPullMode() {
        return 0;
    }

    @Override
    protected void onMore(boolean clear) {

    }

    @Override
    protected void setupRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Every row gets a 20-pixel gap above it, except the first. For example, row 0
                // gets top 0, while rows 1 and 2 each get 20, so the gaps fall only between rows.
                outRect.top = 20;
                if (parent.getChildAdapterPosition(view) == 0) {//第一行
                    outRect.top = 0;
                }
            }
        });
        // The adapter is attached to recyclerView here, before any data arrives. It starts out
        // empty and is filled only through replaceAll.
        mAdapter = new NbaRaceAdapter(recyclerView);
        recyclerView.setAdapter(mAdapter);
        // The click handler does nothing, so tapping a game has no effect.
        mAdapter.setOnItemClickListener(new RecyclerQuickAdapter.OnItemClickListener<Nba>() {
            @Override
            public void onItemClick(View view, Nba data, int position) {

            }
        });
    }

    @Override
    protected void onNetworkLoadData() {
        // The response body passed to onSuccess is ignored. The rows come from mNbaApi.getRace()
        // when the data set changes.
        mNbaApi.request(new HttpResponseListener(){
            @Override
            public void onStart() {
                onNetworkBefore();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject jsonObject) {
                onNetworkSuccess();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject jsonObject) {
                onNetworkFailure(throwable);
            }

            // Nothing is done on finish. Success and failure are already reported in their own
            // callbacks.
            @Override
            public void onFinish() {

            }
        });
    }

    @Override
    protected void onNetworkReloadData() {
        // Calls clearApi on the api first, then sends the same request as a normal load.
        mNbaApi.clearApi();
        onNetworkLoadData();
    }

    @Override
    protected void onNetworkDataSetChanged() {
        // When the list is empty, replaceAll is skipped, so the adapter keeps its previous rows;
        // they are only hidden behind the empty text.
        if(mNbaApi.getRace().isEmpty()){
            mEmptyTv.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
        else {
            mEmptyTv.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            mAdapter.replaceAll(mNbaApi.getRace());
        }
    }

    /**
     * Has a single view type, 0, and one cell layout for every game.
     */
    private static class NbaRaceAdapter extends RecyclerQuickAdapter<Nba,NbaRaceViewHolder>{

        public NbaRaceAdapter(RecyclerView recyclerView) {
            super(recyclerView);
        }

        @Override
        protected int getViewType(int position) {
            return 0;
        }

        @Override
        protected int getItemLayoutID(int viewType) {
            return R.layout.layout_nba_race_cell;
        }

        @Override
        protected NbaRaceViewHolder createItemViewHolder(View view, int viewType) {
            return new NbaRaceViewHolder(getContext(),view);
        }

        @Override
        protected void onBindItemViewHolder(NbaRaceViewHolder holder, int viewType, int position, boolean lastPosition) {
            // position indexes the list last passed to replaceAll.
            Nba nba=getData().get(position);
            holder.setNbaTime(nba.sportTime);
            holder.setNbaTeam1Icon(nba.team1Logo);
            holder.setNbaTeam1Name(nba.team1Name);
            holder.setNbaTeam1Score(nba.team1Score);
            holder.setNbaTeam2Icon(nba.team2Logo);
            holder.setNbaTeam2Name(nba.team2Name);
            holder.setNbaTeam2Score(nba.team2Score);
            holder.setNbaVideo(nba.playOff,nba.status);
        }
    }

    /**
     * Looks up its eight views once in initView, and the setters then only write to these cached
     * fields.
     */
    private static class NbaRaceViewHolder extends RecyclerQuickViewHolder{

        private TextView mNbaTimeTv;
        private ImageView mNbaTeam1IconIv;
        private TextView mNbaTeam1NameTv;
        private TextView mNbaTeam1ScoreTv;
        private ImageView mNbaTeam2IconIv;
        private TextView mNbaTeam2NameTv;
        private TextView mNbaTeam2ScoreTv;
        private TextView mNbaVideoTv;

        public NbaRaceViewHolder(Context context, View view) {
            super(context, view);
        }

        @Override
        protected void initView() {
            mNbaTimeTv= findViewById(R.id.nbaTimeTv);
            mNbaTeam1IconIv= findViewById(R.id.nbaTeam1IconTv);
            mNbaTeam1NameTv= findViewById(R.id.nbaTeam1NameTv);
            mNbaTeam1ScoreTv= findViewById(R.id.nbaTeam1ScoreTv);
            mNbaTeam2IconIv= findViewById(R.id.nbaTeam2IconTv);
            mNbaTeam2NameTv= findViewById(R.id.nbaTeam2NameTv);
            mNbaTeam2ScoreTv= findViewById(R.id.nbaTeam2ScoreTv);
            mNbaVideoTv= findViewById(R.id.nbaVideoTv);
        }

        public void setNbaTime(String nbaTime){
            mNbaTimeTv.setText(nbaTime);
        }

        public void setNbaTeam1Icon(String team1Logo){
            // Loads the logo from the string given, through xUtils' image loader, into the first
            // team's ImageView.
            x.image().bind(mNbaTeam1IconIv,team1Logo);
        }

        public void setNbaTeam1Name(String team1Name){
            mNbaTeam1NameTv.setText(team1Name);
        }

        public void setNbaTeam1Score(int team1Score){
            // A score of 0 is shown as "-", so a real score of 0 also appears as "-". For example,
            // 0 shows "-" and 98 shows "98".
            if(team1Score==0) mNbaTeam1ScoreTv.setText("-");
            else mNbaTeam1ScoreTv.setText(String.valueOf(team1Score));
        }

        public void setNbaTeam2Icon(String team2Logo){
            x.image().bind(mNbaTeam2IconIv,team2Logo);
        }

        public void setNbaTeam2Name(String team2Name){
            mNbaTeam2NameTv.setText(team2Name);
        }

        public void setNbaTeam2Score(int team2Score){
            // Follows the same rule as team 1: 0 shows "-", and any other value shows its decimal
            // text.
            if(team2Score==0) mNbaTeam2ScoreTv.setText("-");
            else mNbaTeam2ScoreTv.setText(String.valueOf(team2Score));
        }

        /**
         * Maps status 2 to "已结束" and status 1 to "比赛中". Any other value, such as 0 or 3, shows
         * "未开赛".
         */
        public void setNbaVideo(String playOff,int status){
            // Status 2 shows the finished label whether or not there is a playOff link.
            if(status==2){
                if(!TextUtils.isEmpty(playOff)){
                    // Here the listener is cleared only when playOff is non-empty. With an empty
                    // playOff, the view keeps whatever listener it already had.
                    mNbaVideoTv.setOnClickListener(null);
                }
                mNbaVideoTv.setText("已结束");
            }
            else if(status==1){
                mNbaVideoTv.setOnClickListener(null);
                mNbaVideoTv.setText("比赛中");
            }
            else {
                mNbaVideoTv.setOnClickListener(null);
                mNbaVideoTv.setText("未开赛");
            }

        }
    }

}
