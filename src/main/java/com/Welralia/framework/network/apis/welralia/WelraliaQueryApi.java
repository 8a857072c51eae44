/*
 * Reuses its parent's parsing and result list but asks the history path instead, adding a limit
 * parameter that is 20 unless setLimit changes it.
 */
package com.Welralia.framework.network.apis.welralia;

import com.Welralia.framework.C;
import com.Welralia.framework.network.HttpResponseListener;

/**
 * 历史开奖，最新的在前
 */
public class WelraliaQueryApi extends WelraliaOpenLiveApi
{

    private int mLimit = 20;

    public void setLimit(int limit)
    {
        mLimit = limit;
    }

    @Override
    public void request(HttpResponseListener responseHandler)
    {
        setParam("code", mWelraliaCode);
        setParam("limit", String.valueOf(mLimit));
        requestJson(C.host.WELRALIA_SERVICE + "/open/history", responseHandler);
    }

}
