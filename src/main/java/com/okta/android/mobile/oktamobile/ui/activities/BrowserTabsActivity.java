/*
 * Lists the stored browser tabs in a ListView through a BrowserTabListAdapter that is given the
 * injected BrowserTabsStorage. The toolbar's navigation button finishes the screen with a
 * slide-down animation, and onResume turns on the adapter's close buttons.
 */
package com.okta.android.mobile.oktamobile.ui.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import com.okta.android.mobile.oktamobile.R;
import com.okta.android.mobile.oktamobile.dagger.OktaComponent;
import com.okta.android.mobile.oktamobile.framework.OktaActivity;
import com.okta.android.mobile.oktamobile.storage.BrowserTabsStorage;
import com.okta.android.mobile.oktamobile.ui.widget.BrowserTabListAdapter;

import javax.inject.Inject;

public class BrowserTabsActivity extends OktaActivity {
    @Inject
    BrowserTabsStorage browserTabsStorage;

    private ListView browserList;
    private BrowserTabListAdapter browserListAdapter;

    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.tabs_toolbar);
        setSupportActionBar(toolbar);
        final BrowserTabsActivity activity = this;

        // Closing keeps the browser still while this list slides out downward.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                activity.overridePendingTransition(R.anim.stay, R.anim.slide_out_bottom);
            }
        });
        addTestButton(toolbar);
        setTitle(getString(R.string.browser_tabs_title));
    }

    private void initUI() {
        setContentView(R.layout.activity_browser_tabs);
        initToolbar();

        browserListAdapter = new BrowserTabListAdapter(this, R.layout.browserlist_item_row, browserTabsStorage);
        browserList = (ListView) findViewById(R.id.tabs_list);
        browserList.setAdapter(browserListAdapter);
    }

    @Override
    protected void inject(OktaComponent oktaComponent) {
        oktaComponent.inject(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter created here is used again in onResume, so initUI must run first.
        initUI();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Close buttons are enabled again on every resume, not only on first creation.
        browserListAdapter.enableCloseButton(true);
    }
}
