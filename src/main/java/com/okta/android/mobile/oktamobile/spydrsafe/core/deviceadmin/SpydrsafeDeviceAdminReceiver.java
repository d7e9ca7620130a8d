/*
 * Handles the system's device-admin broadcasts for the app's admin component. It picks a client
 * certificate alias when the system asks for one, deprovisions or wipes when admin is turned off,
 * and refreshes work-profile compliance when the passcode changes. It also finishes work-profile
 * provisioning by restoring enrollment data and launching PIN verification. Every dependency is
 * field-injected, and onReceive fills them from the application component on first use. That must
 * happen before the other callbacks run, which DeviceAdminReceiver dispatches from onReceive
 * through super. registerManagedProfileListener and unRegisterManagedProfileListener add and
 * remove this same instance as a runtime receiver and mirror that state in
 * profileInflationStorage.
 */
package com.okta.android.mobile.oktamobile.spydrsafe.core.deviceadmin;

import android.app.PendingIntent;
import android.app.admin.DeviceAdminReceiver;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.okta.android.mobile.oktamobile.OktaApp;
import com.okta.android.mobile.oktamobile.R;
import com.okta.android.mobile.oktamobile.afw.AfWUtil;
import com.okta.android.mobile.oktamobile.client.afw.AfwAccountModel;
import com.okta.android.mobile.oktamobile.client.mim.MIMEnrollmentInfo;
import com.okta.android.mobile.oktamobile.framework.CommonPreferences;
import com.okta.android.mobile.oktamobile.manager.EnrollmentManager;
import com.okta.android.mobile.oktamobile.manager.afw.AfwAccountManager;
import com.okta.android.mobile.oktamobile.manager.afw.AfwDeviceStatusUpdateManager;
import com.okta.android.mobile.oktamobile.manager.afw.AfwManager;
import com.okta.android.mobile.oktamobile.security.SecureUtil;
import com.okta.android.mobile.oktamobile.spydrsafe.ui.NotificationMessageHelper;
import com.okta.android.mobile.oktamobile.storage.CertificateAliasStorage;
import com.okta.android.mobile.oktamobile.storage.DeviceIdentifierStorage;
import com.okta.android.mobile.oktamobile.storage.EnrollmentStateStorage;
import com.okta.android.mobile.oktamobile.storage.OrgSettingsStorage;
import com.okta.android.mobile.oktamobile.storage.PinSettingsStorage;
import com.okta.android.mobile.oktamobile.storage.TouchSettingStorage;
import com.okta.android.mobile.oktamobile.storage.afw.ProfileInflationStorage;
import com.okta.android.mobile.oktamobile.ui.login.VerifyPinActivity;
import com.okta.android.mobile.oktamobile.utilities.DeviceInfoCollector;
import com.okta.android.mobile.oktamobile.utilities.EnrollmentStateCollector;
import com.okta.android.mobile.oktamobile.utilities.IOUtil;
import com.okta.android.mobile.oktamobile.utilities.PasscodePolicyUtil;
import com.okta.android.mobile.oktamobile.utilities.ServiceUtil;
import com.okta.lib.android.common.utilities.Log;
import com.okta.lib.android.networking.framework.contract.BaseUrlStorage;
import com.okta.lib.android.networking.framework.storage.SessionStorage;
import com.okta.lib.android.networking.framework.token.SessionToken;

import javax.inject.Inject;
import javax.inject.Named;

/**
 * Device Administration receiver used for intercepting and reacting to device policy restrictions
 * for the app when administration has been granted.
 *
 * @see DeviceAdminHelper#requestDeviceAdministration(android.app.Activity)
 */
public class SpydrsafeDeviceAdminReceiver extends DeviceAdminReceiver {
    private static final String TAG = SpydrsafeDeviceAdminReceiver.class.getSimpleName();

