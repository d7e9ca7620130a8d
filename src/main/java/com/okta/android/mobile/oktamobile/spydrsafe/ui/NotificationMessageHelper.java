/*
 * Builds and posts the app's notifications and registers the two notification channels they use.
 * Every builder method sets the same icon and color, then varies channel, priority, visibility,
 * and whether the notification is ongoing or auto-cancelling. The show methods pass a built
 * notification to the system NotificationManager under a caller-chosen id, which
 * dismissNotification can later cancel. The channel setup methods read deviceInfoCollector, which
 * is set by field injection after construction, so they cannot run from the constructor.
 */
package com.okta.android.mobile.oktamobile.spydrsafe.ui;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.okta.android.mobile.oktamobile.R;
import com.okta.android.mobile.oktamobile.utilities.DeviceInfoCollector;
import com.okta.lib.android.common.utilities.Log;

import javax.inject.Inject;

public class NotificationMessageHelper {
    private static final String TAG = NotificationMessageHelper.class.getSimpleName();

    Context context;

    /**
     * This field is set only after the constructor returns and is null until then. Either
     * setup*NotificationChannel method called before injection would throw a NullPointerException.
     */
    @Inject DeviceInfoCollector deviceInfoCollector;

    @Inject
    public NotificationMessageHelper(Context context) {
        this.context = context;
    }

    /**
     * Builds a dismissable notification: auto-cancel removes it when tapped, and with a null
     * intent a tap opens nothing. Its content shows in full on the lock screen. PRIORITY_MAX takes
     * effect only below API 26, since from API 26 the channel's importance governs instead.
     */
    private Notification getPublicNotification(String title, String text, PendingIntent intent,
                                               String notificationChannelId) {
        @SuppressLint("RestrictedApi")
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, notificationChannelId);

