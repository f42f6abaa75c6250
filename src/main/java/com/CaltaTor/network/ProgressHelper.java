/*
 * Wait dialog for one request. init stores the context and texts, and each show or dismiss call
 * posts a runnable to the main looper, which builds or closes the dialog there. init must run
 * before showProgress, because ShowRunnable reads those fields when it runs.
 */
package com.CaltaTor.network;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * The wait dialog of a request. showProgress and dismissProgress are called from the request
 * thread, so both are posted, in that order, to the main looper, where the dialog is built.
 */
class ProgressHelper {

	private Context context;
	private String title;
	private String content;
	private Integer icon;
	/**
	 * Set only by ShowRunnable; DismissRunnable needs a show to have run first, and posting order
	 * guarantees that when showProgress is called first.
	 */
	private ProgressDialog progressDialog;

	private Handler handler = new Handler(Looper.getMainLooper());

	public void init(Context context, String title, String content, Integer icon) {
		this.context = context;
		this.title = title;
		this.content = content;
		this.icon = icon;
	}

	public void showProgress() {
		handler.post(new ShowRunnable());
	}

	public void dismissProgress() {
		handler.post(new DismissRunnable());
	}

	private class ShowRunnable implements Runnable {
		public void run() {
			progressDialog = new ProgressDialog(context);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			// 0 or null means no icon
			if (icon != null && icon != 0) {
				progressDialog.setIcon(icon);
			}
			progressDialog.setTitle(title);
			progressDialog.setMessage(content);
			// Not cancelable, so the dialog stays up until dismissProgress closes it.
			progressDialog.setCancelable(false);
			progressDialog.show();
		}
	}

	private class DismissRunnable implements Runnable {
		public void run() {
			progressDialog.dismiss();
		}
	}
}
