/*
 * Checks the sound row menu end to end under Robolectric. A row tap opens the popup, and each
 * entry either copies the sound to external storage, records it in a fake media store and makes it
 * the device default, or deletes it. Setup mounts storage, registers a TestHost.TableProvider
 * under the media authority with the columns the app writes, and opens the Sounds tab. choose()
 * performs the two taps, and each test reads results back from table t, the copied file,
 * RingtoneManager and the latest toast.
 */
package com.selmerex.islamicringtones;

import static com.selmerex.islamicringtones.TestHost.openTab;
import static com.selmerex.islamicringtones.TestHost.row;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentUris;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ActionMenuTest {

	private TestHost.TableProvider media;
	private SoundsActivity sounds;

	@Before
	public void phoneWithMediaStore() {
		// Reports external storage as mounted for the copy actions.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// The column list matches what the app inserts for a copied sound; rows land in a table
		// named t, which rowsFor and the count checks query.
		media = TestHost.TableProvider.register(MediaStore.AUTHORITY,
				"_data TEXT, title TEXT, _size INTEGER, mime_type TEXT, is_ringtone INTEGER,"
						+ " is_notification INTEGER, is_alarm INTEGER");
		sounds = openTab(SoundsActivity.class, "tabSounds").get();
	}

	/** Taps the row at this position, then the menu entry at this place. */
	private void choose(int position, int entry) {
		row(sounds, position).performClick();
		// The menu is read from Robolectric's record of the latest popup, since it is not part of
		// the activity's view tree.
		PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		((ViewGroup) menu.getContentView()).getChildAt(entry).performClick();
		// An entry tap must close the menu, because ActionMenu dismisses the popup before it calls
		// the listener.
		assertFalse(menu.isShowing());
	}

	private Cursor rowsFor(File file) {
		// Finds the media row by the copy's absolute path in _data; an empty cursor means no row.
		return media.db.query("t", null, "_data = ?", new String[] { file.getPath() }, null, null, null);
	}

	@Test
	public void rowTapShowsTheFiveActions() {
		row(sounds, 2).performClick();
		PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(menu.isShowing());
		ViewGroup entries = (ViewGroup) menu.getContentView();
		String[] titles = new String[entries.getChildCount()];
		for (int i = 0; i < titles.length; i++) {
			titles[i] = ((TextView) entries.getChildAt(i)).getText().toString();
		}
		// This order sets the entry indexes the other tests pass to choose: 0 ringtone, 1 contact,
		// 2 notification, 3 alarm, 4 delete.
		assertArrayEquals(new String[] { "Set as ringtone", "Set as contact ringtone", "Set as notification",
				"Set as alarm", "Delete ringtone" }, titles);
	}

	@Test
	public void setsTheTappedSoundAsDefaultRingtoneNotificationOrAlarm() throws Exception {
		// The arrays are parallel: pass i uses entry i with its type, folder, flag and toast, so
		// entry 2 goes with the notifications folder and is_notification.
		int[] entries = { 0, 2, 3 };
		int[] types = { RingtoneManager.TYPE_RINGTONE, RingtoneManager.TYPE_NOTIFICATION, RingtoneManager.TYPE_ALARM };
		String[] folders = { "Sounds", "notifications", "alarms" };
		String[] flags = { "is_ringtone", "is_notification", "is_alarm" };
		String[] toasts = { "Ringtone set", "Notification sound set", "Alarm sound set" };
		for (int i = 0; i < entries.length; i++) {
			// Position 4 is the fifth row, so every pass works on ringtone5 with the title
			// Ringtone 5.
			choose(4, entries[i]);

			File copy = new File(new File(Environment.getExternalStorageDirectory(), folders[i]), "ringtone5.mp3");
			try (InputStream raw = sounds.getResources().openRawResource(R.raw.ringtone5)) {
				// The copy must match the raw resource byte for byte.
				assertArrayEquals(raw.readAllBytes(), Files.readAllBytes(copy.toPath()));
			}
			try (Cursor row = rowsFor(copy)) {
				assertTrue(row.moveToFirst());
				assertEquals("Ringtone 5", row.getString(row.getColumnIndex("title")));
				assertEquals(1, row.getInt(row.getColumnIndex(flags[i])));
				// The first column is read as the row id, and the default URI must be the external
				// audio URI with that id appended.
				assertEquals(Uri.withAppendedPath(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, row.getString(0)),
						RingtoneManager.getActualDefaultRingtoneUri(sounds, types[i]));
			}
			assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
		}
	}

	@Test
	public void aCopyThatFailsIsNotSetAndSaysSo() throws Exception {
		// A file where the "Sounds" folder goes makes opening the copy fail.
		assertTrue(new File(Environment.getExternalStorageDirectory(), "Sounds").createNewFile());
		choose(4, 0);
		// No media row and no default ringtone show that the failed copy stopped before the insert
		// and before the settings write.
		assertEquals(0, media.db.query("t", null, null, null, null, null, null).getCount());
		assertNull(RingtoneManager.getActualDefaultRingtoneUri(sounds, RingtoneManager.TYPE_RINGTONE));
		assertEquals("Could not copy the sound", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void settingTheSameSoundAgainReusesItsMediaRow() {
		choose(4, 0);
		// parseId takes the number at the end of the default URI, which is the media row id.
		long first = ContentUris.parseId(RingtoneManager.getActualDefaultRingtoneUri(sounds, RingtoneManager.TYPE_RINGTONE));
		choose(4, 0);
		// The row found again is named by its path's volume, which this host does not know.
		assertEquals(first, ContentUris.parseId(RingtoneManager.getActualDefaultRingtoneUri(sounds, RingtoneManager.TYPE_RINGTONE)));
		// One row after two sets shows that the second set found the existing row by path and did
		// not insert another.
		assertEquals(1, media.db.query("t", null, null, null, null, null, null).getCount());
	}

	@Test
	public void deleteRemovesTheCopyAndItsMediaRow() {
		choose(4, 0);
		// The sound is set as ringtone first so the copy exists under Sounds.
		File copy = new File(new File(Environment.getExternalStorageDirectory(), "Sounds"), "ringtone5.mp3");
		assertTrue(copy.exists());

		// Entry 4 deletes, and both the file and the row keyed by its path must be gone.
		choose(4, 4);
		assertFalse(copy.exists());
		assertEquals(0, rowsFor(copy).getCount());
		assertEquals("Ringtone deleted", ShadowToast.getTextOfLatestToast());
	}
}
