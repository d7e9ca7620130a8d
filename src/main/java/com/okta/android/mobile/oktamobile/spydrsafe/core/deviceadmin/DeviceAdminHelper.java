package com.okta.android.mobile.oktamobile.spydrsafe.core.deviceadmin;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.okta.android.mobile.oktamobile.afw.AfWUtil;
import com.okta.android.mobile.oktamobile.framework.CommonPreferences;
import com.okta.android.mobile.oktamobile.utilities.EnrollmentStateCollector;
import com.okta.android.mobile.oktamobile.utilities.ServiceUtil;
import com.okta.lib.android.common.utilities.Log;

import dagger.Lazy;

/**
 * Class responsible for managing device admin access and Passcode/PIN available policies.
 */
public class DeviceAdminHelper {
    private static final String TAG = DeviceAdminHelper.class.getSimpleName();

    /** Request code used when asking the user to grant device administration. */
    private static final int ACTIVATION_REQUEST_CODE = 1001;

    private final CommonPreferences mStorage;
    private final AfWUtil afWUtil;
    Context context;
    /**
     * May be null; isActive() and isProfilePasscodeCompliant() check for that. It decides whether
     * admin is active, and it also handles reset, wipe, removal and the profile policy.
     */
    private final DevicePolicyManager mContextDPM;
    /**
     * Used for lockNow(), the device passcode policy and the device compliance check. The active
     * check always goes through mContextDPM instead.
     */
    private final DevicePolicyManager mDeviceDPM;
    /**
     * Null until init() runs. Every DevicePolicyManager call in this class passes it as the admin
     * component, so init() must run before any policy, lock, wipe or activation call.
     */
    ComponentName mDeviceAdminReceiver;
    private final ServiceUtil serviceUtil;
    private final Lazy<EnrollmentStateCollector> enrollmentStateCollector;

    /**
     * Parameterized constructor.
     *
     * @param storage                  Collaborator instance responsible for local property persistence
     * @param afWUtil                  Collaborator instance responsible for interfacing with AfW activation details
     * @param context                  Application Context
     * @param contextScopedDPM         ContextScoped Device Policy Manager
     * @param deviceScopedDPM          DeviceScoped Device Policy Manager
     * @param serviceUtil              Collaborator instance used to detect synth test builds
     * @param enrollmentStateCollector Collaborator instance responsible for providing state of enrollment
     */
    public DeviceAdminHelper(CommonPreferences storage, AfWUtil afWUtil, Context context,
                             DevicePolicyManager contextScopedDPM, DevicePolicyManager deviceScopedDPM,
                             ServiceUtil serviceUtil, Lazy<EnrollmentStateCollector> enrollmentStateCollector) {
        mStorage = storage;
        this.afWUtil = afWUtil;
        this.context = context;
        this.mContextDPM = contextScopedDPM;
        this.mDeviceDPM = deviceScopedDPM;
        this.serviceUtil = serviceUtil;
        this.enrollmentStateCollector = enrollmentStateCollector;
    }

