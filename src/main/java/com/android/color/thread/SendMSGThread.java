/*
 * Owns the TCP socket to StaticClass.IP and PORT and sends colour packets over it. run starts a 50
 * ms Timer, prepares a Looper, tries one connection and then serves mThreadHandle, whose messages
 * connect, reconnect, close or cache the latest colour Bundle from the UI. The timer task runs on
 * its own thread and sends the cached colour when StaticClass.isAllowSend holds, using Protocol to
 * build bytes chosen by modechoose. Results go back through the main handler and YBC_Setup's
 * static handler.
 */
package com.android.color.thread;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.android.color.Protocol;
import com.android.color.YBC_Setup;
import com.android.color.staticClass.StaticClass;

import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.Socket;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.Enumeration;
import java.util.Timer;
import java.util.TimerTask;

public class SendMSGThread extends Thread {
	private final String flag="YB_SendMSGThread.java";
	public Handler mMainHandle=null; //MainActivity的Handle
	public Handler mSetupHandle=null;//SetutActivity的Handle
	/**
	 * Static, so only the most recently started thread's handler is reachable here. It stays null
	 * until run creates it.
	 */
	public static Handler mThreadHandle;
	
	public static DataOutputStream mOutputStream =null; //socket 输出流
	
    private Timer timer;
    private TimerTask timerTask;
	
	/**
	 * Holds only the latest Bundle. getDataFromUI replaces it rather than queueing, so of several
	 * colours that arrive between ticks, only the last is sent.
	 */
	public Bundle cacheData=null;					//UI线程暂时存放所获取到的RGB数据,并有本线程通过Message传过来
	private Socket socket=null;
	Protocol pt=new Protocol();
	//构造函数
	public SendMSGThread(Handler MainHandle) {
		super();
		Log.i(flag,"构造函数");
		mMainHandle=MainHandle;
		cacheData=new Bundle();
	}
	
