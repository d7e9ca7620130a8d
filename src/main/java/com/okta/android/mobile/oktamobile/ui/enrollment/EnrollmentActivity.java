/*
 * Runs a device enrollment state machine whose progress is kept in enrollmentStateStorage. On each
 * resume it registers its listeners, reads the stored state and picks the next step: the EULA,
 * fetching a Google account on the AfW path, device admin and SAFE activation, the delauth
 * credential check, and finally mimManager.enroll(). Results come back asynchronously through the
 * callback interfaces, update() and onActivityResult. Each one either stores a new state and
 * re-enters the chain, or hides progress and shows the retry fragment. Once enrolled, check-in
 * runs with a bounded retry count, and the first successful check-in opens the main tab screen
 * with RESULT_OK; cancelling resets the state and returns with RESULT_CANCELED.
 */
package com.okta.android.mobile.oktamobile.ui.enrollment;

import android.accounts.Account;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.okta.android.mobile.oktamobile.R;
import com.okta.android.mobile.oktamobile.callbackinterface.AddAfwAccountCallback;
import com.okta.android.mobile.oktamobile.callbackinterface.CheckInCallback;
import com.okta.android.mobile.oktamobile.callbackinterface.DelauthCheckCallback;
import com.okta.android.mobile.oktamobile.callbackinterface.FeatureFlagCallback;
import com.okta.android.mobile.oktamobile.callbackinterface.FetchGoogleAccountCallback;
import com.okta.android.mobile.oktamobile.callbackinterface.MIMEnrollmentCallback;
import com.okta.android.mobile.oktamobile.callbackinterface.PasswordSyncCallback;
import com.okta.android.mobile.oktamobile.client.afw.AfwAccountModel;
import com.okta.android.mobile.oktamobile.command.CommandManager;
import com.okta.android.mobile.oktamobile.dagger.OktaComponent;
import com.okta.android.mobile.oktamobile.framework.OktaFragmentActivity;
import com.okta.android.mobile.oktamobile.framework.jobs.PostCheckInJobs;
import com.okta.android.mobile.oktamobile.gcm.GcmRegistrationManager;
import com.okta.android.mobile.oktamobile.manager.DelAuthCredsCacheManager;
import com.okta.android.mobile.oktamobile.manager.EnrollmentManager;
import com.okta.android.mobile.oktamobile.manager.afw.AfwAccountManager;
import com.okta.android.mobile.oktamobile.manager.afw.AfwManager;
import com.okta.android.mobile.oktamobile.manager.afw.ConfigurationManager;
import com.okta.android.mobile.oktamobile.manager.afw.NativeAfwManager;
import com.okta.android.mobile.oktamobile.manager.mim.CertificateManager;
import com.okta.android.mobile.oktamobile.manager.mim.MIMManager;
import com.okta.android.mobile.oktamobile.manager.mim.MIMPermissionCheckerManager;
import com.okta.android.mobile.oktamobile.spydrsafe.core.deviceadmin.DeviceAdminHelper;
import com.okta.android.mobile.oktamobile.spydrsafe.core.deviceadmin.SpydrsafeDeviceAdminReceiver;
import com.okta.android.mobile.oktamobile.spydrsafe.core.deviceadmin.samsung.SAFEActivationState;
import com.okta.android.mobile.oktamobile.spydrsafe.core.deviceadmin.samsung.SamsungApiHelper;
import com.okta.android.mobile.oktamobile.storage.AcceptableUseAgreementStorage;
import com.okta.android.mobile.oktamobile.storage.EnrollmentStateStorage;
import com.okta.android.mobile.oktamobile.storage.afw.AfwManagementTypeStorage;
import com.okta.android.mobile.oktamobile.storage.afw.ProfileInflationStorage;
import com.okta.android.mobile.oktamobile.ui.activities.MainTabHostActivity;
import com.okta.android.mobile.oktamobile.ui.fragments.PasswordSyncDialogFragment;
import com.okta.android.mobile.oktamobile.utilities.EnrollmentStateCollector;
import com.okta.android.mobile.oktamobile.utilities.OMMUtil;
import com.okta.lib.android.common.metrics.MetricTracker;
import com.okta.lib.android.common.utilities.Log;

