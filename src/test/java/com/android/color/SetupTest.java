/*
 * Tests the setup screens through their clicks and the shared preferences: the output radios, the
 * LED control box, the sound box and Wi-Fi button on YBC_Setup, the single-output mode page, and
 * the four multiple-output pages with their slave boxes. A LedLink is made for every test, so
 * StaticClass starts reset and points at the loopback listener. Its thread starts only where a
 * test calls start, and close skips the thread otherwise.
 */
package com.android.color;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;

import com.android.color.staticClass.StaticClass;
import com.android.color.thread.SendMSGThread;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SetupTest {
	LedLink link;
	SharedPreferences preferences = ThreeButtonTest.preferences();

	@Before
	public void setUp() throws Exception {
		link = new LedLink();
	}

	@After
	public void tearDown() throws Exception {
		link.close();
	}

	static String latestMessage() {
		// The message of the last dialog shown, whichever step raised it.
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	@Test
	public void outputRadiosSaveTheChoiceAndSetTheDevice() {
		YBC_Setup setup = Robolectric.buildActivity(YBC_Setup.class).setup().get();
		// Each row holds the radio, the saved modechoose and the device number; Spi comes twice so
		// that choosing it again after another choice is also checked.
		int[][] cases = { { R.id.Spi, 3, 129 }, { R.id.Multiple, 2, 99 }, { R.id.Single, 1, 0 }, { R.id.Spi, 3, 129 } };
		for (int[] c : cases) {
			setup.findViewById(c[0]).performClick();
			assertEquals(c[1], preferences.getInt("modechoose", 0));
			assertEquals(c[2], StaticClass.send_device_num);
		}
		// A new screen shows the last saved choice.
		setup = Robolectric.buildActivity(YBC_Setup.class).setup().get();
		assertTrue(((RadioButton) setup.findViewById(R.id.Spi)).isChecked());
	}

	@Test
	public void ledControlConnectsOnALNWifiAndUntickingClosesTheSocket() throws Exception {
		LedLink.wifi("LN001", true);
		link.start();
		YBC_Setup setup = Robolectric.buildActivity(YBC_Setup.class).setup().get();
		CheckBox control = setup.findViewById(R.id.simulation);
		control.performClick();
		// After the click the test accepts the socket the thread opens.
		link.accept();
		// Polls for up to 3 seconds, idling the main looper so that whatever the thread posts
		// there can tick the box.
		for (int i = 0; i < 300 && !control.isChecked(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(control.isChecked());
		assertTrue(StaticClass.isAllowSend());

		control.performClick();
		assertFalse(StaticClass.isAllow_Control);
		// Unticking closes the app's side of the socket, which reads here as end of stream.
		assertTrue(link.peerClosed());
		assertFalse(control.isChecked());
		// A retry (14) after the close opens a new socket instead of the closed one.
		SendMSGThread.mThreadHandle.sendEmptyMessage(StaticClass.MSG_AGAIN);
		link.accept();

		// Posted straight to the setup handler, the failure message raises this dialog.
		YBC_Setup.mSetupHandle.sendEmptyMessage(StaticClass.MSG_CONNECT_FAIL);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Connect Failed!", latestMessage());
	}

	@Test
	public void ledControlStaysOffWithoutTheLNWifi() {
		CheckBox control = Robolectric.buildActivity(YBC_Setup.class).setup().get().findViewById(R.id.simulation);
		// With no Wi-Fi joined, the box refuses and stays unticked.
		control.performClick();
		assertTrue(latestMessage().startsWith("Can not connect to the correct WIFI!"));
		assertFalse(control.isChecked());

		// A joined network named Home is refused with a different message.
		LedLink.wifi("Home", true);
		control.performClick();
		assertTrue(latestMessage().startsWith("Wifi device is not properly obtained"));
		assertFalse(control.isChecked());
		assertFalse(StaticClass.isAllow_Control);
	}

	@Test
	public void soundBoxTurnsTheKeySoundOnForSetupAndTheRunScreens() {
		YBC_Setup setup = Robolectric.buildActivity(YBC_Setup.class).setup().get();
		setup.findViewById(R.id.sound).performClick();
		assertTrue(StaticClass.sound);
		// The key sound plays on the same click that turns it on.
		assertTrue(shadowOf(setup.spool).wasResourcePlayed(R.raw.boom));

		StaticClass.modechoose = 1;
		// A handler on the main looper takes the place of the thread's, so the run screen can post
		// its message without a socket.
		SendMSGThread.mThreadHandle = new Handler(Looper.getMainLooper());
		YBC_CD cd = Robolectric.buildActivity(YBC_CD.class).setup().get();
		cd.findViewById(R.id.kaiguan).performClick();
		assertTrue(shadowOf(cd.spool).wasResourcePlayed(R.raw.boom));
	}

	@Test
	public void wifiButtonLeadsToTheWifiSettingsAndTheControlRowExplains() {
		YBC_Setup setup = Robolectric.buildActivity(YBC_Setup.class).setup().get();
		setup.findViewById(R.id.wifi).performClick();
		// The dialog's positive button opens the system Wi-Fi settings.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(setup).getNextStartedActivity().getAction());

		// Clicking the control row shows a dialog that explains it.
		setup.findViewById(R.id.simulayout).performClick();
		assertTrue(latestMessage().startsWith("Simualation allows you"));
	}

	@Test
	public void singleSetupSavesTheLightModeAndShowsItAgain() {
		YBC_SingleSetup single = Robolectric.buildActivity(YBC_SingleSetup.class).setup().get();
		single.findViewById(R.id.ctm).performClick();
		// The CT radio saves mode 2.
		assertEquals(2, preferences.getInt("WF100_Mode", 0));
		single = Robolectric.buildActivity(YBC_SingleSetup.class).setup().get();
		assertTrue(((RadioButton) single.findViewById(R.id.ctm)).isChecked());
	}

	/** Ticks the slave's box and names it, on the page that holds it. */
	static void name(android.app.Activity page, int box, int field, String name) {
		// Boxes start unticked here, so one click ticks the box.
		page.findViewById(box).performClick();
		((EditText) page.findViewById(field)).setText(name);
	}

	static Intent next(ActivityController<?> page, int button) {
		page.get().findViewById(button).performClick();
		// The page is paused and stopped as leaving it would do, and the saved values are checked
		// only after that.
		page.pause().stop();
		return shadowOf(page.get()).getNextStartedActivity();
	}

	@Test
	public void multipleSetupPagesSaveTheSlavesAndShowThemAgain() {
		ActivityController<YBC_MutipleSetup> first = Robolectric.buildActivity(YBC_MutipleSetup.class).setup();
		first.get().findViewById(R.id.dim).performClick();
		// The spaces are dropped, so the saved name is Hall.
		name(first.get(), R.id.checkbox1, R.id.textview_input, "  Hall ");
		Intent intent = next(first, R.id.btnAddView);
		ActivityController<YBC_MutiMorePoit1> page1 = Robolectric.buildActivity(YBC_MutiMorePoit1.class, intent).setup();
		name(page1.get(), R.id.checkbox8, R.id.textview_input8, "Pump");
		intent = next(page1, R.id.btnAddView1);
		ActivityController<YBC_MutiMorePoit2> page2 = Robolectric.buildActivity(YBC_MutiMorePoit2.class, intent).setup();
		name(page2.get(), R.id.checkbox11, R.id.textview_input11, "Bar");
		intent = next(page2, R.id.btnAddView2);
		// The third page's button leads to the fourth page.
		assertEquals(YBC_MutiMorePoit3.class.getName(), intent.getComponent().getClassName());
		ActivityController<YBC_MutiMorePoit3> page3 = Robolectric.buildActivity(YBC_MutiMorePoit3.class, intent).setup();
		name(page3.get(), R.id.checkbox16, R.id.textview_input16, "Door");
		// The last page has no next page, so it is only paused and stopped.
		page3.pause().stop();

		// The 3 comes from the dim radio on the first page.
		assertEquals(3, preferences.getInt("WF200_Mode", 0));
		String[][] saved = { { "1", "Hall" }, { "8", "Pump" }, { "11", "Bar" }, { "16", "Door" } };
		for (String[] slave : saved) {
			assertEquals(slave[1], preferences.getString("WF200_ESlave" + slave[0], null));
			assertTrue(preferences.getBoolean("WF200_BSlave" + slave[0], false));
		}
		// The default is true, so reading false proves that an unticked slave was saved as false.
		assertFalse(preferences.getBoolean("WF200_BSlave2", true));

		YBC_MutipleSetup again = Robolectric.buildActivity(YBC_MutipleSetup.class).setup().get();
		assertTrue(((RadioButton) again.findViewById(R.id.dim)).isChecked());
		assertTrue(((CheckBox) again.findViewById(R.id.checkbox1)).isChecked());
		assertEquals("Hall", ((EditText) again.findViewById(R.id.textview_input)).getText().toString());
		// A fresh last page shows what the earlier pages saved.
		YBC_MutiMorePoit3 last = Robolectric.buildActivity(YBC_MutiMorePoit3.class).setup().get();
		assertTrue(((CheckBox) last.findViewById(R.id.checkbox16)).isChecked());
		assertEquals("Door", ((EditText) last.findViewById(R.id.textview_input16)).getText().toString());
	}
}
