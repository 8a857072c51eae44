package com.Welralia.framework.network;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpRequest;
import com.loopj.android.http.ResponseHandlerInterface;

import cz.msebera.android.httpclient.client.methods.HttpUriRequest;
import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;
import cz.msebera.android.httpclient.protocol.BasicHttpContext;
import cz.msebera.android.httpclient.protocol.HttpContext;

public class CaiHttpClient
{

    /**
     * A single client is shared by every CaiApi. Ports 80 and 443 are the usual HTTP and HTTPS
     * ports, and false leaves the library's default SSL socket factory in place.
     */
    public static AsyncHttpClient client = new AsyncHttpClient(false, 80, 443)
    {
        // Each request keeps its target host in a context of its own over the shared one, so
        // requests running at once to other hosts don't send each other's Host header.
        @Override
        protected AsyncHttpRequest newAsyncHttpRequest(DefaultHttpClient httpClient, HttpContext httpContext, HttpUriRequest uriRequest, String contentType, ResponseHandlerInterface responseHandler, Context context)
        {
            return super.newAsyncHttpRequest(httpClient, new BasicHttpContext(httpContext), uriRequest, contentType, responseHandler, context);
        }
    };

}
