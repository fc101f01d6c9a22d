/*
 * Lists all sounds from RingtoneHelper under a banner ad. The list is rebuilt with a new adapter
 * in onCreate and again on every onResume, so it reflects the helper's current data whenever the
 * tab comes back.
 */
package com.selmerex.islamicringtones;

import android.app.Activity;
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

public class SoundsActivity extends Activity {

	// Fields
	private ListView listView;
	private SoundListAdapter adapter;
	private RingtoneHelper soundLoader = new RingtoneHelper();
	private ArrayList<Sound> sounds = new ArrayList<Sound>();
	private AdView adView;

	// Methods
	private void loadSounds() {
		// Load sounds
		sounds = soundLoader.getSounds(this);

		// Load sound list
		adapter = new SoundListAdapter(this, R.layout.list_sounds_item, sounds, false);
		adapter.setListener(new SoundListAdapter.PlaybackListener() {

			@Override
			public void onChanged() {}
		});
		// Each load replaces the adapter instead of updating it, so the listener set above has to
		// be attached again every time.
		listView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
	}

	// ==================================
	// Lifecycle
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

		loadSounds();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(Menu.NONE, 2, Menu.NONE, "Quit").setIcon(R.drawable.ic_delete);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		final int id = item.getItemId();
		switch (id) {
		case 2:
			finish();
			// Item 2 is the only menu item; it finishes the activity and then exits the process.
			System.exit(0);
		}
		return true;
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Together with onCreate, this loads the list twice when the activity first starts.
		loadSounds();
	}
}