        builder.setSmallIcon(R.drawable.ico_aura)
                .setColor(context.getResources().getColor(R.color.bright_blue_semi_transparent))
                .setContentTitle(title)
                .setContentText(text)
                .setPriority(Notification.PRIORITY_MAX)
                .setVisibility(Notification.VISIBILITY_PUBLIC)
                .setAutoCancel(true);
        if (intent != null) {
            builder.setContentIntent(intent);
        }
        return builder.build();
    }

    /**
     * Removes the notification posted earlier under the same id. Cancelling an id that was never
     * posted, or was already removed, does nothing.
     */
    public void dismissNotification(int id){
        NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null){
            notificationManager.cancel(id);
        }
    }

    /**
     * Always uses the "dt" channel id, which must match the id registered in
     * setupDeviceTrustNotificationChannel. The notification is ongoing, so users cannot swipe it
     * away. It has no tap intent and shows bigText when expanded.
     */
    public Notification getDeviceTrustPersistentNotification(String title, String text, String bigText, int priority) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "dt");
        builder.setSmallIcon(R.drawable.ico_aura)
                .setColor(context.getResources().getColor(R.color.bright_blue_semi_transparent))
                .setContentTitle(title)
                .setContentText(text)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(bigText))
                .setOngoing(true)
                .setPriority(priority)
                .setVisibility(Notification.VISIBILITY_PRIVATE);

         return builder.build();
    }

    /**
     * Defaults visibility to VISIBILITY_PRIVATE, which hides the content on a secure lock screen.
     */
    public Notification getPersistentNotification(String title, String text, PendingIntent intent,
                                                 int priority, String notificationChannelId) {
        return getPersistentNotification(title, text, intent, priority, notificationChannelId,
                Notification.VISIBILITY_PRIVATE);
    }

    /**
     * Core builder for ongoing notifications that the other overloads funnel into. For example,
     * showPersistentNotification reaches here with PRIORITY_MAX and then VISIBILITY_PRIVATE,
     * filled in by the two shorter overloads.
     */
    public Notification getPersistentNotification(String title, String text, PendingIntent intent,
                                                 int priority, String notificationChannelId,
                                                 int visibility) {
        @SuppressLint("RestrictedApi")
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, notificationChannelId);
        builder.setSmallIcon(R.drawable.ico_aura)
                .setColor(context.getResources().getColor(R.color.bright_blue_semi_transparent))
                .setContentTitle(title)
                .setContentText(text)
                .setOngoing(true)
                .setPriority(priority)
                .setVisibility(visibility);
        if (intent != null) {
            builder.setContentIntent(intent);
        }

        return builder.build();
    }

    /**
     * Shortest form: it fills in PRIORITY_MAX here and VISIBILITY_PRIVATE through the next
     * overload.
     */
    public Notification getPersistentNotification(String title, String text, PendingIntent intent,
                                                 String notificationChannelId) {
        return getPersistentNotification(title, text, intent, Notification.PRIORITY_MAX,
                notificationChannelId);
    }

    /**
     * Registers the low-importance "dt" channel used by getDeviceTrustPersistentNotification.
     * Below API 26 it returns early, because NotificationChannel does not exist there. Registering
     * an existing id again updates the channel instead of adding a second one.
     */
    @TargetApi(26)
    public void setupDeviceTrustNotificationChannel(){
        if (!deviceInfoCollector.isApiLevelHighEnough(Build.VERSION_CODES.O)){
            Log.d(TAG, "No need to setup notification channel on older devices");
            return;
        }
        CharSequence channelName = context.getString(R.string.dt_notif_title);
        String channelDescription = context.getString(R.string.dt_notif_channel_description);
        NotificationChannel channelDevice = new NotificationChannel("dt",
                channelName, NotificationManager.IMPORTANCE_LOW);
        channelDevice.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
        channelDevice.setShowBadge(true);
        channelDevice.setDescription(channelDescription);
        NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
        notificationManager.createNotificationChannel(channelDevice);
    }

    /**
     * Registers the high-importance "omm" channel with public lock-screen visibility. It uses the
     * same early return below API 26 as the device trust channel.
     */
    @TargetApi(26)
    public void setupOMMNotificationChannel(){
        Log.d(TAG, "setupOMMNotificationChannel");
        if (!deviceInfoCollector.isApiLevelHighEnough(Build.VERSION_CODES.O)){
            Log.d(TAG, "No need to setup notification channel on older devices");
            return;
        }
        CharSequence channelName = context.getString(R.string.mdm_notif_channel_title);
        String channelDescription = context.getString(R.string.mdm_notif_channel_description);
        NotificationChannel channelOMM = new NotificationChannel("omm",
                channelName, NotificationManager.IMPORTANCE_HIGH);
        channelOMM.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
        channelOMM.setShowBadge(true);
        channelOMM.setDescription(channelDescription);
        NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
        notificationManager.createNotificationChannel(channelOMM);
    }

    /**
     * Posts a one-off auto-cancelling notification with no tap intent. Unlike dismissNotification,
     * it does not check the manager for null. Posting again with the same id replaces the earlier
     * notification.
     */
    public void show(int id, String title, String text, String notificationChannelId) {
        NotificationManager notificationManager =
                (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(id, getPublicNotification(title, text, null,
                notificationChannelId));
    }

    public void showPersistentNotification(int id, String title, String text,
                                           PendingIntent intent, String notificationChannelId) {
        NotificationManager notificationManager =
                (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(id, getPersistentNotification(title, text, intent,
                notificationChannelId));
    }

    /**
     * Works like showPersistentNotification but with VISIBILITY_SECRET, so nothing of it appears
     * on a secure lock screen.
     */
    public void showPersistentPeekNotification(int id, String title, String text,
                                           PendingIntent intent, String notificationChannelId) {
        NotificationManager notificationManager =
                (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(id, getPersistentNotification(title, text, intent,
                Notification.PRIORITY_MAX, notificationChannelId,
                Notification.VISIBILITY_SECRET));
    }
}
