/*
 * Requests the "all" list from mParamDate with direction "after"; the base class parses the reply
 * into mRaces.
 */
package com.Welralia.framework.network.apis.baidu;

import com.Welralia.framework.network.HttpResponseListener;

public class BaiduFootballLiveScheduleApi extends BaiduFootballApi
{

    @Override
    public void request(HttpResponseListener responseHandler)
    {
        requestJson("http://tiyu.baidu.com/api/live/all/date/" + mParamDate + "/direction/after", responseHandler);
    }

}
