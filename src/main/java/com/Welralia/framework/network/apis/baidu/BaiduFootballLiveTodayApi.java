/*
 * Requests the "hot" list from mParamDate with direction "after"; the base class parses the reply
 * into mRaces.
 */
package com.Welralia.framework.network.apis.baidu;

import com.Welralia.framework.network.HttpResponseListener;

public class BaiduFootballLiveTodayApi extends BaiduFootballApi
{

    @Override
    public void request(HttpResponseListener responseHandler)
    {
        requestJson("http://tiyu.baidu.com/api/live/hot/date/" + mParamDate + "/direction/after", responseHandler);
    }

}
