/*
 * Fetches the circle board list with a GET and keeps it in mCircles, one WelraliaCircle per
 * element of the response's data array. Unlike the append-only request classes, a successful parse
 * first clears the list, so repeated requests don't duplicate boards.
 */
package com.Welralia.framework.network.apis.welralia;

import com.Welralia.framework.C;
import com.Welralia.framework.network.HttpMethod;
import com.Welralia.framework.network.HttpResponseListener;
import com.Welralia.framework.network.apis.CaiApi;
import com.Welralia.framework.pojo.WelraliaCircle;
import com.Welralia.framework.utils.JSONUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 圈子板块列表，每次解析替换整个列表
 */
public class WelraliaCircleApi extends CaiApi
{

    protected ArrayList<WelraliaCircle> mCircles = new ArrayList<>();

    public ArrayList<WelraliaCircle> getWelraliaCircles()
    {
        return mCircles;
    }

    @Override
    public void request(HttpResponseListener responseHandler)
    {
        requestJson(C.host.CIRCLE_SERVICE + "/circle/boards", responseHandler);
    }

    @Override
    protected void parse(JSONObject jsonObject)
    {
        if (JSONUtils.getInt("code", jsonObject) == 0)
        {
            // The list is cleared only inside the code 0 branch, so a failed response keeps the
            // previously loaded boards instead of emptying them.
            mCircles.clear();
            JSONArray data = JSONUtils.getJSONArray("data", jsonObject);
            for (int i = 0; i < data.length(); i++)
            {
                WelraliaCircle circle = new WelraliaCircle();
                circle.parse(JSONUtils.getJSONObject(i, data));
                mCircles.add(circle);
            }
        }
    }

    @Override
    public void clearApi()
    {
        mCircles.clear();
    }

    @Override
    protected int getMethod()
    {
        return HttpMethod.GET;
    }

}
