package com.okta.android.mobile.oktamobile.manager;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.okta.android.mobile.oktamobile.callbackimpl.FeatureFlagCheckCaller;
import com.okta.android.mobile.oktamobile.callbackimpl.FeatureFlagEvaluatorCaller;
import com.okta.android.mobile.oktamobile.callbackinterface.FeatureFlagCallback;
import com.okta.android.mobile.oktamobile.callbackinterface.FeatureFlagCaller;
import com.okta.android.mobile.oktamobile.callbackinterface.FeatureFlagEvaluateCallback;
import com.okta.android.mobile.oktamobile.callbackinterface.OrgSettingEvaluator;
import com.okta.android.mobile.oktamobile.framework.Clock;
import com.okta.android.mobile.oktamobile.storage.OrgSettingsStorage;
import com.okta.lib.android.common.utilities.Log;
import com.okta.lib.android.networking.api.internal.callback.OrgSettingsCallback;
import com.okta.lib.android.networking.api.internal.client.FeatureClient;
import com.okta.lib.android.networking.api.internal.model.OrgSettingsModel;
import com.okta.lib.android.networking.framework.exception.OktaNetworkingException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.inject.Inject;

/**
 * Fetches org settings from server and caches them. Provides information to all users of settings and feature flags.
 */
public class OrgSettingsManager extends NetworkCacheManager implements OrgSettingsCallback {
    private static final String TAG = OrgSettingsManager.class.getSimpleName();

    private final FeatureClient featureClient;
    private final OrgSettingsStorage orgSettingsStorage;
    /**
     * Maps each pending FeatureFlagCallback to the listeners registered for it, so
     * unregisterFeatureFlagCallback can find those listeners. A second pending call with the same
     * callback adds its listener to the earlier ones.
     */
    private Map featureFlagCallbackToListenerMap = new ConcurrentHashMap();
    /**
     * True while a server fetch is in flight. It is cleared in both onOrgSettingsReceived and
     * onOrgSettingsFailed, so a fetch that never answers blocks all later fetches.
     */
    public AtomicBoolean isCheckingServer = new AtomicBoolean(false);

    @Inject
    public OrgSettingsManager(Clock clock,
                              FeatureClient featureClient,
                              OrgSettingsStorage orgSettingsStorage) {
        super(clock);
        this.featureClient = featureClient;
        this.orgSettingsStorage = orgSettingsStorage;
    }

    /**
     * Retrieve cached org settings with support to return stale values
     *
     * @param staleValueValid {@code true} to return stale value; {@code false} if only the fresh feature flag is valid
     * @return {@link OrgSettingsModel} if present, null otherwise
     */
    private OrgSettingsModel getCachedOrgSettings(boolean staleValueValid) {
        String serializedSettings = orgSettingsStorage.getOrgSettings();
        String logMessage;

        if (TextUtils.isEmpty(serializedSettings) || (!staleValueValid && orgSettingsStorage.isOrgSettingsCacheStale())) {
            logMessage = TextUtils.isEmpty(serializedSettings) ? "Org settings not cached, attempting to fetch." :
                    "Org settings stale, attempting to refresh.";

            Log.d(TAG, logMessage);
            return null;
        }

        Log.i(TAG, "Found fresh cached org settings");
        return new Gson().fromJson(serializedSettings, OrgSettingsModel.class);
    }

    private void getOrgSettings(OrgSettingsCallback responseHandler) {
        // Only the caller that flips the flag from false to true starts a request. Later callers
        // rely on their already registered listeners being served by that same response.
        if (isCheckingServer.compareAndSet(false, true)) {
            Log.i(TAG, "Fetching org settings from server");
            featureClient.fetchOrgSettings(responseHandler, "com.okta.android.mobile.oktamobile", "OktaMobile");
        } else {
            Log.v(TAG, "Already checking server for org settings");
        }
    }

    private synchronized void mapFeatureFlagCallbackToListener(Object key, OrgSettingsCallback responseHandler) {
        List<OrgSettingsCallback> handlers = (List<OrgSettingsCallback>) featureFlagCallbackToListenerMap.get(key);
        if (handlers == null) {
            handlers = new ArrayList<>();
            featureFlagCallbackToListenerMap.put(key, handlers);
        }
        handlers.add(responseHandler);
    }

    private synchronized void removeFeatureFlagCallbackMapping(Object key) {
        featureFlagCallbackToListenerMap.remove(key);
    }

    private synchronized void removeFeatureFlagCallbackMapping(Object key, OrgSettingsCallback responseHandler) {
        List<OrgSettingsCallback> handlers = (List<OrgSettingsCallback>) featureFlagCallbackToListenerMap.get(key);
        if (handlers != null) {
            handlers.remove(responseHandler);
            if (handlers.isEmpty()) {
                featureFlagCallbackToListenerMap.remove(key);
            }
        }
    }


