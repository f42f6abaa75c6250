/*
 * Shows module C's seven-item icon grid: position 4 opens UsePhoneActivity, and every other
 * position opens PullDownActivity with that item's label resource and type id. onCreate finds the
 * grid before installing the adapter and CItemClickListener. onResume records this activity and
 * tab 2 in AppContext, and rebuilds the adapter while AppContext.updating is set.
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
import com.Velrevia.Pulldown.PullDownActivity;

/**
 *@ClassName CActivity
 *@Description 模块C的功能菜单
 */
public class CActivity extends Activity {

	private final Integer[] iconIds = new Integer[] { R.drawable.c1, R.drawable.c2, R.drawable.c3, R.drawable.c4, R.drawable.c5, R.drawable.c6, R.drawable.c7};
	private final Integer[] labelIds = new Integer[] { R.string.c_1, R.string.c_2, R.string.c_3, R.string.c_4, R.string.c_5, R.string.c_6, R.string.c_7 };
	/**
	 * The three arrays are parallel over positions 0 to 6, so adding an item means extending all
	 * of them in the same order.
	 */
	private final String[] typeIds = new String[] { "c_1", "c_2", "c_3", "c_4", "c_5", "c_6", "c_7"};
	private GridView gridView;

	public void initGridView(){
		gridView = (GridView) findViewById(R.id.myGrid);
	}

	public void onMenuItemSelected(int whichItem) {
		switch (whichItem) {
		case 4: //C_5
			Intent phoneIntent = new Intent(CActivity.this, UsePhoneActivity.class);
			CActivity.this.startActivity(phoneIntent);
			break;
		default:
			Intent pullDownIntent = new Intent(CActivity.this, PullDownActivity.class);
			// Example: position 0 sends R.string.c_1 as "title" and "c_1" as "typeId"; "c_5" is
			// never sent because position 4 is handled above.
			pullDownIntent.putExtra("title", labelIds[whichItem]);
			pullDownIntent.putExtra("typeId", typeIds[whichItem]);
			CActivity.this.startActivity(pullDownIntent);
			break;
		}
	}

	public void setupGridAdapter(){
		ImageGridAdapter gridAdapter = new ImageGridAdapter(this, iconIds, labelIds);
		gridView.setAdapter(gridAdapter);

        CItemClickListener itemClickListener = new CItemClickListener(this);
		gridView.setOnItemClickListener(itemClickListener);

	}

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.c_main);

		initGridView();
		setupGridAdapter();
	}

    @Override
    public boolean onKeyDown (int keyCode, KeyEvent event){
        if((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
        	// The first back press (exitCount 0) only shows a toast and raises the shared counter
        	// to 1; the next one kills the process and exits.
        	if(CaltaTorActivity.exitCount < 1){
                Toast.makeText(CActivity.this, getResources().getString(R.string.message_back),Toast.LENGTH_SHORT).show();
                CaltaTorActivity.exitCount++;
            }else{
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(0);
            }
        }
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }

	@Override
	protected void onResume() {
		super.onResume();
		AppContext.currentActivity = this;
		AppContext.mainActivity.pendingTab = 2;
		if(AppContext.updating)
			setupGridAdapter();
	}
}
