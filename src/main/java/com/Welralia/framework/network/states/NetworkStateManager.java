/*
 * Answers the app's network questions. It reports whether the active connection is Wi-Fi or
 * available by wrapping ConnectivityManager's active NetworkInfo in a new NetworkState. It checks
 * internet reachability by opening a TCP socket to a first test host and, only if that fails, to a
 * second one. The static fields hold the two hosts, the connect timeout and the last NetworkState
 * built.
 */
package com.Welralia.framework.network.states;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Looper;
import android.os.StrictMode;

import java.net.Socket;

/**
 * <b>功能描述:</b> APP 网络信息管理类
 */
@SuppressWarnings("deprecation")
public class NetworkStateManager {

	private static NetworkTestHost mFirstHost = new NetworkTestHost("wwww.baidu.com", 80);
	private static NetworkTestHost mSecondHost = new NetworkTestHost("www.4399.cn", 80);
	/**
	 * Connect timeout in milliseconds, applied separately to each host, so a failing check blocks
	 * for about two seconds at most.
	 */
	private static int mConnectTimeout = 1000;

	private static void setThreadPolicy() {
		// Only the main thread's policy is relaxed, so the socket connect there raises no
		// StrictMode network violation.
		if (Looper.myLooper() == Looper.getMainLooper()) {
			StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
			StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
		}
	}

	/**
	 * <b>功能描述:</b> 检查是否WIFI 网络
	 */
	public static boolean checkIsWifi(Context context) {
		return getCurrentNetwork(context).checkIsWifi();
	}

	/**
	 * <b>功能描述:</b> 检查网络是否可用
	 */
	public static boolean checkIsAvailable(Context context) {
		return getCurrentNetwork(context).networkAvailable();
	}

	/**
	 * <b>功能描述:</b> 获取网络信息
	 */
	private static NetworkInfo getNetworkInfo(Context context) {
		NetworkInfo info = null;
		// With no service or no active network, null is returned and wrapped as is.
		final ConnectivityManager conn = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (conn != null) {
			info = conn.getActiveNetworkInfo();
		}
		return info;
	}

	private static NetworkState mCurrentNetwork;

	/**
	 * <b>功能描述:</b> 获取当前的网络
	 */
	public static NetworkState getCurrentNetwork(Context context) {
		NetworkInfo net = getNetworkInfo(context);
		// A new NetworkState is built on every call, so the cached field always reflects the
		// latest query; a null NetworkInfo is passed through as is.
		mCurrentNetwork = new NetworkState(net);
		return mCurrentNetwork;
	}

	/**
	 * <b>功能描述:</b> 检查是否可以访问互联网。
	 * 
	 * @see 因为此方法为网络操作，所以会忙等待，导致UI 线程阻塞，所以在各个情景下，应将此方法放到子线程中使用
	 */
	public synchronized static boolean checkIsReachable() {
		// Being synchronized static, concurrent callers queue on the class and run one check at a
		// time.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
			setThreadPolicy();
		}
		boolean result = checkIsReachable(mFirstHost);
		// The second host is tried only after the first fails.
		if (!result) {
			result = checkIsReachable(mSecondHost);
		}
		return result;
	}

	/**
	 * <b>功能描述:</b> 通过Address 来检测服务器是否可达
	 */
	private static boolean checkIsReachable(NetworkTestHost host) {
		boolean result = false;
		Socket socket = null;
		if (host != null) {
			try {
				socket = new Socket();
				// True only if the connect finishes within the timeout; any exception, such as an
				// unresolved host, a refusal or a timeout, gives false.
				socket.connect(host.getAddress(), mConnectTimeout);
				result = true;
			} catch (Exception e) {
				result = false;
			} finally {
				// The socket is closed whether or not the connect succeeded, and close errors are
				// ignored.
				if (socket != null) {
					try {
						socket.close();
					} catch (Exception e) {
					}
				}
			}
		}
		return result;
	}

}
