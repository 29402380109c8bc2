/*
 * Checks whether notifications can be shown and builds the intent to the matching system settings
 * page: per channel on API 26 and above, app-wide otherwise.
 */
package core.sdk.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.NotificationManagerCompat;

public class NotificationUtil {

    public static boolean isNotificationEnabled(Context context, NotificationChannel channel) {
        // App-wide blocking overrides everything, so it is checked first.
        if (!NotificationManagerCompat.from(context).areNotificationsEnabled()) return false;
        if (channel == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return true;
        NotificationChannel current = context.getSystemService(NotificationManager.class).getNotificationChannel(channel.getId());
        // A channel not yet registered counts as enabled; only importance NONE, meaning the user
        // turned the channel off, counts as disabled.
        return current == null || current.getImportance() != NotificationManager.IMPORTANCE_NONE;
    }

    public static Intent getIntentNotificationSettings(Context context, NotificationChannel channel) {
        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
        // The channel page needs API 26 and a channel; otherwise the app-level page is used. Both
        // pages read the package extra set below.
        if (channel != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = new Intent(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_CHANNEL_ID, channel.getId());
        }
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        return intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
}
