/*
 * Application entry that defers all startup to its base class and returns "Welralia" as root path.
 */
package com.Welralia.query;

import com.Welralia.framework.support.BaseApplication;

public class WelraliaApplication extends BaseApplication {

    @Override
    public void onCreate() {
        super.onCreate();
    }



    @Override
    public String getRootPath() {
        return "Welralia";
    }

}
