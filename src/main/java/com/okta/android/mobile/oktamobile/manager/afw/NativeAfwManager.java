/*
 * Manages the Android work profile for this app through DevicePolicyManager, and each policy call
 * passes the admin component from SpydrsafeDeviceAdminReceiver. provisionManagedProfile packs the
 * login state, credentials, passcode and org settings into the provisioning extras through
 * saveLoginState and starts the system provisioning flow. enableManagedProfile then names and
 * enables the profile, grants this app's permissions and blocks account management. Work accounts
 * are added through the dpcsupport library, which must ensure the working environment before it
 * adds the account, and results come back only through callbacks. Packages hidden through
 * hideApplication and hideNonOktaApps are recorded in HiddenAppStorage so revealApplications can
 * undo them, and the CHROME_APPLICATION_ID package is suspended instead of hidden.
 */
package com.okta.android.mobile.oktamobile.manager.afw;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.IntentFilter.MalformedMimeTypeException;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.Build.VERSION_CODES;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.os.UserManager;
import android.provider.AlarmClock;
import android.provider.Settings;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.annotation.VisibleForTesting;

import com.google.android.apps.work.dpcsupport.AndroidForWorkAccountSupport;
import com.google.android.apps.work.dpcsupport.WorkAccountAddedCallback;
import com.google.android.apps.work.dpcsupport.WorkingEnvironmentCallback;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableMap.Builder;
import com.okta.android.mobile.oktamobile.R;
import com.okta.android.mobile.oktamobile.afw.AfWUtil;
import com.okta.android.mobile.oktamobile.callbackinterface.AddAfwAccountCallback;
import com.okta.android.mobile.oktamobile.client.afw.AfwAccountModel;
import com.okta.android.mobile.oktamobile.framework.CommonPreferences;
import com.okta.android.mobile.oktamobile.manager.AppStoreManager;
import com.okta.android.mobile.oktamobile.security.SecureUtil;
import com.okta.android.mobile.oktamobile.spydrsafe.core.deviceadmin.SpydrsafeDeviceAdminReceiver;
import com.okta.android.mobile.oktamobile.storage.AppPermissionSettings;
import com.okta.android.mobile.oktamobile.storage.DelAuthCredsCacheStorage;
import com.okta.android.mobile.oktamobile.storage.OrgSettingsStorage;
import com.okta.android.mobile.oktamobile.storage.PinSettingsStorage;
import com.okta.android.mobile.oktamobile.storage.TouchSettingStorage;
import com.okta.android.mobile.oktamobile.storage.afw.HiddenAppStorage;
import com.okta.android.mobile.oktamobile.utilities.DeviceInfoCollector;
import com.okta.android.mobile.oktamobile.utilities.IOUtil;
import com.okta.android.mobile.oktamobile.utilities.PermissionUtil;
import com.okta.lib.android.common.utilities.Log;
import com.okta.lib.android.networking.framework.contract.BaseUrlStorage;
import com.okta.lib.android.networking.framework.storage.SessionStorage;

import java.util.List;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Named;

public class NativeAfwManager implements AfwManager {

    static final String TAG = "NativeAfwManager";

    /**
     * Account type used both to look up existing accounts and as the only type whose management
     * setAccountManagementEnabled blocks or allows.
     */
    private static final String GOOGLE_ACCOUNT_TYPE = "com.google";
    /**
     * This package gets special handling: setApplicationHidden suspends it instead of hiding it,
     * and enableChromeBrowser enables it and blocks its uninstall in the work profile.
     */
    private static final String CHROME_APPLICATION_ID = "com.android.chrome";
    /**
     * hideNonOktaApps makes sure this package ends up in HiddenAppStorage even when the launcher
     * query does not return it, so revealApplications will unhide it.
     */
    private static final String PLAY_STORE_PACKAGE_NAME = "com.android.vending";
    /**
     * Mail packages whose managed restrictions deleteExchange blanks, each only when it is
     * reported as installed.
     */
    private static final String EXCHANGE_PACKAGE = "com.google.android.apps.work.pim";
    private static final String GMAIL_PACKAGE = "com.google.android.gm";

    private static final String PLAY_STORE_IN_LIST_LOGGER = "Play store in list of apps to hide.";
    private static final String APP_HIDE_LOGGER = "Hiding application due to passcode non-compliance : ";
    private static final String PLAY_STORE_ALREADY_HIDDEN =
            "Playstore already hidden but not in hidden app storage list.";

