/*
 * Shows the help screen by loading the my_help layout, with no other behaviour.
 */
package com.android.color;

import android.app.Activity;
import android.os.Bundle;

public class YBC_Help extends Activity {

	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_help);
    }
}
