/*
 * Fetches one page of a board's posts with a GET, sending boardId and the maxId cursor, and holds
 * only that page in mPosts. The caller sets the public fields before each request. To page
 * further, the caller sets maxId again, and must keep any earlier pages itself, since each parse
 * replaces the list.
 */
package com.Welralia.framework.network.apis.welralia;

import com.Welralia.framework.C;
import com.Welralia.framework.network.HttpMethod;
import com.Welralia.framework.network.HttpResponseListener;
import com.Welralia.framework.network.apis.CaiApi;
import com.Welralia.framework.pojo.WelraliaCirclePost;
import com.Welralia.framework.utils.JSONUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 板块帖子，只保存最近一页
 */
public class WelraliaCirclePostsApi extends CaiApi
{

    /**
     * 板块 id
     */
    public String boardId;
    /**
     * 游标：0 为第一页（置顶帖在前），之后取 id 小于它的帖子
     */
    public int maxId;

    protected ArrayList<WelraliaCirclePost> mPosts = new ArrayList<>();

    public ArrayList<WelraliaCirclePost> getWelraliaCirclePosts()
    {
        return mPosts;
    }

    @Override
    public void request(HttpResponseListener responseHandler)
    {
        setParam("boardId", boardId);
        setParam("maxId", String.valueOf(maxId));
        requestJson(C.host.CIRCLE_SERVICE + "/circle/posts", responseHandler);
    }

    @Override
    protected void parse(JSONObject jsonObject)
    {
        // The list is cleared before the code check, so even a non-zero code leaves it empty
        // rather than still holding the previous page.
        mPosts.clear();
        if (JSONUtils.getInt("code", jsonObject) == 0)
        {
            JSONArray data = JSONUtils.getJSONArray("data", jsonObject);
            for (int i = 0; i < data.length(); i++)
            {
                WelraliaCirclePost post = new WelraliaCirclePost();
                post.parse(JSONUtils.getJSONObject(i, data));
                mPosts.add(post);
            }
        }
    }

    @Override
    public void clearApi()
    {
        mPosts.clear();
    }

    @Override
    protected int getMethod()
    {
        return HttpMethod.GET;
    }

}