    /**
     * The injected fields stay null until onReceive injects them. Any method that reads a field
     * before that point would see null.
     */
    @Inject
    AfWUtil afWUtil;
    @Inject
    AfwAccountManager afwAccountManager;
    @Inject
    AfwDeviceStatusUpdateManager afwDeviceStatusUpdateManager;
    @Inject
    AfwManager afwManager;
    @Inject
    BaseUrlStorage baseURLStorage;
    @Inject
    CertificateAliasStorage certificateAliasStorage;
    @Inject
    DeviceAdminHelper deviceAdminHelper;
    @Inject
    DeviceIdentifierStorage deviceIdentifierStorage;
    @Inject
    DeviceInfoCollector deviceInfo;
    @Inject
    EnrollmentManager enrollmentManager;
    @Inject
    EnrollmentStateCollector enrollmentState;
    @Inject
    EnrollmentStateStorage enrollmentStateStorage;
    @Inject
    IOUtil ioUtil;
    @Inject
    MIMEnrollmentInfo mimEnrollmentInfo;
    @Inject
    NotificationMessageHelper notificationMessageHelper;
    @Inject
    OrgSettingsStorage orgSettingsStorage;
    @Inject
    PasscodePolicyUtil passcodePolicyUtil;
    /**
     * The qualifier picks the persistent preferences instance, where getLoginState writes
     * device_udid and okta_id.
     */
    @Inject
    @Named("OktaMobile_PersistentPreferences")
    CommonPreferences persistentPrefs;
    @Inject
    PinSettingsStorage pinSettingsStorage;
    @Inject
    ProfileInflationStorage profileInflationStorage;
    @Inject
    SecureUtil secureUtil;
    @Inject
    ServiceUtil serviceUtil;
    @Inject
    SessionStorage sessionStorage;
    @Inject
    TouchSettingStorage touchSettingStorage;

    /**
     * Public no-argument constructor, which Android needs to create a manifest-declared receiver.
     * It sets nothing; injection happens later in onReceive.
     */
    @Inject
    public SpydrsafeDeviceAdminReceiver() {
    }

    /**
     * A null alias returns null before storage is read. Otherwise the requested alias is compared
     * with the stored EAS alias first and then the DT alias, and the first match is returned.
     */
    private String choosePrivateKeyBasedOnAlias(String alias) {
        if (alias == null) {
            Log.d(TAG, "alias was null");
            return null;
        }

        Log.d(TAG, "stored eas alias: " + certificateAliasStorage.getEasCertAlias());
        Log.d(TAG, "stored DT alias: " + certificateAliasStorage.getDTCertAlias());
        // String.equals returns false for a null argument, so a stored alias that is missing never
        // matches.
        if (alias.equals(certificateAliasStorage.getEasCertAlias())) {
            Log.i(TAG, "alias matched EAS key alias");
            return certificateAliasStorage.getEasCertAlias();
        } else if (alias.equals(certificateAliasStorage.getDTCertAlias())) {
            Log.i(TAG, "alias matched DT key alias");
            return certificateAliasStorage.getDTCertAlias();
        }

        Log.i(TAG, "No matching aliases");
        return null;
    }

    /**
     * This fallback ignores the requested alias. Any URI that serviceUtil treats as an Okta domain
     * gets the DT alias, which can still be null if none is stored.
     */
    private String choosePrivateKeyBasedOnUri(@Nullable Uri uri) {
        if (uri == null) {
            Log.d(TAG, "uri was null");
            return null;
        }

        String dtCertAlias;
        if (serviceUtil.isOktaDomain(uri)) {
            dtCertAlias = certificateAliasStorage.getDTCertAlias();
            Log.d(TAG, "Found a matching uri, returning DT alias: " + dtCertAlias);
            return dtCertAlias;
        }

        Log.i(TAG, "Did not find a match in the uri path");
        return null;
    }

    /**
     * Used to generate ComponentName for use with DevicePolicyManager.
     * <p>
     * <p>Checks to see if we're in a unit test and, if so, generates a ComponentName using this
     * class's name and the test package.</p>
     *
     * @param base Application Context
     * @return ComponentName to use with DevicePolicyManager
     */
    public static ComponentName getComponentName(Context base) {
        // In unit tests the name is built from a fixed test package string and this class name,
        // and the Context is not touched. Otherwise the package comes from the application
        // context.
        if (DeviceInfoCollector.isUnitTest()) {
            return new ComponentName("com.okta.android.mobile.oktamobile.test",
                    SpydrsafeDeviceAdminReceiver.class.getName());
        } else {
            return new ComponentName(base.getApplicationContext(), SpydrsafeDeviceAdminReceiver.class);
        }
    }

