/*
 * Builds a 10-byte control frame (head AA 55, a zero port byte, mode, lamp number, key value, red,
 * green, blue, check byte) and can scramble a frame by swapping nibbles between mirrored
 * positions. getCurCheckValue must run before getAll for the check byte to be current, and getAll
 * refills and returns one shared array.
 */
package cn.com;

public class Protocol {

	private final byte[] frameHead = new byte[] { (byte) 0xAA, (byte) 0x55 };
	private final byte serverPort = 0;
	private byte mode;
	private byte keyNumber; // 灯头的标号
	private byte keyValue;
	private byte checkValue; // 校验值
	private byte[] colorRGB = new byte[3];
	public byte[] all = new byte[10];

	public void setMode(int mode) {
		if (mode <= 3 && mode >= 1) // 灯的模式3个
			this.mode = (byte) mode;
	}

	public void setKeyNumber(int keyNumber) {
		if (keyNumber <= 0x05 && keyNumber >= 0x01) // 灯头的数量 1到5个
			this.keyNumber = (byte) keyNumber;
	}

	public void setKeyValue(int keyValue) {
		this.keyValue = (byte) keyValue;
	}

	public void setColorRGB(int red, int green, int blue) {
		this.colorRGB[0] = (byte) red;
		this.colorRGB[1] = (byte) green;
		this.colorRGB[2] = (byte) blue;
	}

	public byte[] getFrameHead() {
		return frameHead;
	}

	public byte getMode() {
		return mode;
	}

	public byte getServerPort() {
		return 0;
	}

	public byte getKeyNumber() {
		return keyNumber;
	}

	public byte getKeyValue() {
		return keyValue;
	}

	public byte getCheckValue() {
		return checkValue;
	}

	public byte[] getColorRGB() {
		return colorRGB;
	}

	public byte[] getAll() {
		all[0] = frameHead[0];
		all[1] = frameHead[1];
		all[2] = serverPort;
		all[3] = mode;
		all[4] = keyNumber;
		all[5] = keyValue;
		all[6] = colorRGB[0];
		all[7] = colorRGB[1];
		all[8] = colorRGB[2];
		all[9] = checkValue;
		return all;
	}

	public byte getCurCheckValue(int keyValue, int red, int green, int blue,
			int keyNumber) {
		// The fields are summed with 0xff and folded by 255, and a zero remainder becomes 0xff.
		// For example, keyValue 1, all colours 0, mode 1 and keyNumber 1 give 258, so the check is
		// 3. A zero sum returns 0 without storing it.
		int sum = keyValue + 0xff + red + green + blue + mode + keyNumber;
		if (sum == 0) {
			return (byte) sum;
		}
		int a = sum % 255;
		a = (a == 0 ? 0xff : a);
		checkValue = (byte) a;
		return checkValue;
	}

	private void exchangeInt(int[] a) {
		int x = a[0];
		int y = a[1];
		// 0xf0 = 11110000 0xf = 00001111
		a[0] = (x & 0xf0) + ((y & 0xf0) >> 4);
		a[1] = ((x & 0xf) << 4) + (y & 0xf);
	}

	public void exchangeBytes(byte[] bytes) {
		if (bytes.length != 10)
			return;
		int[] a = new int[2];
		// Pairs byte 0 with 9, 1 with 8, down to 4 with 5; arrays of any other length are left
		// unchanged.
		for (int i = 0; i < 5; i++) {
			a[0] = bytes[i];
			a[1] = bytes[9 - i];
			exchangeInt(a);
			bytes[i] = (byte) a[0];
			bytes[9 - i] = (byte) a[1];
		}
	}
}
