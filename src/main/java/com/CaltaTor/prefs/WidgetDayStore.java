/*
 * Per-widget settings for four layouts labelled FourToFour, FourToTwo, FiveToFive and FiveToTwo,
 * each keeping a date string and an int index. Callers use getDate, saveDate, getIndex and
 * saveIndex, which pick the layout by label and route to private load and save pairs.
 * loadFiveToTwo, loadFourToFourIndex and saveFourToFourIndex are public too, so they can also be
 * called directly. Each save writes the field before the prefs, so the cached value and the file
 * match once the commit succeeds.
 */
package com.CaltaTor.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.CaltaTor.e.DateUtils;

import java.util.Date;

/**
 * Keeps, for each of the four widgets, the date it shows and its first row index in the prefs file
 * "WidgetTime". Each value is read from prefs the first time it is asked for and then served from
 * the field. Each save updates the field and commits at once.
 */
public class WidgetDayStore {
	/**
	 * Cached date strings; null until loaded or saved.
	 */
	private String fourToFour;
	private String fourToTwo;
	private String fiveToFive;
	private String fiveToTwo;
	
	/**
	 * Boxed so that null means "not read yet". A stored 0 still counts as loaded and is not read
	 * again.
	 */
	private Integer fourToFourIndex;
	private Integer fourToTwoIndex;
	private Integer fiveToFiveIndex;
	private Integer fiveToTwoIndex;
	
	private SharedPreferences prefs;
	private SharedPreferences.Editor editor;
	/**
	 * Opened in MODE_PRIVATE, so only this app reads the file.
	 */
	private String prefsName = "WidgetTime";

	/**
	 * These are keys inside the prefs file. The labels callers pass, such as FourToFour, are
	 * different strings, and the dispatch methods map them to these keys.
	 */
	private final String fourToFourKey = "courseFourToFour";
	private final String fourToTwoKey = "courseFourToTwo";
	private final String fiveToFiveKey = "courseFiveToFive";
	private final String fiveToTwoKey = "courseFiveToTwo";
	
	private final String fourToFourIndexKey = "courseFourToFourIndex";
	private final String fourToTwoIndexKey = "courseFourToTwoIndex";
	private final String fiveToFiveIndexKey = "courseFiveToFiveIndex";
	private final String fiveToTwoIndexKey = "courseFiveToTwoIndex";
	
	/**
	 * Only the five-row labels are exposed as fields; FourToFour and FourToTwo appear only as
	 * literals, so renaming a label means changing it in getDate, saveDate, getIndex and saveIndex
	 * alike.
	 */
	public final String fiveToTwoLabel = "FiveToTwo";
	public final String fiveToFiveLabel = "FiveToFive";
	
	private Context context;
	
	/**
	 * The prefs file is opened at once, so the context must be usable at construction.
	 */
	public WidgetDayStore(Context context) {
		this.context = context;
		openPrefs();
	}
	
	private void openPrefs() {
		prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		// One editor is shared by every save in this instance, and each save commits right after
		// its put.
		editor = prefs.edit();
	}
	
	private void saveFourToFour(String date) {
		fourToFour = date;
		// Storing null counts in SharedPreferences as removing the key. The field is then null
		// too, so the next load reads the file again and gets today's date.
		editor.putString(fourToFourKey, date);
		// commit writes synchronously and blocks the calling thread until the file is written.
		editor.commit();
	}
	
	private String loadFourToFour() {
		if (fourToFour == null) {
			// With nothing stored, the default is today's date as a yyyy-MM-dd string. It
			// is kept in the field, so later calls on this instance return that same string until
			// a save replaces it.
			fourToFour = prefs.getString(fourToFourKey, DateUtils.formatDate(new Date()));
		}
		return fourToFour;
	}
	
	private void saveFourToTwo(String date) {
		fourToTwo = date;
		editor.putString(fourToTwoKey, date);
		editor.commit();
	}
	
	private String loadFourToTwo() {
		if (fourToTwo == null) {
			fourToTwo = prefs.getString(fourToTwoKey, DateUtils.formatDate(new Date()));
		}
		return fourToTwo;
	}
	
	private void saveFiveToFive(String date) {
		fiveToFive = date;
		editor.putString(fiveToFiveKey, date);
		editor.commit();
	}
	
	private String loadFiveToFive() {
		if (fiveToFive == null) {
			fiveToFive = prefs.getString(fiveToFiveKey, DateUtils.formatDate(new Date()));
		}
		return fiveToFive;
	}
	
	private void saveFiveToTwo(String date) {
		fiveToTwo = date;
		editor.putString(fiveToTwoKey, date);
		editor.commit();
	}
	
