/*
 * Gives Robolectric tests the app's tab activities, laid-out list rows and fake phone providers.
 * openTab sets up MainActivity, takes the intent that the shadow tab host holds for one tab,
 * starts the tab's activity from that intent, then drains the main looper so that posted work has
 * run before the test looks. row and iconOf read views only after layout, and iconOf gives the
 * resource a view's background came from. TableProvider serves any authority it is registered
 * under from one table, t, in its own in-memory SQLite database.
 */
package com.selmerex.islamicringtones;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowTabHost;

/** What the tests need of the host: the tabs' activities, list rows and the phone's providers. */
final class TestHost {

	/** Starts MainActivity and then the activity of its tab with this tag, from the tab's intent. */
	static <T extends Activity> ActivityController<T> openTab(Class<T> type, String tag) {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ShadowTabHost.ShadowTabSpec spec = Shadow.extract(shadowOf(main.getTabHost()).getSpecByTag(tag));
		ActivityController<T> tab = Robolectric.buildActivity(type, spec.getContentAsIntent()).setup();
		// Runs work posted to the main looper during setup before the tab is returned.
		shadowOf(Looper.getMainLooper()).idle();
		return tab;
	}

	/** The laid-out row of the list at this position. */
	static View row(Activity activity, int position) {
		// Drains the main looper first, so pending layout has made the children.
		shadowOf(Looper.getMainLooper()).idle();
		ListView list = activity.findViewById(R.id.list);
		// Children exist only for visible rows, so the position is offset; position 5 with first
		// visible 3 gives child 2, and a row off screen gives null.
		return list.getChildAt(position - list.getFirstVisiblePosition());
	}

	static int iconOf(View view) {
		return shadowOf(view.getBackground()).getCreatedFromResId();
	}

	/** A provider over one in-memory table, as the phone's media or contacts provider. */
	static final class TableProvider extends ContentProvider {

		/**
		 * Each provider owns a separate in-memory database that lasts only as long as the
		 * provider.
		 */
		final SQLiteDatabase db = SQLiteDatabase.create(null);

		static TableProvider register(String authority, String columns) {
			TableProvider provider = new TableProvider();
			// The columns follow _id, so "title TEXT" makes (_id, title), and _id takes each row
			// id.
			provider.db.execSQL("CREATE TABLE t (_id INTEGER PRIMARY KEY, " + columns + ")");
			ShadowContentResolver.registerProviderInternal(authority, provider);
			return provider;
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// The uri is ignored: every query, whatever its path, reads table t.
			return db.query("t", projection, selection, args, null, null, order);
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			// Appends the new row id to the given uri, or -1 when the insert fails.
			return ContentUris.withAppendedId(uri, db.insert("t", null, values));
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return db.update("t", values, selection, args);
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return db.delete("t", selection, args);
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}
	}
}
