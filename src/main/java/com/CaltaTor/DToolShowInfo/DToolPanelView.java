/*
 * Builds a paged panel. The constructor inflates the dtool_show layout into this view, lists the
 * item layouts to show as pages, and starts a thread running DToolLoadTask. DToolInitHandler adds
 * the page views: it reads this panel's package-visible fields (context, itemLayoutIds,
 * scrollLayout, loadedCount) and fills in pageControl.
 */
package com.CaltaTor.DToolShowInfo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.CaltaTor.Activity.R;

import java.util.ArrayList;
import java.util.List;

public class DToolPanelView extends LinearLayout {

    public static int sequence = 0;

    private final int itemsPerPage = 2;
    private final int initialCount = 1;

    Context context;
    DToolRefresher refresher;
    List<Integer> itemLayoutIds;
    View rootView;
    PageControlView pageControl;
    ScrollLayout scrollLayout;
    public DToolInitHandler initHandler;

    /**
     * Counts how many entries of itemLayoutIds have been inflated into scrollLayout;
     * DToolInitHandler reads it and increments it.
     */
    int loadedCount = 0;

    public AdapterView.OnItemClickListener itemClickListener = new ItemPositionClickListener(this);

    public DToolPanelView(Context context) {
        super(context);
        this.context = context;
        refresher = new DToolRefresher(this);
        LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = inflater.inflate(R.layout.dtool_show, this);
        scrollLayout = (ScrollLayout) rootView.findViewById(R.id.ScrollLayoutTest);
        // The handler is created in the constructor, so it binds to the looper of the thread
        // building the view. The no-argument Handler constructor requires that looper to exist.
        initHandler = new DToolInitHandler(this);
        // The add layout becomes the first page and the delete layout the second.
        itemLayoutIds = new ArrayList<Integer>();
        itemLayoutIds.add(R.layout.dtool_item_add);
        itemLayoutIds.add(R.layout.dtool_item_dele);

        // The load thread starts last, after every field it can reach through this panel has been
        // set.
        Thread loadThread = new Thread(new DToolLoadTask(this));
        loadThread.start();
    }
}
