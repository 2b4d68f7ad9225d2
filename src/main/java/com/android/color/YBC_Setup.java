/*
 * Builds the settings screen that picks the output mode, switches the link to the LED controller
 * on or off, toggles sound and opens the per-mode setup screens. onCreate loads shared
 * preferences. FindID then binds the views, and InitWindows restores the mode and checkbox states;
 * InitWindows must follow FindID because it writes to those views. SetListener wires the handlers,
 * and SetKey installs the static result handler. State is shared through StaticClass fields
 * (modechoose, send_device_num, isAllow_Control, isWifi_Connect, isSocet_Connect) and the
 * preferences file. Connection requests leave through SendMSGThread's handler, and results return
 * through mSetupHandle.
 */
package com.android.color;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.Toast;

import com.android.color.staticClass.StaticClass;
import com.android.color.thread.SendMSGThread;
import com.android.color.wifi.ConnectionChangRecviver;
import com.android.color.wifi.WifiAdmin;

public class YBC_Setup extends Activity {

	/**
	 * Created and registered only by WifiListener; onDestroy only logs it.
	 */
	private ConnectionChangRecviver YBV_WifListener;
	/**
	 * Static so code outside this activity can post connection results (MSG_CONNECT_FAIL,
	 * MSG_CONNECT_SUCCESS) back here. It is replaced by SetKey on every onCreate and cleared in
	 * onDestroy.
	 */
	public static Handler mSetupHandle = null; 
	private CheckBox YBV_Check_Simulation;
	private SharedPreferences YBV_preferences;
	private CheckBox sound_selector;
	/**
	 * Sound ID returned by SoundPool.load in FindID; the sound checkbox plays it as a preview.
	 */
	int hit;
	SoundPool spool;
	ImageButton ImageB_wifi, ImageB_WF300,ImageB_WF200, ImageB_WF100;
	RadioButton Radio_Single, Radio_Muti, Radio_Spi;
	RadioGroup rg;
	
	LinearLayout  simulayout;
	
