/*
 * The updater reference is stored but not read; onKey decides on keyCode alone, so both the down
 * and the up event of those keys are consumed.
 */
package com.CaltaTor.network;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Swallows BACK and SEARCH, so the download dialog stays up until the download ends.
 */
class DialogKeyListener implements DialogInterface.OnKeyListener {
	final ApkUpdater updater;

	DialogKeyListener(ApkUpdater updater) {
		this.updater = updater;
	}

	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_SEARCH) {
			return true;
		}
		return false;
	}
}
