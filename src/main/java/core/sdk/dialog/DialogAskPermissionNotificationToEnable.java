/*
 * Shows a dialog saying notifications are off and offering to open the system settings for the
 * given channel. With a null channel, or below API 26, NotificationUtil opens the app-level page
 * instead. Cancel only closes the dialog.
 */
package core.sdk.dialog;

import android.app.AlertDialog;
import android.app.NotificationChannel;
import android.content.Context;

import core.sdk.R;
import core.sdk.utils.NotificationUtil;

public class DialogAskPermissionNotificationToEnable {

    public static void showDialog(Context context, NotificationChannel channel) {
        new AlertDialog.Builder(context)
                .setTitle(R.string.notification)
                .setMessage(R.string.notification_disabled)
                .setPositiveButton(R.string.settings, (dialog, which) ->
                        context.startActivity(NotificationUtil.getIntentNotificationSettings(context, channel)))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
