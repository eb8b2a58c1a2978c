package com.p2p.net;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;


import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.channels.DatagramChannel;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.util.Set;

public class DiscoveryThread extends Thread {
	private Handler handler;
	private InetAddress address;
	private int port = 8899;
	private volatile boolean running;
	private Selector selector;
	private DatagramChannel channel;
	private DatagramSocket listenSocket;
	private DatagramSocket broadcastSocket;
	public static final int MAX_WAIT = 999;
	public static final int NO_FLAG = 0;
	public static final int DEFAULT_PORT = 8899;

	public int broadcastCount = 10;

	/**
	 * The argument is not stored; ShakeManager supplies the handler through setHandler before
	 * start.
	 */
	public DiscoveryThread(Handler handler) {
	}

	/**
	 * One broadcast goes out per second, so milliseconds become a whole-second count: 10000 gives
	 * 10 broadcasts and 2500 gives 2. Anything under 1000 gives 0, which ends the session at once
	 * through the broadcaster's finally block.
	 */
	public void setShakeInterval(long intervalMillis) {
		this.broadcastCount = ((int) (intervalMillis / 1000L));
	}

	public void setAddress(InetAddress address) {
		this.address = address;
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	public void run() {
		this.running = true;
		try {
			selector = Selector.open();
			this.channel = DatagramChannel.open();
			this.channel.configureBlocking(false);
			this.listenSocket = this.channel.socket();
			// The listener is bound before the broadcaster starts, so replies to the first request
			// already have a socket waiting.
			this.listenSocket.bind(new InetSocketAddress(this.port));
			this.channel.register(this.selector, SelectionKey.OP_READ);
			// Datagrams longer than 256 bytes are cut to this size by receive.
			final ByteBuffer receiveBuf = ByteBuffer.allocate(256);
			// broadcasts a discovery request once per second
			new Thread() {
				public void run() {
					int times = 0;
					try {
						DiscoveryThread.this.broadcastSocket = new DatagramSocket();
						DiscoveryThread.this.broadcastSocket
								.setBroadcast(true);
						Log.e("leleshaking", "isRun="
								+ DiscoveryThread.this.running + "--times="
								+ times);
						// Runs for about broadcastCount seconds; its finally block stops the
						// manager while this session still runs, which also ends the listener loop.
						while (times < DiscoveryThread.this.broadcastCount) {
							if (!DiscoveryThread.this.running) {
								return;
							}

							times++;

							Log.e("my", "shake thread send broadcast.");
							DiscoveryPacket packet = new DiscoveryPacket();
							packet.setMessageType(DiscoveryPacket.MessageTypes.TYPE_REQUEST);

							// toBytes always yields a 1024-byte array, so each broadcast datagram
							// is that size.
							DatagramPacket p = new DatagramPacket(
									DiscoveryPacket.toBytes(packet),
									DiscoveryPacket.toBytes(packet).length,
									InetAddress
											.getByName("255.255.255.255"),
									DiscoveryThread.this.port);

							DiscoveryThread.this.broadcastSocket.send(p);

							sleep(1000L);
						}
						Log.e("my", "shake thread broadcast end.");
					} catch (Exception ex) {
						Log.e("leleshaking", ex.toString());
						ex.printStackTrace();
					} finally {
						try {
							DiscoveryThread.this.broadcastSocket.close();
						} catch (Exception ex) {
							ex.printStackTrace();
						}
						if (DiscoveryThread.this.running) {
							ShakeManager.getInstance().stop();
						}
					}
				}
			}.start();
			while (this.running) {
				// The 100 ms timeout makes the loop recheck running at least that often, even
				// without a wakeup.
				if (this.selector.select(100L) > 0) {
					Set<SelectionKey> selectionKeys = this.selector
							.selectedKeys();
					for (SelectionKey key : selectionKeys) {
						selectionKeys.remove(key);

						if (key.isReadable()) {
							DatagramChannel dataChannel = (DatagramChannel) key
									.channel();
							receiveBuf.clear();
							InetSocketAddress sendAddress = (InetSocketAddress) dataChannel
									.receive(receiveBuf);

							key.interestOps(SelectionKey.OP_READ);
							// Flip sets the limit to the received length and the position to 0
							// before decoding.
							receiveBuf.flip();
							DiscoveryPacket packet = DiscoveryPacket
									.fromBytes(receiveBuf);
							// Requests, including any broadcast that comes back to this port, and
							// packets rejected as ERROR_CODE are dropped here.
							if (packet.getMessageType() != DiscoveryPacket.MessageTypes.TYPE_RESPONSE) {
								continue;
							}
							if (packet.getCommand() == 1) {
								if (this.handler != null) {
									Message message = new Message();
									message.what = ShakeManager.MSG_DEVICE_FOUND;
									Bundle bundle = new Bundle();
									bundle.putSerializable("address",
											sendAddress.getAddress());
									// The id travels as its decimal text; for example, 42 becomes
									// "42".
									bundle.putString("id",
											"" + packet.getId());
									bundle.putString("name",
											"" + packet.getName());
									bundle.putInt("flag", packet.getFlag());
									bundle.putInt("type",
											packet.getDeviceType());
									bundle.putInt("rtspflag",
											packet.getRtspFlag());
									bundle.putInt("subType",
											packet.getSubType());

									message.setData(bundle);
									this.handler.sendMessage(message);
								}
								continue;
							}

							receiveBuf.clear();
						}
					}
				}
			}
			Log.e("my", "shake thread end.");
		} catch (IOException ex) {
			Log.e("leleshaking", ex.toString());
			ex.printStackTrace();
		} finally {
			// Runs on every exit path, so the handler always gets MSG_END. The manager is stopped
			// only while this session still runs: once stopped, it may hold a newer session.
			if (this.running) {
				ShakeManager.getInstance().stop();
			}
			if (this.handler != null) {
				Message message = new Message();
				message.what = ShakeManager.MSG_END;
				this.handler.sendMessage(message);
			}
			// Each close has its own try, so a failure in one still lets the others run.
			try {
				this.listenSocket.close();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			try {
				this.channel.close();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			try {
				this.selector.close();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	/**
	 * Waking the selector ends a pending select early. Once running is false, further calls do
	 * nothing.
	 */
	public void shutdown() {
		if (this.running) {
			this.selector.wakeup();
			this.running = false;
		}
	}
}
