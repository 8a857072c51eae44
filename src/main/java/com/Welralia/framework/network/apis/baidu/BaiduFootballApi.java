/*
 * Shared base for the date-based football list endpoints. Subclasses build only the URL from
 * mParamDate, while this class fixes GET and turns each entry of data.list into a BaiduMatch in
 * mRaces.
 */
package com.Welralia.framework.network.apis.baidu;

import com.Welralia.framework.network.HttpMethod;
import com.Welralia.framework.network.apis.CaiApi;
import com.Welralia.framework.pojo.BaiduMatch;
import com.Welralia.framework.utils.JSONUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class BaiduFootballApi extends CaiApi
{

    protected ArrayList<BaiduMatch> mRaces = new ArrayList<>();

    /**
     * Empty until setParamDate; subclasses put it straight into the URL path.
     */
    protected String mParamDate = "";

    public ArrayList<BaiduMatch> getRaces()
    {
        return mRaces;
    }

    @Override
    protected int getMethod()
    {
        return HttpMethod.GET;
    }

    public void setParamDate(String date)
    {
        mParamDate = date;
    }

    @Override
    protected void parse(JSONObject jsonObject)
    {
        // With a non-zero status, mRaces is left unchanged.
        if (JSONUtils.getInt("status", jsonObject) == 0)
        {
            JSONObject data = JSONUtils.getJSONObject("data", jsonObject);
            JSONArray races = JSONUtils.getJSONArray("list", data);
            for (int i = 0; i < races.length(); i++)
            {
                JSONObject match = JSONUtils.getJSONObject(i, races);
                BaiduMatch baiduMatch = new BaiduMatch();
                baiduMatch.parse(match);
                // Overwrites whatever startTime parse set with the requested date.
                baiduMatch.startTime = mParamDate;
                // Appends without clearing. For example, two replies of 3 matches with no clearApi
                // between them leave 6 entries.
                mRaces.add(baiduMatch);
            }
        }
    }

    public void clearApi()
    {
        mRaces.clear();
    }

}