    /**
     * Used as an intent extra key, not to look up a package: on Q and later
     * provisionManagedProfile puts the app's package name under this key.
     */
    private static final String PROVISION_MANAGED_PROFILE_KEY = "com.okta.android.mobile.oktamobile";
    private static final String PROVISION_MANAGED_PROFILE_ERROR = "Device provisioning is not enabled. Stopping.";
    /**
     * Request code for startActivityForResult in provisionManagedProfile, so the calling activity
     * can match the provisioning result.
     */
    public static final int ADD_AFW_PROFILE_REQUEST_CODE = 1111;

    /**
     * Text states held in AppPermissionSettings maps; setApplicationPermissionStates turns these
     * three into policy constants and stops on any other value.
     */
    private static final String PERMISSION_GRANT_STATE_ALLOW = "ALLOW";
    private static final String PERMISSION_GRANT_STATE_DENY = "DENY";
    private static final String PERMISSION_GRANT_STATE_PROMPT = "PROMPT";

    /**
     * Keys under which saveLoginState writes into the provisioning admin extras bundle; each
     * value's type is set by the put call that writes it, for example storedPinLength is an int
     * and isStoredPinSimple is a string.
     */
    private static final String ENCRYPTED_TOKEN_KEY = "encrypted_token";
    private static final String KEYSTORE_CONTENT_KEY = "keystore_content";
    private static final String BASE_URL_KEY = "baseUrl";
    private static final String SESSION_ID_KEY = "sessionId";
    private static final String GOOGLE_ACCOUNT_KEY = "googleAccount";
    private static final String AFW_ACCOUNT_TOKEN_KEY = "afw_account_token";
    private static final String TOUCH_ON_KEY = "fp_verification_enabled";
    private static final String USER_NAME_KEY = "encrypted_username";
    private static final String PASSWORD_KEY = "encrypted_password";
    private static final String OKTA_ID_KEY = "okta_id";
    private static final String DEVICE_UDID_KEY = "device_udid";
    private static final String STORED_PASSCODE_LENGTH_KEY = "storedPinLength";
    private static final String IS_PASSCODE_SIMPLE_KEY = "isStoredPinSimple";
    private static final String SETTINGS_CACHE_KEY = "settingsCache";

    /**
     * Gives the admin component name, this app's package name, the package manager and the profile
     * name string.
     */
    @NonNull
    private final Context context;
    /**
     * Injected under the name contextAdmin; all hiding, suspension, restriction, permission and
     * cross-profile calls go through it.
     */
    @NonNull
    private final DevicePolicyManager devicePolicyManager;
    @NonNull
    private final AndroidForWorkAccountSupport afwAccountSupport;
    @NonNull
    private final SecureUtil secureUtil;
    @NonNull
    private final IOUtil ioUtil;
    @NonNull
    private final BaseUrlStorage baseURLStorage;
    @NonNull
    private final SessionStorage sessionStorage;
    @NonNull
    private final DeviceInfoCollector deviceInfo;
    /**
     * Persistent set of hidden packages; revealApplications unhides each entry and then clears the
     * set.
     */
    @NonNull
    private final HiddenAppStorage hiddenAppStorage;
    @NonNull
    private final DelAuthCredsCacheStorage delAuthCredsCacheStorage;
    @NonNull
    private final AppStoreManager appStoreManager;
    @NonNull
    private final PermissionUtil permissionUtil;
    @NonNull
    private final AfWUtil afWUtil;
    @NonNull
    private final TouchSettingStorage touchSettingStorage;
    @NonNull
    private final PinSettingsStorage pinSettingsStorage;
    @NonNull
    private final OrgSettingsStorage orgSettingsStorage;
    @NonNull
    private final CommonPreferences persistentPrefs;

    /**
     * Constructor to facilitate injection.
     */
    @Inject
    public NativeAfwManager(@NonNull final SecureUtil secureUtil,
                            @NonNull final IOUtil ioUtil,
                            @NonNull final BaseUrlStorage baseURLStorage,
                            @NonNull final SessionStorage sessionStorage,
                            @NonNull final DeviceInfoCollector deviceInfo,
                            @NonNull final HiddenAppStorage hiddenAppStorage,
                            @NonNull final DelAuthCredsCacheStorage delAuthCredsCacheStorage,
                            @NonNull final AndroidForWorkAccountSupport afwAccountSupport,
                            @NonNull final AppStoreManager appStoreManager,
                            @NonNull @Named("contextAdmin") final DevicePolicyManager devicePolicyManager,
                            @NonNull final PermissionUtil permissionUtil,
                            @NonNull final AfWUtil afwUtil,
                            @NonNull final TouchSettingStorage touchSettingStorage,
                            @NonNull final PinSettingsStorage pinSettingsStorage,
                            @NonNull final OrgSettingsStorage orgSettingsStorage,
                            @NonNull final Context context,
                            @NonNull @Named("OktaMobile_PersistentPreferences")
                            final CommonPreferences persistentPrefs) {
        // Only stores the injected collaborators; no policy or account call runs until one of the
        // methods below is called.
        this.secureUtil = secureUtil;
        this.ioUtil = ioUtil;
        this.baseURLStorage = baseURLStorage;
        this.sessionStorage = sessionStorage;
        this.deviceInfo = deviceInfo;
        this.hiddenAppStorage = hiddenAppStorage;
        this.delAuthCredsCacheStorage = delAuthCredsCacheStorage;
        this.afwAccountSupport = afwAccountSupport;
        this.appStoreManager = appStoreManager;
        this.devicePolicyManager = devicePolicyManager;
        this.permissionUtil = permissionUtil;
        this.afWUtil = afwUtil;
        this.touchSettingStorage = touchSettingStorage;
        this.pinSettingsStorage = pinSettingsStorage;
        this.orgSettingsStorage = orgSettingsStorage;
        this.context = context;
        this.persistentPrefs = persistentPrefs;
    }

