/*
 * Before each test, signedIn injects a fresh MFAActivity, MainTabHostActivity and
 * EnrollmentActivity from the app's component. Through injected, it writes a base URL, a session
 * token, an API token and a use agreement into their storages. The main test maps each activity
 * class to an optional launch intent and an expectation, and first checks that the map and the
 * manifest's activities match exactly. It then builds each activity through its lifecycle and
 * checks the expectation. The other two tests open the settings tab and load each manifest
 * service, receiver and provider class, while checking that the device admin, its force-lock
 * policy and the messaging service resolve.
 */
package com.okta.android.mobile.oktamobile.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.admin.DeviceAdminInfo;
import android.app.admin.DeviceAdminReceiver;
import android.app.admin.DevicePolicyManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ComponentInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;

import com.okta.android.mobile.oktamobile.OktaApp;
import com.okta.android.mobile.oktamobile.R;
import com.okta.android.mobile.oktamobile.gcm.MyFcmListenerService;
import com.okta.android.mobile.oktamobile.storage.AcceptableUseAgreementStorage;
import com.okta.android.mobile.oktamobile.spydrsafe.core.deviceadmin.SpydrsafeDeviceAdminReceiver;
import com.okta.android.mobile.oktamobile.ui.activities.*;
import com.okta.android.mobile.oktamobile.ui.enrollment.*;
import com.okta.android.mobile.oktamobile.ui.login.*;
import com.okta.lib.android.networking.framework.contract.BaseUrlStorage;
import com.okta.lib.android.networking.framework.storage.CachedApiTokenStorage;
import com.okta.lib.android.networking.framework.storage.SessionStorage;
import com.okta.lib.android.networking.framework.token.ApiToken;
import com.okta.lib.android.networking.framework.token.SessionToken;

