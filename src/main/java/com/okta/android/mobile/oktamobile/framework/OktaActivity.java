/*
 * Base for the app's activities: onCreate runs the abstract inject() to fill the @Inject fields,
 * then, if the launch intent carries a "lockToActivity" extra naming a known option, starts the
 * PIN, login or unauthorized screen and finishes. onResume registers for upgrade callbacks and
 * checks, in a fixed order, whether to redirect to login, the unauthorized screen or the PIN
 * screen; otherwise it runs a pending check-in and an optional session check. onPause and onStop
 * undo that registration, store the last active time and suspend or kill UI jobs. The lock helpers
 * start MainTabHostActivity with CLEAR_TOP and that extra, then finish the current activity. One
 * progress dialog is shared under the activity's lock, and overridable boolean hooks let
 * subclasses opt out of each check.
 */
package com.okta.android.mobile.oktamobile.framework;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Looper;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.VolleyError;
import com.okta.android.mobile.oktamobile.OktaApp;
import com.okta.android.mobile.oktamobile.R;
import com.okta.android.mobile.oktamobile.callbackinterface.ActivityResultListener;
import com.okta.android.mobile.oktamobile.callbackinterface.FeatureFlagEvaluateCallback;
import com.okta.android.mobile.oktamobile.callbackinterface.SessionCheckCallback;
import com.okta.android.mobile.oktamobile.callbackinterface.UpgradeSettingCallback;
import com.okta.android.mobile.oktamobile.dagger.OktaComponent;
import com.okta.android.mobile.oktamobile.framework.jobs.UiJobHandler;
import com.okta.android.mobile.oktamobile.manager.AppUpgradeSettingsManager;
import com.okta.android.mobile.oktamobile.manager.OrgSettingsManager;
import com.okta.android.mobile.oktamobile.manager.SessionManager;
import com.okta.android.mobile.oktamobile.manager.SignedInManager;
import com.okta.android.mobile.oktamobile.spydrsafe.server.checkin.CheckinExecutorWrapper;
import com.okta.android.mobile.oktamobile.spydrsafe.ui.NotificationMessageHelper;
import com.okta.android.mobile.oktamobile.storage.CommandStorage;
import com.okta.android.mobile.oktamobile.storage.EnrollmentStateStorage;
import com.okta.android.mobile.oktamobile.ui.activities.ForceUpgradeActivity;
import com.okta.android.mobile.oktamobile.ui.activities.MainTabHostActivity;
import com.okta.android.mobile.oktamobile.ui.fragments.CustomProgressDialog;
import com.okta.android.mobile.oktamobile.ui.login.LoginActivity;
import com.okta.android.mobile.oktamobile.ui.login.UnauthorizedActivity;
import com.okta.android.mobile.oktamobile.ui.login.VerifyPinActivity;
import com.okta.android.mobile.oktamobile.utilities.ActivityLifecycleTracker;
import com.okta.android.mobile.oktamobile.utilities.DeviceInfoCollector;
import com.okta.android.mobile.oktamobile.utilities.PinLockoutUtility;
import com.okta.android.mobile.oktamobile.utilities.ServiceUtil;
import com.okta.lib.android.common.metrics.MetricTracker;
import com.okta.lib.android.common.utilities.Log;

import javax.inject.Inject;
import javax.inject.Named;

/**
 * Base activity class designed to contain important common code that can't
 * be contained in the OktaFragmentActivity, since not all activities
 * use fragments.
 */
