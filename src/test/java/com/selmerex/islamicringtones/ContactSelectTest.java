/*
 * Tests the contact picker reached from a sound row's menu. Setup registers a fake contacts
 * provider holding three names inserted out of order. pickContactFor taps a row and the second
 * menu entry, then builds the picker from the intent that was started, and ringtoneOf reads back
 * the custom_ringtone column the picker writes. The tests cover the delayed, case-insensitive
 * search and check that the tapped contact gets the sound's resource URI from either tab.
 */
package com.selmerex.islamicringtones;

import static com.selmerex.islamicringtones.TestHost.openTab;
import static com.selmerex.islamicringtones.TestHost.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.os.Looper;
import android.provider.ContactsContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ContactSelectTest {

	private TestHost.TableProvider contacts;

	@Before
	public void phoneWithContacts() {
		contacts = TestHost.TableProvider.register(ContactsContract.AUTHORITY,
				"display_name TEXT, custom_ringtone TEXT");
		for (String name : new String[] { "Yusuf Ali", "Aisha Khan", "Omar Khalid" }) {
			// The names go in unsorted, so the order shown proves the query's name ordering.
			contacts.db.execSQL("INSERT INTO t (display_name) VALUES (?)", new String[] { name });
		}
	}

	/** Taps the row at this position, then "set as contact ringtone", and opens the picker it asks for. */
	private static ContactSelectActivity pickContactFor(Activity tab, int position) {
		row(tab, position).performClick();
		PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		((ViewGroup) menu.getContentView()).getChildAt(1).performClick();
		// Menu entry 1 must start ContactSelectActivity; the picker is then built by hand because
		// Robolectric only records the started intent.
		Intent intent = shadowOf(tab).getNextStartedActivity();
		assertEquals(ContactSelectActivity.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(ContactSelectActivity.class, intent).setup().get();
	}

	private static String shownNames(ContactSelectActivity picker) {
		ListView list = picker.findViewById(R.id.list);
		StringBuilder names = new StringBuilder();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Asks the adapter for each row's view directly, so the names are read even when the
			// ListView has laid out no rows.
			View row = list.getAdapter().getView(i, null, list);
			// Joins with a comma and a space, giving for example "Aisha Khan, Omar Khalid".
			names.append(names.length() > 0 ? ", " : "").append(((TextView) row).getText());
		}
		return names.toString();
	}

	private String ringtoneOf(String name) {
		// Reads only the first match; the names inserted are all different.
		return DatabaseUtils.stringForQuery(contacts.db, "SELECT custom_ringtone FROM t WHERE display_name = ?",
				new String[] { name });
	}

	@Test
	public void searchFiltersAfterAPauseIgnoringCase() {
		ContactSelectActivity picker = pickContactFor(openTab(SoundsActivity.class, "tabSounds").get(), 0);
		assertEquals("Aisha Khan, Omar Khalid, Yusuf Ali", shownNames(picker));

		EditText search = picker.findViewById(R.id.txt_search);
		// The lowercase "kha" must match both Khan and Khalid.
		search.setText("kha");
		// At 499 ms the filter has not yet run; one more millisecond reaches the 500 ms pause and
		// the list narrows.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(499));
		assertEquals("Aisha Khan, Omar Khalid, Yusuf Ali", shownNames(picker));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
		assertEquals("Aisha Khan, Omar Khalid", shownNames(picker));

		// Input of only spaces counts as no filter and brings back all three names.
		search.setText("  ");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		assertEquals("Aisha Khan, Omar Khalid, Yusuf Ali", shownNames(picker));
	}

	@Test
	public void tappingAContactGivesItTheSoundTappedInTheSoundsTab() {
		// Position 3 is the fourth sound, so the expected URI uses ringtone4.
		ContactSelectActivity picker = pickContactFor(openTab(SoundsActivity.class, "tabSounds").get(), 3);
		((EditText) picker.findViewById(R.id.txt_search)).setText("omar");
		// Waits out the search pause so that item 0 is Omar Khalid.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		shadowOf((ListView) picker.findViewById(R.id.list)).performItemClick(0);

		// The stored value is the android.resource URI that RingtoneHelper.setContactRingtone
		// builds from the package and the resource id.
		assertEquals("android.resource://com.selmerex.islamicringtones/" + R.raw.ringtone4, ringtoneOf("Omar Khalid"));
		// The toast is checked in the app's own wording, with a Unicode escape for the accented
		// letter.
		assertEquals("Tono de llamada establecido con \u00e9xito", ShadowToast.getTextOfLatestToast());
		assertTrue(picker.isFinishing());
	}

	@Test
	public void tappingAContactGivesItTheSoundTappedInTheFavoritesTab() {
		SoundsActivity sounds = openTab(SoundsActivity.class, "tabSounds").get();
		// Marking rows 1 and 5 makes the Favorites tab list Ringtone 2 and then Ringtone 6.
		row(sounds, 1).findViewById(R.id.btnFavorite).performClick();
		row(sounds, 5).findViewById(R.id.btnFavorite).performClick();

		// Position 1 in Favorites is therefore ringtone6.
		ContactSelectActivity picker = pickContactFor(openTab(FavoritesActivity.class, "tabFavorites").get(), 1);
		// With no filter, item 2 is the third name in order, Yusuf Ali.
		shadowOf((ListView) picker.findViewById(R.id.list)).performItemClick(2);

		assertEquals("android.resource://com.selmerex.islamicringtones/" + R.raw.ringtone6, ringtoneOf("Yusuf Ali"));
	}
}
