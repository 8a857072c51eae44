/*
 * Integer codes that CaiApi subclasses return from getMethod to choose GET or POST.
 */
package com.Welralia.framework.network;

public class HttpMethod
{

    public static final int GET = 1;
    public static final int POST = 2;

}
