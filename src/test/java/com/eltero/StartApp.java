/*
 * Finds the launcher class by name from the launch intent, so whatever activity the manifest names
 * is the one built. It then idles the looper once before reading the texts and drawing the
 * screenshot at the fixed 360x640dp xhdpi size set in Config.
 */
package com.eltero;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.eltero.testing.Screens;
import com.eltero.testing.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command: boots the manifest's Application and launcher activity with the
 * stand-in server up, prints the texts on the screen and writes target/screens/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        StandInServer.ensureRunning();
        Application application = RuntimeEnvironment.getApplication();
        Intent launch = application.getPackageManager().getLaunchIntentForPackage(application.getPackageName());
        // Class.forName throws if the manifest's launcher class is not on the test classpath.
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // One idle of the main looper lets posted work settle before the texts are read.
        Screens.waitUntil(() -> true);
        System.out.println("Application: " + application.getClass().getName());
        System.out.println("Screen: " + activity.getClass().getName());
        java.util.List<String> texts = Screens.texts(activity.getWindow().getDecorView());
        // Texts print one per line, indented by two spaces; an empty screen prints a marker line
        // instead.
        System.out.println(texts.isEmpty() ? "  (no text on this screen)" : "  " + String.join("\n  ", texts));
        System.out.println("Screenshot: " + Screens.screenshot(activity, "start").getAbsolutePath());
    }
}
