/*
 * Keeps content observers registered on the content resolver while this started service runs,
 * driven by intent actions. onStartCommand passes each intent to handleIntent, which registers or
 * unregisters the injected AfwContentObserver on the gservices URI. registeredContentObservers
 * records what is registered, so duplicate registrations are refused and unknown removals are
 * ignored. The service stops itself once the list empties, and onDestroy unregisters whatever
 * remains.
 */
package com.okta.android.mobile.oktamobile.framework.service;

import android.app.Service;
import android.content.Intent;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.IBinder;

import com.okta.android.mobile.oktamobile.OktaApp;
import com.okta.android.mobile.oktamobile.afw.AfwContentObserver;
import com.okta.lib.android.common.utilities.Log;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;

public class ContentObserverService extends Service {

    private static final String TAG = ContentObserverService.class.getSimpleName();

    @Inject AfwContentObserver afwContentObserver;

    /**
     * Created in onCreate, so it exists before any start command arrives. Membership checks use
     * equals on the observer.
     */
    private List registeredContentObservers;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d(TAG, "service is creating");
        ((OktaApp) getApplicationContext()).getComponent().inject(this);

        // Initialize content observer list
        registeredContentObservers = new ArrayList();
    }
    @Override
    public void onDestroy() {
        Log.d(TAG, "service is destroying");
        //Iterate through a copy of the list, since unregistering removes from it
        Iterator iterator = new ArrayList(registeredContentObservers).iterator();
        while (iterator.hasNext()) {
            unregisterContentObserver((ContentObserver)iterator.next());
        }

        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        handleIntent(intent);

        return START_STICKY;
    }

    private void handleIntent(Intent intent) {
        //check intent action for registration or unregistration event
        if (intent == null) {
            // A START_STICKY restart delivers a null intent, so after the system recreates the
            // service nothing is re-registered.
            Log.e(TAG, "received null intent");
            return;
        }
        // Switch on a String compares with equals, so the action must match a case label exactly.
        switch (intent.getAction()) {
            case "register_afw_contentobserver":
                Log.i(TAG, "registering the Android for Work content observer");
                registerAfwContentObserver(afwContentObserver);
                break;
            case "unregister_afw_contentobesrver":
                Log.i(TAG, "unregistering the Android for Work content observer");
                unregisterContentObserver(afwContentObserver);
                break;
            default:
                Log.w(TAG, "Unrecognized intent action received");
        }
    }

    private void registerAfwContentObserver(ContentObserver contentObserver) {
        // This guard means a repeated register action neither adds a second list entry nor
        // registers the observer twice.
        if (registeredContentObservers.contains(contentObserver)) {
            Log.i(TAG, "Attempted to register an already registered content observer");
            return;
        }
        registeredContentObservers.add(contentObserver);

        // With notifyForDescendants set to false, only changes to this exact URI reach the
        // observer, not changes to paths beneath it.
        getContentResolver().registerContentObserver(
                Uri.parse("content://com.google.android.gsf.gservices"), false, contentObserver);
    }

    private void unregisterContentObserver(ContentObserver contentObserver) {
        // Makes a repeated unregister action harmless: the second call only logs a warning.
        if (!registeredContentObservers.contains(contentObserver)) {
            Log.w(TAG, "attempted to remove a content observer we didn't have registered");
            return;
        }
        getContentResolver().unregisterContentObserver(contentObserver);
        Log.d(TAG, "the size of the list is: " + registeredContentObservers.size());
        registeredContentObservers.remove(contentObserver);

        // If the List is empty, stop the service
        if(registeredContentObservers.size() < 1){
            Log.i(TAG,"No more content observers waiting, stopping service");
            // For example, one register followed by one unregister takes the size from 1 to 0 and
            // stops the service.
            stopSelf();
        }
    }
}
