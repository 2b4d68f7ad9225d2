/*
 * Runs the SPI output: every key press writes a key code and value into StaticClass and posts
 * MSG_SOCET_SENDMSG, with the current colour, to the handler SendMSGThread published. Key and
 * value reach the sending thread only through those shared static fields, while the colour travels
 * in the message. onCreate first copies the saved SPI settings into StaticClass, then finds the
 * views, then sets the listeners. setRightSwitch redraws the switch and pause images and enables
 * the other keys from StaticClass.switch_bool, which outlives this screen.
 */
package com.android.color;

import android.app.Activity;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.android.color.staticClass.StaticClass;
import com.android.color.thread.SendMSGThread;

/**
 * SPI run screen. Each key sets StaticClass.Key_Num1 to its code and bar_No1 to its value, which
 * Protocol.spi_getAll puts into bytes 6 and 7: 1 off, 2 on, 3 mode, 4 speed, 5 brightness, 6
 * pause/run. The other keys act only while the switch is on.
 */
public class YBC_RunSpi extends Activity {
	ImageView ImageV_KaiGuan, ImageV_Pause;
	TextView TextV_Mode, TextV_Speed;
	Button ModeReduce, ModeAdd, SpeedReduce, SpeedAdd;
	SeekBar bar;
	/**
	 * Both start at 1 each time the screen is created and are not saved anywhere.
	 */
	int mode = 1, speed = 1;
	/**
	 * Kept only by this screen, unlike the switch state, which lives in StaticClass.
	 */
	boolean pause = false;
	/**
	 * Reused for every message; sendMsg hands each Message its own copy.
	 */
	public Bundle data = new Bundle();
	/**
	 * Copied once in onCreate, so SendMSGThread must have published its handler before this screen
	 * opens; if it is null here, the first key press fails.
	 */
	public Handler mThreadHandle;
	//音效
	SoundPool spool;
	int hit;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.i("YBC_RunSpi", "onCreate");
		this.mThreadHandle = SendMSGThread.mThreadHandle;
		setContentView(R.layout.my_spirun);
		// The settings YBC_SpiSetup saved, so the frame carries them after a restart too.
		SharedPreferences preferences = getSharedPreferences(StaticClass.SetFileName, Activity.MODE_PRIVATE);
		// The saved choice counts from 0 while the frame carries it from 1: a saved 3 goes out as
		// IC type 4.
		StaticClass.SPIicType = preferences.getInt("WFI300_ICType", 0) + 1;
		StaticClass.SpiSequence = preferences.getInt("WFI300_LEDSque", 0);
		// 16 pixels when nothing was saved; a saved 300 leaves the frame as the bytes 0x01 and
		// 0x2c.
		StaticClass.SetupSpiEditValue = preferences.getInt("WFI300_PixNumber", 16);
		findID();
		setListener();
	}

	private void findID() {
		ImageV_KaiGuan = (ImageView) findViewById(R.id.ivSwicth);
		ImageV_Pause = (ImageView) findViewById(R.id.ivPause);
		TextV_Mode = (TextView) findViewById(R.id.tvMode);
		TextV_Speed = (TextView) findViewById(R.id.tvSpeed);
		ModeReduce = (Button) findViewById(R.id.ModeReduce);
		ModeAdd = (Button) findViewById(R.id.ModeAdd);
		SpeedReduce = (Button) findViewById(R.id.SpeedReduce);
		SpeedAdd = (Button) findViewById(R.id.SpeedAdd);
		bar = (SeekBar) findViewById(R.id.seekLight);
		// bar_No1 holds the value of whichever key was sent last, so the bar starts at that value;
		// no listener is set yet, so this sends nothing.
		bar.setProgress(StaticClass.bar_No1);
		TextV_Mode.setText(mode + "");
		TextV_Speed.setText(speed + "");
		setRightSwitch();
		spool = new SoundPool(1, AudioManager.STREAM_MUSIC, 100);
		hit = spool.load(this, R.raw.boom, 0);
	}

	private void setListener() {
		ImageV_KaiGuan.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				StaticClass.switch_bool = !StaticClass.switch_bool;
				setRightSwitch();
				// The value is the last one sent, so switching off after the bar reached 70 sends
				// key 1 with 70.
				sendKey(StaticClass.switch_bool ? 2 : 1, StaticClass.bar_No1);
			}
		});
		// Mode and speed keys step their value by one and send it.
		View.OnClickListener stepKeys = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int by = (v == ModeAdd || v == SpeedAdd) ? 1 : -1;
				if (v == ModeReduce || v == ModeAdd) {
					mode = step(mode, by, TextV_Mode);
					sendKey(3, mode);
				} else {
					speed = step(speed, by, TextV_Speed);
					sendKey(4, speed);
				}
			}
		};
		ModeReduce.setOnClickListener(stepKeys);
		ModeAdd.setOnClickListener(stepKeys);
		SpeedReduce.setOnClickListener(stepKeys);
		SpeedAdd.setOnClickListener(stepKeys);
		ImageV_Pause.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pause = !pause;
				setRightSwitch();
				sendKey(6, pause ? 1 : 0);
			}
		});
		bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// Runs for setProgress calls from code as well as for drags, and sends a frame on
				// every step of a drag.
				sendKey(5, progress);
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}
		});
	}

	// Mode and speed go into one byte of the frame, so they stay within 1..255.
	private int step(int value, int by, TextView shown) {
		// For example 255 + 1 gives 255 and 1 - 1 gives 1.
		value = Math.max(1, Math.min(255, value + by));
		shown.setText(value + "");
		return value;
	}

	// Draws the switch and pause keys; the other keys act only while switched on.
	private void setRightSwitch() {
		ImageV_KaiGuan.setImageResource(StaticClass.switch_bool ? R.drawable.ps_kengdie_on : R.drawable.kengdie_off);
		ImageV_Pause.setImageResource(pause ? R.drawable.play_1 : R.drawable.pause_1);
		ImageV_Pause.setEnabled(StaticClass.switch_bool);
		ModeReduce.setEnabled(StaticClass.switch_bool);
		ModeAdd.setEnabled(StaticClass.switch_bool);
		SpeedReduce.setEnabled(StaticClass.switch_bool);
		SpeedAdd.setEnabled(StaticClass.switch_bool);
		bar.setEnabled(StaticClass.switch_bool);
	}

	private void sendKey(int key, int value) {
		// Key and value reach the frame only through these two fields, so they are set before the
		// message is posted.
		StaticClass.Key_Num1 = key;
		StaticClass.bar_No1 = value;
		if (StaticClass.GetSound()) {
			// Volume 0.3 on both channels, no loop, normal rate.
			spool.play(hit, 0.3f, 0.3f, 0, 0, 1.0f);
		}
		sendMsg(StaticClass.MSG_SOCET_SENDMSG);
	}

	public void sendMsg(int what) {
		Message msg = new Message();
		msg.what = what;
		data.putInt("red", StaticClass.red);
		data.putInt("green", StaticClass.green);
		data.putInt("blue", StaticClass.blue);
		// A copy, so later puts into data do not change a message already queued.
		msg.setData(new Bundle(data));
		this.mThreadHandle.sendMessage(msg);
	}

	@Override
	protected void onResume() {
		// Set on every resume, so it names the screen that resumed last.
		StaticClass.CurRunContext = this;
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// The pool is freed with the screen, so no sound can play after this.
		spool.release();
		super.onDestroy();
	}
}
