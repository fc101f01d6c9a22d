/*
 * Adapts a list of Contact objects for a ListView: ArrayAdapter inflates and recycles the rows,
 * and each row then gets its contact's display name.
 */
package com.selmerex.islamicringtones.app.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.selmerex.islamicringtones.app.models.Contact;

import java.util.ArrayList;

/**
 * Lists contacts by name in a layout whose root is a TextView.
 */
public class ContactListAdapter extends ArrayAdapter<Contact> {

	public ContactListAdapter(Context context, int resource, ArrayList<Contact> contacts) {
		super(context, resource, contacts);
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		// The cast works only if the resource given to the constructor has a TextView as its root;
		// any other root throws ClassCastException.
		TextView row = (TextView) super.getView(position, view, parent);
		// Replaces the text ArrayAdapter set from the item's toString(), so the row shows the
		// name.
		row.setText(getItem(position).getName());
		return row;
	}
}
