/*
 * Lists frequently used phone numbers and, from a long-press context menu, lets the user call one
 * or add it to the contacts app. On create it shows the contacts already held in
 * AppContext.localStore through a UsePhoneAdapter. syncContacts requests the list from the server
 * through the shared HttpRequester, with a UsedPhonesResponseCallback and PhoneListResult as the
 * result type. onResume records this page as AppContext.currentActivity, which syncContacts uses
 * as its request context.
 */
package com.CaltaTor.Activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.CaltaTor.model2.ContactInfo;
import com.CaltaTor.network.ApiUrls;
import com.CaltaTor.network.HttpRequester;
import com.CaltaTor.network.PhoneListResult;
import com.CaltaTor.e.AppContext;

import java.util.List;

/**
 * 常用电话界面
 * <p>
 * 1、负责从服务器加载常用电话
 */
public class UsePhoneActivity extends Activity {

    /**
     * Set in initViews from this activity; null before that.
     */
    LayoutInflater inflater = null;
    private ListView listView;
    UsePhoneAdapter contactAdapter;

    /**
     * Replaced on each refreshList call. onContextItemSelected indexes it by the adapter position,
     * so it has to be the list the adapter was built from.
     */
    public List<ContactInfo> contacts;
    /**
     * Set to true by syncContacts; nothing shown sets it back to false.
     */
    boolean loading = false; // 是否正在加载数据

    private View backView;
    private TextView retryView;
    /**
     * Menu item ids matched in onContextItemSelected: 0 dials the number, 1 opens the
     * insert-contact screen, and any other id does nothing.
     */
    private final int actionCall = 0;
    private final int actionInsert = 1;

    /**
     * 初始化控件
     */
    public void initViews() {

        retryView = (TextView) findViewById(R.id.btn_again);
        retryView.setOnClickListener(new UsePhoneLoadClickListener(this));
        retryView.setOnTouchListener(new UsePhoneTouchListener(this));

        listView = (ListView) findViewById(R.id.list_data);
        listView.setOnCreateContextMenuListener(new UsePhoneContextMenuListener(this));

        backView = findViewById(R.id.view_back);
        backView.setOnClickListener(new UsePhoneBackClickListener(this));
        backView.setOnTouchListener(new UsePhoneBackTouchListener(this));

        inflater = LayoutInflater.from(this);
    }

    // 处理函数
    private Handler handler = new UsePhoneHandler(this);

    /**
     * 设置handler的参数及发送消息
     */
    public void sendMessage(int msgWhat) {
        Message msg = new Message();
        msg.what = msgWhat;
        handler.sendMessage(msg);
    }

    /**
     * 刷新列表
     */
    public void refreshList() {

        // 初始化适配器
        contacts = AppContext.localStore.getContacts();
        // The list is read from localStore before the adapter is built, because the adapter is
        // given only this activity.
        contactAdapter = new UsePhoneAdapter(this);
        listView.setAdapter(contactAdapter);
    }

    /**
     * 同步常用电话数据
     */
    public void syncContacts() {

        loading = true;

        UsedPhonesResponseCallback updateCallBack = new UsedPhonesResponseCallback(this);
        String url = ApiUrls.phoneUrl;
        List params = ApiUrls.buildSchoolIdParams(AppContext.getBlankText());

        // The helper is shared through AppContext and created on first use. The request takes its
        // context and both strings from AppContext.currentActivity, so it relies on onResume
        // having set that field.
        if (AppContext.requestHelper == null) AppContext.requestHelper = new HttpRequester();
        AppContext.requestHelper.sendRequest(
                AppContext.currentActivity,
                url,
                params,
                updateCallBack,
                true,
                AppContext.currentActivity.getResources().getString(R.string.request),
                AppContext.currentActivity.getResources().getString(R.string.messge_tip_wait),
                R.drawable.icon,
                PhoneListResult.class
        );
    }

    /**
     * 对选中的项执行操作（拨号、添加到联系人）
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // 得到点击项的信息
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        System.out.println("点击：" + info.position + " : " + item.getItemId());
        try {
            switch (item.getItemId()) {
                case actionCall: {
                    // ACTION_CALL places the call directly and needs the CALL_PHONE permission; a
                    // failure to start it lands in the catch below.
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
                            + contacts.get(info.position).getPhoneNum()));
                    startActivity(intent);
                    break;
                }
                case actionInsert: {
                    ContactInfo contact = contacts.get(info.position);
                    Intent intent = new Intent(ContactsContract.Intents.Insert.ACTION);
                    // Each setType call replaces the previous type, so the intent leaves with
                    // vnd.android.cursor.dir/raw_contact.
                    intent.setType("vnd.android.cursor.dir/person");
                    intent.setType("vnd.android.cursor.dir/contact");
                    intent.setType("vnd.android.cursor.dir/raw_contact");
                    intent.putExtra(ContactsContract.Intents.Insert.PHONE, contact.getPhoneNum());
                    startActivity(intent);
                    break;
                }
            }
        } catch (Exception e) {
            // Any exception, including a position outside contacts or no activity to handle the
            // intent, is printed and shown as a toast instead of ending the page.
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), R.string.error_dophone, Toast.LENGTH_LONG).show();
        }
        // Returns false in every case, so normal menu processing continues after this method.
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.c_usephone);

        initViews();
        // This shows only the contacts already held in AppContext.localStore. A server load happens
        // only through syncContacts.
        refreshList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {

            finish();
        }
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppContext.currentActivity = this;
    }
}
