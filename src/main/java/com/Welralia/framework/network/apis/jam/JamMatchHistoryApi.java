/*
 * POSTs a match id as "mid" and keeps the reply's whole data object as JSON text with single
 * quotes removed.
 */
package com.Welralia.framework.network.apis.jam;

import com.Welralia.framework.network.HttpMethod;
import com.Welralia.framework.network.HttpResponseListener;
import com.Welralia.framework.network.apis.CaiApi;
import com.Welralia.framework.utils.JSONUtils;

import org.json.JSONObject;

/**
 * 对战历史
 */
public class JamMatchHistoryApi extends CaiApi
{

    private String mMatchId;
    /**
     * Null until a successful parse or clearApi, while the detail request starts from "".
     */
    private String mMetaJson;

    public void setMatchId(String matchId)
    {
        mMatchId = matchId;
    }

    public String getMetaJson()
    {
        return mMetaJson;
    }

    @Override
    public void request(HttpResponseListener responseHandler)
    {
        setParam("mid", mMatchId);
        requestJson("https://sportslive.sportslivecast.net/api/game/getMatchHistory", responseHandler);
    }

    @Override
    public void parse(JSONObject jsonObject)
    {
        if (JSONUtils.getInt("code", jsonObject) == 0)
        {
            JSONObject data = JSONUtils.getJSONObject("data", jsonObject);
            // With a non-zero code, the previous value stays.
            mMetaJson = data.toString().replace("'", "");
        }
    }

    @Override
    public void clearApi()
    {
        mMetaJson = "";
    }

    @Override
    protected int getMethod()
    {
        return HttpMethod.POST;
    }

}
