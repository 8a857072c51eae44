package com.Welralia.framework.network.states;

import java.net.InetSocketAddress;
import java.net.SocketAddress;

/**
 * A host and port to probe; the name is resolved only when the address is asked for.
 */
public class NetworkTestHost {

	private String mHost;
	private int mPort;

	public NetworkTestHost(String host, int port) {
		mHost = host;
		mPort = port;
	}

	public SocketAddress getAddress() {
		// A new address on each call, so a failed lookup is tried again on the next probe.
		return new InetSocketAddress(mHost, mPort);
	}
}