import java.io.File;
import java.lang.reflect.Field;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Every activity of the manifest, started with the extras its callers give it, shows its screen
 * (a view of its layout, or the screen it hands on to), in the state sign-in leaves behind
 * (and an organisation that asks for a use agreement at enrollment).
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
  private Application app;

  @Before
  public void signedIn() throws Exception {
    app = RuntimeEnvironment.getApplication();
    // These activities are never started; each is only injected so its storages can be reached and
    // filled.
    MFAActivity holder = new MFAActivity();
    ((OktaApp) app).getComponent().inject(holder);
    injected(holder, BaseUrlStorage.class).setBaseURL("https://127.0.0.1:8443");
    injected(holder, SessionStorage.class).setToken(new SessionToken("sid=session"));
    MainTabHostActivity main = new MainTabHostActivity();
    ((OktaApp) app).getComponent().inject(main);
    injected(main, CachedApiTokenStorage.class).setToken(new ApiToken("api-token"));
    EnrollmentActivity enrollment = new EnrollmentActivity();
    ((OktaApp) app).getComponent().inject(enrollment);
    injected(enrollment, AcceptableUseAgreementStorage.class).set("Use this device for work.");
  }

  @Test
  public void everyActivityOfTheManifestShowsItsScreen() throws Exception {
    // Value [0] is the launch intent, or null for a plain intent to the class. Value [1] is either
    // a String class name or action that the activity must start, 0 for any non-empty content, or
    // a view id that the screen or its latest dialog must show. The LinkedHashMap keeps rows in
    // insertion order, so they run in the order written.
    Map<Class<?>, Object[]> screens = new LinkedHashMap<>();
    screens.put(SplashActivity.class, new Object[] {null, TamperActivity.class.getName()});
    screens.put(TamperActivity.class, new Object[] {null, 0});
    screens.put(LoginActivity.class, new Object[] {null, R.id.login_domain});
    screens.put(UnauthorizedActivity.class, new Object[] {null, R.id.unauthorized_password});
    screens.put(NewPinActivity.class, new Object[] {null, R.id.pin_lock_view});
    screens.put(VerifyPinActivity.class, new Object[] {null, R.id.pin_lock_view});
    screens.put(PinForFingerprintActivity.class, new Object[] {null, R.id.pin_lock_view});
    screens.put(TouchActivity.class, new Object[] {null, R.id.button_do_use_fingerPrint});
    screens.put(MFAActivity.class, new Object[] {null, R.id.mfa_web_view});
    screens.put(DTSplashActivity.class, new Object[] {null, 0});
    screens.put(DTPinActivity.class, new Object[] {null, R.id.btn_decline_dt});
    screens.put(MainTabHostActivity.class, new Object[] {null, R.id.tab_scrollview});
    screens.put(BrowserActivity.class, new Object[] {null, R.id.browser_container});
    screens.put(BrowserTabsActivity.class, new Object[] {null, R.id.tabs_list});
    screens.put(DeviceTrustChicletActivity.class, new Object[] {null, R.id.dt_chiclet_fragment_holder});
    screens.put(SecureMyDeviceActivity.class, new Object[] {null, R.id.getStartedButton});
    screens.put(EnrollmentHelpMainActivity.class, new Object[] {null, R.id.companyAccessLayout});
    screens.put(EnrollmentHelpCompanyAccessActivity.class, new Object[] {null, R.id.enrollment_help_list});
    screens.put(EnrollmentHelpMyPrivacyActivity.class, new Object[] {null, R.id.enrollment_help_list});
    // GlobalCertActivity is expected to hand the certificate on to the system certificate
    // installer.
    screens.put(GlobalCertActivity.class, new Object[] {certificateIntent(), "com.android.certinstaller.CertInstallerMain"});
    screens.put(ForceUpgradeActivity.class,
        new Object[] {ForceUpgradeActivity.getLaunchIntent(app, "Update now", true), R.id.force_upgrade_accept});
    screens.put(EnrollmentActivity.class, new Object[] {null, R.id.eula_text});
    screens.put(PasscodeCompliantActivity.class, new Object[] {
        new Intent(app, PasscodeCompliantActivity.class).putExtra("KeyShowPasscodeCompliant", true),
        R.id.passcode_compliant_ok});
    screens.put(WifiPasswordSyncActivity.class, new Object[] {wifiPasswordIntent(), R.id.password_sync_password_input});

    Set<String> declared = new TreeSet<>();
    for (ActivityInfo info : app.getPackageManager()
        .getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES).activities) {
      declared.add(info.name);
    }
    // Removes each mapped class from the declared set and fails on any class missing from the
    // manifest; whatever remains is a manifest activity with no row, and the next assert reports
    // it.
    screens.keySet().forEach(type -> assertTrue(type + " not in the manifest", declared.remove(type.getName())));
    assertEquals("activities of the manifest without a row here", Set.of(), declared);

    for (Map.Entry<Class<?>, Object[]> screen : screens.entrySet()) {
      Class<? extends Activity> type = screen.getKey().asSubclass(Activity.class);
      // A null [0] means a plain explicit intent to the activity.
      Intent intent = screen.getValue()[0] != null ? (Intent) screen.getValue()[0] : new Intent(app, type);
      Object expected = screen.getValue()[1];
      // The admin is never deactivated, so every row after this one also runs with it active.
      if (type == PasscodeCompliantActivity.class) {
        // Shown on an enrolled device once its passcode meets the organisation's policy.
        shadowOf(app.getSystemService(DevicePolicyManager.class))
            .setActiveAdmin(SpydrsafeDeviceAdminReceiver.getComponentName(app));
      }
      // Clears earlier starts so that getNextStartedActivity below sees only what this activity
      // started.
      shadowOf(app).clearNextStartedActivities();
      // Only create runs at first, so an activity that finishes there can be caught before the
      // rest of the lifecycle.
      ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).create();
      // As on a device: an activity that finishes in onCreate is never started or resumed.
      if (!controller.get().isFinishing()) {
        controller.start().postCreate(null).resume().visible();
      }
      // Runs any work the activity posted to the main looper before anything is checked.
      ShadowLooper.idleMainLooper();
      Activity activity = controller.get();
      String name = type.getSimpleName();
      if (expected instanceof String) {
        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull(name + " started nothing", next);
        // Compares the started intent's component class name, or its action when the intent has no
        // component; for example, GlobalCertActivity must start the certificate installer's
        // CertInstallerMain.
        assertEquals(name, expected, next.getComponent() != null ? next.getComponent().getClassName() : next.getAction());
        // A row that expects a hand-on is done once the started screen matches, even if its
        // activity finished.
        continue;
      }
      // The message names what the activity started, which shows where a finishing screen went.
      assertFalse(name + " finished; it started " + shadowOf(app).getNextStartedActivity(), activity.isFinishing());
      // 0 checks only that the content frame has children, for screens without a listed view id.
      if ((Integer) expected == 0) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertTrue(name + " shows an empty screen", content.getChildCount() > 0);
      } else {
        View view = activity.findViewById((Integer) expected);
        // When the id is not among the activity's views and a dialog exists, the id is looked up
        // in the latest dialog instead; with neither, the null value fails the assert.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(name + " does not show its layout",
            view != null || dialog == null ? view : dialog.findViewById((Integer) expected));
      }
    }
  }

  @Test
  public void settingsTabShowsItsScreen() {
    // Opens the settings tab directly; privacy_policy is a view of fragment_settings.
    Intent intent = MainTabHostActivity.createIntent(app).putExtra("newFragment", R.id.action_settings_option);
    Activity activity = Robolectric.buildActivity(MainTabHostActivity.class, intent).setup().get();
    ShadowLooper.idleMainLooper();
    assertNotNull(activity.findViewById(R.id.privacy_policy));
  }

  @Test
  public void servicesAndReceiversOfTheManifestResolve() throws Exception {
    PackageManager packages = app.getPackageManager();
    PackageInfo info = packages.getPackageInfo(app.getPackageName(),
        PackageManager.GET_SERVICES | PackageManager.GET_RECEIVERS | PackageManager.GET_PROVIDERS);
    List<ComponentInfo> components = new ArrayList<>(Arrays.asList(info.services));
    components.addAll(Arrays.asList(info.receivers));
    components.addAll(Arrays.asList(info.providers));
    for (ComponentInfo component : components) {
      // Loading each name fails with ClassNotFoundException if the manifest names a class that
      // does not exist.
      Class.forName(component.name);
    }
    // Receivers of this package for DEVICE_ADMIN_ENABLED; GET_META_DATA is needed so
    // DeviceAdminInfo can read the admin's policy declaration.
    List<ResolveInfo> admins = packages.queryBroadcastReceivers(
        new Intent(DeviceAdminReceiver.ACTION_DEVICE_ADMIN_ENABLED).setPackage(app.getPackageName()),
        PackageManager.GET_META_DATA);
    // The first match must be the app's own admin receiver.
    assertEquals(SpydrsafeDeviceAdminReceiver.class.getName(), admins.get(0).activityInfo.name);
    assertTrue(new DeviceAdminInfo(app, admins.get(0)).usesPolicy(DeviceAdminInfo.USES_POLICY_FORCE_LOCK));
    // The messaging event intent, limited to this package, must resolve to the app's listener
    // service.
    assertEquals(MyFcmListenerService.class.getName(), packages.resolveService(
        new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName()), 0).serviceInfo.name);
  }

  private Intent certificateIntent() throws Exception {
    // Takes a real certificate from the JVM's own trust store, using its first alias, so the test
    // carries no certificate file of its own.
    KeyStore trusted = KeyStore.getInstance(
        new File(System.getProperty("java.home"), "lib/security/cacerts"), "changeit".toCharArray());
    // The certificate's encoded bytes go into the bundle as Base64 text.
    String cert = Base64.encodeToString(
        trusted.getCertificate(trusted.aliases().nextElement()).getEncoded(), Base64.DEFAULT);
    Bundle bundle = new Bundle();
    // One alias and one certificate, passed as string lists inside a nested bundle under
    // globalcertactivity.bundle.
    bundle.putStringArrayList("globalcertactivity.bundle.key.aliases", new ArrayList<>(Arrays.asList("org-ca")));
    bundle.putStringArrayList("globalcertactivity.bundle.key.certs", new ArrayList<>(Arrays.asList(cert)));
    return new Intent(app, GlobalCertActivity.class).putExtra("globalcertactivity.bundle", bundle);
  }

  /** As the Wi-Fi command asks for a password it lacks. */
  private Intent wifiPasswordIntent() {
    // Calls the activity's own launcher and takes back the intent it started, so the extras are
    // the ones its callers send.
    WifiPasswordSyncActivity.startActivity(app, "Office", "alice", "cmd-1",
        "{\"ssid\":\"Office\",\"credentials\":{\"username\":\"alice\"}}");
    return shadowOf(app).getNextStartedActivity();
  }

  /** The instance of type that the app's component injected into target. */
  private static <T> T injected(Object target, Class<T> type) throws Exception {
    // Walks up the class chain so that fields declared in superclasses are found as well. The
    // first field whose declared type is exactly type is returned; a field typed as a subclass or
    // an interface of it does not match.
    for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
      for (Field field : c.getDeclaredFields()) {
        if (field.getType() == type) {
          field.setAccessible(true);
          return type.cast(field.get(target));
        }
      }
    }
    // No field anywhere in the hierarchy has exactly that type.
    throw new AssertionError("nothing of " + type + " in " + target);
  }
}
