/* Stand-in for the tile list library's tile, written from the tiles' calls; the library is served by no registry. */
package com.tiles.view;

import android.content.Context;

public class QuickTile {

    protected int titleRes;
    protected int summaryRes;
    protected int iconRes;
    protected QuickTileView tileView;

    private final Context mContext;
    private final TileListener mTileListener;

    public QuickTile(Context context, TileListener tileListener) {
        mContext = context;
        mTileListener = tileListener;
    }

    public Context getContext() {
        return mContext;
    }

    public TileListener getTileListener() {
        return mTileListener;
    }

    public QuickTileView getView() {
        tileView.bind(this);
        return tileView;
    }
}