	boolean isconnectdialog = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_setup);
		System.out.println("testuser");
		
		// The mode screens open the same preferences file through StaticClass.SetFileName.
		YBV_preferences = getSharedPreferences(StaticClass.SetFileName, Activity.MODE_PRIVATE);
		// Cleared in onDestroy, so the flag is true for as long as this activity exists.
		StaticClass.isSetupActiviRun = true; 
		rg = (RadioGroup)findViewById(R.id.radiogroup);
		GetWifiInfo();
		//初始化各个View
		FindID();
		InitWindows();
		SetListener();
		SetKey();
	}
	
	private void FindID(){
		YBV_Check_Simulation = (CheckBox) findViewById(R.id.simulation);
		sound_selector = (CheckBox) findViewById(R.id.sound);
		ImageB_wifi = (ImageButton) findViewById(R.id.wifi);
		ImageB_WF300 = (ImageButton) findViewById(R.id.pi);
		ImageB_WF200 = (ImageButton) findViewById(R.id.ple);
		ImageB_WF100 = (ImageButton) findViewById(R.id.gle);
		Radio_Spi = (RadioButton) findViewById(R.id.Spi);
		Radio_Muti = (RadioButton) findViewById(R.id.Multiple);
		Radio_Single = (RadioButton) findViewById(R.id.Single);
		simulayout = (LinearLayout) findViewById(R.id.simulayout);
		// Plays one stream at a time on the music stream. Loading is asynchronous, so a play
		// request made before loading finishes can be silent.
		spool = new SoundPool(1, AudioManager.STREAM_MUSIC, 100);
		hit = spool.load(this,R.raw.boom, 0);
	}
	
	private void InitWindows() {
		// A missing key defaults to 1 (Single). A stored value outside 1..3 checks none of the
		// radios here.
		StaticClass.modechoose =  YBV_preferences.getInt("modechoose", 1);
		
		// In onCreate this runs before SetListener, so restoring the radio does not reach the
		// change listener and send_device_num is not set. From onRestart the listener does fire
		// when the restored button differs from the one already checked.
		switch(StaticClass.modechoose){
		case 1:
			Radio_Single.setChecked(true);
			break;
		case 2:
			Radio_Muti.setChecked(true);
			break;
		case 3:
			Radio_Spi.setChecked(true);
			break;
		default:
			break;
		}
		
		// Refreshes isWifi_Connect from the current SSID before the test below.
		GetWifiInfo();
		Log.i("YBC_Setup.java", "Control="+StaticClass.isAllow_Control+" isSocet="+StaticClass.isSocet_Connect+" isWifi="+StaticClass.isWifi_Connect);
		// Control stays on only if it was already on and both the Wi-Fi and socket flags are true.
		// Any false flag turns it off, so a dropped socket unticks the box on return.
		if(StaticClass.isAllow_Control	&& StaticClass.isSocet_Connect && StaticClass.isWifi_Connect){
			StaticClass.isAllow_Control = true;	
		}else{
			StaticClass.isAllow_Control = false;
		}
		YBV_Check_Simulation.setChecked(StaticClass.isAllow_Control);
		sound_selector.setChecked(StaticClass.GetSound());
	}

	private void SetListener() {
		
		simulayout.setOnClickListener(new OnClickListener() {
			
		@Override
		public void onClick(View v)	{
			new AlertDialog.Builder(YBC_Setup.this).
					setMessage("Simualation allows you to use this software without connect to the LED."
							+"If you want to connect to the LED,Please turn off this switch.").
					setPositiveButton("OK", new DialogInterface.OnClickListener() {
					             public void onClick(DialogInterface dialog, int which) {
					               dialog.cancel();
					             }
					           }).show();
				            }
			});
		
		ImageB_WF300.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(YBC_Setup.this,
						com.android.color.YBC_SpiSetup.class);
				YBC_Setup.this.startActivity(intent);
			}
		});
		
		ImageB_WF200.setOnClickListener(new OnClickListener() {   
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(YBC_Setup.this,
						com.android.color.YBC_MutipleSetup.class);
				YBC_Setup.this.startActivity(intent);
			}
		});
		
		ImageB_WF100.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(YBC_Setup.this,
						com.android.color.YBC_SingleSetup.class);
				YBC_Setup.this.startActivity(intent);
			}
		});
		
	
		
		rg.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			   public void onCheckedChanged(RadioGroup group, int checkedId) {
				SharedPreferences.Editor editor = YBV_preferences.edit();
				   // Each mode pairs modechoose (1, 2, 3) with a send_device_num value (0, 99,
				   // 129). An unmatched id leaves both unchanged but still rewrites the stored
				   // mode.
				   switch (checkedId) {
					case R.id.Spi:
						StaticClass.modechoose =3;
						StaticClass.send_device_num = 129;
						Log.i("YB_ModeSelect", "Spi");
						break;
					case R.id.Multiple:
						StaticClass.modechoose =2;
						StaticClass.send_device_num=99;
						Log.i("YB_ModeSelect", "Mutiple");
						break;
					case R.id.Single:
						StaticClass.modechoose  =1;
						StaticClass.send_device_num=0;
						Log.i("YB_ModeSelect", "Single");
						break;
					default:
						break;
				}
				   // commit writes synchronously, so the choice is stored before InitWindows reads
				   // it on the next restart.
				   editor.putInt("modechoose", StaticClass.modechoose);
			       editor.commit();
			   }
		});
		
		// The box is re-synced from isAllow_Control at the end. Ticking it only sticks when a
		// socket is already open. Otherwise MSG_SOCET_CONNECT asks for a connection, and the box
		// stays off until the handler receives MSG_CONNECT_SUCCESS.
		YBV_Check_Simulation.setOnClickListener(new OnClickListener() {
			@SuppressLint("ShowToast")
			public void onClick(View v) {
				// Evaluated on every click, though only the ticking branch uses it.
				boolean isNet = StaticClass.IsNetworkConnect(getApplication());
				boolean isCheck = YBV_Check_Simulation.isChecked();
				System.out.println("WiFi连接上"+isNet+" isCheck="+isCheck);
				System.out.println("我想看看程序是怎样跑的");
				
				// Unticking always drops control and posts MSG_SOCKET_CLOSE to the send thread.
				if(!isCheck){
					StaticClass.isAllow_Control = false;
					sendMsg(StaticClass.MSG_SOCKET_CLOSE);
					isconnectdialog = false;
				}else{
					if(isNet){
						//如果此时 wifi连接上了 但是取不到正确的wifi 则弹出对话框。。
						GetWifiInfo();
						if(StaticClass.isWifi_Connect){
							if(StaticClass.isSocet_Connect){//已经连上 设备 但是重新选择模拟
								//直接进入模拟
								StaticClass.isAllow_Control = true;
							}else{//如果还没有连接socket 则尝试去链接
								sendMsg(StaticClass.MSG_SOCET_CONNECT);
								Toast tom =  Toast.makeText(getApplication(), "Begin Connect!Please Wait...", 500);
								tom.setGravity(Gravity.TOP, 0, 0);
								tom.show();
							}
						}else{
							AlerDialog("Wifi device is not properly obtained, Please enter the wifi settings and select the correct wifi device?");
						}
					}else{
						AlerDialog("Can not connect to the correct WIFI! Please check your WIFI connection!");
					}
				}
				YBV_Check_Simulation.setChecked(StaticClass.isAllow_Control);
			}
		});
		
		//本地wifi
		ImageB_wifi.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				new AlertDialog.Builder(YBC_Setup.this).
				setMessage("Goto Settings->WIFI settings then chose the WIFI named like :LN0xx!\nMake sure to connect the device!").
				setPositiveButton("OK", new DialogInterface.OnClickListener() {
				             public void onClick(DialogInterface dialog, int which) {
				            	 startActivity(new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS));
				             }
				           }).show();
				Log.i("YBC_Setup.java", "已经进入了wifi设置");
			}
		});
		
		sound_selector.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				StaticClass.sound = sound_selector.isChecked();
				   // sound is assigned just before GetSound is read, so the preview plays only
				   // when the box is turned on: volume 0.3 on both channels, no loop, normal rate.
				   if(StaticClass.GetSound())
				    {
				   spool.play(hit, 0.3f, 0.3f, 0, 0, 1);
				    }
			}
		});
	}
	

	//发送消息
	public void sendMsg(int m) {
		// The message is posted only if the send thread's handler exists; with a null handler the
		// request is dropped silently.
		Message msg = new Message();
		msg.what = m;
		if(SendMSGThread.mThreadHandle!=null){
			SendMSGThread.mThreadHandle.sendMessage(msg);
			System.out.println("程序去开启 Socket !");
		}
	}
	
	

	public boolean GetWifiInfo(){
		       WifiAdmin wifiad = new WifiAdmin(YBC_Setup.this);
		       boolean isWifiCon = false;
		       int NetCardState = wifiad.checkNetCardState();
		       System.out.println("获取Wifi信息状态" + NetCardState);
		       Log.i("YBC_Setup.java","getWifiInfo   NetCardState="+NetCardState);
		       // Only an enabled or enabling adapter is examined. Otherwise SetWifiConnect is not
		       // called, the shared flag keeps its previous value, and the method returns false.
		       if (NetCardState == WifiManager.WIFI_STATE_ENABLED || NetCardState == WifiManager.WIFI_STATE_ENABLING){
		            String ssid = wifiad.getSSID();
		            System.out.println("获取出来的SSID 是 "+ssid);
		            // An SSID counts as the device only if it is longer than two characters and
		            // contains "LN" anywhere. For example, "LN012" gives true and "Home" gives
		            // false.
		            if (ssid !=null && ssid.length()>2){
		                System.out.println("我想看一下 这里有没有执行"+ssid.substring(0, 2));
		                if(ssid.contains("LN")){
		                	 isWifiCon = true;
		                }
		            }
		            Log.v("YBC_Setup.java_getWifiInfo", "SSID:" + ssid +"isWifiCon="+isWifiCon);
		            StaticClass.SetWifiConnect(isWifiCon);
		       }
		       return isWifiCon;
	}
	
	
	/**
	 * One-button message dialog used for the Wi-Fi and connection errors on this screen.
	 */
	public void AlerDialog(String message){
		AlertDialog.Builder builder = new AlertDialog.Builder(YBC_Setup.this)
		.setMessage(message)
		.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}
	
	
	public void SetKey(){
		
		// Created on the main thread during onCreate, so handleMessage runs on the UI thread and
		// may touch views. Other codes are ignored.
		mSetupHandle = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				Log.i("YBC_Setup.java", "接收消息为"+msg.what);
				switch(msg.what){
					case StaticClass.MSG_CONNECT_FAIL: //连接查询不到
						AlerDialog("Connect Failed!");
						break;
					// Within this class, this is the only place that turns control on after a
					// fresh connection request; it ticks the box once success arrives.
					case StaticClass.MSG_CONNECT_SUCCESS: //连接上设备
						StaticClass.isAllow_Control = true;
						YBV_Check_Simulation.setChecked(StaticClass.isAllow_Control);
						break;
					
					default:
						break;
					}
			};
		};
	}
	
	
	protected void onResume() {
		Log.i("YBC_Setup.java", "onResume");
		// Each setup screen stores itself here on resume, so the value follows whichever screen
		// came to the foreground last.
		StaticClass.CurRunContext = this;
		super.onResume();
	};
	
	@Override
	protected void onRestart() {
		Log.i("YBC_Setup.java", "onRestart");
		// Re-syncs the radios and checkbox with values that other screens or the connection may
		// have changed while this screen was stopped.
		InitWindows();
		super.onRestart();
	}
	
	@Override
	protected void onDestroy() {
		StaticClass.isSetupActiviRun=false;
		spool.release();
		// Clears the static field so it no longer holds a handler tied to this destroyed activity.
		mSetupHandle = null;
		Log.i("YBC_Setup.java", "WifiListener"+YBV_WifListener);
		super.onDestroy();
	}
	
	public void WifiListener() {
		Log.i("YBC_Setup.java", "WifiListener");
		// Listens for connectivity broadcasts. Each call creates and registers a new receiver and
		// overwrites the stored reference.
		IntentFilter filter = new IntentFilter(
				ConnectivityManager.CONNECTIVITY_ACTION);
		YBV_WifListener = new ConnectionChangRecviver();
		registerReceiver(YBV_WifListener, filter);
	}
	
	

}
