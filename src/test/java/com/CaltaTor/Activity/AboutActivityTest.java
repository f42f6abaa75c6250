/*
 * Drives the app through the More tab to the About screen. It checks that the screen shows the
 * package's version name followed by the txt_b string, and that the logo shown is the logo.png
 * asset.
 */
package com.CaltaTor.Activity;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.CaltaTor.robo.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {
	@Test
	public void aboutShowsThePackagesVersionNameAndTheLogo() throws Exception {
		Application context = RuntimeEnvironment.getApplication();
		// The version name is set on the shadow package manager before launch, so the screen reads
		// this value rather than the build's.
		shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).versionName = "2.7.1";
		AppDriver app = AppDriver.launchPastUpdateOffer();
		app.click("radio_button4");
		app.click("frame_about");
		assertEquals(AboutActivity.class, app.top().getClass());
		assertEquals("2.7.1" + context.getString(R.string.txt_b), app.textOf("txt_version"));
		Bitmap shown = ((BitmapDrawable) ((ImageView) app.find("imgView_logo")).getDrawable()).getBitmap();
		try (InputStream logo = context.getAssets().open("logo.png")) {
			// sameAs compares size, configuration and pixels, so the logo on screen must match the
			// decoded asset exactly.
			assertTrue(BitmapFactory.decodeStream(logo).sameAs(shown));
		}
	}
}
