/*
 * Base for each remote endpoint. A subclass sets parameters and headers, calls requestJson from
 * request, and moves the reply into its own fields in parse. requestJson wraps the caller's
 * listener in a JSON handler so that parse runs before the listener's onSuccess, and the listener
 * can read results parse has just stored. getMethod picks GET or POST, and all requests go through
 * the shared CaiHttpClient.client.
 */
package com.Welralia.framework.network.apis;

import com.Welralia.framework.network.CaiHttpClient;
import com.Welralia.framework.network.HttpMethod;
import com.Welralia.framework.network.HttpResponseListener;
import com.Welralia.framework.utils.JSONUtils;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import timber.log.Timber;

public abstract class CaiApi
{

    /**
     * Kept on the instance, so values set for one request are sent again with later requests from
     * the same object.
     */
    private RequestParams mParams = new RequestParams();
    private HashMap<String, String> mHeaders = new HashMap<>();

    public abstract void request(HttpResponseListener responseHandler);

    protected abstract int getMethod();

    protected abstract void parse(JSONObject jsonObject);

    public abstract void clearApi();

    protected void setParam(String key, String value)
    {
        mParams.put(key, value);
    }

    protected void addHeader(String header, String value)
    {
        mHeaders.put(header, value);
    }

    protected void requestJson(String url, final HttpResponseListener responseHandler)
    {
        JsonHttpResponseHandler jsonHttpResponseHandler = new JsonHttpResponseHandler()
        {

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response)
            {
                Timber.d("请求成功：%s", response.toString());
                // Parsing comes first so the listener sees updated fields.
                parse(response);
                if (responseHandler != null)
                {
                    responseHandler.onSuccess(statusCode, headers, response);
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONArray response)
            {
                Timber.d("请求成功：%s", response.toString());
                // An array body is wrapped as {"dataList": [...]}, so parse and the listener
                // always get an object.
                JSONObject body = new JSONObject();
                JSONUtils.putObject("dataList", response, body);
                parse(body);
                if (responseHandler != null)
                {
                    responseHandler.onSuccess(statusCode, headers, body);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse)
            {
                Timber.d("请求失败：%s", throwable.toString());
                if (responseHandler != null)
                {
                    responseHandler.onFailure(statusCode, headers, throwable, errorResponse);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse)
            {
                // Array-shaped failures reduce to the object form with a null error body, so
                // listeners see one failure signature.
                onFailure(statusCode, headers, throwable, (JSONObject) null);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable)
            {
                // Failures whose body was plain text also reduce to the object form, with a null
                // error body.
                onFailure(statusCode, headers, throwable, (JSONObject) null);
            }

            @Override
            public void onFinish()
            {
                if (responseHandler != null)
                {
                    responseHandler.onFinish();
                }
            }

        };

        // Called synchronously, before headers are applied and the request is sent.
        if (responseHandler != null)
        {
            responseHandler.onStart();
        }

        // Headers are set on the shared client, so they also apply to later requests made through
        // it.
        for (String key : mHeaders.keySet())
        {
            String value = mHeaders.get(key);
            CaiHttpClient.client.addHeader(key, value);
        }

        // Any code other than GET, including POST, goes to post.
        if (getMethod() == HttpMethod.GET)
        {
            CaiHttpClient.client.get(url, mParams, jsonHttpResponseHandler);
        }
        else
        {
            CaiHttpClient.client.post(url, mParams, jsonHttpResponseHandler);
        }
    }

}
