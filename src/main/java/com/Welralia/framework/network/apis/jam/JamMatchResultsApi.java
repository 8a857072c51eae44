/*
 * POSTs a column id and a start and end time, then collects the matches whose matchType is 1 into
 * mRaces. parse reads only the array filed under the key equal to mStartTime inside the reply's
 * data object; matches under other keys are ignored. Results build up until clearApi.
 */
package com.Welralia.framework.network.apis.jam;

import android.text.TextUtils;

import com.Welralia.framework.network.HttpMethod;
import com.Welralia.framework.network.HttpResponseListener;
import com.Welralia.framework.network.apis.CaiApi;
import com.Welralia.framework.pojo.JamMatch;
import com.Welralia.framework.utils.JSONUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 比分数据
 */
public class JamMatchResultsApi extends CaiApi
{

    /**
     * Stays "all" unless setColumnId gets non-empty text. Null or empty input keeps the current
     * value.
     */
    private String mColumnId = "all";
    private String mStartTime = "";
    private String mEndTime = "";

    protected ArrayList<JamMatch> mRaces = new ArrayList<>();

    public ArrayList<JamMatch> getRaces()
    {
        return mRaces;
    }

    public void setColumnId(String columnId)
    {
        if (!TextUtils.isEmpty(columnId))
        {
            mColumnId = columnId;
        }
    }

    public void setStartTime(String startTime)
    {
        mStartTime = startTime;
    }

    public void setEndTime(String endTime)
    {
        mEndTime = endTime;
    }

    @Override
    public void request(HttpResponseListener responseHandler)
    {
        // All three are set on every request; a repeated key holds the latest value.
        setParam("columnId", mColumnId);
        setParam("startTime", mStartTime);
        setParam("endTime", mEndTime);
        requestJson("https://sportslive.sportslivecast.net/api/game/getList", responseHandler);
    }

    @Override
    protected void parse(JSONObject jsonObject)
    {
        if (JSONUtils.getInt("code", jsonObject) == 0)
        {
            JSONObject data = JSONUtils.getJSONObject("data", jsonObject);
            // The key is the start time itself. If mStartTime is "a", only data.a is read.
            JSONArray races = JSONUtils.getJSONArray(mStartTime, data);
            for (int i = 0; i < races.length(); i++)
            {
                JSONObject match = JSONUtils.getJSONObject(i, races);
                JamMatch jamMatch = new JamMatch();
                jamMatch.parse(match);
                // Entries with any other matchType are parsed, then dropped.
                if (jamMatch.matchType == 1)
                {
                    mRaces.add(jamMatch);
                }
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
        return HttpMethod.POST;
    }

}