    /**
     * Calculate and set which restrictions should be put in place for a given DevicePolicyManager
     *
     * @param shouldSetEncryption Flag that indicates whether the given restrictions apply; when false all restrictions are cleared
     * @param minLength           Minimum length required for a passcode (in number of characters)
     * @param shouldRequireLetters       Whether or not a letter is required to be present in the passcode
     * @param hasMinSymbols       Whether or not a symbol is required to be present in the passcode
     * @param maxAge              Length of time a passcode can remain valid before being expired (in days)
     * @param passwordHistory     Length of password history (how many previous passwords to look at)
     * @param autolockTimeout     Length of time before a device/profile is locked down (in seconds)
     * @param maxLoginAttempts    Number of failed passcode attempts before the data is wiped, can be disabled by setting to 0
     * @param devicePolicyManager Device Policy Manager instance to set restraints upon
     */
    private void setPasscodePolicy(boolean shouldSetEncryption, Integer minLength, Boolean shouldRequireLetters,
                                   Boolean hasMinSymbols, Integer maxAge, Integer passwordHistory,
                                   Integer autolockTimeout, Integer maxLoginAttempts, DevicePolicyManager devicePolicyManager) {

        // Nothing is applied unless the admin is active per the context-scoped manager, even when
        // devicePolicyManager is the device-scoped one.
        if (!isActive()) {
            Log.w(TAG, "setDevicePasscodePolicy() - Device Admin is not active - passcode Policy not applied",
                    new IllegalStateException());
            return;
        }

        // The caller's values are discarded, and every setter below runs with zero or false. A
        // later policy without encryption clears earlier restrictions instead of leaving them in
        // place.
        if (!shouldSetEncryption) {
            // no encryption, set all values to 0
            Log.i(TAG, "Using default passcode settings");
            minLength = 0;
            shouldRequireLetters = false;
            hasMinSymbols = false;
            maxAge = 0;
            passwordHistory = 0;
            maxLoginAttempts = 0;
            autolockTimeout = 0;
        }

        Log.i(TAG, "Updating passcode restrictions");

        // Enrollments of this kind never get quality, length, letter, symbol, history or
        // expiration rules. Only the failed-attempt wipe limit and the lock timeout are still
        // written for them.
        if (!enrollmentStateCollector.get().isEnrolledByDeprecatedAndroidOrSAFE()) {
            // Quality is set before the character minimums, so they apply to the quality chosen in
            // this call.
            updatePasswordQuality(shouldSetEncryption, shouldRequireLetters, hasMinSymbols, devicePolicyManager);
        }
        updatePasswordRestrictions(minLength, shouldRequireLetters, hasMinSymbols, passwordHistory,
                maxLoginAttempts, devicePolicyManager);
        updatePasswordAge(maxAge, devicePolicyManager);

        updatePasscodeIdleTimeout(autolockTimeout, devicePolicyManager);
    }

    private void updatePasscodeIdleTimeout(Integer autolockTimeoutInSeconds, DevicePolicyManager devicePolicyManager) {
        // Widened to long before multiplying, so large second values cannot overflow int. For
        // example, 300 s becomes 300000 ms, and 0 places no lock-time limit.
        long autolockTimeoutInMillis = (long) autolockTimeoutInSeconds * 1000;
        Log.d(TAG, "Setting auto lock time to : " + autolockTimeoutInMillis);
        devicePolicyManager.setMaximumTimeToLock(mDeviceAdminReceiver, autolockTimeoutInMillis);
    }

    private void updatePasswordAge(Integer maxAge, DevicePolicyManager devicePolicyManager) {
        long currentPasswordExpirationTimeout = devicePolicyManager.getPasswordExpirationTimeout(mDeviceAdminReceiver);

        // Days to milliseconds, in long: 90 days is 90 * 86,400,000 = 7,776,000,000 ms, which is
        // beyond int range. A value of 0 clears expiration.
        long newTimeUntilExpiration = (long) maxAge * 24 * 60 * 60 * 1000;

        // The expiration is written only when it differs from the current value, and never for the
        // excluded enrollment types.
        if (!enrollmentStateCollector.get().isEnrolledByDeprecatedAndroidOrSAFE()
                && currentPasswordExpirationTimeout != newTimeUntilExpiration) {
            devicePolicyManager.setPasswordExpirationTimeout(mDeviceAdminReceiver, newTimeUntilExpiration);
        }
    }

