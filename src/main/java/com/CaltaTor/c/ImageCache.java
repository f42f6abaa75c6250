/*
 * Two-level bitmap cache keyed by URL: a byte-sized LruCache in memory, and one file per URL in
 * the given directory, named by hashing the URL. displayImage tags the view and serves a memory
 * hit through the main-thread handler; otherwise it starts a thread running LoadRunnable, which
 * tries the disk through getBitmap and then download. getBitmap and download both fill the memory
 * cache, and download also writes the raw bytes to disk. Every result reaches the view through
 * SetBitmapRunnable on the main looper, whose tag check makes sure only the newest request for a
 * view is shown.
 */
package com.CaltaTor.c;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;

/**
 * 图片缓存：内存（LruCache，按字节计）+ 磁盘目录中的文件。Bitmaps are cached full size under
 * their URL; displayImage downloads a miss on its own thread and sets the result on the UI thread.
 */
public class ImageCache {

	/**
	 * Memory cache size in bytes until CacheParams.setMaxSize is called (10 MB).
	 */
	private static final int DEFAULT_MAX_SIZE = 10485760;

	/**
	 * Directory of the disk cache; it is created in the constructor and again before each disk
	 * write.
	 */
	private String cacheDir;
	private LruCache<String, Bitmap> memoryCache;
	/**
	 * Exposed through getCacheParams so callers can resize the memory cache after construction.
	 */
	private CacheParams cacheParams = new CacheParams();
	/**
	 * Bound to the main looper, so posted runnables touch the ImageView on the UI thread whichever
	 * thread posts them.
	 */
	private Handler handler = new Handler(Looper.getMainLooper());

	public ImageCache(Context context, String dir) {
		this.cacheDir = dir;
		this.memoryCache = new BitmapLruCache(DEFAULT_MAX_SIZE);
		// mkdirs returns false if the directory exists or cannot be made; the result is not
		// checked, and download repeats the call before writing.
		new File(dir).mkdirs();
	}

	public CacheParams getCacheParams() {
		return cacheParams;
	}

	/**
	 * 清空内存缓存
	 */
	public void initMemoryCache() {
		memoryCache.evictAll();
	}

	/**
	 * 删除磁盘缓存目录中的文件，并重建该目录
	 */
	public void initDiskCache() {
		File dir = new File(cacheDir);
		File[] files = dir.listFiles();
		// listFiles returns null when the path is not a directory or cannot be read, and then
		// nothing is deleted.
		if (files != null) {
			for (File file : files) {
				// Only plain files are removed; subdirectories are left in place.
				if (file.isFile()) {
					file.delete();
				}
			}
		}
		dir.mkdirs();
	}

	/**
	 * Looks in memory, then on disk, then downloads. A non-null width scales the shown bitmap to
	 * that width, keeping the aspect ratio. The view's tag is set to url, and the bitmap is set
	 * only if the tag is still url by then (a recycled view may have moved on).
	 */
	public void displayImage(String url, ImageView iv, Integer width) {
		// The tag must be set before any lookup, so that a result posted by an earlier call for
		// this view fails the tag check.
		iv.setTag(url);
		Bitmap bitmap = memoryCache.get(url);
		if (bitmap != null) {
			// Even a memory hit is posted rather than set directly, so the bitmap appears on a
			// later pass of the main loop; the scaled copy is made here, on the calling thread.
			handler.post(new SetBitmapRunnable(url, iv, scale(bitmap, width)));
		} else {
			// Each miss gets a new thread; there is no pool, so many misses at once start as many
			// threads.
			new Thread(new LoadRunnable(url, iv, width)).start();
		}
	}

	/**
	 * Memory and disk only, never downloads; null on a miss.
	 */
	public Bitmap getBitmap(String url) {
		Bitmap bitmap = memoryCache.get(url);
		if (bitmap == null) {
			File file = getFile(url);
			// A file that exists but fails to decode yields null and is not cached.
			if (file.exists()) {
				bitmap = BitmapFactory.decodeFile(file.getPath());
				if (bitmap != null) {
					memoryCache.put(url, bitmap);
				}
			}
		}
		return bitmap;
	}

