/*
 * Shows the About tab's fixed layout; the activity keeps no state and handles no input.
 */
package com.selmerex.islamicringtones;

import android.app.Activity;
import android.os.Bundle;

/**
 * The About tab: the app's name and what it does.
 */
public class AboutActivity extends Activity {

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.activity_about);
	}
}
