/*
 * Shows one news item in full. Before starting this screen, the caller stores the item in the
 * static currentNews and puts a title resource id under topTitle in the intent extras. onCreate
 * then binds the views and fills them. The body is split on newlines and each line is indented
 * before filtering. The picture appears only when image loading is enabled and the item has a
 * picture URL. onResume registers the activity in AppContext.currentActivity, and onDestroy clears
 * currentNews.
 */
package com.Velrevia.Pulldown;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.CaltaTor.Activity.R;
import com.CaltaTor.model2.NewsItem;
import com.CaltaTor.e.AppContext;
import com.CaltaTor.util.InputValidator;

/**
 * 具体资讯内容活动
 */
public class ItemShowActivity extends Activity {
    /**
     * Must be non-null by the time onCreate runs, because fillContent reads it directly;
     * PullDownActivity.onItemClick sets it just before starting this screen.
     */
    public static NewsItem currentNews;

    private TextView topTitleView;
    private TextView titleView;
    private TextView noteView;
    private ImageView imageView;
    private TextView contextView;
    private View backView;

    public void initViews()
    {
        this.topTitleView = (TextView) this.findViewById(R.id.txt_toptitle);
        this.titleView = (TextView) this.findViewById(R.id.txt_title);
        this.noteView = (TextView) this.findViewById(R.id.txt_note);
        this.imageView = (ImageView) this.findViewById(R.id.img);
        this.contextView = (TextView) this.findViewById(R.id.txt_context);

        this.backView = this.findViewById(R.id.view_back);
        this.backView.setOnClickListener(new ItemCloseClickListener(this));
        backView.setOnTouchListener(new ButtonTouchListener(this));
    }

    public void fillContent()
    {
        Bundle bundle = this.getIntent().getExtras();

        // topTitle holds a string resource id, so setText(int) resolves it to text instead of
        // printing the number.
        this.topTitleView.setText(bundle.getInt("topTitle"));

        String content = "";
        // The first line gets only the two-tab indent and later lines get a newline plus the
        // indent, so content "a\nb" becomes "\t\ta\n\t\tb".
        String lines[] = currentNews.getContent().split("\n");
        boolean first = true;
        for (String text : lines) {
            if (first) {
                first = false;
                content = "\t\t" + text;
            } else {
                content += "\n\t\t" + text;
            }
        }
        content = InputValidator.filterText(content);
        this.contextView.setText(content);
        this.noteView.setText("来源：" + currentNews.getSource() + "  时间："
                + currentNews.getDate());
        this.titleView.setText(currentNews.getTitle());

        //图片
        if (AppContext.isImageLoadingEnabled()) {
            // An empty picture URL removes the image view from the layout instead of leaving a
            // blank slot.
            if (currentNews.getPicurl().length() == 0) {
                imageView.setVisibility(View.GONE);
            } else {
                AppContext.imageCache.displayImage(currentNews
                        .getPicurl(), imageView, AppContext
                        .getFullWidth());
            }
        } else {
            imageView.setVisibility(View.GONE);
        }
    }

    /** 命令初始化 */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.pulldown_item_show);
        initViews();
        fillContent();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared when the screen closes, so the static field stops holding the news item.
        currentNews = null;
    }

    /**
	 * 处理系统物理按键 监听返回键
	 */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only a first, non-repeated back press finishes. Back is consumed, repeats included;
        // other keys get the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
            this.finish();
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        /* 设置上下文实例 */
        AppContext.currentActivity = this;
    }

}
