/*
 * Loads one channel's news page by page. request sends the channel, a row offset derived from the
 * page number, and the page size; parse adds each listed item to mNews and records the server's
 * total. Because pages are appended, mNews grows with each successful page, and hasMore compares
 * its size with that total. clearApi resets the page, the total and the list together, so a new
 * channel or a refresh starts from page 0 with nothing loaded.
 */
package com.Welralia.framework.network.apis.news;

import com.Welralia.framework.C;
import com.Welralia.framework.network.HttpMethod;
import com.Welralia.framework.network.HttpResponseListener;
import com.Welralia.framework.network.apis.CaiApi;
import com.Welralia.framework.pojo.AliyunNews;
import com.Welralia.framework.utils.JSONUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 频道新闻，按页加载，getNews 保存已加载的全部页
 */
public class AliyunNewsApi extends CaiApi
{

    private String mChannel;
    private int mNum = 10;
    /**
     * 页序号，从 0 开始；请求时换算成条目偏移 mStart * mNum
     */
    private int mStart = 0;
    private int mTotal = 0;

    protected ArrayList<AliyunNews> mNews = new ArrayList<>();

    public ArrayList<AliyunNews> getNews()
    {
        return mNews;
    }

    public void setChannel(String channel)
    {
        mChannel = channel;
    }

    public void setNum(int num)
    {
        mNum = num;
    }

    public void setStart(int page)
    {
        mStart = page;
    }

    public int getStart()
    {
        return mStart;
    }

    /**
     * Before any successful parse the total is 0, so this is false; with 20 items loaded of a
     * total of 35 it is true.
     */
    public boolean hasMore()
    {
        return mNews.size() < mTotal;
    }

    @Override
    public void request(HttpResponseListener responseHandler)
    {
        setParam("channel", mChannel);
        // With page 2 and the default size of 10, start is sent as 20.
        setParam("start", String.valueOf(mStart * mNum));
        setParam("num", String.valueOf(mNum));
        requestJson(C.host.ALIYUN_NEWS_SERVICE + "/news/get", responseHandler);
    }

    @Override
    protected void parse(JSONObject jsonObject)
    {
        if (JSONUtils.getInt("status", jsonObject) == 0)
        {
            JSONObject result = JSONUtils.getJSONObject("result", jsonObject);
            mTotal = JSONUtils.getInt("total", result);
            JSONArray list = JSONUtils.getJSONArray("list", result);
            for (int i = 0; i < list.length(); i++)
            {
                AliyunNews news = new AliyunNews();
                news.parse(JSONUtils.getJSONObject(i, list));
                mNews.add(news);
            }
        }
    }

    @Override
    public void clearApi()
    {
        mStart = 0;
        mTotal = 0;
        mNews.clear();
    }

    @Override
    protected int getMethod()
    {
        return HttpMethod.GET;
    }

}
