/*
 * Dialog button handler that only closes the dialog.
 */
package com.CaltaTor.e;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnClickListener {
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
