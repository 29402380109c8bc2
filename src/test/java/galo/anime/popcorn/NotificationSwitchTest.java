/*
 * Checks the settings screen's notification switch. It should reflect both the saved preference
 * and the system's permission. Toggling should save to the cached SettingApp and log an event.
 * Turning it on while the system blocks notifications should ask the user instead of saving. Each
 * check opens the screen afresh from the launcher and finds the switch by its position in the
 * first settings row.
 */
package galo.anime.popcorn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.os.Looper;
import android.provider.Settings;
import android.view.ViewGroup;

import androidx.appcompat.widget.SwitchCompat;


import core.sdk.base.MyApplication;
import core.sdk.model.SettingApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class NotificationSwitchTest {

    private SwitchCompat openSwitch() {
        ViewGroup row = (ViewGroup) Screens.settingsList(Screens.openSettings(Screens.startMain())).getChildAt(0);
        // The third child of the first row holds the switch as its first child, so a layout change
        // there breaks this cast.
        return (SwitchCompat) ((ViewGroup) row.getChildAt(2)).getChildAt(0);
    }

    private static void blockNotifications() {
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class)).setNotificationsEnabled(false);
    }

    private static boolean cached() {
        // Reads the persisted setting, not the in-memory one held by MyApplication.
        return SettingApp.getFromCache(RuntimeEnvironment.getApplication()).isEnabledNotification();
    }

    private static boolean logged() {
        return ShadowLog.getLogsForTag("Answers").stream().anyMatch(log -> log.msg.startsWith("Setting "));
    }

    @Test
    public void switchShowsTheSavedPreference() {
        assertTrue(openSwitch().isChecked());
        // Changing the in-memory setting is enough for the next screen to show the switch off, and
        // opening the screen logs nothing.
        MyApplication.getSettingApp().setEnabledNotification(false);
        assertFalse(openSwitch().isChecked());
        assertFalse(logged());
    }

    @Test
    public void turningOffSavesOffAndLogs() {
        openSwitch().performClick();
        assertFalse(cached());
        // The event text carries the new state in braces.
        assertTrue(ShadowLog.getLogsForTag("Answers").stream().anyMatch(log -> log.msg.equals("Setting {Notification=OFF}")));
    }

    @Test
    public void turningOnWhileAllowedSavesOn() {
        SwitchCompat switchCompat = openSwitch();
        switchCompat.performClick();
        // Turns the switch off and then on again, with notifications allowed.
        switchCompat.performClick();
        assertTrue(switchCompat.isChecked());
        assertTrue(cached());
        assertTrue(MyApplication.getSettingApp().isEnabledNotification());
    }

    @Test
    public void turningOnWhileBlockedAsksAndSavesNothing() {
        MyApplication.getSettingApp().setEnabledNotification(false);
        SwitchCompat switchCompat = openSwitch();
        // Notifications are blocked only after the switch is built. Building it while blocked
        // would save off, as the last test shows, and write the preference this test expects to be
        // absent.
        blockNotifications();
        switchCompat.performClick();
        assertFalse(switchCompat.isChecked());
        assertFalse(MyApplication.getSettingApp().isEnabledNotification());
        // There is no "setting" key in the SettingApp preferences, so nothing was written.
        assertNull(RuntimeEnvironment.getApplication().getSharedPreferences("SettingApp", 0).getString("setting", null));
        assertFalse(logged());

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.notification_disabled),
                shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog's positive button opens the channel settings for the app's channel.
        assertEquals("movix", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()
                .getStringExtra(Settings.EXTRA_CHANNEL_ID));
    }

    @Test
    public void blockedChannelCountsAsBlocked() {
        NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        // Even with the app allowed, a channel set to IMPORTANCE_NONE counts as blocked.
        manager.createNotificationChannel(new NotificationChannel("movix", "Movies", NotificationManager.IMPORTANCE_NONE));
        assertFalse(openSwitch().isChecked());
        assertFalse(cached());
    }

    @Test
    public void tileBuiltWhileBlockedSavesOff() {
        blockNotifications();
        assertFalse(openSwitch().isChecked());
        assertFalse(cached());
    }
}
