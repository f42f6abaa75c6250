/*
 * Collects two kinds of feedback, a general opinion form and a timetable error report, shown one
 * at a time in stacked layouts. initViews finds the fields and attaches listener objects built
 * with this activity. updateView decides what is visible and prefills contact and term data from
 * AppContext's settings store. The timetable report's input area appears only when the stored user
 * has a term; otherwise a not-logged-in layout takes its place. sendMessage posts a bare what-code
 * to SuggestHandler, and onResume rebuilds the page after an account change.
 */
package com.CaltaTor.Activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.CaltaTor.e.AppContext;

/**
 * 意见反馈页面
 * <p>
 * 1、这个页面有两个界面，即意见反馈与课表错误反馈界面
 * 2、仅当用户已登陆时显示课表错误反馈的输入界面
 */
public class SuggestActivity extends Activity {

    private View backView;
    private Button sendButton;  // 发送意见按钮
    private TextView titleView, suggestView, errorView, termView;
    LinearLayout errorLayout, suggestLayout;
    private LinearLayout hadLoginLayout, noLoginLayout;
    private Button errorButton;
    EditText messageEdit, contactEdit, scheduleErrorEdit, errorContactEdit; // messageEdit-意见输入 contactEdit-意见联系方式
    // scheduleErrorEdit-课表错误输入 errorContactEdit-课表错误联系方式
    String schoolYear, term, studentNo, phoneNumber;

    /**
     * 初始化视图
     */
    public void initViews() {

        titleView = (TextView) findViewById(R.id.txt_toptitle);
        titleView.setText(R.string.txt_suggest);

        // 意见反馈
        contactEdit = (EditText) findViewById(R.id.edit_contact);
        sendButton = (Button) findViewById(R.id.btn_send);
        sendButton.setOnClickListener(new OpinionSubmitClickListener(this));
        messageEdit = (EditText) findViewById(R.id.edit_message);

        // 课表错误反馈
        errorLayout = (LinearLayout) findViewById(R.id.lin_scheduleError);
        errorView = (TextView) findViewById(R.id.txt_scheduleError);
        errorView.setOnClickListener(new SuggestShowErrorFormClickListener(this));

        // 意见反馈
        suggestLayout = (LinearLayout) findViewById(R.id.lin_suggest);
        suggestView = (TextView) findViewById(R.id.txt_suggest);
        suggestView.setOnClickListener(new SuggestShowFormClickListener(this));

        // 根据用户是否登陆显示不同的布局
        noLoginLayout = (LinearLayout) findViewById(R.id.lin_noLogin);
        hadLoginLayout = (LinearLayout) findViewById(R.id.lin_hadLogin);

        // 课表错误反馈
        errorContactEdit = (EditText) findViewById(R.id.edit_errorcontact);
        errorButton = (Button) findViewById(R.id.btn_scheduleError);
        errorButton.setOnClickListener(new SuggestSubmitClickListener(this));
        scheduleErrorEdit = (EditText) findViewById(R.id.edit_scheduleError);
        termView = (TextView) findViewById(R.id.txt_termStr);

        // 返回按钮
        backView = findViewById(R.id.view_back);
        backView.setOnClickListener(new SuggestBackClickListener(this));
        backView.setOnTouchListener(new SuggestTouchListener(this));
    }

    // 处理函数
    public Handler handler = new SuggestHandler(this);

    /**
     * 设置handler的参数及发送消息
     */
    public void sendMessage(int msgWhat) {
        // A new Message is built on each call with only what set.
        Message msg = new Message();
        msg.what = msgWhat;
        handler.sendMessage(msg);
    }

    /**
     * 更新界面
     */
    public void updateView() {
        // Every call resets the page to the opinion form, so after an account change the page
        // returns to that form even if the error form was open.
        errorLayout.setVisibility(View.GONE);
        suggestLayout.setVisibility(View.VISIBLE);
        // phoneNumber takes the stored user's email when there is one and null otherwise; in the
        // logged-in branch a null value leaves errorContactEdit empty.
        if (AppContext.getSettingsStore(this).hasEmail()) {
            // 默认电话显示
            phoneNumber = AppContext.getSettingsStore(this).getUser().getEmail();
        } else {
            phoneNumber = null;
        }
        // 若用户已登陆
        if (AppContext.getSettingsStore(this).hasTerm()) {
            // hasTerm serves as the login check. The stored term string is split on spaces. For
            // "A学年 B1C", the first part cut at 学年 gives schoolYear "A", and the character at index
            // 1 of the second part gives term "1". The string needs at least two space-separated
            // parts, and the second part needs at least two characters.
            studentNo = AppContext.getSettingsStore(this).getUser().getStudentNo();
            String termCode = AppContext.getSettingsStore(this).getUser().getTerm();
            termView.setText(termCode);
            String[] split = termCode.split(" ");
            String yearStr = split[0];
            String termStr = split[1];
            schoolYear = yearStr.split("学年")[0];
            term = termStr.substring(1, 2);
            errorContactEdit.setText(phoneNumber);
            // Only one of the two login layouts is visible at a time; the else branch below
            // mirrors this.
            noLoginLayout.setVisibility(View.GONE);
            hadLoginLayout.setVisibility(View.VISIBLE);
        } else {
            noLoginLayout.setVisibility(View.VISIBLE);
            hadLoginLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requestWindowFeature has to come before setContentView, because Android rejects window
        // features requested after the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.suggest);

        initViews();

        updateView();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {

            finish();
        }
        // Back is consumed, and only its first press finishes the page; other keys get the default
        // handling.
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppContext.currentActivity = this;
        // The flag is a static field on AppContext and is cleared before updateView runs, so one
        // account change causes one refresh here.
        if (AppContext.accountChanged) {
            AppContext.accountChanged = false;
            updateView();
        }
    }

}
