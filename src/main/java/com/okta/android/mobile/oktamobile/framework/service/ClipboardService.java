/*
 * Runs the device trust clipboard listener as a sticky Android service. startService and
 * stopService are the entry points. onCreate injects dependencies and attaches a
 * developer-settings listener; on O and later it also posts a persistent notification and enters
 * the foreground under id 102. Each start command collects device trust data, registers the
 * clipboard listener and the consent callback, and schedules "DeviceTrustListenerJob" if none is
 * pending. onDestroy undoes the registrations and dismisses notification 102, so that id must stay
 * the same in both places.
 */
package com.okta.android.mobile.oktamobile.framework.service;

import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.okta.android.mobile.oktamobile.OktaApp;
import com.okta.android.mobile.oktamobile.R;
import com.okta.android.mobile.oktamobile.framework.CommonPreferences;
import com.okta.android.mobile.oktamobile.framework.jobs.periodic.DeviceTrustRegisterListenerJob;
import com.okta.android.mobile.oktamobile.manager.DTPasswordlessManager;
import com.okta.android.mobile.oktamobile.spydrsafe.ui.NotificationMessageHelper;
import com.okta.android.mobile.oktamobile.utilities.DeviceInfoCollector;
import com.okta.android.mobile.oktamobile.utilities.DeviceTrustUtil;
import com.okta.lib.android.common.backgroundjob.MobileJobManager;
import com.okta.lib.android.common.utilities.Log;
import com.okta.lib.android.networking.framework.exception.ValidationException;
import com.okta.mobile.android.devicetrust.clipboard.DeviceTrustManager;
import com.okta.mobile.android.devicetrust.clipboard.UserConsentListener;
import com.okta.mobile.android.devicetrust.clipboard.data.AppConsentData;
import com.okta.mobile.android.devicetrust.clipboard.data.DeviceTrustData;
import com.okta.mobile.android.devicetrust.exception.DeviceTrustException;

import java.util.concurrent.Future;

import javax.inject.Inject;
import javax.inject.Named;

public class ClipboardService extends Service {

    private static final String TAG = ClipboardService.class.getSimpleName();

    @Inject @Named("developerSettings") CommonPreferences developerSettings;
    @Inject DeviceInfoCollector deviceInfoCollector;
    @Inject DeviceTrustManager deviceTrustManager;
    @Inject MobileJobManager mobileJobManager;
    @Inject DeviceTrustUtil deviceTrustUtil;
    @Inject DTPasswordlessManager dtPasswordlessManager;
    @Inject NotificationMessageHelper notificationMessageHelper;

    /**
     * Handed to the device trust manager in onStartCommand. When the library needs consent, this
     * launches the passwordless flow with the service as context. The library waits on the
     * returned Future for the user's answer.
     */
    private final UserConsentListener listener = new UserConsentListener() {
        @Override
        public Future askForUserConsent(AppConsentData data) {
            Future future = dtPasswordlessManager.
                    launchPasswordlessFlow(ClipboardService.this, data);
            Log.d(TAG, "Future dt library is listening for: " + future.toString());
            return future;
        }
    };

