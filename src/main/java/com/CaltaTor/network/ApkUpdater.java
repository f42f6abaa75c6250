/*
 * Drives the self-update download. startDownload shows a non-cancelable horizontal progress dialog
 * capped at 100 and starts the worker thread, whose callback fills in the fields below. The worker
 * never touches the dialog directly: progress, dismissal and errors are posted as messages to
 * handlers. runCommand runs a command and collects its output as text.
 */
package com.CaltaTor.network;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;

import com.CaltaTor.Activity.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ApkUpdater {

	String apkPath = "";
	Activity activity;

	/**
	 * Set and advanced by ApkDownloadCallback; progressStep is percent per byte.
	 */
	long totalBytes;
	long downloadedBytes;
	float progressStep;

	ProgressDialog progressDialog;

	/**
	 * Created along with the instance and started by startDownload. A Thread can start only once,
	 * so startDownload may be called only once per ApkUpdater.
	 */
	public Thread downloadThread = new ApkUpdateTask(this);
	Handler progressHandler = new ProgressHandler(this);
	Handler dismissHandler = new DismissHandler(this);
	public Handler messageHandler = new MessageHandler(this);

	public String runCommand(String[] command) {
		String returnString = "";
		Process process = null;
		InputStream errIs = null;
		InputStream inIs = null;

		ProcessBuilder builder = new ProcessBuilder(command);
		// One stream for both, so a full output pipe cannot block the child while error is read.
		builder.redirectErrorStream(true);

		try {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			process = builder.start();
			errIs = process.getErrorStream();
			int read = -1;
			while ((read = errIs.read()) != -1) {
				baos.write(read);
			}
			// The error stream is merged into the output, so the error read ends at once. The
			// returned text is therefore a newline followed by the combined output.
			baos.write('\n');
			inIs = process.getInputStream();
			while ((read = inIs.read()) != -1) {
				baos.write(read);
			}
			byte[] data = baos.toByteArray();
			returnString = new String(data);
		} catch (IOException ioe) {
			ioe.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (errIs != null) {
					errIs.close();
				}
				if (inIs != null) {
					inIs.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			if (process != null) {
				process.destroy();
			}
		}
		return returnString;
	}

	public void dismissProgress() {
		Message message = new Message();
		dismissHandler.sendMessage(message);
	}

	public void updateProgress(int progress) {
		Message message = new Message();
		// The percentage travels in what; no object or bundle is attached.
		message.what = progress;
		progressHandler.sendMessage(message);
	}

	public void startDownload(Activity activity) {
		this.activity = activity;

		progressDialog = new ProgressDialog(activity);
		progressDialog.setIcon(R.drawable.icon);
		progressDialog.setTitle(activity.getResources().getString(R.string.txt_dowloadNewVersion));
		progressDialog.setMax(100);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setCancelable(false);
		progressDialog.show();
		progressDialog.setOnKeyListener(new DialogKeyListener(this));

		downloadThread.start();
	}

	public void showError(String error) {
		Message msg = new Message();
		msg.getData().putString("str", error);
		messageHandler.sendMessage(msg);
	}
}
