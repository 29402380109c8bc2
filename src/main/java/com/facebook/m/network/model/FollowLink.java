/*
 * Link with a title and message, filled by Gson from config, that asks the user in a dialog before
 * opening its URL in a browser. Only the OK button opens the URL; cancel just closes the dialog.
 */
package com.facebook.m.network.model;

import android.app.AlertDialog;
import android.content.Context;

import androidx.annotation.DrawableRes;

import core.sdk.utils.ApplicationUtil;

public class FollowLink {

    private String title;
    private String message;
    private String url;

    public void actionFollowWithDialog(Context context, @DrawableRes int iconRes) {
        new AlertDialog.Builder(context)
                .setIcon(iconRes)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> ApplicationUtil.openWebBrowser(context, url))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
