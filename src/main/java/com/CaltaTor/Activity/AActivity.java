/*
 * Shows module A's three-item icon grid and sends each selection to another screen. onCreate
 * removes the title bar, sets the layout, finds the grid and then installs an ImageGridAdapter
 * plus an AItemClickListener bound to this activity. onResume records this activity and tab 0 in
 * AppContext, and rebuilds the adapter while AppContext.loading is set. Back presses share the
 * static CaltaTorActivity.exitCount with the other menus: the first shows a toast and the next
 * ends the process.
 */
package com.CaltaTor.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.GridView;
import android.widget.Toast;

import com.CaltaTor.d.ImageGridAdapter;
import com.CaltaTor.e.AppContext;

/**
 *@ClassName AActivity
 *@Description 模块A的功能菜单
 */
public class AActivity extends Activity {

    /**
     * These arrays are parallel: grid position i shows iconIds[i] with labelIds[i], and
     * onMenuItemSelected handles positions 0 to 2.
     */
    private final Integer[] iconIds = new Integer[] { R.drawable.a1, R.drawable.a2, R.drawable.a3 };
    private final Integer[] labelIds = new Integer[] { R.string.a_1, R.string.a_2, R.string.a_3 };

    private GridView gridView;

    public void initGridView(){
        gridView = (GridView) findViewById(R.id.myGrid);
    }

    public void onMenuItemSelected(int whichItem) {
        switch (whichItem) {
            case 0: //A_1
                Intent myIntent = new Intent(AActivity.this, YuanKeBiaoActivity.class);
                // REORDER_TO_FRONT brings an existing YuanKeBiaoActivity forward instead of
                // stacking a new one.
                myIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                AActivity.this.startActivity(myIntent);
                break;
            case 1: //A_2
                // With a stored password the user goes straight to ChooseScheduleActivity tagged
                // "a_2"; otherwise the tag is put in the static LoginActivity.loginFrom before
                // LoginActivity starts.
                if(AppContext.getSettingsStore(AActivity.this).hasPassword()){
                    Intent intent = new Intent(this, ChooseScheduleActivity.class);
                    intent.putExtra("from", "a_2");
                    AActivity.this.startActivity(intent);
                }else{
                    Intent intent = new Intent(this, LoginActivity.class);
                    LoginActivity.loginFrom = "a_2";
                    AActivity.this.startActivity(intent);
                }
                break;
            case 2: //A_3
                if(AppContext.getSettingsStore(AActivity.this).hasPassword()){
                    Intent intent = new Intent(this, ChooseScheduleActivity.class);
                    intent.putExtra("from", "a_3");
                    AActivity.this.startActivity(intent);
                }else{
                    Intent intent = new Intent(this, LoginActivity.class);
                    LoginActivity.loginFrom = "a_3";
                    AActivity.this.startActivity(intent);
                }
                break;
        }
    }

    public void setupGridAdapter(){
        ImageGridAdapter gridAdapter = new ImageGridAdapter(this, iconIds, labelIds);
        gridView.setAdapter(gridAdapter);

        AItemClickListener itemClickListener = new AItemClickListener(this);
        gridView.setOnItemClickListener(itemClickListener);

    }

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.a_main);

        // initGridView must run first, since setupGridAdapter uses gridView.
        initGridView();
        setupGridAdapter();
    }

    @Override
    public boolean onKeyDown (int keyCode, KeyEvent event){
        if((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            if(CaltaTorActivity.exitCount < 1){
                Toast.makeText(AActivity.this, getResources().getString(R.string.message_back),Toast.LENGTH_SHORT).show();
                CaltaTorActivity.exitCount++;
            }else{
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(0);
            }
        }
        // Back is always reported as handled, so the default finish never runs; other keys fall
        // through to super.
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppContext.currentActivity = this;
        AppContext.mainActivity.pendingTab = 0;
        if(AppContext.loading)
            setupGridAdapter();
    }

}
