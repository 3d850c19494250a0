/*
 * Login screen that reads two flags from its launch extras; a missing key reads as false, so
 * dismissable keeps its default of true only until onCreate.
 */
package com.bravabex.activity;

import android.os.Bundle;

public class LoginActivity extends HubActivity {

	protected boolean dismissable = true;
	protected boolean fromSplashscreen = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Bundle extras = getIntent().getExtras();
		dismissable = extras.getBoolean("dismissable_login_key");
		fromSplashscreen = extras.getBoolean("from_splashscreen_key");

	}

}
