/*
 * Handles connectivity broadcasts by checking only the Wi-Fi network's state. On a drop it may
 * show a dialog on the shared StaticClass.CurRunContext, records the disconnection through
 * StaticClass.SetWifiConnect and asks SendMSGThread's handler to close the socket. On a connection
 * it only re-arms the dialog flag.
 */
package com.android.color.wifi;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.android.color.staticClass.StaticClass;
import com.android.color.thread.SendMSGThread;

/**
 * Shows at most one disconnect dialog per Wi-Fi drop. isWifi_Dialog is cleared when the dialog
 * appears and set again only on reconnect. isClicked stays false on this instance until OK is
 * pressed.
 */
public class ConnectionChangRecviver extends BroadcastReceiver{
	boolean isClicked = true;
	@Override
	public void onReceive(Context context, Intent intent) {
		ConnectivityManager connectivityManager = (ConnectivityManager)  context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo localNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		if(!localNetworkInfo.isConnected()){//wifi断开
			// The null check on CurRunContext only suppresses the dialog; the disconnect
			// bookkeeping below still runs.
			if(StaticClass.isWifi_Dialog &&
					StaticClass.CurRunContext != null &&
					isClicked){
				AlertDialog.Builder builder = new AlertDialog.Builder(StaticClass.CurRunContext)  
				.setMessage("Wif iConnection is disconnected") 
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialogInterface, int which) {
						isClicked = true;
						dialogInterface.dismiss();
					}
				});
				
				Dialog dialog = builder.create();
				dialog.show();
				StaticClass.isWifi_Dialog = false;
				isClicked = false;
			}
			
			// This runs on every disconnect broadcast, even when no dialog is shown, so repeated
			// drop broadcasts each send another close message.
			StaticClass.SetWifiConnect(false);
			SendMSGThread.mThreadHandle.sendEmptyMessage(StaticClass.MSG_SOCKET_CLOSE);//wifi断开发送消息
			Log.i(context.getClass().getName(), "wifi断开");
		}else{//连接上
			Log.i(context.getClass().getName(), "wifi连接");
			StaticClass.isWifi_Dialog = true;
		}
	}

}
