/*
 * Hosts the main signed-in screen: a drawer-driven container that swaps one of four tab fragments
 * into top_container, shows notification bars in a separate container, and steers the user through
 * enrollment, passcode compliance, fingerprint and PIN reset flows. onCreate builds three maps
 * keyed by menu id, then picks the first tab from intent extras, saved state or the app list
 * default. switchFragments is the only place that changes currentMenuItemId and mTitle, so both
 * stay in step with the fragment shown. onResume re-checks the session token, enrollment
 * permission, drawer selection, fingerprint prompt and PIN settings, while onStart/onStop and
 * onResume/onPause pair up callback and listener registration. Results of launched activities come
 * back through onActivityResult under three request codes, and every result ends with another
 * enrollment check.
 */
package com.okta.android.mobile.oktamobile.ui.activities;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProviders;

import com.okta.android.mobile.oktamobile.R;
import com.okta.android.mobile.oktamobile.callbackinterface.DialogListener;
import com.okta.android.mobile.oktamobile.callbackinterface.FeatureFlagCallback;
import com.okta.android.mobile.oktamobile.callbackinterface.FeatureFlagEvaluateCallback;
import com.okta.android.mobile.oktamobile.callbackinterface.MIMCallback;
import com.okta.android.mobile.oktamobile.callbackinterface.MainTabHostCallback;
import com.okta.android.mobile.oktamobile.callbackinterface.PinSettingsCallback;
import com.okta.android.mobile.oktamobile.client.mim.MIMEnrollmentInfo;
import com.okta.android.mobile.oktamobile.dagger.OktaComponent;
import com.okta.android.mobile.oktamobile.framework.FeatureFlag;
import com.okta.android.mobile.oktamobile.framework.OktaActivity;
import com.okta.android.mobile.oktamobile.framework.jobs.onetime.AppRegistrationJob;
import com.okta.android.mobile.oktamobile.manager.AppStoreManager;
import com.okta.android.mobile.oktamobile.manager.PinSettingsManager;
import com.okta.android.mobile.oktamobile.manager.SignedInManager;
import com.okta.android.mobile.oktamobile.manager.ThreadRunner;
import com.okta.android.mobile.oktamobile.manager.mim.MIMPermissionCheckerManager;
import com.okta.android.mobile.oktamobile.spydrsafe.core.deviceadmin.DeviceAdminHelper;
import com.okta.android.mobile.oktamobile.storage.EncryptedTokenStorage;
import com.okta.android.mobile.oktamobile.storage.PinSettingsStorage;
import com.okta.android.mobile.oktamobile.storage.TouchSettingStorage;
import com.okta.android.mobile.oktamobile.ui.enrollment.EnrollmentActivity;
import com.okta.android.mobile.oktamobile.ui.enrollment.EnrollmentAgreementFragment;
import com.okta.android.mobile.oktamobile.ui.enrollment.EnrollmentNotificationFragment;
import com.okta.android.mobile.oktamobile.ui.enrollment.PasscodeCompliantActivity;
import com.okta.android.mobile.oktamobile.ui.fragments.AfwPlayStoreFragment;
import com.okta.android.mobile.oktamobile.ui.fragments.AppStoreFragment;
import com.okta.android.mobile.oktamobile.ui.fragments.AppTabsFragment;
import com.okta.android.mobile.oktamobile.ui.fragments.ResetPinDialogFragment;
import com.okta.android.mobile.oktamobile.ui.fragments.SettingsDrawerFragment;
import com.okta.android.mobile.oktamobile.ui.fragments.SettingsFragment;
import com.okta.android.mobile.oktamobile.ui.fragments.SimpleActionDialogFragment;
import com.okta.android.mobile.oktamobile.ui.login.NewPinActivity;
import com.okta.android.mobile.oktamobile.ui.login.TouchActivity;
import com.okta.android.mobile.oktamobile.ui.login.VerifyPinActivity;
import com.okta.android.mobile.oktamobile.ui.widget.FragmentHolder;
import com.okta.android.mobile.oktamobile.utilities.EnrollmentStateCollector;
import com.okta.android.mobile.oktamobile.utilities.OMMUtil;
import com.okta.android.mobile.oktamobile.utilities.RxFingerprintUtil;
import com.okta.android.mobile.oktamobile.viewmodel.DeviceTrustViewModel;
import com.okta.android.mobile.oktamobile.viewmodel.DeviceTrustViewModelFactory;
import com.okta.lib.android.common.backgroundjob.MobileJobManager;
import com.okta.lib.android.common.exception.JobNotFoundException;
import com.okta.lib.android.common.metrics.MetricTracker;
import com.okta.lib.android.common.utilities.Log;
import com.okta.lib.android.networking.framework.storage.CachedApiTokenStorage;
import com.okta.mobile.android.devicetrust.clipboard.DeviceTrustManager;

import java.util.Locale;
import java.util.concurrent.Future;

import javax.inject.Inject;

/**
 * This activity handles displaying different tabs to the user.  It includes the app list view
 * and the settings page.
 */