    /**
     * Lets developer settings change the live device trust data, and only in debug builds, since
     * the first check returns otherwise. A management hint change adds a hint of the data's
     * current hint type with the new value. An address change replaces the base URL, but a blank
     * value such as "   " trims to "" and leaves the old URL as is.
     */
    private final SharedPreferences.OnSharedPreferenceChangeListener sharedPreferenceListener =
            new SharedPreferences.OnSharedPreferenceChangeListener() {
                @Override
                public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
                                                      String key) {
                    if (!deviceInfoCollector.isDebugBuild()) {
                        return;
                    }
                    if (key.equals("preference_management_hint")) {
                        DeviceTrustData data = deviceTrustManager.getDeviceTrustData();
                        data.addManagementHint(data.getManagementHintType(),
                                sharedPreferences.getString(key, ""));
                    } else if (key.equals("preference_wiremock_address")) {
                        DeviceTrustData data = deviceTrustManager.getDeviceTrustData();
                        String addr = sharedPreferences.getString(key, "").trim();
                        if (!TextUtils.isEmpty(addr)) {
                            data.setBaseUrl(addr);
                        }
                    }
                }
            };

    public ClipboardService() {
        super();
    }

    /**
     * Each call delivers a new start command, so onStartCommand runs again and re-registers the
     * listener, while onCreate runs only when the service is not already running.
     */
    public static void startService(Context context) {
        final Intent intent = new Intent(context, ClipboardService.class);
        Log.i(TAG, "Starting device trust service");
        // From O on, onCreate makes the service a foreground service; below O it runs as is.
        ContextCompat.startForegroundService(context, intent);
    }

    /**
     * Leads to onDestroy, where the clipboard listener is unregistered and the notification
     * removed.
     */
    public static void stopService(Context context) {
        Log.i(TAG, "Stopping service");
        final Intent intent = new Intent(context, ClipboardService.class);
        context.stopService(intent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        //no-op, service is not bindable -- implementation is necessary override for abstract class
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.v(TAG, "creating clipboard service");
        ((OktaApp) getApplicationContext()).getComponent().inject(this);
        // Registered before the API level check, so debug preference overrides work on every API
        // level; onDestroy unregisters the same listener instance.
        developerSettings.registerPreferenceListener(sharedPreferenceListener);

        // Below O the method ends here, so no channel, notification or foreground state is set up
        // on those versions.
        if (!deviceInfoCollector.isApiLevelHighEnough(Build.VERSION_CODES.O)) {
            return;
        }

        Log.i(TAG, "Starting foreground notification");

        // The channel is set up before the notification is built, because on O and later a
        // notification posted to a missing channel is not shown.
        notificationMessageHelper.setupDeviceTrustNotificationChannel();

        String title = getString(R.string.dt_notif_title);
        String description = getString(R.string.dt_notif_description);
        String longDescription = getResources().getString(R.string.dt_notif_long_description);
        Notification notification = notificationMessageHelper
                .getDeviceTrustPersistentNotification(title, description, longDescription, -1);

        // Id 102 is also passed to dismissNotification in onDestroy; changing one without the
        // other would leave the notification behind.
        startForeground(102, notification);
    }

    @Override
    public void onDestroy() {
        Log.v(TAG, "Destroying clipboard service");
        try {
            deviceTrustManager.unregisterDeviceTrustClipboardListener();
            developerSettings.unregisterPreferenceListener(sharedPreferenceListener);
        } catch (DeviceTrustException ex) {
            Log.e(TAG, "Error closing out clipboard service", ex);
        }

        // Outside the try, so the notification is dismissed even when unregistering throws
        // DeviceTrustException.
        notificationMessageHelper.dismissNotification(102);
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.v(TAG, "new start command for clipboard service");
        // Fresh data is collected on every start command, so each re-registration uses current
        // device values.
        final DeviceTrustData deviceTrustData = deviceTrustUtil.collectDeviceTrustData();
        try {
            Log.i(TAG, "Registering device trust listener");
            deviceTrustManager.registerDeviceTrustClipboardListener(deviceTrustData);
            deviceTrustManager.setUserConsentListener(listener);

            // Scheduling only when the count is zero or less keeps repeated start commands from
            // stacking jobs. For example, a second start that finds a count of 1 skips scheduling.
            int numJobs =  mobileJobManager.
                    getNumJobsScheduledForKey("DeviceTrustListenerJob");
            if (numJobs <= 0) {
                Log.i(TAG, "Scheduling device trust job");
                int jobId = mobileJobManager.schedule("DeviceTrustListenerJob",
                        DeviceTrustRegisterListenerJob.JOB_METADATA);
                Log.d(TAG, "DT register job scheduled with id " + jobId);
            }
        } catch (ValidationException ex) {
            Log.e(TAG, "Unable to find all necessary device info", ex);
            super.stopSelf();
        } catch (DeviceTrustException ex) {
            Log.e(TAG, "Failed to register clipboard listener", ex);
            super.stopSelf();
        }
        // START_STICKY has the system recreate the service after it is killed and call this again
        // with a null intent. That is harmless here because the intent is never read.
        return START_STICKY;
    }
}
