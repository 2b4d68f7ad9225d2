/*
 * Runs a Looper thread whose static handler only logs each message's what value, since its switch
 * has no cases. GetThreadHandler returns that handler, which is null until run has prepared the
 * looper.
 */
package com.android.color.thread;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

public class YBC_SendMsgThread extends Thread {
	private final String YBV_Flag="YBC_SendMsgThread";					//用于打印的标记
	/**
	 * Static, so the thread started last overwrites the handler of any earlier one.
	 */
	public static Handler     YBV_HMyHandler;							//本线程的Handler
	private Handler           YBV_HMainHandler;

	public YBC_SendMsgThread(Handler hMainHander) {			//构造函数
		super();
		YBV_HMainHandler=hMainHander;
	}
	
	@Override
	public void run() {
		Log.i("YBC_SendMsgThread.java", "Run");
		setName("YBC_SendMsgThread");
		// Must come before the Handler is created so that it binds to this thread.
		Looper.prepare();
		YBV_HMyHandler=new Handler()
		{
			public void handleMessage(android.os.Message msg) {
				Log.i("YBC_SendMsgThread.java", msg.what+"");
				switch (msg.what) {//判断标志位
				}
			};
		}; 
		//启动消息循环机制
		Looper.loop();
		
	}
	
	//设置主线程Handler
	public void setMainHandler(Handler SubHandler)
	{
		YBV_HMainHandler=SubHandler;
	}
	
	//获取本线程的Handler
	public Handler GetThreadHandler()
	{
		// Null if called before run has created the handler.
		return YBV_HMyHandler;
	}
}
