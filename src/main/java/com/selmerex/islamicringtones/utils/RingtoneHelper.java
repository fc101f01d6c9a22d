/*
 * Reads the app's sounds and the device contacts into model objects, and writes a contact's custom
 * ringtone. getSounds pairs each line of a text raw resource with a raw audio resource found by
 * name through reflection, and asks FavoritesStore for each sound's mark. getContacts queries the
 * contacts provider, and setContactRingtone updates that provider by a Contact's id. No state is
 * kept between calls.
 */
package com.selmerex.islamicringtones.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.selmerex.islamicringtones.AudioResourceIds;
import com.selmerex.islamicringtones.app.models.Contact;
import com.selmerex.islamicringtones.app.models.Sound;
import com.selmerex.islamicringtones.core.FavoritesStore;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * Loads the sounds and the phone's contacts, and sets a sound as a contact's ringtone.
 */
public class RingtoneHelper {

	/**
	 * Builds the sound list anew on each call. Line N of list_ringtones is the title of the raw
	 * resource ringtoneN, whose copies are named "ringtoneN.mp3".
	 */
	public ArrayList<Sound> getSounds(Context context) {
		ArrayList<Sound> sounds = new ArrayList<Sound>();
		// A fresh store is opened on each call, so marks saved since the last call are seen.
		FavoritesStore favoritesStore = new FavoritesStore(context);
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(context.getResources()
				.openRawResource(AudioResourceIds.RingtoneIds.list_ringtones), StandardCharsets.UTF_8))) {
			String title;
			while ((title = reader.readLine()) != null) {
				String name = "ringtone" + (sounds.size() + 1);
				// Reads the static int field of that name on AudioResourceIds.RingtoneIds. If the
				// list has more lines than there are fields, NoSuchFieldException ends the load.
				int resId = AudioResourceIds.RingtoneIds.class.getField(name).getInt(null);
				String fileName = name + ".mp3";
				sounds.add(new Sound(title, resId, fileName, favoritesStore.isFavorite(fileName)));
			}
		} catch (IOException | ReflectiveOperationException e) {
			// Any read or lookup failure becomes an unchecked exception, so the caller never gets
			// a partial list.
			throw new IllegalStateException("list_ringtones does not match the raw ringtones", e);
		}
		return sounds;
	}

	/** The phone's contacts in name order. */
	public ArrayList<Contact> getContacts(Context context) {
		ArrayList<Contact> contacts = new ArrayList<Contact>();
		// Only id and name are fetched, in that order, which is why the loop reads columns 0 and
		// 1.
		Cursor cursor = context.getContentResolver().query(ContactsContract.Contacts.CONTENT_URI,
				new String[] { ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME },
				null, null, ContactsContract.Contacts.DISPLAY_NAME + " ASC");
		// A null cursor gives an empty list rather than an error.
		if (cursor != null) {
			while (cursor.moveToNext()) {
				contacts.add(new Contact(cursor.getLong(0), cursor.getString(1)));
			}
			cursor.close();
		}
		return contacts;
	}

	/** Sets the contact's custom ringtone to a URI that plays the sound's raw resource. */
	public void setContactRingtone(Context context, Sound sound, Contact contact) {
		ContentValues values = new ContentValues();
		values.put(ContactsContract.Contacts.CUSTOM_RINGTONE, ContentResolver.SCHEME_ANDROID_RESOURCE
				+ "://" + context.getPackageName() + "/" + sound.getResId());
		// The selection matches a single contact by _ID; an id with no row updates nothing.
		context.getContentResolver().update(ContactsContract.Contacts.CONTENT_URI, values,
				ContactsContract.Contacts._ID + " = ?", new String[] { String.valueOf(contact.getId()) });
	}
}
