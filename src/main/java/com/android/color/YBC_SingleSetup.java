/*
 * Lets the user pick one of three single-device modes and stores the choice in StaticClass.mode
 * and the preferences key "WF100_Mode". The change listener is attached before the saved value is
 * restored, so restoring the radio fires it and commits the same value back. That works because
 * YBV_preferences is assigned before setChecked runs.
 */
package com.android.color;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;

import com.android.color.staticClass.StaticClass;

public class YBC_SingleSetup extends Activity {

	RadioGroup rg ;
	RadioButton Radio_CT,Radio_CD,Radio_Dim;
	private SharedPreferences YBV_preferences;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.i("YBC_SingleSetup", "Begin");
		setContentView(R.layout.my_singlesetup);
		rg = (RadioGroup)this.findViewById(R.id.radiogroup);
		Radio_CD = (RadioButton)this.findViewById(R.id.cmd);
		Radio_CT = (RadioButton)this.findViewById(R.id.ctm);
		Radio_Dim = (RadioButton)this.findViewById(R.id.dim);
		
		rg.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			   public void onCheckedChanged(RadioGroup group, int checkedId) {
				SharedPreferences.Editor editor = YBV_preferences.edit();
				   // Radio ids map to mode 1, 2 and 3. An unknown id leaves mode as it was but
				   // still writes it.
				   switch (checkedId) {
					case R.id.cmd:
						StaticClass.mode = 1;
						break;
					case R.id.ctm:
						StaticClass.mode = 2;
						break;
					case R.id.dim:
						StaticClass.mode = 3;
						break;
					default:
						break;
				}
				   editor.putInt("WF100_Mode", StaticClass.mode);
			       editor.commit();
			   }
		});
		
		 YBV_preferences = getSharedPreferences(StaticClass.SetFileName, Activity.MODE_PRIVATE);
		 // The default of 1 checks the cmd button; a stored value outside 1..3 checks none.
		 StaticClass.mode = YBV_preferences.getInt("WF100_Mode", 1);
		 switch(StaticClass.mode)
		 {
		  case 1:
	       Radio_CD.setChecked(true);
	       break;
	      case 2:
		   Radio_CT.setChecked(true);
		   break;
	      case 3:
		   Radio_Dim.setChecked(true);
		    break;
	     }
	}
	
	protected void onResume() {
		StaticClass.CurRunContext = this;
		super.onResume();
	};
	

}
