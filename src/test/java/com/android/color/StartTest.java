/*
 * Checks the splash activity Firstprocess. It sets StaticClass.isWifi_Connect for an LN-named
 * Wi-Fi and leaves it off for another name. Two seconds after setup it opens YBC_ThreeButton and
 * finishes, and its sender then connects to the LedLink peer.
 */
package com.android.color;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.color.staticClass.StaticClass;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	/**
	 * Each test must assign link, because tearDown closes it unconditionally.
	 */
	LedLink link;

	@After
	public void tearDown() throws Exception {
		link.close();
	}

	@Test
	public void splashStartsTheSenderAndOpensTheMenuAfterTwoSeconds() throws Exception {
		link = new LedLink();
		LedLink.wifi("LN001", true);
		ActivityController<Firstprocess> splash = Robolectric.buildActivity(Firstprocess.class).setup();
		assertTrue(StaticClass.isWifi_Connect);
		// 1900 ms is just short of the two-second delay, so nothing has started yet; the next 100
		// ms reaches it exactly.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
		assertNull(shadowOf(splash.get()).getNextStartedActivity());

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertEquals(YBC_ThreeButton.class.getName(),
				shadowOf(splash.get()).getNextStartedActivity().getComponent().getClassName());
		assertTrue(splash.get().isFinishing());
		// SendMSGThread runs and, on the LN Wi-Fi, connects to the LED.
		link.awaitHandler(splash.get().sendMsg).accept();
	}

	@Test
	public void aWifiNotNamedLNLeavesTheFlagOff() throws Exception {
		link = new LedLink();
		LedLink.wifi("Home", true);
		Robolectric.buildActivity(Firstprocess.class).setup();
		assertFalse(StaticClass.isWifi_Connect);
	}
}