    /**
     * Store information gathered during the enrollment process, and send a bundle of credentials for
     * quick login.
     *
     * <p>
     * This extracts information stored in the Intent first, and then processes and saves each value
     * to the appropriate collaborators.
     * </p>
     *
     * @param intent contains information generated during the enrollment process
     * @return the bundle containing credentials collected during the enrollment process.
     */
    private Bundle getLoginState(Intent intent) {
        // Callers reach this only for native AfW enrollments. The provisioning admin extras bundle
        // is read without a null check.
        PersistableBundle pBundle = intent.getParcelableExtra(DevicePolicyManager.EXTRA_PROVISIONING_ADMIN_EXTRAS_BUNDLE);

        secureUtil.saveEncryptedToken(pBundle.getString("encrypted_token"));
        // The keystore arrives as an int array and is converted to bytes by ioUtil before being
        // saved.
        secureUtil.saveKeyStoreFile(ioUtil.toByteArray(pBundle.getIntArray("keystore_content")));

        baseURLStorage.setBaseURL(pBundle.getString("baseUrl"));
        sessionStorage.setToken(new SessionToken(pBundle.getString("sessionId")));
        deviceIdentifierStorage.setDeviceIdentifier(pBundle.getString("device_identifier"));
        persistentPrefs.set("device_udid", pBundle.getString("device_udid"));
        persistentPrefs.set("okta_id", pBundle.getString("okta_id"));

        AfwAccountModel googleAccount = new AfwAccountModel();
        googleAccount.setGoogleAccount(pBundle.getString("googleAccount"));
        googleAccount.setAfwAccountToken(pBundle.getString("afw_account_token"));
        afwAccountManager.setCachedGoogleAccount(googleAccount);

        // Only the encrypted username and password go into the returned bundle. Every other value
        // is persisted to storage as a side effect.
        Bundle maRequest = new Bundle();
        maRequest.putString("encrypted_username", pBundle.getString("encrypted_username"));
        maRequest.putString("encrypted_password", pBundle.getString("encrypted_password"));

        pinSettingsStorage.setStoredPinLength(pBundle.getInt("storedPinLength"));
        // The flag is carried as a string, so only the exact text "true" gives true. A null or any
        // other value, for example "TRUE", gives false.
        pinSettingsStorage.setIsStoredPinSimple(TextUtils.equals(pBundle.getString("isStoredPinSimple"), "true"));
        orgSettingsStorage.setOrgSettings(pBundle.getString("settingsCache"));
        // PersistableBundle.getBoolean returns false for a missing key, just as getInt above
        // returns 0, so absent keys turn into disabled or zero settings.
        touchSettingStorage.set(pBundle.getBoolean("fp_verification_enabled"));

        return maRequest;
    }

    /**
     * The alias match is tried before the URI match. When both return null, the base
     * implementation's result is passed on, which is null by default and means no certificate is
     * chosen.
     */
    @Override
    public String onChoosePrivateKeyAlias(Context context, Intent intent, int uid, @Nullable Uri uri, String alias) {
        Log.d(TAG, "onChoosePrivateKeyAlias called");
        Log.v(TAG, "UID: " + uid);
        Log.v(TAG, "alias: " + alias);
        String chosenAlias;
        chosenAlias = choosePrivateKeyBasedOnAlias(alias);
        if (chosenAlias != null) {
            Log.i(TAG, "found an alias match, choosing that certificate");
            return chosenAlias;
        }
        chosenAlias = choosePrivateKeyBasedOnUri(uri);
        if (chosenAlias != null) {
            Log.i(TAG, "found a uri match, choosing that certificate");
            return chosenAlias;
        }
        // no certificate
        return super.onChoosePrivateKeyAlias(context, intent, uid, uri, alias);
    }

    /**
     * This does nothing unless MIM enrollment is recorded. Outside a work profile it triggers
     * deprovisioning; inside one it asks the helper to wipe data.
     */
    @Override
    public void onDisabled(Context context, Intent intent) {
        // only act for a device that has been enrolled with MIM
        if (!mimEnrollmentInfo.isDeviceEnrolled()) {
            return;
        }

        // check if in AfW context to handle disabled type correctly
        if (!enrollmentState.isWorkProfile()) {
            // device admin is disabled, we should deprovision.
            enrollmentManager.deprovisionManuallyTriggered();
        } else {
            deviceAdminHelper.wipeData();
        }
    }

    /**
     * The base handler runs first. The AfW reveal and status update happen only in a work profile
     * whose compliance has changed, while the compliance notification is handled on every call.
     */
    @Override
    public void onPasswordChanged(Context context, Intent intent) {
        super.onPasswordChanged(context, intent);

        if (enrollmentState.isWorkProfile() && afwDeviceStatusUpdateManager.hasDeviceComplianceChanged()) {
            Log.i(TAG, "Received passcode changed broadcast. Unhide any hidden applications in AFW");
            afwManager.revealApplications();
            afwDeviceStatusUpdateManager.updateDeviceStatus();
        }

        passcodePolicyUtil.handlePasscodeComplianceNotification();
    }

