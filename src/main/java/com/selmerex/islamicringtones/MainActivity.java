/*
 * Hosts three tabs, each running its own activity: sounds, favorites and about. On creation it
 * also builds the rating dialog and asks it to show. The static player is shared across the
 * process, and this activity stops it when it leaves the screen, so playback does not outlive the
 * tabbed view.
 */
package com.selmerex.islamicringtones;

import android.app.TabActivity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;

import com.codemybrainsout.ratingdialog.RatingDialog;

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
		// The tag is "tab" plus the title, for example "tabSounds", so distinct titles give
		// distinct tags. The title is not shown on the tab itself, only the icon is.
		final TabHost.TabSpec tabSpec = tabHost.newTabSpec("tab" + title);
		// Inflated with attachToRoot false because the tab host adds the view itself through the
		// spec.
		final View tabIndicator = LayoutInflater.from(this).inflate(
				R.layout.tab_indicator, getTabWidget(), false);
		final ImageView icon = tabIndicator.findViewById(R.id.icon);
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
		RatingDialog ratingDialog = new RatingDialog.Builder(this).threshold(4.0F).session(3)
				.title(getString(R.string.rate_dialog_title))
				.positiveButtonText(getString(R.string.positive_button))
				.negativeButtonText(getString(R.string.negative_button))
				.formTitle(getString(R.string.form_title))
				.formHint(getString(R.string.form_hint))
				.formSubmitText(getString(R.string.form_submit))
				.formCancelText(getString(R.string.form_cancel))
				.titleTextColor(R.color.colorDarkGrey).positiveButtonTextColor(R.color.colorGreen)
				.negativeButtonTextColor(R.color.colorGrey).ratingBarColor(R.color.colorYellow)
				.onRatingBarFormSumbit(new RatingDialog.Builder.RatingDialogFormListener() {

					@Override
					public void onFormSubmitted(String s) {}
				}).build();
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
