/*
 * Keeps a single process-wide discovery session. start builds a DiscoveryThread from the stored
 * handler, interval and address only when none is held. stop shuts it down and drops the reference
 * so a later start can begin a new session. The thread and its broadcaster call stop themselves
 * when they finish.
 */
package com.p2p.net;

import android.os.Handler;

import java.net.InetAddress;

public class ShakeManager {
	private DiscoveryThread thread;
	private InetAddress address;
	private long intervalMillis = 10000L;

	private static ShakeManager instance;
	public Handler handler;

	public static final int MSG_END = 17;
	public static final int MSG_DEVICE_FOUND = 18;
	public static final int MSG_RESERVED_19 = 19;
	public static final int MSG_RESERVED_20 = 20;

	private ShakeManager() {
	}

	public static synchronized ShakeManager getInstance() {
		if (instance == null) {
			synchronized (ShakeManager.class) {
				instance = new ShakeManager();
			}
		}
		return instance;
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	public void setInterval(long interval) {
		this.intervalMillis = interval;
	}

	public void setAddress(InetAddress address) {
		this.address = address;
	}

	/**
	 * Settings are copied at start, so later setter calls affect only the next session.
	 */
	public boolean start() {
		if (this.thread == null) {
			this.thread = new DiscoveryThread(handler);
			this.thread.setHandler(this.handler);
			this.thread.setShakeInterval(this.intervalMillis);
			this.thread.setAddress(this.address);
			this.thread.start();
		} else {
			return false;
		}
		return true;
	}

	public void stop() {
		if (this.thread != null) {
			this.thread.shutdown();
			this.thread = null;
		}
	}

	public boolean isRunning() {
		return this.thread != null;
	}
}
