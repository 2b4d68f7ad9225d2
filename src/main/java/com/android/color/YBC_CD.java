/*
 * Runs a color-disk picker screen. Touches inside the disk read a pixel from a bitmap scaled to
 * the disk, show it in the RGB labels and a small swatch popup, and post the color to the handler
 * taken from SendMSGThread. State is shared through StaticClass: the on/off flag, bar value and
 * layout mode are read and written there, and each control sets Key_Num before sending. onCreate
 * picks the layout, then findID sizes the disk and builds the bitmap, popups and sounds, and only
 * then does setListener attach handlers, because they depend on all of that.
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
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.android.color.staticClass.StaticClass;
import com.android.color.thread.SendMSGThread;
import com.android.color.wifi.ConnectionChangRecviver;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

public class YBC_CD extends Activity {
	/**
	 * popupWindow is the 40x40 swatch that follows the finger; seekbarWindow shows the bar value
	 * while it is dragged.
	 */
	private PopupWindow popupWindow= null, seekbarWindow = null;
	/**
	 * mView is a second inflation of my_runcd, separate from the content view, and is used only as
	 * the anchor for showAtLocation and for invalidate calls.
	 */
	private View view = null, view2 = null, mView = null;
	/**
	 * The disk image scaled so its width equals params, so touch coordinates on the disk index
	 * straight into it.
	 */
	private Bitmap resBitmap = null;
	RelativeLayout color;
	HorizontalScrollView horizontalview;
	TextView TextV_red,TextV_green,TextV_blue,Bar_No;
	ImageView ImageV_KaiGuan;
	SeekBar bar;
	RelativeLayout out;
	CheckBox Model;
	/**
	 * params is the disk side in pixels (80% of screen width); x and y hold the last clamped
	 * touch; the color starts from the values saved in StaticClass.
	 */
	int x = 0,y = 0,pixel,params,radius = 0,red = StaticClass.red,green = StaticClass.green,blue = StaticClass.blue;
	private ShapeDrawable drawable = null;
	public Bundle data = new Bundle();
	/**
	 * Replaced in onCreate by SendMSGThread's handler, which is where sendMsg posts.
	 */
	public Handler mThreadHandle = new Handler();
	/**
	 * Screen size, plus the offset from the screen origin to the disk's top-left, used to place
	 * the swatch popup at the touch point.
	 */
	int P_width,P_height,p_off_width,p_off_height;
	private ConnectionChangRecviver YBV_WifListener;
	int colorDiskWidth = 0, colorDiskHeight = 0;
	//音效
	SoundPool spool;
	int hit;
	int hitStream; // the touch's sound, stopped when the finger lifts
	ArrayList<HashMap<String, String>> data1;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.i("YBC_CD","onCreate");
		// Taken before any listener exists, since every listener ends in sendMsg on this handler.
		this.mThreadHandle = SendMSGThread.mThreadHandle;
		
		if (StaticClass.modechoose == 1) {
			setContentView(R.layout.my_runcd);//CD样式
		} else if (StaticClass.modechoose == 2) {
			setContentView(R.layout.my_rungallery);//滑动变色UI
			YBC_MutiGallery ybV_muti = new YBC_MutiGallery(this);
			ybV_muti.SetView();
		}
		// findID must come first: setListener reads params, color, the popups and spool, which
		// findID creates.
		findID();
		setListener();
	}
	
	private void setPopupWindows() {	
		Log.i("YBC_CD","setPopupWindows");
		LayoutInflater layoutInflater = this.getLayoutInflater();
		mView = layoutInflater.inflate(R.layout.my_runcd, null);
		resBitmap = getBitmap();
		
		view = layoutInflater.inflate(R.layout.popupwindows_shape, null);
		// Not touchable, so touches under the swatch still reach the disk.
		popupWindow = new PopupWindow(view, 40, 40);
		popupWindow.setAnimationStyle(android.R.style.Animation_Toast);
		popupWindow.setTouchable(false);
		
		view2 = layoutInflater.inflate(R.layout.seekbar_window, null);
		Bar_No = (TextView) view2.findViewById(R.id.bartv);
		seekbarWindow = new PopupWindow(view2);
		seekbarWindow.setAnimationStyle(android.R.style.Animation_Toast);
		
	}

    /**
     * 获取控件的宽高
     */
    private void getComponentWidthAndHeight() {
        ViewTreeObserver vto = this.color.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            // Only the first layout pass records the size; later passes leave the fields alone.
            boolean isFirst = true;

            @Override
            public void onGlobalLayout() {
                if (isFirst) {
                    isFirst = false;
                    colorDiskWidth = color.getMeasuredWidth();
                    colorDiskHeight = color.getMeasuredHeight();
                }
            }
        });
    }
	
	private void findID() {
		Log.i("YBC_CD","findID");
		WindowManager mWm = getWindowManager();
		P_width = mWm.getDefaultDisplay().getWidth();
		P_height = mWm.getDefaultDisplay().getHeight();
		System.out.println("当前的宽度为："+P_width+" 高度为"+P_height);
	
		TextV_red = (TextView)findViewById(R.id.red);
		TextV_red.setText(red+"");
		TextV_green = (TextView)findViewById(R.id.green);
		TextV_green.setText(green+"");
		TextV_blue = (TextView)findViewById(R.id.blue);
		TextV_blue.setText(blue+"");
		ImageV_KaiGuan = (ImageView)findViewById(R.id.kaiguan);
		Model = (CheckBox)findViewById(R.id.model);
		bar = (SeekBar)findViewById(R.id.seekbar);
		bar.setProgress(StaticClass.bar_No);
		//色环控件
		params = 8 * P_width /10;
		RelativeLayout.LayoutParams sp_params = new RelativeLayout.LayoutParams(params, params);

		color=(RelativeLayout)findViewById(R.id.color);
		color.setLayoutParams(sp_params);//修改色环的大小
		getComponentWidthAndHeight();
		
		out = (RelativeLayout)findViewById(R.id.colorlayout);
		p_off_width = P_width/10;
		if (StaticClass.modechoose == 1) {
			// The disk is centered in a band 3/5 of the screen high that starts at P_height/5; for
			// height 800 and params 384: (480-384)/2+160 = 208.
			p_off_height = (P_height/5*3 - params)/2 + P_height/5;
		} else {
			// The band here starts at P_height/10 + 9/50 of the height and is 27/50 high; for
			// height 800: 80+144+(432-384)/2 = 248.
			p_off_height = P_height/10 + P_height*9/50 + (P_height*27/50 - params)/2;//获取色环distance_height
		}
		Log.i("px,py,x,y",P_width+" "+P_height+" "+p_off_width+" "+p_off_height);
		
		drawable = new ShapeDrawable(new OvalShape());
		setPopupWindows();	
		// Needs drawable, the switch image and the controls it enables, all created above.
		setRightColor(1);
		
		// 音效
		spool = new SoundPool(1, AudioManager.STREAM_MUSIC, 100);
		hit = spool.load(this, R.raw.boom, 0);
	}

	public Bitmap getBitmap() {
		InputStream disc = getResources().openRawResource(R.drawable.cai);
		Bitmap innerBitmap = BitmapFactory.decodeStream(disc);
		try {
			disc.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		int bmpWidth = innerBitmap.getWidth();
		int bmpHeight = innerBitmap.getHeight();
		// One factor for both axes keeps the aspect ratio; a 600-pixel-wide source with params 384
		// scales by 0.64.
		float scale = (float) params / bmpWidth;
		Matrix matrix = new Matrix();
		matrix.postScale(scale, scale);
		return Bitmap.createBitmap(innerBitmap, 0, 0, bmpWidth,
				bmpHeight, matrix, true);
	}

	private void setListener() {
		// 开关键监听
		ImageV_KaiGuan.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Flips switch_bool first, so Key_Num 2 means the switch is now on and 1 means it
				// is now off.
				setRightColor(0);
				Log.i("YBC_CD.java", "开关值="+StaticClass.switch_bool);
				if(StaticClass.switch_bool) {
					StaticClass.Key_Num = 2;
				} else {
					StaticClass.Key_Num = 1;
				}
				// 是否需要开启声音
				if (StaticClass.GetSound()) {
					spool.play(hit, 0.3f, 0.3f, 0, 0, 1.0f);
				}
				sendMsg(StaticClass.MSG_SOCET_SENDMSG);
			}
		});

		// 模式监听
		Model.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				StaticClass.Key_Num = 3;
				Log.i("YBC_CD.java", "Mode");
				if (StaticClass.GetSound()) {
					spool.play(hit, 0.3f, 0.3f, 0, 0, 1.0f);
				}
				sendMsg(StaticClass.MSG_SOCET_SENDMSG);
			}
		});

		// 色环监听
		radius = (int) (params * 0.98 / 2.0);

		final int maxwidth = params;
		final int maxheight = params;
		
		Log.i("ResBitmapWidHight",maxwidth+" "+maxheight);
		color.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
				case MotionEvent.ACTION_MOVE:
					x = (int) event.getX();
					y = (int) event.getY();
					// Clamping to 0..params-1 keeps getPixel inside the bitmap width when the
					// finger slides off the view.
					if (x >= maxwidth) {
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
					
					int cirX = color.getMeasuredWidth()/2 -1;
					int cirY = color.getMeasuredHeight()/2 -1;
					// Squared distance from the center minus radius squared; with center 191 and
					// radius 188, a touch at (191,0) gives 36481-35344 = 1137, which is outside
					// and skipped.
					int pt2circler = (x - cirX) * (x - cirX) + (y - cirY) * (y - cirY)- radius * radius;
					// 触点在色环之外时不取色也不发送
					if (pt2circler >= 0) {
						mView.invalidate();
						return true;
					}
					pixel = resBitmap.getPixel(x, y);
					red = Color.red(pixel);
					green = Color.green(pixel);
					blue = Color.blue(pixel);
					// The switch background shows the picked color only while the switch is on.
					if (StaticClass.switch_bool) {
						drawable.getPaint().setARGB(-1, red, green,blue); 
						ImageV_KaiGuan.setBackgroundDrawable(drawable);
						Log.i("YBC_CD.java",red+" "+green+" "+blue);
					}
					TextV_red.setText(red+""); 
					TextV_green.setText(green+""); 
					TextV_blue.setText(blue+"");
					
					// The first touch shows the swatch; later moves only reposition it.
					if (!popupWindow.isShowing()) {
						showCurPointColor.run();
					}
					Log.i("YBC_CD.java","Mode "+radius+" x"+x+" y"+y);
					// Passing -1 for width and height keeps the popup's current size.
					popupWindow.update(x +p_off_width,
							y + p_off_height, -1, -1);
					
					// 是否需要开启声音
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						if (StaticClass.GetSound()) {
							hitStream = spool.play(hit, 0.3f, 0.3f, 0, 0, 1.0f);
						}
					}
					break;
				case MotionEvent.ACTION_UP:
					spool.stop(hitStream);
					break;
				}
				// Reached on UP and on in-disk DOWN/MOVE, but not for touches outside the ring,
				// which return early.
				StaticClass.Key_Num = 5;
				sendMsg(StaticClass.MSG_SOCET_SENDMSG);
				return true;
			}
		});
		
		//Bar拖动时监听
		bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener(){
			//当进度改变时触发
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				if(fromUser){
					// User drags never send 0; the lowest stored value is 1.
					if(progress < 1){
						progress = 1;
					}
					StaticClass.bar_No = progress;
					Bar_No.setText(progress+"");
					// Position is scaled from a 320x480 layout; on 480x800 it becomes (105, 75).
					seekbarWindow.update(70 * P_width/320, 45 * P_height/480);
					mView.invalidate();
				}
				
				// Sent on every progress change, not only user drags.
				StaticClass.Key_Num = 4;
				sendMsg(StaticClass.MSG_SOCET_SENDMSG);
				
			}
		
			//当开始拖动时触发
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				if (!seekbarWindow.isShowing()) {
					showNo.run();
				}
			}
		
			//当停止拖动时触发
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				seekbarWindow.dismiss();
			}
		});
	}

	Runnable showNo = new Runnable() {
		@Override
		public void run() {
			// Centered on the screen, nudged by -1 on each axis.
			seekbarWindow.showAtLocation(mView, Gravity.CENTER, -1, -1);		
		}
	};

	Runnable showCurPointColor = new Runnable() {
		@Override
		public void run() {
			// Same offsets as the update in the touch handler, so the swatch appears where later
			// moves put it.
			popupWindow.showAtLocation(mView, Gravity.NO_GRAVITY, x + p_off_width,
					y + p_off_height);
		}
	};
	
	@Override
	protected void onResume() {
		// Registers this screen in StaticClass and redraws the switch from the shared flag, which
		// another screen may have changed.
		StaticClass.CurRunContext = this;
		setRightColor(1);
		super.onResume();
	}

	@Override
	protected void onStop() {
		Log.i("YBC_CD.java","WifiListener"+YBV_WifListener);
		super.onStop();
		// The swatch is dismissed so it does not stay over other screens.
		popupWindow.dismiss();
	}

	@Override
	protected void onDestroy() {
		spool.release();
		super.onDestroy();
	}
	
	/**
	 * Mode 0 toggles the shared flag (switch press); mode 1 only redraws from the current flag,
	 * showing a white swatch when on rather than the picked color.
	 */
	private void setRightColor(int mode) {
		Log.i("YBC_CD","setRightColor = "+mode);
		switch (mode) {
		case 0:
			if(StaticClass.switch_bool) {
				StaticClass.switch_bool = false;
				drawable.getPaint().setARGB(-1, 0,0, 0); 
				ImageV_KaiGuan.setImageResource(R.drawable.kengdie_off);
				ImageV_KaiGuan.setBackgroundDrawable(drawable);
			} else {
				drawable.getPaint().setARGB(-1, red,green, blue); 
				ImageV_KaiGuan.setImageResource(R.drawable.ps_kengdie_on);
				ImageV_KaiGuan.setBackgroundDrawable(drawable);
				StaticClass.switch_bool = true;
			}
			break;
		case 1:
			if(!StaticClass.switch_bool) {
				StaticClass.switch_bool = false;
				drawable.getPaint().setARGB(-1, 0,0, 0); 
				ImageV_KaiGuan.setImageResource(R.drawable.kengdie_off);
				ImageV_KaiGuan.setBackgroundDrawable(drawable);
			} else {
				drawable.getPaint().setARGB(-1, 255,255, 255); 
				ImageV_KaiGuan.setImageResource(R.drawable.ps_kengdie_on);
				ImageV_KaiGuan.setBackgroundDrawable(drawable);
				StaticClass.switch_bool = true;
			}
			break;
		}
		
		
		//检测是否使能
		Model.setEnabled(StaticClass.switch_bool);
		Model.setClickable(StaticClass.switch_bool);
		color.setEnabled(StaticClass.switch_bool);
		bar.setEnabled(StaticClass.switch_bool);
		
	}
	
	public void sendMsg(int what) {
		Message msg = new Message();
		msg.what = what;
		data.putInt("red", red);
		data.putInt("green", green);
		data.putInt("blue", blue);
		// The shared bundle is copied so each queued message keeps the color at send time even if
		// data is overwritten later.
		msg.setData(new Bundle(data));
		this.mThreadHandle.sendMessage(msg);
	}
	
	public void WifiListener() {
		Log.i("YBC_CD.java","WifiListener");
		// Listens for connectivity changes through ConnectionChangRecviver; the receiver is kept
		// in the field that onStop logs.
		IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
		this.YBV_WifListener = new ConnectionChangRecviver();
		registerReceiver(this.YBV_WifListener,filter);
	}
	
}
