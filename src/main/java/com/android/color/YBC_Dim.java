/*
 * Shows a circular colour disc and sends the colour under the user's finger, together with an
 * action code in StaticClass.Key_Num, to the handler of SendMSGThread. onCreate picks a layout
 * from StaticClass.modechoose and then calls findID, which sizes the disc to 80% of the screen
 * width, builds the scaled disc bitmap and both popups, and draws the switch. setListener must
 * come after findID because it reads params and resBitmap. Each listener writes its code (1 or 2
 * for the switch, 3 for mode, 4 for brightness, 5 for touch) before calling sendMsg, and on/off
 * state and brightness live in StaticClass, so they outlast this activity.
 */
package com.android.color;

import android.app.Activity;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.android.color.staticClass.StaticClass;
import com.android.color.thread.SendMSGThread;
import com.android.color.wifi.ConnectionChangRecviver;

import java.io.IOException;
import java.io.InputStream;

/**
 * Colour-disc control screen; every user action updates StaticClass and sends the current colour
 * with MSG_SOCET_SENDMSG to SendMSGThread.
 */
public class YBC_Dim extends Activity {
	TextView Tred;
	TextView Tgreen;
	TextView Tblue;
	TextView Bar_No;
	CheckBox Model;
	ImageView Switch;
	RelativeLayout color;
	LinearLayout bg;
	SeekBar bar;
	private PopupWindow popupWindow = null;
	private PopupWindow seekbarWindow = null;
	private LayoutInflater layoutInflater = null;
	private View view = null;
	private View view2 = null;
	private View mView = null;
	private Bitmap resBitmap = null;
	/**
	 * Last touch position in disc coordinates, clamped to the bitmap; the crosshair popup is
	 * placed at these values plus the p_off offsets.
	 */
	int x = 0, y = 0;
	int radius = 0;
	/**
	 * The starting colour is copied from StaticClass when the activity is constructed; touches on
	 * the disc overwrite these fields, and sendMsg sends them.
	 */
	int red = StaticClass.red;
	int green = StaticClass.green;
	int blue = StaticClass.blue;
	private ShapeDrawable drawable = null;
	public Bundle data = new Bundle();
	/**
	 * Side length in pixels of the square colour disc, set in findID; the bitmap scale, the circle
	 * centre and the radius all derive from it.
	 */
	private int params = 0;
	int P_height;
	int P_width;
	/**
	 * Added to touch coordinates so that the crosshair popup, which is positioned in window space,
	 * lands over the touched spot of the disc.
	 */
	int p_off_height;
	int p_off_width;
	// 声音
	int hit;
	int hitStream; // the touch's sound, stopped when the finger lifts
	SoundPool spool;
	int pixel;
	
	/**
	 * Centres the brightness-number popup on screen; onStartTrackingTouch runs it only when the
	 * popup is not already showing.
	 */
	Runnable showNo = new Runnable() {
		public void run() {
			seekbarWindow.showAtLocation(mView, Gravity.CENTER, -1, -1);
		}
	};
	
	/**
	 * Opens the crosshair at the current touch point; later moves call update on the open popup
	 * instead of showing it again.
	 */
	Runnable showCurPointColor = new Runnable() {
		public void run() {
			popupWindow.showAtLocation(mView, Gravity.NO_GRAVITY, x+p_off_width,
					y+p_off_height);
		}
	};

