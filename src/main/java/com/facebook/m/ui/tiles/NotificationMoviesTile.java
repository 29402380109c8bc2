/*
 * Builds a switch tile that turns the app's notifications on or off and keeps the stored setting
 * consistent with the system's permission state. On Android O and later it looks up the app's
 * notification channel first. If the system reports notifications as disabled, the constructor
 * forces the saved setting to off. When the switch is bound it shows the saved value. Turning it
 * on while the system still blocks notifications shows a permission dialog and reverts the switch.
 * Any other change is saved and logged.
 */
package com.facebook.m.ui.tiles;

import android.app.NotificationChannel;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;

import com.fabric.legacy.answers.Answers;
import com.fabric.legacy.answers.CustomEvent;
import com.facebook.m.helper.NotificationChannelHelper;
import com.tiles.view.QuickTile;
import com.tiles.view.SwitchTileView;
import com.tiles.view.TileListener;

import core.logger.Log;
import core.sdk.R;
import core.sdk.base.MyApplication;
import core.sdk.dialog.DialogAskPermissionNotificationToEnable;
import core.sdk.model.SettingApp;
import core.sdk.utils.NotificationUtil;

public class NotificationMoviesTile extends QuickTile {

    /**
     * Stays null below Android O, where channels do not exist, and is passed as null to the
     * utility calls.
     */
    private NotificationChannel notificationChannel = null;
    /**
     * Taken once when the tile is created. Every later read and write in this tile goes through
     * this same object.
     */
    private SettingApp settingApp = MyApplication.getSettingApp();

    public NotificationMoviesTile(@NonNull Context context, TileListener tileListener) {
        super(context, tileListener);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationChannel = NotificationChannelHelper.getNotificationChannelMovix(getContext());
        }
        // Runs before the view is built, so the switch's first binding already reflects a
        // system-level block as off.
        if (!NotificationUtil.isNotificationEnabled(getContext(), notificationChannel)) {
            settingApp.setEnabledNotification(false);
            // Saving right away persists the forced off value even if the switch is never touched.
            settingApp.saveToCache(context);
        }

        titleRes = R.string.notification;
        summaryRes = R.string.enable_disable_notification;
        iconRes = galo.anime.popcorn.R.drawable.ic_notifications_black_24dp;

        // A SwitchTileView replaces the plain tile view, so clicks arrive as check changes, not
        // onClick.
        tileView = new SwitchTileView(context) {
            @Override
            protected void onBindActionView(RelativeLayout layoutActionView) {
                super.onBindActionView(layoutActionView);
                Log.i("onBindActionView");
                // Only the first child of the action area is checked. If it is not a SwitchCompat,
                // the checked state is left as the base class set it.
                final View view = layoutActionView.getChildAt(0);
                if(view instanceof SwitchCompat) {
                    SwitchCompat switchCompat = (SwitchCompat)view;
                    switchCompat.setChecked(settingApp.isEnabledNotification());
                }
            }

            @Override
            protected void onCheckChanged(boolean state) {
                super.onCheckChanged(state);
                // Only turning on is blocked: with the system off, the dialog asks the user to
                // enable notifications, and the stored setting is not changed.
                if(state && !NotificationUtil.isNotificationEnabled(getContext(), notificationChannel)) {
                    DialogAskPermissionNotificationToEnable.showDialog(getContext(), notificationChannel);
                    // Reverts the switch so it does not show on while notifications cannot be
                    // delivered.
                    setChecked(false);
                } else {
                    // This branch covers turning off, and turning on when the system allows it. In
                    // both cases the new state is saved and logged as ON or OFF.
                    settingApp.setEnabledNotification(state);
                    settingApp.saveToCache(context);
                    Answers.getInstance().logCustom(new CustomEvent("Setting").putCustomAttribute("Notification", state ? "ON" : "OFF"));
                }
            }
        };
    }
}
