/*
 * Holds the program's shared mutable state as public statics: network and socket flags, the target
 * IP and port, Handler message codes, the last colour and the selected mode. The UI thread,
 * SendMSGThread's looper thread and its timer thread read and write these fields with no locking.
 * SetWifiConnect and SetSocetConnect keep one rule: when a link drops, isAllow_Control drops with
 * it. isAllowSend requires all three flags before any colour is sent.
 */
package com.android.color.staticClass;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.net.SocketAddress;

/**
 * 此类存放有所用变量
 */
public class StaticClass {
	
	public static boolean wifi_correct=false;   	//wifi是否正确的设置
	public static boolean socket_sec=false;	        //IP 地址和端口是否正确
	public static boolean isIP_Port_RIght=false;	//IP 和 端口是否正确
	public static SocketAddress sa;					

	/**
	 * Name of the preferences file that YBC_ThreeButton opens in private mode.
	 */
	public static final String SetFileName="MyPrefsFile";//用来存储所对应的数据
	public static Context CurRunContext=null;
	
	public static int SetupSpiEditValue=0;//用来存放SetupActivity内的EditView 内容
	/**
	 * Starts at 2, but the run button overwrites it from preferences, where the default is 1.
	 */
	public static int modechoose=2;
	public static int SPIicType=0;							//Spi 的icType
	public static int SpiSequence=0;						//Spi 的sequence
	public static int send_device_num=0;
	public static int bar_No1=50;							// 跑马点数
	public static int Key_Num1=5;							// 一个PIXEL点对应通道数
	public static int bar_No=50;							// 跑马点数
	public static int Key_Num=4;
	public static int mode=1;//模式选择
	
	//wifi相关
	public static int socket_dialog=0;
	/**
	 * Host and port that SendMSGThread connects its socket to.
	 */
	public static String IP="192.168.2.2";//字符串存放形式
	public static int PORT=5000;
	/**
	 * Values for Message.what that the handlers switch on; every value here is distinct, so no two
	 * cases collide.
	 */
	public static final int MSG_AG=0;
	public static final int MSG_CD=1;
	public static final int MSG_SOCET_CONNECT=101;
	public static final int MSG_CONNECT_FAIL=104;
	public static final int MSG_CONNECT_SUCCESS=105;
	public static final int MSG_CONNECT_ING=106;
	public static final int MSG_NO_CONNET=10;
	public static final int MSG_BEGIN=11;
	public static final int MSG_SOCET_SENDMSG=103;
	public static final int MSG_SEND=12;
	public static final int MSG_SOCKET_CLOSE=13;
	public static final int MSG_AGAIN=14;
	//UI 相关
	public static int red = 255;
	public static int green = 255;
	public static int blue = 255;
	public static boolean switch_bool=false;
	public static boolean sound=false;
	public static boolean isSocet_Connect=false;//socet是否连接
	public static boolean isWifi_Connect=false;//手机上wifi是否连接
	public static boolean isWifi_Dialog=true;//当没有wifi连接上时，对话框是否出现
	public static boolean isAllow_Control=false;//当为true时才允许控制灯
	public static boolean Thread_Is_Set=false;//设置界面后，设置这个就进行参数更新
	public static boolean isSetupActiviRun=false;//设置界面活动状态
	public static boolean cd_first=true;
	public static long time=0;
	/**
	 * Passing false also clears the socket and control flags; passing true changes only
	 * isWifi_Connect.
	 */
	public static void SetWifiConnect(boolean value)
	{
		isWifi_Connect=value;
		if(isWifi_Connect==false)
		{
			isAllow_Control=false;
			isSocet_Connect=false;
		}
	}
	public static void SetSocetConnect(boolean value)
	{
		isSocet_Connect=value;
		if(isSocet_Connect==false)
			isAllow_Control=false;
	}
	/**
	 * Example: Wi-Fi true, socket true, control false gives false. SendMSGThread's timer sends
	 * only when this returns true.
	 */
	public static boolean isAllowSend()
	{
		return (isAllow_Control&&isWifi_Connect&&isSocet_Connect);
	}
	
	/**
	 * Looks only at the Wi-Fi network's state, whichever network is active.
	 */
	public static boolean IsNetworkConnect(Context con)
	{
		ConnectivityManager cm=(ConnectivityManager)con.getSystemService(Context.CONNECTIVITY_SERVICE);
		if(cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState()==NetworkInfo.State.CONNECTED)
			return true;
		return false;
	}
	public static boolean GetSound()//判断当前系统程序维护是否需要进行按键音
	{
		return sound;
	}
	
	public static boolean switch2=false;
	public static boolean switch1=false;
	public static boolean check1=false;
	public static boolean check2=false;
	public static boolean check3=false;
	public static boolean check4=false;
	public static boolean check5=false;
	public static boolean check6=false;
	public static boolean check7=false;
	public static boolean check8=false;
	public static boolean check9=false;
	public static boolean check10=false;
	public static boolean check11=false;
	public static boolean check12=false;
	public static boolean check13=false;
	public static boolean check14=false;
	public static boolean check15=false;
	public static boolean check16=false;
	public static int myheight = 0;
	public static int mywidth = 0;
	
}
