/*
 * Checks the two-page help for the desktop tool, opened from the More tab. It covers the
 * ScrollLayout pages, the PageControlView dots that must follow them, flings that stop at both
 * ends, and a slow drag that snaps to the next page. A page counts as reached when scrollX equals
 * the page index times the layout width.
 */
package com.CaltaTor.DToolShowInfo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.CaltaTor.Activity.R;
import com.CaltaTor.Activity.ZuoMainActivity;
import com.CaltaTor.robo.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DesktopToolGuideTest {
	/** The page whose dot is focused, or -1. */
	private static int focusedDot(PageControlView dots) {
		// A dot is identified by the drawable resource it was created from; -1 means no dot is
		// focused.
		for (int i = 0; i < dots.getChildCount(); i++) {
			if (shadowOf(((ImageView) dots.getChildAt(i)).getDrawable()).getCreatedFromResId() == R.drawable.page_indicator_focused) {
				return i;
			}
		}
		return -1;
	}

	/** Settles until the pages rest on the page; each round draws a frame, where the fling animation runs. */
	private static boolean restsOn(AppDriver app, ScrollLayout pages, int page) {
		// One bitmap the size of the root view is reused for every frame drawn while waiting.
		Bitmap frame = Bitmap.createBitmap(pages.getRootView().getWidth(), pages.getRootView().getHeight(), Bitmap.Config.ARGB_8888);
		return app.waitFor(() -> {
			pages.getRootView().draw(new Canvas(frame));
			// For example, page 1 of a 480-pixel-wide layout rests at scrollX 480.
			return pages.getScrollX() == page * pages.getWidth();
		}, 3000);
	}

	@Test
	public void twoHelpPagesFlingLeftAndRightWithPageDots() {
		AppDriver app = AppDriver.launchPastUpdateOffer();
		app.click("radio_button4");
		app.click("frame_zuomian");
		assertEquals(ZuoMainActivity.class, app.top().getClass());
		ScrollLayout pages = (ScrollLayout) app.find("ScrollLayoutTest");
		// The pages are added after the screen opens, so their count is waited for.
		assertTrue(app.waitFor(() -> pages.getChildCount() == 2, 3000));
		Context c = app.top();
		PageControlView dots = (PageControlView) app.find("pageControl");
		assertEquals(2, dots.getChildCount());
		assertEquals(0, focusedDot(dots));
		// Page 1 tells how to add the tool, page 2 how to delete it.
		assertEquals(c.getString(R.string.lbl_dtoolAddTitle), text(pages.getChildAt(0)));
		assertEquals(c.getString(R.string.lbl_dtoolDeleTitle), text(pages.getChildAt(1)));

		// A left swipe moves to the next page.
		AppDriver.swipe(pages, "left");
		assertTrue(restsOn(app, pages, 1));
		assertEquals(1, focusedDot(dots));
		// The last page does not fling further; the first one neither.
		AppDriver.swipe(pages, "left");
		assertTrue(restsOn(app, pages, 1));
		assertEquals(1, focusedDot(dots));
		AppDriver.swipe(pages, "right");
		assertTrue(restsOn(app, pages, 0));
		assertEquals(0, focusedDot(dots));
		AppDriver.swipe(pages, "right");
		assertTrue(restsOn(app, pages, 0));
		assertEquals(0, focusedDot(dots));
		// A slow drag past half a page snaps to the next one, and its dot too; keys other than Back are not taken.
		long t = SystemClock.uptimeMillis();
		float w = pages.getWidth();
		// Eleven events 100 ms apart move the finger from 90% to 20% of the width, which is 0.7 of
		// a page in about one second.
		for (int i = 0; i <= 10; i++) {
			pages.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 100, i == 0 ? MotionEvent.ACTION_DOWN : i == 10 ? MotionEvent.ACTION_UP
					: MotionEvent.ACTION_MOVE, w * (0.9f - i * 0.07f), 10, 0));
		}
		assertTrue(restsOn(app, pages, 1));
		assertEquals(1, focusedDot(dots));
		// false means the activity did not consume the key.
		assertFalse(app.top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
	}

	/**
	 * A page's title is its first child's text.
	 */
	private static String text(View page) {
		return ((TextView) ((ViewGroup) page).getChildAt(0)).getText().toString();
	}
}
