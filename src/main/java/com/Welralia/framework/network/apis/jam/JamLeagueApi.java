/*
 * Requests the category list by POST with no parameters and flattens it into JamLeague objects.
 * The reply's data array holds tabs, each with a title and a columns array. parse walks every tab
 * except the one titled 篮球 and appends one JamLeague per column entry. Results build up in
 * mLeagues until clearApi.
 */
package com.Welralia.framework.network.apis.jam;

import com.Welralia.framework.network.HttpMethod;
import com.Welralia.framework.network.HttpResponseListener;
import com.Welralia.framework.network.apis.CaiApi;
import com.Welralia.framework.pojo.JamLeague;
import com.Welralia.framework.utils.JSONUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 联赛列表
 */
public class JamLeagueApi extends CaiApi
{

    protected ArrayList<JamLeague> mLeagues = new ArrayList<>();

    public ArrayList<JamLeague> getLeagues()
    {
        return mLeagues;
    }

    @Override
    public void request(HttpResponseListener responseHandler)
    {
        requestJson("https://sportslive.sportslivecast.net/api/game/getCate", responseHandler);
    }

    @Override
    protected void parse(JSONObject jsonObject)
    {
        // A non-zero code leaves the list unchanged.
        if (JSONUtils.getInt("code", jsonObject) == 0)
        {
            JSONArray data = JSONUtils.getJSONArray("data", jsonObject);
            for (int i = 0; i < data.length(); i++)
            {
                JSONObject tabObject = JSONUtils.getJSONObject(i, data);
                // Putting the constant first means a null title also counts as a non-match, and
                // that tab is kept.
                if (!"篮球".equals(JSONUtils.getString("title", tabObject)))
                {
                    JSONArray leagueList = JSONUtils.getJSONArray("columns", tabObject);
                    for (int j = 0; j < leagueList.length(); j++)
                    {
                        JSONObject league = JSONUtils.getJSONObject(j, leagueList);
                        JamLeague jamLeague = new JamLeague();
                        jamLeague.parse(league);
                        // Two kept tabs with 4 and 3 columns add 7 leagues.
                        mLeagues.add(jamLeague);
                    }
                }
            }
        }
    }

    @Override
    public void clearApi()
    {
        mLeagues.clear();
    }

    @Override
    protected int getMethod()
    {
        return HttpMethod.POST;
    }

}
