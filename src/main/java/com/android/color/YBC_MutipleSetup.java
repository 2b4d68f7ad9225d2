/*
 * Main setup page: a radio group picks a mode of 1, 2 or 3, and three checkbox and text-field
 * pairs hold slots 1 to 3, all kept in the preferences file StaticClass.SetFileName. InitClass
 * restores the saved mode into StaticClass.mode and the slot states into StaticClass.check1 to
 * check3 before any listener exists. The radio listener saves a new mode at once. Slot text and
 * flags are saved in onPause from the static check flags, and the add button opens
 * YBC_MutiMorePoit1.
 */
package com.android.color;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.android.color.staticClass.StaticClass;

public class YBC_MutipleSetup extends Activity {
	EditText edt1,edt2,edt3;
	CheckBox cBox1,cBox2,cBox3;
	/**
	 * Radio buttons for modes 1, 2 and 3. The ids cmd, ctm and dim map to those numbers in both
	 * the listener and InitClass.
	 */
	RadioButton Radio_CD,Radio_CT,Radio_Dim;
	
	String mode;
	RadioGroup rg1;
	
	private Button mBtnAdd;
	private SharedPreferences YB_preferences;
	public Bundle data=new Bundle();
	public  Handler mThreadHandle = new Handler(); 
	
    @Override
    public void onCreate(Bundle savedInstanceState){
    	super.onCreate(savedInstanceState);
    	Log.i("YBC_MutipleSetup","Begin");
    	setContentView(R.layout.my_mutisetup);
    	// Opened before InitClass, which reads the saved mode and slots from it.
    	YB_preferences = this.getSharedPreferences(StaticClass.SetFileName, Activity.MODE_PRIVATE);
    	// InitClass runs before the listeners are set, so restoring the radio button and the boxes
    	// neither rewrites WF200_Mode nor runs the checkbox handlers. That is why it sets the
    	// static flags itself.
    	InitClass();
    	
    	rg1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener(){
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
            	SharedPreferences settings = getSharedPreferences(StaticClass.SetFileName, Activity.MODE_PRIVATE);
                SharedPreferences.Editor editor = settings.edit();
                // An id outside the three cases leaves StaticClass.mode unchanged, and that old
                // value is saved again. For example, picking the ctm button sets mode 2 and stores
                // WF200_Mode = 2.
                switch(checkedId) {
                case R.id.cmd:
                	StaticClass.mode = 1;
                	Log.i("modechoose","选择了CD模式");
                	break;
                case R.id.ctm:
                	StaticClass.mode = 2;
                	Log.i("modechoose","选择了CT模式");
                	break;
                case R.id.dim:
                	StaticClass.mode = 3;
                	Log.i("modechoose","选择了DIM模式");
                	break;
                }
                editor.putInt("WF200_Mode", StaticClass.mode);
                editor.commit();
            }
    	 });
    	
    	
    	// Besides enabling and focusing the field, each box keeps its StaticClass.checkN flag
    	// equal to its own state. onPause saves those flags rather than reading the boxes.
    	cBox1.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener(){
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if(isChecked){
                            edt1.setEnabled(true);
                            edt1.requestFocus();
                            StaticClass.check1=true;
                            Log.i("CBOX1","选中");
                    }else{
                    	edt1.setEnabled(false);
                    	StaticClass.check1=false;
                    }
            }
    	});
    	cBox2.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener(){
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if(isChecked){
                            edt2.setEnabled(true);
                            edt2.requestFocus();
                            StaticClass.check2=true;
                            Log.i("CBOX2","选中");
                    }else{
                    	edt2.setEnabled(false);
                    	StaticClass.check2=false;
                    }
            }
    	});
    	cBox3.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener(){
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if(isChecked){
                            edt3.setEnabled(true);
                            edt3.requestFocus();
                            StaticClass.check3=true;
                            Log.i("CBOX3","选中");
                    }else{
                    	edt3.setEnabled(false);
                    	StaticClass.check3=false;
                    }
            }
    	});
    	mBtnAdd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent1=new Intent();
				intent1.setClass(YBC_MutipleSetup.this, YBC_MutiMorePoit1.class);
				startActivity(intent1);
				
			}
   	 });
    	
    }
    private void InitClass(){
    	cBox1 = (CheckBox)findViewById(R.id.checkbox1);
    	cBox2 = (CheckBox)findViewById(R.id.checkbox2);
    	cBox3 = (CheckBox)findViewById(R.id.checkbox3);
    	edt1 = (EditText)findViewById(R.id.textview_input);
    	edt2 = (EditText)findViewById(R.id.textview_input2);
    	edt3 = (EditText)findViewById(R.id.textview_input3);
    	edt1.setSelectAllOnFocus(true);
    	edt2.setSelectAllOnFocus(true);
    	edt3.setSelectAllOnFocus(true);
    	// The fields start disabled, and the restore below enables only those whose flag was saved
    	// as true.
    	edt1.setEnabled(false);
    	edt2.setEnabled(false);
    	edt3.setEnabled(false);
    	mBtnAdd=(Button)findViewById(R.id.btnAddView);
    	
    	rg1=(RadioGroup)findViewById(R.id.radiogroup);
    	Radio_CD=(RadioButton)findViewById(R.id.cmd);
    	Radio_CT=(RadioButton)findViewById(R.id.ctm);
    	Radio_Dim=(RadioButton)findViewById(R.id.dim);
    	
    	String temp_str="";
    	// The default of 1 selects the cmd button on first run. A stored value other than 1, 2 or
    	// 3 checks no button, but StaticClass.mode still takes that value.
    	int tempInt = YB_preferences.getInt("WF200_Mode", 1);
    	StaticClass.mode = tempInt;
    	if(1==tempInt){
			Radio_CD.setChecked(true);
		}else if(2==tempInt){
			Radio_CT.setChecked(true);
		}else if(3==tempInt){
			Radio_Dim.setChecked(true);
		}
    	// A missing text key gives null, which shows as an empty field, and a missing flag counts
    	// as false.
    	temp_str = YB_preferences.getString("WF200_ESlave1", null);
		boolean temp_flag=YB_preferences.getBoolean("WF200_BSlave1", false);
        edt1.setText(temp_str);
        // The static flag is set here because setChecked cannot reach a listener yet. If several
        // slots are checked, each requestFocus moves the focus on, so the last checked field ends
        // up with it.
        if(temp_flag) {
        	edt1.setEnabled(true);
        	edt1.requestFocus();
        	cBox1.setChecked(true);
        	StaticClass.check1=true;
        } 
        temp_str = YB_preferences.getString("WF200_ESlave2", null);
		temp_flag=YB_preferences.getBoolean("WF200_BSlave2", false);
        edt2.setText(temp_str);
        if(temp_flag) {
        	edt2.setEnabled(true);
        	edt2.requestFocus();
        	cBox2.setChecked(true);
        	StaticClass.check2=true;
        } 
        temp_str = YB_preferences.getString("WF200_ESlave3", null);
		temp_flag=YB_preferences.getBoolean("WF200_BSlave3", false);
        edt3.setText(temp_str);
        if(temp_flag) {
        	edt3.setEnabled(true);
        	edt3.requestFocus();
        	cBox3.setChecked(true);
        	StaticClass.check3=true;
        } 
    }
    @Override
   	protected void onResume() {
       	Log.i("YBC_MutipleSetup.java", "onResume");
       	// Marks this page as the current context for code that reads StaticClass.CurRunContext.
       	StaticClass.CurRunContext=this;
       	super.onResume();
    }
    
    @Override
    protected void onPause() {
    	Log.i("Mutiple2","over");
    	
    	SharedPreferences.Editor editor = YB_preferences.edit();
    	editor.commit();						
    	// Slot names are trimmed, so " Desk " is stored as "Desk". The flags come from
    	// StaticClass.check1 to check3, which mirror the boxes.
    	String slaveName1 = edt1.getText().toString().trim();
    	String slaveName2 = edt2.getText().toString().trim();
    	String slaveName3 = edt3.getText().toString().trim();
        
        editor.putString("WF200_ESlave1", slaveName1);
        editor.putString("WF200_ESlave2", slaveName2);
        editor.putString("WF200_ESlave3", slaveName3);
        editor.putBoolean("WF200_BSlave1", StaticClass.check1);
        editor.putBoolean("WF200_BSlave2", StaticClass.check2);
        editor.putBoolean("WF200_BSlave3", StaticClass.check3);
        // This commit writes the six slot values synchronously before super.onPause runs.
        editor.commit();
        
        super.onPause();
    }
}
