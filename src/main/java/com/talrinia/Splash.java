/*
 * Activity that only inflates the splash layout, which holds the SIM contacts list and total.
 */
package com.talrinia;

import android.app.Activity;
import android.os.Bundle;

public class Splash extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash);
	}
}
