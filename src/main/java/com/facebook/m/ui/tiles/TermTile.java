/*
 * Builds a privacy policy tile that opens the terms screen through ActivityHelper. It passes along
 * the fragment manager of the hosting activity. The action area is hidden.
 */
package com.facebook.m.ui.tiles;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.facebook.m.ui.activities.ActivityHelper;
import com.tiles.view.QuickTile;
import com.tiles.view.QuickTileView;
import com.tiles.view.TileListener;

import core.sdk.R;

public class TermTile extends QuickTile {

    public TermTile(@NonNull Context context, TileListener tileListener) {
        super(context, tileListener);
        titleRes = core.sdk.R.string.privacy_policy;
        iconRes = galo.anime.popcorn.R.drawable.ic_chrome_reader_mode_black_24dp;

        tileView = new QuickTileView(context, this) {
            @Override
            protected void onBindActionView(RelativeLayout layoutActionView) {
                super.onBindActionView(layoutActionView);
                layoutActionView.setVisibility(View.GONE);
            }

            @Override
            public void onClick(View v) {
                super.onClick(v);
                // The context must be a FragmentActivity. Any other Context type makes this cast
                // throw a ClassCastException at click time.
                FragmentManager supportFragmentManager = ((FragmentActivity) context).getSupportFragmentManager();
                // Both the context and its fragment manager go to the helper, which uses the
                // manager to show the terms.
                ActivityHelper.openTerm(context, supportFragmentManager);
            }
        };
    }
}