public abstract class OktaActivity extends AppCompatActivity
        implements UpgradeSettingCallback {
    private static final String TAG = OktaActivity.class.getSimpleName();

    /**
     * Read in onResume: a pending check-in is run only while this reports the ENROLLED state.
     */
    @Inject
    public EnrollmentStateStorage enrollmentStateStorage;
    @Inject
    public NotificationMessageHelper notificationMessageHelper;

    @Inject
    public DeviceInfoCollector deviceInfoCollector;

    @Inject
    public CheckinExecutorWrapper checkinExecutorWrapper;

    @Inject
    @Named("OktaMobile_SharedPreferences")
    public CommonPreferences prefs;

    @Inject
    public PinLockoutUtility pinLockoutUtility;

    @Inject
    public SignedInManager signedInManager;

    @Inject
    public UiJobHandler uiJobHandler;

    @Inject
    public Clock clock;

    @Inject public AppUpgradeSettingsManager appUpgradeSettingsManager;

    @Inject
    public SessionManager sessionManager;

    @Inject
    public OrgSettingsManager orgSettingsManager;

    @Inject
    public ServiceUtil serviceUtil;

    @Inject
    public CommandStorage commandStorage;

    @Inject
    public ActivityLifecycleTracker activityLifecycleTracker;

    /**
     * Package-private, unlike the other injected fields; it is flushed in onStop.
     */
    @Inject
    MetricTracker metricTracker;

    /**
     * At most one dialog exists at a time: showCustomProgressDialogue creates it only when this is
     * null, and dismissal or a user cancel sets it back to null; every access is synchronized on
     * the activity.
     */
    public CustomProgressDialog progressDialog;

    /**
     * When true, onResume sends an enrolled-but-disconnected user to login or an unauthorized user
     * to the unauthorized screen, and may dismiss notification 404; subclasses override with false
     * to skip both checks.
     */
    public boolean isUnauthorizedLockoutApplicable() {
        return true;
    }
    /**
     * When true, onResume locks to the PIN screen if the PIN has expired, except in a unit-test
     * environment.
     */
    public boolean isPinLockoutApplicable() {
        return true;
    }

    /**
     * When true, onPause stores the last active time in pinLockoutUtility before jobs are
     * suspended.
     */
    public boolean isPinUpdateLastActiveTimeApplicable() {
        return true;
    }

    /**
     * Defaults to false, so refreshSession makes no session request unless a subclass overrides
     * this.
     */
    public boolean isSessionValidityCheckRequired() {
        return false;
    }

    /**
     * Holds a single listener; setActivityResultListener replaces any earlier one, and while it is
     * null results are only logged.
     */
    ActivityResultListener activityResultListener;


    protected abstract void inject(OktaComponent component);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The application object must be an OktaApp, otherwise this cast throws
        // ClassCastException.
        inject(((OktaApp)getApplication()).getComponent());

        Intent launchIntent = getIntent();

        // Set by initiateLockToActivity; it is absent on a normal launch.
        String activityTypeAlt =
                launchIntent.getStringExtra("lockToActivity");

        String activityToLaunch = (activityTypeAlt);


        // The null check is needed because a switch on a null String throws NullPointerException;
        // an unrecognised value maps to no class, so the activity starts normally.
        if (activityToLaunch != null) {
            Class nextClass = classForLockToActivityOption(activityToLaunch);
            if (nextClass != null) {
                lockToActivity(nextClass);
            }
        }

        //No optional lock activity specified, continue as normal
    }

    /**
     * Maps the extra to its screen, e.g. "lockToLogin" gives LoginActivity; any other string
     * returns null.
     */
    private Class classForLockToActivityOption(String activityToLock) {
        Class nextClass = null;
        switch (activityToLock) {
            case "lockToPin":
                nextClass = VerifyPinActivity.class;
                break;

            case "lockToLogin":
                nextClass = LoginActivity.class;
                break;

            case "lockToUnauthorized":
                nextClass = UnauthorizedActivity.class;
        }

        return nextClass;
    }

    /**
     * Slides the lock screen in from the bottom and finishes this activity, so it is not left
     * underneath.
     */
    private void lockToActivity(Class activity) {
        Intent intent = new Intent(this, activity);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_bottom, R.anim.stay);
        finish();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Calls super first, then forwards the same three values plus this activity to the
        // listener, if one is set.
        super.onActivityResult(requestCode, resultCode, data);
        Log.v(TAG, "Received activity result");
        if (activityResultListener != null) {
            activityResultListener.onActivityResult(this, requestCode, resultCode, data);
        }
    }

    public void setActivityResultListener(ActivityResultListener listener) {
        Log.v(TAG, "Setting activity result listener");
        activityResultListener = listener;
    }

    /**
     * Clears the reference even when the dialog is not showing, so the next show call builds a new
     * dialog rather than reusing a stale one.
     */
    private synchronized void dismissDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }

    /**
     * Off the main thread the dismissal is posted, so it happens after this method returns; on the
     * main thread it happens immediately.
     */
    public synchronized void dismissCustomProgressDialogue() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            runOnUiThread(() -> dismissDialog());
        } else {
            dismissDialog();
        }
    }

    /**
     * Returns false when no dialog exists, as well as when one exists but is hidden.
     */
    public synchronized boolean isProgressDialogueShowing() {
        return progressDialog != null && progressDialog.isShowing();
    }


    /**
     * An existing dialog is kept and the new message is ignored; no dialog is created once the
     * activity is finishing, and the cancel listener is attached again on every call.
     */
    public synchronized void showCustomProgressDialogue(String message) {
        if (progressDialog == null && !isFinishing()) {
            progressDialog = new CustomProgressDialog(this, message);
            progressDialog.show();
        }
        addCancelDialogueListener();
    }

    /**
     * Only drops the reference without dismissing; it is used from the cancel listener, where the
     * dialog is already closing.
     */
    public synchronized void cancelDialogueActions() {
        progressDialog = null;
    }

    public synchronized void addCancelDialogueListener(){
        if (progressDialog != null) {
            progressDialog
                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            cancelDialogueActions();
                        }
                    });
        }
    }

    public void switchToActivity(Class activityClass) {
        switchToActivity(activityClass, null);
    }

    /**
     * Extras are copied only when a bundle is given; passing null starts the activity with a bare
     * intent.
     */
    public void switchToActivity(Class activityClass, Bundle bundleExtras) {
        Intent switchIntent = new Intent(this, activityClass);
        if (bundleExtras != null) {
            switchIntent.putExtras(bundleExtras);
        }
        switchToActivity(switchIntent);
    }

    /**
     * Slides the new screen in from the right and finishes this one, so back navigation does not
     * return here.
     */
    public void switchToActivity(Intent switchIntent) {
        startActivity(switchIntent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        finish();
    }

    protected void lockToPIN() {
        Log.v(TAG, "Pin Expired");
        initiateLockToActivity("lockToPin");
    }

    protected void sendToLogin() {
        Log.v(TAG, "Sending to login screen");
        initiateLockToActivity("lockToLogin");
    }

    protected void lockToUnauthorized() {
        Log.v(TAG, "Sending to lock screen");
        initiateLockToActivity("lockToUnauthorized");
    }

    /**
     * CLEAR_TOP with the extra hands the redirect to MainTabHostActivity; the zero animations make
     * the hop invisible before the lock screen slides in.
     */
    private void initiateLockToActivity(String activityToLaunch) {
        Intent activity = new Intent(this, MainTabHostActivity.class);
        activity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.putExtra("lockToActivity", activityToLaunch);
        startActivity(activity);
        overridePendingTransition(0, 0);
        finish();
    }

    /**
     * Passes this activity along with the reason, so the manager has a context for the sign-out.
     */
    public void signOut(String reason) {
        signedInManager.signOut(reason, this);
    }

    @Override
    protected void onPause() {
        // Order matters: the last active time is stored before the dialog closes and the upgrade
        // listener is removed, and the tracker is cleared so no paused activity stays registered
        // as current.
        super.onPause();

        Log.i(TAG, "On Pause in Okta activity from: " + this.getClass().getSimpleName());

        if (isPinUpdateLastActiveTimeApplicable()) {
            pinLockoutUtility.updateLastActiveTime();
        }

        uiJobHandler.suspendJobs();
        dismissCustomProgressDialogue();
        appUpgradeSettingsManager.unregisterListener(this);
        activityLifecycleTracker.setCurrentActivity(null);
    }

    @Override
    protected void onResume() {
        // The upgrade check runs before the lock checks, so an upgrade callback may arrive even
        // when this resume then redirects.
        super.onResume();

        Log.i(TAG, "On Resume in Okta activity from: " + this.getClass().getSimpleName());

        //Checks to see if the user is currently authorized.  If not,
        //sets the activity to be returned to the unauthorized state

        appUpgradeSettingsManager.registerListener(this);

        appUpgradeSettingsManager.checkAppUpgradeSettings();
        // Only the first matching branch runs: if the user is both enrolled-but-disconnected and
        // unauthorized, only the login redirect happens, and the check-in and session refresh are
        // skipped whenever any redirect fires.
        if (isUnauthorizedLockoutApplicable() && signedInManager.isEnrolledButDisconnected()) {
            Log.d(TAG, "Sending to login screen because enrolled but disconnected");
            sendToLogin();
        } else if (isUnauthorizedLockoutApplicable() && signedInManager.isInUnauthorizedState()) {
            lockToUnauthorized();
        } else if (!deviceInfoCollector.isUnitTestEnv() &&
                isPinLockoutApplicable() && pinLockoutUtility.isPinExpired()) {
            lockToPIN();
        } else {
            // An enrolled device with a pending NOT NOW command triggers a checkin on resume;
            // the pending flag is cleared afterwards.
            if (enrollmentStateStorage.getCurrentState() == EnrollmentStateStorage.State.ENROLLED &&
                    commandStorage.isNotNowPending()) {
                checkinExecutorWrapper.doCheckin(null);
                commandStorage.clearNotNowPending();
            }

            refreshSession();
        }

        // Runs whichever branch was taken above; the notification is left alone while the device
        // is still enrolled but disconnected.
        if (isUnauthorizedLockoutApplicable() && !signedInManager.isEnrolledButDisconnected()) {
            notificationMessageHelper.dismissNotification(404);
        }

        // This and the following steps still run after a redirect has called finish(), so the
        // tracker briefly records this activity as current.
        blockScreenPreviewCaptureIfNeeded();

        uiJobHandler.resumeJobs();
        activityLifecycleTracker.setCurrentActivity(this);
    }

    @Override
    protected void onStop() {
        // Unlike onPause, which only suspends jobs, onStop kills them, and buffered metrics are
        // flushed here.
        super.onStop();
        uiJobHandler.killJobs();
        metricTracker.flush();
    }

    private void refreshSession() {
        Log.i(TAG, "refreshSession called");
        // The check only runs for a signed-in user on a screen whose hook returns true; failure
        // locks to the PIN screen, while success and timeout only log.
        if (signedInManager.isSignedIn() && isSessionValidityCheckRequired()) {
            sessionManager.checkSession(new SessionCheckCallback() {
                @Override
                public void onCheckSessionSucceeded() {
                    Log.i(TAG, "refreshSession called Succeeded");
                }

                @Override
                public void onCheckSessionFailed(VolleyError error) {
                    Log.i(TAG, "refreshSession call failed");
                    lockToPIN();
                }

                @Override
                public void onCheckSessionTimeout() {
                    Log.i(TAG, "refreshSession:: onCheckSessionTimeout");
                }
            });
        }
    }

    /**
     * Places an invisible test button in the upper right corner of the screen so that
     * automation can go back to the main screen. The button is only created on
     * synth test builds.
     *
     * Because it uses the content description for the accessibility service to identify the button
     * instead of the text displayed, we can keep the button invisible but still accessible.
     */
    public void addTestButton(final ViewGroup root) {
        if (!serviceUtil.isSynthTestBuild()) {
            return;
        }

        final Button testButton = new Button(this);
        testButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, 4);
        testButton.setWidth(1);
        testButton.setHeight(1);
        testButton.setText("");
        // Places the 1×1 transparent button 2 pixels in from the right edge and 2 down from the
        // top of the root view.
        testButton.setLeft(root.getRight()-2);
        testButton.setTop(root.getTop()+2);
        testButton.setBackgroundColor(Color.TRANSPARENT);
        testButton.setEnabled(true);
        testButton.setContentDescription("GoToMainScreenButton");
        testButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMainTabActivity();
            }
        });
        root.addView(testButton);
    }

    /**
     * Starts the main activity with the default home screen.
     */
    private void showMainTabActivity() {
        // Finishes this activity before starting the main screen, with no transition override,
        // unlike switchToActivity.
        finish();
        Intent activity = MainTabHostActivity.createIntent(this);
        startActivity(activity);
    }

    @Override
    public void onNoUpgradeNeeded() {
        Log.d(TAG, "No upgrade needed.");
    }

    @Override
    public void onForcedUpgrade(String url) {
        Log.d(TAG, "Force upgrade needed.");
        startUpgradeActivity(true, url);
    }

    @Override
    public void onEncouragedUpgrade(String url) {
        // The manager decides whether to prompt now and is notified before the screen opens; when
        // it declines, this falls through to the no-upgrade path.
        if (appUpgradeSettingsManager.shouldEncouragedUpgrade()) {
            Log.d(TAG, "encourage upgrade needed.");
            appUpgradeSettingsManager.onEncourageUpgrade();
            startUpgradeActivity(false, url);
        } else {
            // Do not encourage upgrade in these cases.
            onNoUpgradeNeeded();
        }
    }

    /**
     * finishOnTimeout is true for forced upgrades and false for encouraged ones; this activity is
     * not finished, so it stays beneath the upgrade screen.
     */
    protected void startUpgradeActivity(boolean finishOnTimeout, String url) {
        Intent intent = ForceUpgradeActivity.getLaunchIntent(this, url, finishOnTimeout);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_bottom);
    }

    /**
     * Blocks the visibility of the screen in the task overview/recents area if the
     * feature-flag for this feature is turned on.
     *
     * For more details, See: {@link android.view.WindowManager.LayoutParams#FLAG_SECURE}
     */
    private void blockScreenPreviewCaptureIfNeeded() {
        // The flag evaluation is asynchronous and failures are ignored; FLAG_SECURE is only ever
        // set here, never cleared, and the window change is posted to the UI thread because the
        // callback thread is not fixed.
        Log.d(TAG, "Checking if we should block screen preview/capture");

        orgSettingsManager.evaluateFeatureFlags(new FeatureFlagEvaluateCallback() {
            @Override
            public void onFailure() {
            }

            @Override
            public void onFeatureFlagsEvaluated(boolean blockScreenCapture) {
                if (blockScreenCapture) {
                    Log.d(TAG, "Blocking screen preview/capture since setting is true");
                    runOnUiThread(() -> getWindow()
                            .setFlags(
                                    WindowManager.LayoutParams.FLAG_SECURE,
                                    WindowManager.LayoutParams.FLAG_SECURE
                            )
                    );
                }
            }
        }, FeatureFlag.SCREEN_PREVIEW_CAPTURE_EVALUATOR);
    }
}
