/*
 * Builds 10-byte frames from shared StaticClass settings and this object's fields: getAll for one
 * target, mutile_getAll with a device number in byte 2, and spi_getAll for SPI setup. Each builder
 * computes the check byte, writes into the one shared array all, then scrambles it in place, so
 * every call overwrites a frame an earlier caller may still hold.
 */
package com.android.color;

import com.android.color.staticClass.StaticClass;

/*****************************************************************
 * *
 * 类的说明: 发送给后台的内容都是通过这个类来设定，最终有个字符数组 * *
 ****************************************************************/
public class Protocol {
	private final byte[] frameHead = new byte[] { (byte) 0xAA, (byte) 0x55 }; // 数据帧头
	private byte mode; // 模式
	private byte keyNumber; // 灯头的标号
	private byte keyNum;
	private byte keyValue;
	private byte keyValue1;// 电阻值
	private byte checkValue; // 校验值
	private byte[] colorRGB = new byte[3];
	private byte[] pix = new byte[2];
	public byte[] all = new byte[10];

	/**
	 * 初始化默认数据帧头
	 */
	public Protocol() {
		this.all[0] = this.frameHead[0];
		this.all[1] = this.frameHead[1];
	}

	/**
	 * setup （mode1，mode2，mode3） 模式1 2 3
	 * 
	 * @param mode
	 */
	public void setMode(int mode) {

		if (mode <= 3 && mode >= 1) // 灯的模式3个
			this.mode = (byte) mode;
	}

	/**
	 * 设置灯头的标号
	 * 
	 * @param keyNumber
	 */
	public void setKeyNumber(int keyNumber) {

		if (keyNumber <= 0x05 && keyNumber >= 0x01) // 灯头的数量 1到5个
			this.keyNumber = (byte) keyNumber;
	}

	/**
	 * 设置灯头标号2
	 * 
	 * @param keyNum
	 */
	public void setKeyNumber1(int keyNum) {

		// Accepts 1 to 6, one more than setKeyNumber; an out-of-range value leaves the old one in
		// place.
		if (keyNum <= 0x06 && keyNum >= 0x01)
			this.keyNum = (byte) keyNum;
	}

	/**
	 * 设置按键备注
	 * 
	 * @param keyValue
	 */
	public void setKeyValue(int keyValue) {

		this.keyValue = (byte) keyValue;
	}

	/**
	 * 设置电阻值
	 * 
	 * @param keyValue1
	 */
	public void setKeyValue1(int keyValue1) {

		this.keyValue1 = (byte) keyValue1; // 电阻值
	}

	/**
	 * 设置颜色
	 * 
	 * @param red
	 * @param green
	 * @param blue
	 */
	public void setColorRGB(int red, int green, int blue) {

		this.colorRGB[0] = (byte) red;
		this.colorRGB[1] = (byte) green;
		this.colorRGB[2] = (byte) blue;
	}

	/**
	 * 设置pix
	 * @param pi
	 */
	public void setpix(int pi) {
		// Both bytes hold the same low eight bits of pi, so 0x1FF gives FF FF.
		this.pix[0] = (byte) pi;
		this.pix[1] = (byte) pi;
	}
	/**
	 * pix的get方法
	 * @return
	 */
	public byte[] getpix(){
		return pix;
		
	}

	/**
	 * 得到帧头
	 * 
	 * @return
	 */
	public byte[] getFrameHead() {
		return this.frameHead;
	}

	/**
	 * 得到模式
	 * 
	 * @return
	 */
	public byte getMode() {
		return this.mode;
	}

	/**
	 * 得到服务id
	 * 
	 * @return
	 */
	public byte getServerPort() {
		return 0;
	}

	/**
	 * 得到灯头标号
	 * 
	 * @return
	 */
	public byte getKeyNumber() {
		return this.keyNumber;
	}

	/**
	 * 得到灯头标号2
	 * 
	 * @return
	 */
	public byte getKeyNumber1() {
		return this.keyNum;
	}

	/**
	 * 得到按键备注
	 * 
	 * @return
	 */
	public byte getKeyValue() {
		return this.keyValue;
	}

	/**
	 * 得到电阻值
	 */
	public byte getKeyValue1() {
		return this.keyValue1;
	}

	/**
	 * 得到校验码
	 * 
	 * @return
	 */
	public byte getCheckValue() {
		return this.checkValue;
	}

	/**
	 * 得到颜色rgb
	 * 
	 * @return
	 */
	public byte[] getColorRGB() {
		return this.colorRGB;
	}

	/**
	 * 得到所有的,并且校验和转化
	 * 
	 * @return
	 */
	public byte[] getAll() {
		// 1.首先计算校验码
		this.getCurCheckValue(StaticClass.bar_No, StaticClass.red,
				StaticClass.green, StaticClass.blue, StaticClass.Key_Num);
		// 2.添加上去
		this.all[0] = this.frameHead[0];
		// Bytes 0 and 1 are rewritten from frameHead on every call because the previous
		// exchangeBytes generally changed them.
		this.all[1] = this.frameHead[1];
		this.all[2] = (byte) 0x00;
		// The check byte is summed with this.mode, which is set by setMode or InitData, while this
		// byte is read from StaticClass.mode.
		this.all[3] = (byte) StaticClass.mode;// 操作的共有的地方.
		this.all[4] = (byte) StaticClass.Key_Num;
		this.all[5] = (byte) StaticClass.bar_No;// 瞄点标号的地方
		this.all[6] = this.colorRGB[0];
		this.all[7] = this.colorRGB[1];
		this.all[8] = this.colorRGB[2];
		this.all[9] = this.checkValue;
		// 3.交换
		this.exchangeBytes(this.all);
		return this.all;
	}

