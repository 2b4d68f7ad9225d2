/*
 * Exercises the main menu YBC_ThreeButton. The Run button picks its next screen from the saved
 * modechoose and per-device mode values, Setup and Help open their screens, and the back key asks
 * before finishing. The connectivity receiver is removed on destroy, and preferences() also serves
 * SpiSetupTest.
 */
package com.android.color;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.color.staticClass.StaticClass;
import com.android.color.wifi.ConnectionChangRecviver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;

@RunWith(RobolectricTestRunner.class)
public class ThreeButtonTest {
	ActivityController<YBC_ThreeButton> menu;

	@Before
	public void setUp() {
		LedLink.reset();
		// A new, fully set-up menu is built for every test after the reset.
		menu = Robolectric.buildActivity(YBC_ThreeButton.class).setup();
	}

	static SharedPreferences preferences() {
		// Mode 0 is Context.MODE_PRIVATE.
		return RuntimeEnvironment.getApplication().getSharedPreferences(StaticClass.SetFileName, 0);
	}

	String opens(int button) {
		menu.get().findViewById(button).performClick();
		// getNextStartedActivity removes the intent it returns, so each call sees only the screen
		// its own click started.
		return shadowOf(menu.get()).getNextStartedActivity().getComponent().getClassName();
	}

	String run(int modechoose, String modeKey, int mode) {
		// commit writes synchronously before the click, and the menu, built earlier in setUp,
		// picks up the new values when Run is pressed.
		preferences().edit().putInt("modechoose", modechoose).putInt(modeKey, mode).commit();
		return opens(R.id.RunImageButton);
	}

	@Test
	public void runOpensTheScreenThatTheSavedChoicesName() {
		// With modechoose 1, the WF100_Mode value picks the screen: 1 CD, 2 CT, 3 Dim. With
		// modechoose 2, WF200_Mode is read and the click copies 2 into StaticClass.modechoose.
		assertEquals(YBC_CD.class.getName(), run(1, "WF100_Mode", 1));
		assertEquals(YBC_CT.class.getName(), run(1, "WF100_Mode", 2));
		assertEquals(YBC_Dim.class.getName(), run(1, "WF100_Mode", 3));
		assertEquals(YBC_CT.class.getName(), run(2, "WF200_Mode", 2));
		assertEquals(2, StaticClass.modechoose);
		assertEquals(YBC_RunSpi.class.getName(), run(3, "WF200_Mode", 1));
	}

	@Test
	public void setupAndHelpOpenTheirScreens() {
		assertEquals(YBC_Setup.class.getName(), opens(R.id.RunImageButton2));
		assertEquals(YBC_Help.class.getName(), opens(R.id.RunImageButton3));
		YBC_Help help = Robolectric.buildActivity(YBC_Help.class).setup().get();
		// The Help page is a ScrollView as the first child of the content view, with a TextView as
		// its own first child.
		ScrollView page = (ScrollView) ((ViewGroup) help.findViewById(android.R.id.content)).getChildAt(0);
		assertTrue(((TextView) page.getChildAt(0)).getText().toString().contains("named like LN"));
	}

	@Test
	public void backAsksBeforeLeavingAndUnregistersTheReceiver() {
		ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
		assertTrue(app.getRegisteredReceivers().stream().anyMatch(r -> r.broadcastReceiver instanceof ConnectionChangRecviver));
		menu.get().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Do you want to exit the Magic Color?", shadowOf(ask).getMessage());
		// Declining keeps the activity open; a second back press only shows the dialog again, and
		// only the positive button finishes it.
		ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(menu.get().isFinishing());

		menu.get().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertFalse(menu.get().isFinishing());
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(menu.get().isFinishing());
		// The receiver registered during setup is gone once the activity is destroyed.
		menu.destroy();
		assertFalse(app.getRegisteredReceivers().stream().anyMatch(r -> r.broadcastReceiver instanceof ConnectionChangRecviver));
	}
}
