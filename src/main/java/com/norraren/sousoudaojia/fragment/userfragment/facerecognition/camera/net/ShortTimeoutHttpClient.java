/*
 * Sets up a second shared client configuration like the long-timeout one but tuned to fail fast: 1
 * s to get a pooled connection, 1 s to connect and 2 s per wait for data. Its connection manager
 * and params are built once at class load and reused by every client from newClient, keeping this
 * pool separate from the long-timeout pool.
 */
package com.norraren.sousoudaojia.fragment.userfragment.facerecognition.camera.net;

import java.security.KeyStore;

import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnPerRouteBean;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

public class ShortTimeoutHttpClient {
	public static final int MAX_TOTAL_CONNECTIONS = 800;			//最大连接数
	/**
	 * Requests wait at most one second for a free pooled connection.
	 */
	public static final int POOL_TIMEOUT = 1000;
	public static final int MAX_PER_ROUTE = 400;
	public static final int CONNECT_TIMEOUT = 1000;	//连接超时时间
	/**
	 * Applies to each read wait on an open socket, so a response arriving in steady pieces is not
	 * cut off at 2 s overall.
	 */
	public static final int SOCKET_TIMEOUT = 2000;		//请求超时时间
	
	private static HttpParams params;
	private static ClientConnectionManager connectionManager;
	
	static {
		try {
			params = new BasicHttpParams();
			
			ConnManagerParams.setMaxTotalConnections(params, MAX_TOTAL_CONNECTIONS);
			ConnManagerParams.setTimeout(params, POOL_TIMEOUT);
			ConnManagerParams.setMaxConnectionsPerRoute(params, new ConnPerRouteBean(MAX_PER_ROUTE));
			
			HttpConnectionParams.setConnectionTimeout(params, CONNECT_TIMEOUT);
			HttpConnectionParams.setSoTimeout(params, SOCKET_TIMEOUT);

	        HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
	        HttpProtocolParams.setContentCharset(params, "UTF-8");

	        SchemeRegistry schemeRegistry = new SchemeRegistry();
	        schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
	        
	        KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
 	        // An empty store from a null stream; it only satisfies the base class constructor,
 	        // since sockets come from the TlsSocketFactory context.
 	        trustStore.load(null, null);
				
	        SSLSocketFactory sf = new TlsSocketFactory(trustStore);
	        // The verifier set here is what TlsSocketFactory checks each host name against after
	        // wrapping the socket.
	        sf.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
	        schemeRegistry.register(new Scheme("https", (org.apache.http.conn.scheme.SocketFactory) sf, 443));

	        // Thread-safe manager, so concurrent requests from these clients share the one pool.
	        connectionManager = new ThreadSafeClientConnManager(params, schemeRegistry);
		} catch (Exception e) {
			// A setup failure here is only printed as a stack trace, with no extra console line.
			e.printStackTrace();
		}
	}
	
	/**
	 * Each call makes a new client object over the shared manager, so shutting down the manager of
	 * one client would shut it for all of them.
	 */
	public static HttpClient newClient() {
		return new DefaultHttpClient(connectionManager, params);
	}
}