	private int loadFourToTwoIndex() {
		if (fourToTwoIndex == null) {
			// A stored 0 and a missing key both give 0.
			fourToTwoIndex = prefs.getInt(fourToTwoIndexKey, 0);
		}
		return fourToTwoIndex;
	}
	
	private int loadFiveToFiveIndex() {
		if (fiveToFiveIndex == null) {
			fiveToFiveIndex = prefs.getInt(fiveToFiveIndexKey, 0);
		}
		return fiveToFiveIndex;
	}
	
	private int loadFiveToTwoIndex() {
		if (fiveToTwoIndex == null) {
			fiveToTwoIndex = prefs.getInt(fiveToTwoIndexKey, 0);
		}
		return fiveToTwoIndex;
	}
	
	/**
	 * Unlike the other date loaders this one is public, so it can be called directly as well as
	 * through getDate.
	 */
	public String loadFiveToTwo() {
		if (fiveToTwo == null) {
			fiveToTwo = prefs.getString(fiveToTwoKey, DateUtils.formatDate(new Date()));
		}
		return fiveToTwo;
	}
	
	/**
	 * Keys match exactly and case-sensitively, and key must not be null. An unknown key gets a
	 * fresh date string that is not cached, so two calls can differ.
	 */
	public String getDate(String key) {
		// Example: getDate("FiveToTwo") matches fiveToTwoLabel and returns the FiveToTwo date,
		// while getDate("FiveToThree") matches nothing and returns today's date.
		if (key.equals("FourToFour")) {
			return loadFourToFour();
		} else if (key.equals("FourToTwo")) {
			return loadFourToTwo();
		} else if (key.equals("FiveToFive")) {
			return loadFiveToFive();
		} else if (key.equals(fiveToTwoLabel)) {
			return loadFiveToTwo();
		}
		return DateUtils.formatDate(new Date());
	}
	
	/**
	 * Unlike the other index savers this one is public, so the FourToFour index can also be saved
	 * without a label.
	 */
	public void saveFourToFourIndex(int index) {
		fourToFourIndex = index;
		editor.putInt(fourToFourIndexKey, index);
		editor.commit();
	}
	
	private void saveFourToTwoIndex(int index) {
		fourToTwoIndex = index;
		editor.putInt(fourToTwoIndexKey, index);
		editor.commit();
	}
	
	private void saveFiveToFiveIndex(int index) {
		fiveToFiveIndex = index;
		editor.putInt(fiveToFiveIndexKey, index);
		editor.commit();
	}
	
	private void saveFiveToTwoIndex(int index) {
		fiveToTwoIndex = index;
		editor.putInt(fiveToTwoIndexKey, index);
		editor.commit();
	}
	
	/**
	 * Unknown keys are ignored and nothing is written.
	 */
	public void saveIndex(String key, int index) {
		// Example: saveIndex("FourToTwo", 3) sets fourToTwoIndex to 3 and commits
		// courseFourToTwoIndex as 3; a later getIndex("FourToTwo") returns 3 without reading the
		// file.
		if (key.equals("FourToFour")) {
			saveFourToFourIndex(index);
		} else if (key.equals("FourToTwo")) {
			saveFourToTwoIndex(index);
		} else if (key.equals("FiveToFive")) {
			saveFiveToFiveIndex(index);
		} else if (key.equals(fiveToTwoLabel)) {
			saveFiveToTwoIndex(index);
		}
	}
	
	/**
	 * Same routing as saveIndex: an unknown label writes nothing and leaves every cached date as
	 * it was, and a null key throws before any write.
	 */
	public void saveDate(String key, String date) {
		if (key.equals("FourToFour")) {
			saveFourToFour(date);
		} else if (key.equals("FourToTwo")) {
			saveFourToTwo(date);
		} else if (key.equals("FiveToFive")) {
			saveFiveToFive(date);
		} else if (key.equals(fiveToTwoLabel)) {
			saveFiveToTwo(date);
		}
	}
	
	/**
	 * Public, and also reached through getIndex with FourToFour.
	 */
	public int loadFourToFourIndex() {
		if (fourToFourIndex == null) {
			fourToFourIndex = prefs.getInt(fourToFourIndexKey, 0);
		}
		return fourToFourIndex;
	}
	
	/**
	 * An unknown key returns 0, the same as an index that was never saved.
	 */
	public int getIndex(String key) {
		// Like getDate and saveIndex, each branch compares the label exactly, and a null key
		// throws.
		if (key.equals("FourToFour")) {
			return loadFourToFourIndex();
		} else if (key.equals("FourToTwo")) {
			return loadFourToTwoIndex();
		} else if (key.equals("FiveToFive")) {
			return loadFiveToFiveIndex();
		} else if (key.equals(fiveToTwoLabel)) {
			return loadFiveToTwoIndex();
		}
		return 0;
	}
	
}