    /**
     * Finds an existing account of GOOGLE_ACCOUNT_TYPE whose name matches ignoring case, so a name
     * that differs only in letter case still matches. Returns null when GET_ACCOUNTS is not
     * granted, when there are no such accounts, or when none matches, and callers cannot tell
     * these cases apart.
     */
    @Nullable
    private Account getGoogleAccount(@NonNull final String accountName) {
        AccountManager accountManager = AccountManager.get(context);

        // if the permission is not enabled, we cannot look for existing accounts
        if (!permissionUtil.isPermissionGranted(Manifest.permission.GET_ACCOUNTS)) {
            Log.w(TAG, "Permission to get accounts is not enabled");
            return null;
        }
        Account[] accounts = accountManager.getAccountsByType(GOOGLE_ACCOUNT_TYPE);

        for (Account account : accounts) {
            if (account.name.equalsIgnoreCase(accountName)) {
                return account;
            }
        }
        return null;
    }

    /**
     * Without GET_ACCOUNTS this is false, so addGoogleAccount then goes on to start account
     * creation anyway.
     */
    private boolean hasWorkAccountSetup(@NonNull final String accountName) {
        return getGoogleAccount(accountName) != null;
    }

    /**
     * Marks the matching account to be migrated into the new profile; when none is found,
     * including when GET_ACCOUNTS is missing, the intent is left unchanged and provisioning runs
     * without migration.
     */
    private void migrateWorkAccount(@NonNull final Intent intent,
                                    @NonNull final AfwAccountModel afwAccountModel) {
        Account account = getGoogleAccount(afwAccountModel.getGoogleAccount());
        if (account != null) {
            intent.putExtra(DevicePolicyManager.EXTRA_PROVISIONING_ACCOUNT_TO_MIGRATE, account);
        }
    }

    /**
     * Inverts its argument because the policy call takes a disabled flag: enable true lifts the
     * block on adding or removing accounts of GOOGLE_ACCOUNT_TYPE, false sets it. No other account
     * type is affected.
     */
    private void setAccountManagementEnabled(final boolean enable) {
        Log.v(TAG, "Setting account management allowed to " + enable);

        ComponentName deviceAdmin = SpydrsafeDeviceAdminReceiver.getComponentName(context);
        devicePolicyManager.setAccountManagementDisabled(
                deviceAdmin,
                GOOGLE_ACCOUNT_TYPE,
                !enable
        );
    }

    /**
     * Suspension keeps the package installed and listed but unusable while it lasts, unlike
     * hiding; setApplicationHidden sends every request for this package here.
     */
    private void setChromeAppHidden(final boolean shouldBeHidden) {
        ComponentName deviceAdmin = SpydrsafeDeviceAdminReceiver.getComponentName(context);
        devicePolicyManager
                .setPackagesSuspended(
                        deviceAdmin,
                        new String[]{ CHROME_APPLICATION_ID },
                        shouldBeHidden
                );
    }

    /**
     * A null or empty token fails at once, before the library is called. Otherwise the working
     * environment check runs first and only its success leads to addAfwAccountInternal, so each
     * path ends in a single success or failure call on the callback, possibly later and from the
     * library's callback.
     */
    @Override
    public void addAfwAccount(@NonNull final AfwAccountModel account,
                              @NonNull final AddAfwAccountCallback callback) {
        Log.i(TAG, "Attempting to add afw account");
        Log.d(TAG, "Afw account info: " + account.getGoogleAccount());
        if (TextUtils.isEmpty(account.getAfwAccountToken())) {
            Log.e(TAG, "Unable to add afw account without account token");
            callback.onFailure();
            return;
        }
        afwAccountSupport.ensureWorkingEnvironment(new WorkingEnvironmentCallback() {
            @Override
            public void onSuccess() {
                Log.i(TAG, "Ensured working environment");
                addAfwAccountInternal(account, callback);
            }

            @Override
            public void onFailure(@NonNull final WorkingEnvironmentCallback.Error error) {
                Log.e(TAG, "Error ensuring work environment: " + error.toString());
                callback.onFailure();
            }
        });
    }

