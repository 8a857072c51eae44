/*
 * Static launchers that open the app's screens and bundled third-party activities with explicit
 * intents, passing arguments as extras under C.key names that the target activity must read back.
 * Many launchers first ask NetworkStateManager whether the network is available; if it is not,
 * they show a dialog offering the Wi-Fi picker and return without opening anything. Launchers that
 * take an Activity and a requestCode start the target for a result, so the outcome comes back to
 * that activity's onActivityResult with the same code.
 */
package com.Welralia.framework.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.support.annotation.NonNull;

import cn.hzw.graffiti.GraffitiActivity;
import cn.hzw.graffiti.GraffitiParams;
import cn.hzw.imageselector.ImageSelectorActivity;

import com.Welralia.framework.C;
import com.Welralia.framework.R;
import com.Welralia.framework.controllers.common.AlbumPreviewActivity;
import com.Welralia.framework.controllers.common.found.FoundActivity;
import com.Welralia.framework.controllers.common.h5.Html5WebActivity;
import com.Welralia.framework.controllers.common.mine.FeedbackActivity;
import com.Welralia.framework.controllers.common.mine.LoginActivity;
import com.Welralia.framework.controllers.common.mine.MyFavoritesActivity;
import com.Welralia.framework.controllers.common.mine.MyNotificationsActivity;
import com.Welralia.framework.controllers.common.mine.RegisterActivity;
import com.Welralia.framework.controllers.common.mine.SettingsActivity;
import com.Welralia.framework.controllers.common.mine.SystemMessageActivity;
import com.Welralia.framework.controllers.welralia.cp1.WelraliaCircleActivity;
import com.Welralia.framework.controllers.welralia.cp1.WelraliaOpenLiveActivity;
import com.Welralia.framework.controllers.welralia.cp1.WelraliaPostsActivity;
import com.Welralia.framework.controllers.welralia.cp1.WelraliaTrendActivity;
import com.Welralia.framework.controllers.welralia.cp2.HelpActivity;
import com.Welralia.framework.controllers.welralia.cp2.WorldcupActivity;
import com.Welralia.framework.controllers.sport.tiyu1.JamSportMatchActivity;
import com.Welralia.framework.controllers.sport.tiyu1.JamSportMatchDetailActivity;
import com.Welralia.framework.controllers.sport.tiyu1.LocalAliyunNewsActivity;
import com.Welralia.framework.network.states.NetworkStateManager;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.divyanshu.draw.activity.DrawingActivity;

import java.util.ArrayList;

public class RouterUtils {

