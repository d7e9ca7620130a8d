package com.okta.android.mobile.oktamobile;

import static org.robolectric.Shadows.shadowOf;

import android.app.admin.DevicePolicyManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.evernote.android.job.Job;
import com.evernote.android.job.JobManager;
import com.evernote.android.job.JobProxy;
import com.evernote.android.job.JobRequest;
import com.evernote.android.job.util.JobCat;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.okta.android.mobile.oktamobile.client.mim.EnrollmentStorage;
import com.okta.android.mobile.oktamobile.client.mim.MIMEnrollmentInfo;
import com.okta.android.mobile.oktamobile.framework.CommonPreferencesImpl;
import com.okta.android.mobile.oktamobile.gcm.MyFcmListenerService;
import com.okta.android.mobile.oktamobile.spydrsafe.core.deviceadmin.SpydrsafeDeviceAdminReceiver;
import com.okta.android.mobile.oktamobile.storage.URLStorageImpl;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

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
        System.setProperty(OrgServer.PORT, "0");
        String base = OrgServer.start();
        Context app = RuntimeEnvironment.getApplication();
        CommonPreferencesImpl prefs = new CommonPreferencesImpl(app, "OktaMobile_SharedPreferences");
        new URLStorageImpl(prefs, app).setBaseURL(base);
        MIMEnrollmentInfo info = new MIMEnrollmentInfo(prefs, new EnrollmentStorage(prefs));
        info.setDeviceEnrolled(true);
        info.setEnrollmentData("{\"id\":\"" + ENROLLMENT + "\",\"mimToken\":\"mim-seed-token\",\"oktaMobileId\":\"omid-seed\",\"status\":\"ENROLLED\"}");
        shadowOf(app.getSystemService(DevicePolicyManager.class))
                .setActiveAdmin(SpydrsafeDeviceAdminReceiver.getComponentName(app));
        return base;
    }

    /** Queues a command for this device; keys not given come from the stand-in's template. */
    public static String queue(String json) {
        return OrgServer.queueCommand(ENROLLMENT, JsonParser.parseString(json).getAsJsonObject());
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
