/*
 * Drives each run screen as a user would. run saves the output choice and mode, opens the menu,
 * clicks Run and builds the screen the menu started; the test then clicks, drags or touches and
 * reads the frames the loopback listener receives. A fresh LedLink is started and connected before
 * each test and closed after it, so frames start from the reset StaticClass values, such as 50 for
 * the bar.
 */
package com.android.color;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.android.color.staticClass.StaticClass;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

// NATIVE: the colour discs are scaled bitmaps, whose pixels only the native graphics keep.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class RunScreensTest {
	LedLink link;

	@Before
	public void setUp() throws Exception {
		link = new LedLink().start().connect();
	}

	@After
	public void tearDown() throws Exception {
		link.close();
	}

	/** Saves the choices and opens the run screen as the menu's Run button does. */
	static <T extends Activity> T run(Class<T> screen, int modechoose, String modeKey, int mode) {
		// commit writes at once, so the menu built next reads these choices.
		ThreeButtonTest.preferences().edit().putInt("modechoose", modechoose).putInt(modeKey, mode).commit();
		YBC_ThreeButton menu = Robolectric.buildActivity(YBC_ThreeButton.class).setup().get();
		menu.findViewById(R.id.RunImageButton).performClick();
		Intent intent = shadowOf(menu).getNextStartedActivity();
		T activity = Robolectric.buildActivity(screen, intent).setup().get();
		// Runs whatever the screen posted to the main looper while it was being set up.
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	static void touch(View view, int x, int y) {
		long now = SystemClock.uptimeMillis();
		// Only the down event is sent, and the tests show that it is enough for a disc to send its
		// colour.
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
	}

	static void assertColour(byte[] frame, int red, int green, int blue) {
		// Bytes 6 to 8 are read unsigned, so 255 compares as 255.
		assertEquals(red, frame[6] & 0xff);
		assertEquals(green, frame[7] & 0xff);
		assertEquals(blue, frame[8] & 0xff);
	}

	@Test
	public void cdScreenSendsItsKeysAndTheColourUnderTheFinger() throws Exception {
		YBC_CD cd = run(YBC_CD.class, 1, "WF100_Mode", 1);
		cd.findViewById(R.id.kaiguan).performClick();
		byte[] frame = link.frame();
		// Single output: device 0, mode 1, and the first click sends key 2 for on.
		assertEquals(0, frame[2]);
		assertEquals(1, frame[3]);
		assertEquals(2, frame[4]);
		cd.findViewById(R.id.kaiguan).performClick();
		// Off sends key 1, with the reset bar value of 50.
		link.assertKey(1, 50);
		cd.findViewById(R.id.kaiguan).performClick();
		link.assertKey(2, 50);
		cd.findViewById(R.id.model).performClick();
		link.assertKey(3, 50);
		SeekBar bar = cd.findViewById(R.id.seekbar);
		SeekBar.OnSeekBarChangeListener listener = shadowOf(bar).getOnSeekBarChangeListener();
		// The listener is called directly, and the frame comes on the progress change, not on
		// letting go.
		listener.onStartTrackingTouch(bar);
		listener.onProgressChanged(bar, 80, true);
		link.assertKey(4, 80);
		listener.onStopTrackingTouch(bar);

		View disc = cd.findViewById(R.id.color);
		// The disc's centre gives red 30, green 144 and blue 255, and the green field shows 144 as
		// well.
		touch(disc, disc.getWidth() / 2, disc.getHeight() / 2);
		frame = link.frame();
		assertEquals(5, frame[4]);
		assertColour(frame, 30, 144, 255);
		assertEquals("144", ((TextView) cd.findViewById(R.id.green)).getText().toString());
		// A touch at the corner sends no frame.
		touch(disc, 1, 1);
		assertTrue(link.noFrame());
	}

	/** Opens a single-output screen, which sends a frame at once, and switches it on. */
	<T extends Activity> T switchedOn(Class<T> screen, int mode) throws Exception {
		T activity = run(screen, 1, "WF100_Mode", mode);
		// Drops the frame the screen sends when it opens.
		link.frame();
		activity.findViewById(R.id.kaiguan).performClick();
		link.assertKey(2, 50);
		return activity;
	}

	@Test
	public void ctScreenSendsTheRedAndGreenOfItsDisc() throws Exception {
		YBC_CT ct = switchedOn(YBC_CT.class, 2);
		View disc = ct.findViewById(R.id.color);
		touch(disc, disc.getWidth() / 2, disc.getHeight() / 2);
		byte[] frame = link.frame();
		assertEquals(2, frame[3]);
		// Red and green come from this disc, while blue is 0.
		assertColour(frame, 220, 120, 0);
	}

	@Test
	public void dimScreenSendsTheBrightnessWhenTheBarIsLetGo() throws Exception {
		YBC_Dim dim = switchedOn(YBC_Dim.class, 3);
		SeekBar bar = dim.findViewById(R.id.seekbar);
		SeekBar.OnSeekBarChangeListener listener = shadowOf(bar).getOnSeekBarChangeListener();
		listener.onStartTrackingTouch(bar);
		listener.onProgressChanged(bar, 30, true);
		// While the bar is being dragged nothing goes out; the value is sent when the bar is let
		// go.
		assertTrue(link.noFrame());
		listener.onStopTrackingTouch(bar);
		byte[] frame = link.frame();
		assertEquals(3, frame[3]);
		assertEquals(4, frame[4]);
		assertEquals(30, frame[5]);
	}

	@Test
	public void galleryPicksTheSlaveWhoseNumberTheFramesCarry() throws Exception {
		// Slaves 1 and 11 are ticked and named so the gallery can step to them.
		ThreeButtonTest.preferences().edit().putBoolean("WF200_BSlave1", true).putString("WF200_ESlave1", "Hall")
				.putBoolean("WF200_BSlave11", true).putString("WF200_ESlave11", "Bar").commit();
		YBC_CD cd = run(YBC_CD.class, 2, "WF200_Mode", 1);
		TextView shown = cd.findViewById(R.id.YBI_TGallery_textview);
		View forward = cd.findViewById(R.id.YBI_BGall_TrunLeft), back = cd.findViewById(R.id.YBI_BGall_TurnRight);
		assertEquals("ALL", shown.getText().toString());
		cd.findViewById(R.id.kaiguan).performClick();
		// ALL goes out as device 99.
		assertEquals(99, link.frame()[2]);

		// Three steps forward from ALL reach the slave saved as 11 and one step back reaches the
		// slave saved as 1; frames then carry device 1.
		forward.performClick();
		forward.performClick();
		forward.performClick();
		assertEquals("A-Bar", shown.getText().toString());
		back.performClick();
		assertEquals("0-Hall", shown.getText().toString());
		cd.findViewById(R.id.model).performClick();
		assertEquals(1, link.frame()[2]);

		long now = SystemClock.uptimeMillis();
		// A sideways swipe of 50 pixels on the label returns to ALL, and frames carry 99 again.
		shown.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 5, 0));
		shown.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 60, 5, 0));
		assertEquals("ALL", shown.getText().toString());
		cd.findViewById(R.id.model).performClick();
		assertEquals(99, link.frame()[2]);
	}
}
