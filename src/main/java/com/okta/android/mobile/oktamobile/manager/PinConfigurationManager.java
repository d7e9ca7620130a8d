/*
 * Stores the cached API token and the credentials held by delAuthCredsCacheManager under a newly
 * chosen PIN, then tells listeners the PIN is ready. setupNewPin does the storage work on a
 * background thread through threadRunner and ends by calling onNewPinConfigured. That call
 * switches to the UI thread and invokes each listener returned by the inherited getListeners.
 */
package com.okta.android.mobile.oktamobile.manager;

import com.okta.android.mobile.oktamobile.callbackinterface.NewPinConfiguredCallback;
import com.okta.android.mobile.oktamobile.framework.Clock;
import com.okta.android.mobile.oktamobile.storage.EncryptedTokenStorage;
import com.okta.lib.android.common.utilities.Log;
import com.okta.lib.android.networking.framework.storage.CachedApiTokenStorage;

import java.util.List;

import javax.inject.Inject;

public class PinConfigurationManager extends NetworkCacheManager implements NewPinConfiguredCallback {

    private static final String TAG = PinConfigurationManager.class.getSimpleName();

    private final ThreadRunner threadRunner;
    private final DelAuthCredsCacheManager delAuthCredsCacheManager;
    private final CachedApiTokenStorage cachedApiTokenStorage;
    private final EncryptedTokenStorage encryptedTokenStorage;

    @Inject
    public PinConfigurationManager(final Clock clock,
                                   final ThreadRunner threadRunner,
                                   final DelAuthCredsCacheManager delAuthCredsCacheManager,
                                   final CachedApiTokenStorage cachedApiTokenStorage,
                                   final EncryptedTokenStorage encryptedTokenStorage) {
        super(clock);
        this.threadRunner = threadRunner;
        this.delAuthCredsCacheManager = delAuthCredsCacheManager;
        this.cachedApiTokenStorage = cachedApiTokenStorage;
        this.encryptedTokenStorage = encryptedTokenStorage;
    }

    @Override
    public void onNewPinConfigured() {
        // Listeners run on the UI thread whichever thread calls this; the unchecked cast expects
        // every inherited listener to implement NewPinConfiguredCallback.
        threadRunner.runInUIThread(new Runnable() {
            @Override
            public void run() {
                for (final NewPinConfiguredCallback callback : (List<NewPinConfiguredCallback>) getListeners()) {
                    callback.onNewPinConfigured();
                }
            }
        });
    }

    public void setupNewPin(final String pin) {
        threadRunner.runInBackroundThread(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "Setting up the new pin in the background");
                // The token is written under the PIN first, then the credentials are encrypted
                // with it; listeners are notified only after both calls return.
                encryptedTokenStorage.setToken(cachedApiTokenStorage.getToken(), pin);
                delAuthCredsCacheManager.encryptCreds(pin);
                onNewPinConfigured();
            }
        });
    }
}