    /**
     * Passes the stored token to the dpcsupport library; on success the callback gets the Account
     * the library reports, and the auth token it also supplies is not used.
     */
    @VisibleForTesting
    void addAfwAccountInternal(@NonNull final AfwAccountModel account,
                               @NonNull final AddAfwAccountCallback callback) {
        Log.i(TAG, "Adding afw account");
        afwAccountSupport.addAndroidForWorkAccount(account.getAfwAccountToken(),
                new WorkAccountAddedCallback() {
                    @Override
                    public void onAccountReady(@NonNull final Account account,
                                               @NonNull final String authToken) {
                        Log.i(TAG, "Successfully added afw account");
                        callback.onSuccess(account);
                    }

                    @Override
                    public void onFailure(@NonNull final WorkAccountAddedCallback.Error error) {
                        Log.e(TAG, "Error adding afw account: " + error.toString());
                        callback.onFailure();
                    }
                });
    }

    /**
     * Returns false only when a matching account already exists. Otherwise account management is
     * allowed just around the addAccount call and blocked again right after it. True means the
     * request was issued, not that an account was added, because the future and callback arguments
     * are null and the outcome is not reported here.
     */
    @Override
    public boolean addGoogleAccount(@NonNull Activity activity, @NonNull String googleAccount) {
        Log.i(TAG, "Adding google account for user: " + googleAccount);

        if (hasWorkAccountSetup(googleAccount)) {
            Log.w(TAG, "Found account in existing accounts, leaving");
            return false;
        }

        Log.i(TAG, "Triggering account creation");
        setAccountManagementEnabled(true);
        Bundle options = new Bundle();
        options.putString(AccountManager.KEY_ACCOUNT_NAME, googleAccount);
        // Passing the activity lets AccountManager launch the account entry screen itself; the
        // requested name goes in the options bundle.
        AccountManager.get(activity).addAccount(GOOGLE_ACCOUNT_TYPE,
                null, null, options, activity, null, null);
        setAccountManagementEnabled(false);
        return true;
    }

    /**
     * Overwrites the managed configuration of each installed mail package with null values for its
     * server and login keys. The same bundle is reused, so when both packages are installed the
     * GMAIL_PACKAGE call also carries the five EXCHANGE_PACKAGE keys next to its own three. A
     * package in any state other than INSTALLED is left alone.
     */
    @Override
    public void deleteExchange() {
        Bundle restrictions = new Bundle();
        AppStoreManager.PackageState exchangePackage = appStoreManager.isPackageInstalled(context,
                EXCHANGE_PACKAGE);
        if (exchangePackage == AppStoreManager.PackageState.INSTALLED) {
            restrictions.putString("EmailAddress", null);
            restrictions.putString("Host", null);
            restrictions.putString("ServerType", null);
            restrictions.putString("Username", null);
            restrictions.putString("Password", null);
            setApplicationRestrictions(EXCHANGE_PACKAGE, restrictions);
        }
        AppStoreManager.PackageState gmailPackage = appStoreManager.isPackageInstalled(context,
                GMAIL_PACKAGE);
        if (gmailPackage == AppStoreManager.PackageState.INSTALLED) {
            restrictions.putString("email_address", null);
            restrictions.putString("exchange_host", null);
            restrictions.putString("exchange_username", null);
            setApplicationRestrictions(GMAIL_PACKAGE, restrictions);
        }
    }

    /**
     * Does nothing outside a work profile. Inside one it enables the system app and blocks its
     * uninstall.
     */
    @Override
    public void enableChromeBrowser() {
        if (!afWUtil.isWorkProfile()) {
            return;
        }
        ComponentName deviceAdmin = SpydrsafeDeviceAdminReceiver.getComponentName(context);
        devicePolicyManager.enableSystemApp(deviceAdmin, CHROME_APPLICATION_ID);
        devicePolicyManager.setUninstallBlocked(deviceAdmin, CHROME_APPLICATION_ID, true);
        // A hidden copy is unhidden and suspended in its place, matching how setApplicationHidden
        // treats this package; a copy that is not hidden is left unsuspended.
        if (devicePolicyManager.isApplicationHidden(deviceAdmin, CHROME_APPLICATION_ID)) {
            devicePolicyManager.setApplicationHidden(deviceAdmin, CHROME_APPLICATION_ID, false);
            devicePolicyManager
                    .setPackagesSuspended(
                            deviceAdmin,
                            new String[]{ CHROME_APPLICATION_ID },
                            true
                    );
        }
    }

