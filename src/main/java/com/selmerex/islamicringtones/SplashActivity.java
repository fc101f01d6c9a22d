/*
 * Shows a splash screen for five seconds while it initializes the ads SDK and loads an
 * interstitial. When the delay ends it starts MainActivity, shows the interstitial only if it has
 * finished loading, and closes itself.
 */
package com.selmerex.islamicringtones;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Window;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.selmerex.islamicringtones.config.AdConfig;

public class SplashActivity extends Activity {

	@SuppressWarnings("unused")
	String locationPermission = "android.permission.ACCESS_FINE_LOCATION";
	/**
	 * Delay in milliseconds before moving on; an interstitial that has not loaded within these
	 * 5000 ms is skipped, not waited for.
	 */
	private static int splashDelayMillis = 5000;
	private InterstitialAd interstitial;
	private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_splash);

		MobileAds
				.initialize(this, AdConfig.APP_ID);

		interstitial = new InterstitialAd(getBaseContext());
		interstitial.setAdUnitId(AdConfig.INTERSTITIAL_UNIT_ID);

		AdRequest adRequest = new AdRequest.Builder().build();

		interstitial.loadAd(adRequest);

		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				Intent mainIntent = new Intent(SplashActivity.this,
						MainActivity.class);
				startActivity(mainIntent);
				if(interstitial != null){
					if(interstitial.isLoaded()){
						interstitial.show();
					}
				}
				// Finishing takes the splash off the back stack, so pressing Back in MainActivity
				// does not return here.
				finish();
			}
		}, splashDelayMillis);

	}

	// Leaving the splash early, as with Back, cancels the pending start of MainActivity.
	@Override
	protected void onDestroy() {
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
 
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions,
			int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		Log.e("Req Code", "" + requestCode);
		switch (requestCode) {
		case 2:
			// The result is read only when exactly one permission was answered for request code 2.
			if (grantResults.length == 1) {
				int permissionResult = grantResults[0];
			}
		}

	}
}
