/*
 * Runs a colour-wheel control screen. Touching a point on a scaled wheel image reads that pixel's
 * red and green, shows the values, tints the on/off button's oval halo and sends the colour to a
 * background thread through its Handler. Each send carries the current colour along with a
 * StaticClass.Key_Num code that the firing control sets: 1 or 2 for the switch, 3 for the mode
 * box, 4 for the seek bar and 5 for the wheel. findID must run before getBitmap and setListener,
 * since both use the sizes, popups and views it prepares, and StaticClass holds the shared switch,
 * mode and bar state.
 */
package com.android.color;

import android.app.Activity;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewTreeObserver;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;

import com.android.color.staticClass.StaticClass;
import com.android.color.thread.SendMSGThread;
import com.android.color.wifi.ConnectionChangRecviver;

import java.io.IOException;
import java.io.InputStream;

public class YBC_CT extends Activity {

	private PopupWindow popupWindow = null;
	private PopupWindow seekbarWindow = null;
	private LayoutInflater layoutInflater = null;
	private View view = null;
	private View view2 = null;

	SoundPool spool;
	int hit;
	int hitStream; // the touch's sound, stopped when the finger lifts

	/**
	 * Inflated in findID apart from the content view, and used as the anchor for both popups and
	 * for the invalidate calls.
	 */
	private View mView = null;
	/**
	 * The wheel image scaled to the wheel's layout size, so touch coordinates in the wheel view
	 * index its pixels directly.
	 */
	private Bitmap resBitmap = null;
	private Bitmap imgBitmap = null;
	int x = 0;
	int y = 0;
	int radius = 0;

	/**
	 * Starts from the last colour kept in StaticClass; blue stays 0 because nothing here assigns
	 * it, so every message sends blue as 0.
	 */
	int red = StaticClass.red;
	int green = StaticClass.green;
	int blue = 0;
	/**
	 * These hold the screen size while findID computes the offsets; the layout listener then
	 * replaces them with the wheel's measured size, which the seek bar popup position later scales
	 * from.
	 */
	int P_width;
	int P_height;
	// 取色提示框显示位置的偏移量
	int p_off_width;
	int p_off_height;

	// 取值点的颜色
	int pixel;

	// 实现图形的设置
	private ShapeDrawable drawable = null;

	/**
	 * Taken from SendMSGThread in onCreate before the first sendMsg, so that thread's handler must
	 * already exist when this screen starts.
	 */
	public Handler mThreadHandle;

	ImageView Switch;
	CheckBox Model;
	SeekBar bar;
	TextView Tred, Tgreen, Tblue, Bar_No;
	RelativeLayout color;
	ImageView color_img;
	public Bundle data = new Bundle();
	int newPicWidth = 0;
	int newPicHeight = 0;
	/**
	 * Wheel side length is 80% of the screen width, e.g. 384 on a 480-pixel-wide screen; both the
	 * wheel layout and getBitmap use it.
	 */
	int params = 0;
	LinearLayout bg;// 背景界面的设置

	private ConnectionChangRecviver YBV_WifListener;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.i("YBC_CT","Begin");
		mThreadHandle = SendMSGThread.mThreadHandle;
		// Mode 1 uses the single-zone layout and mode 2 the gallery layout; either layout must
		// provide every view that findID looks up.
		if (StaticClass.modechoose == 1) {
			setContentView(R.layout.my_runcd);

		} else if (StaticClass.modechoose == 2) {
			setContentView(R.layout.my_rungallery);
			YBC_MutiGallery grid = new YBC_MutiGallery(this);
			grid.SetView();
		}

		// 实现背景的动态获取及设置
		bg = (LinearLayout) findViewById(R.id.bg);
		bg.setBackgroundResource(R.drawable.background_ctm);

