/*
 * Registers the app with the server for device trust, as a one-time background job that needs
 * network. exec first makes sure user info is stored: if it is not, exec fetches the profile
 * through UserManager and blocks on a queue until a callback answers. It then gathers device,
 * user, push and base-URL data into a DeviceInfoModel. registerApplication uses that model to get
 * an activation token and then to register, blocking on a future for each step. When registration
 * fails with a DeviceTrustException as its cause, exec deactivates the old registration with the
 * session token and tries to register exactly once more.
 */
package com.okta.android.mobile.oktamobile.framework.jobs.onetime;

import com.android.volley.VolleyError;
import com.okta.android.mobile.oktamobile.callbackinterface.UserCallback;
import com.okta.android.mobile.oktamobile.client.user.User;
import com.okta.android.mobile.oktamobile.gcm.GcmRegistrationStorage;
import com.okta.android.mobile.oktamobile.manager.UserManager;
import com.okta.android.mobile.oktamobile.storage.UserInfoStorage;
import com.okta.android.mobile.oktamobile.utilities.DeviceInfoCollector;
import com.okta.lib.android.common.backgroundjob.JobMetadata;
import com.okta.lib.android.common.backgroundjob.JobParams;
import com.okta.lib.android.common.backgroundjob.SchedulableJob;
import com.okta.lib.android.common.utilities.CommonUtil;
import com.okta.lib.android.common.utilities.Log;
import com.okta.lib.android.networking.api.external.model.DeviceInfoModel;
import com.okta.lib.android.networking.api.external.model.PlatformType;
import com.okta.lib.android.networking.framework.contract.BaseUrlStorage;
import com.okta.lib.android.networking.framework.exception.ValidationException;
import com.okta.lib.android.networking.framework.storage.SessionStorage;
import com.okta.lib.android.networking.utility.VolleyErrorHelper;
import com.okta.mobile.android.devicetrust.exception.DeviceTrustException;
import com.okta.mobile.android.devicetrust.registration.AppRegistrationManager;

import java.util.Arrays;
import java.util.HashSet;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

/**
 * This job registers the application with the server for device trust. The primary work is done
 * in the {@link #exec} method.
 */
public class AppRegistrationJob extends SchedulableJob {

    static final String TAG = AppRegistrationJob.class.getSimpleName();

    // 1. JobType and ExecutionWindow
    private static final JobMetadata.JobType JOB_TYPE = JobMetadata.JobType.ONE_TIME;

    private final AppRegistrationManager appRegistrationManager;
    private final DeviceInfoCollector deviceInfoCollector;
    private final UserInfoStorage userInfoStorage;
    private final BaseUrlStorage baseUrlStorage;
    private final GcmRegistrationStorage gcmRegistrationStorage;
    private final UserManager userManager;
    private final CommonUtil commonUtil;
    private final SessionStorage sessionStorage;

    private HashSet jobKeySet;

    // 3 min in millis
    private static final long WINDOW_OPEN_TIME_MILLIS = TimeUnit.MINUTES.toMillis(3);

    // 2. JobMetadata With JobKey
    public static final JobMetadata JOB_METADATA =
            new JobMetadata.Builder(AppRegistrationJob.class.getSimpleName(),
                    JOB_TYPE)
                    .setNetworkRequired(true)
                    .setOneTimeExecutionWindow(1, WINDOW_OPEN_TIME_MILLIS)
                    .setOverwriteExisting(true)
                    .setBackoffCriteria(TimeUnit.MINUTES.toMillis(1), JobMetadata.BackoffPolicy.EXPONENTIAL)
                    .build();

    @Inject
    public AppRegistrationJob(
            AppRegistrationManager appRegistrationManager,
            DeviceInfoCollector deviceInfoCollector,
            UserInfoStorage userInfoStorage,
            BaseUrlStorage baseUrlStorage,
            GcmRegistrationStorage gcmRegistrationStorage,
            UserManager userManager,
            CommonUtil commonUtil,
            SessionStorage sessionStorage) {
        this.appRegistrationManager = appRegistrationManager;
        this.deviceInfoCollector = deviceInfoCollector;
        this.userInfoStorage = userInfoStorage;
        this.baseUrlStorage = baseUrlStorage;
        this.gcmRegistrationStorage = gcmRegistrationStorage;
        this.userManager = userManager;
        this.commonUtil = commonUtil;
        this.sessionStorage = sessionStorage;
        // This key set holds one element, the class simple name, which is the same string used as
        // the metadata name.
        jobKeySet = new HashSet<String>(Arrays.asList(AppRegistrationJob.class.getSimpleName()));
    }

