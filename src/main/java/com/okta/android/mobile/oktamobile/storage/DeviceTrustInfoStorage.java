/*
 * Keeps the device trust session configuration in a TimedCache under the key "dt.config" with a
 * five-minute expiry, and refreshes it by asking DeviceTrustManager to sync the session with the
 * server. getDeviceTrustConfig returns the cached value when it is still valid; otherwise it
 * starts a sync and returns null, so a caller sees fresh data only on a later call. The sync
 * listener stores the response on success or invalidates the cache on error. An AtomicBoolean lets
 * only one sync run at a time; it is cleared in the listener callbacks or when the collected base
 * URL is empty.
 */
package com.okta.android.mobile.oktamobile.storage;

import android.text.TextUtils;

import com.okta.android.mobile.oktamobile.framework.CachedObject;
import com.okta.android.mobile.oktamobile.framework.Clock;
import com.okta.android.mobile.oktamobile.framework.TimedCache;
import com.okta.android.mobile.oktamobile.utilities.DeviceTrustUtil;
import com.okta.lib.android.common.utilities.Log;
import com.okta.lib.android.networking.api.external.model.DeviceTrustSessionSyncResponseModel;
import com.okta.lib.android.networking.framework.storage.SessionStorage;
import com.okta.mobile.android.devicetrust.clipboard.DeviceTrustManager;
import com.okta.mobile.android.devicetrust.clipboard.SessionSyncListener;
import com.okta.mobile.android.devicetrust.clipboard.data.DeviceTrustData;
import com.okta.mobile.android.devicetrust.exception.DeviceTrustException;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.inject.Inject;

/**
 * DeviceTrustInfoStorage
 * <p>
 * Storage for the Device Trust session
 */
public class DeviceTrustInfoStorage {

  private static final String TAG = DeviceTrustInfoStorage.class.getSimpleName();
  private final TimedCache timedCache;
  private final Clock clock;
  private final DeviceTrustManager deviceTrustManager;
  private final DeviceTrustUtil deviceTrustUtil;
  private final SessionStorage sessionStorage;

  /**
   * Guards against overlapping syncs: set by compareAndSet in syncSessionWithServer, cleared in
   * both listener finally blocks and on the empty-base-URL exit.
   */
  private AtomicBoolean isSyncInProgress = new AtomicBoolean(false);

  @Inject
  public DeviceTrustInfoStorage(TimedCache timedCache, Clock clock,
      DeviceTrustManager deviceTrustManager, DeviceTrustUtil deviceTrustUtil,
      SessionStorage sessionStorage) {
    this.timedCache = timedCache;
    this.clock = clock;
    this.deviceTrustManager = deviceTrustManager;
    this.deviceTrustUtil = deviceTrustUtil;
    this.sessionStorage = sessionStorage;
  }

  /**
   * Clear cached data.
   */
  public void clear() {
    timedCache.removeKey("dt.config");
  }

  /**
   * Returns the cached device trust configuration, triggering a session sync if it is stale.
   *
   * @return cached configuration if it is valid, or null otherwise.
   */
  public DeviceTrustSessionSyncResponseModel getDeviceTrustConfig() {
    CachedObject<DeviceTrustSessionSyncResponseModel> cachedObject = timedCache.getCachedObject(
        "dt.config", new DeviceTrustSessionSyncResponseModel());
    // A stale or missing entry returns null at once even though a sync has just been requested;
    // the result arrives later through the listener, so the caller must ask again.
    if (!cachedObject.isValid()) {
      Log.i(TAG, "Cached device trust configuration was stale");
      syncSessionWithServer();
      return null;
    } else {
      return cachedObject.getValue();
    }
  }

  /**
   * Returns a {@link CachedObject} that holds {@link DeviceTrustSessionSyncResponseModel}.
   *
   * @return {@link CachedObject}
   */
  public CachedObject<DeviceTrustSessionSyncResponseModel> getObservable() {
    return timedCache.getCachedObject("dt.config",
        new DeviceTrustSessionSyncResponseModel());
  }

  /**
   * Invalidates the Device Trust cache stored with Timed Cache.
   *
   * @param withSessionSyncWithServer when true invalidates the cache and then triggers session sync
   *                                  with the server. Else, just invalidates the cache.
   */
  public void invalidateCache(boolean withSessionSyncWithServer) {
    Log.i(TAG,
        "Invaliding DT cache with refresh state set to " + withSessionSyncWithServer);
    timedCache.getCachedObject("dt.config", new DeviceTrustSessionSyncResponseModel())
        .invalidate();
    if (withSessionSyncWithServer) {
      syncSessionWithServer();
    }
  }

  /**
   * Caches the device trust configuration for five minutes.
   * @param response DeviceTrustConfig.
   */
  public void setDeviceTrustConfigurations(DeviceTrustSessionSyncResponseModel response) {
    // Expiry is absolute wall-clock time: with the clock at 1,000,000 ms, the entry expires at
    // 1,000,000 + 300,000 = 1,300,000 ms.
    long expTimestamp = clock.currentTimeMillis() + TimeUnit.MINUTES.toMillis(5);
    timedCache.put("dt.config", response, expTimestamp, true);
  }

  public void syncSessionWithServer() {
    // Without a token no sync starts and the in-progress flag is left untouched, so a later call
    // can still sync once a session exists.
    if (sessionStorage.getToken() == null) {
      // Unable to sync without a login session.
      Log.i(TAG, "Trying to sync without a session");
      return;
    }

    // compareAndSet flips false to true atomically; a second caller sees true and returns without
    // a second request, and only the winning caller is responsible for clearing the flag.
    if (!isSyncInProgress.compareAndSet(false, true)) {
      Log.i(TAG, "DT Sync was already in progress");
      return;
    }

    DeviceTrustData data = deviceTrustUtil.collectDeviceTrustData();

    if (TextUtils.isEmpty(data.getBaseUrl())) {
      Log.i(TAG, "Trying to sync a session with no base url");
      // No listener will run on this path, so the flag must be cleared here or every later sync
      // would be skipped.
      isSyncInProgress.set(false);
      return;
    }

    SessionSyncListener listener = new SessionSyncListener() {
      @Override
      public void onSuccess(DeviceTrustSessionSyncResponseModel response) {
        // The finally block clears the flag even if storing the response throws, so a later sync
        // is not blocked.
        try {
          Log.i(TAG,
              "Device trust session sync with server was successful with result : "
                  + response.getResult());
          setDeviceTrustConfigurations(response);
        } finally {
          Log.d(TAG, "Setting in progress to false");
          isSyncInProgress.set(false);
        }
      }

      @Override
      public void onError(DeviceTrustException exception) {
        try {
          Log.e(TAG,
              "Device trust session sync failed with error : " + exception.getMessage());
          // Passes false so no new sync starts from inside the error callback; the flag is still
          // set here, so syncSessionWithServer would return early anyway.
          invalidateCache(false);
        } finally {
          Log.d(TAG, "Setting in progress to false");
          isSyncInProgress.set(false);
        }
      }
    };
    Log.i(TAG, "Calling DT Sync");
    // The flag stays set from here until one of the listener methods runs.
    deviceTrustManager.syncSession(data, listener);
  }
}
