package com.CaltaTor.Activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.CaltaTor.DToolShowInfo.DToolPanelView;
import com.CaltaTor.e.AppContext;

/**
 * Screen that hosts DToolPanelView instances inside lin_show, below a title bar with a back
 * button.
 */
public class ZuoMainActivity extends Activity {
    private View backView;// 返回
    private TextView titleView;// 标题
    private LinearLayout showLayout;

    public void initViews() {
	titleView = (TextView) findViewById(R.id.txt_toptitle);
	titleView.setText(R.string.txt_desktopTool);
	showLayout = (LinearLayout) findViewById(R.id.lin_show);

	backView = findViewById(R.id.view_back);
	backView.setOnClickListener(new ZuoMainBackClickListener(this));
	backView.setOnTouchListener(new ZuoMainTouchListener(this));

    }

    public void addInfoView() {
	// Each call replaces the panel, so a resume while syncing shows a new one instead of a second.
	DToolPanelView infoView = new DToolPanelView(this);
	showLayout.removeAllViews();
	showLayout.addView(infoView);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	// Must run before setContentView; requesting a window feature after content is set throws.
	this.requestWindowFeature(Window.FEATURE_NO_TITLE);
	this.setContentView(R.layout.zuomian);
	initViews();
	addInfoView();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

	// Only the first back press finishes the screen. Back is consumed; other keys get the default
	// handling.
	if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
	    finish();
	}
	return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        // Set on every resume so AppContext.currentActivity points at the screen in front.
        AppContext.currentActivity=this;
        if(AppContext.syncing){
            addInfoView();
        }
    }

}