    /**
     * Turns the callback-based profile fetch into a blocking call: each callback offers one Result
     * to the queue, and take waits, with no timeout, until one arrives. Only onUserProfileFetched
     * yields SUCCESS; an error or a login-id answer yields FAILURE.
     */
    private Result getUserProfile() {
        final BlockingQueue<Result> profileResults = new LinkedBlockingQueue<>();
        userManager.getUserProfile(new UserCallback() {
            @Override
            public void onError(VolleyError error) {
                VolleyErrorHelper.logNetworkingErrorResponse(TAG, error);
                profileResults.offer(Result.FAILURE);
            }

            @Override
            public void onLoginIdFetched(String loginId) {
                Log.d(TAG, "unexpected callback from user manager. Wanted user profile not login id");
                profileResults.offer(Result.FAILURE);
            }

            @Override
            public void onUserProfileFetched(User user) {
                Log.i(TAG, "Successfully fetched user profile");
                profileResults.offer(Result.SUCCESS);
            }
        });
        try {
            return profileResults.take();
        } catch (InterruptedException e) {
            Log.e(TAG, "Interrupted waiting for the user info to return", e);
        }
        // This line is reached only when the wait is interrupted, and the fetch then counts as
        // failed.
        return Result.FAILURE;
    }

    /**
     * Runs two blocking steps in order, because registration needs the token from the first step.
     * Any failure of the token step, including an ExecutionException, becomes FAILURE here. So
     * only an ExecutionException from the registration step reaches exec, where its cause decides
     * whether deactivation is tried.
     */
    private Result registerApplication(DeviceInfoModel deviceInfo) throws ExecutionException {
        String activationToken = null;
        Log.d(TAG, "Checking for an activation token for device registration");
        try {
            Future<String> activationTokenFuture = appRegistrationManager.getActivationToken(deviceInfo);
            activationToken = activationTokenFuture.get();
            Log.d(TAG, "activation token retrieved");
        } catch (InterruptedException | ExecutionException e) {
            Log.e(TAG, "Failed to fetch an activation token", e);
            return Result.FAILURE;
        }

        try {
            Future<String> registrationFuture = appRegistrationManager.registerApplication(activationToken, deviceInfo);
            // The returned alias is only logged; success means the future completed without
            // throwing.
            String jwtAlias = registrationFuture.get();
            Log.d(TAG, "JWT alias from registration is " + jwtAlias);
        } catch (InterruptedException e) {
            Log.e(TAG, "Failed to register application with the server", e);
            return Result.FAILURE;
        }
        return Result.SUCCESS;
    }

    @Override
    public Result exec(JobParams params) {

        // fetch the user if we don't have it yet.
        if (userInfoStorage.getUserInfo() == null) {
            Log.i(TAG, "No user info stored yet, fetching user info");
            Result userProfileResult = getUserProfile();
            // Only FAILURE stops the job here, because the helper returns nothing other than
            // SUCCESS or FAILURE.
            if (userProfileResult == Result.FAILURE) {
                return userProfileResult;
            }
        }

        DeviceInfoModel deviceInfo;
        try {
            // The builder may throw ValidationException for the collected values, which ends the
            // job with FAILURE before any registration call is made.
            deviceInfo = DeviceInfoModel.Builder.getBuilder()
                    .setAppName(deviceInfoCollector.getAppName())
                    .setDeviceType(deviceInfoCollector.getDeviceType())
                    .setSerialNumber(deviceInfoCollector.getGUIDasSerial())
                    .setBaseUrl(baseUrlStorage.getBaseURL())
                    .setClientId(commonUtil.getAndroidId())
                    .setOsVersion(deviceInfoCollector.getOSVersion())
                    .setPlatform(PlatformType.ANDROID)
                    .setPushToken(gcmRegistrationStorage.getRegistrationId())
                    .setUserId(userInfoStorage.getUserId())
                    .setDeviceName(deviceInfoCollector.getModel())
                    .setManufacturer(deviceInfoCollector.getManufacturer())
                    .setModel(deviceInfoCollector.getModel())
                    .build();
        } catch (ValidationException e) {
            Log.e(TAG, "Failed to create device info", e);
            return Result.FAILURE;
        }

        try {
            return registerApplication(deviceInfo);
        } catch (ExecutionException e) {
            // A DeviceTrustException cause leads to deactivating the existing registration with
            // the current session token. The deactivation must finish before registration is
            // attempted again, and if it fails the job ends with FAILURE.
            if (e.getCause() instanceof DeviceTrustException) {
                Log.d(TAG, "We've lost our key it seems, deactivating registration");
                Future deactivationResultFuture = appRegistrationManager.deactivateRegistration(deviceInfo, sessionStorage.getToken());
                try {
                    deactivationResultFuture.get();
                } catch (InterruptedException | ExecutionException e1) {
                    Log.e(TAG, "Failed to deactivate registration", e1);
                    return Result.FAILURE;
                }

                try {
                    // This second attempt happens once only; another ExecutionException, whatever
                    // its cause, ends in FAILURE with no third try.
                    return registerApplication(deviceInfo);
                } catch (ExecutionException e1) {
                    Log.e(TAG, "Failed to register after deactivating a lost registration");
                    return Result.FAILURE;
                }
            }

            // A failure with any other cause ends the job without deactivation.
            Log.e(TAG, "Failed to register application with the server", e);
            return Result.FAILURE;
        }
    }

    @Override
    public HashSet getJobKey() {
        // Every call returns the same set instance that the constructor built.
        return jobKeySet;
    }
}
