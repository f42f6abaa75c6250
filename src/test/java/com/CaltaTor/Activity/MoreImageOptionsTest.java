/*
 * Checks the More tab's picture switch and its cache clearing, both seen through the news list
 * reached by openNews(). The switch flips its icon between the start and stop drawables and stores
 * the choice in AccountStore, and news rows and details then hide their pictures. Clearing the
 * cache must empty both the disk cache directory and AppContext.imageCache for a URL that was
 * loaded just before. A fresh launch before each test makes the switch start in its on state.
 */
package com.CaltaTor.Activity;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.CaltaTor.e.AppContext;
import com.CaltaTor.e.FileUtils;
import com.CaltaTor.network.ApiUrls;
import com.CaltaTor.prefs.AccountStore;
import com.CaltaTor.robo.AppDriver;
import com.Velrevia.Pulldown.PullDownView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 9 and 10: the picture switch and clearing the image cache, on the More tab. */
@RunWith(RobolectricTestRunner.class)
public class MoreImageOptionsTest {
	private AppDriver app;

	@Before
	public void setUp() {
		// Each test starts from a fresh launch past the update offer, so the picture switch starts
		// on.
		app = AppDriver.launchPastUpdateOffer();
	}

	private ListView openNews() {
		// Tab B, then the first grid item, opens the news list.
		app.click("radio_button1");
		app.item("myGrid", 0);
		ListView list = ((PullDownView) app.find("pull_down_view")).getListView();
		// Waits up to 10 s for the pull-down list to hold more than two children, so loaded rows
		// exist before they are read.
		assertTrue(app.waitFor(() -> list.getChildCount() > 2, 10000));
		return list;
	}

	private int switchIcon() {
		// Reads which drawable resource the switch's background was built from, through
		// Robolectric's shadow, since the drawable itself cannot be compared.
		return shadowOf(app.find("txt_imgcode_switch").getBackground()).getCreatedFromResId();
	}

	@Test
	public void pictureSwitchFlipsIconStoresAndHidesPictures() {
		app.click("radio_button4");
		assertEquals(R.drawable.start, switchIcon());
		app.click("frame_imgcode");
		assertEquals(R.drawable.stop, switchIcon());
		// The off state is stored, so a new AccountStore reads it back as no image loading.
		assertFalse(new AccountStore(app.top()).needsJiaZaiImg());
		ListView list = openNews();
		// The row at child index 1 has its picture block gone.
		assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.lin_img).getVisibility());
		// Opens the detail of list item 1, whose picture must also be hidden.
		app.item("pull_down_view", 1);
		assertEquals(View.GONE, app.top().findViewById(R.id.img).getVisibility());
		// Two backs leave the detail and then the news list, returning to the tabs.
		app.click("view_back");
		app.click("view_back");
		app.click("radio_button4");
		app.click("frame_imgcode");
		assertEquals(R.drawable.start, switchIcon());
		assertTrue(new AccountStore(app.top()).needsJiaZaiImg());
	}

	@Test
	public void clearCacheEmptiesMemoryAndDisk() {
		openNews();
		// find returns the first view with id img, which here is the picture in the newest item.
		ImageView img = (ImageView) app.find("img"); // the newest item's picture
		String url = (String) img.getTag();
		assertTrue(url.startsWith(ApiUrls.newsImageBaseUrl));
		assertTrue(app.waitFor(() -> img.getDrawable() instanceof BitmapDrawable, 10000));
		File dir = new File(FileUtils.getImageCachePath(app.top()));
		// The loaded picture must have written at least one file to the disk cache before
		// clearing.
		assertTrue(dir.listFiles().length > 0);
		assertNotNull(AppContext.imageCache.getBitmap(url));
		app.click("view_back");
		app.click("radio_button4");
		app.click("frame_clearcode");
		assertEquals(app.top().getString(R.string.txt_crealcode_success), ShadowToast.getTextOfLatestToast());
		// Both the files on disk and the in-memory bitmap for the same URL are gone after
		// clearing.
		assertEquals(0, dir.listFiles().length);
		assertNull(AppContext.imageCache.getBitmap(url));
	}
}
