/*
 * Sends connectivity broadcasts to a running YBC_ThreeButton and checks its response to a Wi-Fi
 * drop: a dialog appears, all three connection flags are cleared and the app closes the LED
 * socket. A further drop shows no new dialog until a connected broadcast has come in between.
 */
package com.android.color;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.android.color.staticClass.StaticClass;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class WifiDropTest {
	LedLink link;

	@After
	public void tearDown() throws Exception {
		link.close();
	}

	/**
	 * Idling the main looper lets the registered receiver handle the broadcast before the caller
	 * asserts.
	 */
	static void broadcast(boolean connected) {
		LedLink.wifi("LN001", connected);
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void aDropShowsOneDialogClearsTheFlagsAndClosesTheSocket() throws Exception {
		// The link is started and connected first so that there is an open socket for the drop to
		// close.
		link = new LedLink().start().connect();
		Robolectric.buildActivity(YBC_ThreeButton.class).setup();
		broadcast(false);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Wif iConnection is disconnected", shadowOf(dialog).getMessage());
		assertFalse(StaticClass.isWifi_Connect || StaticClass.isSocet_Connect || StaticClass.isAllow_Control);
		assertTrue(link.peerClosed());

		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		broadcast(false);
		// The latest dialog is still the first one, so the second drop created none.
		assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
		broadcast(true);
		broadcast(false);
		assertNotSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
	}
}