    /**
     * The enrollment state is set to AFW_PROFILE_ENABLED before the launch intent is built. Login
     * state is attached only for native AfW; manual enrollments pass null.
     */
    @Override
    public void onProfileProvisioningComplete(Context context, Intent intent) {
        Log.i(TAG, "Profile provisioning complete");

        // enable the managed profile at the system level
        afwManager.enableManagedProfile();

        enrollmentStateStorage.setState(EnrollmentStateStorage.State.AFW_PROFILE_ENABLED);

        // If this is a NativeAfW enrollment then get the bundle of login states (credentials)
        // from the enrollment process. Otherwise it is a manual OktaMobile AfW enrollment
        // and no login state is passed on.
        Intent launchIntent = VerifyPinActivity.createForEnrollment(context,
                afWUtil.isNativeAfw(context) ? getLoginState(intent) : null);
        // On API Q and above, PIN verification is offered through a persistent notification
        // instead of starting the activity directly. Below Q the activity is started right away.
        if (deviceInfo.isApiLevelHighEnough(Build.VERSION_CODES.Q)) {

            // The inflating flag is stored before the notification is posted.
            profileInflationStorage.setAfWProfileInflatingState(true);
            // FLAG_IMMUTABLE stops whoever holds the PendingIntent from changing the wrapped
            // launch intent.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 1111, launchIntent,
                    PendingIntent.FLAG_IMMUTABLE);

            // set up the notification channel before posting the notification
            notificationMessageHelper.setupOMMNotificationChannel();

            // The notification id and the PendingIntent request code are fixed values, so a
            // repeated provisioning event reuses both.
            notificationMessageHelper.showPersistentPeekNotification(555,
                    context.getResources().getString(R.string.afw_notification_finish_enrollment_title),
                    context.getResources().getString(R.string.afw_notification_finish_enrollment_text),
                    pendingIntent, "omm");
        } else {
            // start Verify activity for finish enrollment in managed profile
            context.startActivity(launchIntent);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.v(TAG, "received a broadcast intent. Action=" + intent.getAction());
        // afwManager serves as the injection marker. A fresh receiver instance is injected on its
        // first broadcast, and any later broadcast to the same instance skips injection.
        if (afwManager == null) {
            ((OktaApp) context.getApplicationContext()).getComponent().inject(this);
        }

        // A null action, or any action other than managed-profile-added, goes to the else branch.
        // The action text is compared without regard to case.
        if(intent.getAction() != null && intent.getAction().equalsIgnoreCase(
                Intent.ACTION_MANAGED_PROFILE_ADDED)) {

            // Inside a work profile the broadcast is ignored. The listener stays registered, and
            // super is not called.
            if(enrollmentState.isWorkProfile()) {
                Log.d(TAG, "received managed profile added intent but in work profile");
                return;
            }
            Log.v(TAG, "Unregistering listener");
            // The listener is removed first, so the stored listening flag is already false when
            // profile inflation completion is handled.
            unRegisterManagedProfileListener(context);
            enrollmentManager.handleProfileInflationCompletion(context);
            super.onReceive(context, intent);
        } else {
            // Log the keys of the intent for debugging purposes

            Log.d(TAG, "Unable to process intent ourselves" + intent.toString());
            if (intent.getExtras() != null) {
                // Only the count and names of extras keys are logged, never their values.
                Log.d(TAG, "Intent has " + intent.getExtras().size() + " keys");
                for (String key : intent.getExtras().keySet()) {
                    Log.v(TAG, "key: " + key);
                }
            }
            // Standard admin actions such as password-changed or disabled reach the overrides
            // above through this call.
            super.onReceive(context, intent);
        }
    }

    /**
     * This registers this very instance, so its onReceive handles the managed-profile-added
     * broadcast and later unregisters itself.
     */
    public void registerManagedProfileListener(Context context){
        Log.i(TAG, "Registering listener for work profile inflation");
        // RECEIVER_NOT_EXPORTED keeps other apps from sending to this registration, while system
        // broadcasts still arrive.
        context.registerReceiver(this, new IntentFilter(Intent.ACTION_MANAGED_PROFILE_ADDED),
                Context.RECEIVER_NOT_EXPORTED);
        profileInflationStorage.setListeningForProfileInflation(true);
    }

    /**
     * Unregistering must use the same instance that registered. Android throws
     * IllegalArgumentException for a receiver that is not registered, and in that case the flag
     * below is not cleared.
     */
    public void unRegisterManagedProfileListener(Context context){
        Log.i(TAG, "Unregistering listener for work profile inflation");
        context.unregisterReceiver(this);
        profileInflationStorage.setListeningForProfileInflation(false);
    }
}
