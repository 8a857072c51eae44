/*
 * Fetches the NBA race list with a GET to the race path and turns each element of the response's
 * data array into an Nba object kept in mRaces. parse appends to whatever the list already holds,
 * so callers empty it with clearApi before a fresh load. getRace hands out the live list, not a
 * copy.
 */
package com.Welralia.framework.network.apis.nba;

import com.Welralia.framework.C;
import com.Welralia.framework.network.HttpMethod;
import com.Welralia.framework.network.HttpResponseListener;
import com.Welralia.framework.network.apis.CaiApi;
import com.Welralia.framework.pojo.Nba;
import com.Welralia.framework.utils.JSONUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * NBA 比赛
 */
public class NbaNormalRaceApi extends CaiApi
{

    protected ArrayList<Nba> mRaces = new ArrayList<>();

    public ArrayList<Nba> getRace()
    {
        return mRaces;
    }

    @Override
    public void request(HttpResponseListener responseHandler)
    {
        requestJson(C.host.NBA_SERVICE + "/nba/race", responseHandler);
    }

    @Override
    protected void parse(JSONObject jsonObject)
    {
        // Only a code of 0 fills the list; any other code leaves it as it was.
        if (JSONUtils.getInt("code", jsonObject) == 0)
        {
            JSONArray data = JSONUtils.getJSONArray("data", jsonObject);
            for (int i = 0; i < data.length(); i++)
            {
                Nba nba = new Nba();
                nba.parse(JSONUtils.getJSONObject(i, data));
                mRaces.add(nba);
            }
        }
    }

    @Override
    public void clearApi()
    {
        mRaces.clear();
    }

    @Override
    protected int getMethod()
    {
        return HttpMethod.GET;
    }

}
