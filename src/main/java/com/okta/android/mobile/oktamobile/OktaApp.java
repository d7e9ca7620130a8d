/*
 * Sets up the process when the application starts. onCreate initialises Firebase with a sender id
 * chosen by isDebugBuild, then builds the Dagger component and injects the fields below. It then
 * installs the default SSL socket factory and registers activity callbacks and broadcast
 * receivers. If the device is enrolled but disconnected, it posts a persistent notification. It
 * schedules the periodic jobs for enrolled devices, and either checks GCM registration or turns
 * Firebase auto-init off. The static context, instance and preferences are set in onCreate, so the
 * static getters return null before it runs.
 */
package com.okta.android.mobile.oktamobile;

import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.okta.android.mobile.oktamobile.afw.AfWUtil;
import com.okta.android.mobile.oktamobile.afw.AfwPackageAddedReceiver;
import com.okta.android.mobile.oktamobile.dagger.DaggerOktaComponent;
import com.okta.android.mobile.oktamobile.dagger.OktaComponent;
import com.okta.android.mobile.oktamobile.framework.CommonPreferences;
import com.okta.android.mobile.oktamobile.framework.CommonPreferencesImpl;
import com.okta.android.mobile.oktamobile.framework.jobs.MobileJobCreator;
import com.okta.android.mobile.oktamobile.framework.jobs.periodic.CommandCheckInJob;
import com.okta.android.mobile.oktamobile.framework.jobs.periodic.DeviceStateSyncJob;
import com.okta.android.mobile.oktamobile.framework.receiver.AppRestrictionsChangedReceiver;
import com.okta.android.mobile.oktamobile.gcm.GcmRegistrationManager;
import com.okta.android.mobile.oktamobile.gcm.GcmRegistrationStorage;
import com.okta.android.mobile.oktamobile.gcm.PlayServices;
import com.okta.android.mobile.oktamobile.manager.SignedInManager;
import com.okta.android.mobile.oktamobile.spydrsafe.core.deviceadmin.SpydrsafeDeviceAdminReceiver;
import com.okta.android.mobile.oktamobile.spydrsafe.core.deviceadmin.samsung.ExchangeBroadcastReceiver;
import com.okta.android.mobile.oktamobile.spydrsafe.ui.NotificationMessageHelper;
import com.okta.android.mobile.oktamobile.storage.afw.ProfileInflationStorage;
import com.okta.android.mobile.oktamobile.ui.login.LoginActivity;
import com.okta.android.mobile.oktamobile.utilities.ActivityLifecycleTracker;
import com.okta.android.mobile.oktamobile.utilities.AppUpgradeUtil;
import com.okta.android.mobile.oktamobile.utilities.ClipboardWatcherStarter;
import com.okta.android.mobile.oktamobile.utilities.DeviceInfoCollector;
import com.okta.android.mobile.oktamobile.utilities.EnrollmentStateCollector;
import com.okta.android.mobile.oktamobile.utilities.ServiceUtil;
import com.okta.lib.android.common.backgroundjob.MobileJobManager;
import com.okta.lib.android.common.utilities.Log;

import javax.inject.Inject;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

public class OktaApp extends Application {
    private static final String TAG = "OktaApp";

    /**
     * Application context stored in onCreate and served process-wide through getContext().
     */
    private static Context mContext;
    private static OktaApp appInstance;
    /**
     * Written once in onCreate, backed by the shared preferences file
     * "OktaMobile_SharedPreferences".
     */
    private static CommonPreferences mCommonPreferences;
    /**
     * Process-wide flag that starts false and is read and written only through the two static
     * accessors below.
     */
    private static boolean refreshingApps = false;
    @Inject
    PlayServices playServices;
    @Inject
    GcmRegistrationManager gcmRegistrationManager;
    @Inject
    GcmRegistrationStorage gcmRegistrationStorage;
    @Inject
    AppUpgradeUtil appUtil;
    @Inject
    EnrollmentStateCollector enrollmentStateCollector;
    @Inject
    SSLSocketFactory sslSocketFactory;
    @Inject
    DeviceInfoCollector deviceInfoCollector;
    @Inject
    ActivityLifecycleTracker lifecycle;

    @Inject
    SpydrsafeDeviceAdminReceiver spydrsafeDeviceAdminReceiver;

    @Inject
    FirebaseMessaging firebaseMessaging;

