/*
 * Exposes stored device trust data to the UI and triggers a server sync when the cached config is
 * stale. Every read goes through DeviceTrustInfoStorage: the getters take the stored session sync
 * response and walk its nested configuration, returning "" or null when any level is missing.
 * syncSession and isCacheValid both hand back the validity LiveData of the storage's CachedObject,
 * so callers observe that value instead of getting sync results directly. The injected fields are
 * filled from the app component in the constructor, so every method depends on that injection
 * having run.
 */
package com.okta.android.mobile.oktamobile.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.okta.android.mobile.oktamobile.OktaApp;
import com.okta.android.mobile.oktamobile.framework.CachedObject;
import com.okta.android.mobile.oktamobile.storage.DeviceTrustInfoStorage;
import com.okta.android.mobile.oktamobile.utilities.DeviceTrustUtil;
import com.okta.lib.android.common.metrics.MetricTracker;
import com.okta.lib.android.common.utilities.Log;
import com.okta.lib.android.networking.api.external.model.DeviceTrustSessionSyncResponseModel;
import com.okta.lib.android.networking.api.external.model.DeviceTrustVerificationResult;

import javax.inject.Inject;

public class DeviceTrustViewModel extends AndroidViewModel {
    private static final String TAG = DeviceTrustViewModel.class.getSimpleName();

    /**
     * Package-private rather than private so the generated members injector in this package can
     * assign it.
     */
    @Inject
    DeviceTrustInfoStorage deviceTrustInfoStorage;
    @Inject
    DeviceTrustUtil deviceTrustUtil;
    @Inject
    MetricTracker metricTracker;

    public DeviceTrustViewModel(Application application) {
        super(application);
        ((OktaApp) getApplication()).getComponent().inject(this);
        Log.d(TAG, "Creating a new DT view model");
    }

    /**
     * Clears the stored device trust data.
     */
    public void clear() {
        deviceTrustInfoStorage.clear();
    }

    /**
     * Get the name of the configured Device Trust Vendor.
     *
     * @return the vendor name, or an empty string if none is configured
     */
    public String getConfiguredVendorName() {
        DeviceTrustSessionSyncResponseModel deviceTrustInfo = deviceTrustInfoStorage
                .getDeviceTrustConfig();

        // Each level of the response can be absent, so every link in the chain is checked; a
        // config with no vendor configuration yields "" rather than null.
        if (deviceTrustInfo != null
                && deviceTrustInfo.getConfiguration() != null
                && deviceTrustInfo.getConfiguration().getVendorConfiguration() != null) {
            return deviceTrustInfo.getConfiguration().getVendorConfiguration().getName();
        }

        return "";
    }

    /**
     * Get the vendor enrollment url.
     *
     * @return the vendor enrollment url or null
     */
    public String getEnrollmentUrl() {
        DeviceTrustSessionSyncResponseModel deviceTrustInfo = deviceTrustInfoStorage
                .getDeviceTrustConfig();
        String enrollmentUrl = null;

        // Unlike the vendor name, a missing config or configuration yields null here, and so does
        // a configuration that stores no enrollment URL.
        if (deviceTrustInfo != null && deviceTrustInfo.getConfiguration() != null) {
            enrollmentUrl = deviceTrustInfo.getConfiguration().getEnrollmentUrl();
        }

        return enrollmentUrl;
    }

    /**
     * Gets the device Trust status, or null if no device trust config is stored.
     */
    public DeviceTrustVerificationResult getTrustStatus() {
        DeviceTrustSessionSyncResponseModel deviceTrustInfo = deviceTrustInfoStorage
                .getDeviceTrustConfig();

        if (deviceTrustInfo != null) {
            return deviceTrustInfo.getResult();
        }

        return null;
    }

    /**
     * The same LiveData object that syncSession returns, so observers can watch validity without
     * starting a sync.
     */
    public MutableLiveData<Boolean> isCacheValid() {
        return deviceTrustInfoStorage.getObservable().getValidity();
    }

    /**
     * Syncs the device trust session with the server when the cached config is stale.
     */
    public MutableLiveData<Boolean> syncSession() {
        Log.i(TAG, "Checking device trust state with server");
        // The metric is tracked on every call, including calls where the cache is valid and no
        // server request is made.
        metricTracker.track(deviceTrustUtil.buildMetricEvent("Enrollment Check"));

        CachedObject<DeviceTrustSessionSyncResponseModel> observable =
                deviceTrustInfoStorage.getObservable();

        Log.v(TAG, "Config data validity: " + observable.isValid());
        // A server sync is started only when the cache reports invalid; with a valid cache this
        // method just returns the current validity.
        if (!observable.isValid()) {
            Log.i(TAG, "Cached config data was stale");
            deviceTrustInfoStorage.syncSessionWithServer();
        }

        // Returned whether or not a sync was started, so callers always observe the same validity
        // LiveData.
        return observable.getValidity();
    }
}