		findID();
		// Sends the starting colour once before any touch, with whatever Key_Num StaticClass
		// already holds.
		sendMsg(StaticClass.MSG_SOCET_SENDMSG);
		// 取得色盘的图片
		resBitmap = getBitmap();
		// 设置监听器
		setListener();

	}

	/** 自定义提示框的设置 */
	private void setPopupWindows() {

		// Needs color_img to be set already, which findID does before calling this.
		imgBitmap = ((BitmapDrawable) color_img.getBackground()).getBitmap();
		view = layoutInflater.inflate(R.layout.popupwindows_shape, null);
		popupWindow = new PopupWindow(view, 40, 40);
		popupWindow.setAnimationStyle(android.R.style.Animation_Toast);

		// The 40x40 marker follows the finger; making it non-touchable keeps it from taking
		// touches meant for the wheel beneath.
		popupWindow.setTouchable(false);

		view2 = layoutInflater.inflate(R.layout.seekbar_window, null);
		Bar_No = (TextView) view2.findViewById(R.id.bartv);
		seekbarWindow = new PopupWindow(view2);
		seekbarWindow.setAnimationStyle(android.R.style.Animation_Toast);
	}

	/** 获取当前界面的ID */
	@SuppressWarnings("deprecation")
	private void findID() {
		layoutInflater = getLayoutInflater();
		mView = layoutInflater.inflate(R.layout.my_runcd, null);

		Tred = (TextView) findViewById(R.id.red);
		Tred.setText(red + "");

		Tgreen = (TextView) findViewById(R.id.green);
		Tgreen.setText(green + "");

		Tblue = (TextView) findViewById(R.id.blue);
		Tblue.setVisibility(View.INVISIBLE);

		Switch = (ImageView) findViewById(R.id.kaiguan);

		Model = (CheckBox) findViewById(R.id.model);
		bar = (SeekBar) findViewById(R.id.seekbar);
		bar.setProgress(StaticClass.bar_No);

		P_width = this.getWindowManager().getDefaultDisplay().getWidth();
		P_height = this.getWindowManager().getDefaultDisplay().getHeight();
		System.out.println("当前的最大宽度为：" + P_width);

		// 本行代码是为了实现图片大小及布局的设置
		params = P_width * 8 / 10;
		// The same square size goes to both the wheel container and its image view so the two
		// overlap exactly.
		RelativeLayout.LayoutParams sp_params = new RelativeLayout.LayoutParams(
				params, params);
		color = (RelativeLayout) findViewById(R.id.color);
		color.setLayoutParams(sp_params);
		color.setBackgroundResource(R.drawable.honglv);

		// 下面为了获取界面的宽度及高度的设置
		getColourDeskWidthAndHeight();

		color_img = (ImageView) findViewById(R.id.color_imgv);
		color_img.setLayoutParams(sp_params);
		color_img.setVisibility(View.VISIBLE);
		// Offsets scale from a 320x480 reference, e.g. on a 480-wide screen 17*480/320 gives 25
		// pixels.
		p_off_width = 17 * P_width / 320;

		// Base heights for the reference screen; the branches below replace them for the listed
		// resolutions.
		int MultiTempHeight = 150;
		int SingleTempHeight = 120;

		// 按屏幕分辨率调整提示框的高度偏移
		if (P_height == 320 && P_width == 240) {
			MultiTempHeight = 140;
			SingleTempHeight = 130;
		} else if (P_height == 400 && P_width == 240) {
			MultiTempHeight = 160;
			SingleTempHeight = 140;
		} else if (P_height == 432 && P_width == 240) {
			MultiTempHeight = 165;
			SingleTempHeight = 145;
		} else if (P_height == 800 && P_width == 480) {
			MultiTempHeight = 165;
			SingleTempHeight = 130;
		} else if (P_height == 854 && P_width == 480) {
			MultiTempHeight = 160;
			SingleTempHeight = 110;
		}
		if (StaticClass.modechoose == 1) {
			// For example, a 480x800 screen in single mode gives 130*800/480 = 216.
			p_off_height = SingleTempHeight * P_height / 480;

		} else {

			// 当多区控制时弹出框的高度的设置
			p_off_height = MultiTempHeight * P_height / 480;

		}

		// 实现控制键反复颜色的控制
		drawable = new ShapeDrawable(new OvalShape());

		// Order matters here: the popups, the switch drawing and the sound pool need the views
		// found above, and setRightColor(1) needs the drawable created just before.
		setPopupWindows();

		setRightColor(1);

		// One stream plays at a time, and hit is the loaded sound id that every control plays.
		spool = new SoundPool(1, AudioManager.STREAM_MUSIC, 10);

		hit = spool.load(this, R.raw.boom, 0);

	}

	// 动态获取宽度与高度
	private void getColourDeskWidthAndHeight() {
		// The listener stays registered, so each layout pass refreshes P_width, P_height,
		// newPicWidth and newPicHeight with the wheel's measured size.
		color.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						P_width = color.getMeasuredWidth();
						P_height = color.getMeasuredHeight();
						newPicWidth = P_width;
						newPicHeight = P_height;
						System.out.println("色盘的宽度及高度为："+P_width+" -->"+P_height);
					}
				});
	}

	/**
	 * 根据色盘的图片创建匹配布局的图片
	 * */
	public Bitmap getBitmap() {

		// Must run after findID has set params, since the target size comes from it.
		InputStream disc = getResources().openRawResource(R.drawable.honglv);
		Bitmap innerBitmap = BitmapFactory.decodeStream(disc);
		try {
			disc.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		int bmpWidth = innerBitmap.getWidth();
		int bmpHeight = innerBitmap.getHeight();

		System.out.println("实际图片的宽度为：" + bmpWidth);
		System.out.println("实际图片的高度为：" + bmpHeight);

		// 算法设置数据的值
		int newWidth = params;
		int newHeight = params;
		System.out.println("新图片的宽度为：" + newWidth);
		System.out.println("新图片的高度为：" + newHeight);

		// Width and height both scale by the width ratio, which keeps the aspect ratio; e.g. a
		// 320-pixel-wide image with params 384 gives scale 1.2.
		float scale = ((float) newWidth) / bmpWidth;
		
		System.out.println("计算出来的宿放因子为："+scale);

		Matrix matrix = new Matrix();
		matrix.postScale(scale, scale);
		Bitmap newBitmap = Bitmap.createBitmap(innerBitmap, 0, 0, bmpWidth,
				bmpHeight, matrix, true);
		System.out.println("创建出来的屏幕宽度及高度为："+newBitmap.getWidth()+"  H:"+newBitmap.getHeight());
		return newBitmap;
	}

	/** 设置控制界面的监听器 */
	private void setListener() {

		Switch.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The toggle runs first so that switch_bool already holds the new state: key 2
				// means it was just turned on and key 1 that it was just turned off.
				setRightColor(0);
				if (StaticClass.switch_bool)
					StaticClass.Key_Num = 2;
				else
					StaticClass.Key_Num = 1;

				if (StaticClass.GetSound()) {
					spool.play(hit, 0.3f, 0.3f, 0, 0, 1.0f);
				}
				sendMsg(StaticClass.MSG_SOCET_SENDMSG);
			}
		});

		Model.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Key 3 is sent on every click; the box's own checked state is not read here.
				StaticClass.Key_Num = 3;

				if (StaticClass.GetSound()) {
					spool.play(hit, 0.3f, 0.3f, 0, 0, 1.0f);
				}
				sendMsg(StaticClass.MSG_SOCET_SENDMSG);
			}
		});

		// 划过颜色盘的控制
		color.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int action = event.getAction();
				int width = color.getMeasuredWidth();
				// Radius is 98% of half the width, e.g. 188 for a 384-wide wheel, so picks stay
				// just inside the wheel's edge.
				radius = (int) (width * 0.98 * 0.5);// 色盘内切圆的半径

				int maxwidth = color.getMeasuredWidth();
				int maxheight = color.getMeasuredHeight();

				System.out.println("实际色盘宽度为：" + maxwidth);
				System.out.println("实际色盘高度为：" + maxheight);
				if (action == MotionEvent.ACTION_MOVE
						|| action == MotionEvent.ACTION_DOWN) {

					// These coordinates are relative to the wheel view; they match resBitmap's
					// pixels because both are params wide.
					x = (int) event.getX();
					y = (int) event.getY();
					// 限制点的坐标不小于5
					if (x <= 5)
						x = 5;
					if (y <= 5)
						y = 5;

					// 计算当前的点是否在 圆形之内
					int cirX = maxwidth / 2;
					int cirY = maxheight / 2;

					System.out.println("程序是不是进入到这里了");
					// Comparing squared distance with squared radius avoids a square root; e.g.
					// with centre 192 and radius 188, a touch at (10,192) gives 182² = 33124 <
					// 35344, so it counts as inside.
					if (((x - cirX) * (x - cirX) + (y - cirY) * (y - cirY))
							- radius * radius < 0) {
						// 在圆内
					} else {
						// 在圆外
						mView.invalidate();
						// Returns before the send at the end, so touches outside the circle send
						// nothing.
						return true;
					}

					pixel = resBitmap.getPixel(x, y);
					red = Color.red(pixel);
					green = Color.green(pixel);

					Log.i("YBC_CT.java", red + " " + green + " " + blue);
					/** 实现开关的光环控制 */
					if (StaticClass.switch_bool) {
						// The halo follows the colour only while the switch is on; when off it
						// keeps the black oval from setRightColor.
						drawable.getPaint().setARGB(255, red, green, blue);
						Switch.setBackgroundDrawable(drawable);
					}

					Tred.setText(red + "");
					Tgreen.setText(green + "");

					// 开关滑动时块的显示
					if (!popupWindow.isShowing()) {
						// The marker is shown once, and later moves only reposition it through
						// update.
						showCurPointColor.run();
					}
					popupWindow.update(x + p_off_width, y + p_off_height, -1, -1);

					if (action == MotionEvent.ACTION_DOWN) {
						if (StaticClass.GetSound()) {
							// The stream id is kept so that ACTION_UP can stop this sound.
							hitStream = spool.play(hit, 0.3f, 0.3f, 0, 0, 1.0f);
						}
					}
				}

				// 松开手情况下的发生动作
				else if (action == MotionEvent.ACTION_UP) {
					spool.stop(hitStream);
				}
				// Every action not returned above reaches here, including ACTION_UP and cancel, so
				// lifting the finger resends the last colour with key 5.
				StaticClass.Key_Num = 5;
				sendMsg(StaticClass.MSG_SOCET_SENDMSG);
				return true;
			}
		});

		bar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				if (fromUser) {
					// Values below 1 are stored and shown as 1, although the bar itself can still
					// sit at 0.
					if (progress < 1) {
						progress = 1;
					}
					StaticClass.bar_No = progress;
					Bar_No.setText(progress + "");
					seekbarWindow
							.update(P_width * 70 / 320, P_height * 45 / 480);
					mView.invalidate();
				}

				// Key 4 is sent on every progress change, from the user or not; the setProgress
				// call in findID runs before this listener is attached, so it sends nothing.
				StaticClass.Key_Num = 4;
				sendMsg(StaticClass.MSG_SOCET_SENDMSG);
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				// The guard keeps the same popup from being shown twice.
				if (!seekbarWindow.isShowing()) {
					showNo.run();
				}
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				seekbarWindow.dismiss();
			}
		});

	}

	Runnable showNo = new Runnable() {
		public void run() {
			seekbarWindow.showAtLocation(mView, Gravity.CENTER, -1, -1);
		}
	};

	Runnable showCurPointColor = new Runnable() {
		public void run() {
			popupWindow.showAtLocation(mView, Gravity.NO_GRAVITY, x
					+ p_off_width, y + p_off_height);
		}
	};

	@Override
	protected void onResume() {
		// Records this screen as current and redraws the switch from shared state, which may have
		// changed while the screen was away.
		StaticClass.CurRunContext = YBC_CT.this;
		setRightColor(1);
		super.onResume();
	}

	/** 关闭此Activity时所做处理 */
	protected void onStop() {
		super.onStop();
		popupWindow.dismiss();
	}

	@Override
	protected void onDestroy() {
		// Frees the loaded sound, so no play call may follow.
		spool.release();
		super.onDestroy();
	}

	// 切换开关： mode=0，0.切换时，正常打开关掉的状态；1.加载时根据StaticClass.switch_bool值设置状态
	private void setRightColor(int mode) {

		// Mode 0 flips switch_bool and mode 1 only redraws its current value; off paints the halo
		// black, and on paints it with the current red and green.
		switch (mode) {
		case 0:
			if (StaticClass.switch_bool) {
				StaticClass.switch_bool = false;
				drawable.getPaint().setARGB(255, 0, 0, 0);
				Switch.setImageResource(R.drawable.kengdie_off);
				Switch.setBackgroundDrawable(drawable);
			} else {
				drawable.getPaint().setARGB(255, red, green, blue);
				Switch.setImageResource(R.drawable.ps_kengdie_on);
				Switch.setBackgroundDrawable(drawable);
				StaticClass.switch_bool = true;
			}
			break;
		case 1:
			if (!StaticClass.switch_bool) {
				StaticClass.switch_bool = false;
				drawable.getPaint().setARGB(255, 0, 0, 0);
				Switch.setImageResource(R.drawable.kengdie_off);
				Switch.setBackgroundDrawable(drawable);
			} else {
				drawable.getPaint().setARGB(255, red, green, blue);
				Switch.setImageResource(R.drawable.ps_kengdie_on);
				Switch.setBackgroundDrawable(drawable);
				StaticClass.switch_bool = true;
			}
			break;
		}

		// Every mode ends here: while the switch is off, the mode box, wheel and seek bar take no
		// input.
		Model.setEnabled(StaticClass.switch_bool);
		Model.setClickable(StaticClass.switch_bool);
		color.setEnabled(StaticClass.switch_bool);
		bar.setEnabled(StaticClass.switch_bool);
	}

	/**
	 * The colour is written into one Bundle and each message carries a copy of it, so each call
	 * sends the current red, green and blue values.
	 */
	public void sendMsg(int what) {
		// Callers set StaticClass.Key_Num first; this method fills in only the colour and the what
		// code.
		Message msg = new Message();
		msg.what = what;
		data.putInt("red", red);
		data.putInt("green", green);
		data.putInt("blue", blue);
		msg.setData(new Bundle(data));
		mThreadHandle.sendMessage(msg);
	}

	public void WifiListener() {
		// Registers for connectivity changes and keeps the receiver in YBV_WifListener.
		IntentFilter intentFilter = new IntentFilter(
				ConnectivityManager.CONNECTIVITY_ACTION);
		YBV_WifListener = new ConnectionChangRecviver();
		registerReceiver(YBV_WifListener, intentFilter);
	}
}
