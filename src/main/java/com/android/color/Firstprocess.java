package com.android.color;

import android.app.ActivityGroup;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.android.color.staticClass.StaticClass;
import com.android.color.thread.SendMSGThread;
import com.android.color.wifi.WifiAdmin;

public class Firstprocess extends ActivityGroup {

	private static final long SLEEPTIME = 2000; // 睡眠时间
	private ImageView logo; // 闪屏的内容

	SendMSGThread sendMsg;

	public Handler mMainHandle;

	// 闪屏的Handler，延时后进入三个按键的界面
	private Handler splashHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			Log.i("YB_Fistprocess", "splashHandler_handleMessage msg="
					+ msg.what);
			switch (msg.what) {
			case 0: {
				logo.setVisibility(View.GONE); // 隐藏闪屏图片

				sendMsg = new SendMSGThread(splashHandler);// 发送信息的线程
				sendMsg.start();
				
				StaticClass.Thread_Is_Set = true;// 控制线程的运行
				// Checked again because the Wi-Fi connection may have changed during the splash
				// delay.
				isWifiInfo();// 判断是否连线到灯
				// 开始三个按键的Activity
				startActivity(new Intent(getBaseContext(),
						YBC_ThreeButton.class));
				
				Firstprocess.this.finish();// 退出闪屏界面
				break;
			}

			default:
				break;
			}
			super.handleMessage(msg);
		}

	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_main);

		Log.i("YB_FirstProcess.java", " onCreate()");
		logo = (ImageView) findViewById(R.id.logo);// 找到了闪屏的图片

		// Sets StaticClass.isWifi_Connect before the delayed message is posted.
		isWifiInfo();

		Message msg = new Message();
		msg.what = 0;
		// Leaving the splash screen waits SLEEPTIME, 2000 ms.
		splashHandler.sendMessageDelayed(msg, SLEEPTIME);// 发送消息

	}

	protected void AlerDialog(String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(Firstprocess.this).setMessage(message)
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();

					}
				});
		AlertDialog ad = builder.create();
		ad.show();
	}

	@Override
	protected void onDestroy() {
		// Leaving during the splash cancels the delayed start of the menu.
		splashHandler.removeMessages(0);
		super.onDestroy();
	}

	/**
	 * Sets StaticClass.isWifi_Connect to true only for card state enabling or enabled and an SSID
	 * longer than two characters starting with "LN". A null SSID or exactly "LN" gives false, and
	 * the flag is overwritten on every call.
	 */
	protected void isWifiInfo() {

		Log.i("YB_isinfo", "run");
		boolean WifiName_Set = false;
		WifiAdmin wifiad = new WifiAdmin(Firstprocess.this);
		int NetCardState = wifiad.checkNetCardState();// 首先判断网卡的状态
		if (NetCardState == WifiManager.WIFI_STATE_ENABLING
				|| NetCardState == WifiManager.WIFI_STATE_ENABLED) {
			String ssid = wifiad.getSSID();// 找到当前的热点
			if (ssid != null && ssid.length() > 2) {
				if (ssid.substring(0, 2).equals("LN"))// 判断ssid是否以灯控的名字开头
					WifiName_Set = true;
			}
		}
		StaticClass.isWifi_Connect = WifiName_Set;
	}

}
