/*
 * Posts one standalone, dismissible notification saying a video finished downloading, as soon as
 * the constructor runs. It chooses the downloaded channel on Android O and later, titles the
 * notification with the movie title or the app name, adds the resolution to the message when a
 * file player is given, and uses the poster bitmap as the large icon. Tapping it opens the app
 * through the same intent as the download notification.
 */
package com.facebook.m.utils;

import android.app.NotificationChannel;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.facebook.ads.model.FilePlayer;
import com.facebook.m.helper.NotificationChannelHelper;
import com.facebook.m.network.model.Movix;

import core.sdk.R;

/**
 * Downloaded movies notifications.
 */
public class DownloadNotificationGroup {

    /**
     * Used both as the category and as the group key, keeping finished notifications in a group
     * apart from the Downloading one.
     */
    public static final String NOTIFICATION_DOWNLOADED_GROUP = "Downloaded";

    // ---------------------
    // Constructor
    // ---------------------
    /**
     * Downloaded movies notifications
     * @param context the object Context of application
     * @param movix the object of Movix to instances
     * @param filePlayer the object of FilePlayer
     * @param image the bitmap object of image
     */
    DownloadNotificationGroup(@NonNull Context context, @NonNull Movix movix,
                              @NonNull FilePlayer filePlayer, @Nullable Bitmap image) {

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channelDownloaded = NotificationChannelHelper.getNotificationChannelDownloaded(context);
            builder = new NotificationCompat.Builder(context, channelDownloaded.getId());
        }

        // A null movix falls back to the app name; otherwise the HTML title text is turned into a
        // plain String.
        String title = movix==null?
                context.getString(R.string.app_name):
                movix.getTitleWithYearInHtml().toString();
        String content = context.getString(galo.anime.popcorn.R.string.video_downloaded)
                + (filePlayer == null?"": " (" + filePlayer.getResolution() + ")");

        builder.setSmallIcon(R.drawable.ic_done_black_24dp);
        builder.setAutoCancel(true);
        builder.setOngoing(false);
        builder.setShowWhen(true);
        builder.setLargeIcon(image);
        builder.setColor(ContextCompat.getColor(context, R.color.red_90));
        builder.setColorized(true);
        builder.setContentTitle(title);
        builder.setContentText(content);
        builder.setCategory(NOTIFICATION_DOWNLOADED_GROUP);

        builder.setGroup(NOTIFICATION_DOWNLOADED_GROUP);
        builder.setContentIntent(DownloadNotification.getPendingIntentApp(context));

        // The id comes from the current time cast to int, so finished notifications posted at
        // different moments get different ids and collect in the group instead of replacing each
        // other.
        int uniqueId = (int) System.currentTimeMillis();
        NotificationManagerCompat.from(context).notify(uniqueId, builder.build());

    }

}
