/*
 * Builds a recently-watched tile that hands the whole screen to ActivityHelper.openRecentWatch and
 * builds no query itself.
 */
package com.facebook.m.ui.tiles;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.facebook.m.ui.activities.ActivityHelper;
import com.tiles.view.QuickTile;
import com.tiles.view.QuickTileView;
import com.tiles.view.TileListener;

import galo.anime.popcorn.R;

public class RecentWatchV5Tile extends QuickTile {

    public RecentWatchV5Tile(@NonNull Context context, TileListener tileListener) {
        super(context, tileListener);
        titleRes = R.string.recent_watch;
        iconRes = core.sdk.R.drawable.ic_baseline_history_24;

        tileView = new QuickTileView(context, this) {
            @Override
            public void onClick(View v) {
                super.onClick(v);
                // Uses the tile view's context, and the helper decides what list to show.
                ActivityHelper.openRecentWatch(getContext());
            }
        };
    }

}
