/*
 * Builds the settings screen. Eleven FrameLayout rows share one click listener and one touch
 * listener. The user's email and term come from the settings store, and whether a password is
 * stored decides both the reset-password row and the exit wording. onCreate must run initViews
 * before refreshView, because updateUserInfo writes into the views that initViews looks up. The
 * version check goes through the shared AppContext.requestHelper and hands the reply to
 * MoreResultCallback. onResume records this screen as current and re-reads user info only when
 * AppContext.userInfoChanged is set.
 */
package com.CaltaTor.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.CaltaTor.e.AppContext;
import com.CaltaTor.util.ToastUtil;
import com.CaltaTor.network.ApiResponse;
import com.CaltaTor.network.ApiUrls;
import com.CaltaTor.network.HttpRequester;

import java.util.ArrayList;
import java.util.List;

public class EActivity extends Activity {
	/**
	 * Both listeners are created during field initialisation with this activity, so the same two
	 * instances serve every row wired in initViews.
	 */
	public View.OnClickListener clickListener = new MoreClickListener(this);
	public View.OnTouchListener touchListener = new MoreTouchListener(this);
	private TextView userNameText;
	private TextView termText;
	private LinearLayout resetPwdLayout;
	private String exitPrompt;
	private TextView exitText;
	private List<FrameLayout> frameLayouts;
	/**
	 * Every id here must be a FrameLayout in e_main, because initViews casts each lookup and sets
	 * both listeners on it.
	 */
	private int[] frameIds = { R.id.frame_userName, R.id.frame_exit,
			R.id.frame_resetPwd, R.id.frame_updateData, R.id.frame_imgcode,
			R.id.frame_suggest, R.id.frame_zuomian, R.id.frame_newVerson,
			R.id.frame_about, R.id.frame_clearcode, R.id.frame_exitSystem };
	/**
	 * Backgrounds for the image-loading switch: start when loading is enabled, stop when it is
	 * disabled.
	 */
	private final int startResId = R.drawable.start;
	private final int stopResId = R.drawable.stop;
	TextView imageLoadingSwitchText;

	public void initViews() {
		// A new list on each call, holding the rows in the same order as frameIds.
		frameLayouts = new ArrayList<FrameLayout>();
		for (int id : frameIds) {
			FrameLayout frameLayout = (FrameLayout) findViewById(id);
			frameLayout.setOnClickListener(clickListener);
			frameLayout.setOnTouchListener(touchListener);
			frameLayouts.add(frameLayout);
		}
		userNameText = (TextView) findViewById(R.id.txt_userName);
		termText = (TextView) findViewById(R.id.txt_term);
		resetPwdLayout = (LinearLayout) findViewById(R.id.lin_resetPwd);
		exitText = (TextView) findViewById(R.id.txt_exit);
		imageLoadingSwitchText = (TextView) findViewById(R.id.txt_imgcode_switch);
		// The switch icon reflects the image-loading switch only when the views are built. onResume does not
		// read it again.
		if (AppContext.isImageLoadingEnabled()) {
			imageLoadingSwitchText.setBackgroundResource(startResId);
		} else {
			imageLoadingSwitchText.setBackgroundResource(stopResId);
		}
	}

	public void refreshView() {
		updateUserInfo();
	}

	/**
	 * Each value is read from the settings store at call time, so the screen shows whatever the
	 * store holds at that moment.
	 */
	public void updateUserInfo() {
		userNameText.setText(AppContext.getSettingsStore(this).getUser().getEmail());
		termText.setText(AppContext.getSettingsStore(this).getUser().getTerm());
		// exitPrompt is kept in a field because showExitDialog builds its message from it. With a
		// stored password the reset row is visible and txt_exit is used; otherwise the row is GONE
		// and txt_exit_ is used.
		if (AppContext.getSettingsStore(this).hasPassword()) {
			resetPwdLayout.setVisibility(LinearLayout.VISIBLE);
			exitPrompt = getResources().getString(R.string.txt_exit);
		} else {
			resetPwdLayout.setVisibility(LinearLayout.GONE);
			exitPrompt = getResources().getString(R.string.txt_exit_);
		}
		exitText.setText(exitPrompt);
	}

	/**
	 * The message is exitPrompt followed by the exitCount text, so updateUserInfo must have set
	 * exitPrompt first; onCreate does this through refreshView.
	 */
	protected void showExitDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(exitPrompt
				+ getResources().getString(R.string.exitCount));
		builder.setTitle(getResources().getString(R.string.messge_tip));
		builder.setPositiveButton(getResources().getString(R.string.btn_sure),
				new ExitDialogConfirmListener(this));

		builder.setNegativeButton(
				getResources().getString(R.string.btn_cancel),
				new ExitDialogCancelListener(this));

		builder.create().show();
	}

	public void checkNewVersion() {
		// Without a connection only the noWeb toast appears and no request is made.
		if (!AppContext.isNetworkConnected(this)) {
			ToastUtil.show(this, R.string.noWeb);
		} else {

			MoreResultCallback callback = new MoreResultCallback(this);
			String requestUrl = ApiUrls.checkApkVersionUrl;
			String email = AppContext.getSettingsStore(this).getUser().getEmail();
			// An empty stored email is passed on as null, so "" never reaches buildVerifyParams.
			if (email.length() == 0) {
				email = null;
			}
			List requestData = ApiUrls.buildVerifyParams(
					AppContext.getSettingsStore(this).getVersionCode(), email, 0);
			// The shared requester is created on first use and is then reused by every screen that
			// sends a request.
			if (AppContext.requestHelper == null) {
				AppContext.requestHelper = new HttpRequester();
			}
			// The reply is parsed as ApiResponse and given to MoreResultCallback. This call passes
			// 0 in the slot where the other screens pass R.drawable.icon.
			AppContext.requestHelper
					.sendRequest(this, requestUrl, requestData, callback, true,
							getResources()
									.getString(R.string.messge_tip), getResources()
									.getString(
											R.string.messge_tip_wait),0, ApiResponse.class);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.e_main);
		initViews();
		refreshView();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			// The first back press only shows a toast and bumps the counter kept in
			// CaltaTorActivity. Any later back press ends the whole process. Nothing here
			// resets the counter.
			if (CaltaTorActivity.exitCount < 1) {
				Toast.makeText(this,
						getResources().getString(R.string.message_back),
						Toast.LENGTH_SHORT).show();
				CaltaTorActivity.exitCount++;
			} else {
				android.os.Process.killProcess(android.os.Process.myPid());
				System.exit(0);
			}
		}
		// Back is consumed; other keys get the default handling.
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
		AppContext.currentActivity = this;
		// AppContext.mainActivity must be non-null here, because its pendingTab is set to 4 on
		// every resume.
		AppContext.mainActivity.pendingTab = 4;
		// Only a set flag triggers the store reads. Clearing the flag means each change causes
		// exactly one refresh.
		if (AppContext.userInfoChanged) {
			AppContext.userInfoChanged = false;
			updateUserInfo();
		}
	}
}