    @SuppressLint("InlinedApi")
    private void updatePasswordQuality(boolean shouldSetEncryption, Boolean shouldRequireLetters, Boolean hasMinSymbols,
                                       DevicePolicyManager devicePolicyManager) {

        int passwordQuality;

        // The strongest requirement wins: symbols give COMPLEX, letters give ALPHANUMERIC, and
        // with encryption any passcode is enough. Both Boolean arguments are unboxed here, so null
        // throws NullPointerException.
        if (hasMinSymbols) {
            passwordQuality = DevicePolicyManager.PASSWORD_QUALITY_COMPLEX;
        } else if (shouldRequireLetters) {
            passwordQuality = DevicePolicyManager.PASSWORD_QUALITY_ALPHANUMERIC;
        } else if (shouldSetEncryption) {
            passwordQuality = DevicePolicyManager.PASSWORD_QUALITY_SOMETHING;
        } else {
            passwordQuality = DevicePolicyManager.PASSWORD_QUALITY_UNSPECIFIED;
        }

        devicePolicyManager.setPasswordQuality(mDeviceAdminReceiver, passwordQuality);
    }

    @SuppressLint("InlinedApi")
    private void updatePasswordRestrictions(Integer minLength, Boolean shouldRequireLetters, Boolean hasMinSymbols,
                                            Integer passwordHistory, Integer maxFailedAttempts, DevicePolicyManager devicePolicyManager) {

        if (!enrollmentStateCollector.get().isEnrolledByDeprecatedAndroidOrSAFE()) {
            devicePolicyManager.setPasswordMinimumLength(mDeviceAdminReceiver, minLength);
            // The flags become a required count of exactly 1 or 0 characters, never more.
            devicePolicyManager.setPasswordMinimumLetters(mDeviceAdminReceiver, shouldRequireLetters ? 1 : 0);
            devicePolicyManager.setPasswordMinimumSymbols(mDeviceAdminReceiver, hasMinSymbols ? 1 : 0);
            devicePolicyManager.setPasswordHistoryLength(mDeviceAdminReceiver, passwordHistory);
        }

        // Runs for every enrollment type. A value of 0 turns off wipe on failed attempts.
        devicePolicyManager.setMaximumFailedPasswordsForWipe(mDeviceAdminReceiver, maxFailedAttempts);
    }

    /**
     * Invoke DevicePolicyManager.lockNow()
     * <p>Checks registered state and Synth tests before invoking DevicePolicyManager's lockNow method.
     *
     * @see DevicePolicyManager#lockNow()
     */
    public void forceLock() {
        // Synth test builds return before the active check, so they never lock even when admin is
        // granted.
        if (serviceUtil.isSynthTestBuild()) {
            Log.w(TAG, "Skipping force lock for synth test build", new IllegalStateException());
            return;
        }

        if (isActive()) {
            mDeviceDPM.lockNow();
        } else {
            Log.w(TAG, "forceLock() - Device Admin is not active - did not lock device!",
                    new IllegalStateException());
        }
    }