	@Override
	public void run() {
		Log.i(flag,"Run fun");
		timer = new Timer();
	    timerTask = new MyTimerTask();   
	    // The first tick fires at once and then every 50 ms, even before the socket exists;
	    // isAllowSend is what holds sends back until the flags are set.
	    timer.schedule(timerTask,0, 50);
		 // Must come before the Handler below is created, so that the handler binds to this
		 // thread's looper.
		 Looper.prepare();
		try {
			// Connection failures are only printed, and the loop still starts, so a later
			// MSG_SOCET_CONNECT can retry.
			LinkSocket();
		} catch (UnknownHostException e1) {
			e1.printStackTrace();
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		mThreadHandle=new Handler()
		{
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case StaticClass.MSG_AG:
					break;
				case StaticClass.MSG_CD:
					try {
						// On success the cache is simply replaced; MSG_NO_CONNET reaches the main
						// handler only on an exception while socket_dialog is 0.
						getDataFromUI(msg);
					} catch (Exception e) {
						
						if (StaticClass.socket_dialog==0) {
							
							SendMsg(StaticClass.MSG_NO_CONNET);
						}
					}
					break;
				case StaticClass.MSG_SOCET_CONNECT:
					try {
						LinkSocket();
						StaticClass.isSocet_Connect=true;
					
					} catch (UnknownHostException e) {
						Log.e("YB_SendMsgThread.java", "1"+"连接出错"+e.toString());
						 StaticClass.isSocet_Connect=false;
						e.printStackTrace();
					} catch (IOException e) {
						  StaticClass.isSocet_Connect=false;
						Log.e("YB_SendMsgThread.java", "2"+"连接出错1"+e.getMessage());
						// Each IOException queues another connect attempt with no delay, so
						// attempts repeat until one succeeds or fails another way.
						mThreadHandle.sendEmptyMessage(StaticClass.MSG_SOCET_CONNECT);
						e.printStackTrace();
					}
					break;
				case StaticClass.MSG_SOCKET_CLOSE:
					try {
							// Closes the stream before the socket, and only when a socket exists
							// and has connected.
							if (socket!=null&&socket.isConnected()) {
								mOutputStream.close();
								socket.close();
								StaticClass.SetSocetConnect(false);
								Log.i("YBC_SendMSGTHread.java", socket.isClosed()+"断开连接"+mOutputStream.toString());
							}
							} catch (IOException e) {
								e.printStackTrace();
							}
					break;
				case StaticClass.MSG_AGAIN:
					try {
								// Acts only while the flag says the socket is down; otherwise the
								// message does nothing.
								if (!StaticClass.isSocet_Connect) {
									// Reuses the socket held only while it is still open.
									if (socket==null||socket.isClosed()) {
										socket = new Socket(InetAddress.getByName(StaticClass.IP), StaticClass.PORT);
									}
									Log.i(flag, "MSG_AGMIN");
									if(socket.isConnected()){
										Log.i(flag, "MSG_AGMIN connect isIP= true");
										SendMsg(StaticClass.MSG_BEGIN);
										StaticClass.isSocet_Connect=true;
										//取得发送流
										mOutputStream =new DataOutputStream(socket.getOutputStream());
										Log.i(flag, "MSG_AGMIN connect isIP= true1");
										// A 4000 ms read timeout, whereas LinkSocket sets 1000 ms.
										socket.setSoTimeout(4000);
									}else{
										Log.i(flag, "MSG_AGMIN no_connect isIP=false");
										SendMsg(StaticClass.MSG_NO_CONNET);
									}	
								}
							} catch (UnknownHostException e) {
								 StaticClass.isSocet_Connect=false;
								Log.i(flag, "MSG_AGMIN Unknow="+e.toString());
								e.printStackTrace();
							} catch (Exception e) {
								StaticClass.isSocet_Connect=false;
								Log.i(flag, "MSG_AGMIN Exception="+e.toString());
								if (StaticClass.socket_dialog==0) {
									SendMsg(StaticClass.MSG_NO_CONNET);
								}
								e.printStackTrace();
							}
					break;
				// Same caching as MSG_CD, but without the exception handling.
				case StaticClass.MSG_SOCET_SENDMSG:
					getDataFromUI(msg);
					break;

				default:
					break;
				}
				super.handleMessage(msg);
			}
		};
		 