    /**
     * Gather information about the supported feature for the user.
     *
     * @param callback       callback that would be called back with results.
     * @param featureKey     key for the feature flag requested.
     * @param defaultValue   value reported when the org settings do not have the feature flag.
     */
    public void checkFeatureFlag(FeatureFlagCallback callback, String featureKey, boolean defaultValue) {
        Log.i(TAG, "Checking for feature flag: " + featureKey);
        FeatureFlagCheckCaller featureFlagCaller = new FeatureFlagCheckCaller(callback, featureKey, defaultValue);
        makeCall(featureFlagCaller);
    }

    /**
     * Gather information about org setting of the user.
     *
     * @param callback          callback that would be called back with results.
     * @param settingName       name of the OrgSetting being requested.
     * @param settingClass      class type for the desired OrgSetting.
     * @param defaultSettingVal default value of the OrgSetting.
     */
    public void checkOrgSetting(final FeatureFlagCallback callback, final String settingName, final Class settingClass,
                                final Object defaultSettingVal) {
        Log.i(TAG, "Checking for org setting: " + settingName);

        // Any stored value is used here even if stale. The callback gets the old value now, and a
        // refresh may start afterwards.
        String cachedSettings = orgSettingsStorage.getOrgSettings();
        if (!TextUtils.isEmpty(cachedSettings)) {
            Log.i(TAG, "Found cached org settings");
            checkOrgSetting(callback, settingName, settingClass, defaultSettingVal, new Gson().fromJson(cachedSettings, OrgSettingsModel.class));
            refreshOrgSettingsCacheIfStale();
            return;
        }

        // One-shot listener. It removes itself after the first result, whether that result is a
        // success or a failure.
        registerListener(new OrgSettingsCallback() {
            @Override
            public void onOrgSettingsFailed(OktaNetworkingException exception) {
                callback.onFailure(settingName);
                unregisterListener(this);
            }

            @Override
            public void onOrgSettingsReceived(OrgSettingsModel orgSettings) {
                checkOrgSetting(callback, settingName, settingClass, defaultSettingVal, orgSettings);
                unregisterListener(this);
            }
        });
        // Passes this manager rather than the listener, so the shared handlers reset the flag,
        // persist the result and notify every listener.
        getOrgSettings(this);
    }

    /**
     * Answers from the given model without touching the cache or the network.
     */
    protected void checkOrgSetting(FeatureFlagCallback callback, String settingName, Class settingClass, Object defaultSettingVal, OrgSettingsModel orgSettings) {
        Log.i(TAG, "Checking for setting " + settingName);

        Object settingValue = orgSettings.getSetting(settingName, settingClass, defaultSettingVal);
        callback.onOrgSettingChecked(settingName, settingValue);
    }


    /**
     * Gather information about the supported features for the user and perform assigned actions when ready.
     *
     * @param callback       callback that would be called back with results.
     * @param actionEvaluator instance of {@link OrgSettingEvaluator} to be executed.
     */
    public void evaluateFeatureFlags(FeatureFlagEvaluateCallback callback, OrgSettingEvaluator actionEvaluator) {
        //noinspection unchecked
        FeatureFlagEvaluatorCaller featureFlagEvaluatorCaller = new FeatureFlagEvaluatorCaller(callback, actionEvaluator);
        makeCall(featureFlagEvaluatorCaller);
    }

    /**
     * Gather information about the supported features for the user and perform assigned actions when ready.
     *
     * @param callback       callback that would be called back with results.
     * @param actionEvaluator instance of {@link OrgSettingEvaluator} to be executed.
     * @param staleValueValid {@code true} to make callback with stale value; {@code false} if only the fresh feature flag is valid
     */
    public void evaluateFeatureFlags(FeatureFlagEvaluateCallback callback, OrgSettingEvaluator actionEvaluator, boolean staleValueValid) {
        //noinspection unchecked
        FeatureFlagEvaluatorCaller featureFlagEvaluatorCaller = new FeatureFlagEvaluatorCaller(callback, actionEvaluator, staleValueValid);
        makeCall(featureFlagEvaluatorCaller);
    }

    /**
     * Gather information about the Org Settings for the user.
     *
     * @param callback callback that would be called back with results.
     */
    public void fetchOrgSettings(final OrgSettingsCallback callback) {
        Log.i(TAG, "Getting Org Settings");

        String cachedSettings = orgSettingsStorage.getOrgSettings();
        if (!TextUtils.isEmpty(cachedSettings)) {
            Log.i(TAG, "Found cached org settings");
            callback.onOrgSettingsReceived(new Gson().fromJson(cachedSettings, OrgSettingsModel.class));
            refreshOrgSettingsCacheIfStale();
            return;
        }

        registerListener(new OrgSettingsCallback() {
            @Override
            public void onOrgSettingsFailed(OktaNetworkingException exception) {
                callback.onOrgSettingsFailed(exception);
                unregisterListener(this);
            }

            @Override
            public void onOrgSettingsReceived(OrgSettingsModel orgSettings) {
                callback.onOrgSettingsReceived(orgSettings);
                unregisterListener(this);
            }
        });

        getOrgSettings(this);
    }

