/*
 * Builds the settings screen: device enrollment controls, a fingerprint unlock switch, links to
 * legal pages and a beta program, and a developer settings entry for debug builds. The enrollment
 * section depends on two asynchronous answers, the OMM_PRIVACY_SENSITIVE feature flag and the
 * enrollment permission. They arrive through the FeatureFlagCallback and MIMCallback methods, are
 * kept in nullable Boolean fields, and are combined on the UI thread by determineEnrollmentView
 * once both are known. onCreateView injects dependencies, binds views and hides every optional
 * section; onStart requests the flag and checks fingerprint support; onResume registers for the
 * permission answer and asks for it; onPause unregisters both listeners. Turning the switch on
 * encrypts the cached API token in the background and stores the result.
 */
package com.okta.android.mobile.oktamobile.ui.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.zenrotia.rxfingerprint.EncryptionMethod;
import com.zenrotia.rxfingerprint.data.FingerprintEncryptionResult;
import com.zenrotia.rxfingerprint.data.FingerprintResult;
import com.okta.android.mobile.oktamobile.OktaApp;
import com.okta.android.mobile.oktamobile.R;
import com.okta.android.mobile.oktamobile.callbackinterface.FeatureFlagCallback;
import com.okta.android.mobile.oktamobile.callbackinterface.MIMCallback;
import com.okta.android.mobile.oktamobile.client.mim.MIMEnrollmentInfo;
import com.okta.android.mobile.oktamobile.framework.OktaActivity;
import com.okta.android.mobile.oktamobile.gcm.PlayServices;
import com.okta.android.mobile.oktamobile.manager.EnrollmentManager;
import com.okta.android.mobile.oktamobile.manager.OrgSettingsManager;
import com.okta.android.mobile.oktamobile.manager.ThreadRunner;
import com.okta.android.mobile.oktamobile.manager.mim.MIMPermissionCheckerManager;
import com.okta.android.mobile.oktamobile.storage.EncryptedTokenStorage;
import com.okta.android.mobile.oktamobile.storage.EnrollmentStateStorage;
import com.okta.android.mobile.oktamobile.storage.TouchSettingStorage;
import com.okta.android.mobile.oktamobile.ui.activities.MainTabHostActivity;
import com.okta.android.mobile.oktamobile.ui.activities.SecureMyDeviceActivity;
import com.okta.android.mobile.oktamobile.ui.enrollment.AfwUnenrollConfirmationFragment;
import com.okta.android.mobile.oktamobile.ui.enrollment.EnrollmentActivity;
import com.okta.android.mobile.oktamobile.ui.login.PinForFingerprintActivity;
import com.okta.android.mobile.oktamobile.utilities.AnalyticsUtil;
import com.okta.android.mobile.oktamobile.utilities.DeviceInfoCollector;
import com.okta.android.mobile.oktamobile.utilities.EnrollmentStateCollector;
import com.okta.android.mobile.oktamobile.utilities.OMMUtil;
import com.okta.android.mobile.oktamobile.utilities.RxFingerprintUtil;
import com.okta.lib.android.common.metrics.MetricTracker;
import com.okta.lib.android.common.utilities.Log;
import com.okta.lib.android.networking.framework.storage.CachedApiTokenStorage;

import javax.inject.Inject;

/**
 * Implements both callback interfaces so the managers it registers with can report enrollment
 * permission and feature flag results straight back to it.
 */
public class SettingsFragment extends Fragment implements MIMCallback, FeatureFlagCallback {

    public static final String TAG = "SettingsFragment";

    /**
     * Filled by the app component's inject call in onCreateView, so no injected field may be read
     * before that call.
     */
    @Inject EnrollmentStateCollector enrollmentState;
    @Inject DeviceInfoCollector deviceInfoCollector;
    @Inject MIMEnrollmentInfo mimEnrollmentInfo;
    @Inject EnrollmentManager enrollmentManager;
    @Inject EnrollmentStateStorage enrollmentStateStorage;
    @Inject TouchSettingStorage touchSettingStorage;
    @Inject EncryptedTokenStorage encryptedTokenStorage;
    @Inject CachedApiTokenStorage cachedApiTokenStorage;
    @Inject MIMPermissionCheckerManager mimPermissionCheckerManager;
    @Inject AnalyticsUtil analyticsUtil;
    @Inject PlayServices playServices;
    @Inject OrgSettingsManager orgSettingsManager;
    @Inject ThreadRunner threadRunner;
    @Inject MetricTracker metricTracker;
    @Inject OMMUtil ommUtil;
    @Inject RxFingerprintUtil rxFingerprintUtil;

