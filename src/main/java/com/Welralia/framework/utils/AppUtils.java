/*
 * Reads this app's own version details from the package manager through the context that
 * BaseApplication exposes, and copies text to the system clipboard; the version lookups catch any
 * failure and return a fallback instead of throwing.
 */
package com.Welralia.framework.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.Welralia.framework.support.BaseApplication;

public class AppUtils {
    /**
     * 获取版本号
     * @return 版本号
     */
    public static int getVersionCode() {
        // Looks up this app's own package info. Any exception, including a missing shell context,
        // is printed and the method falls through to 0.
        try {
            Context context = BaseApplication.getShellContext();
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
            return info.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 0 is the fallback on failure, so callers cannot tell a failed lookup from a real version
        // code of 0.
        return 0;
    }

    /**
     * 获取版本名
     * @return 版本名
     */
    public static String getVersionName() {
        // Same lookup as getVersionCode, but failures yield null rather than a number, so callers
        // must handle a null name.
        try {
            Context context = BaseApplication.getShellContext();
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
            return info.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * 根据传入的内容进行复制
     *
     * @param content  复制的内容
     */
    public static void copy(Context context, String content) {
        // 得到剪贴板管理器
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip is plain text with the label "text". Setting it replaces whatever primary clip
        // the clipboard held before.
        ClipData clip = ClipData.newPlainText("text", content);
        cmb.setPrimaryClip(clip);
    }

}
