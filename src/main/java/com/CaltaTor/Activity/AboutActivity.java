/*
 * Displays an about screen with the app logo and version text. onCreate binds the views in
 * initViews before showVersionInfo fills them, and a back press finishes the screen.
 */
package com.CaltaTor.Activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.CaltaTor.e.AppContext;
import com.CaltaTor.util.BitmapLoader;

/**
 *@ClassName AboutActivity
 *@Description 关于界面
 */
public class AboutActivity extends Activity {
    private ImageView logoView;
    private TextView versionView;
    private TextView titleView;
    private View backView;

    public void initViews(){
        titleView = (TextView) findViewById(R.id.txt_toptitle);
        titleView.setText(R.string.txt_about);
        logoView = (ImageView) findViewById(R.id.imgView_logo);
        versionView = (TextView) findViewById(R.id.txt_version);

        backView = findViewById(R.id.view_back);
        backView.setOnClickListener(new AboutCloseListener(this));
        backView.setOnTouchListener(new AboutTouchListener(this));
    }

    public void showVersionInfo(){
        // The logo is loaded by file name through BitmapLoader each time this runs.
        logoView.setImageBitmap(BitmapLoader.loadBitmap("logo.png"));
        // The version line is the settings store's version name followed directly by the txt_b
        // string resource, with no separator.
        versionView.setText(AppContext.getSettingsStore(AboutActivity.this).getVersionName() + getResources().getString(R.string.txt_b));
    }

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about);
        initViews();
        showVersionInfo();
    }

    @Override
    public boolean onKeyDown (int keyCode, KeyEvent event){
        if((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            this.finish();
        }
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered as AppContext.currentActivity on every resume, not in onCreate, so it becomes
        // current again after returning from another screen.
        AppContext.currentActivity = this;
    }
}