	// 发送线程的Handler
	public Handler mThreadHandle;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.i("YBC_Dim", "Begin");
		if(StaticClass.modechoose==1){
			setContentView(R.layout.my_runcd);
		}else if(StaticClass.modechoose==2){
			setContentView(R.layout.my_rungallery);
			YBC_MutiGallery grid = new YBC_MutiGallery(this);
			grid.SetView();
		}
		bg=(LinearLayout)findViewById(R.id.bg);
		bg.setBackgroundResource(R.drawable.background_dim);
		// findID must run before setListener, since it sets params and resBitmap, which
		// setListener reads for the radius and the clamping bounds.
		findID();
		setListener();
		// Sends the initial colour once the screen is built; Key_Num is not set here, so it keeps
		// whatever code was last stored in StaticClass.
		sendMsg(StaticClass.MSG_SOCET_SENDMSG);
	}
	
	/**
	 * Decodes the disc image and scales both axes by params divided by its width, so the bitmap's
	 * pixel coordinates match touch coordinates inside the disc view; for example, a
	 * 600-pixel-wide image with params 384 is scaled by 0.64.
	 */
	public Bitmap getColorDeskBackground() {
		// 获取原图像的宽度及高度
		InputStream disc = getResources().openRawResource(R.drawable.heibai);
		Bitmap innerBitmap = BitmapFactory.decodeStream(disc);
		try {
			disc.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		int deskWidth = innerBitmap.getWidth();
		int deskHeight = innerBitmap.getHeight();
		/* 计算出欲产生的桌面的放大比例 */
		float scaleWidth = (float) this.params / deskWidth;
		/* 产生BitMap */
		Matrix matrix = new Matrix();
		/* 设置放大比例 */
		matrix.postScale(scaleWidth, scaleWidth);
		/* 取得放大的图像 */
		return Bitmap.createBitmap(innerBitmap, 0, 0, deskWidth,
				deskHeight, matrix, true);
	}
	
    // 小十字定位
	private void setPopupWindows() {
		// The scaled bitmap is built here because setListener reads its width and height for
		// clamping.
		resBitmap = getColorDeskBackground();
		// 点定位
		view = layoutInflater.inflate(R.layout.popupwindows_shape, null);
		// A 40×40 crosshair marker, made non-touchable so it does not take touches from the disc
		// beneath it.
		popupWindow = new PopupWindow(view, 40, 40);
		// 设置popupWindow动画
		popupWindow.setAnimationStyle(android.R.style.Animation_Toast);
		popupWindow.setTouchable(false);
		// 亮度显示窗口
		view2 = layoutInflater.inflate(R.layout.seekbar_window, null);
		Bar_No = (TextView) view2.findViewById(R.id.bartv);
		// Created without a size; the update call in onProgressChanged gives it one.
		seekbarWindow = new PopupWindow(view2);
		// 设置popupWindow动画
		seekbarWindow.setAnimationStyle(android.R.style.Animation_Toast);
	}

	// Id找匹配
	private void findID() {
		// 获取布局解析器
		layoutInflater = getLayoutInflater();
		// A separate inflation of the single-disc layout rather than the content view; it serves
		// as the anchor for showAtLocation and as the invalidate target.
		mView = layoutInflater.inflate(R.layout.my_runcd, null);
		Tred = (TextView) findViewById(R.id.red);
		Tred.setText(String.valueOf(red));
		Tgreen = (TextView) findViewById(R.id.green);
		// 单选屏蔽
		Tgreen.setVisibility(View.INVISIBLE);
		Tblue = (TextView) findViewById(R.id.blue);
		// 单选屏蔽
		Tblue.setVisibility(View.INVISIBLE);
		Switch = (ImageView) findViewById(R.id.kaiguan);
		Model = (CheckBox) findViewById(R.id.model);
		bar = (SeekBar) findViewById(R.id.seekbar);
		// 单选屏蔽
		bar.setVisibility(View.INVISIBLE);
		// Restores the brightness stored in StaticClass, even though the bar itself is hidden.
		bar.setProgress(StaticClass.bar_No);
		// 获得屏幕宽、高
		P_width = getWindowManager().getDefaultDisplay().getWidth();
		P_height = getWindowManager().getDefaultDisplay().getHeight();
		// 设置色盘大小、位置、图片显示
		params = P_width * 8 / 10;
		RelativeLayout.LayoutParams sp_params = new RelativeLayout.LayoutParams(
				params, params);
		color = (RelativeLayout) findViewById(R.id.color);
		color.setLayoutParams(sp_params);
		color.setBackgroundResource(R.drawable.heibai);
		
		//（任意屏幕大小）找到合适的比例,视觉上比较合理
		p_off_width=P_width*17/320;
		int MultiTempHeight=0;
		int SingleTempHeight=0;
		// Known screen sizes get tuned heights measured against a 480 baseline; any other size
		// falls back to 150 (multi) and 120 (single).
		if(P_height==320&&P_width==240){
			MultiTempHeight=140;
			SingleTempHeight=130;
		}else if(P_height==400&&P_width==240){
			MultiTempHeight=160;
			SingleTempHeight=140;
		}else if(P_height==432&&P_width==240){
			MultiTempHeight=165;
			SingleTempHeight=145;
		}else if(P_height==800&&P_width==480){
			MultiTempHeight=165;
			SingleTempHeight=130;
		}else if(P_height==854&&P_width==480){
			MultiTempHeight=160;
			SingleTempHeight=110;
		}else{
			MultiTempHeight=150;
			SingleTempHeight=120;
		}
		// Mode 1 uses the single-disc value, so an 800×480 screen gives 800 × 130 / 480 = 216
		// pixels.
		if(StaticClass.modechoose==1){
			p_off_height=P_height*SingleTempHeight/480;
		}else{
			p_off_height=P_height*MultiTempHeight/480;
		}
		// 开关上的颜色操作
		drawable = new ShapeDrawable(new OvalShape());
		// 点窗口初始化
		setPopupWindows();
		// Draws the switch from the stored on/off state without toggling it; drawable, Switch,
		// Model, color and bar must already be assigned.
		setRightColor(1);
		// 声音初始化
		spool = new SoundPool(0, AudioManager.STREAM_MUSIC, 0);
		// hit is the sample id that every click and touch sound plays.
		hit = spool.load(this, R.raw.boom, 0);
	}

	// 设置监听内容
	private void setListener() {
		// 开关监听
		Switch.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// 开灯颜色与点击颜色绑定
				setRightColor(0);
				// Read after the toggle above, so code 2 reports the light on and code 1 reports
				// it off.
				if (StaticClass.switch_bool) {
					StaticClass.Key_Num = 2;
				} else {
					StaticClass.Key_Num = 1;
				}
				// 是否有声音
				if (StaticClass.GetSound())
					spool.play(hit, 0.3F, 0.3F, 0, 0, 1);
				sendMsg(StaticClass.MSG_SOCET_SENDMSG);
				
			}
		});
		// 模式监听
		Model.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Mode clicks send code 3 with the colour unchanged.
				StaticClass.Key_Num = 3;
				// 是否有声音
				if (StaticClass.GetSound())
					spool.play(hit, 0.3F, 0.3F, 0, 0, 1);
				sendMsg(StaticClass.MSG_SOCET_SENDMSG);
			}
		});

		// 点结点监听
		// 触点位于色盘内，R 大
		radius = (int) (params * 0.98 / 2);
		final int maxwidth = resBitmap.getWidth();
		final int maxheight = resBitmap.getHeight();
		// 监听触摸事件，此处与开灯密切相连
		color.setOnTouchListener(new View.OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {
				int action = event.getAction();
				switch (action) {
				case MotionEvent.ACTION_DOWN:
				case MotionEvent.ACTION_MOVE: {
					x = (int) event.getX();
					y = (int) event.getY();
					// Centre of the square disc on both axes; params 384 gives 191.
					int cirX=params / 2-1;
					// Clamp the touch into the bitmap's range before the circle test and getPixel.
					if (x > maxwidth) {
						x = maxwidth - 1;
					}
					if (x < 0) {
						x = 0;
					}
					if (y < 0) {
						y = 0;
					}
					if (y >= maxheight) {
						y = maxheight - 1;
					}
					// 触点在色盘圆外则不处理
					if ((x - cirX) * (x - cirX)
							+ (y - cirX) * (y - cirX)
							- radius * radius >= 0) {
						mView.invalidate();
						return true;
					}
					// The colour is read from the scaled bitmap pixel under the finger; only the
					// red, green and blue channels are used.
					pixel = resBitmap.getPixel(x, y);
					red = Color.red(pixel);
					green = Color.green(pixel);
					blue = Color.blue(pixel);
					// 开灯颜色与点击颜色绑定
					if (StaticClass.switch_bool) {
						// The switch preview follows the touched colour only while the light is
						// on.
						drawable.getPaint().setARGB(-1, red, green, blue);
						Switch.setBackgroundDrawable(drawable);
					}
					Tred.setText(String.valueOf(red));
					Tgreen.setText(String.valueOf(green));
					Tblue.setText(String.valueOf(blue));

					// 弹窗实现
					if (!popupWindow.isShowing()) {
						showCurPointColor.run();
					}
					// 弹窗关联
					popupWindow.update(x+p_off_width, y+p_off_height, -1, -1);
					// 是否有声音
					if (action == MotionEvent.ACTION_DOWN
							&& StaticClass.GetSound())
						hitStream = spool.play(hit, 0.3F, 0.3F, 0, 0, 1);
				}
					break;
				case MotionEvent.ACTION_UP: {
					spool.stop(hitStream);
				}
					break;
				}
				// Reached by every event except the outside-circle return, including ACTION_UP and
				// any other action, so each such event sends code 5 with the current colour.
				StaticClass.Key_Num = 5;
				sendMsg(StaticClass.MSG_SOCET_SENDMSG);
				return true;
			}

		});
		
		// 亮度背光监听
		bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				if (fromUser) {
					// Brightness is stored in StaticClass at once but is only sent when tracking
					// stops.
					StaticClass.bar_No = progress;
					Bar_No.setText(String.valueOf(progress));
					// Sizes the number popup in proportion to the screen: 480×800 gives 105 × 75.
					seekbarWindow
							.update(P_width * 70 / 320, P_height * 45 / 480);
					mView.invalidate();
				}
			}

			public void onStartTrackingTouch(SeekBar seekBar) {
				if (!seekbarWindow.isShowing()) {
					showNo.run();
				}
			}

			public void onStopTrackingTouch(SeekBar seekBar) {
				seekbarWindow.dismiss();
				// Code 4 is sent once per drag, when the finger lifts, not on every progress step.
				StaticClass.Key_Num = 4;
				sendMsg(StaticClass.MSG_SOCET_SENDMSG);
			}
		});
	}

	// 记录当前运行界面
	@Override
	protected void onResume() {
		// Registers this activity as the running screen so other code can reach it through
		// StaticClass.
		StaticClass.CurRunContext = this;
		// Redraws the switch in case StaticClass.switch_bool changed while this screen was hidden.
		setRightColor(1);
		super.onResume();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Hides the crosshair when the activity is no longer visible.
		popupWindow.dismiss();
	}

	@Override
	protected void onDestroy() {
		// Releases the sound pool and its loaded sample when the activity ends.
		spool.release();
		super.onDestroy();
	}

	// 开关颜色设置
	private void setRightColor(int n) {
		switch (n) {
		case 1:
			if (!StaticClass.switch_bool) {
				StaticClass.switch_bool = false;
				drawable.getPaint().setARGB(-1, 0, 0, 0);
				Switch.setImageResource(R.drawable.kengdie_off);
				Switch.setBackgroundDrawable(drawable);
			} else {
				drawable.getPaint().setARGB(-1, 255, 255, 255);
				Switch.setImageResource(R.drawable.ps_kengdie_on);
				Switch.setBackgroundDrawable(drawable);
				StaticClass.switch_bool = true;
			}
			break;
		case 0:
			if (StaticClass.switch_bool) {
				StaticClass.switch_bool = false;
				drawable.getPaint().setARGB(-1, 0, 0, 0);
				Switch.setImageResource(R.drawable.kengdie_off);
				Switch.setBackgroundDrawable(drawable);
			} else {
				drawable.getPaint().setARGB(-1, red, green, blue);
				Switch.setImageResource(R.drawable.ps_kengdie_on);
				Switch.setBackgroundDrawable(drawable);
				StaticClass.switch_bool = true;
			}
			break;
		}
		// While the light is off, the disc, mode box and seek bar are disabled.
		Model.setEnabled(StaticClass.switch_bool);
		Model.setClickable(StaticClass.switch_bool);
		color.setEnabled(StaticClass.switch_bool);
		bar.setEnabled(StaticClass.switch_bool);
	}

	// 触发发送消息
	public void sendMsg(int msghead) {
		// Only MSG_SOCET_SENDMSG attaches colour data and refreshes the stored handler.
		Message msg = new Message();
		msg.what = msghead;
		switch (msg.what) {
		case StaticClass.MSG_SOCET_SENDMSG:
			// The same Bundle instance is refilled and a copy of it attached to every message.
			data.putInt("red", red);
			data.putInt("green", green);
			data.putInt("blue", blue);
			msg.setData(new Bundle(data));
			mThreadHandle = SendMSGThread.mThreadHandle;
			break;
		default:
			break;
		}
		// Other codes use whatever handler an earlier MSG_SOCET_SENDMSG call stored.
		mThreadHandle.sendMessage(msg);
	}

	private ConnectionChangRecviver YBV_WifListener; // 网络连接监听

	/**
	 * Listens for connectivity-change broadcasts; each call creates and registers a new receiver.
	 */
	public void WifiListener() {
		IntentFilter filter = new IntentFilter(
				ConnectivityManager.CONNECTIVITY_ACTION);
		YBV_WifListener = new ConnectionChangRecviver();
		registerReceiver(YBV_WifListener, filter);
	}

}
