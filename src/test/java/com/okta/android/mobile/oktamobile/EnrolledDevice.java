package com.okta.android.mobile.oktamobile;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.admin.DevicePolicyManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.UserManager;

import com.evernote.android.job.Job;
import com.evernote.android.job.JobManager;
import com.evernote.android.job.JobProxy;
import com.evernote.android.job.JobRequest;
import com.evernote.android.job.util.JobCat;
import com.google.firebase.FirebaseApp;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.okta.android.mobile.oktamobile.client.mim.EnrollmentStorage;
import com.okta.android.mobile.oktamobile.client.mim.MIMEnrollmentInfo;
import com.okta.android.mobile.oktamobile.framework.CommonPreferencesImpl;
import com.okta.android.mobile.oktamobile.gcm.MyFcmListenerService;
import com.okta.android.mobile.oktamobile.spydrsafe.core.deviceadmin.SpydrsafeDeviceAdminReceiver;
import com.okta.android.mobile.oktamobile.storage.URLStorageImpl;
import com.okta.android.mobile.oktamobile.ui.enrollment.EnrollmentActivity;
import com.okta.android.mobile.oktamobile.ui.login.SignedIn;
import com.okta.android.mobile.oktamobile.ui.login.VerifyPinActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import stubs.server.OrgServer;

/**
 * Test support for the management jobs: a device enrolled with the server stand-in's seed
 * enrollment, stored as the app stores it after enrolling (an active device admin, the org URL and
 * the server's enroll answer), and the ways the platform drives the app: a push message, and
 * running the app's scheduled background jobs as the job scheduler would.
 */
public final class EnrolledDevice {
    public static final String ENROLLMENT = "enr-seed";

    private EnrolledDevice() {
    }

    /** Starts the stand-in afresh and enrolls this device with its seed enrollment. */
    public static String enroll() throws Exception {
        String base = OrgServerRule.start();
        enroll(base);
        return base;
    }

    /**
     * Enrolls this device with the seed enrollment of the running stand-in (e.g. after a sign-in),
     * the device's own id being the one the enrollment holds.
     */
    public static void enroll(String base) {
        Context app = RuntimeEnvironment.getApplication();
        new CommonPreferencesImpl(app, "OktaMobile_PersistentPreferences").set("okta_id", "omid-seed");
        CommonPreferencesImpl prefs = new CommonPreferencesImpl(app, "OktaMobile_SharedPreferences");
        new URLStorageImpl(prefs, app).setBaseURL(base);
        MIMEnrollmentInfo info = new MIMEnrollmentInfo(prefs, new EnrollmentStorage(prefs));
        info.setDeviceEnrolled(true);
        info.setEnrollmentData("{\"id\":\"" + ENROLLMENT + "\",\"mimToken\":\"mim-seed-token\",\"oktaMobileId\":\"omid-seed\",\"status\":\"ENROLLED\"}");
        shadowOf(app.getSystemService(DevicePolicyManager.class))
                .setActiveAdmin(SpydrsafeDeviceAdminReceiver.getComponentName(app));
    }

    /** Queues a command for this device; keys not given come from the stand-in's template. */
    public static String queue(String json) {
        return OrgServer.queueCommand(ENROLLMENT, JsonParser.parseString(json).getAsJsonObject());
    }

    /** Queues a command for this device, which runs it on the check-in the server asks for; returns its status then. */
    public static String run(String command) throws Exception {
        String id = queue(command);
        checkIn();
        return command(id).get("status").getAsString();
    }

    /** The stand-in's record of a command: its status, error and device info once answered. */
    public static JsonObject command(String id) {
        return OrgServer.command(id);
    }

    /** Delivers a push message from the server's sender to the app's messaging service. */
    public static void push(String command) {
        Intent intent = new Intent("com.google.android.c2dm.intent.RECEIVE")
                .putExtra("from", "YOUR_GCM_SENDER_ID_1")
                .putExtra("google.message_id", "m" + System.nanoTime())
                .putExtra("push_command", command);
        Robolectric.setupService(MyFcmListenerService.class).handleIntent(intent);
    }

