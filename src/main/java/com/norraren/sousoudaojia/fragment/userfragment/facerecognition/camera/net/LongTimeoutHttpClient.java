package com.norraren.sousoudaojia.fragment.userfragment.facerecognition.camera.net;

import java.security.KeyStore;

import org.apache.http.HttpVersion;
import org.apache.http.client.d_2;
import org.apache.http.conn.a.e;
import org.apache.http.conn.a.g;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.a.a.j;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.f;
import org.apache.http.params.h;

public class LongTimeoutHttpClient {
	public static final int MAX_TOTAL_CONNECTIONS = 800;			//最大连接数
	/**
	 * Compared with ShortTimeoutHttpClient, only the pool wait (5s), connect (10s) and read (60s)
	 * timeouts differ.
	 */
	public static final int POOL_TIMEOUT = 5000;
	public static final int MAX_PER_ROUTE = 400;
	public static final int CONNECT_TIMEOUT = 10000;	//连接超时时间
	public static final int SOCKET_TIMEOUT = 60000;		//请求超时时间

	private static f params;
	private static org.apache.http.conn.c_2 connectionManager;

	static {
		try {
			params = new BasicHttpParams();

			e.a(params, MAX_TOTAL_CONNECTIONS);
			e.a(params, (long) POOL_TIMEOUT);
			e.a(params, new g(MAX_PER_ROUTE));

			// TextHttpRequest uses this client by default, so these timeouts bound a fetchText
			// call with no client given.
			HttpConnectionParams.setConnectionTimeout(params, CONNECT_TIMEOUT);
			HttpConnectionParams.setSoTimeout(params, SOCKET_TIMEOUT);

	        h.a(params, HttpVersion.HTTP_1_1);
	        h.b(params, "UTF-8");
	        org.apache.http.conn.scheme.d schemeRegistry = new org.apache.http.conn.scheme.d();
	        schemeRegistry.a(new org.apache.http.conn.scheme.c_2("http", org.apache.http.conn.scheme.b_2.a(), 80));

	        KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
 	        trustStore.load(null, null);

	        SSLSocketFactory sf = new TlsSocketFactory(trustStore);
	        sf.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
	        schemeRegistry.a(new org.apache.http.conn.scheme.c_2("https", (org.apache.http.conn.scheme.e) sf, 443));

	        // The manager is built once per class load and shared by every client this class
	        // returns.
	        connectionManager = new j(params, schemeRegistry);
		} catch (Exception e) {
			// On failure connectionManager stays null. The error is only logged, so it shows up
			// later when clients are used.
			com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
			System.out.println("e==================" + e.toString());
		}
	}

	public static d_2 newClient() {
		return new org.apache.http.impl.client.h(connectionManager, params);
	}
}