    /**
     * context is final because the anonymous button callback captures it to start the Wi-Fi
     * settings screen after the dialog has been shown.
     */
    private static void showNetworkAlert(final Context context) {
        new MaterialDialog.Builder(context)
                .title(R.string.app_name)
                .content("网络不可用，请检查你的网络")
                .negativeText("取消")
                .positiveText("确定")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    // Only the positive button has a callback; it opens the system Wi-Fi network
                    // picker so the user can reconnect. The negative button does nothing beyond
                    // the dialog's own handling.
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        Intent intent = new Intent(WifiManager.ACTION_PICK_WIFI_NETWORK);
                        context.startActivity(intent);
                    }
                })
                .show();

    }

    public static void openLogin(Context context) {
        // When offline, the dialog replaces the navigation entirely and the caller is not told
        // that nothing was opened; the other network-checked launchers below follow the same
        // pattern.
        if (!NetworkStateManager.checkIsAvailable(context)) {
            showNetworkAlert(context);
            return;
        }

        Intent intent = new Intent();
        intent.setClass(context, LoginActivity.class);
        context.startActivity(intent);
    }

    public static void openWebPage(Context context, String webUrl, String title) {
        if (!NetworkStateManager.checkIsAvailable(context)) {
            showNetworkAlert(context);
            return;
        }

        Intent intent = new Intent();
        intent.setClass(context, Html5WebActivity.class);
        // The URL and title travel under separate C.key names, so Html5WebActivity must read
        // exactly these keys to get them back.
        intent.putExtra(C.key.EXTRA_WEBVIEW_URL, webUrl);
        intent.putExtra(C.key.EXTRA_ARTICLE_TITLE, title);
        context.startActivity(intent);
    }

    public static void openRegister(Context context) {
        if (!NetworkStateManager.checkIsAvailable(context)) {
            showNetworkAlert(context);
            return;
        }

        Intent intent = new Intent();
        intent.setClass(context, RegisterActivity.class);
        context.startActivity(intent);
    }

    public static void openMyNotifications(Context context) {
        if (!NetworkStateManager.checkIsAvailable(context)) {
            showNetworkAlert(context);
            return;
        }

        Intent intent = new Intent();
        intent.setClass(context, MyNotificationsActivity.class);
        context.startActivity(intent);
    }

    public static void openMyFavorites(Context context) {
        if (!NetworkStateManager.checkIsAvailable(context)) {
            showNetworkAlert(context);
            return;
        }

        Intent intent = new Intent();
        intent.setClass(context, MyFavoritesActivity.class);
        context.startActivity(intent);
    }

    public static void openSystemMessage(Context context) {
        if (!NetworkStateManager.checkIsAvailable(context)) {
            showNetworkAlert(context);
            return;
        }

        Intent intent = new Intent();
        intent.setClass(context, SystemMessageActivity.class);
        context.startActivity(intent);
    }

    public static void openFeedback(Context context) {
        if (!NetworkStateManager.checkIsAvailable(context)) {
            showNetworkAlert(context);
            return;
        }

        Intent intent = new Intent();
        intent.setClass(context, FeedbackActivity.class);
        context.startActivity(intent);
    }

    /**
     * No network check here, so settings open even when offline.
     */
    public static void openSettings(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, SettingsActivity.class);
        context.startActivity(intent);
    }

    public static void openAliyunLocalNews(Context context, String url) {
        Intent intent = new Intent();
        // The url argument is stored under the article-content key, not a URL key, so
        // LocalAliyunNewsActivity has to read it from EXTRA_ARTICLE_CONTENT. This launcher does
        // not check the network.
        intent.putExtra(C.key.EXTRA_ARTICLE_CONTENT, url);
        intent.setClass(context, LocalAliyunNewsActivity.class);
        context.startActivity(intent);
    }

    public static void openJamSportMatch(Context context, String leagueId, String leagueName) {
        if (!NetworkStateManager.checkIsAvailable(context)) {
            showNetworkAlert(context);
            return;
        }

        Intent intent = new Intent();
        intent.setClass(context, JamSportMatchActivity.class);
        // The league id and name are passed as strings unchanged; no null or empty check happens
        // here.
        intent.putExtra(C.key.EXTRA_LEAGUE_ID, leagueId);
        intent.putExtra(C.key.EXTRA_LEAGUE_NAME, leagueName);
        context.startActivity(intent);
    }

    public static void openJamMatchDetail(Context context, String matchId, int updownStatus) {
        if (!NetworkStateManager.checkIsAvailable(context)) {
            showNetworkAlert(context);
            return;
        }

        Intent intent = new Intent();
        intent.putExtra(C.key.EXTRA_MATCH_ID, matchId);
        // updownStatus is put as an int extra, so the receiver must read it with an int getter
        // under EXTRA_MATCH_STATUS; reading it as a string would miss it. Calling putExtra before
        // setClass has the same effect as the reverse order.
        intent.putExtra(C.key.EXTRA_MATCH_STATUS, updownStatus);
        intent.setClass(context, JamSportMatchDetailActivity.class);
        context.startActivity(intent);
    }

    public static void openWelraliaCircle(Context context) {
        if (!NetworkStateManager.checkIsAvailable(context)) {
            showNetworkAlert(context);
            return;
        }

        Intent intent = new Intent();
        intent.setClass(context, WelraliaCircleActivity.class);
        context.startActivity(intent);
    }

    public static void openWelraliaPosts(Context context, String circleName, String circleId) {
        if (!NetworkStateManager.checkIsAvailable(context)) {
            showNetworkAlert(context);
            return;
        }

        Intent intent = new Intent();
        // Both the circle name and the circle id are passed, under separate keys, to the posts
        // screen.
        intent.putExtra(C.key.EXTRA_CIRCLE_NAME, circleName);
        intent.putExtra(C.key.EXTRA_CIRCLE_ID, circleId);
        intent.setClass(context, WelraliaPostsActivity.class);
        context.startActivity(intent);
    }

    /**
     * No network check. The list and index are passed through as given; index is not checked
     * against the list size here, so any range handling is left to AlbumPreviewActivity.
     */
    public static void openAlbunPreview(Context context, ArrayList<String> data, int index) {
        Intent intent = new Intent();
        // putStringArrayListExtra is needed because the list has to be stored as a string array
        // list in the extras.
        intent.putStringArrayListExtra(C.key.EXTRA_ALBUM_DATA, data);
        intent.putExtra(C.key.EXTRA_ALBUM_INDEX, index);
        intent.setClass(context, AlbumPreviewActivity.class);
        context.startActivity(intent);
    }

    public static void openWelraliaOpenLive(Context context) {
        if (!NetworkStateManager.checkIsAvailable(context)) {
            showNetworkAlert(context);
            return;
        }

        Intent intent = new Intent();
        intent.setClass(context, WelraliaOpenLiveActivity.class);
        context.startActivity(intent);
    }

    /**
     * Opens without a network check, like openTrend below.
     */
    public static void openFound(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, FoundActivity.class);
        context.startActivity(intent);
    }

    public static void openTrend(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, WelraliaTrendActivity.class);
        context.startActivity(intent);
    }

    public static void openGraffiti(Activity activity, String path, String savePath, int requestCode) {
        // Builds the graffiti editor's parameters: the source image path, a fixed paint size of 20
        // and the path where the edited image is saved. The result returns to the given activity
        // under requestCode.
        GraffitiParams params = new GraffitiParams();
        params.mImagePath = path;
        params.mPaintSize = 20;
        params.mSavePath = savePath;
        GraffitiActivity.startActivityForResult(activity, params, requestCode);
    }

    public static void openDiyDraw(Activity activity, int requestCode) {
        // Uses startActivityForResult, so the drawing result is delivered to this activity's
        // onActivityResult with requestCode.
        Intent intent = new Intent(activity, DrawingActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void openDiyImage(Activity activity, int requestCode) {
        // Uses the image selector's own static launcher, passing null and false through unchanged;
        // the result arrives in the activity's onActivityResult under requestCode.
        ImageSelectorActivity.startActivityForResult(requestCode, activity, null, false);
    }

    public static void openWelraliaOpenLive2(Context context) {
        if (!NetworkStateManager.checkIsAvailable(context)) {
            showNetworkAlert(context);
            return;
        }

        Intent intent = new Intent();
        // Uses the fully qualified cp2 class because the imported WelraliaOpenLiveActivity is the
        // cp1 class of the same simple name; without the package prefix this would open the cp1
        // screen that openWelraliaOpenLive already opens.
        intent.setClass(context, com.Welralia.framework.controllers.welralia.cp2.WelraliaOpenLiveActivity.class);
        context.startActivity(intent);
    }

    public static void openWorldcup(Context activity) {
        // The parameter is named activity but takes any Context. No network check is made for this
        // screen or for the help screen below.
        Intent intent = new Intent(activity, WorldcupActivity.class);
        activity.startActivity(intent);
    }

    public static void openHelp(Context activity) {
        Intent intent = new Intent(activity, HelpActivity.class);
        activity.startActivity(intent);
    }

}
