/*
 * Keeps encrypted delegated-auth credentials in DelAuthCredsCacheStorage for a limited time and
 * reports server-side eligibility to listeners. cacheEncryptedCreds writes the creds and schedules
 * a clear ten minutes out on the shared Timer. uploadCreds reads them back, hands them to
 * DelAuthCredsCacheClient and clears storage. checkEligibility asks the client whether the current
 * user may keep cached creds and clears storage when the answer is no. It then forwards the
 * outcome through this object's own DelauthCheckCallback methods to every listener held by
 * NetworkCacheManager, while the storage instance is the state all these paths read and clear.
 */
package com.okta.android.mobile.oktamobile.manager;

import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.okta.android.mobile.oktamobile.callbackinterface.DelauthCheckCallback;
import com.okta.android.mobile.oktamobile.client.mim.DelAuthCredsCacheClient;
import com.okta.android.mobile.oktamobile.framework.Clock;
import com.okta.android.mobile.oktamobile.storage.DelAuthCredsCacheStorage;
import com.okta.lib.android.common.utilities.Log;
import com.okta.lib.android.networking.utility.VolleyErrorHelper;

import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements DelauthCheckCallback itself so the network response handlers can reuse the three
 * callback methods as fan-out points to the registered listeners.
 */
public class DelAuthCredsCacheManager extends NetworkCacheManager implements DelauthCheckCallback {

    private static final String TAG = DelAuthCredsCacheManager.class.getSimpleName();

    private final DelAuthCredsCacheStorage delAuthCredsCacheStorage;
    private final DelAuthCredsCacheClient delAuthCredsCacheClient;
    /**
     * One Timer serves every scheduled clear; it is public and non-final, and scheduled tasks are
     * never cancelled, so each cacheEncryptedCreds call adds another pending clear.
     */
    public Timer timer = new Timer();

    /**
     * Kept alongside the copy given to the superclass because startClearTimer reads it to compute
     * the clear deadline.
     */
    private final Clock clock;

    @Inject
    public DelAuthCredsCacheManager(Clock clock,
                                    DelAuthCredsCacheStorage delAuthCredsCacheStorage,
                                    DelAuthCredsCacheClient delAuthCredsCacheClient) {
        super(clock);
        this.delAuthCredsCacheStorage = delAuthCredsCacheStorage;
        this.delAuthCredsCacheClient = delAuthCredsCacheClient;
        this.clock = clock;
    }

    /**
     * Clears the cached delauth creds if the current user is not eligible for the creds cache.
     */
    private void handleDelAuthCredsCacheEligible(boolean currentUserEligible) {
        if (!currentUserEligible) {
            delAuthCredsCacheStorage.clear();
        }
    }

    public void cacheEncryptedCreds(String encryptedUsername, String encryptedPassword, String pin){
        // TextUtils.isEmpty treats null and "" alike, so any missing value skips both the storage
        // write and the timer; the exception is built only to give the warning a stack trace.
        if (TextUtils.isEmpty(encryptedUsername) || TextUtils.isEmpty(encryptedPassword) || TextUtils.isEmpty(pin)) {
            Log.w(TAG, "Unable to cache encrypted creds", new IllegalArgumentException());
            return;
        }
        Log.d(TAG, "Caching encrypted creds");
        delAuthCredsCacheStorage.setEncryptedCreds(encryptedUsername, encryptedPassword, pin);
        // Started after the write so the ten-minute window counts from when these creds were
        // stored.
        startClearTimer();
    }

    public void checkEligibility(){
        Log.i(TAG, "Checking delauth eligibility");
        delAuthCredsCacheClient.isCurrentUserEligibleForCachedDelauthCreds(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.d(TAG, "Creds cache eligibility checked successfully: " + response.toString());
                try {
                    // A missing or non-boolean "eligible" field throws JSONException and lands in
                    // the catch, so listeners hear a check error rather than a disallow.
                    boolean eligible = response.getBoolean("eligible");
                    // Clearing happens before listeners are told, so a listener handling a
                    // disallow already sees empty storage.
                    handleDelAuthCredsCacheEligible(eligible);
                    if (eligible) {
                        onDelauthAllowed();
                    } else {
                        onDelauthDisallowed();
                    }
                } catch (JSONException e) {
                    Log.e(TAG, "Error parsing check delauth eligibility response", e);
                    onDelauthCheckError();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyErrorHelper.logNetworkingErrorResponse(TAG, error);
                // A network failure leaves cached creds untouched; only an explicit false from the
                // server clears them.
                onDelauthCheckError();
            }
        });
    }

    public void encryptCreds(String pin){
        delAuthCredsCacheStorage.encryptCreds(pin);
    }

    public String getPassword(){
        // Slot 1 holds the password and slot 0 the username, matching how uploadCreds reads the
        // same array.
        return delAuthCredsCacheStorage.getCreds()[1];
    }

    public boolean hasCredsInCache(){
        // Only the username slot is checked, so a cached username with a null password still
        // reports true.
        return delAuthCredsCacheStorage.getCreds()[0] != null;
    }

    @Override
    public void onDelauthAllowed() {
        // getListeners comes from NetworkCacheManager and is cast unchecked; each listener is
        // called in list order, and the other two callbacks repeat this pattern.
        for(DelauthCheckCallback listener : (List<DelauthCheckCallback>) getListeners()){
            listener.onDelauthAllowed();
        }
    }

    @Override
    public void onDelauthCheckError() {
        for(DelauthCheckCallback listener : (List<DelauthCheckCallback>) getListeners()){
            listener.onDelauthCheckError();
        }
    }

    @Override
    public void onDelauthDisallowed() {
        for(DelauthCheckCallback listener : (List<DelauthCheckCallback>) getListeners()){
            listener.onDelauthDisallowed();
        }
    }

    public void startClearTimer(){
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                delAuthCredsCacheStorage.clear();
            }
            }, new Date(clock.currentTimeMillis() + 600000L));
    }

    public void uploadCreds(){

        String[] creds = delAuthCredsCacheStorage.getCreds();

        String username = creds[0];
        String password = creds[1];

        // If either slot is null nothing is sent and storage is left as it is.
        if (username != null && password != null){
            delAuthCredsCacheClient.sendCreds(username, password,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d(TAG, "Creds cache sent successfully");
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.d(TAG, "Creds cache send failed");
                    }
                });
            // Runs right after the request is issued, before either response callback, so storage
            // is emptied whether the send later succeeds or fails.
            delAuthCredsCacheStorage.clear();
        }
    }

}
