/*
 * Drives the SPI setup screen, opened through Setup's button, with touch drags on its wheels and
 * edits to its pixel-count field. It then checks StaticClass, the saved preferences and what a
 * reopened screen shows; because open() rebuilds the screen from Setup's intent, a second call
 * shows only what the first visit saved on pause or stop.
 */
package com.android.color;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.android.color.staticClass.StaticClass;
import com.android.color.wheelview.WheelView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SpiSetupTest {
	/**
	 * Reads the same settings file the app writes, through ThreeButtonTest.preferences().
	 */
	SharedPreferences preferences = ThreeButtonTest.preferences();

	@Before
	public void setUp() {
		LedLink.reset();
	}

	/** Opens YBC_SpiSetup as Setup's WF300 button does. */
	static ActivityController<YBC_SpiSetup> open() {
		YBC_Setup setup = Robolectric.buildActivity(YBC_Setup.class).setup().get();
		setup.findViewById(R.id.pi).performClick();
		Intent intent = shadowOf(setup).getNextStartedActivity();
		ActivityController<YBC_SpiSetup> spi = Robolectric.buildActivity(YBC_SpiSetup.class, intent).setup();
		// Idling the main looper runs any work queued during setup before the test touches the
		// wheels.
		shadowOf(Looper.getMainLooper()).idle();
		return spi;
	}

	/** Drags the wheel upwards by the given number of rows. */
	static void drag(WheelView wheel, int rows, int visibleItems) {
		// Height and row count are divided as ints before the float conversion. For example, a
		// 700-pixel wheel with 7 rows gives 100, so rows 3 puts the down event at y=305 and the
		// move to y=4 drags about three rows up. A negative count starts above the view and drags
		// down instead.
		float row = wheel.getHeight() / visibleItems;
		long now = SystemClock.uptimeMillis();
		wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 5 + row * rows, 0));
		wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 10, 4, 0));
		wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 4, 0));
	}

	static String shown(YBC_SpiSetup spi, int wheel, int visibleItems) {
		// Index visibleItems / 2 is the middle child, which is 3 for both 7 and 6 rows.
		return ((TextView) ((WheelView) spi.findViewById(wheel)).getChildAt(visibleItems / 2)).getText().toString();
	}

	@Test
	public void wheelsAndPixelCountAreSavedWhenLeftAndShownAgain() {
		ActivityController<YBC_SpiSetup> spi = open();
		drag(spi.get().findViewById(R.id.wvICType), 3, 7);
		assertEquals(4, StaticClass.SPIicType);
		drag(spi.get().findViewById(R.id.wvSequence), 2, 6);
		assertEquals(2, StaticClass.SpiSequence);
		EditText pixels = spi.get().findViewById(R.id.editText1);
		// The field starts at 16 and ignores a non-digit; leaving the screen with 2000 entered
		// stores 1024.
		assertEquals("16", pixels.getText().toString());
		pixels.setText("20");
		pixels.getText().append("a");
		assertEquals("20", pixels.getText().toString());
		pixels.setText("2000");
		spi.pause().stop();
		assertEquals(2, preferences.getInt("WFI300_LEDSque", -1));
		// After the same drag, the saved IC type is one below StaticClass.SPIicType.
		assertEquals(3, preferences.getInt("WFI300_ICType", -1));
		assertEquals(1024, preferences.getInt("WFI300_PixNumber", -1));

		spi = open();
		assertEquals("1024", ((EditText) spi.get().findViewById(R.id.editText1)).getText().toString());
		assertEquals("GRB", shown(spi.get(), R.id.wvSequence, 6));
		assertEquals("WS2811", shown(spi.get(), R.id.wvICType, 7));
		((EditText) spi.get().findViewById(R.id.editText1)).setText("");
		spi.pause();
		assertEquals(16, preferences.getInt("WFI300_PixNumber", -1));
	}

	@Test
	public void aWheelThatIsNotCyclicStopsAtItsEnds() {
		ActivityController<YBC_SpiSetup> spi = open();
		WheelView sequence = spi.get().findViewById(R.id.wvSequence);
		// Two rows down from the start does not wrap, and nine rows up stops at the last entry,
		// index 5.
		drag(sequence, -2, 6);
		assertEquals("RGB", shown(spi.get(), R.id.wvSequence, 6));
		drag(sequence, 9, 6);
		assertEquals(5, StaticClass.SpiSequence);
		assertEquals("BGR", shown(spi.get(), R.id.wvSequence, 6));
	}
}
