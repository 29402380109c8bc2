/* Stand-in for the tile list library's switch row, written from the tiles' calls; the library is served by no registry. */
package com.tiles.view;

import android.content.Context;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.SwitchCompat;

public class SwitchTileView extends QuickTileView {

    private SwitchCompat mSwitch;
    private boolean mSilent;

    public SwitchTileView(Context context) {
        super(context, null);
    }

    @Override
    void bind(QuickTile tile) {
        mSilent = true;
        super.bind(tile);
        mSilent = false;
    }

    @Override
    protected void onBindActionView(RelativeLayout layoutActionView) {
        super.onBindActionView(layoutActionView);
        mSwitch = new SwitchCompat(getContext());
        mSwitch.setOnCheckedChangeListener((button, checked) -> {
            if (!mSilent) onCheckChanged(checked);
        });
        layoutActionView.addView(mSwitch, 0);
    }

    protected void onCheckChanged(boolean state) {
    }

    public void setChecked(boolean checked) {
        mSilent = true;
        mSwitch.setChecked(checked);
        mSilent = false;
    }
}
