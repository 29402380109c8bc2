/*
 * Provides the three notification channels the app posts to, creating each one on its first
 * request and reusing the registered one afterwards. Every public method routes to a single
 * private lookup-or-create with its id, name, importance and whether it plays sound. The class is
 * limited to API 26 and above, where channels exist.
 */
package com.facebook.m.helper;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.annotation.RequiresApi;
import androidx.annotation.StringRes;

import galo.anime.popcorn.R;

@RequiresApi(api = Build.VERSION_CODES.O)
public class NotificationChannelHelper {

    public static NotificationChannel getNotificationChannelMovix(Context context) {
        return getNotificationChannel(context, "movix", R.string.channel_movix, NotificationManager.IMPORTANCE_DEFAULT, true);
    }

    public static NotificationChannel getNotificationChannelDownloading(Context context) {
        return getNotificationChannel(context, "downloading", R.string.channel_downloading, NotificationManager.IMPORTANCE_LOW, false);
    }

    public static NotificationChannel getNotificationChannelDownloaded(Context context) {
        return getNotificationChannel(context, "downloaded", R.string.channel_downloaded, NotificationManager.IMPORTANCE_DEFAULT, true);
    }

    private static NotificationChannel getNotificationChannel(Context context, String id, @StringRes int nameRes,
                                                              int importance, boolean sound) {
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        // Looking the channel up first keeps an existing channel's user-changed settings.
        // createNotificationChannel is only reached when the id is not yet registered.
        NotificationChannel channel = manager.getNotificationChannel(id);
        if (channel == null) {
            channel = new NotificationChannel(id, context.getString(nameRes), importance);
            // A null sound and null attributes make the downloading channel silent. The other two
            // channels keep the default sound.
            if (!sound) channel.setSound(null, null);
            manager.createNotificationChannel(channel);
        }
        return channel;
    }
}
