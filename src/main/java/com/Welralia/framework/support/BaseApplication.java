/*
 * Holds a process-wide application object and an Android Application context that a host hands
 * over through shellBridge. shellBridge stores both and then runs onCreate, which sets up Paper
 * config storage, Timber logging with a crash-file tree, and xUtils. The static getters return
 * whatever shellBridge last stored, so they give null until it has been called.
 */
package com.Welralia.framework.support;

import android.app.Application;
import android.support.annotation.CallSuper;
import android.util.Log;

import com.Welralia.framework.support.config.Config;
import com.Welralia.framework.support.utils.LoggerUtils;

import org.xutils.x;

import timber.log.Timber;

public abstract class BaseApplication {

    /**
     * Set only by shellBridge and kept static so any class can reach the app without holding a
     * reference.
     */
    private static BaseApplication mShellApp;
    private static Application mShellContext;

    @CallSuper
    public void onCreate() {
        // onCreate depends on mShellContext already being assigned; Config.init skips the Paper
        // setup when the context is null.
        Config.init(mShellContext);
        Timber.plant(new Timber.DebugTree());
        Timber.plant(new CrashReportingTree());
        x.Ext.init(mShellContext);
    }

    public static void shellBridge(Application shellContext, BaseApplication shellApp) {
        if (shellContext == null) {
            throw new IllegalStateException("shellContext can't be null");
        }
        if (shellApp == null) {
            throw new IllegalStateException("shellApp can't be null");
        }
        mShellContext = shellContext;
        mShellApp = shellApp;
        // onCreate runs only after both statics are assigned, because it reads mShellContext.
        mShellApp.onCreate();
    }

    public abstract String getRootPath();

    public static BaseApplication getShellApplication() {
        return mShellApp;
    }

    public static Application getShellContext() {
        return mShellContext;
    }

    private static class CrashReportingTree extends Timber.Tree {
        private CrashReportingTree() {

        }

        @Override
        protected void log(int priority, String tag, String message, Throwable t) {
            // Verbose, debug and warn are dropped here. Info and assert pass this check but write
            // nothing, so only error entries that carry a throwable reach a crash file.
            if (priority == Log.VERBOSE || priority == Log.DEBUG || priority == Log.WARN) {
                return;
            }

            if (t != null && priority == Log.ERROR) {
                String stackTrace = Log.getStackTraceString(t);
                // Each file is named Crash_ followed by the current epoch milliseconds.
                String fileName = "Crash_" + System.currentTimeMillis() + ".log";
                LoggerUtils.writeCrashLog(fileName, stackTrace);
            }
        }
    }

}
