/*
 * Drives the news screens through AppDriver and checks what the list shows against news.json, read
 * straight from disk. The static helpers turn that file into the expected titles, newest first,
 * and read the titles held by the PullDownView's list. pull and tapFooter fake the gestures that
 * refresh the list and load its next page.
 */
package com.Velrevia.Pulldown;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.CaltaTor.Activity.R;
import com.CaltaTor.e.AppContext;
import com.CaltaTor.model2.NewsItem;
import com.CaltaTor.robo.AppDriver;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.FileReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 22-25: the B and C grids, a category's news list and a news item, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PullDownActivityTest {
	private AppDriver app;

	@Before
	public void setUp() {
		app = AppDriver.launchPastUpdateOffer();
	}

	/** The stand-in's items of a category, newest first. */
	static List<NewsItem> served(String typeId) throws Exception {
		JsonObject all = new Gson().fromJson(new FileReader("stubs/campus-server/data/news.json"), JsonObject.class);
		List<NewsItem> items = new ArrayList<>(Arrays.asList(new Gson().fromJson(all.get(typeId), NewsItem[].class)));
		// The list sorts by id, highest first: ids 3, 7, 5 come out as 7, 5, 3.
		items.sort((a, b) -> b.getId() - a.getId());
		return items;
	}

	static ListView list(AppDriver app) {
		return ((PullDownView) app.find("pull_down_view")).getListView();
	}

	/** The titles the list shows, without its header and footer. */
	static List<String> shown(AppDriver app) {
		ListAdapter a = list(app).getAdapter();
		List<String> titles = new ArrayList<>();
		// Adapter position 0 is the header and the last position is the footer, so a list of 10
		// news items has a count of 12 and the titles come from positions 1 to 10.
		for (int i = 1; i < a.getCount() - 1; i++) {
			titles.add(((NewsItem) a.getItem(i)).getTitle());
		}
		return titles;
	}

	static List<String> titles(List<NewsItem> items) {
		List<String> titles = new ArrayList<>();
		items.forEach(n -> titles.add(n.getTitle()));
		return titles;
	}

	/** From the list's top, pulls the header down four times its height (the list moves a third as far), and lets go (end: up or cancel). */
	private void pull(int end) {
		ListView list = list(app);
		list.setSelection(0);
		app.settle(100);
		// The target lies four header heights below the start point y = 10; with a header 60
		// pixels high, the finger moves from 10 to 250.
		int to = 10 + 4 * list.getChildAt(0).getMeasuredHeight();
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 10, 0));
		for (int i = 1; i <= 10; i++) {
			// Ten moves at even steps, 10 ms apart, so the list sees a drag rather than a jump.
			list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 50, 10 + (to - 10) * i / 10, 0));
		}
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, end, 50, to, 0));
	}

	/** Scrolls to the list's end and taps its footer. */
	private void tapFooter() {
		// Selecting the last position scrolls the footer row into view before its text's parent is
		// tapped.
		list(app).setSelection(list(app).getCount() - 1);
		app.settle(100);
		AppDriver.tap((View) app.find("pulldown_footer_text").getParent());
	}

	private boolean shows(List<NewsItem> items) {
		return app.waitFor(() -> shown(app).equals(titles(items)), 10000);
	}

	@Test
	public void gridsBAndCOpenTheirCategories() throws Exception {
		String[] tabs = { "radio_button1", "radio_button2" };
		String[] prefixes = { "b", "c" };
		int[] counts = { 9, 7 };
		// These grid indexes are skipped; every other index is checked to open a PullDownActivity.
		int[] elsewhere = { 7, 4 };
		for (int t = 0; t < 2; t++) {
			app.click(tabs[t]);
			for (int i = 0; i < counts[t]; i++) {
				if (i == elsewhere[t]) {
					continue;
				}
				// The grid index is zero-based and the category id one-based: index 0 of grid B is
				// b_1.
				String typeId = prefixes[t] + "_" + (i + 1);
				app.item("myGrid", i);
				assertTrue(app.top() instanceof PullDownActivity);
				assertEquals(typeId, app.top().getIntent().getStringExtra("typeId"));
				int label = app.top().getResources().getIdentifier(typeId, "string", app.top().getPackageName());
				assertEquals(app.top().getString(label), app.textOf("txt_title"));
				// The first page holds at most ten items, so a category with 4 items expects all
				// 4.
				assertTrue(typeId, shows(served(typeId).subList(0, Math.min(10, served(typeId).size()))));
				app.click("view_back");
				assertTrue(app.waitFor(() -> app.top() == AppContext.mainActivity, 5000));
			}
		}
	}

	@Test
	public void newsListPagesRefreshesAndStores() throws Exception {
		List<NewsItem> all = served("b_1");
		app.click("radio_button1");
		app.item("myGrid", 0);
		assertTrue(shows(all.subList(0, 10)));
		assertEquals(titles(all.subList(0, 10)), titles(AppContext.localStore.loadNews("b_1")));
		pull(MotionEvent.ACTION_UP); // the first release after the start refreshes whatever it was
		app.settle(500);
		// The footer loads the next page, after which every item of b_1 is expected.
		tapFooter();
		assertTrue(shows(all));
		tapFooter();
		// A second footer tap after everything is shown only raises the toast this line waits for;
		// the titles stay as they were.
		assertTrue(app.waitFor(() -> "没有更多资讯了".equals(String.valueOf(ShadowToast.getTextOfLatestToast())), 10000));
		assertEquals(titles(all), shown(app));
		pull(MotionEvent.ACTION_UP);
		// A refresh drops the later pages and shows only the first ten again.
		assertTrue(shows(all.subList(0, 10)));
	}

	@Test
	public void storedListShowsWhenOffline() throws Exception {
		app.click("radio_button1");
		app.item("myGrid", 1);
		assertTrue(shows(served("b_2")));
		app.click("view_back");
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, the list is expected to match what the first visit stored,
		// together with the noWeb toast.
		shadowOf(cm).setActiveNetworkInfo(null);
		app.item("myGrid", 1);
		assertTrue(shows(served("b_2")));
		String noWeb = app.top().getString(R.string.noWeb);
		assertTrue(app.waitFor(() -> noWeb.equals(String.valueOf(ShadowToast.getTextOfLatestToast())), 10000));
		app.click("view_back");
		// Clearing the toasts lets the next wait see a new one rather than the toast from b_2.
		ShadowToast.reset();
		app.item("myGrid", 2);
		assertTrue(app.waitFor(() -> noWeb.equals(String.valueOf(ShadowToast.getTextOfLatestToast())), 10000));
		// Category b_3 was never opened online, so nothing for it was stored and the list stays
		// empty.
		assertEquals(0, shown(app).size());
	}

	@Test
	public void newsItemShowsTextAndPicture() throws Exception {
		NewsItem first = served("b_1").get(0);
		app.click("radio_button1");
		app.item("myGrid", 0);
		assertTrue(shows(served("b_1").subList(0, 10)));
		// Position 1 is the first news item, since position 0 is the header.
		app.item("pull_down_view", 1);
		assertTrue(app.top() instanceof ItemShowActivity);
		assertEquals(app.top().getString(R.string.b_1), app.textOf("txt_toptitle"));
		assertEquals(first.getTitle(), app.textOf("txt_title"));
		assertEquals("来源：" + first.getSource() + "  时间：" + first.getDate(), app.textOf("txt_note"));
		// The expected body is the content with its tags removed, two entities replaced and two
		// tabs in front.
		String text = "\t\t" + first.getContent().replaceAll("<[^>]*>", "").replace("&nbsp;", " ").replace("&amp;", "&");
		assertEquals(text, app.textOf("txt_context"));
		ImageView img = (ImageView) app.find("img");
		assertTrue(app.waitFor(() -> img.getDrawable() instanceof BitmapDrawable, 10000));
		assertEquals((int) AppContext.getFullWidth(), ((BitmapDrawable) img.getDrawable()).getBitmap().getWidth());
		app.click("view_back");
		assertTrue(app.top() instanceof PullDownActivity);
	}

	@Test
	public void aPullTakenByAParentHidesTheHeaderAgain() throws Exception {
		app.click("radio_button1");
		app.item("myGrid", 0);
		assertTrue(shows(served("b_1").subList(0, 10)));
		pull(MotionEvent.ACTION_CANCEL); // a parent took the gesture: the list gets a cancel, not a release
		View header = list(app).getChildAt(0);
		// A negative top padding means the header is tucked above the list again.
		assertTrue(app.waitFor(() -> header.getPaddingTop() < 0, 10000));
	}
}
