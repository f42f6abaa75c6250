/*
 * Hosts five tabs, each backed by its own activity Intent, and switches them from five radio
 * buttons instead of the TabHost's own indicators. A checked radio button moves the TabHost to a
 * tab by tag in onCheckedChanged. selectTab reaches the same path by clicking a radio button in
 * code. pendingTab passes a tab index between screens: other screens write it through
 * AppContext.mainActivity, onStart applies it, and selectTab resets it to 0. The static exitCount
 * supports a press-back-twice exit and is reset whenever a radio button changes state or this
 * activity starts.
 */
package com.CaltaTor.Activity;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TabHost;

import com.CaltaTor.e.AppContext;

public class CaltaTorActivity extends TabActivity implements CompoundButton.OnCheckedChangeListener {
	// 五个按钮、五个标签
	private RadioButton homeRadio, blzxRadio, dxxzRadio, tsblRadio, moreRadio;
	private Intent homeIntent, blzxIntent, dxxzIntent, tsblIntent, moreIntent;
	private TabHost tabHost;
	// 双击退出，此变量标识点击次数
	public static int exitCount = 0;

	// 要进入的TAB，0为默认
	public int pendingTab = 0;

	/**
	 * 创建一个Tab
	 * */
	private TabHost.TabSpec createTab(String tag, int labelId, int drawableId, Intent intent) {
		// Each tab uses its label string and icon drawable as the indicator and launches the given
		// Intent as its content.
		return tabHost.newTabSpec(tag).setIndicator(getString(labelId), getResources().getDrawable(drawableId))
				.setContent(intent);
	}

	/**
	 * 设置Tabs
	 * */
	private void setupTabs() {
		tabHost = getTabHost();
		// Tabs are added in index order 0 to 4, matching the cases in selectTab, and their tags
		// must match the ones used in onCheckedChanged.
		tabHost.addTab(createTab("A_TAB", R.string.main_home, R.drawable.icon_1_n, homeIntent));
		tabHost.addTab(createTab("B_TAB", R.string.main_blzx, R.drawable.icon_2_n, blzxIntent));
		tabHost.addTab(createTab("C_TAB", R.string.main_dxxz, R.drawable.icon_3_n, dxxzIntent));
		tabHost.addTab(createTab("D_TAB", R.string.main_tsbl, R.drawable.icon_4_n, tsblIntent));
		tabHost.addTab(createTab("MORE_TAB", R.string.main_more, R.drawable.icon_5_n, moreIntent));

	}

	/**
	 * 切换标签页
	 * */
	public void selectTab(int tabIndex) {
		// Index 3, for example, clicks tsblRadio, which checks it and goes through
		// onCheckedChanged to "D_TAB"; any index outside 0 to 4 does nothing.
		switch (tabIndex) {
		case 0:
			homeRadio.performClick();
			break;
		case 1:
			blzxRadio.performClick();
			break;
		case 2:
			dxxzRadio.performClick();
			break;
		case 3:
			tsblRadio.performClick();
			break;
		case 4:
			moreRadio.performClick();
			break;
		default:
			break;
		}
		// Cleared so that a later onStart shows the first tab unless another screen sets
		// pendingTab again.
		pendingTab = 0;
	}

	/**
	 * 点击监听
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			switch (buttonView.getId()) {
			case R.id.radio_button0:
				tabHost.setCurrentTabByTag("A_TAB");
				break;
			case R.id.radio_button1:
				tabHost.setCurrentTabByTag("B_TAB");
				break;
			case R.id.radio_button2:
				tabHost.setCurrentTabByTag("C_TAB");
				break;
			case R.id.radio_button3:
				tabHost.setCurrentTabByTag("D_TAB");
				break;
			case R.id.radio_button4:
				tabHost.setCurrentTabByTag("MORE_TAB");
				break;
			default:
				break;
			}
		}
		// Also runs for unchecks, so any change of selection resets the counter; an exit then
		// needs two back presses with no tab change between them.
		exitCount = 0;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.ActivityGroup#onCreate(android.os.Bundle)
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.maintabs);
		// The Intents must exist before setupTabs, which hands them to the tab specs.
		homeIntent = new Intent(this, AActivity.class);
		blzxIntent = new Intent(this, BActivity.class);
		dxxzIntent = new Intent(this, CActivity.class);
		tsblIntent = new Intent(this, DActivity.class);
		moreIntent = new Intent(this, EActivity.class);

		homeRadio = (RadioButton) findViewById(R.id.radio_button0);
		homeRadio.setOnCheckedChangeListener(this);
		blzxRadio = (RadioButton) findViewById(R.id.radio_button1);
		blzxRadio.setOnCheckedChangeListener(this);
		dxxzRadio = (RadioButton) findViewById(R.id.radio_button2);
		dxxzRadio.setOnCheckedChangeListener(this);
		tsblRadio = (RadioButton) findViewById(R.id.radio_button3);
		tsblRadio.setOnCheckedChangeListener(this);
		moreRadio = (RadioButton) findViewById(R.id.radio_button4);
		moreRadio.setOnCheckedChangeListener(this);

		setupTabs();

	}

	@Override
	protected void onStart() {
		super.onStart();
		AppContext.mainActivity = this;
		AppContext.currentActivity = this;
		// Runs after onCreate has bound the radio buttons, which selectTab clicks. This activity
		// is registered in AppContext first so other screens can reach pendingTab.
		selectTab(pendingTab);
		exitCount = 0;
	}

}
