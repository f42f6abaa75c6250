/*
 * Creates, checks and deletes folders and files on external storage and in the app's cache folder.
 * Paths are built by joining strings, so wherever a name is appended the path must end with a
 * separator. initCacheDirs sets up the root and apps folders, getImageCachePath picks external or
 * internal storage, and deletePath with clearDirectory removes a tree recursively.
 */
package com.CaltaTor.e;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.IOException;

public class FileUtils {
	public static String rootDirName = "CaltaTor";
	public static String appsDirName = "apps";
	public static String imgDirName = "img";

	/**
	 * Uses single-level mkdir, so the root has to exist before its subfolder is made; mkdir
	 * results are not checked, and true is returned regardless.
	 */
	public static boolean initCacheDirs() {
		FileUtils.ensureExternalDir(rootDirName);
		FileUtils.ensureSubDir(appsDirName, rootDirName);
		return true;
	}

	public static File ensureExternalDir(String dir) {
		File file = new File(getExternalRootPath() + dir + File.separator);
		if (!file.exists())
			file.mkdir();
		return file;
	}

	public static File ensureSubDir(String name, String parent) {
		File file = new File(getExternalRootPath() + parent + File.separator
				+ name);
		if (!file.exists())
			file.mkdir();
		return file;
	}

	public static File ensureDir(String path) {
		File file = new File(path);
		if (!file.exists())
			file.mkdir();
		return file;
	}

	/**
	 * Lies under the internal cache folder, not the external apps folder made by initCacheDirs.
	 */
	public static String getAppsCachePath(Activity activity) {
		return activity.getCacheDir() + File.separator + appsDirName + File.separator;
	}

	public static boolean isExternalStorageMounted() {
		String storageState = Environment.getExternalStorageState();
		return storageState.equals(Environment.MEDIA_MOUNTED);
	}

	public static boolean fileExists(String name, String path) {
		File file = new File(path + name);
		return file.exists();
	}

	/**
	 * An IOException from createNewFile reaches the caller.
	 */
	public static File ensureFile(String name, String path) throws IOException {
		File file = new File(path + name);
		if (!file.exists())
			file.createNewFile();
		return file;
	}

	public static boolean deletePath(String path) {
		try {
			FileUtils.clearDirectory(path);
			// File.delete removes only an empty directory, which is why the contents are cleared
			// first. Its result is not checked, so true means only that nothing threw.
			new File(path).delete();
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

	public static void clearDirectory(String path) {
		File file = new File(path);
		// A missing path or a plain file leaves everything as it is.
		if (file.exists() && file.isDirectory()) {
			String[] names = file.list();
			File child = null;
			for (int i = 0; i < names.length; i++) {
				if (path.endsWith(File.separator)) {
					child = new File(path + names[i]);
				} else {
					child = new File(path + File.separator + names[i]);
				}
				if (child.isFile()) {
					child.delete();
				}
				// Each subfolder is emptied and then removed, depth first.
				if (child.isDirectory()) {
					clearDirectory(path + "/" + names[i]);
					deletePath(path + "/" + names[i]);
				}
			}
		}
	}

	public static String getExternalRootPath() {
		return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator;
	}
	/**
	 * Returns no trailing separator, unlike getAppsCachePath.
	 */
	public static String getImageCachePath(Context context) {
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			return FileUtils.getExternalRootPath() + rootDirName
					+ File.separator + imgDirName;
		} else {
			return context.getCacheDir().getAbsolutePath();
		}
	}
}
