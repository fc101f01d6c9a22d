package com.selmerex.islamicringtones;

import android.app.TabActivity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;

import com.a.a.b;

/**
 * Hosts the Sounds, Favorites and About tabs.
 */
public class MainActivity extends TabActivity {

	// Fields
	public static MediaPlayer player = new MediaPlayer();

	// Methods
	private void addTabs() {
		addTab("Sounds", R.drawable.tab_sounds, SoundsActivity.class);
		addTab("Favorites", R.drawable.tab_favorites, FavoritesActivity.class);
		addTab("About", R.drawable.ic_info, AboutActivity.class);
	}

	private void addTab(String title, int indicator, Class<?> intentClass) {
		final TabHost tabHost = getTabHost();
		final Intent intent = new Intent(this, intentClass);
		// The tag is built from the title, so tab titles have to stay distinct.
		final TabHost.TabSpec tabSpec = tabHost.newTabSpec("tab" + title);
		// Inflated without attaching, because setIndicator hands the view to the tab widget.
		final View tabIndicator = LayoutInflater.from(this).inflate(
				R.layout.tab_indicator, getTabWidget(), false);
		final ImageView icon = (ImageView) tabIndicator
				.findViewById(R.id.icon);
		icon.setImageResource(indicator);
		tabSpec.setIndicator(tabIndicator);
		tabSpec.setContent(intent);
		tabHost.addTab(tabSpec);
	}

	// ==================================
	// LIFECYLE
	// ==================================

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.activity_main);
		addTabs();

		/** Rating APP **/
		b ratingDialog = new b.a(this).a(4.0F).a(3)
				.a(getString(R.string.rate_dialog_title))
				.b(getString(R.string.positive_button))
				.c(getString(R.string.negative_button))
				.d(getString(R.string.form_title))
				.e(getString(R.string.form_hint))
				.f(getString(R.string.form_submit))
				.g(getString(R.string.form_cancel))
				.b(R.color.colorDarkGrey).c(R.color.colorGreen)
				.d(R.color.colorGrey).e(R.color.colorYellow)
				.a(new b.a.a_2() {

					@Override
					public void a(String s) {}
				}).a();
		ratingDialog.show();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Stop playing music
		if (player.isPlaying()) {
			player.stop();
		}
	}
}
