/*
 * Reports whether notifications from this app are currently enabled for the user, by asking
 * NotificationManagerCompat for the given context.
 */
package com.mitevex.train.hnzj.uitl;

import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

/**
 * 通知权限检查
 */
public class CheckNotificationUitls {

    public static boolean isNotificationEnabled(Context context) {
        NotificationManagerCompat notification = NotificationManagerCompat.from(context);
        return notification.areNotificationsEnabled();
    }
}
