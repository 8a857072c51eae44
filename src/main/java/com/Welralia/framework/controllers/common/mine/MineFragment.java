/*
 * Builds the personal-centre tab. It finds the nickname, the portrait and five entry rows in the
 * inflated content view, makes itself their click listener, and routes each click to a RouterUtils
 * screen opener using the host activity.
 */
package com.Welralia.framework.controllers.common.mine;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.Welralia.framework.R;
import com.Welralia.framework.support.controllers.BaseFragment;
import com.Welralia.framework.utils.RouterUtils;

public class MineFragment extends BaseFragment implements View.OnClickListener{

    private ImageView ivPortrait;
    private TextView tvNickName;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    protected boolean isSupportToolbar() {
        return true;
    }

    @Override
    protected void initView(ViewGroup contentView, Bundle savedInstanceState) {
        tvNickName = contentView.findViewById(R.id.tv_nick_name);
        tvNickName.setOnClickListener(this);

        ivPortrait = contentView.findViewById(R.id.iv_portrait);
        ivPortrait.setOnClickListener(this);

        contentView.findViewById(R.id.view_my_notification).setOnClickListener(this);
        contentView.findViewById(R.id.view_my_favorites).setOnClickListener(this);
        contentView.findViewById(R.id.view_system_message).setOnClickListener(this);
        contentView.findViewById(R.id.view_feedback).setOnClickListener(this);
        contentView.findViewById(R.id.view_system_settings).setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        getToolbar().setTitle("个人中心");
    }

    @Override
    public void onClick(View v) {
        // Nickname and portrait are matched first so their clicks never fall into the final else.
        if (v.getId() == R.id.tv_nick_name || v.getId() == R.id.iv_portrait){

        }
        else if (v.getId() == R.id.view_my_notification){
            // getActivity() is the context each opener starts from; it is null while the fragment
            // is not attached.
            RouterUtils.openMyNotifications(getActivity());
        }
        else if (v.getId() == R.id.view_my_favorites){
            RouterUtils.openMyFavorites(getActivity());

        }
        else if (v.getId() == R.id.view_system_message){
            RouterUtils.openSystemMessage(getActivity());

        }
        else if (v.getId() == R.id.view_feedback){
            RouterUtils.openFeedback(getActivity());
        }
        else {
            RouterUtils.openSettings(getActivity());

        }
    }
}
