/*
 * Static helpers that start external screens (browser, Play Store, app details settings), each
 * with FLAG_ACTIVITY_NEW_TASK so any Context can call them, plus the screen width in pixels.
 */
package core.sdk.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

public class ApplicationUtil {

    public static void openWebBrowser(Context context, String url) {
        // ActivityNotFoundException from a URL no app handles is not caught here; only
        // openPlaystore catches it.
        context.startActivity(newTask(new Intent(Intent.ACTION_VIEW, Uri.parse(url))));
    }

    public static void openPlaystore(Context context) {
        // Tries the Play Store app's market scheme first and falls back to the web page when no
        // app handles it.
        try {
            context.startActivity(newTask(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + context.getPackageName()))));
        } catch (ActivityNotFoundException e) {
            openWebBrowser(context, getPlaystoreUrl(context));
        }
    }

    public static String getPlaystoreUrl(Context context) {
        return "https://play.google.com/store/apps/details?id=" + context.getPackageName();
    }

    public static void openSystemPermission(Context context) {
        // Opens this app's details page in system settings, where its permissions can be changed.
        context.startActivity(newTask(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null))));
    }

    public static int getWidthScreen(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    private static Intent newTask(Intent intent) {
        return intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
}
