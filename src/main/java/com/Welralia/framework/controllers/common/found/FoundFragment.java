/*
 * Builds the discovery grid: nine tiles, each showing an icon, a title and a summary. A click on a
 * tile opens an app screen, a game page bundled with the app, or the circle page, depending on the
 * tile's position. The tile list and the click switch are linked only by order. WelraliaAdapter
 * passes each FoundIcons entry to a WelraliaViewHolder, which finds its three views in initView
 * and sets them on every bind.
 */
package com.Welralia.framework.controllers.common.found;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.Welralia.framework.R;
import com.Welralia.framework.controllers.common.mine.ActivityCenterActivity;
import com.Welralia.framework.controllers.common.mine.SystemMessageActivity;
import com.Welralia.framework.controllers.welralia.cp1.WelraliaYuceActivity;
import com.Welralia.framework.controllers.sport.tiyu1.JamSportMatchActivity;
import com.Welralia.framework.controllers.sport.tiyu1.SportBasketballActivity;
import com.Welralia.framework.controllers.sport.tiyu1.SportNewsActivity;
import com.Welralia.framework.pojo.FoundIcons;
import com.Welralia.framework.support.controllers.BaseFragment;
import com.Welralia.framework.support.widget.gridlayout.GridViewLayout;
import com.Welralia.framework.utils.RouterUtils;

import java.util.ArrayList;

public class FoundFragment extends BaseFragment {

    private GridViewLayout mGridView;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_found;
    }

    @Override
    protected void initView(ViewGroup rootView, Bundle savedInstanceState) {
        mGridView = rootView.findViewById(R.id.gridView);
        final WelraliaAdapter adapter = new WelraliaAdapter(getContext());
        mGridView.setAdapter(adapter);
        mGridView.setOnItemClickListener(new GridViewLayout.OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, int position) {
                Intent intent = null;
                // Positions above 8 match no case, so those clicks do nothing.
                switch (position) {
                    case 0:
                        // 回馈新老客户
                        intent = new Intent(getActivity(), ActivityCenterActivity.class);
                        startActivity(intent);
                        break;
                    case 1:
                        intent = new Intent(getActivity(), SystemMessageActivity.class);
                        // Passes a boolean extra keyed "found". Its effect depends on
                        // SystemMessageActivity.
                        intent.putExtra("found", true);
                        startActivity(intent);
                        break;
                    case 2:
                        intent = new Intent(getActivity(), WelraliaYuceActivity.class);
                        startActivity(intent);
                        break;
                    case 3:
                        intent = new Intent(getActivity(), SportNewsActivity.class);
                        startActivity(intent);
                        break;
                    case 4:
                        //比赛
                        intent = new Intent(getActivity(), JamSportMatchActivity.class);
                        startActivity(intent);
                        break;
                    case 5:
                        intent = new Intent(getActivity(), SportBasketballActivity.class);
                        startActivity(intent);
                        break;
                    case 6:
                        RouterUtils.openWebPage(getActivity(), "file:///android_asset/HTML5weixinfeiji/index.html", "玩转直升机");
                        break;
                    case 7:
                        RouterUtils.openWebPage(getActivity(), "file:///android_asset/grfhy/index.html", "高尔夫花园");
                        break;
                    case 8:
                        //圈子
                        RouterUtils.openWelraliaCircle(getActivity());
                        break;
                }
            }
        });
        // The order here must match the click switch above. For example, entry 4 (足球比分) is case 4,
        // which opens JamSportMatchActivity. Inserting an entry would send every later tile to the
        // wrong screen.
        ArrayList<FoundIcons> data = new ArrayList<>();
        data.add(new FoundIcons("回馈新老客户", "活动中心", R.mipmap.ic_found_activity));
        data.add(new FoundIcons("平台公告聚集地", "信息公告", R.mipmap.ic_found_msg));
        data.add(new FoundIcons("权威专家精准预测", "专业预测", R.mipmap.ic_found_forecast));
        data.add(new FoundIcons("随时掌握新情报", "新闻资讯", R.mipmap.ic_found_news));
        data.add(new FoundIcons("随时了解比赛实况", "足球比分", R.mipmap.ic_found_football));
        data.add(new FoundIcons("一手赛况全掌握", "篮球比分", R.mipmap.ic_found_basketball));
        data.add(new FoundIcons("休闲小游戏", "玩直升机", R.mipmap.ic_found_game));
        data.add(new FoundIcons("休闲小游戏", "高尔夫球", R.mipmap.ic_found_utils));
        data.add(new FoundIcons("吐槽交流聚集地", "圈子", R.mipmap.ic_welralia_jclq));
        adapter.replaceAll(data);
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        getToolbar().setTitle("发现");
    }

    /**
     * Static nested class, so it gets its context from the constructor argument rather than from
     * the fragment.
     */
    private static class WelraliaAdapter extends GridViewLayout.GridViewLayoutAdapter<FoundIcons, WelraliaViewHolder> {

        public WelraliaAdapter(Context context) {
            super(context);
        }

        @Override
        protected int getItemLayoutID() {
            return R.layout.item_found_gridview;
        }

        @Override
        protected WelraliaViewHolder onCreateView(View itemView) {
            return new WelraliaViewHolder(getContext(), itemView);
        }

        @Override
        protected void onBindView(WelraliaViewHolder holder, int position) {
            // The position indexes the list passed to replaceAll, so it follows the same order as
            // the click switch.
            FoundIcons data = getData().get(position);
            holder.setWelraliaIcon(data.getIconId());
            holder.setWelraliaName(data.getTitle());
            holder.setWelraliaSummary(data.getSummary());
        }
    }

    private static class WelraliaViewHolder extends GridViewLayout.GridViewLayoutViewHolder {
        private TextView mWelraliaNameView;
        private ImageView mWelraliaIconView;
        private TextView mWelraliaSummaryView;

        public WelraliaViewHolder(Context context, View itemView) {
            super(context, itemView);
        }

        @Override
        protected void initView() {
            // These IDs must exist in item_found_gridview, the layout returned by getItemLayoutID.
            mWelraliaIconView = findViewById(R.id.iv_icon);
            mWelraliaNameView = findViewById(R.id.tv_title);
            mWelraliaSummaryView = findViewById(R.id.tv_summary);
        }

        public void setWelraliaIcon(@DrawableRes int drawableId) {
            mWelraliaIconView.setImageResource(drawableId);
        }

        public void setWelraliaName(String name) {
            mWelraliaNameView.setText(name);
        }

        public void setWelraliaSummary(String summary) {
            mWelraliaSummaryView.setText(summary);
        }
    }
}
