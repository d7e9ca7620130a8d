/*
 * Fetches a site flow for one app link and component from SiteFlowClient and reports the outcome
 * to a SiteFlowFetchCallback on the UI thread. One ReentrantLock is taken before the request
 * starts and released inside the UI-thread callback. A fetch started from another thread therefore
 * blocks until the previous result has been delivered.
 */
package com.okta.android.mobile.oktamobile.manager;

import com.google.common.collect.Lists;
import com.okta.android.mobile.oktamobile.callbackinterface.SiteFlowFetchCallback;
import com.okta.android.mobile.oktamobile.client.siteflow.SiteFlow;
import com.okta.android.mobile.oktamobile.client.siteflow.SiteFlowClient;
import com.okta.android.mobile.oktamobile.client.siteflow.SiteFlowListener;
import com.okta.android.mobile.oktamobile.client.user.AppLink;
import com.okta.lib.android.common.utilities.Log;

import java.util.ArrayList;
import java.util.concurrent.locks.ReentrantLock;

import javax.inject.Inject;

/**
 * Manager for fetching site flow information.
 */
public class SiteFlowManager {
    private static final String TAG = SiteFlowManager.class.getSimpleName();
    private final SiteFlowClient siteFlowClient;
    private final ThreadRunner threadRunner;
    /**
     * Package-private and not final. It is held from the start of fetchSiteFlow until a result
     * callback has run, so if the client never calls back, later fetches from other threads keep
     * waiting.
     */
    ReentrantLock siteFlowFetchLock;

    @Inject
    public SiteFlowManager(SiteFlowClient siteFlowClient, ThreadRunner threadRunner) {
        this.siteFlowClient = siteFlowClient;
        this.threadRunner = threadRunner;
        siteFlowFetchLock = new ReentrantLock();
    }

    /**
     * Fetches new site flow.
     *
     * @param appLink       App link to get SiteFlow for
     * @param fetchHandler  callback for site flow result
     * @param componentName component name to request the site flow for
     */
    public void fetchSiteFlow(AppLink appLink,
                              SiteFlowFetchCallback fetchHandler,
                              String componentName) {
        siteFlowFetchLock.lock();
        // The single component name is wrapped in a one-element list because getSiteFlow takes a
        // list of names.
        ArrayList<String> componentNames = Lists.newArrayList(componentName);
        siteFlowClient.getSiteFlow(appLink, componentNames, new SiteFlowListener() {
            @Override
            public void onError() {
                Log.e(TAG, "Failed to fetch site flow");
                // The handler runs before the unlock, so a waiting fetch cannot start until the
                // caller has seen this failure.
                SiteFlowManager.this.threadRunner.runInUIThread(() -> {
                    fetchHandler.siteFlowFetchFailed();
                    siteFlowFetchLock.unlock();
                });
            }

            @Override
            public void onSuccess(SiteFlow siteFlow) {
                Log.i(TAG, "Successfully fetched site flow");
                SiteFlowManager.this.threadRunner.runInUIThread(() -> {
                    fetchHandler.siteFlowFetchDone(appLink, siteFlow);
                    siteFlowFetchLock.unlock();
                });
            }
        });
    }
}
