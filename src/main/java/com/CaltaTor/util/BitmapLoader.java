/*
 * Decodes an image from the app's assets into a Bitmap. It reads the assets through whichever
 * activity AppContext.currentActivity holds at the moment of the call.
 */
package com.CaltaTor.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.CaltaTor.e.AppContext;

import java.io.InputStream;

public class BitmapLoader {

	/**
	 * Decodes a file from the assets through AppContext.currentActivity. Returns null on failure.
	 */
	public static Bitmap loadBitmap(String assetName) {
		try {
			// A null currentActivity or a missing asset throws here, and the catch below turns
			// either one into the null return.
			InputStream in = AppContext.currentActivity.getAssets().open(assetName);
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			in.close();
			return bitmap;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
