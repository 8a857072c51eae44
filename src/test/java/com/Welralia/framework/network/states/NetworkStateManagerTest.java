/*
 * Checks NetworkStateManager's connectivity answers under Robolectric. One test drives the
 * shadowed ConnectivityManager's active network through a table of cases and compares
 * checkIsAvailable and checkIsWifi with the expected pair. The other test expects checkIsReachable
 * to report false in the test environment.
 */
package com.Welralia.framework.network.states;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
@SuppressWarnings("deprecation")
public class NetworkStateManagerTest {

    @Test
    public void availabilityAndWifiFollowTheConnectivityService() {
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Each row is {network type, state, expected available, expected wifi}, so a connected
        // mobile network is expected to be available but not wifi; a null type means no active
        // network at all.
        Object[][] cases = {
                {ConnectivityManager.TYPE_WIFI, NetworkInfo.State.CONNECTED, true, true},
                {ConnectivityManager.TYPE_MOBILE, NetworkInfo.State.CONNECTED, true, false},
                {ConnectivityManager.TYPE_WIFI, NetworkInfo.State.DISCONNECTED, false, false},
                {null, null, false, false},
        };
        for (Object[] c : cases) {
            // The ternary short-circuits for the null row before c[1].toString(), which would
            // throw on its null state; otherwise the detailed state is looked up by the simple
            // state's name, e.g. CONNECTED gives DetailedState.CONNECTED.
            shadowOf(connectivity).setActiveNetworkInfo(c[0] == null ? null : ShadowNetworkInfo.newInstance(
                    NetworkInfo.DetailedState.valueOf(c[1].toString()), (Integer) c[0], 0, true, (NetworkInfo.State) c[1]));
            assertEquals(c[2], NetworkStateManager.checkIsAvailable(context));
            assertEquals(c[3], NetworkStateManager.checkIsWifi(context));
        }
    }

    @Test
    public void unreachableProbeHostsAnswerFalse() {
        // Neither probe host resolves here, so both connects fail without throwing.
        assertFalse(NetworkStateManager.checkIsReachable());
    }
}
