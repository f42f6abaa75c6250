/*
 * Turns each '#' in the update text into a line break and shows the update dialog.
 */
package com.CaltaTor.e;

import android.os.Handler;
import android.os.Message;

class UpdateHandler extends Handler {
	public void handleMessage(Message msg) {
		String updateStr = msg.getData().getString("updateStr");
		updateStr = updateStr.replaceAll("#", "\n");
		AppContext.showUpdateDialog(updateStr);
	}
}
