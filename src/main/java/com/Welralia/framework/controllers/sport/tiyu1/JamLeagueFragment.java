/*
 * Shows a toolbar screen with a grid of leagues fetched from JamLeagueApi, and opens the match
 * screen for a tapped league. The api object is created in onCreate and kept for the fragment's
 * life. onNetworkLoadData sends the api's request and reports start, success and failure to
 * NetworkFragment's hooks. The grid itself is refilled only in onNetworkDataSetChanged, from the
 * leagues the api holds. LeagueAdapter binds each JamLeague to a LeagueViewHolder cell, giving it
 * the league's icon url and name.
 */
package com.Welralia.framework.controllers.sport.tiyu1;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.Welralia.framework.R;
import com.Welralia.framework.network.HttpResponseListener;
import com.Welralia.framework.network.apis.jam.JamLeagueApi;
import com.Welralia.framework.pojo.JamLeague;
import com.Welralia.framework.support.controllers.NetworkFragment;
import com.Welralia.framework.support.widget.gridlayout.GridViewLayout;
import com.Welralia.framework.utils.RouterUtils;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;
import org.xutils.x;

public class JamLeagueFragment extends NetworkFragment {

    private GridViewLayout mLeagueGridView;
    private LeagueAdapter mAdapter;

    private JamLeagueApi mLeagueApi;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Made once here rather than in the load method, so loading, reloading and the data-set
        // callback all work on the same api and the leagues it stored.
        mLeagueApi = new JamLeagueApi();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_league;
    }

    @Override
    protected void initView(ViewGroup rootView, Bundle savedInstanceState) {
        mLeagueGridView = rootView.findViewById(R.id.leagueGrid);
        // The adapter holds the list that both the grid cells and the click handler index by
        // position.
        mAdapter = new LeagueAdapter(getContext());
        mLeagueGridView.setAdapter(mAdapter);
        mLeagueGridView.setOnItemClickListener(new GridViewLayout.OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View itemView, int position) {
                // The position comes from the grid, so it indexes the same list the adapter bound;
                // a null entry is skipped instead of opening a match screen with no league.
                JamLeague league = mAdapter.getData().get(position);

                if (league != null) {
                    RouterUtils.openJamSportMatch(getContext(), league.leagueId, league.name);
                }
            }
        });
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();

        // The fixed title is set after the base toolbar setup, so it replaces any title that setup
        // left.
        getToolbar().setTitle("联赛选择");
    }

    @Override
    protected int getPullMode() {
        return 0;
    }

    @Override
    protected void onNetworkLoadData() {
        mLeagueApi.request(new HttpResponseListener() {
            @Override
            public void onStart() {
                onNetworkBefore();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                // Only the status is reported here and the response is not read; the leagues reach
                // the grid from the api in onNetworkDataSetChanged.
                onNetworkSuccess();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable error, JSONObject errorResponse) {
                onNetworkFailure(error);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    @Override
    protected void onNetworkReloadData() {
        // The api's stored state is cleared before the new request, so the reload does not start
        // from the earlier request's state.
        mLeagueApi.clearApi();
        onNetworkLoadData();
    }

    @Override
    protected void onNetworkDataSetChanged() {
        // The grid is filled from the api whenever the base class signals new data, not from the
        // success callback itself.
        mAdapter.replaceAll(mLeagueApi.getLeagues());
    }

    @Override
    protected boolean isSupportToolbar() {
        return true;
    }

    /**
     * Static, so it holds no reference to the fragment; each cell is inflated from
     * layout_league_grid_cell and bound by position from getData().
     */
    private static class LeagueAdapter extends GridViewLayout.GridViewLayoutAdapter<JamLeague, LeagueViewHolder> {

        public LeagueAdapter(Context context) {
            super(context);
        }

        @Override
        protected int getItemLayoutID() {
            return R.layout.layout_league_grid_cell;
        }

        @Override
        protected LeagueViewHolder onCreateView(View itemView) {
            return new LeagueViewHolder(getContext(), itemView);
        }

        @Override
        protected void onBindView(LeagueViewHolder holder, int position) {
            // Reads the entry's fields directly, so it expects a non-null league at every bound
            // position, unlike the click handler, which checks for null.
            JamLeague league = getData().get(position);
            holder.setLeagueLogo(league.icon);
            holder.setLeagueName(league.name);
        }
    }

    private static class LeagueViewHolder extends GridViewLayout.GridViewLayoutViewHolder {
        private ImageView mLeagueLogoIv;
        private TextView  mLeagueNameTv;

        public LeagueViewHolder(Context context, View itemView) {
            super(context, itemView);
        }

        @Override
        protected void initView() {
            mLeagueLogoIv = findViewById(R.id.leagueLogoIv);
            mLeagueNameTv = findViewById(R.id.leagueNameTv);
        }

        public void setLeagueLogo(String url) {
            // The url goes to the xUtils image loader, which binds the loaded image to the logo
            // view.
            x.image().bind(mLeagueLogoIv, url);
        }

        public void setLeagueName(String name) {
            mLeagueNameTv.setText(name);
        }
    }
}
