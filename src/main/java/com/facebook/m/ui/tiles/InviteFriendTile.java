/*
 * Builds a tile that hands the app's share action to Config and logs a custom analytics event for
 * each tap. The action area is hidden, so the row works as a plain button.
 */
package com.facebook.m.ui.tiles;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.fabric.legacy.answers.Answers;
import com.fabric.legacy.answers.CustomEvent;
import com.facebook.m.network.model.Config;
import com.tiles.view.QuickTile;
import com.tiles.view.QuickTileView;
import com.tiles.view.TileListener;

import galo.anime.popcorn.R;

public class InviteFriendTile extends QuickTile {

    public InviteFriendTile(@NonNull Context context, TileListener tileListener) {
        super(context, tileListener);
        titleRes = R.string.invite_friends;
        summaryRes = R.string.invite_friends_desc;
        iconRes = R.drawable.ic_people_white_24dp;

        tileView = new QuickTileView(context, this) {
            @Override
            protected void onBindActionView(RelativeLayout layoutActionView) {
                super.onBindActionView(layoutActionView);
                // Hides the action area so the tile shows only its text and icon.
                layoutActionView.setVisibility(View.GONE);
            }

            @Override
            public void onClick(View v) {
                super.onClick(v);
                // The share runs with the tile view's context, unlike tiles that use the captured
                // constructor context.
                Config.getInstance().shareAppToSocial(getContext());
                // The event is logged on every click, after the share has been requested.
                Answers.getInstance().logCustom(new CustomEvent("Click Invite Friends Menu Left"));
            }
        };
    }
}
