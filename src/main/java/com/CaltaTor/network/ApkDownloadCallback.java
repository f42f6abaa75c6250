/*
 * Handles the server's reply to an update check: it fetches the named package into a cache folder
 * and opens the system installer on it. It reads and writes ApkUpdater state through task.updater:
 * apkPath, the byte counters, the progress step, and the activity used for resources and for
 * starting the install. External storage is used when mounted. Otherwise the app's own cache
 * folder is used, and its modes are widened with chmod so the installer can read the file. Every
 * failure dismisses the progress dialog and posts an error through showError.
 */
package com.CaltaTor.network;

import android.content.Intent;
import android.net.Uri;

import com.CaltaTor.Activity.R;
import com.CaltaTor.e.FileUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

class ApkDownloadCallback implements ResultCallback {
	final ApkUpdateTask task;

	ApkDownloadCallback(ApkUpdateTask task) {
		this.task = task;
	}

	public void onResult(ApiResponse result) {
		try {
			// The cast runs before any check, so a result of another type throws
			// ClassCastException and ends in the generic catch with the download-exception
			// message.
			DownloadResult downloadResult = (DownloadResult) result;
			if (downloadResult.getResult().contains("Success")) {
				task.updater.apkPath = downloadResult.getPath();
				String cachePath;
				boolean inAppCache;
				if (FileUtils.isExternalStorageMounted()) {
					FileUtils.initCacheDirs();
					cachePath = FileUtils.getExternalRootPath() + FileUtils.rootDirName + File.separator
							+ FileUtils.appsDirName + File.separator;
					inAppCache = false;
				} else {
					cachePath = FileUtils.getAppsCachePath(task.updater.activity);
					FileUtils.ensureDir(cachePath);

					String[] cmd = {"chmod", "705", cachePath};
					task.updater.runCommand(cmd);

					inAppCache = true;
				}
				// A file already present in the cache folder is installed without downloading it
				// again.
				if (!FileUtils.fileExists(task.updater.apkPath, cachePath)) {
					File file = FileUtils.ensureFile(task.updater.apkPath, cachePath);
					URL url = new URL(ApiUrls.buildApkUrl(task.updater.apkPath));
					HttpURLConnection connection = (HttpURLConnection) url.openConnection();
					InputStream inputStream = null;
					OutputStream outputStream = null;
					try {
						inputStream = connection.getInputStream();

						task.updater.totalBytes = connection.getContentLength();
						// With no length given, the bar stays at 0 until the download ends.
						task.updater.progressStep = task.updater.totalBytes > 0 ? 100f / task.updater.totalBytes : 0;

						outputStream = new FileOutputStream(file);

						byte[] buffer = new byte[4096];
						int bytesRead = 0;
						while ((bytesRead = inputStream.read(buffer)) != -1) {
							outputStream.write(buffer, 0, bytesRead);
							task.updater.downloadedBytes += bytesRead;
							// Example: totalBytes 200000 gives a step of 0.0005, so after 100000
							// bytes the bar is told 50.
							task.updater.updateProgress((int) (task.updater.downloadedBytes * task.updater.progressStep));
						}

						outputStream.flush();
					} catch (Exception e) {
						// A partial file would be taken for the package on the next try.
						file.delete();
						throw e;
					} finally {
						if (outputStream != null) {
							outputStream.close();
						}
						if (inputStream != null) {
							inputStream.close();
						}
						connection.disconnect();
					}

					// Reached only after the streams close without error, so the installer is
					// never pointed at a file still being written.
					task.updater.dismissProgress();

					if (inAppCache) {
						String[] cmd = {"chmod", "604", file.getPath()};
						task.updater.runCommand(cmd);
					}

					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
					task.updater.activity.startActivity(intent);
				} else {
					task.updater.dismissProgress();
					File file = FileUtils.ensureFile(task.updater.apkPath, cachePath);

					String[] cmd = {"chmod", "604", file.getPath()};
					task.updater.runCommand(cmd);

					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
					task.updater.activity.startActivity(intent);
				}
			} else if (result.getResult().contains("Fail")) {
				task.updater.dismissProgress();
				task.updater.showError(downloadResult.getData());
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			task.updater.dismissProgress();
			task.updater.showError(task.updater.activity.getResources().getString(R.string.txt_dowloadFileNotFind));
		} catch (Exception e) {
			e.printStackTrace();
			task.updater.dismissProgress();
			task.updater.showError(task.updater.activity.getResources().getString(R.string.txt_dowloadException));
		}
	}
}