    /**
     * Generate intent with the appropriate device passcode request action for the settings activity.
     *
     * @see DevicePolicyManager#ACTION_SET_NEW_PARENT_PROFILE_PASSWORD
     * @see DevicePolicyManager#ACTION_SET_NEW_PASSWORD
     */
    public Intent getDevicePasscodeSettingsIntent() {
        Intent intent;
        // In a work profile, the parent-profile action asks for the device's own lock-screen
        // passcode, not the profile's.
        if(afWUtil.isWorkProfile()){
            intent = new Intent(DevicePolicyManager.ACTION_SET_NEW_PARENT_PROFILE_PASSWORD);
        } else {
            intent = new Intent(DevicePolicyManager.ACTION_SET_NEW_PASSWORD);
        }
        // NEW_TASK is needed because openDevicePasscodeSettings() starts this from a Context that
        // need not be an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /**
     * Generate the {@link Intent} used to launch the device's built-in settings screen for setting a profile
     * passcode for the wrapping work profile.
     *
     * @return the {@link Intent} used to launch the device's built-in settings screen for setting a profile
     * passcode for the wrapping work profile.
     */
    public Intent getProfilePasscodeSettingsIntent() {
        // Inside a work profile, the plain action targets the profile's own passcode.
        Intent intent = new Intent(DevicePolicyManager.ACTION_SET_NEW_PASSWORD);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /**
     * Acquire a ComponentName for SpydrsafeDeviceAdminReceiver for the current context.
     *
     * @see SpydrsafeDeviceAdminReceiver#getComponentName(Context)
     */
    public void init() {
        mDeviceAdminReceiver = SpydrsafeDeviceAdminReceiver.getComponentName(context);
    }

    /**
     * Checks to see if the current Admin is active, as determined by using the context-scoped DevicePolicyManager.
     *
     * @return a boolean indicating whether or not administration has been provided
     */
    public boolean isActive() {
        // Returns false when no context-scoped manager was supplied.
        return mContextDPM != null && mContextDPM.isAdminActive(mDeviceAdminReceiver);
    }

    /**
     * Checks an int to see if its value matches a result from a device administration activity
     *
     * @param resultCode - an int intended to match a result from a device admin activity
     * @return a boolean indicating whether or not the int should be treated as a device admin result
     */
    public boolean isActivityResult(int resultCode) {
        return resultCode == ACTIVATION_REQUEST_CODE;
    }

    /**
     * Determines whether the device passcode is compliant according to the OKME-set policy
     *
     * @return true if the device's passcode is compliant, false otherwise
     */
    public boolean isDevicePasscodeCompliant() {
        // The excluded enrollment types never receive a quality policy, so they always count as
        // compliant.
        if (enrollmentStateCollector.get().isEnrolledByDeprecatedAndroidOrSAFE()) {
            return true;
        } else {
            // UNSPECIFIED quality means this admin sets no requirement, so the device counts as
            // compliant even if the active password would not be sufficient.
            return mDeviceDPM != null
                    && (mDeviceDPM.isActivePasswordSufficient() ||
                    mDeviceDPM.getPasswordQuality(mDeviceAdminReceiver) == DevicePolicyManager.PASSWORD_QUALITY_UNSPECIFIED);
        }
    }

    /**
     * Determines whether both the device and the profile passcodes are compliant according to the OKME-set policy
     *
     * @return true if both passcodes are compliant, false otherwise
     */
    public boolean isPasscodeCompliant() {
        // Both must pass. The device check runs first, and the profile check is skipped if it
        // fails.
        return isDevicePasscodeCompliant() && isProfilePasscodeCompliant();
    }

    /**
     * Determines whether the profile-wrapper passcode is compliant according to the OKME-set policy
     *
     * @return true if the profile's passcode is compliant, false otherwise
     */
    public boolean isProfilePasscodeCompliant() {
        if (enrollmentStateCollector.get().isEnrolledByDeprecatedAndroidOrSAFE()) {
            return true;
        }
        return mContextDPM != null
                && (mContextDPM.isActivePasswordSufficient() ||
                mContextDPM.getPasswordQuality(mDeviceAdminReceiver) == DevicePolicyManager.PASSWORD_QUALITY_UNSPECIFIED);
    }

    /**
     * Start the settings activity for device passcode settings
     *
     * @see #getDevicePasscodeSettingsIntent()
     */
    public void openDevicePasscodeSettings() {
        Log.d(TAG, "Requesting new device passcode");
        context.startActivity(getDevicePasscodeSettingsIntent());
    }

    /**
     * Launch the settings activity for OS passcode settings
     *
     * @see #getProfilePasscodeSettingsIntent()
     */
    public void openProfilePasscodeSettings() {
        Log.d(TAG, "Requesting new profile passcode");
        context.startActivity(getProfilePasscodeSettingsIntent());
    }

    /**
     * Revoke administration - the current context-scoped admin object is removed
     */
    public void removeDeviceAdmin() {
        if (mContextDPM == null) {
            Log.w(TAG, "removeDeviceAdmin() - no context-scoped policy manager - admin not removed",
                    new IllegalStateException());
            return;
        }
        mContextDPM.removeActiveAdmin(mDeviceAdminReceiver);
    }

    /**
     * Generate and launch an activity to request administration.
     * <p>
     * Note: This MUST be invoked by the running activity and startActivityForResult MUST be used.
     * This activity will prompts for permission to enable the new administration.
     *
     * @param activity Currently running activity
     */
    public void requestDeviceAdministration(Activity activity) {
        // The flag is stored before the system prompt opens, whatever the user then chooses.
        mStorage.set("DEVICE_ADMIN_REQUEST_FLAG", true);

        Intent intent = new Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN);
        // Names the component that the system prompt will grant admin rights to.
        intent.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, mDeviceAdminReceiver);

        intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);

