/*
 * Holds one account model fetched through AfwClient and passes each fetch result on to the
 * listeners from getListeners. fetchGoogleAccount answers from cachedAccount when it is set, and
 * otherwise asks the client, which calls back into this object. Success stores the model and
 * notifies every listener, while failure only notifies. clearCache makes the next fetch go to the
 * client again.
 */
package com.okta.android.mobile.oktamobile.manager.afw;

import com.okta.android.mobile.oktamobile.callbackinterface.FetchGoogleAccountCallback;
import com.okta.android.mobile.oktamobile.client.afw.AfwAccountModel;
import com.okta.android.mobile.oktamobile.client.afw.AfwClient;
import com.okta.android.mobile.oktamobile.framework.Clock;
import com.okta.android.mobile.oktamobile.manager.NetworkCacheManager;

import java.util.List;

import javax.inject.Inject;

public class AfwAccountManager extends NetworkCacheManager implements
        FetchGoogleAccountCallback {
    /**
     * Public and mutable; null means the next fetch goes to the client.
     */
    public AfwAccountModel cachedAccount;
    private final AfwClient afwClient;

    @Inject
    public AfwAccountManager(Clock clock, AfwClient afwClient) {
        super(clock);
        this.afwClient = afwClient;
    }

    public void clearCache() {
        cachedAccount = null;
    }

    public void fetchGoogleAccount() {
        if (cachedAccount != null) {
            // A cached hit takes the same success path synchronously, so listeners are notified
            // before fetchGoogleAccount returns.
            onFetchAccountSuccessfully(cachedAccount);
        } else {
            afwClient.fetchGoogleAccount(this);
        }
    }

    @Override
    public void onFetchAccountFailed() {
        List<FetchGoogleAccountCallback> listeners = getListeners();
        for (FetchGoogleAccountCallback listener : listeners) {
            listener.onFetchAccountFailed();
        }
    }

    @Override
    public void onFetchAccountSuccessfully(AfwAccountModel model) {
        // Caching comes before notifying, so a listener that fetches again from its callback gets
        // the cached model.
        setCachedGoogleAccount(model);

        // Pass along the account info to listeners
        List<FetchGoogleAccountCallback> listeners = getListeners();
        for (FetchGoogleAccountCallback listener : listeners) {
            listener.onFetchAccountSuccessfully(model);
        }
    }

    public void setCachedGoogleAccount(AfwAccountModel model) {
        // A null model leaves any earlier cached account in place, but the loop below still hands
        // the null to listeners.
        if (model != null) {
            cachedAccount = model;
        }
    }
}
