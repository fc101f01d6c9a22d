/*
 * An immutable entry handed to ActionMenu.addItem: the menu shows its title and icon and passes
 * its action id back through the listener.
 */
package com.selmerex.islamicringtones.core.model;

import android.graphics.drawable.Drawable;

/**
 * One entry of an ActionMenu: the action it stands for, its title and its icon.
 */
public class ListItem {

	private int actionId;
	private String title;
	private Drawable icon;

	public ListItem(int actionId, String title, Drawable icon) {
		this.actionId = actionId;
		this.title = title;
		this.icon = icon;
	}

	public int getActionId() {
		return actionId;
	}

	public String getTitle() {
		return title;
	}

	public Drawable getIcon() {
		return icon;
	}
}
