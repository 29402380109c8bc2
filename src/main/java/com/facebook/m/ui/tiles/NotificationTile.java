/*
 * Builds a notification tile that opens the notification screen through ActivityHelper. It has a
 * title and icon but no summary, and its action area is hidden.
 */
package com.facebook.m.ui.tiles;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.facebook.m.ui.activities.ActivityHelper;
import com.tiles.view.QuickTile;
import com.tiles.view.QuickTileView;
import com.tiles.view.TileListener;

import core.sdk.R;

public class NotificationTile extends QuickTile {

    public NotificationTile(@NonNull Context context, TileListener tileListener) {
        super(context, tileListener);
        // The title comes from SDK resources through the imported R, and the icon from the app's
        // resources.
        titleRes = R.string.notification;
        iconRes = galo.anime.popcorn.R.drawable.ic_notifications_black_24dp;

        tileView = new QuickTileView(context, this) {
            @Override
            protected void onBindActionView(RelativeLayout layoutActionView) {
                super.onBindActionView(layoutActionView);
                // Hides the action area so the row is a plain link.
                layoutActionView.setVisibility(View.GONE);
            }

            @Override
            public void onClick(View v) {
                super.onClick(v);
                // Navigation is delegated fully, using the captured constructor context.
                ActivityHelper.openNotification(context);
            }
        };
    }
}
