/*
 * Checks the clipboard service's foreground lifecycle. startService only records the intent under
 * Robolectric, so the test takes that intent and builds the service from it. Creating and starting
 * the service must register the "dt" channel and post foreground notification 102 with the
 * dt_notif_title text. Destroying the service must leave no notifications behind.
 */
package com.okta.android.mobile.oktamobile.framework.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import com.okta.android.mobile.oktamobile.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/**
 * The device trust clipboard service runs in the foreground with notification 102 on
 * the "dt" channel, and takes it down when it stops.
 */
@RunWith(RobolectricTestRunner.class)
public class ClipboardServiceTest {

    @Test
    public void serviceRunsInTheForegroundOnTheDeviceTrustChannel() {
        Application app = RuntimeEnvironment.getApplication();
        ClipboardService.startService(app);
        // The recorded intent is used for the build, so the service is started exactly as
        // ClipboardService.startService asked it to be.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(ClipboardService.class.getName(), started.getComponent().getClassName());

        // startCommand(0, 1) passes no flags and start id 1. The foreground notification is
        // checked only after this step.
        ServiceController<ClipboardService> service = Robolectric.buildService(ClipboardService.class, started).create().startCommand(0, 1);

        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        // The channel must exist as well, since a foreground notification is tied to its channel
        // by id.
        assertNotNull(notifications.getNotificationChannel("dt"));
        Notification shown = shadowOf(service.get()).getLastForegroundNotification();
        assertEquals("dt", shown.getChannelId());
        assertEquals(102, shadowOf(service.get()).getLastForegroundNotificationId());
        assertEquals(app.getString(R.string.dt_notif_title), shadowOf(shown).getContentTitle().toString());

        service.destroy();
        // Zero notifications after destroy shows that stopping the service also removed the
        // foreground notification.
        assertEquals(0, shadowOf(notifications).getAllNotifications().size());
    }
}
