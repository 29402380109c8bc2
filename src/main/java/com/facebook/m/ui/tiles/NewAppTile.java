/*
 * Builds a tile that opens the "more apps" screen through ActivityHelper. Because the SDK's R is
 * imported, the title comes from the SDK resources, while the summary and icon are fully qualified
 * app resources.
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

public class NewAppTile extends QuickTile {

    public NewAppTile(@NonNull Context context, TileListener tileListener) {
        super(context, tileListener);
        // R here refers to core.sdk.R, so this string is the SDK's, not the app's.
        titleRes = R.string.menu_moreApps;
        summaryRes = galo.anime.popcorn.R.string.more_app_desc;
        iconRes = galo.anime.popcorn.R.drawable.ic_android_black_24dp;

        tileView = new QuickTileView(context, this) {
            @Override
            protected void onBindActionView(RelativeLayout layoutActionView) {
                super.onBindActionView(layoutActionView);
                // Hides the action area so the row is a plain button.
                layoutActionView.setVisibility(View.GONE);
            }

            @Override
            public void onClick(View v) {
                super.onClick(v);
                // Passes the captured constructor context to the helper.
                ActivityHelper.openNewApp(context);
            }
        };
    }
}
