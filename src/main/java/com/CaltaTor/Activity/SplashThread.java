/*
 * Timing side of the welcome screen's two-way hand-off. After its wait it reads loadDone and
 * writes splashDone, the flags through which the activity's startup work and this thread learn
 * which of them finished first.
 */
package com.CaltaTor.Activity;

/**
 * Shows the splash for delayMillis, then jumps to the main screen if the startup thread is done,
 * otherwise only marks the splash done. Mirrors WelComeStartupThread's hand-off.
 */
class SplashThread extends Thread {

    final WelComeActivity activity;

    SplashThread(WelComeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(activity.delayMillis);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        if (activity.loadDone) {
            activity.jumpTo(CaltaTorActivity.class);
        } else {
            activity.splashDone = true;
        }
    }

}