public class MainTabHostActivity extends OktaActivity implements MIMCallback, SettingsDrawerFragment
        .NavigationDrawerCallbacks, MainTabHostCallback {

    /**
     * Log tag, also passed to TouchActivity as the parent_class_activity extra in
     * checkFingerprintVerification.
     */
    protected static final String TAG = "MainTabHostActivity";

    /**
     * Request code for EnrollmentActivity started by beginEnrollment; its result is only logged.
     */
    public static final int DEVICE_ADMIN_ACTIVATION_REQUEST_CODE = 1;

    /**
     * Request code for SecureMyDeviceActivity; RESULT_OK under this code starts enrollment through
     * beginEnrollment.
     */
    public static final int OMM_INITIAL_ENROLLMENT_REQUEST_CODE = 2;

    /**
     * Request code for PasscodeCompliantActivity, launched by requestNewPasscodeIfNecessary.
     */
    private static final int OMM_PASSCODE_COMPLIANT_REQUEST_CODE = 3;


    /**
     * Menu id of the tab now shown; zero until the first switchFragments call, which is why
     * onSaveInstanceState stores it only when positive.
     */
    private int currentMenuItemId;

    private Toolbar mToolbar;

    /**
     * Notification bar fragment now in notification_container, or null; showNotification sets it
     * and destroyNotification clears it.
     */
    private Fragment currentNotification;
    /**
     * These three maps share the same four keys, the action_*_option menu ids filled by
     * initFragments, and hold the tab fragment, its toolbar label and its fragment tag.
     */
    private SparseArray fragmentMap;
    private SparseArray fragmentTagMap;
    private SparseArray labelMap;
    /**
     * Label of the current tab; setSelectedMenuItem finds the drawer row by looking up this exact
     * string in the drawer's item list.
     */
    private String mTitle;
    /**
     * One-shot flag set when the user cancels PasscodeCompliantActivity; the next
     * requestNewPasscodeIfNecessary call only clears it instead of relaunching the passcode
     * screen.
     */
    private boolean skipSetPasscode;

    private AppTabsFragment appTabsFragment;
    /**
     * Held as a field so onStart and onStop can register and unregister this activity as its
     * callback.
     */
    private AfwPlayStoreFragment afwPlayStoreFragment;

    private FragmentHolder overlayHolder;

    /**
     * Drawer fragment looked up in initToolbar; its item list drives both
     * onNavigationDrawerItemSelected and setSelectedMenuItem.
     */
    private SettingsDrawerFragment settingsDrawerFragment;

    /**
     * Dagger-injected dependencies, set when component.inject(this) runs in inject.
     */
    @Inject
    AppStoreManager appStoreManager;

    @Inject
    CachedApiTokenStorage cachedApiTokenStorage;

    @Inject
    EncryptedTokenStorage encryptedTokenStorage;

    @Inject
    MIMEnrollmentInfo mimEnrollmentInfo;

    @Inject
    MIMPermissionCheckerManager mimPermissionCheckerManager;

    @Inject
    OMMUtil ommUtil;

    @Inject
    PinSettingsManager pinSettingsManager;

    @Inject
    EnrollmentStateCollector enrollmentState;

    @Inject
    DeviceAdminHelper deviceAdminHelper;

    @Inject
    RxFingerprintUtil rxFingerprintUtil;

    @Inject
    TouchSettingStorage touchSettingStorage;

    @Inject
    PinSettingsStorage pinSettingsStorage;

    @Inject
    SignedInManager signedInManager;

    @Inject
    MobileJobManager mobileJobManager;

    @Inject
    MetricTracker tracker;

    @Inject
    DeviceTrustViewModelFactory deviceTrustViewModelFactory;

    @Inject
    DeviceTrustManager deviceTrustManager;

    @Inject
    ThreadRunner threadRunner;

    /**
     * Obtained in onCreate through ViewModelProviders with the injected factory, so it is scoped
     * to this activity and kept across configuration changes.
     */
    private DeviceTrustViewModel deviceTrustViewModel;

    public MainTabHostActivity() {
    }

    /**
     * Decides whether to nudge the user toward enrollment: an enrolled device stops here, a cached
     * positive answer shows the notification bar directly, and otherwise the permission checker is
     * asked and replies through onEnrollmentAllowed or onEnrollmentDisallowed on this activity,
     * registered as its listener in onResume.
     */
    private void checkEnrollmentAllowed() {
        // The dialog is shown once for an intent that carries this extra. The extra is then
        // removed, so the later calls from onResume and onActivityResult skip it.
        boolean recoveringFromBadState = getIntent().getBooleanExtra("okta.intent.badState.recovery", false);
        if (recoveringFromBadState) {
            Log.i(TAG, "recovered from disconnected but enrolled state");
            SimpleActionDialogFragment actionDialogFragment =
                    SimpleActionDialogFragment.newInstance(
                            getResources().getString(R.string.bad_state_recovery_title),
                            getResources().getString(R.string.bad_state_recovery_message),
                            getResources().getString(R.string.button_OK),
                            null, null, null);
            actionDialogFragment.setDeclineButtonVisibility(View.GONE);

            actionDialogFragment.show(getSupportFragmentManager(), SimpleActionDialogFragment.TAG);
            getIntent().removeExtra("okta.intent.badState.recovery");
        }

        // Checked after the recovery dialog, so that dialog still shows on an enrolled device.
        if (mimEnrollmentInfo.isDeviceEnrolled()) {
            Log.i(TAG, "Device already enrolled");
            return;
        }

        // Having asked before is not enough on its own; without cached allowed types the checker
        // is queried again, and onEnrollmentAllowed then takes its already-asked branch to show
        // the notification.
        if (mimPermissionCheckerManager.hasAskedForEnrollment() &&
                mimPermissionCheckerManager.hasCachedAllowedEnrollments()) {
            Log.i(TAG, "Already asked for enrollment and still have the allowed types cached");
            showEnrollmentNotification();
        } else {
            mimPermissionCheckerManager.checkEnrollmentAllowed();
        }
    }

    /**
     * FLAG_ACTIVITY_CLEAR_TOP clears any activities stacked above an existing instance of this
     * activity when the intent is started.
     */
    public static Intent createIntent(Context from) {
        Intent intent = new Intent(from, MainTabHostActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    @Override
    protected void inject(OktaComponent component) {
        component.inject(this);
    }

    @Override
    public boolean isSessionValidityCheckRequired() {
        return true;
    }

    /**
     * Dispatches on request code, then rechecks enrollment so the notification bar can appear
     * after any finished or cancelled flow. Example: cancelling PasscodeCompliantActivity while
     * the play-for-work tab is current sets skipSetPasscode and switches to the app list, because
     * fragmentToReturn keeps its default.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i(TAG, String.format(Locale.US, "Request code: %d resultCode: %d",
                requestCode, resultCode));

        switch (requestCode) {
            case DEVICE_ADMIN_ACTIVATION_REQUEST_CODE:
                Log.v(TAG, "Processing enrollment activity result.");
                switch (resultCode) {
                    case RESULT_OK:
                        Log.i(TAG, "Enrollment successfully completed");
                        break;
                    case RESULT_CANCELED:
                        Log.i(TAG, "User dismissed enrollment");
                        break;
                    default:
                        Log.w(TAG, "Unrecognized resultCode of " + resultCode + " returned by enrollment");
                }
                break;
            case OMM_INITIAL_ENROLLMENT_REQUEST_CODE:
                Log.v(TAG, "Processing response from Secure My Device activity.");

                switch (resultCode) {
                    case RESULT_OK:
                        Log.i(TAG, "Get Started clicked");
                        beginEnrollment();
                        break;
                    case RESULT_CANCELED:
                        Log.i(TAG, "User skipped enrollment");
                        break;
                    default:
                        Log.w(TAG, "Unrecognized resultCode of " + resultCode + " returned by secure my device activity");
                }
                break;
            case OMM_PASSCODE_COMPLIANT_REQUEST_CODE:
                Log.v(TAG, "Processing set passcode activity result.");

                // Default target when the passcode screen returns without a newFragment extra, or
                // is cancelled.
                int fragmentToReturn = R.id.action_applist_option;
                switch (resultCode) {
                    case RESULT_OK:
                        Log.i(TAG, "User set up compliant passcode");
                        // Reads this activity's own intent, not data, so the tab requested at
                        // launch is honoured once the passcode is compliant. Only the
                        // play-for-work tab is switched to, because onCreate and onNewIntent
                        // redirect only that tab away on a non-compliant device; other requested
                        // tabs are already shown.
                        Bundle extras = getIntent().getExtras();
                        if (extras != null && extras.containsKey("newFragment")) {
                            fragmentToReturn = getIntent().getIntExtra("newFragment",
                                    R.id.action_applist_option);

                            if (fragmentToReturn == R.id.action_playforwork_option) {
                                switchFragments(fragmentToReturn);
                            }
                        }

                        break;
                    case RESULT_CANCELED:
                        Log.i(TAG, "User skipped setting up compliant passcode");
                        skipSetPasscode = true;
                        // The passcode was not made compliant, so the play-for-work tab is left
                        // for the app list; any other current tab stays.
                        if (currentMenuItemId == R.id.action_playforwork_option) {
                            switchFragments(fragmentToReturn);
                        }
                        break;
                    default:
                        Log.w(TAG, "Unrecognized resultCode of " + resultCode + " returned by set passcode activity");
                }
                break;
            default:
                Log.v(TAG, "unrecognized request code of " + requestCode + " returned. Ignoring.");
                break;
        }
        checkEnrollmentAllowed();
    }

    @Override
    public void onBackPressed() {
        DrawerLayout mDrawerLayout =
                findViewById(R.id.main_tabs_drawer_layout);
        // Back first closes an open drawer; only with the drawer closed does it go to the default
        // back handling.
        if (mDrawerLayout.isDrawerOpen(Gravity.START)) {
            mDrawerLayout.closeDrawer(Gravity.START);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Called by the store fragment, registered as its callback in onStart.
     */
    @Override
    public void onClickOpenPlayForWork() {
        openPlayStore();
    }

    /**
     * Order matters: initToolbar sets mToolbar and the drawer before switchFragments writes the
     * title, and initFragments fills the maps switchFragments reads.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.v(TAG, "onCreate");
        setContentView(R.layout.activity_main_tab_host);

        initToolbar();
        initFragments();
        overlayHolder = findViewById(R.id.overlay_container);
        deviceTrustViewModel = ViewModelProviders.of(this, deviceTrustViewModelFactory).get(DeviceTrustViewModel.class);
        // Tab precedence: a newFragment extra wins, then a fresh start defaults to the app list,
        // else the id saved by onSaveInstanceState is used.
        int fragmentToShow = 0;
        Bundle extras = getIntent().getExtras();
        if (extras != null && extras.containsKey("newFragment")) {
            fragmentToShow = getIntent().getIntExtra("newFragment",
                    R.id.action_applist_option);
            Log.d(TAG, "Pulling menu item selected from intent extras: " + fragmentToShow);
        } else if (savedInstanceState == null) {
            Log.d(TAG, "Defaulting to applist menu item selected");
            fragmentToShow = R.id.action_applist_option;
        } else {
            fragmentToShow = savedInstanceState.getInt("lastFragment");
            Log.d(TAG, "Pulling menu item selected from saved state: " + fragmentToShow);
        }

        // The play-for-work tab needs a compliant passcode; otherwise the app list is shown, and
        // requestNewPasscodeIfNecessary below may launch the passcode screen, whose RESULT_OK can
        // switch back to the requested tab.
        if (fragmentToShow == R.id.action_playforwork_option && !deviceAdminHelper.isPasscodeCompliant()) {
            fragmentToShow = R.id.action_applist_option;
        }

        switchFragments(fragmentToShow);

        requestNewPasscodeIfNecessary();

    }

    /**
     * First call: marks enrollment as asked, then checks the feature flag, which picks the
     * full-screen secure-my-device activity or the agreement dialog; a failed check falls back to
     * the dialog. Later calls only show the notification bar. isFinishing keeps either path from
     * showing UI on a finishing activity.
     */
    @Override
    public void onEnrollmentAllowed() {
        if (!isFinishing() && !mimPermissionCheckerManager.hasAskedForEnrollment()) {
            Log.i(TAG, "Haven't asked for enrollment so using the popup");
            mimPermissionCheckerManager.setAskedForEnrollment(true);

            FeatureFlagCallback featureFlagCallback = new FeatureFlagCallback() {

                @Override
                public void onFeatureFlagChecked(String featureFlag, boolean enabled) {
                    // Replies for other flag names are ignored.
                    if (featureFlag.equals("OMM_PRIVACY_SENSITIVE")) {
                        if (enabled) {
                            showSecureMyDeviceScreen();
                        } else {
                            tracker.track(ommUtil.buildOMMMetricEvent("OMM: Pre-Enroll Old: View"));
                            showEnrollmentPrompt();
                        }
                    }
                }

                @Override
                public void onOrgSettingChecked(String orgSetting, Object newValue) {
                    // do nothing
                }

                @Override
                public void onFailure(String featureFlag) {
                    if (featureFlag.equals("OMM_PRIVACY_SENSITIVE")) {
                        Log.e(TAG, "call to check feature flag failed. FeatureFlag=" + featureFlag);
                        showEnrollmentPrompt();
                    }
                }
            };
            orgSettingsManager.checkFeatureFlag(featureFlagCallback, "OMM_PRIVACY_SENSITIVE", true);
        } else {
            if (!isFinishing()) {
                Log.i(TAG, "Already asked for enrollment and refreshed the allowed enrollments cache");
                this.showEnrollmentNotification();
            }
        }
    }

    @Override
    public void onEnrollmentDisallowed() {
        Log.i(TAG, "enrollment not allowed for this device");
        mimPermissionCheckerManager.clear();
    }

    /**
     * Maps the tapped row back to an action by comparing its text, case-insensitively, with the
     * string resources, so drawer rows and tab labels must come from the same strings; a row
     * matching none of them does nothing.
     */
    @Override
    public void onNavigationDrawerItemSelected(int position) {
        String selectedItem = settingsDrawerFragment.getSettingsItems().get(position);

        if (selectedItem.equalsIgnoreCase(getString(R.string.tabs_applist_label))) {
            switchFragments(R.id.action_applist_option);
            // Commits the tab replace immediately so the app list fragment is in place before
            // checkEnrollmentAllowed may add a notification bar over it.
            getSupportFragmentManager().executePendingTransactions();
            checkEnrollmentAllowed();
        } else if (selectedItem.equalsIgnoreCase(getString(R.string.tabs_settings_label))) {
            switchFragments(R.id.action_settings_option);
        } else if (selectedItem.equalsIgnoreCase(getString(R.string.tabs_appstore_label))) {
            switchFragments(R.id.action_appstore_option);
        } else if (selectedItem.equalsIgnoreCase(getString(R.string.tabs_playforwork_label))) {
            // Not enrolled: nothing opens, so the drawer highlight is moved back to the current
            // tab.
            if (!enrollmentState.isDeviceEnrolled()) {
                Log.w(TAG, "Attempting to launch Play for Work when device is no enrolled.");
                setSelectedMenuItem();
            } else if (deviceAdminHelper.isPasscodeCompliant()) {
                openPlayStore();
            } else {
                Log.i(TAG, "Passcode not compliant. Launching set passcode fragment instead of Play store.");
                switchFragments(R.id.action_playforwork_option);
            }
        } else if (selectedItem.equalsIgnoreCase(getString(R.string.account_signout))) {
            signedInManager.signOut(this);
        } else if (selectedItem.equalsIgnoreCase(getString(R.string.tabs_browser))) {
            Log.i(TAG, "Starting Browser activity from navigation drawer.");
            startActivity(new Intent(MainTabHostActivity.this, BrowserActivity.class));
            // The slide animation applies to the browser launch just started.
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
    }

    /**
     * setIntent makes later getIntent reads in checkEnrollmentAllowed, checkIfPinNeedsReset and
     * onActivityResult see the new extras. Only a newFragment extra changes the tab, with the same
     * compliance fallback as onCreate.
     */
    @Override
    public void onNewIntent(Intent intent) {
        Log.d(TAG, "onNewIntent");
        super.onNewIntent(intent);
        setIntent(intent);

        Bundle extras = getIntent().getExtras();
        if (extras != null && extras.containsKey("newFragment")) {
            int selectedItem = getIntent().getIntExtra("newFragment", R.id
                    .action_applist_option);
            Log.d(TAG, "Pulling menu item selected from intent extras: " + selectedItem);

            if (selectedItem == R.id.action_playforwork_option && !deviceAdminHelper.isPasscodeCompliant()) {
                selectedItem = R.id.action_applist_option;
            }

            switchFragments(selectedItem);
        }

        requestNewPasscodeIfNecessary();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Undoes the registerListener call made in onResume.
        mimPermissionCheckerManager.unregisterListener(this);
    }

    @Override
    public void onResume() {
        Log.d(TAG, "onResume");
        super.onResume();
        // With no cached token this starts VerifyPinActivity and finishes the activity, yet the
        // calls below still run in this pass.
        appActivityCreated();
        mimPermissionCheckerManager.registerListener(this);
        checkEnrollmentAllowed();
        setSelectedMenuItem();
        checkFingerprintVerification();
        checkIfPinNeedsReset();
    }

    /**
     * The notification bar is removed before state is saved so it is not restored with the
     * fragments; checkEnrollmentAllowed in onResume can show it again. The current tab id is then
     * saved for onCreate.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        destroyNotification(currentNotification);

        if (currentMenuItemId > 0) {
            outState.putInt("lastFragment", currentMenuItemId);
            Log.d(TAG, "Saving selected menu item of " + currentMenuItemId + " to savedInstanceState");
        }

        super.onSaveInstanceState(outState);
    }

    /**
     * Wires the drawer and store fragment callbacks that onStop removes, rebuilds the drawer menu,
     * and reapplies the current tab's title.
     */
    @Override
    public void onStart() {
        super.onStart();
        Log.v(TAG, "onStart");

        invalidateOptionsMenu();
        settingsDrawerFragment.registerCallbacks(this);
        settingsDrawerFragment.refreshMenu();

        afwPlayStoreFragment.registerCallback(this);

        restoreActionBar();
    }

    @Override
    public void onStop() {
        super.onStop();
        settingsDrawerFragment.unregisterCallbacks(this);
        afwPlayStoreFragment.unregisterCallback(this);
        destroyNotification(currentNotification);
    }

    /**
     * Removes the OverlayFragment shown over the tabs, if any, and restores the tab's title.
     */
    public void clearOverlay() {
        Fragment overlay = getSupportFragmentManager().findFragmentById(R.id.overlay_container);
        if (overlay != null) {
            // commitAllowingStateLoss lets the removal go through even after state has been saved.
            getSupportFragmentManager().beginTransaction().remove(overlay).commitAllowingStateLoss();
        }
        restoreActionBar();
    }

    /**
     * Resets the toolbar title to the current tab's label, as kept in mTitle by switchFragments.
     */
    public void restoreActionBar() {
        mToolbar.setTitle(mTitle);
        Log.v(TAG, "Restored action bar title to: " + mTitle);
    }

    /**
     * Let the fragment control the toolbar elevation.
     */
    public void setToolbarElevation(int elevationDps) {
        mToolbar.setElevation(elevationDps);
    }

    /**
     * Creates one instance of each tab fragment and keys it, its title and its tag by menu id;
     * switchFragments looks up all three by the same id, so a new tab needs an entry in each map.
     */
    private void initFragments() {
        Log.v(TAG, "InitFragments");
        appTabsFragment = new AppTabsFragment();
        SettingsFragment settingsFragment = new SettingsFragment();
        AppStoreFragment appStoreFragment = new AppStoreFragment();
        afwPlayStoreFragment = new AfwPlayStoreFragment();

        fragmentMap = new SparseArray();
        labelMap = new SparseArray();
        fragmentTagMap = new SparseArray();

        fragmentMap.put(R.id.action_applist_option, appTabsFragment);
        labelMap.put(R.id.action_applist_option, getString(R.string.tabs_applist_label));
        fragmentTagMap.put(R.id.action_applist_option, AppTabsFragment.TAG);

        fragmentMap.put(R.id.action_settings_option, settingsFragment);
        labelMap.put(R.id.action_settings_option, getString(R.string.tabs_settings_label));
        fragmentTagMap.put(R.id.action_settings_option, SettingsFragment.TAG);

        fragmentMap.put(R.id.action_appstore_option, appStoreFragment);
        labelMap.put(R.id.action_appstore_option, getString(R.string.tabs_appstore_label));
        fragmentTagMap.put(R.id.action_appstore_option, AppStoreFragment.TAG);

        fragmentMap.put(R.id.action_playforwork_option, afwPlayStoreFragment);
        labelMap.put(R.id.action_playforwork_option, getString(R.string.tabs_playforwork_label));
        fragmentTagMap.put(R.id.action_playforwork_option, AfwPlayStoreFragment.TAG);
    }

    /**
     * Must run after setContentView: the drawer fragment is looked up in the inflated layout and
     * bound to the drawer layout.
     */
    private void initToolbar() {
        mToolbar = findViewById(R.id.main_tabs_toolbar);
        setSupportActionBar(mToolbar);

        settingsDrawerFragment =
                (SettingsDrawerFragment) getSupportFragmentManager().findFragmentById(R.id.settings_drawer);
        settingsDrawerFragment.setUp(R.id.settings_drawer, (DrawerLayout) findViewById(R.id
                .main_tabs_drawer_layout));
        addTestButton(mToolbar);
    }

    /**
     * Whether the launch succeeds or not, the drawer highlight is reset to the current tab,
     * because opening the store does not change tabs.
     */
    private void openPlayStore() {
        if (appStoreManager.startPlayStore(this)) {
            Log.d(TAG, "App store launched successfully.");
        } else {
            Log.d(TAG, "App store could not launch.");
            showPlaystoreUnavailableNotification();
        }

        setSelectedMenuItem();
    }

    /**
     * True when the server's PIN length differs from the stored one, or the stored PIN is simple
     * but simple PINs are not allowed. Example: stored length 4 with server length 6 gives true;
     * stored length 6 and simple, with server length 6 and allowSimplePin false, also gives true.
     */
    private boolean pinNeedsToBeUpdated(int pinLength, boolean allowSimplePin) {
        return pinSettingsStorage.getStoredPinLength() != pinLength || (pinSettingsStorage.isStoredPinSimple()
                && !allowSimplePin);
    }

    /**
     * Called from onCreate and onNewIntent. Example: after a cancel set skipSetPasscode, the next
     * call only clears the flag, and the call after that launches the passcode screen again if the
     * device is still enrolled and non-compliant.
     */
    private void requestNewPasscodeIfNecessary() {
        if (skipSetPasscode) {
            Log.d(TAG, "Skipping passcode compliance check and resetting flag.");
            skipSetPasscode = false;
        } else if (enrollmentState.isDeviceEnrolled() && !deviceAdminHelper.isPasscodeCompliant()) {
            Log.i(TAG, "Setting passcode to match compliance");
            Intent intent = new Intent(this, PasscodeCompliantActivity.class);
            intent.putExtra("KeyShowPasscodeCompliant", false);
            startActivityForResult(intent, OMM_PASSCODE_COMPLIANT_REQUEST_CODE);
            overridePendingTransition(R.anim.slide_in_bottom, R.anim.stay);
        }
    }

    /**
     * Highlights the drawer row whose text equals mTitle exactly, since indexOf uses equals,
     * unlike the case-insensitive match in onNavigationDrawerItemSelected; a miss only logs.
     */
    private void setSelectedMenuItem() {
        int menuPosition = settingsDrawerFragment.getSettingsItems().indexOf(mTitle);

        if (menuPosition >= 0) {
            settingsDrawerFragment.setItemSelected(menuPosition);
            Log.v(TAG, "Set settings drawer to " + menuPosition + ":" + mTitle);
        } else {
            Log.w(TAG, "Unable to find correct menu position");
        }
    }

    /**
     * The confirm listener and the cancel method of the custom DialogInterface both open
     * NewPinActivity with the given extras before dismissing the dialog.
     */
    private void showResetPinModal(final Bundle extras) {
        ResetPinDialogFragment dialog = ResetPinDialogFragment.newInstance(
                getResources().getString(R.string.pin_reset_modal_title),
                getResources().getString(R.string.pin_reset_modal_message),
                getResources().getString(R.string.pin_reset_modal_confirm),
                null);

        View.OnClickListener listener = view -> {
            switchToActivity(NewPinActivity.class, extras);
            dialog.dismiss();
        };

        DialogInterface dialogInterface = new DialogInterface() {
            @Override
            public void dismiss() {

            }

            @Override
            public void cancel() {
                switchToActivity(NewPinActivity.class, extras);
                dialog.dismiss();
            }
        };

        dialog.setConfirmListener(listener);
        dialog.onCancel(dialogInterface);
        dialog.show(getSupportFragmentManager());
    }

    /**
     * With no cached API token, sends the user to VerifyPinActivity and finishes. Otherwise
     * evaluates the device-trust flag: enabled schedules the registration job and hands its
     * completion future to the device trust manager before syncing the session; a disabled flag or
     * failed evaluation marks the cache valid instead.
     */
    public void appActivityCreated() {
        if (!cachedApiTokenStorage.hasToken()) {
            Intent signedOutIntent = new Intent(this, VerifyPinActivity.class);
            startActivity(signedOutIntent);
            overridePendingTransition(R.anim.slide_in_bottom, R.anim.stay);
            finish();
        } else {

            FeatureFlagEvaluateCallback callback = new FeatureFlagEvaluateCallback() {
                @Override
                public void onFeatureFlagsEvaluated(boolean deviceTrustFeatureEnabled) {
                    if (deviceTrustFeatureEnabled) {
                        Log.d(TAG, "Launching app registration job");
                        // schedule returns the job id used to fetch that job's completion future
                        // just below.
                        int jobId = mobileJobManager.schedule("AppRegistrationJob", AppRegistrationJob.JOB_METADATA);
                        Future future;
                        try {
                            future = mobileJobManager.getIsJobFinishedFuture(jobId);
                        } catch (JobNotFoundException e) {
                            Log.e(TAG, "could not find the job we just made", e);
                            return;
                        }
                        deviceTrustManager.setPreconditionFuture(future);
                        deviceTrustViewModel.syncSession();
                    } else {
                        Log.d(TAG, "Device trust feature flag not set. Not doing session sync.");
                        MutableLiveData<Boolean> syncCache = deviceTrustViewModel.isCacheValid();
                        // Posted to the UI thread because LiveData.setValue must be called on the
                        // main thread.
                        threadRunner.runInUIThread(() -> syncCache.setValue(true));
                    }
                }

                @Override
                public void onFailure() {
                    Log.w(TAG, "Failed to find feature flags");
                    MutableLiveData<Boolean> syncCache = deviceTrustViewModel.isCacheValid();
                    threadRunner.runInUIThread(() -> syncCache.setValue(true));
                }
            };

            orgSettingsManager.evaluateFeatureFlags(callback, FeatureFlag.DEVICE_TRUST_FEATURE_FLAG_EVALUATOR);
        }
    }

    /**
     * The result comes back under DEVICE_ADMIN_ACTIVATION_REQUEST_CODE, where it is only logged
     * before the enrollment recheck.
     */
    protected void beginEnrollment() {
        Log.i(TAG, "Starting enrollment");
        Intent activationIntent = new Intent(this, EnrollmentActivity.class);
        startActivityForResult(activationIntent, DEVICE_ADMIN_ACTIVATION_REQUEST_CODE);
        overridePendingTransition(R.anim.slide_in_bottom, R.anim.stay);
    }

    /**
     * Clears stored fingerprint data when fingerprint is unavailable, then launches TouchActivity
     * if the user has not been prompted, the device is eligible and a token exists.
     */
    public void checkFingerprintVerification() {

        if (rxFingerprintUtil.isUnavailable(this)) {
            encryptedTokenStorage.clearFP();
        }

        if (!touchSettingStorage.isUserPrompted() && rxFingerprintUtil.isEligibleForFPVerification(this) && cachedApiTokenStorage.hasToken()) {
            Log.d(TAG, "CachedApiTokenStorage instance with api token: " + cachedApiTokenStorage.toString());
            Intent fpIntent = new Intent(this, TouchActivity.class);
            fpIntent.putExtra("parent_class_activity", TAG);
            fpIntent.putExtra("cachedapitoken_storage_instance", cachedApiTokenStorage.toString());
            startActivity(fpIntent);
            overridePendingTransition(R.anim.slide_in_bottom, R.anim.stay);
        }
    }

    /**
     * Runs only for an intent carrying arrived_from_verify_pin_activity; the extra is not removed,
     * so each onResume with that intent fetches the settings again. A mismatch with the stored PIN
     * shows the reset modal.
     */
    public void checkIfPinNeedsReset() {
        if (!getIntent().getBooleanExtra("arrived_from_verify_pin_activity", false)) {
            return;
        }

        Log.d(TAG, "Checking to see if we need to change PIN due to setting differences");

        pinSettingsManager.fetchPinSettings(new PinSettingsCallback() {
            @Override
            public void onPinSettingsFailed() {
                Log.e(TAG, "Failed to get pin settings");
            }

            @Override
            public void onPinSettingsReceived(int pinLength, int pinTimeout, boolean allowSimplePin) {
                if (pinNeedsToBeUpdated(pinLength, allowSimplePin)) {
                    Log.d(TAG, "Need to update PIN, switching to NewPinActivity");
                    // These extras carry the server's PIN rules to NewPinActivity through
                    // showResetPinModal.
                    Bundle extras = new Bundle();
                    extras.putInt("PIN_LENGTH", pinLength);
                    extras.putInt("pinTimeOut", pinTimeout);
                    extras.putBoolean("ALLOW_SIMPLE_PIN", allowSimplePin);
                    extras.putBoolean("SKIP_FINGERPRINT_SETUP", true);


                    showResetPinModal(extras);
                }
            }
        });
    }

    /**
     * Only the current notification is removed; null or a fragment that is not current is ignored.
     * The removal runs immediately, then top_container is set back to MATCH_PARENT height at its
     * measured width.
     */
    public void destroyNotification(Fragment fragmentToDestroy) {
        if (fragmentToDestroy == null) {
            Log.v(TAG, "Notification: Tried to remove a null fragment");
            return;
        }

        if (fragmentToDestroy != currentNotification) {
            Log.v(TAG, "Notification: Tried to remove a fragment that is not the current fragment");
            Log.v(TAG, "Notification: current fragment is " + currentNotification.getTag());
            Log.v(TAG, "Notification: new fragment is " + fragmentToDestroy.getTag());
            return;
        }
        Log.i(TAG, "Notification: Destroying Notification");
        FragmentTransaction oktaUITransaction = getSupportFragmentManager().beginTransaction();
        oktaUITransaction.remove(fragmentToDestroy);

        oktaUITransaction.commitAllowingStateLoss();
        getSupportFragmentManager().executePendingTransactions();

        FrameLayout topContainer = (FrameLayout)findViewById(R.id.top_container);
        if (topContainer != null) {
            Log.d(TAG, "Notification: Readjusting the app list height");
            ViewGroup.LayoutParams layoutParams = topContainer.getLayoutParams();
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.width = topContainer.getWidth();
            topContainer.setLayoutParams(layoutParams);
        }
        currentNotification = null;
    }

    /**
     * The bar appears only on the app list tab; on other tabs this does nothing, and
     * onNavigationDrawerItemSelected rechecks when the app list is picked again.
     */
    protected void showEnrollmentNotification() {
        if (currentMenuItemId == R.id.action_applist_option) {
            Log.i(TAG, "In app tab fragment, show notification");
            showNotification(EnrollmentNotificationFragment.newInstance());
        }
    }

    /**
     * Accept starts enrollment and dismiss falls back to the notification bar; each also records a
     * metric event.
     */
    protected void showEnrollmentPrompt() {
        EnrollmentAgreementFragment enrollmentAgreement = new EnrollmentAgreementFragment();
        enrollmentAgreement.setDialogListener(new DialogListener() {

            @Override
            public void onAccept() {
                tracker.track(ommUtil.buildOMMMetricEvent("OMM: Pre-Enroll Old: Install"));
                beginEnrollment();
            }

            @Override
            public void onDismiss() {
                tracker.track(ommUtil.buildOMMMetricEvent("OMM: Pre-Enroll Old: Dismiss"));
                showEnrollmentNotification();
            }
        });

        enrollmentAgreement.show(getSupportFragmentManager());
    }

    /**
     * Adds the bar when none is showing and replaces it otherwise, so notification_container holds
     * one bar at a time; pending transactions run at once so currentNotification matches what is
     * attached.
     */
    public void showNotification(Fragment notificationBarFragment) {

        if (notificationBarFragment == null) {
            Log.v(TAG, "Notification: Passed in null notification fragment");
            return;
        }
        Log.i(TAG, "Notification: Showing notification");
        FragmentTransaction uiTransaction = getSupportFragmentManager().beginTransaction();
        uiTransaction.setCustomAnimations(R.animator.pull_in_bottom,
                R.animator.push_out_bottom,
                R.animator.pull_in_bottom, R.animator.push_out_bottom);
        if (currentNotification == null) {
            Log.d(TAG, "Notification: Adding notification fragment");
            uiTransaction.add(R.id.notification_container, notificationBarFragment);
        } else {
            Log.d(TAG, "Notification: Replacing notification fragment");
            uiTransaction.replace(R.id.notification_container, notificationBarFragment);
        }
        uiTransaction.commitAllowingStateLoss();
        getSupportFragmentManager().executePendingTransactions();

        currentNotification = notificationBarFragment;
    }

    /**
     * Single-button dialog: the decline button is hidden.
     */
    protected void showPlaystoreUnavailableNotification() {
        SimpleActionDialogFragment actionDialogFragment =
                SimpleActionDialogFragment.newInstance(
                        getResources().getString(R.string.afw_appstore_unavailable_title),
                        getResources().getString(R.string.afw_appstore_unavailable_text),
                        getResources().getString(R.string.afw_appstore_unavailable_button),
                        null, null, null);
        actionDialogFragment.setDeclineButtonVisibility(View.GONE);

        actionDialogFragment.show(getSupportFragmentManager(), SimpleActionDialogFragment.TAG);
    }

    /**
     * The result returns under OMM_INITIAL_ENROLLMENT_REQUEST_CODE, where RESULT_OK calls
     * beginEnrollment.
     */
    protected void showSecureMyDeviceScreen() {
        Log.d(TAG, "Launching secure my device activity");
        Intent activationIntent = new Intent(this, SecureMyDeviceActivity.class);
        startActivityForResult(activationIntent, OMM_INITIAL_ENROLLMENT_REQUEST_CODE);
        overridePendingTransition(R.anim.pre_enrollment_fade_in, R.anim.stay);
    }

    /**
     * Switches tabs without moving the drawer highlight.
     */
    public void switchFragments(int menuId) {
        switchFragments(menuId, false);
    }

    @Override
    public void switchFragments(int menuId, boolean updateDrawerSelection) {
        if (currentMenuItemId == menuId) {
            Log.d(TAG, "same menu item.");
            return;
        }

        Fragment fragment = (Fragment) fragmentMap.get(menuId);
        Log.v(TAG, "switchFragments() to " + fragment.toString());
        Log.d(TAG, "new menu id: " + menuId);
        mTitle = (String) labelMap.get(menuId);
        mToolbar.setTitle(mTitle);
        Log.v(TAG, "new title = " + mTitle);
        currentMenuItemId = menuId;
        destroyNotification(currentNotification);
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.top_container, fragment, (String) fragmentTagMap.get(menuId))
                .commitAllowingStateLoss();
        // When updateDrawerSelection is true, the drawer highlight is moved to match the new title.
        if (updateDrawerSelection) {
            setSelectedMenuItem();
        }
    }
}
