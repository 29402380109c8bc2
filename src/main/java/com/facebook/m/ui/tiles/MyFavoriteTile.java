/*
 * Builds a tile that, when tapped, builds a favorites query and passes it to
 * ActivityHelper.moreMovies to show the list. The query filters on a favorite field equal to the
 * text "true" and sorts by an order field, newest first. No summary is set, and the action area is
 * left as the base class binds it.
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

public class MyFavoriteTile extends QuickTile {

    public MyFavoriteTile(@NonNull Context context, TileListener tileListener) {
        super(context, tileListener);
        titleRes = R.string.my_favorites;
        iconRes = R.drawable.ic_favorite_white_24dp;

        tileView = new QuickTileView(context, this) {
            @Override
            public void onClick(View v) {
                super.onClick(v);

                // The filter is a list of field and value pairs. Here it holds one pair, with the
                // value given as a string and not a boolean.
                List<RealmFieldNameAndValue> realmFieldNameAndValues = new ArrayList<>();
                realmFieldNameAndValues.add(new RealmFieldNameAndValue("favorite",
                        "true"));

                QueryMovix queryMovix = new QueryMovix();
                // The search type names the list kind, the sort key picks the field to order by,
                // and DESCENDING puts the largest order value first.
                queryMovix.setSearchType("SEARCH_FAVORITE");
                queryMovix.setSortKey("order");
                queryMovix.setSort(Sort.DESCENDING);
                queryMovix.setRealmFieldNameAndValues(realmFieldNameAndValues);
                queryMovix.setBasePredicate("");
                // A new query object is built on every click, so taps share no state.
                ActivityHelper.moreMovies(getContext(), queryMovix);
            }
        };
    }

}
