/*
 * Checks that RouterUtils starts the drawing, graffiti and image-picking screens for a result
 * under the caller's request code. Each screen, once its last button is tapped, must finish with
 * RESULT_OK and the extra the caller reads. finish builds each started screen from the very intent
 * the caller sent, so whatever RouterUtils put into the intent reaches the screen.
 */
package com.Welralia.framework.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.divyanshu.draw.activity.DrawingActivity;
import com.eltero.testing.Screens;

import cn.hzw.graffiti.GraffitiActivity;
import cn.hzw.imageselector.ImageSelectorActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class StandInActivitiesTest {

    @Test
    public void drawGraffitiAndPickImageReturnAResultToTheCallersRequest() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        RouterUtils.openDiyDraw(caller, 11);
        ShadowActivity.IntentForResult draw = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals(11, draw.requestCode);
        assertNotNull(finish(DrawingActivity.class, draw.intent).getByteArrayExtra("bitmap"));

        RouterUtils.openGraffiti(caller, "/sdcard/in.png", "/sdcard/out.png", 12);
        ShadowActivity.IntentForResult graffiti = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals(12, graffiti.requestCode);
        Intent graffitiResult = finish(GraffitiActivity.class, graffiti.intent);
        // The graffiti result carries the save path handed to openGraffiti, not the input image
        // path.
        assertEquals("/sdcard/out.png", graffitiResult.getStringExtra(GraffitiActivity.KEY_IMAGE_PATH));

        RouterUtils.openDiyImage(caller, 13);
        ShadowActivity.IntentForResult image = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals(13, image.requestCode);
        // The default of true makes this fail unless openDiyImage explicitly asks for single
        // selection.
        assertFalse(image.intent.getBooleanExtra(ImageSelectorActivity.KEY_IS_MULTI_SELECT, true));
        assertNotNull(finish(ImageSelectorActivity.class, image.intent)
                .getStringArrayListExtra(ImageSelectorActivity.KEY_SELECTED_IMAGES));
    }

    /** Opens the stand-in with the intent the caller sent, taps 完成 and returns its OK result. */
    private static Intent finish(Class<? extends Activity> screen, Intent intent) {
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        View root = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        // Only the graffiti screen is checked for showing the input image path, in its first text.
        if (screen == GraffitiActivity.class) {
            assertTrue(Screens.texts(root).get(0).contains("/sdcard/in.png"));
        }
        // The done button is taken as the root layout's last child, which holds for screens that
        // add it after their info text.
        Button done = (Button) ((ViewGroup) root).getChildAt(((ViewGroup) root).getChildCount() - 1);
        done.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        return shadowOf(activity).getResultIntent();
    }
}
