/*
 * Holds process-wide static state: screen size, the AccountStore, image cache, LocalStore, the
 * current ScheduleBuilder and change flags. initApp fills most of it from an activity and has to
 * run before the lazy width getters. getDataCache restores the schedule from the stored account,
 * while saveRecord rebuilds it from a Record, refreshes the widget snapshot and persists it.
 * Update notices go from sendUpdateMessage through UpdateHandler to showUpdateDialog, whose
 * buttons use UpdateListener or DismissListener.
 */
package com.CaltaTor.e;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.CaltaTor.Activity.CaltaTorActivity;
import com.CaltaTor.Activity.R;
import com.CaltaTor.model2.Record;
import com.CaltaTor.model2.ScheduleBuilder;
import com.CaltaTor.network.HttpRequester;
import com.CaltaTor.c.ImageCache;
import com.CaltaTor.prefs.AccountStore;
import com.Velrevia.Widget.WidgetController;
import com.b.a.LocalStore;

public class AppContext {
	/**
	 * Built once: the first call restores the schedule, week list and start time from the stored
	 * user's schedule cache, and later calls return the same object until saveRecord replaces it.
	 */
	public static ScheduleBuilder getDataCache(Context context) {
		if (dataCache == null) {
			dataCache = new ScheduleBuilder();
			dataCache.restore(
					getSettingsStore(context).getUser().getScheduleCache()
							.getSchedule(),
					getSettingsStore(context).getUser().getScheduleCache()
							.getWeekNumList(),
					getSettingsStore(context).getUser().getScheduleCache()
							.getStartTime());
		}
		return dataCache;
	}

	/**
	 * Multiplies before dividing, so scaling 100 from a 480 to a 720 width gives 100 * 720 / 480 =
	 * 150, with any remainder truncated.
	 */
	public static int scaleValue(int base, int source, int target) {
		return base * target / source;
	}

	/**
	 * A cache already made by initApp keeps its 15 MB limit, and only a missing one is created
	 * here with 10 MB. Both the memory and disk caches are initialised either way, using
	 * currentActivity.
	 */
	public static void initImageCache() {
		if (imageCache == null) {
			imageCache = new ImageCache(currentActivity,
					FileUtils.getImageCachePath(currentActivity));
			// 10 MB
			imageCache.getCacheParams().setMaxSize(10485760L);
		}
		imageCache.initMemoryCache();
		imageCache.initDiskCache();
	}

	public static String getBlankText() {
		return "";
	}

	/**
	 * The screen size read here is later cached by getFullWidth and getItemWidth, so this must run
	 * before them. Any existing store and image cache are replaced.
	 */
	public static void initApp(Activity appActivity) {
		screenWidth = appActivity.getWindowManager().getDefaultDisplay()
				.getWidth();
		screenHeight = appActivity.getWindowManager().getDefaultDisplay()
				.getHeight();
		storeManager = new AccountStore(appActivity);
		imageCache = new ImageCache(appActivity,
				FileUtils.getImageCachePath(appActivity));
		// 15 MB
		imageCache.getCacheParams().setMaxSize(15728640L);
		if (FileUtils.isExternalStorageMounted()) {
			FileUtils.initCacheDirs();
		}
		localStore = new LocalStore(appActivity);
	}

	public static void saveRecord(Record record, String stuNo,
			String term, String jwPassword, boolean needNoteJwMima,
			String scheduleHtml) {
		dataCache = new ScheduleBuilder();
		dataCache.build(record);
		WidgetController.updateSnapshot(dataCache.getWidget(),
				currentActivity);
		// The start date is stored as epoch milliseconds, together with the JSON week map, week
		// list and widget data.
		storeManager.saveAccount(stuNo, term, dataCache.getStartDate()
				.getTime(), dataCache.weekMapJson(),
				dataCache.weekListJson(), jwPassword, needNoteJwMima,
				scheduleHtml, dataCache.widgetJson());
	}

