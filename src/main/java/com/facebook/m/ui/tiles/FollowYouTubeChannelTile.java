/*
 * Builds a tile that opens the configured YouTube channel in a web browser and records an
 * analytics event. The channel URL is read from the Config singleton each time the tile is
 * clicked, so changes to the config take effect on the next tap.
 */
package com.facebook.m.ui.tiles;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.fabric.legacy.answers.Answers;
import com.fabric.legacy.answers.CustomEvent;
import com.facebook.m.network.model.Config;
import com.tiles.view.QuickTile;
import com.tiles.view.QuickTileView;
import com.tiles.view.TileListener;

import core.sdk.utils.ApplicationUtil;

import galo.anime.popcorn.R;

public class FollowYouTubeChannelTile extends QuickTile {

    public FollowYouTubeChannelTile(@NonNull Context context, TileListener tileListener) {
        super(context, tileListener);
        titleRes = R.string.follow_youtube_channel;
        summaryRes = R.string.follow_youtube_channel_desc;
        iconRes = R.drawable.ic_youtube_24dp;

        tileView = new QuickTileView(context, this) {
            @Override
            protected void onBindActionView(RelativeLayout layoutActionView) {
                super.onBindActionView(layoutActionView);
                // Hides the action area so the row shows only icon, title and summary.
                layoutActionView.setVisibility(View.GONE);
            }

            @Override
            public void onClick(final View v) {
                super.onClick(v);
                // A null or empty channel string skips both the browser and the event, so the
                // event counts only real opens. The getter is called twice, here and on the next
                // line.
                if (!TextUtils.isEmpty(Config.getInstance().getApp().getYoutubeChannel())) {
                    ApplicationUtil.openWebBrowser(context, Config.getInstance().getApp().getYoutubeChannel());
                    Answers.getInstance().logCustom(new CustomEvent("Open YouTube channel"));
                }

            }
        };
    }
}
