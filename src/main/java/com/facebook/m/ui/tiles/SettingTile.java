/*
 * Builds a settings tile that opens the settings screen through ActivityHelper. The title and
 * summary are SDK strings, the icon is an app drawable, and the action area is hidden.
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

public class SettingTile extends QuickTile {

    public SettingTile(@NonNull Context context, TileListener tileListener) {
        super(context, tileListener);
        // Fully qualified even though R is already the SDK's, and it resolves to the same class.
        titleRes = core.sdk.R.string.settings;
        summaryRes = core.sdk.R.string.manage_app_setting;
        iconRes = galo.anime.popcorn.R.drawable.ic_settings_black_24dp;

        tileView = new QuickTileView(context, this) {
            @Override
            protected void onBindActionView(RelativeLayout layoutActionView) {
                super.onBindActionView(layoutActionView);
                // Hides the action area so the row acts as a plain button.
                layoutActionView.setVisibility(View.GONE);
            }

            @Override
            public void onClick(View v) {
                super.onClick(v);
                // Passes the captured constructor context to the helper.
                ActivityHelper.openSetting(context);
            }
        };
    }
}
