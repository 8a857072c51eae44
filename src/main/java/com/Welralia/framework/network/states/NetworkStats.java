package com.Welralia.framework.network.states;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The state of one network reading; a null NetworkInfo means no network.
 */
@SuppressWarnings("deprecation")
public class NetworkStats {

	private NetworkInfo mNetworkInfo;

	public NetworkStats(NetworkInfo networkInfo) {
		mNetworkInfo = networkInfo;
	}

	public boolean networkAvalible() {
		return mNetworkInfo != null && mNetworkInfo.isConnected();
	}

	public boolean checkIsWifi() {
		return networkAvalible() && mNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI;
	}
}
