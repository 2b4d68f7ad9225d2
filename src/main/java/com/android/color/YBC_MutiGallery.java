/*
 * Builds a swipeable selector on one TextView that picks either "ALL" or one of up to 16 enabled
 * slaves. SetView reads the WF200_BSlaveN flags and WF200_ESlaveN names from shared preferences
 * into a slot array and a label map. A touch listener and two buttons then share one index into
 * that array, keeping it within 0..sum. On every change they show the matching label and publish
 * the slot's number to StaticClass.send_device_num.
 */
package com.android.color;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.android.color.staticClass.StaticClass;

import java.util.HashMap;

@SuppressLint("UseSparseArrays")
public class YBC_MutiGallery {
	private int YBV_Muti_iTextViewDownX;
	private int YBV_Muti_iTextViewMoveX;
	/**
	 * Highest slave number scanned, and the length limit for the padded text while dragging; the
	 * slot array gets one extra cell for "ALL".
	 */
	final private int YBV_Muti_iTextViewMaxDisCh=16;
	private Button YBV_Muti_BLeft;
	private Button YBV_Muti_BRight;
	/**
	 * Slot 0 holds 99 for "ALL" and slots 1..sum hold enabled slave numbers in ascending order;
	 * for example, slaves 3 and 12 enabled give {99,3,12,0,...} with sum 2.
	 */
	private int[] YBV_Muti_SInttArray=new int[YBV_Muti_iTextViewMaxDisCh+1];
	/**
	 * Maps a slot's number (99 or a slave number) to the label shown in the TextView.
	 */
	private HashMap<Integer, String> map;
	private int sum;//最大选择数
	/**
	 * Current slot; every handler keeps it between 0 and sum.
	 */
	private int YBV_Muti_iArrayIndex;
	private String YBV_Muti_SString;
	private TextView YBV_TGallery_textview;
	private Activity activity;
	YBC_MutiGallery(Activity context){
		Log.i("YBC_MutiGallery", "Begin");
		activity=context;
		sum=0;
		YBV_Muti_iArrayIndex=0;
		YBV_TGallery_textview=(TextView)activity.findViewById(R.id.YBI_TGallery_textview);
		YBV_Muti_BLeft=(Button)activity.findViewById(R.id.YBI_BGall_TrunLeft);
		YBV_Muti_BRight=(Button)activity.findViewById(R.id.YBI_BGall_TurnRight);
	}
	public void SetView(){
		SharedPreferences settings = activity.getSharedPreferences(StaticClass.SetFileName, Activity.MODE_PRIVATE);
		Boolean YBV_iChe=false;
		map = new HashMap<Integer, String>();
		map.put(99,"ALL");
		YBV_Muti_SInttArray[0]=99;
		for(int i=1;i<=YBV_Muti_iTextViewMaxDisCh;i++){
			YBV_Muti_SString="WF200_BSlave"+i;
			YBV_iChe=settings.getBoolean(YBV_Muti_SString , false);
			if(YBV_iChe){
				YBV_Muti_SString="WF200_ESlave"+i;
				YBV_Muti_SString=settings.getString(YBV_Muti_SString , "null");
				// The pre-increment puts the first enabled slave in slot 1 and leaves slot 0 for
				// "ALL"; this relies on sum being 0, as the constructor sets it.
				YBV_Muti_SInttArray[++sum]=i;
				// Slaves 1 to 10 get prefix i-1 and slaves 11 to 16 get A to F; for example, slave
				// 1 named "Door" becomes "0-Door" and slave 12 gets "B-"; a missing name yields
				// the text "null".
				switch(i){
				case 11:
					YBV_Muti_SString="A-"+YBV_Muti_SString;
					break;
				case 12:
					YBV_Muti_SString="B-"+YBV_Muti_SString;
					break;
				case 13:
					YBV_Muti_SString="C-"+YBV_Muti_SString;
					break;
				case 14:
					YBV_Muti_SString="D-"+YBV_Muti_SString;
					break;
				case 15:
					YBV_Muti_SString="E-"+YBV_Muti_SString;
					break;
				case 16:
					YBV_Muti_SString="F-"+YBV_Muti_SString;
					break;
				default:
					YBV_Muti_SString=(i-1)+"-"+YBV_Muti_SString;
					break;
				}
				map.put(i, YBV_Muti_SString);
				Log.i("GetString",YBV_Muti_SString);
			}
		}
		YBV_TGallery_textview.setHorizontallyScrolling(true);
		YBV_TGallery_textview.setText("ALL");
		// The index is still 0 here, so the first published selection is 99 ("ALL").
		StaticClass.send_device_num=YBV_Muti_SInttArray[YBV_Muti_iArrayIndex];
		YBV_TGallery_textview.setTextColor(Color.RED);
		YBV_TGallery_textview.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				final int eventaction=event.getAction();			
				int X=(int)event.getX();
				switch(eventaction){
				case MotionEvent.ACTION_DOWN:
					YBV_Muti_iTextViewDownX=X;
					YBV_Muti_iTextViewMoveX=X;
					Log.i("MOVE","DOWN");
					break;
				case MotionEvent.ACTION_MOVE:
					YBV_Muti_SString=(String) YBV_TGallery_textview.getText();
					// A rightward drag prepends a space (only while shorter than 16 chars) and a
					// leftward drag appends one, so the label seems to follow the finger; release
					// replaces it with the clean label.
					if(X>YBV_Muti_iTextViewMoveX){
						if(YBV_Muti_SString.length()<YBV_Muti_iTextViewMaxDisCh)
							YBV_Muti_SString=" "+YBV_Muti_SString;
					}
					else YBV_Muti_SString=YBV_Muti_SString+" ";
					if(YBV_Muti_iArrayIndex>=0&&YBV_Muti_iArrayIndex<=sum)
						YBV_TGallery_textview.setText(YBV_Muti_SString);
					YBV_Muti_iTextViewMoveX=X;
					break;
				case MotionEvent.ACTION_UP:
					// Releasing right of the press point steps back one slot, stopping at 0;
					// anything else, including a tap with no movement, steps forward, stopping at
					// sum; with sum 2 and index 2, a tap stays on 2.
					if(X>YBV_Muti_iTextViewDownX){
						if(YBV_Muti_iArrayIndex>=0){
							if(YBV_Muti_iArrayIndex>0)YBV_Muti_iArrayIndex--;
							YBV_Muti_SString=map.get(YBV_Muti_SInttArray[YBV_Muti_iArrayIndex]);
							StaticClass.send_device_num=YBV_Muti_SInttArray[YBV_Muti_iArrayIndex];
							YBV_TGallery_textview.setText(YBV_Muti_SString);
						}
					}
					else{
						if(YBV_Muti_iArrayIndex<=sum){
							if(YBV_Muti_iArrayIndex<sum)YBV_Muti_iArrayIndex++;
							YBV_Muti_SString=map.get(YBV_Muti_SInttArray[YBV_Muti_iArrayIndex]);
							StaticClass.send_device_num=YBV_Muti_SInttArray[YBV_Muti_iArrayIndex];
							YBV_TGallery_textview.setText(YBV_Muti_SString);
						}
					}
					break;
				default:
					break;
				}
				// Consuming ACTION_DOWN is what makes the view deliver the later MOVE and UP
				// events.
				return true;
			}
		});
		ListenBLeft();
		ListenBRight();
	}
	public void ListenBLeft(){
		YBV_Muti_BLeft.setText("");
		YBV_Muti_BLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.i("Chick","Left");
				// This button moves forward; passing sum undoes the increment, leaving index and
				// display unchanged.
				YBV_Muti_iArrayIndex++;
				if(YBV_Muti_iArrayIndex<0||YBV_Muti_iArrayIndex>sum)YBV_Muti_iArrayIndex--;
				else{
					YBV_Muti_SString=map.get(YBV_Muti_SInttArray[YBV_Muti_iArrayIndex]);
					StaticClass.send_device_num=YBV_Muti_SInttArray[YBV_Muti_iArrayIndex];
					YBV_TGallery_textview.setText(YBV_Muti_SString);
					Log.i("LeftRead",YBV_Muti_SString);	
				}
			}
		});
	}
	public void ListenBRight(){
		YBV_Muti_BRight.setText("");
		YBV_Muti_BRight.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.i("Chick","Right");
				// This button moves back; going below 0 undoes the decrement.
				YBV_Muti_iArrayIndex--;
				if(YBV_Muti_iArrayIndex<0||YBV_Muti_iArrayIndex>sum)YBV_Muti_iArrayIndex++;
				else{
					YBV_Muti_SString=map.get(YBV_Muti_SInttArray[YBV_Muti_iArrayIndex]);
					StaticClass.send_device_num=YBV_Muti_SInttArray[YBV_Muti_iArrayIndex];
					YBV_TGallery_textview.setText(YBV_Muti_SString);
					Log.i("RightRead",YBV_Muti_SString);
				}
			}
		});
	}
}
