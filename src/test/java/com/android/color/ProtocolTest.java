/*
 * Checks the frames Protocol builds from StaticClass: the 0xAA 0x55 header, device, mode, key,
 * value, three colour bytes and a check value, sent with their nibbles exchanged, which plain
 * undoes through cn.com.Protocol. setUp writes the same StaticClass values and colour before each
 * test.
 */
package com.android.color;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.android.color.staticClass.StaticClass;

import org.junit.Before;
import org.junit.Test;

public class ProtocolTest {
	Protocol protocol = new Protocol();

	@Before
	public void setUp() {
		StaticClass.mode = 2;
		StaticClass.Key_Num = 4;
		StaticClass.bar_No = 50;
		StaticClass.red = 10;
		StaticClass.green = 20;
		StaticClass.blue = 30;
		StaticClass.send_device_num = 7;
		protocol.setColorRGB(10, 20, 30);
	}

	static byte[] plain(byte[] frame) {
		// Works on a copy, so the frame under test is not changed.
		byte[] copy = frame.clone();
		new cn.com.Protocol().exchangeBytes(copy);
		return copy;
	}

	static byte[] bytes(int... values) {
		byte[] b = new byte[values.length];
		for (int i = 0; i < values.length; i++)
			b[i] = (byte) values[i];
		return b;
	}

	@Test
	public void threeFrameFormsCarryTheirBytesAndTheCheckValue() {
		// 50 + 255 + 10 + 20 + 30 + 0 + 4 = 369, and 369 % 255 = 114
		assertArrayEquals(bytes(0xaa, 0x55, 0, 2, 4, 50, 10, 20, 30, 114), plain(protocol.getAll()));
		// The multiple-output form differs only in byte 2, which carries send_device_num 7.
		assertArrayEquals(bytes(0xaa, 0x55, 7, 2, 4, 50, 10, 20, 30, 114), plain(protocol.mutile_getAll()));
		StaticClass.SPIicType = 4;
		StaticClass.SetupSpiEditValue = 300;
		StaticClass.Key_Num1 = 3;
		StaticClass.bar_No1 = 9;
		StaticClass.SpiSequence = 5;
		// The SPI form puts 0x81 in byte 2, then the IC type, 300 as 0x01 0x2c, the key, the value
		// and the LED order.
		assertArrayEquals(bytes(0xaa, 0x55, 0x81, 4, 1, 0x2c, 3, 9, 5, 114), plain(protocol.spi_getAll()));
	}

	@Test
	public void checkValueOfAMultipleOf255IsFF() {
		// 255 % 255 would give 0, yet the check value is 0xFF.
		assertEquals((byte) 0xff, protocol.getCurCheckValue(255, 0, 0, 0, 0));
		// 1 + 0 + 0 + 1 + 1 = 3, which is below 255, so it stands as it is.
		assertEquals(3, protocol.getCurCheckValue(1, 0, 0, 1, 1));
	}

	@Test
	public void nibbleExchangeSwapsPairsAndTwiceRestores() {
		// bytes 0 and 9 (0xAA, 0x72) give 0xA7, 0xA2
		byte[] frame = protocol.getAll();
		assertEquals((byte) 0xa7, frame[0]);
		assertEquals((byte) 0xa2, frame[9]);
		byte[] original = bytes(0x3c, 1, 2, 3, 4, 5, 6, 7, 8, 0x5d);
		byte[] once = original.clone();
		cn.com.Protocol old = new cn.com.Protocol();
		old.exchangeBytes(once);
		assertEquals(0x35, once[0]);
		assertEquals((byte) 0xcd, once[9]);
		old.exchangeBytes(once);
		assertArrayEquals(original, once);
		// An array of fewer than ten bytes is left as it is.
		byte[] shortFrame = bytes(1, 2, 3);
		old.exchangeBytes(shortFrame);
		assertArrayEquals(bytes(1, 2, 3), shortFrame);
	}

	@Test
	public void olderFrameClassBuildsAFrameOnItsOwn() {
		cn.com.Protocol old = new cn.com.Protocol();
		old.setMode(1);
		old.setMode(9);
		old.setKeyNumber(1);
		old.setKeyValue(1);
		old.setColorRGB(0, 0, 0);
		assertEquals(3, old.getCurCheckValue(1, 0, 0, 0, 1));
		// Compared without plain, since this class in cn.com gives its frame unexchanged; byte 3
		// holds 1 after setMode(1) and then setMode(9).
		assertArrayEquals(bytes(0xaa, 0x55, 0, 1, 1, 1, 0, 0, 0, 3), old.getAll());
	}
}