    private TextView enrollButtonView;
    private TextView developerSettingsView;
    private ViewGroup accountActionsWrapper;
    private FrameLayout accountBorderLine1;
    private FrameLayout accountBorderLine2;
    private FrameLayout accountBorderLine5;
    private LinearLayout fingerprintWrapper;
    private SwitchCompat fingerprintToggle;
    private FrameLayout developerSettingsDelimiter;

    /**
     * Tri-state: null means the flag answer has not arrived yet, and determineEnrollmentView does
     * nothing until both this and enrollmentAllowed are non-null.
     */
    private Boolean ommPrivacySensitiveFlag = null;
    /**
     * Set by onEnrollmentAllowed or onEnrollmentDisallowed; when true it also makes the account
     * actions section visible.
     */
    private Boolean enrollmentAllowed = null;

    private ImageView deviceStatusImage;
    private TextView deviceStatusText;

    /**
     * Null until checkFingerprintAllowed runs; checkAccountActionsWrapperVisibility treats null as
     * false.
     */
    public Boolean fingerprintAllowed = null;

    /**
     * A work profile goes through a confirmation dialog; any other device starts deprovisioning at
     * once and closes the host activity.
     */
    private void beginUnenrollment() {
        final Activity unenrollmentActivity = getActivity();
        if (enrollmentState.isWorkProfile()) {
            AfwUnenrollConfirmationFragment unenrollConfirmationFragment = new AfwUnenrollConfirmationFragment();
            unenrollConfirmationFragment.show(getFragmentManager(), "Unenrolling");
        } else {
            enrollmentManager.deprovisionManuallyTriggered();
            unenrollmentActivity.finish();
        }
    }

    private void checkAccountActionsWrapperVisibility() {
        // The section shows if either fingerprint or enrollment is allowed, with null counting as
        // false: fingerprintAllowed=null and enrollmentAllowed=true gives VISIBLE, while both null
        // gives GONE.
        boolean showAccountActions = fingerprintAllowed != null ? fingerprintAllowed : false;
        showAccountActions = enrollmentAllowed != null ? showAccountActions || enrollmentAllowed : showAccountActions;

        if (showAccountActions) {
            accountActionsWrapper.setVisibility(View.VISIBLE);
        } else {
            accountActionsWrapper.setVisibility(View.GONE);
        }
    }

    private void checkEnrollmentAllowed() {
        // An enrolled device skips the permission check and counts as allowed; otherwise the
        // answer comes later through onEnrollmentAllowed or onEnrollmentDisallowed, which needs
        // the listener registered in onResume first.
        if (mimEnrollmentInfo.isDeviceEnrolled()) {
            onEnrollmentAllowed();
        } else {
            mimPermissionCheckerManager.checkEnrollmentAllowed();
        }
    }

    private void determineEnrollmentView() {
        // Posted to the UI thread because it changes views and is reached from manager callbacks.
        this.threadRunner.runInUIThread(() -> {
                // Only update the view once both the privacy sensitive flag and the enrollment
                // permission are known, and enrollment is allowed
                if (ommPrivacySensitiveFlag != null && enrollmentAllowed != null) {
                    // When enrollment is disallowed nothing changes, so the enrollment views stay
                    // as onCreateView hid them.
                    if (enrollmentAllowed) {
                        // The flag chooses the layout: true shows a status icon and a
                        // secure-my-device button, false shows the plain enroll/unenroll button.
                        if (ommPrivacySensitiveFlag) {
                            showNewView();
                        } else {
                            showOldView();
                        }
                        // Recomputed here because enrollmentAllowed has just become known.
                        checkAccountActionsWrapperVisibility();
                    }
                }
        });
    }

