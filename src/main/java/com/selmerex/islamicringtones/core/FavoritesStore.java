/*
 * Persists one boolean per sound in a private preferences file, and RingtoneHelper.getSounds reads
 * it when it builds each Sound.
 */
package com.selmerex.islamicringtones.core;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the favourite marks in SharedPreferences, keyed by the sound's file name.
 */
public class FavoritesStore {

	private static final String PREFERENCES = "favorites";

	private SharedPreferences preferences;

	public FavoritesStore(Context context) {
		preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
	}

	public void saveFavorite(String fileName, boolean favorite) {
		// apply() writes to disk in the background, but later reads in this process see the new
		// value at once.
		preferences.edit().putBoolean(fileName, favorite).apply();
	}

	public boolean isFavorite(String fileName) {
		// A file name that was never saved reads as false, so a sound starts out unmarked.
		return preferences.getBoolean(fileName, false);
	}
}
