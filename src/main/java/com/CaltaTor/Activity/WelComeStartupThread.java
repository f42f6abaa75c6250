package com.CaltaTor.Activity;

import android.os.Looper;

import com.CaltaTor.model2.ScheduleBuilder;
import com.CaltaTor.e.AppContext;

/**
 * Initializes app state off the main thread, then jumps to the main screen or only marks the
 * loading done.
 */
class WelComeStartupThread extends Thread {

    final WelComeActivity activity;

    WelComeStartupThread(WelComeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {

        try {
            // Gives this thread a looper, which any Handler created on it during startup needs.
            Looper.prepare();

            AppContext.initApp(activity);

            // 系统记住用户状态，需要初始化数据缓存
            if (AppContext.getSettingsStore(activity).hasTerm()) {
                // 自动更新临时数据缓存, 则需要从临时数据缓存重新建立数据缓存
                if (AppContext.storeManager.getUser().isAutoUpdate()) {
                    // The rebuild runs before the flag is cleared, so if it throws, auto update
                    // stays set.
                    AppContext.storeManager.rebuildCache(AppContext.storeManager.getUser().getEmail(), AppContext.storeManager.getUser().getPassword());
                    AppContext.storeManager.setAutoUpdate(false);

                    // If the splash is done, jump now; otherwise only loadDone is set and this
                    // thread never jumps.
                    if (activity.splashDone) {
                        activity.jumpTo(CaltaTorActivity.class);
                    } else {
                        activity.loadDone = true;
                    }
                } else { // 非自动更新则直接用学生课程表
                    if (AppContext.dataCache == null) {
                        AppContext.dataCache = new ScheduleBuilder();
                    }
                    AppContext.dataCache.restore(AppContext.storeManager.getUser().getScheduleCache().getSchedule(), AppContext.storeManager.getUser().getScheduleCache().getWeekNumList(), AppContext.storeManager.getUser().getScheduleCache().getStartTime());
                    if (activity.splashDone) {
                        activity.jumpTo(CaltaTorActivity.class);
                    } else {
                        activity.loadDone = true;
                    }
                }
            } else { // 没有登录过则直接跳过
                if (activity.splashDone) {
                    activity.jumpTo(CaltaTorActivity.class);
                } else {
                    activity.loadDone = true;
                }
            }
        } catch (Exception e) {
            // On any exception the hand-off still happens, so the splash does not stay forever.
            e.printStackTrace();
            if (activity.splashDone) {
                activity.jumpTo(CaltaTorActivity.class);
            } else {
                activity.loadDone = true;
            }
        }
    }

}
