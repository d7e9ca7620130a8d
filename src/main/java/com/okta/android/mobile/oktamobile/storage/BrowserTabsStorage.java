package com.okta.android.mobile.oktamobile.storage;

import com.okta.android.mobile.oktamobile.ui.widget.AppWebView;
import com.okta.android.mobile.oktamobile.ui.widget.BrowserTab;
import com.okta.lib.android.common.utilities.Log;

import java.util.ArrayList;

import javax.inject.Inject;

/**
 * The tab storage for the in-app browser
 */
public class BrowserTabsStorage extends ArrayList<BrowserTab> {

    private static final String TAG = BrowserTabsStorage.class.getName();

    /** The number of tabs allowed to be open at once. */
    private static final int OPEN_TAB_LIMIT = 8;

    /** The index of the tab that is currently being viewed. */
    private int currentTab = -1;

    @Inject
    public BrowserTabsStorage() {}

    private void destroyWebView(BrowserTab closeTab) {
        final AppWebView webView = closeTab.getWebView();
        if (webView != null) {
            // Destroy is queued through post rather than called within this method.
            webView.post(() -> webView.destroy());
        }
    }

    /**
     * Updates the current tab, when tabs have been removed or moved.
     * @param idx the tab index that was acted upon
     */
    private synchronized void updateCurrentTabAfterRemove(int idx) {
        // Runs before the element leaves the list, so size() is still the old count. Removing a
        // tab before the current one shifts the current index down by one. Removing the current
        // tab selects the previous one. At index 0 with other tabs left, the next tab slides into
        // slot 0 and stays current. Removing the only tab gives -1. Example: current 2, remove 1,
        // current becomes 1.
        if (idx < currentTab
                || (idx == currentTab && (idx != 0 || size() == 1))) {
            currentTab--;
        }
    }

    /**
     * Adds a browser tab. If the total number of tabs opened has reached
     * {@link #OPEN_TAB_LIMIT}, the oldest tab is removed.
     *
     * @param newBrowserTab The new tab to add.
     * @return True if the tab was successfully added.
     */
    public synchronized boolean add(BrowserTab newBrowserTab) {
        // If we've reached the max number of open tabs, remove the first and oldest one
        if (size() == OPEN_TAB_LIMIT) {
            // Goes through the overridden remove(int), which updates currentTab, then destroys
            // the evicted tab's web view.
            destroyWebView(remove(0));
        }

        // Add the new tab to the end of the list and set it to the current tab.
        currentTab = size();
        // currentTab was set from size() before super.add, so it equals the index the new tab
        // lands at.
        Log.i(TAG, String.format("addTab, currentTab=%d", currentTab));

        return super.add(newBrowserTab);
    }

    /**
     * Removes and caches tabs when a low memory event occurs.
     */
    public synchronized void freeMemory() {
        Log.i(TAG, "Low memory conditions: freeMemory called with current tabCount = " + size());

        int tabCount = size();
        if(tabCount == 0) {
            return;
        }

        int halfTabCount = tabCount/2;

        // Walks downward so each removal leaves the lower indices still to be visited unchanged.
        // Up to half+1 tabs are cached and dropped, and the current one is skipped. Example: 5
        // tabs, current 4, half 2: indices 2, 1 and 0 go, leaving 2 tabs.
        for (int i = halfTabCount; i >= 0; i--) {
            if (i != currentTab) {
                BrowserTab tab = this.remove(i);
                tab.cache();
            }
        }
        Log.i(TAG, "Low memory conditions: tabCount after free-ing memory = " + size());
    }

    /**
     * Gets the tab for the current tab index.
     *
     * @return The current tab being viewed.
     */
    public synchronized BrowserTab getCurrentTab() {
        // -1 means no tab is selected.
        if (currentTab == -1) {
            // No browser tabs open.
            return null;
        }

        int tabCount = size();
        if (currentTab >= tabCount) {
            // With tabs present the mismatch is only logged, and the get below then throws
            // IndexOutOfBoundsException.
            if (tabCount == 0) {
                currentTab = -1;
                return null;
            } else {
                Log.e(TAG, String.format("CurrentTab=%d but total tab count=%d", currentTab, size()));
            }
        }

        Log.i(TAG, String.format("getCurrentTab=%d", currentTab));
        return this.get(currentTab);
    }

    /**
     * Moves the currently selected tab to the end of the tab order.
     */
    public synchronized void moveCurrentTabToEnd() {
        // Swaps with the last tab rather than shifting, so the old last tab takes the old current
        // slot. This needs a selected tab and a non-empty list.
        BrowserTab currentBrowserTab = getCurrentTab();
        BrowserTab lastBrowserTab = get(size() - 1);
        set(currentTab, lastBrowserTab);
        set(size() - 1, currentBrowserTab);
        currentTab = size() - 1;
    }

    /**
     * Removes a tab at the given index. Also updates the current tab index to match
     * any list changes after the tab is removed.
     *
     * @param tabIdx The index to remove.
     * @return The removed tab.
     */
    @Override
    public BrowserTab remove(int tabIdx) {
        // Must run before super.remove, because the size()==1 test relies on the count before
        // removal.
        updateCurrentTabAfterRemove(tabIdx);

        Log.i(TAG, String.format("removeTabAtIdx(%d), currentTab=%d", tabIdx, currentTab));
        return super.remove(tabIdx);
    }

    /**
     * Removes the given tab and destroys its web view. Also updates the current tab index to match
     * any list changes after the tab is removed.
     *
     * @param tab The tab to remove.
     * @return True if the tab was successfully removed.
     */
    @Override
    public boolean remove(Object tab) {
        int tabIdx = indexOf(tab);
        if (tabIdx == -1) {
            return false;
        }

        // Only this overload destroys the web view. The int call below picks the index overload.
        destroyWebView((BrowserTab) tab);

        remove(tabIdx);

        return true;
    }

    /**
     * Sets the current tab to the specified index.
     *
     * @param index
     *            The index of the tab that is the current tab.
     */
    public synchronized void setCurrentTabIndex(int index) {
        // Out-of-range indices, including -1, are rejected, so selection cannot be cleared through
        // this method.
        if (index < 0 || index >= size()) {
            throw new RuntimeException();
        }

        Log.i(TAG, String.format("setCurrentTab(%d), to=%d", currentTab, index));
        currentTab = index;
    }
}