    /**
     * Process calls to services or those requesting the feature flags
     *
     * @param featureFlagCaller Can be either {@link com.okta.android.mobile.oktamobile.callbackimpl.FeatureFlagCheckCaller} or {@link FeatureFlagEvaluatorCaller} instance
     */
    public void makeCall(final FeatureFlagCaller featureFlagCaller) {
        Log.v(TAG, "making call on feature flag evaluation");

        // The caller decides whether stale data is acceptable. When it is not, a stale cache
        // yields null and falls through to a fetch.
        OrgSettingsModel orgSettings = getCachedOrgSettings(featureFlagCaller.isStaleValueValid());

        if (orgSettings != null) {
            Log.i(TAG, "Using cached org settings");
            featureFlagCaller.makeCall(orgSettings);

            // Refreshes only when stale data was accepted. In the other case a stale cache has
            // already led to a fetch below.
            if (featureFlagCaller.isStaleValueValid()) {
                refreshOrgSettingsCacheIfStale();
            }
            return;
        }

        // After one result the listener removes itself and its callback mapping, so
        // unregisterFeatureFlagCallback later does nothing.
        OrgSettingsCallback listener = new OrgSettingsCallback() {
            @Override
            public void onOrgSettingsFailed(OktaNetworkingException exception) {
                featureFlagCaller.failCall();
                unregisterListener(this);
                removeFeatureFlagCallbackMapping(featureFlagCaller.getCallback(), this);
            }

            @Override
            public void onOrgSettingsReceived(OrgSettingsModel orgSettings) {
                featureFlagCaller.makeCall(orgSettings);
                unregisterListener(this);
                removeFeatureFlagCallbackMapping(featureFlagCaller.getCallback(), this);
            }
        };

        // store original FeatureFlagCallback to OrgSettingsCallback mapping,
        // so that it can be unregistered via unregisterFeatureFlagCallback(FeatureFlagCallback)
        mapFeatureFlagCallbackToListener(featureFlagCaller.getCallback(), listener);

        Log.v(TAG, "Registering org settings callback " + listener.toString());
        registerListener(listener);
        // If a fetch is already running, this call starts nothing new and the listener is served
        // by that fetch.
        getOrgSettings(this);
    }

    @Override
    public void onOrgSettingsFailed(OktaNetworkingException exception) {
        Log.w(TAG, "Failed to fetch org settings from server");

        // The flag is cleared before listeners run, so a listener that calls back into this
        // manager can start a new fetch.
        isCheckingServer.set(false);
        List<OrgSettingsCallback> listeners = (List<OrgSettingsCallback>) getListeners();
        for (OrgSettingsCallback callback : listeners) {
            Log.v(TAG, "Calling back " + callback.toString());
            callback.onOrgSettingsFailed(exception);
        }
    }

    @Override
    public void onOrgSettingsReceived(OrgSettingsModel model) {
        Log.i(TAG, "Org settings received from server");

        Log.d(TAG, "Org feature flags: " + model.getFeatures());
        Log.d(TAG, "Org settings: " + model.getSettings());
        // The flag is cleared and the cache written before listeners run. Listeners that read the
        // storage then see the new settings.
        isCheckingServer.set(false);
        String json = new Gson().toJson(model);
        orgSettingsStorage.setOrgSettings(json);

        List<OrgSettingsCallback> listeners = (List<OrgSettingsCallback>) getListeners();
        for (OrgSettingsCallback callback : listeners) {
            Log.v(TAG, "Calling back " + callback.toString());
            callback.onOrgSettingsReceived(model);
        }
    }

    /**
     * Refreshes cached org settings if stale.
     */
    public void refreshOrgSettingsCacheIfStale() {
        Log.d(TAG, "Checking if org settings are stale.");
        // Staleness is decided by the storage. A refresh already in flight is not duplicated.
        if (orgSettingsStorage.isOrgSettingsCacheStale()) {
            Log.d(TAG, "Org settings stale, attempting to refresh.");
            getOrgSettings(this);
        }
    }

    /**
     * Does nothing when the callback has no pending listener, for example once its result has been
     * delivered.
     */
    public synchronized void unregisterFeatureFlagCallback(FeatureFlagCallback callback) {
        List<OrgSettingsCallback> listeners = (List<OrgSettingsCallback>) featureFlagCallbackToListenerMap.get(callback);
        if (listeners != null) {
            for (OrgSettingsCallback listener : listeners) {
                unregisterListener(listener);
            }
            removeFeatureFlagCallbackMapping(callback);
        }
    }
}
