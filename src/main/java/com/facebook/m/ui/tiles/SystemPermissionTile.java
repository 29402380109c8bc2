/*
 * Builds a tile that opens the system permission screen through ApplicationUtil and logs a custom
 * analytics event. It has only a title and icon, and its action area is left as the base class
 * binds it.
 */
package com.facebook.m.ui.tiles;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.fabric.legacy.answers.Answers;
import com.fabric.legacy.answers.CustomEvent;
import com.tiles.view.QuickTile;
import com.tiles.view.QuickTileView;
import com.tiles.view.TileListener;

import core.sdk.R;
import core.sdk.utils.ApplicationUtil;

public class SystemPermissionTile extends QuickTile {

    public SystemPermissionTile(@NonNull Context context, TileListener tileListener) {
        super(context, tileListener);
        titleRes = core.sdk.R.string.system_permission;
        iconRes = galo.anime.popcorn.R.drawable.ic_android_black_24dp;

        tileView = new QuickTileView(context, this) {
            @Override
            public void onClick(View v) {
                super.onClick(v);
                // The event is logged on every tap, after the system screen has been requested.
                ApplicationUtil.openSystemPermission(context);
                Answers.getInstance().logCustom(new CustomEvent("Open System Permission"));
            }
        };
    }
}
