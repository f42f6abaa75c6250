/*
 * Reply to the newest-APK request that ApkUpdateTask sends; it adds one path field to ApiResponse,
 * with only a getter for it.
 */
package com.CaltaTor.network;

import java.io.Serializable;

public class DownloadResult extends ApiResponse implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * File name of the newest APK, appended by ApiUrls.buildApkUrl.
     */
    private String path;

    public DownloadResult() {

    }

    public String getPath() {
        return path;
    }
}