	/**
	 * 多点控制的命令控制
	 * 
	 * @return
	 */
	public byte[] mutile_getAll() {
		// 1.首先计算校验码
		this.getCurCheckValue(StaticClass.bar_No, StaticClass.red,
				StaticClass.green, StaticClass.blue, StaticClass.Key_Num);
		// 2.添加上去
		this.all[0] = this.frameHead[0];
		this.all[1] = this.frameHead[1];
		this.all[2] = (byte) StaticClass.send_device_num;// 发送设备编号
		this.all[3] = (byte) StaticClass.mode;// 操作的共有的地方.
		this.all[4] = (byte) StaticClass.Key_Num;
		this.all[5] = (byte) StaticClass.bar_No;// 瞄点标号的地方
		this.all[6] = this.colorRGB[0];
		this.all[7] = this.colorRGB[1];
		this.all[8] = this.colorRGB[2];
		this.all[9] = this.checkValue;
		// 3.交换
		this.exchangeBytes(this.all);
		return this.all;
	}

	/**
	 * SPI的命令
	 * 
	 * @return
	 */
	public byte[] spi_getAll() {

		// 1.首先计算校验码
		this.getCurCheckValue(StaticClass.bar_No, StaticClass.red,
				StaticClass.green, StaticClass.blue, StaticClass.Key_Num);
		// 2.添加上去
		this.all[0] = this.frameHead[0];
		this.all[1] = this.frameHead[1];
		this.all[2] = (byte) 0x81;
		this.all[3] = (byte) StaticClass.SPIicType;// 操作的共有的地方.
		// SetupSpiEditValue goes high byte first, so 0x1234 gives 0x12 then 0x34. The check still
		// comes from bar_No, the colours and Key_Num, not from these SPI fields.
		this.all[4] = (byte) (StaticClass.SetupSpiEditValue >> 8);
		this.all[5] = (byte) (StaticClass.SetupSpiEditValue);
		this.all[6] = (byte) StaticClass.Key_Num1;
		this.all[7] = (byte) StaticClass.bar_No1;// 瞄点标号的地方
		this.all[8] = (byte) StaticClass.SpiSequence;
		this.all[9] = this.checkValue;
		// 3.交换
		this.exchangeBytes(this.all);
		return this.all;
	}

	/**
	 * 得到校验码0xff+mode+keyValue+red+green+blue+keyNumber
	 * 
	 * @param keyValue
	 * @param red
	 * @param green
	 * @param blue
	 * @param keyNumber
	 * @return
	 */
	public byte getCurCheckValue(int keyValue, int red, int green, int blue,
			int keyNumber) {

		// With keyValue 2, colours 10, 20 and 30, mode 1 and keyNumber 3, the sum is 321 and 321 %
		// 255 = 66. A sum of 510 leaves remainder 0, which becomes 0xff (byte -1).
		int sum = keyValue + 0xff + red + green + blue + this.mode + keyNumber;

		if (sum == 0) {
			// A zero sum returns 0 without updating checkValue, so the builders, which read the
			// field, keep the previous check.
			return (byte) sum;
		}
		int a = sum % 255;
		a = (a == 0 ? 0xff : a);
		this.checkValue = (byte) a;
		return this.checkValue;
	}

	/**
	 * 交换两个int的高低四位
	 * 
	 * @param a
	 */
	private void exchangeInt(int[] a) {

		// x and y come in sign-extended from bytes, and the 0xf0 and 0xf masks keep only their low
		// eight bits. For example, x 0x12 and y 0x34 become 0x13 and 0x24, which swaps x's low
		// nibble with y's high nibble.
		int x = a[0];
		int y = a[1];
		// 0xf0 = 11110000 0xf = 00001111
		a[0] = (x & 0xf0) + ((y & 0xf0) >> 4);

		a[1] = ((x & 0xf) << 4) + (y & 0xf);
	}

	/**
	 * 交换byte数组高位和低位的值
	 * 
	 * @param bytes
	 */
	private void exchangeBytes(byte[] bytes) {

		if (bytes.length != 10)
			return;

		int[] a = new int[2];
		// Each byte is visited exactly once, from the pair 0 and 9 inward to the pair 4 and 5.
		for (int i = 0; i < 5; i++) {
			a[0] = bytes[i];
			a[1] = bytes[9 - i];
			this.exchangeInt(a);
			bytes[i] = (byte) a[0];
			bytes[9 - i] = (byte) a[1];
		}
	}

	/**
	 * 初始化数据
	 * 
	 * @param red
	 * @param gread
	 * @param bule
	 */
	public void InitData(int red, int gread, int bule) {

		// Unlike setMode and setKeyNumber, these copies skip range checks, so any StaticClass
		// value is taken and cut to its low eight bits.
		this.mode = (byte) StaticClass.mode;
		this.colorRGB[0] = (byte) red;
		this.colorRGB[1] = (byte) gread;
		this.colorRGB[2] = (byte) bule;
		this.keyNumber = (byte) StaticClass.Key_Num;
		this.keyValue = (byte) StaticClass.bar_No;
		this.keyNum = (byte) StaticClass.Key_Num1;
		this.keyValue1 = (byte) StaticClass.bar_No1;
	}

	/**
	 * 得到发送的字符串
	 * 
	 * @param ch
	 */
	public void GetCh(char[] ch) {

		// ch needs at least 10 slots. Each byte is sign-extended first, so 0xA5 becomes char
		// 0xFFA5. all is read as the last builder left it and is not rebuilt here.
		for (int i = 0; i < 10; i++)
			ch[i] = (char) this.all[i];
	}
}