    /**
     * Lets dial, call, web search, settings and alarm or timer intents cross between the personal
     * and work profiles in both directions, using the flags from getCrossProfileIntentFlags.
     */
    @TargetApi(value = VERSION_CODES.P)
    public void enableCommonActions() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_DIAL);
        intentFilter.addAction(Intent.ACTION_CALL);
        intentFilter.addAction(Intent.ACTION_WEB_SEARCH);
        intentFilter.addAction(Settings.ACTION_SETTINGS);
        intentFilter.addAction(AlarmClock.ACTION_SET_ALARM);
        intentFilter.addAction(AlarmClock.ACTION_SET_TIMER);
        intentFilter.addAction(AlarmClock.ACTION_SHOW_ALARMS);
        devicePolicyManager.addCrossProfileIntentFilter(
                SpydrsafeDeviceAdminReceiver.getComponentName(context),
                intentFilter,
                getCrossProfileIntentFlags()
        );
    }

    /**
     * A null argument throws NullPointerException when it is unboxed. True adds the file sharing,
     * link and common action filters; false removes every cross-profile intent filter this admin
     * has set, including ones added by other methods.
     */
    @TargetApi(value = VERSION_CODES.JELLY_BEAN_MR2)
    @Override
    public void enableDataForwarding(Boolean enable) {
        if (enable) {
            enableSharingFiles();
            enableForwardingLinks();
            enableCommonActions();
        } else {
            devicePolicyManager.clearCrossProfileIntentFilters(
                    SpydrsafeDeviceAdminReceiver.getComponentName(context));
        }
    }

    /**
     * Forwards only browsable VIEW intents whose data uses the http, https or tel scheme, so links
     * opened in one profile can reach handlers in the other.
     */
    @TargetApi(value = VERSION_CODES.JELLY_BEAN_MR2)
    public void enableForwardingLinks() {
        IntentFilter intentFilterWeb_data = new IntentFilter();
        intentFilterWeb_data.addAction(Intent.ACTION_VIEW);
        intentFilterWeb_data.addCategory(Intent.CATEGORY_BROWSABLE);
        intentFilterWeb_data.addDataScheme("http");
        intentFilterWeb_data.addDataScheme("https");
        intentFilterWeb_data.addDataScheme("tel");
        devicePolicyManager.addCrossProfileIntentFilter(
                SpydrsafeDeviceAdminReceiver.getComponentName(context),
                intentFilterWeb_data,
                getCrossProfileIntentFlags()
        );
    }

    /**
     * Steps run in order: the CHROME_APPLICATION_ID package is enabled first, then the profile
     * gets its display name and is enabled, then this app's permissions are granted and account
     * management is blocked. After that, addGoogleAccount is the only method here that briefly
     * allows it again.
     */
    @Override
    public void enableManagedProfile() {
        Log.i(TAG, "Enabling managed AfW profile");
        ComponentName deviceAdmin = SpydrsafeDeviceAdminReceiver.getComponentName(context);
        enableChromeBrowser();
        devicePolicyManager.setProfileName(deviceAdmin,
                context.getString(R.string.profile_name));
        devicePolicyManager.setProfileEnabled(deviceAdmin);

        grantPermissions();
        setAccountManagementEnabled(false);

    }

    @TargetApi(value = VERSION_CODES.JELLY_BEAN_MR2)
    public void enableSharingFiles() {
        try {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(Intent.ACTION_VIEW);
            intentFilter.addAction(Intent.ACTION_SEND);
            intentFilter.addCategory(Intent.CATEGORY_DEFAULT);
            intentFilter.addDataType("*/*");
            devicePolicyManager.addCrossProfileIntentFilter(
                    SpydrsafeDeviceAdminReceiver.getComponentName(context),
                    intentFilter,
                    getCrossProfileIntentFlags()
            );
        } catch (MalformedMimeTypeException ex) {
            Log.e(TAG, "MIME type error when enabling sharing files", ex);
        }
    }

    /**
     * Returns the policy grant state of one permission for one package, as one of the
     * DevicePolicyManager PERMISSION_GRANT_STATE_ constants.
     */
    @TargetApi(value = VERSION_CODES.M)
    public int getApplicationPermissionState(@NonNull final String permission,
                                             @NonNull final String packageToCheck) {
        return devicePolicyManager.getPermissionGrantState(
                SpydrsafeDeviceAdminReceiver.getComponentName(context),
                packageToCheck,
                permission);
    }

    /**
     * ORs both direction flags: FLAG_PARENT_CAN_ACCESS_MANAGED is 1 and
     * FLAG_MANAGED_CAN_ACCESS_PARENT is 2, giving 3, so every filter added with this value works
     * from personal to work and from work to personal.
     */
    @TargetApi(value = VERSION_CODES.JELLY_BEAN_MR2)
    public int getCrossProfileIntentFlags() {
        return DevicePolicyManager.FLAG_MANAGED_CAN_ACCESS_PARENT
                | DevicePolicyManager.FLAG_PARENT_CAN_ACCESS_MANAGED;
    }

    /**
     * Maps every permission in PermissionUtil.PERMISSION_LIST to ALLOW for this app's own package
     * and applies the map. A null list gives an empty map, which sets nothing. A permission listed
     * twice makes the ImmutableMap build throw IllegalArgumentException before anything is
     * applied.
     */
    @Override
    public void grantPermissions() {
        String packageName = context.getPackageName();
        Builder<String, String> permissionsToGrant = ImmutableMap.builder();

        if (PermissionUtil.PERMISSION_LIST != null) {
            for (String permission : PermissionUtil.PERMISSION_LIST) {
                permissionsToGrant.put(permission, PERMISSION_GRANT_STATE_ALLOW);
            }
            Log.d(TAG, "Permissions granted to:" + PermissionUtil.PERMISSION_LIST.toString());
        }
        AppPermissionSettings permissionSettings = new AppPermissionSettings(packageName,
                permissionsToGrant.build());
        setApplicationPermissionStates(permissionSettings);
    }

    /**
     * The package is recorded after it is hidden so revealApplications can undo it; calling
     * setApplicationHidden alone leaves no record.
     */
    @Override
    public void hideApplication(@NonNull final String packageName) {
        setApplicationHidden(packageName, true);
        hiddenAppStorage.addHiddenApp(packageName);
    }

    /**
     * Hides the package of each launcher activity except this app's own, comparing names ignoring
     * case, and records each one. For example, with launcher results for this app,
     * PLAY_STORE_PACKAGE_NAME and one other app, the last two are hidden and stored and playInList
     * becomes true. A package with several launcher activities is handled once per activity.
     */
    @Override
    public void hideNonOktaApps() {
        // hide every launcher app except this one
        Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        final PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> allApps = packageManager.queryIntentActivities(mainIntent, 0);
        boolean playInList = false;
        String oktaPackage = context.getPackageName();

        for (ResolveInfo resolveInfo : allApps) {
            String currentPackageName = resolveInfo.activityInfo.packageName;
            if (!oktaPackage.equalsIgnoreCase(currentPackageName)) {
                if (PLAY_STORE_PACKAGE_NAME.equalsIgnoreCase(currentPackageName)) {
                    Log.d(TAG, PLAY_STORE_IN_LIST_LOGGER);
                    playInList = true;
                }
                Log.i(TAG, APP_HIDE_LOGGER + currentPackageName);
                setApplicationHidden(
                        currentPackageName,
                        true
                );
                hiddenAppStorage.addHiddenApp(currentPackageName);
            }
        }
        // When the store package is neither in the launcher results (for example because it is
        // already hidden) nor in storage, it is only added to storage, without a hide call, so a
        // later revealApplications still unhides it.
        Set<String> hiddenApps = hiddenAppStorage.getHiddenApps();
        if (!playInList && !hiddenApps.contains(PLAY_STORE_PACKAGE_NAME)) {
            Log.w(TAG, PLAY_STORE_ALREADY_HIDDEN,
                    new IllegalStateException(PLAY_STORE_ALREADY_HIDDEN));
            hiddenAppStorage.addHiddenApp(PLAY_STORE_PACKAGE_NAME);
        }
    }

    /**
     * True only when every listed permission has the granted policy state for this app, checked in
     * list order; the first one that does not returns false at once. An empty list gives true.
     */
    @Override
    public boolean isAfwPermissionGranted() {
        String packageName = context.getPackageName();
        for (String permission : PermissionUtil.PERMISSION_LIST) {
            if (getApplicationPermissionState(permission, packageName)
                    != DevicePolicyManager.PERMISSION_GRANT_STATE_GRANTED) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void provisionManagedProfile(@NonNull final Activity activity,
                                        @NonNull final AfwAccountModel afwAccountModel) {
        // Guard against a null activity despite the annotation; in that case nothing is launched.
        if (activity == null) {
            return;
        }
        Log.i(TAG, "Provisioning AfW profile");
        Intent intent = new Intent(DevicePolicyManager.ACTION_PROVISION_MANAGED_PROFILE);
        intent.putExtra(DevicePolicyManager.EXTRA_PROVISIONING_DEVICE_ADMIN_PACKAGE_NAME,
                activity.getApplicationContext().getPackageName());

        // On Q and later the package name is also put under PROVISION_MANAGED_PROFILE_KEY.
        if (deviceInfo.isApiLevelHighEnough(Build.VERSION_CODES.Q)) {
            intent.putExtra(
                    PROVISION_MANAGED_PROFILE_KEY,
                    activity.getApplicationContext().getPackageName()
            );
        }

        // Both calls only add extras, and they must run before the intent is started to take
        // effect.
        saveLoginState(intent, afwAccountModel);
        migrateWorkAccount(intent, afwAccountModel);
        // resolveActivity is null when nothing on the device handles provisioning, so the user
        // sees a toast instead of an ActivityNotFoundException. A result comes back to the
        // activity's onActivityResult with ADD_AFW_PROFILE_REQUEST_CODE.
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivityForResult(intent, ADD_AFW_PROFILE_REQUEST_CODE);
        } else {
            Toast.makeText(activity, PROVISION_MANAGED_PROFILE_ERROR, Toast.LENGTH_SHORT).show();
            Log.e(TAG, "Unable to provision managed profile");
        }
    }

    /**
     * Unhides every stored package, and for the CHROME_APPLICATION_ID package that means lifting
     * its suspension through setApplicationHidden. After that it clears the storage. A null set
     * returns early and clears nothing.
     */
    @Override
    public void revealApplications() {
        Set<String> applicationsList = hiddenAppStorage.getHiddenApps();

        if (applicationsList == null) {
            return;
        }
        for (String hiddenApp : applicationsList) {
            Log.i(TAG, "Unhiding application : " + hiddenApp);
            setApplicationHidden(hiddenApp, false);
        }
        hiddenAppStorage.clear();
    }

    /**
     * Stores the current login state and device identity in the provisioning extras,
     * so they are passed to the work profile app.
     *
     * @param provisioningIntent provisioning intent within which to store the extras
     * @param model              afw account information
     */
    @VisibleForTesting
    @RequiresApi(api = VERSION_CODES.LOLLIPOP)
    public void saveLoginState(@NonNull final Intent provisioningIntent,
                               @NonNull final AfwAccountModel model) {

        // sessionStorage.getToken() must not return null, because its toString result is taken
        // directly.
        String encryptedToken = secureUtil.getEncryptedToken();
        // The keystore file content is stored as an int array, a type that PersistableBundle
        // accepts.
        int[] keystoreContents = ioUtil.toIntArray(secureUtil.readKeyStoreFile());

        String baseUrl = baseURLStorage.getBaseURL();
        String sessionToken = sessionStorage.getToken().toString();

        PersistableBundle persistableBundle = new PersistableBundle();

        persistableBundle.putString(ENCRYPTED_TOKEN_KEY, encryptedToken);
        persistableBundle.putIntArray(KEYSTORE_CONTENT_KEY, keystoreContents);
        persistableBundle.putString(BASE_URL_KEY, baseUrl);
        persistableBundle.putString(SESSION_ID_KEY, sessionToken);
        persistableBundle.putString(GOOGLE_ACCOUNT_KEY, model.getGoogleAccount());
        persistableBundle.putString(AFW_ACCOUNT_TOKEN_KEY, model.getAfwAccountToken());
        persistableBundle.putBoolean(TOUCH_ON_KEY, touchSettingStorage.isTouchOn());

        // getEncryptedCreds must return at least two entries: index 0 is written as the username
        // and index 1 as the password.
        String[] encryptedCreds = delAuthCredsCacheStorage.getEncryptedCreds();

        persistableBundle.putString(USER_NAME_KEY, encryptedCreds[0]);
        persistableBundle.putString(PASSWORD_KEY, encryptedCreds[1]);

        persistableBundle.putString(OKTA_ID_KEY, deviceInfo.getOktaId());

        // Read from the persistent preferences under device_udid, the same text that
        // DEVICE_UDID_KEY holds.
        persistableBundle.putString(DEVICE_UDID_KEY, persistentPrefs.getString("device_udid"));

        // Store passcode info
        persistableBundle.putInt(STORED_PASSCODE_LENGTH_KEY, pinSettingsStorage.getStoredPinLength());
        // The simple-PIN flag is written as the string true or false, not as a boolean.
        persistableBundle.putString(
                IS_PASSCODE_SIMPLE_KEY,
                Boolean.toString(pinSettingsStorage.isStoredPinSimple())
        );

        // Store OrgSettings info for AfW.
        persistableBundle.putString(SETTINGS_CACHE_KEY, orgSettingsStorage.getOrgSettings());

        // send the bundle as an intent extra
        provisioningIntent.putExtra(DevicePolicyManager.EXTRA_PROVISIONING_ADMIN_EXTRAS_BUNDLE, persistableBundle);
    }

    /**
     * Allow or disallow debugging of applications and sideloading
     *
     * @param allow {@code true} to allow, {@code false} to disallow
     */
    @Override
    public void setAllowDebugAndUnknownInstalls(final boolean allow) {
        Log.i(TAG, "setting debug and sideloading allowed to " + allow);
        ComponentName deviceAdmin = SpydrsafeDeviceAdminReceiver.getComponentName(context);
        // Both restrictions always change together, so debugging cannot be allowed here while
        // unknown sources stay blocked.
        if (allow) {
            devicePolicyManager.clearUserRestriction(deviceAdmin, UserManager.DISALLOW_DEBUGGING_FEATURES);
            devicePolicyManager.clearUserRestriction(deviceAdmin, UserManager.DISALLOW_INSTALL_UNKNOWN_SOURCES);
        } else {
            devicePolicyManager.addUserRestriction(deviceAdmin, UserManager.DISALLOW_DEBUGGING_FEATURES);
            devicePolicyManager.addUserRestriction(deviceAdmin, UserManager.DISALLOW_INSTALL_UNKNOWN_SOURCES);
        }
    }

    /**
     * The CHROME_APPLICATION_ID package is suspended or unsuspended instead of hidden, and every
     * other package is hidden or unhidden directly. Nothing is written to HiddenAppStorage here.
     */
    @Override
    public void setApplicationHidden(@NonNull final String packageName, final boolean hidden) {
        if (TextUtils.equals(packageName, CHROME_APPLICATION_ID)) {
            Log.d(TAG, "Chrome browser app logic is based on OS version");
            setChromeAppHidden(hidden);
            return;
        }
        devicePolicyManager.setApplicationHidden(SpydrsafeDeviceAdminReceiver.getComponentName(context),
                packageName, hidden);

    }

    /**
     * Turns each text state into a policy constant and applies it to the settings' package, in the
     * map's iteration order. For example ALLOW becomes PERMISSION_GRANT_STATE_GRANTED (1), DENY
     * becomes DENIED (2) and PROMPT becomes DEFAULT (0).
     */
    @TargetApi(value = VERSION_CODES.M)
    @RequiresApi(api = VERSION_CODES.LOLLIPOP)
    @Override
    public void setApplicationPermissionStates(@NonNull final AppPermissionSettings permissionSettings) {
        String packageName = permissionSettings.getAppIdentifier();

        for (String appPermission : permissionSettings.getPermission().keySet()) {
            String appPermissionState = permissionSettings.getPermission().get(appPermission);
            int androidAppPermissionState;

            // A null state throws NullPointerException from the string switch.
            switch (appPermissionState) {
                case PERMISSION_GRANT_STATE_ALLOW:
                    androidAppPermissionState = DevicePolicyManager.PERMISSION_GRANT_STATE_GRANTED;
                    break;
                case PERMISSION_GRANT_STATE_DENY:
                    androidAppPermissionState = DevicePolicyManager.PERMISSION_GRANT_STATE_DENIED;
                    break;
                case PERMISSION_GRANT_STATE_PROMPT:
                    androidAppPermissionState = DevicePolicyManager.PERMISSION_GRANT_STATE_DEFAULT;
                    break;
                // An unknown state is logged and the method returns, so permissions already
                // applied stay set and the rest of the map is skipped.
                default:
                    IllegalArgumentException ex = new IllegalArgumentException("Unknown "
                            + "permission grant state: " + appPermissionState);
                    Log.e(TAG, "Error setting app permissions", ex);
                    return;
            }
            devicePolicyManager.setPermissionGrantState(
                    SpydrsafeDeviceAdminReceiver.getComponentName(context),
                    packageName,
                    appPermission,
                    androidAppPermissionState
            );
        }
    }

    /**
     * Hands the bundle straight to the policy manager, which replaces the package's earlier
     * managed restrictions with it.
     */
    @TargetApi(value = VERSION_CODES.LOLLIPOP_MR1)
    @Override
    public void setApplicationRestrictions(@NonNull final String packageName,
                                           @NonNull final Bundle restrictions) {
        Log.i(TAG, "Setting application restrictions for " + packageName);
        devicePolicyManager.setApplicationRestrictions(
                SpydrsafeDeviceAdminReceiver.getComponentName(context),
                packageName, restrictions);
    }
}