        // The outcome comes back to the calling activity's onActivityResult under
        // ACTIVATION_REQUEST_CODE.
        activity.startActivityForResult(intent, ACTIVATION_REQUEST_CODE);
    }

    /**
     * Reset the device's passcode / password
     *
     * @see DevicePolicyManager#resetPassword(String, int)
     */
    public void resetPasscode(String token) {
        if (serviceUtil.isSynthTestBuild()) {
            Log.w(TAG, "Skipping passcode reset for synth test build", new IllegalStateException());
            return;
        }

        if (isActive()) {
            // Flags 0 ask for no extra reset behaviour. A failure is only logged; the caller gets
            // no signal.
            boolean result = mContextDPM.resetPassword(token, 0);
            if (!result) {
                Log.w(TAG, "Failed to change passcode");
            }
        } else {
            Log.w(TAG, "resetPasscode() - Device Admin is not active - Passcode not reset!",
                    new IllegalStateException());
        }
    }

    /**
     * Calculate and apply a passcode policy to the device
     *
     * @see #setPasscodePolicy(boolean, Integer, Boolean, Boolean, Integer, Integer, Integer, Integer, DevicePolicyManager)
     */
    public void setDevicePasscodePolicy(boolean shouldSetEncryption, Integer minLength, Boolean shouldRequireLetters,
                                        Boolean hasMinSymbols, Integer maxAge, Integer passwordHistory, Integer autolockTimeout,
                                        Integer maxLoginAttempts) {
        // The device policy goes to the device-scoped manager.
        setPasscodePolicy(shouldSetEncryption, minLength, shouldRequireLetters, hasMinSymbols, maxAge, passwordHistory,
                autolockTimeout, maxLoginAttempts, mDeviceDPM);
    }

    /**
     * Calculate and apply a profile-wrapper passcode policy to the device.
     *
     * @see #setPasscodePolicy(boolean, Integer, Boolean, Boolean, Integer, Integer, Integer, Integer, DevicePolicyManager)
     */
    public void setProfilePasscodePolicy(boolean shouldSetEncryption, Integer minLength, Boolean shouldRequireLetters,
                                         Boolean hasMinSymbols, Integer maxAge, Integer passwordHistory, Integer autolockTimeout,
                                         Integer maxLoginAttempts) {
        // The profile policy goes to the context-scoped manager. Both still require isActive() to
        // be true.
        setPasscodePolicy(shouldSetEncryption, minLength, shouldRequireLetters, hasMinSymbols, maxAge, passwordHistory,
                autolockTimeout, maxLoginAttempts, mContextDPM);
    }

    /**
     * Wipe all data from the device/profile, except external storage - if isActive() returns true
     *
     * @see DevicePolicyManager#wipeData(int)
     * @see #isActive()
     */
    public void wipeData() {
        if (serviceUtil.isSynthTestBuild()) {
            Log.w(TAG, "Skipping wipe data for synth test build", new IllegalStateException());
            return;
        }

        if (isActive()) {
            // Flags 0 ask for no extra wipe options.
            mContextDPM.wipeData(0);
        } else {
            Log.w(TAG, "wipeData() - Device Admin is not active - data not wiped!",
                    new IllegalStateException());
        }
    }
}
