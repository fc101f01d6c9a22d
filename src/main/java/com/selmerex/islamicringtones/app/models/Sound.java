/*
 * A value object built by RingtoneHelper.getSounds, in which title, resource id and file name
 * never change after construction. The favourite and playing flags are changed in place on the
 * same object.
 */
package com.selmerex.islamicringtones.app.models;

/**
 * One ringtone: its title, raw resource, the file name its copies get, and the favourite and
 * playing flags shown in the list. A sound is known by its file name.
 */
public class Sound {

	// Fields
	private String title;
	private int resId;
	private String fileName;
	private boolean favorite;
	/**
	 * Not set by the constructor, so it starts false and a newly loaded sound is never marked
	 * playing.
	 */
	private boolean playing;

	public Sound(String title, int resId, String fileName, boolean favorite) {
		this.title = title;
		this.resId = resId;
		this.fileName = fileName;
		this.favorite = favorite;
	}

	// Methods
	public String getTitle() {
		return title;
	}

	public int getResId() {
		return resId;
	}

	public String getFileName() {
		return fileName;
	}

	public boolean isFavorite() {
		return favorite;
	}

	public void setFavorite(boolean favorite) {
		this.favorite = favorite;
	}

	public boolean isPlaying() {
		return playing;
	}

	public void setPlaying(boolean playing) {
		this.playing = playing;
	}

	/**
	 * Equality and hashing use only the file name, so two Sound objects from separate loads of the
	 * list match in lists and sets even when their flags differ.
	 */
	@Override
	public boolean equals(Object other) {
		return other instanceof Sound && fileName.equals(((Sound) other).fileName);
	}

	@Override
	public int hashCode() {
		return fileName.hashCode();
	}
}