	public static void sendUpdateMessage(String updateStr) {
		try {
			Message msg = new Message();
			Bundle b = msg.getData();
			b.putString("updateStr", updateStr);
			// Looper.prepare throws on a thread that already has a Looper, so it runs only on one
			// that has none.
			if (Looper.myLooper() == null) {
				Looper.prepare();
			}
			// UpdateHandler receives this on its own thread and shows the text as the update
			// dialog; any exception here is only printed.
			updateHandler.sendMessage(msg);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public static void saveJwPassword(String jwPassword, boolean needNoteJwMima) {
		storeManager.saveJwPassword(jwPassword, needNoteJwMima);
	}

	public static void setImageLoadingEnabled(boolean enabled) {
		getSettingsStore(AppContext.mainActivity).saveNeedJiaZaiImg(enabled);
	}

	/**
	 * 检测当的网络（WLAN、3G/2G）状态
	 * 
	 * @param context
	 *            Context
	 * @return true 表示网络可用
	 */
	public static boolean isNetworkConnected(Context context) {
		boolean result = false;
		try {
			ConnectivityManager cm = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo ni = cm.getActiveNetworkInfo();
			// A null active network counts as disconnected, and so does any exception from the
			// lookup.
			result = ni != null && ni.isConnected();
		} catch (Exception ex) {
		}
		return result;
	}

	public static ScheduleBuilder dataCache;
	public static int screenWidth;
	public static int screenHeight;
	public static CaltaTorActivity mainActivity;
	public static Activity currentActivity;
	public static AccountStore storeManager;
	public static ImageCache imageCache;
	public static LocalStore localStore;
	public static boolean scheduleChanged = false;
	public static boolean loading = false;
	public static boolean syncing = false;
	public static boolean updating = false;
	public static boolean accountChanged = false;
	public static boolean userInfoChanged = false;
	public static HttpRequester requestHelper;
	public static Integer itemWidth;
	public static Integer fullWidth;
	/**
	 * Both handlers are created when the class loads, so they bind to the Looper of the thread
	 * that first touches AppContext.
	 */
	public static Handler updateHandler = new UpdateHandler();
	public static Handler versionCheckHandler = new VersionCheckHandler();
	/**
	 * These are single Thread objects, and a Thread can be started only once.
	 */
	public static Thread cacheCleanThread = new CacheCleanThread();
	public static Thread initThread = new InitThread();

	public static boolean isImageLoadingEnabled() {
		return getSettingsStore(mainActivity).needsJiaZaiImg();
	}

	public static void markAccountChanged() {
		// Unlike markScheduleChanged, this marks the account changed and leaves scheduleChanged untouched.
		mainActivity.pendingTab = 0;
		userInfoChanged = true;
		accountChanged = true;
	}

	public static void startWidgetThread() {
		try {
			// A new thread is made for each call, which keeps the version check and widget
			// broadcasts off the caller's thread.
			Thread widgetRefreshThread = new WidgetRefreshThread();
			widgetRefreshThread.start();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public static Integer getFullWidth() {
		if (fullWidth == null) {
			// Screen width minus three 10 px margins, cached on the first call: a width of 480
			// gives 450, so screenWidth must already be set.
			fullWidth = screenWidth - 10 - 10 - 10;
		}
		return fullWidth;
	}

	public static Integer getItemWidth() {
		if (itemWidth == null) {
			// Half the usable width minus two 10 px margins, also cached once: a width of 480
			// gives (480 - 30) / 2 - 20 = 205.
			itemWidth = (screenWidth - 10 - 10 - 10) / 2 - 10 - 10;
		}
		return itemWidth;
	}

	public static void requestVersionCheck() {
		if (isNetworkConnected(currentActivity)) {
			Message msg = new Message();
			versionCheckHandler.sendMessage(msg);
		}
	}

	public static void markScheduleChanged() {
		mainActivity.pendingTab = 0;
		scheduleChanged = true;
		userInfoChanged = true;
	}

	/**
	 * Needs currentActivity. Update dismisses the dialog and starts the APK download, while Ignore
	 * only dismisses it.
	 */
	public static void showUpdateDialog(String updateStr) {
		AlertDialog dialog = new AlertDialog.Builder(AppContext.currentActivity)
				.setMessage(updateStr)
				.setTitle(
						AppContext.currentActivity.getResources().getString(
								R.string.txt_newVersion))
				.setPositiveButton(
						AppContext.currentActivity.getResources().getText(
								R.string.btn_update), new UpdateListener())
				.setNegativeButton(
						AppContext.currentActivity.getResources().getString(
								R.string.btn_ignore), new DismissListener())
				.create();
		dialog.show();
	}

	public static AccountStore getSettingsStore(Context context) {
		// The first context passed creates the store, and later contexts are ignored until initApp
		// replaces it.
		if (storeManager == null) {
			storeManager = new AccountStore(context);
		}
		return storeManager;
	}
}
