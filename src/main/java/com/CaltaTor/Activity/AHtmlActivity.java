/*
 * Shows the cached schedule HTML in a WebView together with the user's term. onCreate wires the
 * views through initViews before loadCourseHtml fills them, and loadCourseHtml reads the user from
 * AppContext's settings store. Back resets the pending tab to 0 and closes the screen, and custom
 * transitions are applied on pause and resume.
 */
package com.CaltaTor.Activity;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import com.CaltaTor.e.AppContext;

public class AHtmlActivity extends Activity {

    private View backView;
    private WebView htmlView;
    private TextView termView;
    private String html = "";

    public void initViews(){

        backView = findViewById(R.id.view_back);
        backView.setOnClickListener(new AHtmlCloseListener(this));
        backView.setOnTouchListener(new AHtmlTouchListener(this));

        htmlView = (WebView) findViewById(R.id.webView_html);
        htmlView.getSettings().setJavaScriptEnabled(true);
        htmlView.getSettings().setBuiltInZoomControls(true);

        termView = (TextView) findViewById(R.id.txt_term);

    }

    public void loadCourseHtml(){
        AppContext.currentActivity = this;

        String term = AppContext.getSettingsStore(AHtmlActivity.this).getUser().getTerm();
        // Each space becomes a line break, so "A B" shows as two lines.
        term = term.replaceAll(" ", "\n");

        // Stays 0 for any orientation other than landscape or portrait, which gives the table a
        // width of 0.
        int webWidth = 0;

        int ori = getResources().getConfiguration().orientation; //获取屏幕方向
        if(ori == Configuration.ORIENTATION_LANDSCAPE){
            webWidth = 600;
        }else if(ori == Configuration.ORIENTATION_PORTRAIT){
            webWidth = 400;
        }

        // The style rule is prepended so that the table width and the 12px font apply to the
        // cached HTML.
        html = "<style>table{width:" + webWidth + ";font-size:12px;}</style>" + AppContext.getSettingsStore(AHtmlActivity.this).getUser().getScheduleCache().getScheduleHtml();

        termView.setText(term);

        htmlView.loadDataWithBaseURL("课表全视图", html, "text/html", "utf-8", null);

        htmlView.setWebChromeClient(new WebChromeClient());

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_main_html);
        initViews();
        loadCourseHtml();
    }

    @Override
    public boolean onKeyDown (int keyCode, KeyEvent event){
        if((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
        	// Set to 0 before finishing, the same value AActivity sets on resume.
        	AppContext.mainActivity.pendingTab = 0;
            this.finish();
        }
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        this.overridePendingTransition(R.anim.a_ahtml_out, R.anim.a_ahtml_in);
    }

    @Override
     protected void onResume() {
        super.onResume();
        this.overridePendingTransition(R.anim.ahtml_in, R.anim.ahtml_out);
    }

}
