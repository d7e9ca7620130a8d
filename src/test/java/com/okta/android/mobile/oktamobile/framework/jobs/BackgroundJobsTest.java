package com.okta.android.mobile.oktamobile.framework.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.admin.DevicePolicyManager;
import android.content.Context;
import android.os.Bundle;

import com.evernote.android.job.Job;
import com.evernote.android.job.JobManager;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.okta.android.mobile.oktamobile.EnrolledDevice;
import com.okta.android.mobile.oktamobile.OrgServerRule;
import com.okta.android.mobile.oktamobile.WorkProfileDevicePolicyManager;
import com.okta.android.mobile.oktamobile.framework.CommonPreferencesImpl;
import com.okta.android.mobile.oktamobile.framework.service.ClipboardService;
import com.okta.android.mobile.oktamobile.framework.service.ContentObserverServiceTest.GServices;
import com.okta.android.mobile.oktamobile.spydrsafe.core.deviceadmin.SpydrsafeDeviceAdminReceiver;
import com.okta.android.mobile.oktamobile.ui.activities.MainTabHostActivity;
import com.okta.android.mobile.oktamobile.ui.login.SignedIn;
import com.okta.mobile.android.devicetrust.registration.AppRegistrationManagerTest;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Collections;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;

import stubs.server.OrgServer;

/**
 * The background jobs the app schedules, run as the job scheduler runs them
 * through MobileJobManager and MobileJobCreator.
 */
@RunWith(RobolectricTestRunner.class)
public class BackgroundJobsTest {
    private static final List<Job.Result> SUCCESS = Collections.singletonList(Job.Result.SUCCESS);
    private final Application app = RuntimeEnvironment.getApplication();

    @Rule public final OrgServerRule server = new OrgServerRule();

    /** The daily check-in and the device-state sync, scheduled when the app starts on an enrolled device. */
    @Test
    public void appStartSchedulesTheDailyCheckInAndTheDeviceStateSync() throws Exception {
        EnrolledDevice.enroll(SignedIn.alice());
        ShadowBuild.setModel("Pixel 8");

        EnrolledDevice.appStarts();

        assertEquals(SUCCESS, EnrolledDevice.runJobs("DeviceStateSyncJob", null));
        assertEquals("Pixel 8", OrgServer.device("omid-seed").get("model").getAsString());
        assertEquals(SUCCESS, EnrolledDevice.runJobs("PeriodicCommandCheckInJob", null));
        assertEquals("ACKNOWLEDGED", OrgServer.commands(EnrolledDevice.ENROLLMENT).get(0).get("status").getAsString());
    }

    /**
     * Enrolling a work profile schedules the status sync, which tells the server of the device
     * once its Google id is there, and the job which sends the push token FCM issued to the server.
     */
    @Test
    @Config(shadows = WorkProfileDevicePolicyManager.class)
    public void workProfileEnrollmentSchedulesTheStatusSyncAndThePushTokenRegistration() throws Exception {
        String enrollment = EnrolledDevice.enrollWorkProfile("{\"requestType\":\"GetPolicy\"}");
        GServices.install();
        GServices.assign("3735928559");
        fcmIssued("fcm-token-1");

        assertEquals(SUCCESS, EnrolledDevice.runJobs("AfwDeviceStatusSyncJob", null));
        assertEquals(SUCCESS, EnrolledDevice.runJobs("CMRegistrationJob", null));
        JsonObject server = OrgServer.enrollment(enrollment);
        assertEquals(Long.toHexString(3735928559L), server.get("afwDeviceId").getAsString());
        assertEquals("fcm-token-1", server.get("pushToken").getAsString());
    }

    /**
     * FCM has issued the app a push token: its client library's token store (one per process, so
     * made afresh for this test's app) holds it.
     */
    private void fcmIssued(String token) throws Exception {
        Class<?> storeClass = Class.forName("com.google.firebase.iid.Store");
        Constructor<?> make = storeClass.getConstructor(Context.class);
        make.setAccessible(true);
        Object store = make.newInstance(app);
        Field current = FirebaseInstanceId.class.getDeclaredField("store");
        current.setAccessible(true);
        current.set(null, store);
        Method save = storeClass.getMethod("saveToken", String.class, String.class, String.class, String.class, String.class);
        save.setAccessible(true);
        int version = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionCode;
        save.invoke(store, "", "YOUR_PROD_GCM_SENDER_ID", "*", token, String.valueOf(version));
    }

    /** The device trust service of a registered device schedules a job that keeps it running. */
    @Test
    public void deviceTrustServiceIsKeptRunning() throws Exception {
        AppRegistrationManagerTest.registered();
        Robolectric.buildService(ClipboardService.class).create().startCommand(0, 1);
        shadowOf(app).clearStartedServices();

        assertEquals(SUCCESS, EnrolledDevice.runJobs("DeviceTrustListenerJob", null));
        assertEquals(ClipboardService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    /** An app configuration the server lacked is applied by the retry job once the admin adds it. */
    @Test
    @Config(shadows = WorkProfileDevicePolicyManager.class)
    public void appConfigurationIsRetriedUntilTheServerHasIt() throws Exception {
        EnrolledDevice.enroll();
        EnrolledDevice.workProfile();
        EnrolledDevice.queue("{\"requestType\":\"AppConfiguration\",\"appIdentifier\":\"com.example.notes\"}");
        EnrolledDevice.checkIn();
        JsonObject config = JsonParser.parseString("{\"configuration\":[{\"name\":\"sync\",\"value\":true}]}").getAsJsonObject();
        OrgServer.setOrgValue("managedAppConfig", "com.example.notes", config);

        assertEquals(SUCCESS, EnrolledDevice.runJobs("AfwAppRestrictionJob", null));
        Bundle restrictions = app.getSystemService(DevicePolicyManager.class)
                .getApplicationRestrictions(SpydrsafeDeviceAdminReceiver.getComponentName(app), "com.example.notes");
        assertTrue(restrictions.getBoolean("sync"));
    }

    /** A registered device that lost its key deactivates its registration and registers a new key. */
    @Test
    public void registrationJobReplacesALostKey() throws Exception {
        AppRegistrationManagerTest.registered();
        String lostKey = OrgServer.registration("00u1alice", "4f2a9c0e7b1d3a65").get("publicKey").getAsString();
        new CommonPreferencesImpl(app, "prefs.devicetrust").removeKey("jwt.key.alias");

        Robolectric.buildActivity(MainTabHostActivity.class, SignedIn.next).setup();
        EnrolledDevice.waitFor(() -> !JobManager.instance().getAllJobRequestsForTag("AppRegistrationJob").isEmpty());

        assertEquals(SUCCESS, EnrolledDevice.runJobs("AppRegistrationJob", null));
        JsonObject registration = OrgServer.registration("00u1alice", "4f2a9c0e7b1d3a65");
        assertTrue(registration.get("active").getAsBoolean());
        assertNotEquals(lostKey, registration.get("publicKey").getAsString());
    }
}
