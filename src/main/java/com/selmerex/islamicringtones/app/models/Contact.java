/*
 * Holds one contact's row id and name, both fixed at construction; RingtoneHelper.getContacts
 * fills it, and setContactRingtone uses the id to pick the row to update.
 */
package com.selmerex.islamicringtones.app.models;

/**
 * A phone contact: its id in ContactsContract.Contacts and its display name.
 */
public class Contact {

	// Fields
	private long id;
	private String name;

	public Contact(long id, String name) {
		this.id = id;
		this.name = name;
	}

	// Methods
	public long getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}
