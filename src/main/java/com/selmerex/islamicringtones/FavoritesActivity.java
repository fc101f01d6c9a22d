/*
 * Shows only the sounds marked as favorite under a banner ad. The list is reloaded from
 * RingtoneHelper on create, on every resume and whenever a "REMOVE_SONG" broadcast arrives. Each
 * reload filters the full sound list in place and installs a fresh adapter on the list view.
 */
package com.selmerex.islamicringtones;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.selmerex.islamicringtones.adapters.SoundListAdapter;
import com.selmerex.islamicringtones.app.models.Sound;
import com.selmerex.islamicringtones.utils.RingtoneHelper;

import java.util.ArrayList;

public class FavoritesActivity extends Activity {

	// Fields
	private ListView listView;
	private SoundListAdapter adapter;
	private RingtoneHelper favoritesLoader = new RingtoneHelper();
	private ArrayList<Sound> favorites = new ArrayList<Sound>();
	private AdView adView;

	// Receivers
	private IntentFilter filter;

	// Methods
	private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context ctx, Intent intent) {
			reloadFavorites();
		}
	};

	private void reloadFavorites() {
		// Load sounds
		favorites = favoritesLoader.getSounds(this);

		// Clean favorites list
		for (int i = 0; i < favorites.size(); i++) {
			if (!favorites.get(i).isFavorite()) {
				favorites.remove(i);
				// Stepping back keeps the element that slid into slot i from being skipped. With
				// [A, B, C], where A and B are not favorites, removing A moves B to index 0;
				// without this step the loop would test C next and keep B.
				i -= 1;
			}
		}

		// Load sound list
		adapter = new SoundListAdapter(FavoritesActivity.this,
				R.layout.list_sounds_item, favorites, false);
		adapter.setListener(new SoundListAdapter.PlaybackListener() {

			@Override
			public void onChanged() {}
		});
		listView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
	}

	// ==================================
	// LIFECYCLE
	// ==================================

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.list_sounds);
		listView = findViewById(R.id.list);
		adView = findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		// Start loading the ad in the background.
		adView.loadAd(adRequest);

		reloadFavorites();

		// Receivers
		filter = new IntentFilter();
		filter.addAction("REMOVE_SONG");
		// The receiver stays registered from here until onDestroy, so these broadcasts refresh the
		// list for as long as the activity exists, not only while it is in front.
		registerReceiver(refreshReceiver, filter);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(Menu.NONE, 2, Menu.NONE, "Quit").setIcon(R.drawable.ic_delete);
		return true;
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(refreshReceiver);
		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		final int id = item.getItemId();
		switch (id) {
		case 2:
			finish();
			// Item 2, the only menu item added, finishes the activity and then ends the whole
			// process.
			System.exit(0);
		}
		return true;
	}

	@Override
	protected void onResume() {
		super.onResume();

		reloadFavorites();
	}
}
