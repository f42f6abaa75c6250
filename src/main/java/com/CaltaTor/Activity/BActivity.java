/*
 * Shows module B's nine-item icon grid and opens a screen for the chosen item: position 7 opens
 * SchoolMapActivity, and every other position opens PullDownActivity with that item's label and
 * type id. Setup and back handling follow the same pattern as the other module menus. onResume
 * sets pendingTab to 1 and rebuilds the adapter while AppContext.syncing is set.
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
 *@ClassName BActivity
 *@Description 模块B的功能菜单
 */
public class BActivity extends Activity {

	private final Integer[] iconIds = new Integer[] { R.drawable.b1, R.drawable.b2, R.drawable.b3, R.drawable.b4, R.drawable.b5, R.drawable.b6, R.drawable.b7, R.drawable.b8, R.drawable.b9 };
	private final Integer[] labelIds = new Integer[] { R.string.b_1, R.string.b_2, R.string.b_3, R.string.b_4, R.string.b_5, R.string.b_6, R.string.b_7, R.string.b_8, R.string.b_9 };
	/**
	 * iconIds, labelIds and typeIds are parallel and must keep the same order and the same length
	 * of nine, since one grid position indexes all three.
	 */
	private final String[] typeIds = new String[] { "b_1", "b_2", "b_3", "b_4", "b_5", "b_6", "b_7", "b_8", "b_9" };
	private GridView gridView;

	public void initGridView(){
		gridView = (GridView) findViewById(R.id.myGrid);
	}

	public void onMenuItemSelected(int whichItem) {
		switch (whichItem) {
		case 7: //B_8
			Intent mapIntent = new Intent(BActivity.this, SchoolMapActivity.class);
			BActivity.this.startActivity(mapIntent);
			break;
		default:
			Intent pullDownIntent = new Intent(BActivity.this, PullDownActivity.class);
			// Example: position 2 sends the resource id R.string.b_3 as "title" and "b_3" as
			// "typeId"; a position past 8 would throw ArrayIndexOutOfBoundsException.
			pullDownIntent.putExtra("title", labelIds[whichItem]);
			pullDownIntent.putExtra("typeId", typeIds[whichItem]);
			BActivity.this.startActivity(pullDownIntent);
			break;
		}
	}

	public void setupGridAdapter(){
		ImageGridAdapter gridAdapter = new ImageGridAdapter(this, iconIds, labelIds);
		gridView.setAdapter(gridAdapter);

        BItemClickListener itemClickListener = new BItemClickListener(this);
		gridView.setOnItemClickListener(itemClickListener);

	}

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.b_main);

		initGridView();
		setupGridAdapter();
	}

    @Override
    public boolean onKeyDown (int keyCode, KeyEvent event){
        if((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
        	// exitCount is shared with the A and C menus, so one back press in any of them arms
        	// the exit on the next.
        	if(CaltaTorActivity.exitCount < 1){
                Toast.makeText(BActivity.this, getResources().getString(R.string.message_back),Toast.LENGTH_SHORT).show();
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
		AppContext.mainActivity.pendingTab = 1;
		// AppContext.syncing, not loading as in AActivity, decides the rebuild here.
		if(AppContext.syncing)
			setupGridAdapter();
	}
}