	/**
	 * HTTP GET of url. The bytes are saved to disk only if they decode. Returns null on failure.
	 */
	private Bitmap download(String url) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			// Any status other than 200 returns null, and nothing is cached.
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				connection.disconnect();
				return null;
			}
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int read;
			// The whole body is read into memory before decoding, so the same bytes serve both the
			// decode and the disk copy.
			while ((read = in.read(buffer)) != -1) {
				out.write(buffer, 0, read);
			}
			in.close();
			connection.disconnect();
			byte[] data = out.toByteArray();
			Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
			// The file written holds the original downloaded bytes, not a re-encoded bitmap.
			if (bitmap != null) {
				new File(cacheDir).mkdirs();
				FileOutputStream fos = new FileOutputStream(getFile(url));
				fos.write(data);
				fos.close();
				memoryCache.put(url, bitmap);
			}
			return bitmap;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * A null width returns the bitmap itself, unscaled and not copied. Otherwise the height is
	 * computed in long, so that height times width cannot overflow int before the division.
	 */
	private Bitmap scale(Bitmap bitmap, Integer width) {
		if (width == null) {
			return bitmap;
		}
		// e.g. 400x300 at width 200 gives 200x150
		int height = (int) ((long) bitmap.getHeight() * width / bitmap.getWidth());
		return Bitmap.createScaledBitmap(bitmap, width, height, true);
	}

	/**
	 * The disk file of url: the MD5 of the URL in hex.
	 */
	private File getFile(String url) {
		String name;
		try {
			// MD5 gives a fixed-length name whatever the URL's length or characters.
			MessageDigest digest = MessageDigest.getInstance("MD5");
			StringBuilder sb = new StringBuilder();
			for (byte b : digest.digest(url.getBytes("UTF-8"))) {
				// %02x keeps the leading zero of each byte, so every name is exactly 32 hex
				// characters.
				sb.append(String.format("%02x", b));
			}
			name = sb.toString();
		} catch (Exception e) {
			// If MD5 or UTF-8 is unavailable, the URL's hashCode names the file, and different
			// URLs can then share one file.
			name = String.valueOf(url.hashCode());
		}
		return new File(cacheDir, name);
	}

	public class CacheParams {
		/**
		 * Sets the memory cache size in bytes.
		 */
		public void setMaxSize(long maxSize) {
			// resize at once trims the least recently used entries if the cache is over the new
			// limit.
			memoryCache.resize((int) maxSize);
		}
	}

	/**
	 * Counts each bitmap by its bytes.
	 */
	private static class BitmapLruCache extends LruCache<String, Bitmap> {
		BitmapLruCache(int maxSize) {
			super(maxSize);
		}

		@Override
		protected int sizeOf(String key, Bitmap value) {
			// getByteCount is width times height times bytes per pixel: a 100x100 ARGB_8888 bitmap
			// counts as 40000 bytes, so the 10 MB default holds about 262 of them.
			return value.getByteCount();
		}
	}

	/**
	 * Disk, then download, on a worker thread; the result goes to the UI thread.
	 */
	private class LoadRunnable implements Runnable {
		private String url;
		private ImageView iv;
		private Integer width;

		LoadRunnable(String url, ImageView iv, Integer width) {
			this.url = url;
			this.iv = iv;
			this.width = width;
		}

		public void run() {
			// getBitmap checks memory again, so a bitmap that another thread loaded after
			// displayImage missed is reused.
			Bitmap bitmap = getBitmap(url);
			if (bitmap == null) {
				bitmap = download(url);
			}
			// A failed load posts nothing, leaving whatever the view already shows.
			if (bitmap != null) {
				handler.post(new SetBitmapRunnable(url, iv, scale(bitmap, width)));
			}
		}
	}

	private class SetBitmapRunnable implements Runnable {
		private String url;
		private ImageView iv;
		private Bitmap bitmap;

		SetBitmapRunnable(String url, ImageView iv, Bitmap bitmap) {
			this.url = url;
			this.iv = iv;
			this.bitmap = bitmap;
		}

		public void run() {
			// Calling equals on url tolerates a null tag; on a mismatch the bitmap is dropped
			// without notice.
			if (url.equals(iv.getTag())) {
				iv.setImageBitmap(bitmap);
			}
		}
	}
}
