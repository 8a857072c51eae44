package com.Welralia.framework.network.apis.welralia;

import com.Welralia.framework.C;
import com.Welralia.framework.network.HttpMethod;
import com.Welralia.framework.network.HttpResponseListener;
import com.Welralia.framework.network.apis.CaiApi;
import com.Welralia.framework.pojo.WelraliaOpenPrize;
import com.Welralia.framework.utils.JSONUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/** 历史开奖，最新的在前 */
public class WelraliaQueryApi extends CaiApi
{

    private String mWelraliaCode;
    private int mLimit = 20;

    protected ArrayList<WelraliaOpenPrize> mOpenPrizes = new ArrayList<>();

    public ArrayList<WelraliaOpenPrize> getOpenPrizeResult()
    {
        return mOpenPrizes;
    }

    public void setWelraliaCode(String welraliaCode)
    {
        mWelraliaCode = welraliaCode;
    }

    public void setLimit(int limit)
    {
        mLimit = limit;
    }

    @Override
    public void request(HttpResponseListener responseHandler)
    {
        setParam("code", mWelraliaCode);
        setParam("limit", String.valueOf(mLimit));
        requestJsonp(C.host.WELRALIA_SERVICE + "/open/history", responseHandler);
    }

    @Override
    protected void parse(JSONObject jsonObject)
    {
        if (JSONUtils.getInt("code", jsonObject) == 0)
        {
            JSONArray data = JSONUtils.getJSONArray("data", jsonObject);
            for (int i = 0; i < data.length(); i++)
            {
                WelraliaOpenPrize openPrize = new WelraliaOpenPrize();
                openPrize.parse(JSONUtils.getJSONObject(i, data));
                mOpenPrizes.add(openPrize);
            }
        }
    }

    @Override
    public void clearApi()
    {
        mOpenPrizes.clear();
    }

    @Override
    protected int getMethod()
    {
        return HttpMethod.GET;
    }

}
