/*
 * Requests the latest draw results for the lottery codes in mWelraliaCode with a GET and turns
 * each element of the response's data array into a WelraliaOpenPrize in mOpenPrizes. The code
 * string and the result list are protected, so a subclass can reuse the same parsing against
 * another path, as the history query does. parse appends, so clearApi must come before a reload.
 */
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

/**
 * 最新开奖，每个彩种一行
 */
public class WelraliaOpenLiveApi extends CaiApi
{

    /**
     * 彩种代码，逗号加空格分隔，原样发送，如 "dlt, fc3d, pl3"
     */
    protected String mWelraliaCode;

    protected ArrayList<WelraliaOpenPrize> mOpenPrizes = new ArrayList<>();

    public ArrayList<WelraliaOpenPrize> getOpenPrizeResult()
    {
        return mOpenPrizes;
    }

    public void setWelraliaCode(String welraliaCode)
    {
        mWelraliaCode = welraliaCode;
    }

    @Override
    public void request(HttpResponseListener responseHandler)
    {
        // The string goes out unchanged as the single code parameter; it stays null until
        // setWelraliaCode is called.
        setParam("code", mWelraliaCode);
        requestJson(C.host.WELRALIA_SERVICE + "/open/latest", responseHandler);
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
