/*
 * Callbacks that CaiApi.requestJson forwards: onStart before sending, success or failure with a
 * JSON body, then onFinish.
 */
package com.Welralia.framework.network;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

public interface HttpResponseListener
{

    void onStart();

    void onFinish();

    void onSuccess(int statusCode, Header[] headers, JSONObject response);

    void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse);

}