import java.util.Observable;
import java.util.Observer;

import javax.inject.Inject;

/**
 * One instance acts as the listener for SAFE state changes, MIM enrollment, Google account
 * fetching, delauth eligibility, check-in and password sync, and every callback routes back into
 * the shared steps below.
 */
public class EnrollmentActivity extends OktaFragmentActivity implements Observer,
        MIMEnrollmentCallback, FetchGoogleAccountCallback, DelauthCheckCallback, CheckInCallback,
        PasswordSyncCallback {

    /**
     * Log cat TAG.
     */
    static final String TAG = "EnrollmentActivity";

    /**
     * Counts consecutive check-in failures for onCheckInFailed; it is reset to 0 before each new
     * check-in sequence, in determineState and in onSuccessfullyEnrolled.
     */
    private int checkinFailureCount = 0;

    /**
     * Created once in onCreate and reused: every failure path shows this same instance, and
     * switchToAppStore destroys it.
     */
    private EnrollmentRetryFragment enrollmentRetryFragment;

    /**
     * Set only in onDelauthAllowed, so it may be null; it is kept in a field so onStop can close
     * the dialog.
     */
    PasswordSyncDialogFragment passwordSyncDialogFragment;

    /**
     * Records that registerManagedProfileListener was called, so unregisterListeners removes that
     * listener only when it was added, and only once.
     */
    private boolean isSpydrsafeDeviceAdminReceiverRegistered = false;

    @Inject
    CommandManager commandManager;

    @Inject
    DelAuthCredsCacheManager delAuthCredsCacheManager;

    @Inject
    EnrollmentManager enrollmentManager;

    @Inject
    MIMManager mimManager;

    @Inject
    SAFEActivationState licenseManagerState;

    @Inject
    AfwAccountManager afwAccountManager;

    @Inject
    AcceptableUseAgreementStorage acceptableUseAgreementStorage;

    @Inject
    CertificateManager certificateManager;

    @Inject
    OMMUtil ommUtil;

    @Inject
    MetricTracker tracker;

    @Inject
    SamsungApiHelper samsungApiHelper;

    @Inject
    ProfileInflationStorage profileInflationStorage;

    @Inject
    AfwManager afwManager;

    @Inject
    MIMPermissionCheckerManager mimPermissionCheckerManager;

    @Inject
    ConfigurationManager configurationManager;

    @Inject
    GcmRegistrationManager gcmRegistrationManager;

    @Inject
    SpydrsafeDeviceAdminReceiver spydrsafeDeviceAdminReceiver;

    @Inject
    AfwManagementTypeStorage afwManagementTypeStorage;

    @Inject
    EnrollmentStateCollector enrollmentState;

    @Inject
    DeviceAdminHelper deviceAdminHelper;

    @Inject
    PostCheckInJobs postCheckInJobs;

    @Override
    protected void inject(OktaComponent component) {
        // Fills the @Inject fields of this class from the component.
        component.inject(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.v(TAG, "oncreate");

        // Creating the fragment here rather than in onResume keeps one instance, which is what
        // destroyFragment later removes.
        enrollmentRetryFragment = new EnrollmentRetryFragment();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.v(TAG, "onresume");

        // Listeners are registered before the state is read, so a result from a step that
        // determineState starts can reach this activity.
        registerListeners();
        // Runs on every resume, including returns from screens this flow opened, so the stored
        // state rather than in-memory fields decides what to do next.
        determineState();
    }

    /**
     * performs the next step in enrollment/check in based on current state
     */
    private void determineState() {
        EnrollmentStateStorage.State currentState = enrollmentStateStorage.getCurrentState();

        Log.d(TAG, "enrolling state machine state: " + currentState.name());

        // ENROLLED skips enrollment entirely and goes straight to check-in with a fresh failure
        // count.
        if (currentState == EnrollmentStateStorage.State.ENROLLED) {
            // check x times, then error
            checkinFailureCount = 0;
            checkinExecutorWrapper.doCheckin(this);
        } else if (enrollmentState.isWorkProfile()) {
            if (currentState == EnrollmentStateStorage.State.AFW_ADDING_GOOGLE_ACCOUNT) {
                Log.v(TAG, "coming back from adding google account");
                afwAccountManager.fetchGoogleAccount();
            } else if (currentState != EnrollmentStateStorage.State.ENROLLED) {
                initiateEnrollment();
            }
        } else if (currentState == EnrollmentStateStorage.State.START) {
            // START outside a work profile shows the EULA first if one is stored.
            checkForEULA();
        } else if (currentState == EnrollmentStateStorage.State.AFW_INFLATING_PROFILE) {
            // Resuming while profile inflation is recorded closes this screen through dismiss,
            // which also clears the stored state.
            dismiss();
        } else {
            // do the rest of the user enrollment flow
            showCustomProgressDialogue(getResources().getString(R.string.enrollment_progress));
            // Any other state, such as DEVICE_ADMIN_REQUESTED or SAFE_REQUESTED, resumes the
            // device admin, SAFE and delauth chain; each step reads the state and skips itself
            // when it does not apply.
            checkAndEnroll();
        }
    }

    /**
     * During non-AfW flow, step through device admin, SAFE, etc
     */
    private void checkAndEnroll() {
        // Each step returns true when it has started an asynchronous request or ended the flow,
        // and the chain stops there until onActivityResult or update() calls back in. Example: in
        // START with device admin inactive, the state becomes DEVICE_ADMIN_REQUESTED and the
        // method returns.
        Log.v(TAG, "checking and enrolling");

        if (checkAndActivateDeviceAdmin()) {
            return;
        }

        // The SAFE step runs only when it is permitted, the device supports the API and this is
        // not a work profile; otherwise the chain goes straight to delauth.
        if (mimPermissionCheckerManager.isSafeAllowed() && samsungApiHelper.isSamsungApiCompatibleDevice() && !enrollmentState.isWorkProfile()) {
            if (checkAndActivateSafe()) {
                return;
            }
        }

        // Reached only once neither device admin nor SAFE has anything left to wait for.
        checkDelauthAndEnroll();
    }

    private void checkForEULA() {
        String eulaMessage = acceptableUseAgreementStorage.get();
        // A null or empty agreement text skips the agreement screen and starts enrollment
        // directly.
        if (!TextUtils.isEmpty(eulaMessage)) {
            showFragment(AcceptableUseAgreementFragment.newInstance(eulaMessage));
        } else {
            initiateEnrollment();
        }
    }

    /**
     * Register the listeners
     */
    private void registerListeners() {
        // The SAFE activation state is a java.util.Observable, and each notification it sends
        // re-runs checkAndEnroll through update().
        licenseManagerState.addObserver(this);
        mimManager.registerListener(this);
        afwAccountManager.registerListener(this);
        delAuthCredsCacheManager.registerListener(this);
    }

    /**
     * Removes the listener added in <code>registerListener()</code> Should be called in the <code>onPause()</code> or
     * after you do not need updates anymore
     */
    private void unregisterListeners() {
        // Mirrors registerListeners and also removes registrations made elsewhere, such as the
        // managed-profile listener, so it can be called more than once.
        licenseManagerState.deleteObserver(this);
        commandManager.unregisterListener(this);
        mimManager.unregisterListener(this);
        afwAccountManager.unregisterListener(this);
        delAuthCredsCacheManager.unregisterListener(this);
        if (isSpydrsafeDeviceAdminReceiverRegistered) {
            spydrsafeDeviceAdminReceiver.unRegisterManagedProfileListener(this);
            isSpydrsafeDeviceAdminReceiverRegistered = false;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // dismissAllowingStateLoss is used because by onStop the instance state may already be
        // saved, and a plain dismiss could then throw.
        if (null != passwordSyncDialogFragment) {
            passwordSyncDialogFragment.dismissAllowingStateLoss();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with the registration in onResume, so listeners are attached only between resume
        // and pause.
        unregisterListeners();
    }

    /**
     * Any notification re-runs the whole chain, and checkAndActivateSafe then reads the current
     * activation value itself.
     */
    @Override
    public void update(Observable observable, Object data) {
        // SAFE activation state changed, re-run the enrollment steps
        checkAndEnroll();
    }

    /**
     * Cancels enrollment and returns to the main screen.
     */
    public void dismiss() {
        Log.i(TAG, "cancelling enrollment");
        // Clears the stored progress, so the next launch of this flow starts over.
        enrollmentStateStorage.resetState();

        // Callers receive RESULT_CANCELED whenever enrollment ends without finishing.
        setResult(RESULT_CANCELED);
        Intent dashboardIntent = MainTabHostActivity.createIntent(this);
        // Pass on extra value
        dashboardIntent.putExtra("arrived_from_verify_pin_activity", this.getIntent()
            .getBooleanExtra("arrived_from_verify_pin_activity", false));
        launchActivity(dashboardIntent);
    }

    void enroll() {
        // Several paths end in enroll() (delauth disallowed, password sync success, AfW account
        // added, checkDelauthAndEnroll), and this guard keeps a second call from starting
        // enrollment while it is ENROLLING or after it is ENROLLED.
        if (enrollmentStateStorage.getCurrentState() == EnrollmentStateStorage.State.ENROLLING ||
                enrollmentStateStorage.getCurrentState() == EnrollmentStateStorage.State.ENROLLED) {
            Log.w(TAG, "tried to enroll when already enrolling");
            return;
        }

        Log.i(TAG, "beginning enrollment with Okta");
        mimManager.enroll();
    }

    @Override
    public void onEnrollmentTimeout() {
        Log.e(TAG, "timeout occurred during enrollment..");
        // A timeout and a failure are handled the same way: progress is hidden and the retry
        // fragment is shown.
        dismissProgressDialogAndDisplayRetryFragment();
    }

    @Override
    public void onEnrollmentFailed() {
        Log.e(TAG, "error occurred during enrollment..");
        dismissProgressDialogAndDisplayRetryFragment();
    }

    @Override
    public void onFetchAccountFailed() {
        Log.e(TAG, "error occurred during fetching Google account..");
        dismissProgressDialogAndDisplayRetryFragment();
    }

    @Override
    public void onFetchAccountSuccessfully(final AfwAccountModel account) {
        Log.v(TAG, "Found google account: " + account.getGoogleAccount());

        // A null or empty AfW token records GOOGLE_MANAGED, and any token records EMM_MANAGED;
        // this is stored before either branch below runs.
        if (TextUtils.isEmpty(account.getAfwAccountToken())) {
            afwManagementTypeStorage.set(AfwManagementTypeStorage.ManagementType.GOOGLE_MANAGED);
        } else {
            afwManagementTypeStorage.set(AfwManagementTypeStorage.ManagementType.EMM_MANAGED);
        }

        // In a work profile, the AFW_ACCOUNT flag picks the token-based path when it is true. A
        // false flag, a failed lookup or an unexpected org-setting result all use the fallback
        // path.
        if (enrollmentState.isWorkProfile()) {
            // just add google account to android
            FeatureFlagCallback flagCallback = new FeatureFlagCallback() {

                @Override
                public void onFailure(String featureFlag) {
                    Log.e(TAG, "Failed to fetch feature flags when looking for " + featureFlag);
                    fetchAccountFallback(account);
                }

                @Override
                public void onFeatureFlagChecked(String featureFlag, boolean flagState) {
                    Log.i(TAG, "Received result of " + flagState + " for " + featureFlag);
                    if (flagState) {
                        fetchAccountNew(account);
                    } else {
                        fetchAccountFallback(account);
                    }
                }

                @Override
                public void onOrgSettingChecked(String orgSetting, Object value) {
                    Log.e(TAG, "Unexpected feature flag check result, falling back to old path: " + orgSetting);
                    fetchAccountFallback(account);
                }
            };
            orgSettingsManager.checkFeatureFlag(flagCallback, "AFW_ACCOUNT", true);
        } else {
            // inflate AfW profile
            Log.i(TAG, "Inflating AfW profile");
            // The state is set before provisioning starts, so if this activity resumes during
            // provisioning, determineState takes its dismiss branch.
            enrollmentStateStorage.setState(EnrollmentStateStorage.State.AFW_INFLATING_PROFILE);
            afwManager.provisionManagedProfile(this, account);

            // register for the managed profile provisioning complete callback
            spydrsafeDeviceAdminReceiver.registerManagedProfileListener(this);
            // The flag lets unregisterListeners remove this listener later.
            isSpydrsafeDeviceAdminReceiverRegistered = true;
        }
    }

    /**
     * The token-based path. An empty token still diverts to fetchAccountFallback, even when the
     * flag is on. With a token, the state moves to AFW_ADDING_GOOGLE_ACCOUNT and the account is
     * added; success enrolls, and failure clears the cached account and then cancels.
     */
    protected void fetchAccountNew(final AfwAccountModel account) {
        final AddAfwAccountCallback callback = new AddAfwAccountCallback() {

            @Override
            public void onSuccess(Account account) {
                Log.i(TAG, "Successfully added afw account");
                enroll();
            }

            @Override
            public void onFailure() {
                Log.e(TAG, "Failed to add afw account");
                afwAccountManager.clearCache();
                dismiss();
            }
        };

        // If we didn't get a token, fall back to old account registration path
        if (TextUtils.isEmpty(account.getAfwAccountToken())) {
            fetchAccountFallback(account);
        } else {
            if (enrollmentStateStorage.getCurrentState() != EnrollmentStateStorage.State.AFW_ADDING_GOOGLE_ACCOUNT) {
                enrollmentStateStorage.setState(EnrollmentStateStorage.State.AFW_ADDING_GOOGLE_ACCOUNT);
            }
            afwManager.addAfwAccount(account, callback);
        }
    }

    /**
     * addGoogleAccount returning false goes straight on to delauth and enrollment. Returning true
     * stores AFW_ADDING_GOOGLE_ACCOUNT, so the next resume takes the determineState branch that
     * fetches the account again.
     */
    protected void fetchAccountFallback(final AfwAccountModel account) {
        Log.i(TAG, "Falling back to old afw setup code");
        if (!afwManager.addGoogleAccount(this, account.getGoogleAccount())) {
            checkDelauthAndEnroll();
        } else {
            if (enrollmentStateStorage.getCurrentState() != EnrollmentStateStorage.State.AFW_ADDING_GOOGLE_ACCOUNT) {
                enrollmentStateStorage.setState(EnrollmentStateStorage.State.AFW_ADDING_GOOGLE_ACCOUNT);
            }
        }
    }

    /**
     * Always resets the stored state first. Outside a work profile it requires cached allowed
     * enrollments, and otherwise logs with an exception and cancels. The AfW route is taken in a
     * work profile or when AfW is allowed; everything else goes through checkAndEnroll.
     */
    public void initiateEnrollment() {
        Log.i(TAG, "Initiating enrollment");
        enrollmentStateStorage.resetState();

        // If we aren't already in works profile, check for cached non-AfW enrollments
        if (!enrollmentState.isWorkProfile() && !mimPermissionCheckerManager.hasCachedAllowedEnrollments()) {
            Log.e(TAG, "Trying to enroll with no cached allowed enrollments. Cancelling enrollment", new IllegalStateException("Tried enrolling without cached enrollment permissions"));
            dismiss();
            return;
        }

        if (enrollmentState.isWorkProfile() || mimPermissionCheckerManager.isAfwAllowed()) {
            Log.i(TAG, "Android for Work feature allowed");
            afwAccountManager.fetchGoogleAccount();
        } else {
            Log.i(TAG, "Enrolling through non-AfW route");
            checkAndEnroll();
        }

        // The progress dialog is shown after the chosen step has started, on both routes.
        showCustomProgressDialogue(getResources().getString(R.string.enrollment_progress));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(TAG, "RequestCode " + requestCode + " ResultCode " + resultCode);
        // Logs the action and every extra of the result intent at debug level.
        if (data != null) {
            Log.d(TAG, "intent action: " + data.getAction());
            Bundle extras = data.getExtras();
            if (extras != null) {
                for (String key : extras.keySet()) {
                    Log.d(TAG, "Intent bundle value = " + key + ":" + extras.get(key));
                }
            }
        }
        // The device-admin result and ADD_AFW_PROFILE_REQUEST_CODE are checked independently. For
        // the profile request, only RESULT_OK completes profile inflation; any other result leaves
        // the state unchanged.
        if (deviceAdminHelper.isActivityResult(requestCode)) {
            // The device-admin branch re-enters the enrollment chain through
            // handleDeviceAdminResult.
            handleDeviceAdminResult(resultCode);
        }

        if (requestCode == NativeAfwManager.ADD_AFW_PROFILE_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                // AfW provisioning completed, complete enrollment handling
                Log.i(TAG, "Detected that work profile was inflated, handling teardown");
                // Completion handling is passed to enrollmentManager with this activity as its
                // argument.
                enrollmentManager.handleProfileInflationCompletion(this);
            }
        }
    }

    @Override
    public void onSuccessfullyEnrolled() {
        Log.i(TAG, "Successfully enrolled in MIM");

        // This callback only picks a metric name: a true flag or a failed lookup tracks the
        // "Completed" event, a false flag tracks the "Old" variant, and org-setting results are
        // ignored. Enrollment does not wait for it, because check-in starts a few lines below.
        FeatureFlagCallback flagCallback = new FeatureFlagCallback() {

            @Override
            public void onFailure(String featureFlag) {
                if (featureFlag.equals("OMM_PRIVACY_SENSITIVE")) {
                    Log.e(TAG, "call to check feature flag failed. FeatureFlag=" + featureFlag);

                    tracker.track(ommUtil.buildOMMMetricEvent("OMM: Pre-Enroll: Completed"));
                }
            }

            @Override
            public void onFeatureFlagChecked(String featureFlag, boolean flagState) {
                if (featureFlag.equals("OMM_PRIVACY_SENSITIVE")) {

                    tracker.track(ommUtil.buildOMMMetricEvent(
                            flagState ? "OMM: Pre-Enroll: Completed" : "OMM: Pre-Enroll Old: Completed"));
                }
            }

            @Override
            public void onOrgSettingChecked(String orgSetting, Object value) {
            }
        };

        orgSettingsManager.checkFeatureFlag(flagCallback, "OMM_PRIVACY_SENSITIVE", true);

        gcmRegistrationManager.checkRegistrationId();

        // clean up afw user restrictions if we are enrolled in a managed profile
        if (enrollmentState.isWorkProfile()) {
            // In a work profile, the inflating marker and its notification are cleared only if
            // inflation was recorded. The three restrictions below are then reset on every
            // enrollment in that profile, including clearing app restrictions for one named
            // package by passing null.
            if (profileInflationStorage.isAfWProfileInflating()) {
                profileInflationStorage.resetAfWProfileInflatingState();
                notificationMessageHelper.dismissNotification(555);
            }
            afwManager.setAllowDebugAndUnknownInstalls(false);
            certificateManager.setAllowRemovingCaCerts(false);
            configurationManager.setAppRestrictions("com.android.chrome", null);
        }

        notificationMessageHelper.setupOMMNotificationChannel();

        // The failure count is reset before this fresh check-in; its result arrives in
        // onCheckInDone or onCheckInFailed.
        checkinFailureCount = 0;
        checkinExecutorWrapper.doCheckin(this);
        Log.d(TAG, "doCheckin triggered");
    }

    @Override
    public void onDelauthAllowed() {
        Log.i(TAG, "We don't have creds in delauthcache and we need them. Ask user for password.");
        // Progress is hidden before the password dialog opens. The dialog reports to this activity
        // through onPasswordSyncSuccess or onPasswordSyncCanceled.
        dismissCustomProgressDialogue();

        String message = getString(R.string.password_sync_dialog_message);
        passwordSyncDialogFragment = PasswordSyncDialogFragment.newInstance(message);
        passwordSyncDialogFragment.setPasswordSyncCallback(this);
        passwordSyncDialogFragment.show(getFragmentManager(), PasswordSyncDialogFragment.TAG);
    }

    @Override
    public void onDelauthDisallowed() {
        Log.i(TAG, "We don't have creds in delauthcache but we don't need them. Continue enroll progress.");
        // Progress is shown again because the chain may have hidden it; enroll() still applies its
        // ENROLLING/ENROLLED guard.
        showCustomProgressDialogue(getResources().getString(R.string.enrollment_progress));
        enroll();
    }

    @Override
    public void onDelauthCheckError() {
        Log.i(TAG, "Delauth check error. Try enroll again.");
        // An eligibility check error is shown as the retry screen rather than cancelling
        // enrollment.
        dismissProgressDialogAndDisplayRetryFragment();
    }

    @Override
    public void onPasswordSyncSuccess(String password) {
        Log.i(TAG, "Password sync succeeded. Start enroll");
        // After a successful password sync, enrollment restarts behind the progress dialog,
        // through the same guarded enroll() call.
        showCustomProgressDialogue(getResources().getString(R.string.enrollment_progress));
        enroll();
    }

    @Override
    public void onPasswordSyncCanceled() {
        Log.i(TAG, "Canceling password sync agent.");
        // Cancelling the password dialog leads to the retry screen, not to dismiss.
        dismissProgressDialogAndDisplayRetryFragment();
    }

    @Override
    public void onCheckInFailed(VolleyError error) {
        Log.d(TAG, "onCheckInFailed");

        // Example: the first attempt fails and the count becomes 1, then retries fail at 2 and 3;
        // the fourth failure makes it 4, which is above 3, so the loop stops after four attempts
        // in all.
        checkinFailureCount++;
        if (checkinFailureCount <= 3) { // retry up to 3 times
            checkinExecutorWrapper.doCheckin(this);
        } else {
            // Listeners are detached before the retry screen is shown.
            unregisterListeners();
            dismissProgressDialogAndDisplayRetryFragment();
        }
    }

    @Override
    public void onCheckInDone() {
        Log.d(TAG, "onCheckInDone");

        // Only the first completion is acted on; any later call returns here because the
        // checked-in flag is already set.
        if (mimManager.isCheckedIn()) {
            Log.w(TAG, "Already checked in");
            return;
        }

        // The flag is set before navigating. postCheckInJobs still runs after launchActivity,
        // because finish() does not end this method.
        mimManager.setCheckedIn(true);
        unregisterListeners();
        switchToAppStore();

        postCheckInJobs.runJobs();
    }

    protected void switchToAppStore() {
        Log.d(TAG, "switchToAppStore");

        dismissCustomProgressDialogue();

        // Removes the retry fragment in case an earlier failure showed it.
        destroyFragment(enrollmentRetryFragment);

        Intent intent = MainTabHostActivity.createIntent(this);
        // The extra selects which tab the main screen opens: the work-profile option or the app
        // store option.
        if (enrollmentState.isWorkProfile()) {
            intent.putExtra("newFragment",
                    R.id.action_playforwork_option);
        } else {
            intent.putExtra("newFragment",
                    R.id.action_appstore_option);
        }

        // Pass on extra value
        intent.putExtra("arrived_from_verify_pin_activity", this.getIntent()
            .getBooleanExtra("arrived_from_verify_pin_activity", false));

        // use RESULT_OK to indicate successful enrollment
        setResult(RESULT_OK, intent);

        launchActivity(intent);
    }

    /**
     * Opens the next activity and replace this one on the stack
     */
    private void launchActivity(Intent intent) {
        // The new screen is started before finish(), so this activity is replaced on the back
        // stack, and the transition animates it out.
        startActivity(intent);
        overridePendingTransition(R.anim.stay, R.anim.slide_out_bottom);
        finish();
    }

    /**
     * The shared failure exit used by the timeout, failure, delauth error, password-cancel and
     * check-in-exhausted paths.
     */
    private void dismissProgressDialogAndDisplayRetryFragment() {
        dismissCustomProgressDialogue();
        showFragment(enrollmentRetryFragment);
    }

    /**
     * Returns true while waiting for activation or after cancelling, and false to let the chain
     * continue.
     */
    private boolean checkAndActivateSafe() {
        Log.i(TAG, "checking whether to activate SAFE");
        // check safe state
        if (enrollmentStateStorage.getCurrentState() != EnrollmentStateStorage.State.DEVICE_ADMIN_APPROVED &&
                enrollmentStateStorage.getCurrentState() != EnrollmentStateStorage.State.SAFE_REQUESTED) {
            return false;
        }

        // From DEVICE_ADMIN_APPROVED with isActive() not equal to 1, the state becomes
        // SAFE_REQUESTED and activation starts; update() resumes the chain when the observed state
        // changes.
        if (enrollmentStateStorage.getCurrentState() == EnrollmentStateStorage.State.DEVICE_ADMIN_APPROVED) {
            if (licenseManagerState.isActive() != 1) {
                enrollmentStateStorage.setState(EnrollmentStateStorage.State.SAFE_REQUESTED);
                samsungApiHelper.activate();
                return true;
            }
        } else if (licenseManagerState.isActive() == 0) {
            return true;
        } else if (licenseManagerState.isActive() != 1) {
            enrollmentStateStorage.setState(EnrollmentStateStorage.State.SAFE_REJECTED);
            dismiss();
            return true;
        }

        // Reached only with isActive() equal to 1. Example: SAFE_REQUESTED with value 1 stores
        // SAFE_APPROVED and returns false, so checkAndEnroll moves on to delauth.
        enrollmentStateStorage.setState(EnrollmentStateStorage.State.SAFE_APPROVED);
        return false;
    }

    /**
     * Will check for Device Admin permission and will request it if it is not available.
     *
     * @return true if Device Admin was requested. False if it is already active or the state does not allow the check.
     */
    private boolean checkAndActivateDeviceAdmin() {
        Log.v(TAG, "Checking for device admin");
        // Only START and AFW_PROFILE_ENABLED trigger the check. Example: on re-entry in
        // DEVICE_ADMIN_APPROVED it returns false without touching the state, so the SAFE step runs
        // next.
        if ((enrollmentStateStorage.getCurrentState() != EnrollmentStateStorage.State.START) &&
                (enrollmentStateStorage.getCurrentState() != EnrollmentStateStorage.State.AFW_PROFILE_ENABLED)) {
            Log.w(TAG, "Not checking for device admin due to improper state");
            return false;
        }
        if (deviceAdminHelper.isActive()) {
            Log.i(TAG, "Already device admin");
            enrollmentStateStorage.setState(EnrollmentStateStorage.State.DEVICE_ADMIN_APPROVED);
            return false;
        } else {
            Log.i(TAG, "Requesting device admin");
            // The state is stored before the request, so a re-entry made while the request is open
            // finds the check in an improper state and skips it.
            enrollmentStateStorage.setState(EnrollmentStateStorage.State.DEVICE_ADMIN_REQUESTED);
            deviceAdminHelper.requestDeviceAdministration(this);
            return true;
        }
    }

    private void handleDeviceAdminResult(int resultCode) {
        // RESULT_OK stores DEVICE_ADMIN_APPROVED and re-runs the chain, where the device-admin
        // step now skips and the SAFE step may start; any other result stores
        // DEVICE_ADMIN_REJECTED and cancels.
        if (resultCode == RESULT_OK) {
            Log.d(TAG, "Device administration allowed.");
            enrollmentStateStorage.setState(EnrollmentStateStorage.State.DEVICE_ADMIN_APPROVED);
            checkAndEnroll();
        } else {
            // If the user did not allow Device Administration, dismiss
            // activity
            Log.e(TAG, "Device administration request dis-allowed.");
            enrollmentStateStorage.setState(EnrollmentStateStorage.State.DEVICE_ADMIN_REJECTED);
            dismiss();
        }
    }

    public void checkDelauthAndEnroll() {
        Log.i(TAG, "Checking for delauth");
        // A work profile or cached credentials enroll directly. Otherwise checkEligibility answers
        // through onDelauthAllowed, onDelauthDisallowed or onDelauthCheckError.
        if (enrollmentState.isWorkProfile() || delAuthCredsCacheManager.hasCredsInCache()) {
            enroll();
        } else {
            delAuthCredsCacheManager.checkEligibility();
        }
    }

}
