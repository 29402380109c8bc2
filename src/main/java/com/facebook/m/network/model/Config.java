/*
 * Loads the bundled raw config JSON once into a process-wide singleton and exposes its app and
 * request-movie sections. getInstance parses lazily on the first call, using the context kept by
 * MyApplication, so MyApplication.onCreate must have run. The share and like helpers read the
 * parsed AppConfig to build their intents.
 */
package com.facebook.m.network.model;

import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;

import core.sdk.base.MyApplication;
import core.sdk.utils.ApplicationUtil;

import galo.anime.popcorn.R;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

public class Config {

    private static Config instance;

    private AppConfig app;
    private FollowLink requestMovie;

    /**
     * Synchronized so that concurrent first calls parse the resource only once and every caller
     * gets the same instance.
     */
    public static synchronized Config getInstance() {
        if (instance == null) {
            instance = new Gson().fromJson(new InputStreamReader(
                    MyApplication.mContext.getResources().openRawResource(R.raw.config), StandardCharsets.UTF_8), Config.class);
        }
        return instance;
    }

    public AppConfig getApp() {
        return app;
    }

    public FollowLink getRequestMovie() {
        return requestMovie;
    }

    public static void likePage(Context context) {
        ApplicationUtil.openWebBrowser(context, getInstance().getApp().getFacebookPage());
    }

    public void shareAppToSocial(Context context) {
        // The shared text is the configured share text, a space, then the store page URL for this
        // package.
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, app.getShareText() + " " + ApplicationUtil.getPlaystoreUrl(context));
        // The chooser gets FLAG_ACTIVITY_NEW_TASK so a non-Activity context can also start it.
        context.startActivity(Intent.createChooser(intent, context.getString(R.string.invite_friends))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
