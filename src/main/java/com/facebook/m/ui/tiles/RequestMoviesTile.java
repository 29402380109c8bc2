/*
 * Builds a tile that reads a follow link for requesting movies from Config and shows its follow
 * dialog with a chat icon. There is no summary, and the action area is not hidden.
 */
package com.facebook.m.ui.tiles;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.facebook.m.network.model.Config;
import com.facebook.m.network.model.FollowLink;
import com.tiles.view.QuickTile;
import com.tiles.view.QuickTileView;
import com.tiles.view.TileListener;

import galo.anime.popcorn.R;

public class RequestMoviesTile extends QuickTile {

    public RequestMoviesTile(@NonNull Context context, TileListener tileListener) {
        super(context, tileListener);
        titleRes = R.string.request_movies;
        iconRes = R.drawable.ic_baseline_local_movies_24;

        tileView = new QuickTileView(context, this) {
            @Override
            public void onClick(View v) {
                super.onClick(v);
                // The link is read on each click, so a config change shows up on the next tap.
                FollowLink followLink = Config.getInstance().getRequestMovie();
                // When the config has no request link, the tap does nothing beyond the base
                // handling.
                if (followLink != null) {
                    followLink.actionFollowWithDialog(context, core.sdk.R.drawable.ic_baseline_chat_24);
                }
            }
        };
    }
}
