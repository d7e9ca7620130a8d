/*
 * Creating SplashActivity makes the tamper check track an event. The test then reads the analytics
 * library's own SQLite queue to confirm the event was stored with the expected properties. queued
 * scans every row of the events table, parses each one as JSON and matches on the event name.
 */
package com.okta.lib.android.common.metrics;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.okta.android.mobile.oktamobile.EnrolledDevice;
import com.okta.android.mobile.oktamobile.ui.login.SplashActivity;

import java.io.File;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * An event a job tracks (the tamper check's) goes through MetricTracker to the analytics
 * library, which queues it in its own store until it sends it.
 */
@RunWith(RobolectricTestRunner.class)
public class MetricTrackerTest {

    @Test
    public void tamperEventIsQueuedForTheAnalyticsService() throws Exception {
        // Only create runs; the tracked event comes from work started during creation.
        Robolectric.buildActivity(SplashActivity.class).create();

        JSONObject[] event = new JSONObject[1];
        // The lambda stores the match in the one-element array, because a lambda cannot assign a
        // local variable. waitFor repeats the lookup until the result is non-null.
        EnrolledDevice.waitFor(() -> (event[0] = queued("OMM: Security: Tampered app detected")) != null);
        JSONObject properties = event[0].getJSONObject("properties");
        assertEquals("OM", properties.getString("metricsComponent"));
        assertEquals("OMM", properties.getString("metricsName"));
        assertEquals("YOUR_MIXPANEL_TOKEN", properties.getString("token"));
    }

    /** The event of that name in the analytics library's queue, or null. */
    private static JSONObject queued(String name) {
        File db = RuntimeEnvironment.getApplication().getDatabasePath("mixpanel");
        // A missing database file is treated as nothing queued yet.
        if (!db.exists()) {
            return null;
        }
        try (SQLiteDatabase read = SQLiteDatabase.openDatabase(db.getPath(), null, SQLiteDatabase.OPEN_READONLY);
             Cursor rows = read.rawQuery("SELECT data FROM events", null)) {
            while (rows.moveToNext()) {
                JSONObject event = new JSONObject(rows.getString(0));
                if (name.equals(event.optString("event"))) {
                    return event;
                }
            }
        } catch (Exception e) {
            // Any read error, such as the events table not yet existing, counts as not found, so
            // polling continues.
            return null;
        }
        return null;
    }
}
