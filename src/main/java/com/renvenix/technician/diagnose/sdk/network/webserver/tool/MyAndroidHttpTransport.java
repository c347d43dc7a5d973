/*
 * HTTP transport for ksoap calls that opens each connection with a timeout of at least 30 seconds.
 */
package com.renvenix.technician.diagnose.sdk.network.webserver.tool;

import java.io.IOException;

import org.ksoap2clone.transport.HttpTransportSE;
import org.ksoap2clone.transport.ServiceConnection;
import org.ksoap2clone.transport.ServiceConnectionSE;

public class MyAndroidHttpTransport extends HttpTransportSE {
	private int timeout = 30 * 1000;

	public MyAndroidHttpTransport(String url) {
		super(url);
	}

	public MyAndroidHttpTransport(String url, int timeout) {
		super(url);
		// Requests at or below 30000 ms are raised to 30000: 10000 becomes 30000, while 60000 is
		// kept.
		if (timeout <= 30 * 1000)
			this.timeout = 30 * 1000;
		else
			this.timeout = timeout;
	}

	@Override
	public ServiceConnection getServiceConnection()
			throws IOException {
		// A new connection is made for each call, using the inherited url and the clamped timeout.
		return new ServiceConnectionSE(url, timeout);
	}
}