    @Inject
    MobileJobCreator mobileJobCreator;
    @Inject
    MobileJobManager mobileJobManager;

    @Inject
    NotificationMessageHelper notificationMessageHelper;
    @Inject
    SignedInManager signedInManager;
    @Inject
    ClipboardWatcherStarter clipboardWatcherStarter;

    @Inject
    ProfileInflationStorage profileInflationStorage;

    @Inject
    ServiceUtil serviceUtil;
    @Inject
    AfWUtil afWUtil;
    @Inject
    AfwPackageAddedReceiver afwPackageAddedReceiver;

    /**
     * Built lazily by getComponent() and reused afterwards.
     */
    OktaComponent oktaComponent;

    /**
     * While false, onCreate picks the production GCM sender id.
     */
    boolean isDebugBuild = false;

    public static boolean isRefreshingApps() {
        return refreshingApps;
    }

    public static void setRefreshingApps(boolean refreshingApps) {
        OktaApp.refreshingApps = refreshingApps;
    }

    /**
     * Checks for scheduled Jobs and reschedules them if necessary
     */
    private void checkAndRescheduleJobIfNecessary() {
        // Does nothing unless the device is enrolled. Each job is scheduled only when its key
        // reports zero or fewer scheduled jobs, so repeated launches do not stack duplicates.
        Log.i(TAG, "Scheduling periodic jobs");
        if (enrollmentStateCollector.isDeviceEnrolled()) {
            int scheduledSyncJobCount =
                    mobileJobManager.getNumJobsScheduledForKey("DeviceStateSyncJob");
            Log.d(TAG, "Num DeviceStateSyncJobs scheduled: " + scheduledSyncJobCount);
            if (scheduledSyncJobCount <= 0) {
                // The key string here must match the one counted just above, or a new copy would
                // be scheduled on every start.
                mobileJobManager.schedule("DeviceStateSyncJob", DeviceStateSyncJob.JOB_METADATA);
            }

            int scheduledCheckInJobCount =
                    mobileJobManager.getNumJobsScheduledForKey("PeriodicCommandCheckInJob");
            Log.d(TAG, "Num CommandCheckInJob scheduled: " + scheduledCheckInJobCount);
            if (scheduledCheckInJobCount <= 0) {
                mobileJobManager.schedule(
                    "PeriodicCommandCheckInJob",
                    CommandCheckInJob.JOB_DAILY_CHECKIN_METADATA
                );
            }
        }
    }

    private void checkEnrollmentState() {
        Log.d(TAG, "Checking for bad enrollment state");
        // Only the enrolled-but-disconnected state posts the notification; any other state leaves
        // this method without effect.
        if (signedInManager.isEnrolledButDisconnected()) {
            Log.w(TAG, "Device enrolled but not signed in");
            String title = getStringResource(R.string.bad_state_notification_title);
            String message = getStringResource(R.string.bad_state_notification_message);

            Intent logInIntent = new Intent(this, LoginActivity.class);
            logInIntent.putExtra("okta.intent.badState.recovery", true);
            // Request code 404 matches the notification id used below. FLAG_IMMUTABLE keeps the
            // recipient from changing the wrapped login intent.
            PendingIntent pendingIntent = PendingIntent
                .getActivity(this, 404,
                    logInIntent, PendingIntent.FLAG_IMMUTABLE);

            // The channel is set up before the notification is shown because the notification is
            // posted to the "omm" channel.
            notificationMessageHelper.setupOMMNotificationChannel();
            notificationMessageHelper.showPersistentNotification(
                404, title, message, pendingIntent,
                "omm"
            );
        }
    }

    public static Context getContext() {
        return mContext;
    }

    public static OktaApp getOktaApp() {
        return appInstance;
    }

