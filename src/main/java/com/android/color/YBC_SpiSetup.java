/*
 * Edits the SPI-mode settings: colour order, driver IC type and pixel count. setupView restores
 * the wheel positions and pixel count from preferences. It runs before setListener, so restored
 * positions reach StaticClass only after a wheel moves. Wheel changes update StaticClass at once,
 * while onPause clamps the count and commits all three values, so leaving the screen is what saves
 * them.
 */
package com.android.color;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.android.color.staticClass.StaticClass;
import com.android.color.wheelview.ArrayWheelAdapter;
import com.android.color.wheelview.OnWheelChangedListener;
import com.android.color.wheelview.WheelView;

public class YBC_SpiSetup extends Activity {
	EditText edt1;
	private WheelView sequence;// Type  /**   RGB,RBG,GRB,GBR,BRG,BGR.*/
	private WheelView icType;// Type  /** 1:LDP6803 2:TM1803 3:UCS1903 4:WS2811 5:TM1812 6:TM1809	7:WS2801 8.TLS3001 9.TLS3008  10.P9813*/
	private int currentWheelViewItem1;
	private int currentWheelViewItem2;
	private SharedPreferences YBV_preferences;
	private String YBV_Spi_STempString;
	RadioGroup rg;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_spiset);		
		edt1 = (EditText) this.findViewById(R.id.editText1);
		sequence = (WheelView) findViewById(R.id.wvSequence);
		icType = (WheelView) findViewById(R.id.wvICType);

		Log.i("YBC_SpiSetup","Begin");
		setupView();
		setListener();
	
	}
	
	private void setupView() {
		// Wheel positions are array indices, so the stored values 0..5 and 0..9 index these lists.
		String[] ledSequence = new String[] { "RGB", "RBG", "GRB","GBR", "BRG", "BGR"};
		String[] ic = new String[] { "LDP6803", "TM1803","UCS1903", "WS2811","TM1812", "TM1809","WS2801", "TLS3001","TLS3008", "P9813"};
		
		YBV_preferences = getSharedPreferences(StaticClass.SetFileName, Activity.MODE_PRIVATE);
		
		sequence.setViewAdapter(new ArrayWheelAdapter<String>(
				YBC_SpiSetup.this, ledSequence));
		sequence.setCyclic(false);
		sequence.setVisibleItems(ledSequence.length);

		icType.setViewAdapter(new ArrayWheelAdapter<String>(
				YBC_SpiSetup.this, ic));
		icType.setCyclic(false);
		// Requests seven visible rows for the ten IC entries.
		icType.setVisibleItems(ic.length-3);
		
		this.currentWheelViewItem1 = YBV_preferences.getInt("WFI300_LEDSque", 0);
		this.currentWheelViewItem2 = YBV_preferences.getInt("WFI300_ICType", 0);
		// The pixel count defaults to 16, the lower bound that onPause enforces.
		int s = YBV_preferences.getInt("WFI300_PixNumber", 16);
		YBV_Spi_STempString = ""+s;
		edt1.setText(YBV_Spi_STempString);
		edt1.setInputType(InputType.TYPE_CLASS_PHONE);
		
		Log.i("WFI300_LEDSque", this.currentWheelViewItem1+"");
		Log.i("WFI300_ICType", this.currentWheelViewItem2+"");
		Log.i("WFI300_PixNumber", YBV_Spi_STempString);
		
		sequence.setCurrentItem(currentWheelViewItem1);
		icType.setCurrentItem(currentWheelViewItem2);
	}

	private void setListener() {
		sequence.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				StaticClass.SpiSequence = newValue;
				currentWheelViewItem1 = newValue;
			}
		});
		
		icType.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// The IC type is stored one-based: wheel index 0 (LDP6803) gives 1, matching the
				// numbering in the icType field comment.
				StaticClass.SPIicType = newValue+1;
				currentWheelViewItem2 = newValue;
			}
		});
		
		edt1.addTextChangedListener(new TextWatcher() { //字符监听器
			@Override  
            public void afterTextChanged(Editable s) { 
				YBV_Spi_STempString = s.toString();
			}
			
			@Override  
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				Log.i("YB_ADisplayInfo", start+" "+s.toString()+" "+count);
				
			}  
  
			 
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				 Log.i("YB_ADisplayInfo1", start+" "+s.toString()+" "+before);
				// Only insertions are checked, and only the first inserted character. A non-digit
				// keeps just the text before the insertion point. For example, typing 'a' after
				// "12" gives start 2, so the text resets to "12" with the cursor at 2. The setText
				// call re-enters this listener with before above zero, so it stops there.
				if (before == 0) {
					char ch = s.charAt(start);
					if (ch > '9' || ch < '0') {
						String st = s.toString().substring(0, start);
						edt1.setText(st);
						edt1.setSelection(start);
					}
				}
			}
		});	
	}

	
	protected void onResume() {
		StaticClass.CurRunContext = this;
		super.onResume();
	};
	
	
	@Override
	protected void onPause() {
		super.onPause();
		int tempInt = 0;
		// Read from the view rather than from the watcher's copy, so the saved value matches what
		// is shown.
		YBV_Spi_STempString   =  edt1.getText().toString();
		try {
			tempInt = Integer.valueOf(YBV_Spi_STempString);
		} catch (NumberFormatException e) {
			// empty or invalid input falls back to the minimum below
			tempInt = 0;
		}
		// Clamps to 16..1024: "5" or empty input becomes 16, and "2000" becomes 1024.
		if(tempInt<16){
			tempInt = 16;
		}else if(tempInt>1024){
			tempInt = 1024;
		}
		StaticClass.SetupSpiEditValue= tempInt;
		SharedPreferences.Editor editor = YBV_preferences.edit();
        // Wheel positions are saved as zero-based indices, unlike StaticClass.SPIicType, which is
        // one-based.
        editor.putInt("WFI300_LEDSque", currentWheelViewItem1);
        editor.putInt("WFI300_ICType", currentWheelViewItem2);
        editor.putInt("WFI300_PixNumber", tempInt);
        editor.commit();
	}
  
	
}
