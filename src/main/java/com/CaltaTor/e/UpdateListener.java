/*
 * Update button handler: it closes the dialog, then starts the APK download for the current
 * activity.
 */
package com.CaltaTor.e;

import android.content.DialogInterface;

import com.CaltaTor.network.ApkUpdater;

class UpdateListener implements DialogInterface.OnClickListener{
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		ApkUpdater apkUpdater = new ApkUpdater();
		apkUpdater.startDownload(AppContext.currentActivity);
	}
}