		//启动消息循环机制
		Looper.loop();
		
		
	}
	
	
	//连接
	public void LinkSocket() throws UnknownHostException,IOException
	{
		Log.i(flag,StaticClass.isWifi_Connect+" "+"LinkSocket()_开始连接socket="+socket);
		System.out.println("开始连接 Socket !!!");
		boolean isConnect=false;
		// When the Wi-Fi flag is false, no attempt is made and failure is reported.
		if (StaticClass.isWifi_Connect) {
			   //创建Socket，并且连接指定的服务器
			   socket = new Socket(InetAddress.getByName(StaticClass.IP), StaticClass.PORT);
			   if(socket.isConnected())
			   {
				 //取得发送流
				  mOutputStream =new DataOutputStream(socket.getOutputStream());
				   // Applies only to reads on this socket; writes in SendSocketData are not
				   // bounded by it.
				   socket.setSoTimeout(1000);//设置超时
				   socket.setSendBufferSize(10);
				   socket.setTcpNoDelay(true);
				   socket.setOOBInline(true);
				   isConnect=true;
			   }
		}
		if(isConnect==false)//连接没有成功
		{
			System.out.println("连接出现问题！");
			Log.i(flag,"LinkSocket()连接失败");
			StaticClass.isSocet_Connect=false;
			SendSetupMsg(StaticClass.MSG_CONNECT_FAIL);
		}
		else
		{
			System.out.println("连接成功！！！！");
			Log.i(flag,"LinkSocket()连接成功");
			SendSetupMsg(StaticClass.MSG_CONNECT_SUCCESS);
		}
		
	}
	
	
	//发送跟新连接的信息
	public void SendSetupMsg(int m)
	{
		Message msg = new Message(); // 创建Message对象
	    msg.what = m; 
	    // Read from YBC_Setup's static field on every call, so the current value is used, and sent
	    // only while isSetupActiviRun is true.
	    mSetupHandle=YBC_Setup.mSetupHandle;
	    Log.i(flag, "SendSetupMsg"+mSetupHandle);
	    if (StaticClass.isSetupActiviRun) {
	    	mSetupHandle.sendMessage(msg);
		}
	    
	}
	//发送给主界面一个消息，用于打开对话框
	public void SendMsg(int m)
	{
		Message msg = new Message(); // 创建Message对象
	    msg.what = m; 
	    // mMainHandle comes from the constructor.
	    mMainHandle.sendMessage(msg);
	}
	
	//设置存储
	public synchronized void getDataFromUI(Message msg){
		   cacheData =msg.getData();
	}
	
	public synchronized void SendSocketData()//发送socket数据
    {
		// Bundle.getInt returns 0 for a missing key, so a bundle without "red" sends red 0.
		StaticClass.red=cacheData.getInt("red");
		StaticClass.green=cacheData.getInt("green");
		StaticClass.blue=cacheData.getInt("blue");
		// Clearing the bundle makes the timer's isEmpty check skip it on later ticks, so each
		// colour is sent once.
		cacheData.clear();
		if (!cacheData.isEmpty()) {
			Log.i("YB_SendMsGThread.java", "缓存不为空");
		}
		//输出信息到服务器
		pt.setColorRGB(StaticClass.red, StaticClass.green, StaticClass.blue);
		byte[] bAll = null;
		// modechoose 1, 2 and 3 select the single-device, multi-device and SPI layouts from
		// Protocol; case 3 falls through to default, which does nothing more.
		switch (StaticClass.modechoose) {
		case 1:
			bAll = pt.getAll();
			break;
		case 2:
			bAll=pt.mutile_getAll();
			break;
		case 3:
			bAll=pt.spi_getAll();
		default:
			break;
		}
		
		try {
				mOutputStream.write(bAll);
				mOutputStream.flush();
		} catch (IOException e) {
			Log.e("YB_SendMesThread", "发送错误1"+e.toString());
			try {
				socket.close();
			} catch (IOException e1) {
				Log.e("YBC_SendMSGThread.java", "关闭套按字错误");
				e1.printStackTrace();
			}
			mThreadHandle.sendEmptyMessage(StaticClass.MSG_SOCET_CONNECT);
			e.printStackTrace();
		}
	
	}
	/**
	 * Runs on the Timer's own thread, not the Looper thread; both threads touch cacheData only in
	 * methods synchronized on this thread object.
	 */
	public class MyTimerTask extends TimerTask {  
        
        public MyTimerTask() {  
                
        }  
              
        @Override  
        public void run() {  
        	// Checks the connection flags first, then whether a fresh colour is cached.
        	if (StaticClass.isAllowSend()) {
        		if (!cacheData.isEmpty()) {
        			SendSocketData();
				}
			}
        }  
    } 
	
    /**
     * Returns the first non-loopback address in interface enumeration order, which may be IPv4 or
     * IPv6, or null when there is none or listing the interfaces fails.
     */
    public String getLocalIpAddress() {
        try {
                for (Enumeration<NetworkInterface> en = NetworkInterface
                                .getNetworkInterfaces(); en.hasMoreElements();) {
                        NetworkInterface intf = en.nextElement();
                        for (Enumeration<InetAddress> enumIpAddr = intf
                                        .getInetAddresses(); enumIpAddr.hasMoreElements();) {
                                InetAddress inetAddress = enumIpAddr.nextElement();
                                if (!inetAddress.isLoopbackAddress()) {
                                        return inetAddress.getHostAddress();//返回本机IP号
                                }
                        }
                }
        } catch (SocketException ex) {
                Log.e("WifiPreference IpAddress", ex.toString());
        }
        return null;
	}
    
}
