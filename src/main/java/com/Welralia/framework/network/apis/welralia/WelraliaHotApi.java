/*
 * Fetches the hot post list with a GET to the /circle/hot path and turns each element of the
 * response's data array into a WelraliaHot in mPosts. parse appends without clearing, so a refresh
 * must call clearApi first; getPosts returns the live list.
 */
package com.Welralia.framework.network.apis.welralia;

import com.Welralia.framework.C;
import com.Welralia.framework.network.HttpMethod;
import com.Welralia.framework.network.HttpResponseListener;
import com.Welralia.framework.network.apis.CaiApi;
import com.Welralia.framework.pojo.WelraliaHot;
import com.Welralia.framework.utils.JSONUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 热门帖子
 */
public class WelraliaHotApi extends CaiApi
{

    protected ArrayList<WelraliaHot> mPosts = new ArrayList<>();

    public ArrayList<WelraliaHot> getPosts()
    {
        return mPosts;
    }

    @Override
    public void request(HttpResponseListener responseHandler)
    {
        requestJson(C.host.CIRCLE_SERVICE + "/circle/hot", responseHandler);
    }

    @Override
    protected void parse(JSONObject jsonObject)
    {
        // Any code other than 0 adds nothing and keeps what was already loaded.
        if (JSONUtils.getInt("code", jsonObject) == 0)
        {
            JSONArray data = JSONUtils.getJSONArray("data", jsonObject);
            for (int i = 0; i < data.length(); i++)
            {
                WelraliaHot hot = new WelraliaHot();
                hot.parse(JSONUtils.getJSONObject(i, data));
                mPosts.add(hot);
            }
        }
    }

    @Override
    public void clearApi()
    {
        mPosts.clear();
    }

    @Override
    protected int getMethod()
    {
        return HttpMethod.GET;
    }

}
