/*
 * Setup page reached from YBC_MutiMorePoit2 that holds slots 14 to 16 as checkbox and text-field
 * pairs. The slots are stored in the preferences file StaticClass.SetFileName under WF200_ESlaveN
 * for the text and WF200_BSlaveN for the flag. onCreate finds the views, restores the saved values
 * and then attaches the checkbox listeners, and onStop saves the three slots back.
 */
package com.android.color;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.android.color.staticClass.StaticClass;

public class YBC_MutiMorePoit3 extends Activity {
	EditText edt14,edt15,edt16;
	CheckBox cBox14,cBox15,cBox16;
	
	String mode;
	
	/**
	 * Set in FindID; InitWindows and onStop both depend on it.
	 */
	private SharedPreferences YBV_preferences;
    @Override
    public void onCreate(Bundle savedInstanceState){
    	super.onCreate(savedInstanceState);
    	setContentView(R.layout.my_moremutiple3);
    	FindID();
    	// Runs before the listeners are attached, so the restore requests no focus, and
    	// InitWindows enables the checked fields itself.
    	InitWindows();
    	
    	cBox14.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener(){
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            	// Keeps the field's enabled state equal to the box. Unchecking disables the field
            	// but keeps its text, which is still saved on stop. Enabled first, so that it can
            	// take the focus.
            	edt14.setEnabled(isChecked);
            	if(isChecked)
            		edt14.requestFocus();
            }
    	});
    	cBox15.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener(){
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            	edt15.setEnabled(isChecked);
            	if(isChecked)
            		edt15.requestFocus();
            }
    	});
    	cBox16.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener(){
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            	edt16.setEnabled(isChecked);
            	if(isChecked)
            		edt16.requestFocus();
            }
    	});
    }
    protected void onResume()
    {
    	// Records this page as the current context in a static field the setup pages share.
    	StaticClass.CurRunContext=this;
    	super.onResume();
    }
    protected void onStop(){
    	// All three slots are written whether or not they are checked, with the text trimmed, so
    	// an unchecked slot keeps its last name. commit saves synchronously.
    	SharedPreferences.Editor editor = YBV_preferences.edit();
    	
    	String slaveName14 = edt14.getText().toString().trim();
    	String slaveName15 = edt15.getText().toString().trim();
    	String slaveName16 = edt16.getText().toString().trim();
        
        editor.putString("WF200_ESlave14", slaveName14);
        editor.putString("WF200_ESlave15", slaveName15);
        editor.putString("WF200_ESlave16", slaveName16);
        
        editor.putBoolean("WF200_BSlave14", cBox14.isChecked());
        editor.putBoolean("WF200_BSlave15", cBox15.isChecked());
        editor.putBoolean("WF200_BSlave16", cBox16.isChecked());
        
        editor.commit();
        super.onStop();
    }

    private void FindID()
    {        
    	edt14 = (EditText)findViewById(R.id.textview_input14);
    	cBox14 = (CheckBox)findViewById(R.id.checkbox14);
    	edt15 = (EditText)findViewById(R.id.textview_input15);
    	cBox15 = (CheckBox)findViewById(R.id.checkbox15);
    	edt16 = (EditText)findViewById(R.id.textview_input16);
    	cBox16 = (CheckBox)findViewById(R.id.checkbox16);
    	edt14.setSelectAllOnFocus(true);
    	edt15.setSelectAllOnFocus(true);
    	edt16.setSelectAllOnFocus(true);
    	// The same file the other setup pages use.
    	YBV_preferences = this.getSharedPreferences(StaticClass.SetFileName, Activity.MODE_PRIVATE);
    }
    private void InitWindows()
    {
       	String str;
        boolean flag;
        
        // A missing key gives null, which setText shows as an empty field.
        str = YBV_preferences.getString("WF200_ESlave14", null);
        edt14.setText(str);
        str = YBV_preferences.getString("WF200_ESlave15", null);
        edt15.setText(str);
        str = YBV_preferences.getString("WF200_ESlave16", null);
        edt16.setText(str);
        
        
        // Only a stored true acts. A false or missing flag leaves the box and the field as the
        // layout sets them.
        flag=YBV_preferences.getBoolean("WF200_BSlave14", false);
        if(flag){
        	cBox14.setChecked(true);
        	edt14.setEnabled(true);
        }
        flag=YBV_preferences.getBoolean("WF200_BSlave15", false);
        if(flag){
        	cBox15.setChecked(true);
        	edt15.setEnabled(true);
        }
        flag=YBV_preferences.getBoolean("WF200_BSlave16", false);
        if(flag){
        	cBox16.setChecked(true);
        	edt16.setEnabled(true);
        }
    }
}
