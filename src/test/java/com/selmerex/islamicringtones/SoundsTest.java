/*
 * Tests the Sounds and Favorites tabs: the 150-entry list and its audio ids, playback of one
 * preview at a time through the shared MainActivity.player, favourite marks and how they persist,
 * and the Quit menu item. Setup gives every media source a one-second length, so playback ends
 * after one second of looper time. soundAt returns the adapter's Sound at a position, and button
 * returns a child view of the row at that position.
 */
package com.selmerex.islamicringtones;

import static com.selmerex.islamicringtones.TestHost.iconOf;
import static com.selmerex.islamicringtones.TestHost.openTab;
import static com.selmerex.islamicringtones.TestHost.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.selmerex.islamicringtones.app.models.Sound;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;

@RunWith(RobolectricTestRunner.class)
public class SoundsTest {

	@Before
	public void everySoundLastsOneSecond() {
		// MediaInfo(1000, 0) means a 1000 ms duration and no preparation delay, so playback
		// completes after one second.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new MediaInfo(1000, 0));
	}

	private static Sound soundAt(Activity activity, int position) {
		return (Sound) ((ListView) activity.findViewById(R.id.list)).getItemAtPosition(position);
	}

	private static View button(Activity activity, int position, int id) {
		return row(activity, position).findViewById(id);
	}

	@Test
	public void soundsTabListsTheRingtonesInOrderWithTheirOwnAudio() {
		SoundsActivity sounds = openTab(SoundsActivity.class, "tabSounds").get();
		ListView list = sounds.findViewById(R.id.list);

		// 150 must equal both the number of lines in list_ringtones and the number of ringtoneN
		// raw resources.
		assertEquals(150, list.getCount());
		for (int i = 0; i < 150; i++) {
			assertEquals("Ringtone " + (i + 1), soundAt(sounds, i).getTitle());
			// Compares with the id looked up by resource name, confirming RingtoneHelper's mapping
			// in which row i plays ringtone(i+1).
			assertEquals(sounds.getResources().getIdentifier("ringtone" + (i + 1), "raw",
					sounds.getPackageName()), soundAt(sounds, i).getResId());
		}
		assertEquals("Ringtone 1", ((TextView) row(sounds, 0).findViewById(R.id.txtSongName)).getText());
	}

	@Test
	public void playPlaysOnePreviewAtATime() {
		SoundsActivity sounds = openTab(SoundsActivity.class, "tabSounds").get();

		button(sounds, 0, R.id.btnPlayPause).performClick();
		// MainActivity.player is a static, shared player, so the test reads it directly after each
		// tap.
		assertTrue(MainActivity.player.isPlaying());
		assertEquals(soundAt(sounds, 0).getResId(), shadowOf(MainActivity.player).getSourceResId());
		assertEquals(R.drawable.icon_pause, iconOf(button(sounds, 0, R.id.btnPlayPause)));

		MediaPlayer first = MainActivity.player;
		button(sounds, 1, R.id.btnPlayPause).performClick();
		assertEquals(soundAt(sounds, 1).getResId(), shadowOf(MainActivity.player).getSourceResId());
		// Starting another sound releases the first player, which Robolectric marks END, and
		// resets the first row's icon and flag.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
		assertEquals(R.drawable.icon_play, iconOf(button(sounds, 0, R.id.btnPlayPause)));
		assertFalse(soundAt(sounds, 0).isPlaying());
		assertEquals(R.drawable.icon_pause, iconOf(button(sounds, 1, R.id.btnPlayPause)));

		// A second tap on the playing row pauses it and does not restart it.
		button(sounds, 1, R.id.btnPlayPause).performClick();
		assertFalse(MainActivity.player.isPlaying());
		assertEquals(R.drawable.icon_play, iconOf(button(sounds, 1, R.id.btnPlayPause)));

		button(sounds, 2, R.id.btnPlayPause).performClick();
		// One second of looper time lets the one-second sound complete, which must clear its flag
		// and its icon.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertFalse(MainActivity.player.isPlaying());
		assertFalse(soundAt(sounds, 2).isPlaying());
		assertEquals(R.drawable.icon_play, iconOf(button(sounds, 2, R.id.btnPlayPause)));
	}

	@Test
	public void favouritesAreKeptAndListedInTheFavoritesTab() {
		ActivityController<FavoritesActivity> favorites = openTab(FavoritesActivity.class, "tabFavorites");
		// The Favorites tab starts empty because no marks have been saved in this test.
		assertEquals(0, ((ListView) favorites.get().findViewById(R.id.list)).getCount());

		SoundsActivity sounds = openTab(SoundsActivity.class, "tabSounds").get();
		button(sounds, 1, R.id.btnFavorite).performClick();
		button(sounds, 3, R.id.btnFavorite).performClick();
		assertEquals(R.drawable.icon_favorite, iconOf(button(sounds, 1, R.id.btnFavorite)));

		// Pausing and resuming the tab reloads its list, which picks up the marks made in the
		// Sounds tab.
		favorites.pause().resume();
		assertEquals("Ringtone 2", soundAt(favorites.get(), 0).getTitle());
		assertEquals("Ringtone 4", soundAt(favorites.get(), 1).getTitle());
		assertEquals(2, ((ListView) favorites.get().findViewById(R.id.list)).getCount());

		// A new Sounds tab reads the marks back from storage, not from the earlier list.
		SoundsActivity again = openTab(SoundsActivity.class, "tabSounds").get();
		assertEquals(R.drawable.icon_favorite, iconOf(button(again, 3, R.id.btnFavorite)));
		assertEquals(R.drawable.icon_favorite_off, iconOf(button(again, 2, R.id.btnFavorite)));

		// Unmarking in Favorites removes the row once the main looper has run.
		button(favorites.get(), 0, R.id.btnFavorite).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, ((ListView) favorites.get().findViewById(R.id.list)).getCount());
		assertEquals("Ringtone 4", soundAt(favorites.get(), 0).getTitle());
	}

	@Test
	public void bothListTabsOfferQuit() {
		Activity[] tabs = { openTab(SoundsActivity.class, "tabSounds").get(),
				openTab(FavoritesActivity.class, "tabFavorites").get() };
		for (Activity tab : tabs) {
			RoboMenu menu = new RoboMenu(tab);
			assertTrue(tab.onCreateOptionsMenu(menu));
			// Item id 2 is the Quit entry in the options menu of both tabs.
			assertEquals("Quit", menu.findItem(2).getTitle());
		}
	}
}
