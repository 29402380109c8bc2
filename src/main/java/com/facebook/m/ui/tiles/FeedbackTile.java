/*
 * Builds a quick-settings tile that opens the app's feedback contact. The constructor sets the
 * title, summary and icon resources, then installs a tile view with the right-hand action area
 * hidden. A click reads the feedback link from the shared Config singleton and, if one exists,
 * shows its follow dialog with a feedback icon.
 */
package com.facebook.m.ui.tiles;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.facebook.m.network.model.Config;
import com.facebook.m.network.model.FollowLink;
import com.tiles.view.QuickTile;
import com.tiles.view.QuickTileView;
import com.tiles.view.TileListener;

import galo.anime.popcorn.R;

public class FeedbackTile extends QuickTile {

    public FeedbackTile(@NonNull Fragment fragment, TileListener tileListener) {
        // The context comes from the fragment here, while the other tiles take a Context directly.
        super(fragment.getContext(), tileListener);
        titleRes = R.string.feedback;
        summaryRes = R.string.tell_us_your_suggestions;
        iconRes = R.drawable.ic_feedback_black_24dp;

        tileView = new QuickTileView(getContext(), this) {
            @Override
            protected void onBindActionView(RelativeLayout layoutActionView) {
                super.onBindActionView(layoutActionView);
                // Hiding the action area leaves only the icon, title and summary on the row.
                layoutActionView.setVisibility(View.GONE);
            }

            @Override
            public void onClick(final View v) {
                super.onClick(v);
                final FollowLink link = Config.getInstance().getApp().getFeedbackContact();
                // When the config has no feedback contact, the click does nothing beyond the base
                // handling.
                if (link != null) {
                    link.actionFollowWithDialog(getContext(), core.sdk.R.drawable.ic_baseline_feedback_24);
                }
            }
        };
    }
}
