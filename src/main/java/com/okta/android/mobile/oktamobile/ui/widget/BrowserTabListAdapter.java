/*
 * Lists open browser tabs by name, each row with a label and a close icon. Tapping a label stores
 * that row's position as the current tab in BrowserTabsStorage and finishes the hosting activity.
 * Tapping close removes that tab from the adapter and finishes the activity once no tabs remain.
 */
package com.okta.android.mobile.oktamobile.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.okta.android.mobile.oktamobile.OktaApp;
import com.okta.android.mobile.oktamobile.R;
import com.okta.android.mobile.oktamobile.storage.BrowserTabsStorage;

import java.util.List;

import javax.inject.Inject;

public class BrowserTabListAdapter extends ArrayAdapter {
    @Inject
    BrowserTabsStorage browserTabsStorage;

    Activity containerActivity;
    private int layoutResourceId;
    /**
     * Starts true and is set false once a tab is selected, after which close taps are ignored.
     */
    boolean closeButtonEnabled;

    private static class BrowserTabHolder {
        TextView tabName;
        ImageView tabClose;
    }

    /**
     * The context must be an Activity whose application is OktaApp, since it is cast to both and
     * used to inflate rows and finish on selection.
     */
    public BrowserTabListAdapter(Context context, int layoutResourceId, List data) {
        super(context, layoutResourceId, data);

        ((OktaApp) context.getApplicationContext()).getComponent().inject(this);

        containerActivity = (Activity) context;
        this.layoutResourceId = layoutResourceId;
        closeButtonEnabled = true;
    }

    /**
     * Listeners look up the position with getPositionForView when clicked rather than capturing
     * it, so a reused row always reports the item it currently shows; parent must be the ListView.
     */
    private View createRow(final ViewGroup parent) {
        View row = containerActivity.getLayoutInflater().inflate(layoutResourceId, parent, false);
        final BrowserTabHolder holder = new BrowserTabHolder();

        holder.tabName = row.findViewById(R.id.browserlist_row_label);
        holder.tabClose = row.findViewById(R.id.browserlist_disclosure);

        final ListView listView = (ListView) parent;

        holder.tabName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disables closing first, so no close tap can remove a tab while the activity
                // finishes on this selection.
                enableCloseButton(false);
                int position = listView.getPositionForView(v);
                browserTabsStorage.setCurrentTabIndex(position);
                containerActivity.finish();
            }
        });

        holder.tabClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!closeButtonEnabled) {
                    return;
                }
                int position = listView.getPositionForView(v);
                BrowserTab tab = (BrowserTab) getItem(position);
                // Removing through the adapter changes its backing list and refreshes the list;
                // removing the last tab leaves nothing to show, so the activity finishes.
                remove(tab);

                if (getCount() == 0) {
                    containerActivity.finish();
                }
            }
        });

        row.setTag(holder);
        return row;
    }

    public void enableCloseButton(boolean enable) {
        this.closeButtonEnabled = enable;
    }

    /**
     * Rows are created only when no recycled row is supplied; the holder stored in the tag then
     * gives direct access to the label, which is rebound to this position's tab name.
     */
    @Override
    public View getView(int position, View row, ViewGroup parent) {
        BrowserTabHolder holder;

        if (row == null) {
            row = createRow(parent);
        }

        holder = (BrowserTabHolder) row.getTag();
        BrowserTab tab = (BrowserTab) this.getItem(position);
        holder.tabName.setText(tab.getTabName());

        return row;
    }
}
