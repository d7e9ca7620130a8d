/*
 * A grid of apps with pull-to-refresh. Pulling down past the top until the overscroll hits its
 * limit starts refreshAppList, which shows a progress dialog and starts fetches of app links and
 * sites. The refreshing flag controls how far the grid may overscroll. It starts true and is
 * cleared only by doneRefreshing, which also dismisses the dialog and must be called by the owner
 * when the fetches complete. setActivity must be called for any dialog to appear.
 */
package com.okta.android.mobile.oktamobile.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

import com.okta.android.mobile.oktamobile.OktaApp;
import com.okta.android.mobile.oktamobile.R;
import com.okta.android.mobile.oktamobile.framework.OktaActivity;
import com.okta.android.mobile.oktamobile.manager.AppLinkManager;
import com.okta.android.mobile.oktamobile.manager.SitesManager;
import com.okta.lib.android.common.utilities.Log;

import javax.inject.Inject;

public class AppListView extends GridView {

    /**
     * Starts true, so the extended pull-down range is unavailable until doneRefreshing has run
     * once.
     */
    private boolean refreshing = true;
    /**
     * Set when the finger lifts while scrolled above the origin, and consumed by the next
     * overScrollBy call.
     */
    private boolean bounceBack = false;
    private Context context;
    private int maxYOverscrollDistance;
    private int refreshYOverscrollDistance;

    private OktaActivity parentActivity;
    @Inject AppLinkManager appLinkManager;
    @Inject SitesManager sitesManager;

    public AppListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // In a layout editor the injection is skipped, so appLinkManager and sitesManager stay
        // null there.
        if (!isInEditMode()) {
            ((OktaApp) context.getApplicationContext()).getComponent().inject(this);
        }
        initAppListView();
    }

    public void doneRefreshing() {
        refreshing = false;
        OktaApp.setRefreshingApps(false);

        if (parentActivity != null)
        {
            parentActivity.dismissCustomProgressDialogue();
        }
    }

    public void initAppListView() {
        // Get our screen density scale so that we can scale appropriately for different screen densities
        float densityScale = context.getResources().getDisplayMetrics().density;

        // Each resource value is scaled by the display density and then truncated: with density
        // 1.5 and a value of 25 the limit is 37 pixels.
        maxYOverscrollDistance = (int) (densityScale * context.getResources().getInteger(R.integer.max_y_overscroll));
        refreshYOverscrollDistance = (int) (densityScale * context.getResources().getInteger(R.integer.apps_refresh_overscroll));

        setOverScrollMode(AppListView.OVER_SCROLL_ALWAYS);
    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);

        // Refresh fires only when the scroll was clamped at a limit beyond the threshold, so
        // maxYOverscrollDistance must exceed refreshYOverscrollDistance. With 200 and 160 pixels,
        // a pull clamped at scrollY -200 passes -200 < -160 and refreshes.
        if (scrollY < -refreshYOverscrollDistance && clampedY) {
            refreshing = true;
            refreshAppList();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // when finger is lifted off
        if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) { // bounce back to origin
            // check if scrolled up past origin
            // if overscrolled, set flag so it can be bounced back
            if (getScrollY() < 0) {
                bounceBack = true;
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY,
                                   int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY,
                                   boolean isTouchEvent) {
        // Only the middle branch, taken when not refreshing and pulling down or already past the
        // top, widens the vertical limit to maxYOverscrollDistance; the other two keep the
        // caller's maxOverScrollY.
        if (bounceBack) {
            // then it is past origin, so return orig
            bounceBack = false;
            return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);
        } else if (!refreshing && (scrollY < 0 || deltaY < 0)) {
            // not yet refreshing, and not currently in overscroll/bounce back
            return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxYOverscrollDistance, isTouchEvent);
        } else {
            // not in overscroll, so allow normal scroll unless refreshing
            bounceBack = false;
            return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);
        }
    }

    public void refreshAppList() {
        if (parentActivity != null) {
            parentActivity.showCustomProgressDialogue(context
                .getResources().getString(R.string.app_refresh_dialogue));
        }
        // The app-wide refreshing flag is set before the fetches start and is cleared again only
        // in doneRefreshing.
        OktaApp.setRefreshingApps(true);

        Log.v("AppListView","refreshAppList()");

        // manually trigger sync of both tabbedapplinks and sites
        appLinkManager.fetchTabbedAppLinks();
        sitesManager.fetchSites();
    }

    public void setActivity(OktaActivity activity) {
        this.parentActivity = activity;
    }
}