    /** Makes the app the profile owner of a work profile, as a work-profile enrollment leaves it. */
    public static void workProfile() {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_MANAGED_USERS, true);
        shadowOf(app.getSystemService(DevicePolicyManager.class))
                .setProfileOwner(SpydrsafeDeviceAdminReceiver.getComponentName(app));
    }

    /**
     * Alice unlocks the app with her PIN (her password is not in memory, as after a restart) and
     * enrolls this work profile through the app's enrollment screen, the device adding her Google
     * account: the stand-in makes a new enrollment, the app schedules its jobs, checks in once and
     * then runs its post-check-in jobs.
     *
     * @param commands queued (for whichever device checks in first) before enrolling
     * @return the new enrollment's id
     */
    public static String enrollWorkProfile(String... commands) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        SignedIn.as(SignedIn.ALICE_TOKEN);
        for (String command : commands) {
            OrgServer.queueCommand(null, JsonParser.parseString(command).getAsJsonObject());
        }
        workProfile();
        shadowOf(app.getSystemService(UserManager.class)).setManagedProfile(true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.GET_ACCOUNTS);
        VerifyPinActivity pin = Robolectric.buildActivity(VerifyPinActivity.class).setup().get();
        SignedIn.pressPin(pin, SignedIn.PIN);
        SignedIn.awaitWithClock(() -> shadowOf(pin).peekNextStartedActivity() != null);
        ActivityController<EnrollmentActivity> screen = Robolectric.buildActivity(EnrollmentActivity.class).setup();
        SignedIn.awaitWithClock(() -> ShadowLog.getLogsForTag("NativeAfwManager").stream().anyMatch(l -> l.msg.equals("Triggering account creation")));
        shadowOf(AccountManager.get(app)).addAccount(new Account("alice@work.example.com", "com.google"));
        screen.pause().resume();
        CommonPreferencesImpl prefs = new CommonPreferencesImpl(app, "OktaMobile_SharedPreferences");
        SignedIn.awaitWithClock(() -> prefs.getBoolean("deviceCheckedIn", false));
        return new MIMEnrollmentInfo(prefs, new EnrollmentStorage(prefs)).getId();
    }

    /** The app starts again on this device, as in a new process: OktaApp.onCreate schedules its start-up jobs. */
    public static void appStarts() {
        FirebaseApp.clearInstancesForTest();
        ((OktaApp) RuntimeEnvironment.getApplication()).onCreate();
    }

    /** The server asks for a check-in by push, and the check-in job it schedules runs to its end. */
    public static Job.Result checkIn() throws Exception {
        push("checkin");
        List<Job.Result> results = runJobs("PushCommandCheckInJob", null);
        return results.size() == 1 ? results.get(0) : null;
    }

    /**
     * Runs the app's pending job requests for a key as the platform's job service does, on a
     * worker thread while the main looper delivers the app's network answers.
     *
     * @param until when not null, returns as soon as it holds instead of waiting for the jobs
     * @return the result of each run (empty when ended by until)
     */
    public static List<Job.Result> runJobs(String key, BooleanSupplier until) throws Exception {
        return onWorker(() -> {
            List<Job.Result> results = new ArrayList<>();
            for (JobRequest request : JobManager.instance().getAllJobRequestsForTag(key)) {
                JobProxy.Common common = new JobProxy.Common(RuntimeEnvironment.getApplication(),
                        new JobCat(EnrolledDevice.class), request.getJobId());
                JobRequest pending = common.getPendingRequest(true, true);
                if (pending != null) {
                    results.add(common.executeJobRequest(pending, null));
                }
            }
            return results;
        }, until);
    }

    /** Lets the main looper run until the condition holds (at most a minute). */
    public static void waitFor(BooleanSupplier condition) throws Exception {
        onWorker(() -> null, condition);
    }

    /** Runs work on a worker thread, letting the main looper run until it is done (or until holds). */
    public static <T> T onWorker(Callable<T> work, BooleanSupplier until) throws Exception {
        FutureTask<T> task = new FutureTask<>(work);
        Thread worker = new Thread(task, "test-worker");
        worker.setDaemon(true);
        worker.start();
        long end = System.currentTimeMillis() + 60_000;
        while ((!task.isDone() || until != null) && (until == null || !until.getAsBoolean()) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return task.isDone() ? task.get() : null;
    }
}
