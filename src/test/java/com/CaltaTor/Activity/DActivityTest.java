/*
 * Drives tab D's photo wall and the photo viewer through AppDriver against the stub server, with
 * expectations read from the same photos.json the stub serves. Each wall or viewer test first
 * calls fetch(), which launches past the update offer, opens tab D, checks the wall is empty,
 * presses update and waits for the first six titles. shown() reads the wall back in list order
 * across its two columns, so results compare directly with titles(n). The viewer tests then open
 * the first item, check the decoded bitmap, and pinch and drag it with synthetic multi-touch
 * events built by pinch() and zoom().
 */
package com.CaltaTor.Activity;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.CaltaTor.e.AppContext;
import com.CaltaTor.model2.TsblInfo;
import com.CaltaTor.network.ApiUrls;
import com.CaltaTor.robo.AppDriver;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.FileReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Jobs 26 and 27: the photo wall (tab D) and the photo viewer, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class DActivityTest {
	/**
	 * The stub's photos in server order, parsed once per test instance; titles(n) and the size
	 * checks index into it.
	 */
	private final List<TsblInfo> served;
	private AppDriver app;

	public DActivityTest() throws Exception {
		// The path is relative to the working directory, and Gson maps the top-level JSON array
		// straight to TsblInfo[].
		served = Arrays.asList(new Gson().fromJson(new FileReader("stubs/campus-server/data/photos.json"), TsblInfo[].class));
	}

	private LinearLayout column(String id) {
		return (LinearLayout) app.find(id);
	}

	/** The titles shown, in list order (even positions left, odd right). */
	private List<String> shown() {
		List<String> titles = new ArrayList<>();
		// Before any data arrives the left column is not shown, so this returns an empty list and
		// fetch() can assert zero items.
		if (!app.isShown("lin_zuo")) {
			return titles;
		}
		LinearLayout left = column("lin_zuo"), right = column("lin_you");
		// Items alternate between columns: even index i is in the left column at row i/2 and odd i
		// in the right, so i = 3 reads the right column's child 1.
		for (int i = 0; i < left.getChildCount() + right.getChildCount(); i++) {
			View item = (i % 2 == 0 ? left : right).getChildAt(i / 2);
			titles.add(((TextView) item.findViewById(R.id.tsbl_txt)).getText().toString());
		}
		return titles;
	}

	private List<String> titles(int n) {
		List<String> titles = new ArrayList<>();
		// Throws if n exceeds the served list, so callers must ask for no more than the stub
		// holds.
		served.subList(0, n).forEach(p -> titles.add(p.getTitile()));
		return titles;
	}

	private void fetch() {
		app = AppDriver.launchPastUpdateOffer();
		app.click("radio_button3");
		assertEquals(0, shown().size());
		app.click("btn_update");
		// The first page holds six photos; waitFor polls for up to 10 s until the wall matches
		// them exactly.
		assertTrue(app.waitFor(() -> shown().equals(titles(6)), 10000));
	}

	@Test
	public void photoWallFetchesShowsPagesAndKeepsTheList() {
		fetch();
		int width = AppContext.getItemWidth();
		for (int i = 0; i < 6; i++) {
			TsblInfo p = served.get(i);
			// Uses the same even-left, odd-right layout as shown() to find photo i's image view.
			ImageView img = (ImageView) (i % 2 == 0 ? column("lin_zuo") : column("lin_you")).getChildAt(i / 2)
					.findViewById(R.id.tsbl_img);
			assertEquals(width, img.getLayoutParams().width);
			// The height keeps the photo's aspect ratio at the column width, for example width 300
			// and a 600 by 800 photo give 400.
			assertEquals(width * p.getH() / p.getW(), img.getLayoutParams().height);
			assertTrue(app.waitFor(() -> img.getDrawable() instanceof BitmapDrawable, 10000));
			// The tag holds the full URL, the photo base URL plus the item's relative url, which
			// the loader set for this view.
			assertEquals(ApiUrls.photoImageBaseUrl + p.getUrl(), img.getTag());
		}
		ScrollView scroll = (ScrollView) app.find("scroll");
		// Scrolling to the bottom of the scroll content first lets the upward swipe reach the end
		// and load the remaining photos.
		scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
		AppDriver.swipe(scroll, "up");
		assertTrue(app.waitFor(() -> shown().equals(titles(served.size())), 10000));

		// A fresh launch, with the fetched list left in storage, shows the first six again without
		// pressing update.
		app = AppDriver.launchPastUpdateOffer(); // a restart: the stored list shows without a fetch
		app.click("radio_button3");
		assertEquals(titles(6), shown());
	}

	/**
	 * Builds a two-finger event centred on (cx, cy) with the fingers d apart on a horizontal line:
	 * cx 200 and d 100 put them at x 150 and 250. Every event shares down time t, so the view
	 * treats them as one gesture.
	 */
	private static MotionEvent pinch(long t, int action, float cx, float cy, float d) {
		MotionEvent.PointerProperties[] props = { new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties() };
		MotionEvent.PointerCoords[] coords = { new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords() };
		for (int i = 0; i < 2; i++) {
			props[i].id = i;
			props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
			coords[i].x = cx + (i == 0 ? -d : d) / 2;
			coords[i].y = cy;
		}
		return MotionEvent.obtain(t, SystemClock.uptimeMillis(), action, 2, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
	}

	/** Two fingers on the view's middle moving from one spacing to another, then lifted. */
	private static void zoom(View v, float from, float to) {
		long t = SystemClock.uptimeMillis();
		float cx = v.getWidth() / 2f, cy = v.getHeight() / 2f;
		// Puts pointer index 1 into the action bits, so POINTER_DOWN and POINTER_UP refer to the
		// second finger.
		int second = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
		// The first finger goes down alone at the x that pinch() gives pointer 0, so the later
		// two-pointer events continue from it.
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, cx - from / 2, cy, 0));
		v.dispatchTouchEvent(pinch(t, MotionEvent.ACTION_POINTER_DOWN | second, cx, cy, from));
		// Ten equal steps of the spacing, so 100 to 300 moves through 120, 140 and so on up to
		// 300.
		for (int i = 1; i <= 10; i++) {
			v.dispatchTouchEvent(pinch(t, MotionEvent.ACTION_MOVE, cx, cy, from + (to - from) * i / 10));
		}
		v.dispatchTouchEvent(pinch(t, MotionEvent.ACTION_POINTER_UP | second, cx, cy, to));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, cx - to / 2, cy, 0));
	}

	/**
	 * Joins the four edges into one string, so a test can compare positions in a single equals
	 * check and print them on failure.
	 */
	private static String bounds(View v) {
		return v.getLeft() + "," + v.getTop() + "," + v.getRight() + "," + v.getBottom();
	}

	@Test
	public void photoViewerShowsThePhotoZoomsAndSnapsBack() {
		fetch();
		TsblInfo p = served.get(0);
		ImageView thumb = (ImageView) column("lin_zuo").getChildAt(0).findViewById(R.id.tsbl_img);
		// The thumbnail's bitmap must have loaded before its item is clicked.
		assertTrue(app.waitFor(() -> thumb.getDrawable() instanceof BitmapDrawable, 10000));
		app.click("tsbl_txt"); // the first photo's title, in its clickable item
		assertTrue(app.top() instanceof TsblGalleryActivity);
		assertEquals(p.getTitile(), app.textOf("txt_toptitle"));
		assertTrue(app.waitFor(() -> app.isShown("div_main"), 10000));
		ImageView photo = (ImageView) app.find("div_main");
		Bitmap bitmap = ((BitmapDrawable) photo.getDrawable()).getBitmap();
		// The viewer's decoded bitmap has exactly the width and height that the served data gives
		// for this photo.
		assertEquals((int) p.getW(), bitmap.getWidth());
		assertEquals((int) p.getH(), bitmap.getHeight());

		// Layout must finish, so that the start bounds and width are real sizes rather than zero.
		assertTrue(app.waitFor(() -> photo.getWidth() > 0, 5000));
		String start = bounds(photo);
		int width = photo.getWidth();
		// Spreading the fingers from 100 to 300 px enlarges the photo, which shows up as a larger
		// view width.
		zoom(photo, 100, 300);
		assertTrue(photo.getWidth() > width);
		int left = photo.getLeft();
		AppDriver.swipe(photo, "right"); // a drag of the enlarged photo moves it
		assertTrue(photo.getLeft() > left);
		String moved = bounds(photo);
		// A spacing that shrinks from 300 to 40 px zooms the photo below the screen size.
		zoom(photo, 300, 40); // smaller than the screen: it snaps back where it was laid out
		// The failure message shows both the dragged bounds and the bounds reached, so a failed
		// snap-back shows where the photo ended.
		assertTrue(moved + " -> " + bounds(photo), app.waitFor(() -> bounds(photo).equals(start), 10000));
		app.click("view_back");
		assertTrue(app.top() == AppContext.mainActivity);
	}

	@Test
	public void photoViewerSaysWhenThePhotoIsNotLoaded() {
		app = AppDriver.launchPastUpdateOffer();
		TsblInfo gone = new TsblInfo();
		gone.setTitile("gone");
		gone.setUrl(ApiUrls.photoImageBaseUrl + "gone.png");
		gone.setW(100);
		gone.setH(100);
		// Puts one item straight into the local store before tab D opens, so the wall shows it
		// without a fetch and the viewer's load of its image fails.
		AppContext.localStore.saveItems(Arrays.asList(gone)); // a stored photo the server no longer has
		app.click("radio_button3");
		app.click("tsbl_txt");
		assertTrue(app.top() instanceof TsblGalleryActivity);
		String error = app.top().getString(R.string.d_jiazaiError);
		// Waits up to 15 s for txt_wait to show the app's load-error string in place of the photo.
		assertTrue(app.waitFor(() -> error.equals(app.textOf("txt_wait")), 15000));
		app.back();
		assertTrue(app.waitFor(() -> app.top() == AppContext.mainActivity, 5000));
	}
}