    private void displayFPSetupDialog() {
        final SimpleActionDialogFragment fragment = SimpleActionDialogFragment.newInstance(
                getResources().getString(R.string.fingerprint_setup_title),
                getResources().getString(R.string.fingerprint_setup_message),
                getResources().getString(R.string.fingerprint_setup_configure),
                getResources().getString(R.string.fingerprint_setup_cancel),
                null,
                null);
        fragment.setListeners(view -> {
            // Configure opens the system security settings so the user can set up a fingerprint;
            // request code 0 goes to the activity, not this fragment.
            getActivity().startActivityForResult(new Intent(Settings.ACTION_SECURITY_SETTINGS), 0);
            fragment.dismiss();
        }, null);

        // The host must be an OktaActivity; the progress dialog calls below rely on the same cast.
        fragment.show(((OktaActivity) getActivity()).getSupportFragmentManager(), SimpleActionDialogFragment.TAG);
    }

    private void encryptWithFingerprint() {
        // Captured on the UI thread so the background result handlers can still use it for the
        // toast.
        final Context context = getActivity();
        ((OktaActivity) getActivity()).showCustomProgressDialogue(getString(R.string.fingerprint_encrypting_pin));

        // The token is read before switching threads; the switch listener only reaches this method
        // when hasToken is true.
        String token = cachedApiTokenStorage.getToken().toString();
        // Encrypts the token with RSA under a fixed key alias; both success and error end in
        // handleEncryptionResult.
        threadRunner.runInBackroundThread(() -> rxFingerprintUtil.encrypt(EncryptionMethod.RSA, context, "tokenAlias_fingerprint", token)
                .subscribe(fingerprintResult -> {
                    handleEncryptionResult(context, fingerprintResult);
                }, throwable -> {
                    Log.e(TAG, "encrypt", throwable);
                    // An error is turned into a FAILED result with empty strings so the failure
                    // path (toast and switch reset) still runs.
                    handleEncryptionResult(context, new FingerprintEncryptionResult(FingerprintResult.FAILED, "", ""));
                }));
    }

    private void handleEncryptionResult(Context context, FingerprintEncryptionResult fingerprintResult) {
        // Moves back to the UI thread to dismiss the progress dialog and touch views.
        threadRunner.runInUIThread(() -> {
            ((OktaActivity) getActivity()).dismissCustomProgressDialogue();

            switch (fingerprintResult.getResult()) {
                // Only this case stores the encrypted token and turns the touch setting on.
                case AUTHENTICATED:
                    String encryptedPin = fingerprintResult.getEncrypted();
                    encryptedTokenStorage.setTokenFP(encryptedPin);
                    touchSettingStorage.set(true);
                    break;
                case FAILED:
                case HELP:
                    Toast.makeText(context, getResources().getString(R.string.fingerprint_encryption_failure), Toast.LENGTH_LONG).show();
                    // Unchecking fires the switch listener, whose disabled branch calls
                    // clearFPData.
                    fingerprintToggle.setChecked(false);
                    break;
            }
        });
    }

    /**
     * Opens the URL in a Custom Tab with the app's toolbar color and slide animations for entry
     * and exit.
     */
    private void launchChromeCustomTab(String url) {
        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
        builder.setToolbarColor(getResources().getColor(R.color.bright_blue));
        builder.setStartAnimations(getActivity(), R.anim.slide_in_right, R.anim.slide_out_left);
        builder.setExitAnimations(getActivity(), R.anim.slide_in_left, R.anim.slide_out_right);
        builder.build().launchUrl(getActivity(), Uri.parse(url));
    }

    private void launchEnrollmentActivity() {
        final Activity currentActivity = getActivity();
        final Intent enrollmentIntent = new Intent(currentActivity, EnrollmentActivity.class);
        // The request code goes to the host activity's result handler, not to this fragment.
        currentActivity.startActivityForResult(enrollmentIntent, MainTabHostActivity.DEVICE_ADMIN_ACTIVATION_REQUEST_CODE);
        // Applied right after launch so the enrollment screen slides up from the bottom while this
        // one stays.
        currentActivity.overridePendingTransition(R.anim.slide_in_bottom, R.anim.stay);
    }

    private void launchSecureMyDeviceActivity() {
        final Activity currentActivity = getActivity();
        final Intent secureMyDeviceIntent = new Intent(currentActivity, SecureMyDeviceActivity.class);
        // The request code goes to the host activity's result handler, not to this fragment.
        currentActivity.startActivityForResult(secureMyDeviceIntent, MainTabHostActivity.OMM_INITIAL_ENROLLMENT_REQUEST_CODE);
        currentActivity.overridePendingTransition(R.anim.pre_enrollment_fade_in, R.anim.stay);
    }

