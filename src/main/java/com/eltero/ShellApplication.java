package com.eltero;

import android.app.Application;

import com.Welralia.framework.support.BaseApplication;
import com.Welralia.query.WelraliaApplication;

/**
 * The host Application the manifest starts; it hands itself to the framework's application.
 */
public class ShellApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // This runs after super.onCreate. WelraliaApplication is constructed here, not by the
        // system, and is passed with this instance.
        BaseApplication.shellBridge(this, new WelraliaApplication());
    }
}
