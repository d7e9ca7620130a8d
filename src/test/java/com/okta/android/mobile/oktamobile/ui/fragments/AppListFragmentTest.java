/*
 * Checks what a tap on a row of the signed-in user's app list starts. Before each test the user is
 * signed in and the main screen built; row() waits until a row label with the given text is shown
 * and returns its parent view, and installMail() registers a launchable native package for the
 * Mail app. The web test follows the browser intent into a built BrowserActivity and checks the
 * loaded URL, the session cookies and that the server accepts them. The native test waits for the
 * session sync and the stored mobile configs before tapping, then picks the native choice in the
 * dialog.
 */
package com.okta.android.mobile.oktamobile.ui.fragments;

import static com.okta.android.mobile.oktamobile.ui.login.SignedIn.await;
import static com.okta.android.mobile.oktamobile.ui.login.SignedIn.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.View;
import android.webkit.CookieManager;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProviders;

import com.okta.android.mobile.oktamobile.OrgServerRule;
import com.okta.android.mobile.oktamobile.R;
import com.okta.android.mobile.oktamobile.ui.activities.BrowserActivity;
import com.okta.android.mobile.oktamobile.ui.activities.MainTabHostActivity;
import com.okta.android.mobile.oktamobile.ui.login.SignedIn;
import com.okta.android.mobile.oktamobile.viewmodel.DeviceTrustViewModel;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** A tap on an app of the signed-in user's list opens it, natively or in the browser. */
@RunWith(RobolectricTestRunner.class)
public class AppListFragmentTest {
    /**
     * Org base URL returned by SignedIn.alice(); web app URLs and cookie lookups are built on it.
     */
    private String base;
    private MainTabHostActivity main;

    @Rule public final OrgServerRule server = new OrgServerRule();

    @Before
    public void signIn() throws Exception {
        base = SignedIn.alice();
        // Built from the intent SignedIn leaves in next after signing in.
        main = Robolectric.buildActivity(MainTabHostActivity.class, SignedIn.next).setup().get();
    }

    /** The tappable part of the app's row, once the list shows it. */
    public static View row(MainTabHostActivity main, String label) throws InterruptedException {
        ArrayList<View> found = new ArrayList<>();
        // found is not cleared between polls, so repeated matches pile up; only the first label
        // match is used below.
        await(() -> {
            // Text matching here is a case-insensitive substring match, so "Mail" also matches
            // "Example Mail"; the id filter keeps only row labels.
            main.getWindow().getDecorView().findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
            return found.stream().anyMatch(v -> v.getId() == R.id.applist_row_label);
        });
        // Drops intents started while the list loaded, so the caller's next started intent is the
        // one its own click causes.
        shadowOf(main).clearNextStartedActivities();
        // Returns the label's parent, the row view the tests click.
        return (View) found.stream().filter(v -> v.getId() == R.id.applist_row_label).findFirst().get().getParent();
    }

    /** Installs the native app of the server's Mail app, with a launcher activity; returns that activity. */
    static ComponentName installMail(MainTabHostActivity main) {
        ComponentName mail = new ComponentName("com.example.mail", "com.example.mail.Main");
        PackageInfo info = new PackageInfo();
        info.packageName = mail.getPackageName();
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = mail.getPackageName();
        // Makes the package known to the package manager as installed.
        shadowOf(main.getPackageManager()).installPackage(info);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(main.getPackageManager()).addActivityIfNotPresent(mail);
        // With the MAIN plus LAUNCHER filter the package has a launcher entry, which the native
        // open resolves to.
        shadowOf(main.getPackageManager()).addIntentFilterForActivity(mail, launcher);
        return mail;
    }

    @Test
    public void webAppOpensInTheBrowserWithTheSessionCookies() throws Exception {
        row(main, "Wiki").performClick();
        // The Wiki row starts the in-app browser rather than an external one.
        Intent intent = started(main);
        assertEquals(BrowserActivity.class.getName(), intent.getComponent().getClassName());

        BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class, intent).setup().get();
        // The browser loads the app's home link on the org, e.g. base +
        // "/home/exampleapp/0oa2wiki?fromHome=true".
        assertEquals(base + "/home/exampleapp/0oa2wiki?fromHome=true", shadowOf(browser.appWebView).getLastLoadedUrl());
        String cookies = CookieManager.getInstance().getCookie(base);
        // The cookie string is the failure message, so a missing sid or DT cookie shows what was
        // set instead.
        assertTrue(cookies, cookies.contains("sid=") && cookies.contains("DT="));
        // The server answers 200 for the app page when sent the same cookies.
        assertEquals(200, SignedIn.get(base + "/home/exampleapp/0oa2wiki", cookies));
    }

    @Test
    public void installedNativeAppOpensNativelyWhenChosen() throws Exception {
        ComponentName mail = installMail(main);
        // The list opens apps once the session sync is done, natively once the server's mobile configs arrive.
        await(() -> Boolean.TRUE.equals(ViewModelProviders.of(main).get(DeviceTrustViewModel.class).isCacheValid().getValue())
                && main.getSharedPreferences("OktaMobile_SharedPreferences", 0).contains("mobileconfigslist"));
        // Tapping before the wait above ends would not yet open the app.
        row(main, "Mail").performClick();
        // A dialog asks whether to open natively or on the web; its positive button picks native.
        await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);

        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The started intent targets the launcher activity registered by installMail().
        assertEquals(mail, started(main).getComponent());
    }
}
