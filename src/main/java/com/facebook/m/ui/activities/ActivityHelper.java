package com.facebook.m.ui.activities;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.FragmentManager;

import com.facebook.m.dao.model.QueryMovix;
import com.facebook.m.network.model.Config;
import com.facebook.m.ui.fragments.TermDialogFragment;

import core.sdk.model.RealmFieldNameAndValue;
import core.sdk.utils.ApplicationUtil;
import core.sdk.utils.NotificationUtil;

import io.realm.Sort;

import java.util.Collections;

public class ActivityHelper {

    public static void openSetting(Context context) {
        context.startActivity(new Intent(context, SettingActivity.class));
    }

    public static void openNotification(Context context) {
        context.startActivity(NotificationUtil.getIntentNotificationSettings(context, null));
    }

    public static void openNewApp(Context context) {
        ApplicationUtil.openWebBrowser(context, Config.getInstance().getApp().getMoreApps());
    }

    public static void openTerm(Context context, FragmentManager fragmentManager) {
        new TermDialogFragment().show(fragmentManager, TermDialogFragment.class.getSimpleName());
    }

    public static void moreMovies(Context context, QueryMovix queryMovix) {
        context.startActivity(new Intent(context, MoviesActivity.class).putExtra(MoviesActivity.EXTRA_QUERY, queryMovix));
    }

    public static void openMyFavorite(Context context) {
        moreMovies(context, newQuery("SEARCH_FAVORITE", "order", new RealmFieldNameAndValue("favorite", "true")));
    }

    public static void openRecentWatch(Context context) {
        moreMovies(context, newQuery("SEARCH_RECENT_WATCH", "recent", new RealmFieldNameAndValue("recent", ">0")));
    }

    private static QueryMovix newQuery(String searchType, String sortKey, RealmFieldNameAndValue condition) {
        QueryMovix queryMovix = new QueryMovix();
        queryMovix.setSearchType(searchType);
        queryMovix.setSortKey(sortKey);
        queryMovix.setSort(Sort.DESCENDING);
        queryMovix.setRealmFieldNameAndValues(Collections.singletonList(condition));
        return queryMovix;
    }
}
