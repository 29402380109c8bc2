/*
 * Builds a tile that sends the user to the Play Store page through ApplicationUtil and logs a
 * custom event for each tap. The title and icon are app resources, while the summary reuses an SDK
 * string.
 */
package com.facebook.m.ui.tiles;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.fabric.legacy.answers.Answers;
import com.fabric.legacy.answers.CustomEvent;
import com.tiles.view.QuickTile;
import com.tiles.view.QuickTileView;
import com.tiles.view.TileListener;

import core.sdk.utils.ApplicationUtil;

import galo.anime.popcorn.R;

public class RateAppTile extends QuickTile {

    public RateAppTile(@NonNull Context context, TileListener tileListener) {
        super(context, tileListener);
        titleRes = R.string.rateApp;
        // The summary is taken from the SDK's resources, not the app's own R.
        summaryRes = core.sdk.R.string.backPressedAskRate;
        iconRes = R.drawable.ic_star_black_24dp;

        tileView = new QuickTileView(context, this) {
            @Override
            protected void onBindActionView(RelativeLayout layoutActionView) {
                super.onBindActionView(layoutActionView);
                // Hides the action area so only icon, title and summary show.
                layoutActionView.setVisibility(View.GONE);
            }

            @Override
            public void onClick(View v) {
                super.onClick(v);
                ApplicationUtil.openPlaystore(context);
                // The event is logged after the store is asked to open, on every click.
                Answers.getInstance().logCustom(new CustomEvent("Click Rate App Menu Left"));
            }
        };
    }
}
