/*
 * POSTs a match id and keeps the reply's matchInfo object as JSON text with every single quote
 * removed. The text starts empty, and clearApi resets it to empty.
 */
package com.Welralia.framework.network.apis.jam;

import com.Welralia.framework.network.HttpMethod;
import com.Welralia.framework.network.HttpResponseListener;
import com.Welralia.framework.network.apis.CaiApi;
import com.Welralia.framework.utils.JSONUtils;

import org.json.JSONObject;

/**
 * 比赛信息
 */
public class JamMatchDetailApi extends CaiApi
{

    /**
     * Null until setMatchId; request sends it as "mid".
     */
    private String mMatchId;
    private String mMetaMatchInfoJson = "";

    public void setMatchId(String matchId)
    {
        mMatchId = matchId;
    }

    public String getMetaMatchInfoJson()
    {
        return mMetaMatchInfoJson;
    }

    @Override
    public void request(HttpResponseListener responseHandler)
    {
        setParam("mid", mMatchId);
        requestJson("https://sportslive.sportslivecast.net/api/game/getMatchDetail", responseHandler);
    }

    @Override
    public void parse(JSONObject jsonObject)
    {
        if (JSONUtils.getInt("code", jsonObject) == 0)
        {
            JSONObject data = JSONUtils.getJSONObject("data", jsonObject);
            // Set only when code is 0; otherwise the previous text stays.
            mMetaMatchInfoJson = JSONUtils.getJSONObject("matchInfo", data).toString().replace("'", "");
        }
    }

    @Override
    public void clearApi()
    {
        mMetaMatchInfoJson = "";
    }

    @Override
    protected int getMethod()
    {
        return HttpMethod.POST;
    }

}
