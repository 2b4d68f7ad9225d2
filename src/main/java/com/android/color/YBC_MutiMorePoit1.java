/*
 * Lets the user enable slaves 4 to 8 and name them, using one checkbox and one text field per
 * slave. Each checkbox turns its field on or off. Saved names and flags are loaded from shared
 * preferences on create and written back in onStop, under the WF200_ESlaveN and WF200_BSlaveN keys
 * that YBC_MutiGallery.SetView reads. A button opens YBC_MutiMorePoit2.
 */
package com.android.color;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.android.color.staticClass.StaticClass;

public class YBC_MutiMorePoit1 extends  Activity{
	RadioGroup rg1;
	EditText edt4;
	EditText edt5;
	EditText edt6;
	EditText edt7;
	EditText edt8;
	CheckBox cBox4;
	CheckBox cBox5;
	CheckBox cBox6;
	CheckBox cBox7;
	CheckBox cBox8;
	String mode;
	private Button mBtn1;
	private SharedPreferences  YBV_preferences;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_moremutiple1);
		// FindID must run first because it binds the views and opens the preferences InitWindows
		// uses. Listeners are attached after InitWindows, so restoring checked boxes triggers no
		// focus requests, which is why InitWindows enables the fields itself.
		FindID();
		InitWindows();
		cBox4.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

        	 @Override
        	 public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
        	  // Checking enables the field and focuses it, and with select-all-on-focus from
        	  // FindID the old name is highlighted for overwriting. Unchecking only disables the
        	  // field; its text is still saved in onStop.
        	  if(isChecked){
        		  edt4.setEnabled(true);  
        		  edt4.requestFocus();        		  
        	  } 
        	  else{        	  
        		  edt4.setEnabled(false);
        	  }
        	 }
        });
		// Slaves 5 to 8 repeat the same pattern with their own box and field.
		cBox5.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

        	 @Override
        	 public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
        	  if(isChecked){
        		  edt5.setEnabled(true);    
        		  edt5.requestFocus();
        	  } 
        	  else{        	  
        		  edt5.setEnabled(false);
        	  }
        	 }
        });
		cBox6.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

        	 @Override
        	 public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
        	  if(isChecked){
        		  edt6.setEnabled(true);  
        		  edt6.requestFocus();
        	  } 
        	  else{        	  
        		  edt6.setEnabled(false);
        	  }
        	 }
        });
		cBox7.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

        	 @Override
        	 public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
        	  if(isChecked){
        		  edt7.setEnabled(true);   
        		  edt7.requestFocus();
        	  } 
        	  else{        	  
        		  edt7.setEnabled(false);
        	  }
        	 }
        });
		cBox8.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

        	 @Override
        	 public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
        	  if(isChecked){
        		  edt8.setEnabled(true); 
        		  edt8.requestFocus();
        	  } 
        	  else{        	  
        		  edt8.setEnabled(false);
        	  }
        	 }
        });
		// Once the new page covers this one, this activity's onStop saves the current edits.
		mBtn1.setOnClickListener(new Button.OnClickListener(){
			 public void onClick(View v) {
				 Intent intent=new Intent();
				 intent.setClass(YBC_MutiMorePoit1.this, YBC_MutiMorePoit2.class);
				 startActivity(intent);
			 }
		 });
		
	}
	@Override
	protected void onResume() {
		// Stores this activity in the shared static context field before the superclass resume
		// runs.
		StaticClass.CurRunContext=this;
		super.onResume();
	}
	protected void onStop() {
		Log.i("YBC_MutiMorPoit1.java","onStop");
		// Stores all five names trimmed ("  Hall " becomes "Hall") and each checkbox state.
		// commit() writes synchronously before super.onStop runs.
		SharedPreferences.Editor editor=YBV_preferences.edit();
		String slaveName4 = edt4.getText().toString().trim();
		String slaveName5 = edt5.getText().toString().trim();
		String slaveName6 = edt6.getText().toString().trim();
		String slaveName7 = edt7.getText().toString().trim();
		String slaveName8 = edt8.getText().toString().trim();
		editor.putString("WF200_ESlave4", slaveName4);
		editor.putString("WF200_ESlave5", slaveName5);
		editor.putString("WF200_ESlave6", slaveName6);
		editor.putString("WF200_ESlave7", slaveName7);
		editor.putString("WF200_ESlave8", slaveName8);
		editor.putBoolean("WF200_BSlave4", cBox4.isChecked());
		editor.putBoolean("WF200_BSlave5", cBox5.isChecked());
		editor.putBoolean("WF200_BSlave6", cBox6.isChecked());
		editor.putBoolean("WF200_BSlave7", cBox7.isChecked());
		editor.putBoolean("WF200_BSlave8", cBox8.isChecked());
	
		editor.commit();
		super.onStop();
	}
	private void FindID(){
		edt4 = (EditText) findViewById(R.id. textview_input4);
		cBox4 = (CheckBox) findViewById(R.id.checkbox4);
		edt5 = (EditText) findViewById(R.id. textview_input5);
		cBox5 = (CheckBox) findViewById(R.id.checkbox5);
		edt6 = (EditText) findViewById(R.id. textview_input6);
		cBox6 = (CheckBox) findViewById(R.id.checkbox6);
		edt7 = (EditText) findViewById(R.id. textview_input7);
		cBox7 = (CheckBox) findViewById(R.id.checkbox7);
		edt8 = (EditText) findViewById(R.id. textview_input8);
		cBox8 = (CheckBox) findViewById(R.id.checkbox8);
		edt4.setSelectAllOnFocus(true);  
		edt5.setSelectAllOnFocus(true);  
		edt6.setSelectAllOnFocus(true);  
		edt7.setSelectAllOnFocus(true);  
		edt8.setSelectAllOnFocus(true);
		mBtn1 = (Button)findViewById(R.id.btnAddView1);
		// This is the same preferences file YBC_MutiGallery.SetView reads.
		YBV_preferences = getSharedPreferences(StaticClass.SetFileName, Activity.MODE_PRIVATE);
	}
	private void InitWindows(){
		// A name that was never saved comes back null, and setText shows it as empty.
		edt4.setText(YBV_preferences.getString("WF200_ESlave4", null));
		edt5.setText(YBV_preferences.getString("WF200_ESlave5", null));
		edt6.setText(YBV_preferences.getString("WF200_ESlave6", null));
		edt7.setText(YBV_preferences.getString("WF200_ESlave7", null));
		edt8.setText(YBV_preferences.getString("WF200_ESlave8", null));
		// Only saved-true flags change anything; unchecked slaves keep the field state defined in
		// the layout.
		if(YBV_preferences.getBoolean("WF200_BSlave4", false)){
			cBox4.setChecked(true);
			edt4.setEnabled(true);
		}
		if(YBV_preferences.getBoolean("WF200_BSlave5", false)){
			cBox5.setChecked(true);
			edt5.setEnabled(true);
		}
		if(YBV_preferences.getBoolean("WF200_BSlave6", false)){
			cBox6.setChecked(true);
			edt6.setEnabled(true);
		}
		if(YBV_preferences.getBoolean("WF200_BSlave7", false)){
			cBox7.setChecked(true);
			edt7.setEnabled(true);
		}
		if(YBV_preferences.getBoolean("WF200_BSlave8", false)){
			cBox8.setChecked(true);
			edt8.setEnabled(true);
		}
	}
}
