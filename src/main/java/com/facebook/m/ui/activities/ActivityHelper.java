/*
 * Static entry points that open app screens and links from tiles and menus: settings, notification
 * settings, more apps, the terms dialog and the movies list for a query. The favourites and recent
 * helpers reuse the tile click logic instead of building their own query.
 */
package com.facebook.m.ui.activities;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.FragmentManager;

import com.facebook.m.dao.model.QueryMovix;
import com.facebook.m.network.model.Config;
import com.facebook.m.ui.fragments.TermDialogFragment;
import com.facebook.m.ui.tiles.MyFavoriteTile;
import com.facebook.m.ui.tiles.RecentWatchTile;

import core.sdk.utils.ApplicationUtil;
import core.sdk.utils.NotificationUtil;

public class ActivityHelper {

    public static void openSetting(Context context) {
        context.startActivity(new Intent(context, SettingActivity.class));
    }

    public static void openNotification(Context context) {
        // A null channel opens the app-wide notification settings rather than a channel page.
        context.startActivity(NotificationUtil.getIntentNotificationSettings(context, null));
    }

    public static void openNewApp(Context context) {
        ApplicationUtil.openWebBrowser(context, Config.getInstance().getApp().getMoreApps());
    }

    public static void openTerm(Context context, FragmentManager fragmentManager) {
        // The dialog is tagged with its class name in the given fragment manager.
        new TermDialogFragment().show(fragmentManager, TermDialogFragment.class.getSimpleName());
    }

    public static void moreMovies(Context context, QueryMovix queryMovix) {
        // The QueryMovix travels as a Serializable extra, which MoviesActivity reads under
        // EXTRA_QUERY and runs.
        context.startActivity(new Intent(context, MoviesActivity.class).putExtra(MoviesActivity.EXTRA_QUERY, queryMovix));
    }

    /** Runs the left drawer tile's click, so both drawers open the same favourites query. */
    public static void openMyFavorite(Context context) {
        // The tile is created only to run its click and is never added to a layout.
        new MyFavoriteTile(context, null).getView().performClick();
    }

    /** Runs the left drawer tile's click, so both drawers open the same recently watched query. */
    public static void openRecentWatch(Context context) {
        new RecentWatchTile(context, null).getView().performClick();
    }
}
