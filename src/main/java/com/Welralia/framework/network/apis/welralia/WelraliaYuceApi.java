/*
 * Fetches the prediction articles with a GET from the yuce path, sending no parameters, and turns
 * each element of the response's data array into a WelraliaYuceNews in mNews. parse appends, so
 * reloading without clearApi repeats the items; getNews returns the live list that callers read
 * after the request.
 */
package com.Welralia.framework.network.apis.welralia;

import com.Welralia.framework.C;
import com.Welralia.framework.network.HttpMethod;
import com.Welralia.framework.network.HttpResponseListener;
import com.Welralia.framework.network.apis.CaiApi;
import com.Welralia.framework.pojo.WelraliaYuceNews;
import com.Welralia.framework.utils.JSONUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 专业预测
 */
public class WelraliaYuceApi extends CaiApi
{

    protected ArrayList<WelraliaYuceNews> mNews = new ArrayList<>();

    public ArrayList<WelraliaYuceNews> getNews()
    {
        return mNews;
    }

    @Override
    public void request(HttpResponseListener responseHandler)
    {
        requestJson(C.host.CAI_NEWS_SERVICE + "/news/yuce", responseHandler);
    }

    @Override
    protected void parse(JSONObject jsonObject)
    {
        // Only code 0 is read; otherwise the list stays as it was.
        if (JSONUtils.getInt("code", jsonObject) == 0)
        {
            JSONArray data = JSONUtils.getJSONArray("data", jsonObject);
            for (int i = 0; i < data.length(); i++)
            {
                WelraliaYuceNews news = new WelraliaYuceNews();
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
