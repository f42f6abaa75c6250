/*
 * Shows a term's score list that is held in static fields. term and scoreList must be set before
 * the screen starts, because nothing in this class assigns them. ScoreAdapter, built with this
 * activity, supplies the rows. refreshView puts term in the header and notifies the adapter.
 * needRefresh lets another component ask for exactly one redraw on the next resume.
 */
package com.CaltaTor.Activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.CaltaTor.model2.ScoreInfo;
import com.CaltaTor.e.AppContext;

import java.util.List;

public class GetScoreActivity extends Activity {
	/**
	 * One-shot redraw request: onResume redraws when this is true and then sets it back to false.
	 */
	public static boolean needRefresh=false;
	public static String term;
	public static List<ScoreInfo> scoreList;
	LayoutInflater inflater = null;
	private ScoreAdapter adapter;
	private ListView listView;//显示的listview
	private TextView termText;
	private TextView againButton;
	private View backView;

	public void initViews() {
		againButton = (TextView) findViewById(R.id.btn_again);
		againButton.setOnClickListener(new GetScoreChooseListener(this));
		againButton.setOnTouchListener(new  GetScoreDayTouchListener(this));
		listView = (ListView) findViewById(R.id.list_data);
		backView = (View) findViewById(R.id.view_back);
		backView.setOnClickListener(new GetScoreCloseListener(this));
		backView.setOnTouchListener(new GetScoreBackTouchListener(this));
		termText = (TextView) findViewById(R.id.txt_xueqi);
		inflater = LayoutInflater.from(this);
		adapter = new ScoreAdapter(this);
		listView.setAdapter(adapter);
	}

	/**
	 * Notifying the adapter makes the list re-query ScoreAdapter; the header text is copied from
	 * the static term.
	 */
	public void refreshView() {
		termText.setText(term);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_score);
		initViews();
		refreshView();
	}

	@Override
	protected void onDestroy() {
		// The statics are cleared when the screen finishes (not when it is recreated, e.g. on a
		// rotation), so scoreList and term must be filled again before the next start.
		if (isFinishing()) {
			// scoreList must be non-null when the screen finishes, because it is cleared before
			// being dropped.
			scoreList.clear();
			scoreList=null;
			term=null;
		}
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			finish();
		}
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
		AppContext.currentActivity = this;
		if (needRefresh) {
			refreshView();
			needRefresh = false;
		}
	}
}