    private void setFingerprintListener() {
        fingerprintToggle.setOnCheckedChangeListener((compoundButton, enabled) -> {
            if (enabled) {
                // With no usable fingerprint setup, the setup prompt is shown and the switch is
                // reverted.
                if (!rxFingerprintUtil.isAvailable(getActivity())) {
                    displayFPSetupDialog();
                    // Reverting fires this listener again with enabled false, which calls
                    // clearFPData.
                    fingerprintToggle.setChecked(false);
                } else if (cachedApiTokenStorage.hasToken()) {
                    encryptWithFingerprint();
                } else {
                    // With no cached token there is nothing to encrypt, so the user is sent to
                    // enter a PIN and the current activity is finished.
                    Activity parentActivity = getActivity();
                    parentActivity.startActivity(new Intent(parentActivity, PinForFingerprintActivity.class));
                    parentActivity.finish();
                }
            } else {
                // Switching off removes the stored fingerprint data.
                rxFingerprintUtil.clearFPData();
            }
        });
    }

    private void showNewView() {
        // Enrolled: show the success icon and text and hide the button with its two borders.
        if (mimEnrollmentInfo.isDeviceEnrolled()) {
            deviceStatusImage.setVisibility(View.VISIBLE);
            deviceStatusText.setVisibility(View.VISIBLE);

            enrollButtonView.setVisibility(View.GONE);
            accountBorderLine1.setVisibility(View.GONE);
            accountBorderLine2.setVisibility(View.GONE);

            Drawable imageDrawable = ResourcesCompat.getDrawable(getResources(), R.drawable.ico_pre_enrollment_success, null);
            deviceStatusImage.setImageDrawable(imageDrawable);
            deviceStatusText.setText(R.string.account_device_secure_text);
        } else {
            // Not enrolled: show the error icon and a secure-my-device button with its borders.
            deviceStatusImage.setVisibility(View.VISIBLE);
            deviceStatusText.setVisibility(View.VISIBLE);


            enrollButtonView.setText(R.string.account_secure_my_device);
            enrollButtonView.setVisibility(View.VISIBLE);
            accountBorderLine1.setVisibility(View.VISIBLE);
            accountBorderLine2.setVisibility(View.VISIBLE);

            Drawable imageDrawable = ResourcesCompat.getDrawable(getResources(), R.drawable.ico_error, null);
            deviceStatusImage.setImageDrawable(imageDrawable);
            deviceStatusText.setText(R.string.account_device_not_secure_text);
        }

        // Set in both branches, but enrollment state is checked again at click time, so a click on
        // an enrolled device does nothing.
        enrollButtonView.setOnClickListener(v -> {
            if (!mimEnrollmentInfo.isDeviceEnrolled()) {
                Log.i(TAG, "User triggered enroll");
                metricTracker.track(ommUtil.buildOMMMetricEvent("OMM: Pre-Enroll: Settings"));
                launchSecureMyDeviceActivity();
            }
        });
    }

    private void showOldView() {
        deviceStatusImage.setVisibility(View.GONE);
        deviceStatusText.setVisibility(View.GONE);
        enrollButtonView.setVisibility(View.VISIBLE);
        accountBorderLine1.setVisibility(View.VISIBLE);
        accountBorderLine2.setVisibility(View.VISIBLE);
        // The label reflects enrollment state now; the click handler rechecks it, so the action
        // follows the state at click time even if the label is stale.
        enrollButtonView.setText(mimEnrollmentInfo.isDeviceEnrolled() ? getText(R.string.account_unenroll) : getText(R.string.account_enroll));
        enrollButtonView.setOnClickListener(v -> {
            if (mimEnrollmentInfo.isDeviceEnrolled()) {
                Log.i(TAG, "User triggered unenroll");
                SettingsFragment.this.beginUnenrollment();
            } else {
                Log.i(TAG, "User triggered enroll");
                metricTracker.track(ommUtil.buildOMMMetricEvent("OMM: Pre-Enroll Old: Settings"));
                // Stored enrollment state is cleared before a fresh enrollment flow starts.
                enrollmentStateStorage.resetState();
                launchEnrollmentActivity();
            }
        });
    }

