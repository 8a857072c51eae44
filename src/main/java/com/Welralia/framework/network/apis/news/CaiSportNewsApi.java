/*
 * Fetches sports news of one type with a GET, sending the type as a parameter, and turns each
 * element of the response's data array into a CaiSportNews object in mNews. parse only appends, so
 * switching type or reloading needs clearApi first, or the old items stay in front of the new
 * ones.
 */
package com.Welralia.framework.network.apis.news;

import com.Welralia.framework.C;
import com.Welralia.framework.network.HttpMethod;
import com.Welralia.framework.network.HttpResponseListener;
import com.Welralia.framework.network.apis.CaiApi;
import com.Welralia.framework.pojo.CaiSportNews;
import com.Welralia.framework.utils.JSONUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 体育新闻，按类型
 */
public class CaiSportNewsApi extends CaiApi
{

    /**
     * Sent as a decimal string; it stays 0 until setType is called.
     */
    private int mType = 0;

    protected ArrayList<CaiSportNews> mNews = new ArrayList<>();

    public ArrayList<CaiSportNews> getNews()
    {
        return mNews;
    }

    public void setType(int type)
    {
        mType = type;
    }

    @Override
    public void request(HttpResponseListener responseHandler)
    {
        setParam("type", String.valueOf(mType));
        requestJson(C.host.CAI_NEWS_SERVICE + "/news/list", responseHandler);
    }

    @Override
    protected void parse(JSONObject jsonObject)
    {
        // A non-zero code leaves the list untouched.
        if (JSONUtils.getInt("code", jsonObject) == 0)
        {
            JSONArray data = JSONUtils.getJSONArray("data", jsonObject);
            for (int i = 0; i < data.length(); i++)
            {
                CaiSportNews news = new CaiSportNews();
                news.parse(JSONUtils.getJSONObject(i, data));
                mNews.add(news);
            }
        }
    }

    @Override
    public void clearApi()
    {
        mNews.clear();
    }

    @Override
    protected int getMethod()
    {
        return HttpMethod.GET;
    }

}
