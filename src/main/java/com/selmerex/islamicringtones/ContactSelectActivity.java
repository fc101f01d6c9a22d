/*
 * Lets the user pick a contact who will get a sound as their ringtone. onCreate loads the sounds
 * and contacts through RingtoneHelper, fills the list and waits for a tap. Each keystroke in the
 * search box restarts a 500 ms timer, and when it fires the runnable swaps in either a filtered
 * list or the full one. A tap takes the sound from the "position" extra and the contact from
 * shownContacts, sets the ringtone, shows a toast and closes the activity.
 */
package com.selmerex.islamicringtones;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.selmerex.islamicringtones.app.adapters.ContactListAdapter;
import com.selmerex.islamicringtones.app.models.Contact;
import com.selmerex.islamicringtones.app.models.Sound;
import com.selmerex.islamicringtones.utils.RingtoneHelper;

import java.util.ArrayList;

public class ContactSelectActivity extends Activity {

	// =========================================
	// Fields
	// =========================================

	private ListView contactList;
	private EditText searchInput;

	// Variables
	private ArrayList<Contact> contacts = new ArrayList<Contact>();
	private ArrayList<Contact> filteredContacts;
	// Contacts currently shown in the list
	private ArrayList<Contact> shownContacts;
	private ContactListAdapter adapter;
	private RingtoneHelper ringtoneSetter = new RingtoneHelper();
	private ArrayList<Sound> sounds = new ArrayList<Sound>();

	private Handler handler;
	private Runnable searchRunnable;

	// =========================================
	// Methods
	// =========================================

	// RUNNABLE
	private void setupSearch() {
		// Creates the handler and runnable that scheduleSearch uses. This must run before the
		// first text change, or scheduleSearch would work on a null handler.
		handler = new Handler();
		searchRunnable = new Runnable() {

			@Override
			public void run() {
				String s = searchInput.getText().toString().trim();

				// After trimming, an empty or all-space query restores the full contact list
				// instead of filtering on an empty string.
				if (s.equalsIgnoreCase("")) {
					shownContacts = contacts;
					contactList.setAdapter(new ContactListAdapter(
							ContactSelectActivity.this,
							android.R.layout.simple_list_item_1, contacts));
				} else {
					filteredContacts = filterContacts(s);
					shownContacts = filteredContacts;
					contactList.setAdapter(new ContactListAdapter(
							ContactSelectActivity.this,
							android.R.layout.simple_list_item_1, filteredContacts));
					adapter.notifyDataSetChanged();
				}
			}
		};
	}

	private void scheduleSearch(long delay) {
		// Cancelling the pending run before posting again debounces typing: five keystrokes 100 ms
		// apart give one search, 500 ms after the last keystroke.
		handler.removeCallbacks(searchRunnable);
		handler.postDelayed(searchRunnable, delay);
	}

	// SEARCH
	public ArrayList<Contact> filterContacts(String query) {
		filteredContacts = new ArrayList<Contact>();
		// Matching is a case-insensitive substring test: "ALI" is found in both "Alice" and
		// "Khalid". Each call also replaces the filteredContacts field.
		String filter = query.toUpperCase();

		for (int i = 0; i < contacts.size(); i++) {
			if (contacts.get(i).getName().toUpperCase().contains(filter)) {
				filteredContacts.add(contacts.get(i));
			}
		}
		return filteredContacts;
	}

	// =========================================
	// Lifecycle
	// =========================================

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list_contacts);

		// Views
		contactList = findViewById(R.id.list);
		searchInput = findViewById(R.id.txt_search);

		// Get arg
		Intent intent = getIntent();
		// Index into the sound list that the caller chose; with no extra it falls back to 0, the
		// first sound.
		int position = intent.getIntExtra("position", 0);

		// Get sounds
		sounds = ringtoneSetter.getSounds(this);

		// Load contacts
		contacts = ringtoneSetter.getContacts(this);
		shownContacts = contacts;
		Log.i("LOG", "Size: " + contacts.size());

		// Load contact list
		adapter = new ContactListAdapter(this,
				android.R.layout.simple_list_item_1, contacts);
		contactList.setAdapter(adapter);
		contactList.setTextFilterEnabled(true);
		contactList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int new_position, long id) {
				ringtoneSetter.setContactRingtone(ContactSelectActivity.this, sounds.get(position),
						shownContacts.get(new_position));
				Toast.makeText(ContactSelectActivity.this,
						"Tono de llamada establecido con \u00e9xito", Toast.LENGTH_LONG).show();
				finish();
			}
		});

		setupSearch();
		searchInput.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int startPos, int endPos, int count) {
				scheduleSearch(500);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int startPos, int endPos, int after) {}

			@Override
			public void afterTextChanged(Editable s) {}
			
		});
	}
}
