/*
 * Gives each test a loopback listener in the LED's place, whose port goes into StaticClass, plus a
 * SendMSGThread whose handler the test waits for, and readers that take 10-byte frames off the
 * accepted socket. The calls go in the order construct, start, connect, then frame reads, because
 * connect needs the handler and frames need the accepted peer. reset runs both at construction and
 * in close, so the static StaticClass and SendMSGThread fields one test changes do not leak into
 * the next.
 */
package com.android.color;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;

import com.android.color.staticClass.StaticClass;
import com.android.color.thread.SendMSGThread;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.DataInputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.Timer;

/**
 * Test helper: a listener on 127.0.0.1 in the LED's place, SendMSGThread started as Firstprocess
 * starts it, the host's Wi-Fi, and StaticClass put back as a fresh start has it.
 */
public class LedLink {
	final ServerSocket server;
	SendMSGThread thread;
	Socket peer;

	LedLink() throws IOException {
		reset();
		// Port 0 lets the system pick a free port, and the loopback address keeps the listener off
		// other interfaces.
		server = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
		// accept gives up after 5 seconds with a SocketTimeoutException, which fails the test.
		server.setSoTimeout(5000);
		StaticClass.IP = "127.0.0.1";
		StaticClass.PORT = server.getLocalPort();
	}

	static void reset() {
		StaticClass.isWifi_Connect = StaticClass.isSocet_Connect = StaticClass.isAllow_Control = false;
		StaticClass.isWifi_Dialog = true;
		StaticClass.isSetupActiviRun = StaticClass.switch_bool = StaticClass.sound = false;
		StaticClass.CurRunContext = null;
		StaticClass.modechoose = 2;
		StaticClass.mode = 1;
		StaticClass.Key_Num = 4;
		StaticClass.bar_No = StaticClass.bar_No1 = 50;
		StaticClass.Key_Num1 = 5;
		StaticClass.send_device_num = 0;
		StaticClass.red = StaticClass.green = StaticClass.blue = 255;
		// Cleared so that awaitHandler waits for the new thread's handler, not for one a previous
		// test left.
		SendMSGThread.mThreadHandle = null;
	}

	/** Wi-Fi enabled and joined to ssid; connected as ConnectivityManager tells it. */
	static void wifi(String ssid, boolean connected) {
		Context app = RuntimeEnvironment.getApplication();
		WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
		shadowOf(wifi).setWifiState(WifiManager.WIFI_STATE_ENABLED);
		android.net.wifi.WifiInfo info = ShadowWifiInfo.newInstance();
		shadowOf(info).setSSID(ssid);
		shadowOf(wifi).setConnectionInfo(info);
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Only this entry depends on the connected flag; the Wi-Fi state and SSID are set the same
		// either way.
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
				connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true,
				connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
	}

	/** Starts SendMSGThread as Firstprocess does and waits for its handler. */
	LedLink start() throws InterruptedException {
		// The thread gets a handler on the main looper, which the tests run with idle calls.
		thread = new SendMSGThread(new Handler(Looper.getMainLooper()));
		thread.start();
		return awaitHandler(thread);
	}

	LedLink awaitHandler(SendMSGThread started) throws InterruptedException {
		thread = started;
		// Polls every 10 ms for up to 2 seconds.
		for (int i = 0; i < 200 && SendMSGThread.mThreadHandle == null; i++)
			Thread.sleep(10);
		assertTrue(SendMSGThread.mThreadHandle != null);
		return this;
	}

	/** Connects as the Setup box does (101 on a LN Wi-Fi) and allows control. */
	LedLink connect() throws Exception {
		StaticClass.isWifi_Connect = true;
		SendMSGThread.mThreadHandle.sendEmptyMessage(StaticClass.MSG_SOCET_CONNECT);
		// The accept comes before the wait; the loop then waits up to 2 seconds for
		// isSocet_Connect and does not fail if it never comes.
		accept();
		for (int i = 0; i < 200 && !StaticClass.isSocet_Connect; i++)
			Thread.sleep(10);
		StaticClass.isAllow_Control = true;
		return this;
	}

	Socket accept() throws IOException {
		peer = server.accept();
		// Each frame read waits at most 3 seconds.
		peer.setSoTimeout(3000);
		return peer;
	}

	/** The next frame with the nibble exchange undone. */
	byte[] frame() throws IOException {
		byte[] frame = new byte[10];
		new DataInputStream(peer.getInputStream()).readFully(frame);
		new cn.com.Protocol().exchangeBytes(frame);
		return frame;
	}

	void assertKey(int key, int value) throws IOException {
		byte[] frame = frame();
		// Byte 4 is the key and byte 5 the value, read unsigned so that 200 compares as 200.
		assertEquals(key, frame[4]);
		assertEquals(value, frame[5] & 0xff);
	}

	boolean noFrame() throws IOException {
		// Any byte that arrives within 300 ms means a frame was sent; the timeout is put back to 3
		// seconds either way.
		peer.setSoTimeout(300);
		try {
			peer.getInputStream().read();
			return false;
		} catch (SocketTimeoutException e) {
			return true;
		} finally {
			peer.setSoTimeout(3000);
		}
	}

	boolean peerClosed() throws IOException {
		// -1 means the app side closed the socket; a byte here would be a frame, not a close.
		return peer.getInputStream().read() == -1;
	}

	void close() throws Exception {
		if (thread != null) {
			// Quitting the looper and cancelling the thread's private timer, reached by
			// reflection, stop the thread's work before the next test; this is done only after
			// start or awaitHandler has run.
			SendMSGThread.mThreadHandle.getLooper().quit();
			Field timer = SendMSGThread.class.getDeclaredField("timer");
			timer.setAccessible(true);
			((Timer) timer.get(thread)).cancel();
		}
		if (peer != null)
			peer.close();
		server.close();
		reset();
	}
}
