/*
 * POSTs a match id and keeps two arrays from the reply's data object, squard and footballEvents,
 * each as JSON text with single quotes removed. Both are null until a successful parse and empty
 * after clearApi. A non-zero code leaves them as they were.
 */
package com.Welralia.framework.network.apis.jam;

import com.Welralia.framework.network.HttpMethod;
import com.Welralia.framework.network.HttpResponseListener;
import com.Welralia.framework.network.apis.CaiApi;
import com.Welralia.framework.utils.JSONUtils;

import org.json.JSONObject;

/**
 * 数据统计
 */
public class JamMatchStatisticsApi extends CaiApi
{

    private String mMatchId;
    private String mMetaSquardJson;
    private String mMetaFootballEventsJson;

    public void setMatchId(String matchId)
    {
        mMatchId = matchId;
    }

    public String getMetaSquardJson()
    {
        return mMetaSquardJson;
    }

    public String getMetaFootballEventsJson()
    {
        return mMetaFootballEventsJson;
    }

    @Override
    public void request(HttpResponseListener responseHandler)
    {
        setParam("mid", mMatchId);
        requestJson("https://sportslive.sportslivecast.net/api/game/getMatchStat", responseHandler);
    }

    @Override
    public void parse(JSONObject jsonObject)
    {
        if (JSONUtils.getInt("code", jsonObject) == 0)
        {
            JSONObject data = JSONUtils.getJSONObject("data", jsonObject);
            // Both fields are updated together, only when code is 0.
            mMetaSquardJson = JSONUtils.getJSONArray("squard", data).toString().replace("'", "");
            mMetaFootballEventsJson = JSONUtils.getJSONArray("footballEvents", data).toString().replace("'", "");
        }
    }

    @Override
    public void clearApi()
    {
        mMetaSquardJson = "";
        mMetaFootballEventsJson = "";
    }

    @Override
    protected int getMethod()
    {
        return HttpMethod.POST;
    }

}