    /**
     * Fingerprint support decides whether the switch row appears, then the account actions
     * visibility is recomputed with the new value.
     */
    public void checkFingerprintAllowed() {

        FragmentActivity activity = getActivity();

        if (rxFingerprintUtil.isFeatureSupported(activity)) {
            onFingerprintAllowed();
        } else {
            onFingerprintDisallowed();
        }

        checkAccountActionsWrapperVisibility();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Dependencies are injected right after this, before any injected field is read.
        super.onCreateView(inflater, container, savedInstanceState);

        ((OktaApp) getActivity().getApplicationContext()).getComponent().inject(this);

        // Inflated with a null parent, so layout params from the container are not applied.
        View rootView = inflater.inflate(R.layout.fragment_settings, null);
        this.enrollButtonView = (TextView) rootView.findViewById(R.id.enroll);
        TextView softwareNoticeView = (TextView) rootView.findViewById(R.id.software_notice);
        TextView privacyPolicyView = (TextView) rootView.findViewById(R.id.privacy_policy);
        TextView termsServiceView = (TextView) rootView.findViewById(R.id.terms_condition);
        TextView joinBetaView = (TextView) rootView.findViewById(R.id.join_beta);
        deviceStatusImage = (ImageView) rootView.findViewById(R.id.deviceStatusImage);
        deviceStatusText = (TextView) rootView.findViewById(R.id.deviceStatusText);
        accountActionsWrapper = (ViewGroup) rootView.findViewById(R.id.account_actions_wrapper);
        accountBorderLine1 = (FrameLayout) rootView.findViewById(R.id.account_border_line1);
        accountBorderLine2 = (FrameLayout) rootView.findViewById(R.id.account_border_line2);
        accountBorderLine5 = (FrameLayout) rootView.findViewById(R.id.account_border_line5);
        fingerprintWrapper = (LinearLayout) rootView.findViewById(R.id.fingerprint_setting_wrapper);
        fingerprintToggle = (SwitchCompat) rootView.findViewById(R.id.fingerprint_setting_toggle);
        this.developerSettingsView = (TextView) rootView.findViewById(R.id.developer_settings);
        this.developerSettingsDelimiter = (FrameLayout) rootView.findViewById(R.id.account_border_line8);

        // Every optional section starts hidden; onStart, the fingerprint callbacks and
        // determineEnrollmentView reveal them as answers arrive.
        deviceStatusImage.setVisibility(View.GONE);
        deviceStatusText.setVisibility(View.GONE);
        enrollButtonView.setVisibility(View.GONE);
        accountBorderLine1.setVisibility(View.GONE);
        accountBorderLine2.setVisibility(View.GONE);
        accountBorderLine5.setVisibility(View.GONE);
        fingerprintWrapper.setVisibility(View.GONE);
        developerSettingsView.setVisibility(View.GONE);
        developerSettingsDelimiter.setVisibility(View.GONE);

        softwareNoticeView.setOnClickListener((view) ->
                launchChromeCustomTab("https://developer.okta.com/3rd_party_notices/Android_Mobile.html")
        );

        privacyPolicyView.setOnClickListener(v ->
                launchChromeCustomTab("https://www.okta.com/privacy-policy")
        );

        termsServiceView.setOnClickListener(v ->
                launchChromeCustomTab("https://www.okta.com/order-form-supplement-okta-mobile-android/")
        );

        // The beta link is offered only when Play Services reports a connection; otherwise the
        // link and its border are hidden.
        if (playServices.isConnected(getContext())) {
            joinBetaView.setOnClickListener(v -> {
                Log.d(TAG, "Joining the beta!");
                // Records the user as a beta user in analytics before opening the testing page.
                analyticsUtil.setProperty("app_beta_users", "true");
                launchChromeCustomTab("https://play.google.com/apps/testing/com.okta.android.mobile.oktamobile");
            });
        } else {
            // play services is not available
            joinBetaView.setVisibility(View.GONE);
            View joinBetaBorderLine = rootView.findViewById(R.id.account_border_line9);
            joinBetaBorderLine.setVisibility(View.GONE);
        }

        this.developerSettingsView.setOnClickListener(v -> {
            // Checked again at click time; onStart only makes the entry visible for debug builds.
            if (!deviceInfoCollector.isDebugBuild()) {
                return;
            }
            DeveloperSettingsFragment developerSettingsFragment = new DeveloperSettingsFragment();

            // Replaces the container this fragment sits in and adds the change to the back stack,
            // so Back returns to settings.
            getFragmentManager().beginTransaction()
                    .replace(getId(), developerSettingsFragment)
                    .addToBackStack(TAG)
                    .commit();
        });

        // Attached once the views exist; onFingerprintAllowed later detaches and reattaches it
        // around setChecked.
        setFingerprintListener();

        return rootView;
    }

