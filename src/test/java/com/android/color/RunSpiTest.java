/*
 * Opens the SPI screen with saved IC type 3, LED order 2 and 300 pixels, and checks that each key
 * sends its code and value alongside those settings.
 */
package com.android.color;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RunSpiTest {
	LedLink link;
	YBC_RunSpi spi;

	@Before
	public void setUp() throws Exception {
		link = new LedLink().start().connect();
		ThreeButtonTest.preferences().edit().putInt("WFI300_ICType", 3).putInt("WFI300_LEDSque", 2)
				.putInt("WFI300_PixNumber", 300).commit();
		spi = RunScreensTest.run(YBC_RunSpi.class, 3, "WF100_Mode", 1);
	}

	@After
	public void tearDown() throws Exception {
		link.close();
	}

	/** The frame's bytes 2 to 8: 0x81, IC type, pixel count high and low, key, value, LED order. */
	void assertFrame(int key, int value) throws Exception {
		byte[] frame = link.frame();
		// 4 is the saved 3 plus 1, and the bytes 1 and 0x2c make 300.
		assertArrayEquals(new byte[] { (byte) 0x81, 4, 1, 0x2c, (byte) key, (byte) value, 2 },
				java.util.Arrays.copyOfRange(frame, 2, 9));
	}

	@Test
	public void keysSendSpiFramesWithTheSavedSettings() throws Exception {
		// The other keys stay disabled until the switch is on.
		assertFalse(spi.findViewById(R.id.ModeAdd).isEnabled());
		spi.findViewById(R.id.ivSwicth).performClick();
		assertFrame(2, 50);
		spi.findViewById(R.id.ModeAdd).performClick();
		assertFrame(3, 2);
		spi.findViewById(R.id.SpeedAdd).performClick();
		assertFrame(4, 2);
		spi.findViewById(R.id.ivPause).performClick();
		assertFrame(6, 1);
		((SeekBar) spi.findViewById(R.id.seekLight)).setProgress(70);
		assertFrame(5, 70);
		spi.findViewById(R.id.ivSwicth).performClick();
		// Switching off keeps the last value, the 70 from the bar.
		assertFrame(1, 70);
	}

	@Test
	public void modeAndSpeedStayWithinOneByte() throws Exception {
		spi.findViewById(R.id.ivSwicth).performClick();
		link.frame();
		// Speed starts at 1, so stepping down stays at 1.
		spi.findViewById(R.id.SpeedReduce).performClick();
		assertFrame(4, 1);
		// Set straight to the top, since reaching it by clicks would take 254 of them.
		spi.mode = 255;
		spi.findViewById(R.id.ModeAdd).performClick();
		assertFrame(3, 255);
		assertEquals("255", ((TextView) spi.findViewById(R.id.tvMode)).getText().toString());
	}
}
