/*
 * Shows the launch screen, then routes the user onward based on sign-in state. onCreate first
 * checks for a rewrapped app, then drops duplicate launcher starts, then picks the setup-wizard
 * warning or the splash layout. onResume posts launchActivityRunnable with a one-second delay.
 * onPause and startUpgradeActivity cancel that pending post, and onNoUpgradeNeeded cancels it and
 * runs it at once. Routing therefore happens either after the delay or as soon as the upgrade
 * check reports that no upgrade is needed.
 */
package com.okta.android.mobile.oktamobile.ui.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;

import com.okta.android.mobile.oktamobile.R;
import com.okta.android.mobile.oktamobile.dagger.OktaComponent;
import com.okta.android.mobile.oktamobile.framework.OktaActivity;
import com.okta.android.mobile.oktamobile.manager.SignedInManager;
import com.okta.android.mobile.oktamobile.manager.TamperDetectionManager;
import com.okta.android.mobile.oktamobile.security.KeyStoreManager;
import com.okta.android.mobile.oktamobile.ui.activities.TamperActivity;
import com.okta.android.mobile.oktamobile.utilities.OMMUtil;
import com.okta.lib.android.common.metrics.MetricTracker;
import com.okta.lib.android.common.utilities.Log;

import javax.inject.Inject;

public class SplashActivity extends OktaActivity {

    private static final String TAG = "SplashActivity";

    @Inject
    SignedInManager signedInManager;

    @Inject
    TamperDetectionManager tamperDetectionManager;

    @Inject
    MetricTracker tracker;

    @Inject
    OMMUtil ommUtil;

    @Inject
    KeyStoreManager keyStoreManager;

    private Handler delayHandler = new Handler();
    /**
     * States are checked in a fixed order, so a signed-in user goes to the PIN lock even if a
     * later state also holds; enrolled-but-disconnected and the final fallback both lead to
     * LoginActivity.
     */
    private Runnable launchActivityRunnable = () -> {
        if (signedInManager.isSignedIn()) {
            Log.d(TAG, "Launching MainTabHostActivity activity");
            lockToPIN();
        } else if (signedInManager.isEnrolledButDisconnected()) {
            Log.d(TAG, "Launching login activity because enrolled but disconnected");
            launchActivity(SplashActivity.this, LoginActivity.class);
        } else if (signedInManager.isInUnauthorizedState()) {
            Log.d(TAG, "Launching unauthorized activity");
            launchActivity(SplashActivity.this, UnauthorizedActivity.class);
        } else {
            Log.d(TAG, "Launching login activity");
            launchActivity(SplashActivity.this, LoginActivity.class);
        }
    };

    private void launchActivity(Activity currentActivity, Class newActivityClass) {
        Intent intent = new Intent(currentActivity, newActivityClass);
        launchIntent(currentActivity, intent);
    }

    /**
     * Finishing right after the start removes the splash from the back stack, and the same stay
     * animation is passed for both enter and exit in place of the default transition.
     */
    private void launchIntent(Activity currentActivity, Intent intent) {
        currentActivity.startActivity(intent);
        currentActivity.overridePendingTransition(R.anim.stay, R.anim.stay);
        currentActivity.finish();
    }

    @Override
    protected void inject(OktaComponent component) {
        component.inject(this);
    }

    /**
     * Returning false here and in the next two overrides reports that PIN lockout, PIN
     * last-active-time updates and unauthorized lockout do not apply to this screen.
     */
    @Override
    public boolean isPinLockoutApplicable() {
        return false;
    }

    @Override
    public boolean isPinUpdateLastActiveTimeApplicable() {
        return false;
    }

    @Override
    public boolean isUnauthorizedLockoutApplicable() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The tamper check runs first and returns early, so a rewrapped app never gets a layout
        // set here.
        if (tamperDetectionManager.isAppRewrapped()) {
            tracker.track(ommUtil.buildOMMMetricEvent("OMM: Security: Tampered app detected"));
            switchToActivity(TamperActivity.class);
            return;
        }

        // Started as a plain launcher entry (MAIN action with LAUNCHER category) while not the
        // task root, this extra copy finishes instead of stacking a second splash over the running
        // app.
        if (!isTaskRoot()) {
            final Intent intent = getIntent();
            final String action = intent.getAction();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {
                finish();
                return;
            }
        }

        // Opened from the setup wizard, the screen shows a warning whose button returns
        // RESULT_CANCELED to the caller and finishes.
        if (startedFromInitialSetupFlow()) {
            setContentView(R.layout.afw_enrollment_initial_setup_warning);
            final Button button = (Button) findViewById(R.id.afw_initial_setup_warning_button);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setResult(Activity.RESULT_CANCELED);
                    finish();
                }
            });
        } else {
            setContentView(R.layout.splash);
        }
    }

    /**
     * An encouraged upgrade is handled like no upgrade, so routing goes ahead at once and the URL
     * is ignored.
     */
    @Override
    public void onEncouragedUpgrade(String upgradeUrl) {
        onNoUpgradeNeeded();
    }

    @Override
    public void onNoUpgradeNeeded() {
        super.onNoUpgradeNeeded();

        // Cancelling the pending post before running the routing directly keeps it from running
        // twice, now and again when the one-second delay fires.
        delayHandler.removeCallbacks(launchActivityRunnable);
        launchActivityRunnable.run();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Keeps the delayed routing from starting a new screen while the splash is paused;
        // onResume posts it again.
        delayHandler.removeCallbacks(launchActivityRunnable);
    }

    @Override
    public void onResume() {
        super.onResume();

        delayHandler.postDelayed(launchActivityRunnable, 1000);

        // A failed key-loss check is logged and swallowed, so it does not block the routing
        // already scheduled above.
        try {
            keyStoreManager.checkForKeyLoss();
        } catch (Exception ex) {
            Log.w(TAG, "Unexpected exception when checking for key loss", ex);
        }
    }

    @Override
    protected void startUpgradeActivity(boolean isRequiredUpgrade, String upgradeUrl) {
        // Cancels the delayed routing so it cannot replace the upgrade screen.
        delayHandler.removeCallbacks(launchActivityRunnable);
        super.startUpgradeActivity(isRequiredUpgrade, upgradeUrl);
    }

    /**
     * Checks to see if the activity was started from the initial account setup wizard.
     *
     * @return true if the launch request was due to the account setup wizard.
     */
    private boolean startedFromInitialSetupFlow() {
        final Intent intent = getIntent();
        final Bundle extras = intent.getExtras();
        // Every extra is logged at verbose level. The flag counts only when it is present and
        // true. When it is present but false, the method only logs that the add-account wizard
        // opened the app. When there are no extras, the method returns false.
        if (extras != null) {
            for (String key : extras.keySet()) {
                Log.v(TAG, "Startup intent extra: " + key + "::" + extras.get(key));
            }

            if (extras.getBoolean("is_setup_wizard", false)) {
                return true;
            } else if (extras.containsKey("is_setup_wizard")) {
                Log.i(TAG, "App was opened by add account wizard");
            }
        }

        return false;
    }
}
