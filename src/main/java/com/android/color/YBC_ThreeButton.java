/*
 * Shows the main menu of three image buttons that open the run, setup and help screens. onCreate
 * opens the private preferences file named in StaticClass, registers a connectivity broadcast
 * receiver and then wires the buttons. The run button reads the stored "modechoose" and a
 * per-device mode key, writes both into StaticClass statics and picks the run screen from them.
 * Back shows an exit confirmation, guarded by a flag. onResume publishes this activity as
 * StaticClass.CurRunContext, and onDestroy unregisters the receiver that onCreate registered.
 */
package com.android.color;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;

import com.android.color.staticClass.StaticClass;
import com.android.color.wifi.ConnectionChangRecviver;

public class YBC_ThreeButton extends ActivityGroup{
	private final String flag="YB_ThreeButton.java";
	//三个主按钮
	ImageButton YBV_ImageB_Run;//运行按钮
	ImageButton YBV_ImageB_Setup;
	ImageButton YBV_ImageB_Help;
	private SharedPreferences YBV_preferences;					//用来存储设置界面数据
	
	/**
	 * Created and registered in WifiListener, which onCreate calls, and unregistered in onDestroy,
	 * so the two must stay paired.
	 */
	private ConnectionChangRecviver YBV_WifListener;//设置服务监听器,时刻获取当前网络是否连接
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		System.out.println("debuguser");
		setContentView(R.layout.my_threebutton);
		//Activity.MODE_PRIVATE 说明该文件属于本应用私有
		YBV_preferences = getSharedPreferences(StaticClass.SetFileName, Activity.MODE_PRIVATE);
		
		WifiListener();//打开wifi监听服务
		YBV_ImageB_Run=(ImageButton)findViewById(R.id.RunImageButton);			//启动ImageButton,用于进入RunA
		YBV_ImageB_Setup=(ImageButton)findViewById(R.id.RunImageButton2);		//启动ImageButton,用于进入SetupA
		YBV_ImageB_Help=(ImageButton)findViewById(R.id.RunImageButton3);		//启动ImageButton,用于进入HelpA
		
		//设置界面按钮
		YBV_ImageB_Run.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				  Intent intentRun=new Intent();	
				  // Defaults to 1 when the key is absent. It is written to a static because
				  // SendMSGThread.SendSocketData also switches on modechoose to choose the packet
				  // layout.
				  StaticClass.modechoose=YBV_preferences.getInt("modechoose", 1);
				  // Example: modechoose 2 with WF200_Mode 3 reads the WF200 key and opens YBC_Dim;
				  // modechoose 1 with WF100_Mode 1 opens YBC_CD.
				  switch (StaticClass.modechoose) {
				case 1:
					StaticClass.mode=YBV_preferences.getInt("WF100_Mode", 1);
					switch (StaticClass.mode) {
					case 1:
						intentRun.setClass(YBC_ThreeButton.this, YBC_CD.class);
						break;
					case 2:
						intentRun.setClass(YBC_ThreeButton.this, YBC_CT.class);
						break;
					case 3:
						intentRun.setClass(YBC_ThreeButton.this, YBC_Dim.class);
						break;

					default:
						break;
					}
					break;
				case 2:
					StaticClass.mode=YBV_preferences.getInt("WF200_Mode", 1);
					switch (StaticClass.mode) {
					case 1:
						intentRun.setClass(YBC_ThreeButton.this, YBC_CD.class);
						break;
					case 2:
						intentRun.setClass(YBC_ThreeButton.this, YBC_CT.class);
						break;
					case 3:
						intentRun.setClass(YBC_ThreeButton.this, YBC_Dim.class);
						break;

					default:
						break;
					}
					break;
				case 3:
					// This branch reads no mode key, so StaticClass.mode keeps whatever value it
					// held before, and the log below shows that value.
					intentRun.setClass(YBC_ThreeButton.this, YBC_RunSpi.class);
					break;

				default:
					break;
				}
				
				Log.i("YBCThreeButtonValue", StaticClass.modechoose+" "+StaticClass.mode);
				  startActivity(intentRun);
			}
		});
		
		YBV_ImageB_Setup.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				 Intent intent=new Intent();
				 intent.setClass(YBC_ThreeButton.this, YBC_Setup.class);
				 startActivity(intent);
				
			}
		});
		
		YBV_ImageB_Help.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				 Intent intent=new Intent();
				 intent.setClass(YBC_ThreeButton.this, YBC_Help.class);
				 startActivity(intent);
			}
		});
	
	}
	
	
	/**
	 * Set on the first Back press while the dialog is open; only CANCEL clears it, and OK finishes
	 * the activity.
	 */
	boolean YBV_isExitProgrom=false;
	 @Override
	    public boolean onKeyDown(int keyCode, KeyEvent event) {
	    	Log.i(flag, "onKeyDown()="+keyCode);
	    	// The method returns true for every key, so no key press, Back included, reaches the
	    	// default Activity handling.
	    	switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				//返回
				if(YBV_isExitProgrom==true)
				{
					// A Back press while the flag is still set calls finish() and asks no more.
					finish();
					break;
				}
				YBV_isExitProgrom=true;
				 final AlertDialog.Builder builder = new AlertDialog.Builder(this);   
		          builder.setMessage("Do you want to exit the Magic Color?");   
		          builder.setPositiveButton("OK", new DialogInterface.OnClickListener() 
		          {   
		              @Override  
		              public void onClick(DialogInterface dialog, int which) {   
		                  finish();  
		              }   
		          });   
		
		          builder.setNegativeButton("CANCEL",   
		                  new android.content.DialogInterface.OnClickListener() {   
		                      @Override  
		                      public void onClick(DialogInterface dialog, int which) {   
		                  		  YBV_isExitProgrom=false;
		                          dialog.cancel();   
		                      }   
		                  });   
		                  builder.show();   
				break;

			default:
				break;
			}
	    	return true;
	    }
	 
	 @Override
		protected void onResume() {
			// Kept in a static so code outside this activity can reach the current context; it
			// stays there until another onResume replaces it.
			StaticClass.CurRunContext=this;
			super.onResume();
		}
  
		@Override
		protected void onRestart() {
			Log.i("YBC_ThreeButton.java", "onRestart="+YBV_WifListener);
			super.onRestart();
		}
		 @Override
			protected void onDestroy() {
			 Log.i("YBC_ThreeButton.java", "onDestroy");
				// Undoes the registerReceiver call in WifiListener.
				unregisterReceiver(YBV_WifListener);
				super.onDestroy();
			}
		    
		 public void WifiListener(){
			 Log.i("YBC_ThreeButton.java", "WifiListener");
			    // The connectivity-change broadcast, so the receiver hears Wi-Fi and other network
			    // changes.
			    IntentFilter YB_mFilter=new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
			    YBV_WifListener=new ConnectionChangRecviver();
			    registerReceiver(YBV_WifListener, YB_mFilter);
			}
		 

}
