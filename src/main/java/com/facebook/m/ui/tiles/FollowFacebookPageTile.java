/*
 * Builds a tile with title, summary and icon that asks Config to open the app's Facebook page when
 * tapped. The tile view hides its action area, so the row acts as a plain button.
 */
package com.facebook.m.ui.tiles;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.facebook.m.network.model.Config;
import com.tiles.view.QuickTile;
import com.tiles.view.QuickTileView;
import com.tiles.view.TileListener;

import galo.anime.popcorn.R;

public class FollowFacebookPageTile extends QuickTile {

    public FollowFacebookPageTile(@NonNull Context context, TileListener tileListener) {
        super(context, tileListener);
        titleRes = R.string.follow_facebook_page;
        summaryRes = R.string.follow_facebook_page_desc;
        iconRes = R.drawable.ic_facebook_24dp;

        tileView = new QuickTileView(context, this) {
            @Override
            protected void onBindActionView(RelativeLayout layoutActionView) {
                super.onBindActionView(layoutActionView);
                // Hides the right-hand action area, since this tile has no switch or extra
                // control.
                layoutActionView.setVisibility(View.GONE);
            }

            @Override
            public void onClick(View v) {
                super.onClick(v);
                // Uses the constructor's context parameter captured by the anonymous view, not the
                // view's own context.
                Config.likePage(context);
            }
        };
    }
}
