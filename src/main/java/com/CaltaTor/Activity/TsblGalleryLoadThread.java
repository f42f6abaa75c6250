/*
 * Polls the image cache once a second for the gallery's image url. It posts 2 at the start, 1 when
 * the bitmap arrives, and 0 on timeout.
 */
package com.CaltaTor.Activity;

import com.CaltaTor.e.AppContext;

/**
 * 图片加载线程
 */
class TsblGalleryLoadThread extends Thread {

    final TsblGalleryActivity activity;

    int elapsedMillis = 0;

    TsblGalleryLoadThread(TsblGalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {

        activity.sendMessage(2);

        // Example: five empty polls bring elapsedMillis to 5000, so the sixth pass reports the
        // timeout without sleeping again, about five seconds in all.
        while (!activity.loaded) {
            // 图片加载超过5秒提示超时
            if (elapsedMillis >= 5000) {
                activity.sendMessage(0);
                break;
            }

            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            // The bitmap is written straight into the activity before loaded is set, so whatever
            // handles message 1 sees it.
            activity.bitmap = AppContext.imageCache.getBitmap(activity.imageUrl);

            if (activity.bitmap != null) {
                activity.loaded = true;
                activity.sendMessage(1);
                break;
            }

            elapsedMillis += 1000 ;
        }

    }

}
