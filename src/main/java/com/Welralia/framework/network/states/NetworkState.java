package com.Welralia.framework.network.states;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The state of one network reading; a null NetworkInfo means no network.
 */
@SuppressWarnings("deprecation")
public class NetworkState {

	private NetworkInfo mNetworkInfo;

	public NetworkState(NetworkInfo networkInfo) {
		mNetworkInfo = networkInfo;
	}

	public boolean networkAvailable() {
		return mNetworkInfo != null && mNetworkInfo.isConnected();
	}

	public boolean checkIsWifi() {
		// Wifi implies available, so a disconnected wifi network reports false.
		return networkAvailable() && mNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI;
	}
}
