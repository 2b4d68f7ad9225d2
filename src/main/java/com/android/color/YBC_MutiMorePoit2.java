/*
 * Shows five optional slots, numbered 9 to 13, and keeps them in the shared preferences file named
 * by StaticClass.SetFileName; each slot is a checkbox paired with a text field. onCreate looks up
 * the views and opens the store, restores the saved text and checked flags, and only then installs
 * the checkbox listeners, so restoring does not run them. Each slot uses the key WF200_ESlaveN for
 * its text and WF200_BSlaveN for its flag. onStop writes all five slots back, and the button opens
 * YBC_MutiMorePoit3.
 */
package com.android.color;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.android.color.staticClass.StaticClass;

public class YBC_MutiMorePoit2 extends Activity {
	/**
	 * Text fields for slots 9 to 13. The listeners below enable a field when its matching box in
	 * cBox9 to cBox13 is checked and disable it when the box is unchecked.
	 */
	EditText edt9,edt10,edt11,edt12,edt13;
	CheckBox cBox9,cBox10,cBox11,cBox12,cBox13;
	
	String mode;
	RadioGroup rg1;
	
	private Button mBtn2;
	/**
	 * Assigned in FindID, so FindID must run before InitWindows reads it and before onStop writes
	 * to it.
	 */
	protected SharedPreferences YBV_preferences;
    @Override
    public void onCreate(Bundle savedInstanceState){
    	super.onCreate(savedInstanceState);
    	setContentView(R.layout.my_moremutiple2);
    	// FindID has to come first, because InitWindows reads the views and the preferences object
    	// that FindID assigns.
    	FindID();
    	InitWindows();
    	
    	// These listeners are attached after InitWindows, so restoring a checked box does not fire
    	// them, and InitWindows enables the field itself instead. Checking a box enables its field
    	// and moves focus to it, where setSelectAllOnFocus selects the text. Unchecking only
    	// disables the field and keeps its text.
    	cBox9.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener(){
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if(isChecked){
                            edt9.setEnabled(true);
                            edt9.requestFocus();
                    }else{
                    	edt9.setEnabled(false);
                    }
            }
    	});
    	cBox10.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener(){
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if(isChecked){
                            edt10.setEnabled(true);
                            edt10.requestFocus();
                    }else{
                    	edt10.setEnabled(false);
                    }
            }
    	});
    	cBox11.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener(){
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if(isChecked){
                            edt11.setEnabled(true);
                            edt11.requestFocus();
                    }else{
                    	edt11.setEnabled(false);
                    }
            }
    	});
    	cBox12.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener(){
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if(isChecked){
                            edt12.setEnabled(true);
                            edt12.requestFocus();
                    }else{
                    	edt12.setEnabled(false);
                    }
            }
    	});
    	cBox13.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener(){
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if(isChecked){
                            edt13.setEnabled(true);
                            edt13.requestFocus();
                    }else{
                    	edt13.setEnabled(false);
                    }
            }
    	});
    	
    	// Opening the next page stops this one, and onStop then saves slots 9 to 13. The two pages
    	// write separate keys, so the order of their saves does not matter.
    	mBtn2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent1=new Intent();
				intent1.setClass(YBC_MutiMorePoit2.this, YBC_MutiMorePoit3.class);
				startActivity(intent1);
				
			}
   	 	});
    }
    protected void onResume()
    {
    	// Publishes this page in a static field shared with the other setup pages, and does so
    	// each time the page comes to the front.
    	StaticClass.CurRunContext=this;
    	super.onResume();
    }
    protected void onStop(){
    	// Every slot is saved, checked or not, so the text of a disabled field is kept for the
    	// next visit. trim drops surrounding spaces, so "  Hall " is stored as "Hall".
    	SharedPreferences.Editor editor = YBV_preferences.edit();
    	
    	String slaveName9 = edt9.getText().toString().trim();
    	String slaveName10 = edt10.getText().toString().trim();
    	String slaveName11 = edt11.getText().toString().trim();
    	String slaveName12 = edt12.getText().toString().trim();
    	String slaveName13 = edt13.getText().toString().trim();
        
        editor.putString("WF200_ESlave9", slaveName9);
        editor.putString("WF200_ESlave10", slaveName10);
        editor.putString("WF200_ESlave11", slaveName11);
        editor.putString("WF200_ESlave12", slaveName12);
        editor.putString("WF200_ESlave13", slaveName13);
        
        editor.putBoolean("WF200_BSlave9", cBox9.isChecked());
        editor.putBoolean("WF200_BSlave10", cBox10.isChecked());
        editor.putBoolean("WF200_BSlave11", cBox11.isChecked());
        editor.putBoolean("WF200_BSlave12", cBox12.isChecked());
        editor.putBoolean("WF200_BSlave13", cBox13.isChecked());
        
        // commit writes all ten values in one synchronous save before the page finishes stopping.
        editor.commit();
        super.onStop();
    }

    private void FindID()
    {        
    	edt9 = (EditText)findViewById(R.id.textview_input9);
    	cBox9 = (CheckBox)findViewById(R.id.checkbox9);
    	edt10 = (EditText)findViewById(R.id.textview_input10);
    	cBox10 = (CheckBox)findViewById(R.id.checkbox10);
    	edt11 = (EditText)findViewById(R.id.textview_input11);
    	cBox11 = (CheckBox)findViewById(R.id.checkbox11);
    	edt12 = (EditText)findViewById(R.id.textview_input12);
    	cBox12 = (CheckBox)findViewById(R.id.checkbox12);
    	edt13 = (EditText)findViewById(R.id.textview_input13);
    	cBox13 = (CheckBox)findViewById(R.id.checkbox13);
    	edt9.setSelectAllOnFocus(true);
    	edt10.setSelectAllOnFocus(true);
    	edt11.setSelectAllOnFocus(true);
    	edt12.setSelectAllOnFocus(true);
    	edt13.setSelectAllOnFocus(true);
    	mBtn2=(Button)findViewById(R.id.btnAddView2);
    	// The file name must match the other setup pages so all slots share one store.
    	YBV_preferences = this.getSharedPreferences(StaticClass.SetFileName, Activity.MODE_PRIVATE);
    }
    private void InitWindows()
    {
       	String str;
        boolean flag;
        
        // A missing key yields null, which setText shows as an empty field.
        str = YBV_preferences.getString("WF200_ESlave9", null);
        edt9.setText(str);
        str = YBV_preferences.getString("WF200_ESlave10", null);
        edt10.setText(str);
        str = YBV_preferences.getString("WF200_ESlave11", null);
        edt11.setText(str);
        str = YBV_preferences.getString("WF200_ESlave12", null);
        edt12.setText(str);
        str = YBV_preferences.getString("WF200_ESlave13", null);
        edt13.setText(str);
        
        
        // Only a stored true changes the view: the box is checked and the field enabled by hand,
        // since no listener is attached yet. A missing or false flag leaves both as the layout
        // defines them.
        flag=YBV_preferences.getBoolean("WF200_BSlave9", false);
        if(flag){
        	cBox9.setChecked(true);
        	edt9.setEnabled(true);
        }
        flag=YBV_preferences.getBoolean("WF200_BSlave10", false);
        if(flag){
        	cBox10.setChecked(true);
        	edt10.setEnabled(true);
        }
        flag=YBV_preferences.getBoolean("WF200_BSlave11", false);
        if(flag){
        	cBox11.setChecked(true);
        	edt11.setEnabled(true);
        }
        flag=YBV_preferences.getBoolean("WF200_BSlave12", false);
        if(flag){
        	cBox12.setChecked(true);
        	edt12.setEnabled(true);
        }
        flag=YBV_preferences.getBoolean("WF200_BSlave13", false);
        if(flag){
        	cBox13.setChecked(true);
        	edt13.setEnabled(true);
        }
    }
}
