/*
 * Builds a recently-watched tile that builds a query and passes it to ActivityHelper.moreMovies.
 * The query keeps entries whose recent field is above zero and sorts by that same field in
 * descending order, so the latest watched come first.
 */
package com.facebook.m.ui.tiles;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.facebook.m.dao.model.QueryMovix;
import com.facebook.m.ui.activities.ActivityHelper;
import com.tiles.view.QuickTile;
import com.tiles.view.QuickTileView;
import com.tiles.view.TileListener;

import core.sdk.model.RealmFieldNameAndValue;

import galo.anime.popcorn.R;

import io.realm.Sort;

import java.util.ArrayList;
import java.util.List;

public class RecentWatchTile extends QuickTile {

    public RecentWatchTile(@NonNull Context context, TileListener tileListener) {
        super(context, tileListener);
        titleRes = R.string.recent_watch;
        iconRes = core.sdk.R.drawable.ic_baseline_history_24;

        tileView = new QuickTileView(context, this) {
            @Override
            public void onClick(View v) {
                super.onClick(v);

                List<RealmFieldNameAndValue> realmFieldNameAndValues = new ArrayList<>();
                // The value string carries the comparison itself, ">0", and is not a plain value
                // to match.
                realmFieldNameAndValues.add(new RealmFieldNameAndValue("recent", ">0"));

                QueryMovix queryMovix = new QueryMovix();
                queryMovix.setSearchType("SEARCH_RECENT_WATCH");
                // Sorting on the field used by the filter puts the highest recent value first.
                queryMovix.setSortKey("recent");
                queryMovix.setSort(Sort.DESCENDING);
                // Unlike the favorites query, no base predicate is set here, so the query keeps
                // whatever default it has.
                queryMovix.setRealmFieldNameAndValues(realmFieldNameAndValues);
                ActivityHelper.moreMovies(getContext(), queryMovix);
            }
        };
    }

}
