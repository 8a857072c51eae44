package com.Welralia.framework.network;

import com.loopj.android.http.AsyncHttpClient;

public class CaiHttpClient
{

    public static AsyncHttpClient client = new AsyncHttpClient(false, 80, 443);

}