    @Override
    public void onEnrollmentAllowed() {
        // Records the permission answer and retries the combined view decision, which may still
        // wait for the flag.
        this.enrollmentAllowed = true;
        determineEnrollmentView();
    }

    @Override
    public void onEnrollmentDisallowed() {
        this.enrollmentAllowed = false;
        determineEnrollmentView();
    }

    @Override
    public void onFailure(String featureFlag) {
        Log.e(TAG, "call to check feature flag failed. FeatureFlag=" + featureFlag);

        // Only the privacy flag matters here; a failed check counts as false, so the old view is
        // used.
        if (featureFlag.equals("OMM_PRIVACY_SENSITIVE")) {
            ommPrivacySensitiveFlag = false;
            determineEnrollmentView();
        }
    }

    @Override
    public void onFeatureFlagChecked(String featureFlag, boolean value) {
        Log.d(TAG, "Got feature flag: " + featureFlag + " with value: " + value);

        if (featureFlag.equals("OMM_PRIVACY_SENSITIVE")) {
            // Any other flag name is ignored.
            ommPrivacySensitiveFlag = value;
            determineEnrollmentView();
        }
    }

    /**
     * Reveals the switch row and its borders, then sets the switch to whether fingerprint
     * verification is already usable.
     */
    public void onFingerprintAllowed() {
        fingerprintAllowed = true;

        accountBorderLine2.setVisibility(View.VISIBLE);
        accountBorderLine5.setVisibility(View.VISIBLE);
        fingerprintWrapper.setVisibility(View.VISIBLE);

        // Detach the listener so setting the checked state doesn't trigger it
        fingerprintToggle.setOnCheckedChangeListener(null);
        fingerprintToggle.setChecked(rxFingerprintUtil.canUseFPVerification(getActivity()));
        setFingerprintListener();
    }

    /**
     * The listener stays attached here, so if the switch was on, unchecking it calls clearFPData.
     */
    public void onFingerprintDisallowed() {
        fingerprintAllowed = false;
        Log.d(TAG, "Touch ID not available.");
        fingerprintToggle.setChecked(false);
    }

    /**
     * Has no body; the Object overload below casts to Boolean and delegates here.
     */
    public void onOrgSettingChecked(String featureFlag, Boolean isEnabled) {
        // Empty impl
    }

    @Override
    public void onOrgSettingChecked(String featureFlag, Object isApiTokensAllowed) {
        // A value that is neither a Boolean nor null throws ClassCastException at this cast.
        onOrgSettingChecked(featureFlag, (Boolean) isApiTokensAllowed);

    }

    @Override
    public void onPause() {
        super.onPause();

        // Stops both managers calling back into this fragment while it is paused.
        this.mimPermissionCheckerManager.unregisterListener(this);
        this.orgSettingsManager.unregisterFeatureFlagCallback(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Registered before the check so an asynchronous answer from checkEnrollmentAllowed is
        // delivered.
        this.mimPermissionCheckerManager.registerListener(this);

        checkEnrollmentAllowed();
    }

    @Override
    public void onStart() {
        super.onStart();

        // The answer arrives in onFeatureFlagChecked or onFailure, both of which feed
        // determineEnrollmentView.
        this.orgSettingsManager.checkFeatureFlag(this,
                "OMM_PRIVACY_SENSITIVE",
                true);

        checkFingerprintAllowed();

        // The developer settings entry and its divider appear only in debug builds.
        if (deviceInfoCollector.isDebugBuild()) {
            developerSettingsView.setVisibility(View.VISIBLE);
            developerSettingsDelimiter.setVisibility(View.VISIBLE);
        }
    }
}