    private void registerAfwReceivers() {
         // Registers only inside a work profile. The "package" data scheme is needed because
         // package-added broadcasts carry a package: URI, and a filter without that scheme would
         // match none of them.
         if (afWUtil.isWorkProfile()) {
             IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
             filter.addDataScheme("package");
             registerReceiver(afwPackageAddedReceiver, filter, RECEIVER_NOT_EXPORTED);
         }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first because the Firebase setup and the later getContext() calls read it.
        mContext = this.getApplicationContext();
        String gcmSenderId = isDebugBuild ? "YOUR_DEV_GCM_SENDER_ID"
                : "YOUR_PROD_GCM_SENDER_ID";

        FirebaseOptions firebaseOptions = new FirebaseOptions
                .Builder(FirebaseOptions.fromResource(mContext))
                .setGcmSenderId(gcmSenderId)
                .build();

        // Firebase is initialised with the resource options plus the chosen sender id, before any
        // injected Firebase object is used below.
        FirebaseApp.initializeApp(mContext, firebaseOptions);

        appInstance = this;

        mCommonPreferences = new CommonPreferencesImpl(mContext,
                "OktaMobile_SharedPreferences");

        // Must run before every later step, since each of them reads injected fields.
        getComponent().inject(this);

        // Turns debug logging off for every build.
        Log.setShouldDebugLog(false);

        // Runs after injection because it reads sslSocketFactory and serviceUtil.
        setupSsl();

        registerActivityLifecycleCallbacks(lifecycle);

        // The managed-profile listener is registered only while the stored flag says profile
        // inflation is awaited.
        if (profileInflationStorage.isListeningForProfileInflation()) {
            Log.d(TAG, "Registering for profile listener");
            spydrsafeDeviceAdminReceiver
                    .registerManagedProfileListener(this);
        }

        checkEnrollmentState();

        // Register listener for samsung exchange accounts
        getContext().registerReceiver(new ExchangeBroadcastReceiver(),
                new IntentFilter("android.intent.action.sec.CBA_INSTALL_STATUS"), RECEIVER_EXPORTED);
        // Each action gets its own receiver instance, all of them exported so that broadcasts from
        // outside the app can reach them.
        getContext().registerReceiver(new ExchangeBroadcastReceiver(),
                new IntentFilter("edm.intent.action.EXCHANGE_ACCOUNT_ADD_RESULT"), RECEIVER_EXPORTED);
        getContext().registerReceiver(new ExchangeBroadcastReceiver(),
                new IntentFilter("edm.intent.action.EXCHANGE_ACCOUNT_DELETE_RESULT"), RECEIVER_EXPORTED);

        // Exported so that application-restriction changes sent by the system are delivered.
        getContext().registerReceiver(new AppRestrictionsChangedReceiver(),
                new IntentFilter(Intent.ACTION_APPLICATION_RESTRICTIONS_CHANGED),
                RECEIVER_EXPORTED);
      
        //schedule background jobs
        mobileJobManager.addJobCreator(mContext, mobileJobCreator);
        // Runs after the job creator is added, and schedules nothing when the device is not
        // enrolled.
        checkAndRescheduleJobIfNecessary();

        if (playServices.isConnected(mContext)) {
            gcmRegistrationManager.checkRegistrationId();
        } else {
            // Without Play Services, turn off Firebase messaging auto-init and analytics collection
            try {
                Log.d(TAG, "Playservices not connected - disabling autoinit");
                firebaseMessaging.setAutoInitEnabled(false);
                FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(mContext);
                analytics.setAnalyticsCollectionEnabled(false);
            } catch (Exception e) {
                Log.d(TAG, "exception during firebase autoInit");
            }
        }

        appUtil.setUpApp();

        // Gives the logger the application context after the other setup steps have run.
        Log.initContext(this);

        clipboardWatcherStarter.startClipboardWatcher();
        // Last step, because it depends on the injected afWUtil and receiver.
        registerAfwReceivers();
    }

    /**
     * Created once from the application context and cached, so later calls return the same
     * component.
     */
    public OktaComponent getComponent() {
        if (oktaComponent == null) {
            oktaComponent = DaggerOktaComponent.factory().create(getApplicationContext());
        }
        return oktaComponent;
    }

    /**
     * Returns a string resource with the given R {@param stringResourceId}.
     *
     * @param stringResourceId string resource ID
     * @return resolved string resource
     */
    public String getStringResource(int stringResourceId) {
        // An unknown id makes getString throw Resources.NotFoundException.
        return getResources().getString(stringResourceId);
    }

    /**
     * Sets the process-wide default for HttpsURLConnection, so connections opened afterwards use
     * the injected factory. Synthetic test builds keep the platform default.
     */
    public void setupSsl() {
        if (!serviceUtil.isSynthTestBuild()) {
            HttpsURLConnection.setDefaultSSLSocketFactory(sslSocketFactory);
        }
    }
}
