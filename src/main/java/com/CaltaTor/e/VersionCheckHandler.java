/*
 * Handler that runs the app version check. On each message it reads the user's school id and the
 * stored version code from the settings store of AppContext.currentActivity, builds the verify
 * parameters, and sends the request through the shared requester with a VersionCheckCallback for
 * the reply.
 */
package com.CaltaTor.e;

import android.os.Handler;
import android.os.Message;

import com.CaltaTor.network.ApiResponse;
import com.CaltaTor.network.ApiUrls;
import com.CaltaTor.network.HttpRequester;

import java.util.List;

/**
 * Any message triggers a version check that sends the stored version code and school id.
 */
class VersionCheckHandler extends Handler {
	public void handleMessage(Message msg) {
		VersionCheckCallback callback = new VersionCheckCallback(this);
		String url = ApiUrls.checkApkVersionUrl;
		// getSchoolId must not return null, because length is called on the result.
		String schoolId = AppContext.getSettingsStore(AppContext.currentActivity).getUser().getSchoolId();
		// An empty school id is sent as null rather than as an empty string.
		if(schoolId.length()==0)schoolId = null;
		List<String[]> params = ApiUrls.buildVerifyParams(
				AppContext.getSettingsStore(AppContext.currentActivity).getVersionCode(), schoolId,1);
		// The requester is created lazily and kept in AppContext so later calls reuse it.
		if (AppContext.requestHelper == null)
			AppContext.requestHelper = new HttpRequester();
		AppContext.requestHelper.sendRequest(AppContext.currentActivity, url, params, callback, false, "", "", 0,ApiResponse.class);
	}
}
