/*
 * Shows that the "register_afw_contentobserver" action makes the service watch the gservices
 * provider until a device id can be read. The nested GServices provider stands in for that
 * authority and answers android_id only after assign has set one. assign(null) fires a change that
 * yields nothing, so the observer stays. assign with a value leads to a stored device id and to
 * the service starting itself with "unregister_afw_contentobesrver". Delivering that action
 * removes the observer and stops the service.
 */
package com.okta.android.mobile.oktamobile.framework.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import com.okta.android.mobile.oktamobile.framework.CommonPreferencesImpl;
import com.okta.android.mobile.oktamobile.storage.afw.DeviceIdStorage;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

/** The work profile's watcher on Google services picks up the device id, then stops watching. */
@RunWith(RobolectricTestRunner.class)
public class ContentObserverServiceTest {

    /** The device's Google services: its gservices provider answers the device's android_id once it has one. */
    public static class GServices extends ContentProvider {
        /**
         * The authority of this URI is the one install registers the provider under, and observers
         * are counted against this same URI.
         */
        public static final Uri URI = Uri.parse("content://com.google.android.gsf.gservices");
        /**
         * The field is static because Robolectric creates the provider instance itself, while the
         * test sets the value through the static assign.
         */
        private static String androidId;

        public static void install() {
            // Resetting the field here stops a value from an earlier test from leaking into this
            // one.
            androidId = null;
            Robolectric.setupContentProvider(GServices.class, URI.getAuthority());
        }

        /** Google services get the device's id (as after the profile's account is added) and tell their watchers. */
        public static void assign(String id) {
            androidId = id;
            // notifyChange only queues the observer callbacks; idling the main looper runs them
            // before assign returns, so the test's next assertions see their effects.
            RuntimeEnvironment.getApplication().getContentResolver().notifyChange(URI, null);
            ShadowLooper.idleMainLooper();
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor c = new MatrixCursor(new String[] {"key", "value"});
            // A row comes back only when an id is set and the selection args name android_id. For
            // example, after assign(null) this returns a cursor with zero rows.
            if (androidId != null && args != null && Arrays.asList(args).contains("android_id")) {
                c.addRow(new Object[] {"android_id", androidId});
            }
            return c;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void registerWatchesGServicesUntilTheDeviceIdArrives() {
        Application app = RuntimeEnvironment.getApplication();
        GServices.install();
        ServiceController<ContentObserverService> service = Robolectric.buildService(ContentObserverService.class,
                new Intent(app, ContentObserverService.class).setAction("register_afw_contentobserver")).create().startCommand(0, 1);
        // The storage reads the same preferences file, "OktaMobile_SharedPreferences", so it sees
        // whatever the service stored.
        DeviceIdStorage ids = new DeviceIdStorage(new CommonPreferencesImpl(app, "OktaMobile_SharedPreferences"));

        GServices.assign(null);
        assertFalse(ids.hasDeviceId());
        // After a change that carried no id, exactly one observer is still registered on the URI.
        assertEquals(1, shadowOf(app.getContentResolver()).getContentObservers(GServices.URI).size());

        GServices.assign("1234567890");
        // The stored id is "499602d2", not the raw "1234567890". Any change to how the id is
        // turned into its stored form breaks this assertion.
        assertEquals("499602d2", ids.getDeviceId());
        Intent unregister = shadowOf(app).getNextStartedService();
        // The service may have started other intents as well, so the loop skips ahead until it
        // finds the unregister action.
        while (!"unregister_afw_contentobesrver".equals(unregister.getAction())) {
            unregister = shadowOf(app).getNextStartedService();
        }
        // Start id 2 follows the first command's start id 1.
        service.withIntent(unregister).startCommand(0, 2);
        assertTrue(shadowOf(app.getContentResolver()).getContentObservers(GServices.URI).isEmpty());
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
    }
}
