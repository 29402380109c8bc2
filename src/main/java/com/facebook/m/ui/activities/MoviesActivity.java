/*
 * Shows the results of a QueryMovix, passed in the start intent, as a three-column poster grid.
 * onCreate runs the query once on the default Realm and hands the list to an ArrayAdapter that
 * inflates item_movix rows and fills in their poster and title. The GridView is built in code
 * rather than from a layout.
 */
package com.facebook.m.ui.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.m.dao.model.QueryMovix;
import com.facebook.m.network.model.Movix;
import com.facebook.m.utils.DownloadImageViewUtil;
import com.facebook.m.utils.ViewUtils;

import galo.anime.popcorn.R;

import io.realm.Realm;

public class MoviesActivity extends AppCompatActivity {

    public static final String EXTRA_QUERY = "EXTRA_QUERY";
    private static final int NUMBER_COLUMN = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Precondition: the starting intent must carry a QueryMovix under EXTRA_QUERY, as
        // ActivityHelper.moreMovies sets.
        QueryMovix queryMovix = (QueryMovix) getIntent().getSerializableExtra(EXTRA_QUERY);
        GridView gridView = new GridView(this);
        gridView.setNumColumns(NUMBER_COLUMN);
        // Resource id 0 is passed because getView inflates its own layout and never uses the
        // adapter's.
        gridView.setAdapter(new ArrayAdapter<Movix>(this, 0, queryMovix.find(Realm.getDefaultInstance())) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Recycled rows are reused; title, width and background are set again on every
                // call.
                View view = convertView != null ? convertView : getLayoutInflater().inflate(R.layout.item_movix, parent, false);
                Movix movix = getItem(position);
                SimpleDraweeView poster = view.findViewById(R.id.poster);
                // The width comes from ViewUtils for NUMBER_COLUMN columns, so three posters share
                // a row.
                poster.getLayoutParams().width = (int) ViewUtils.getWidthItemView(NUMBER_COLUMN);
                poster.setBackgroundColor(ViewUtils.defaultBackgroundColor);
                // An empty poster URL skips loading and leaves the default background color.
                if (!TextUtils.isEmpty(movix.getPoster())) {
                    DownloadImageViewUtil.executeImageViewPosterImages(poster, movix.getPoster(), R.dimen.media_height_poster);
                }
                ((TextView) view.findViewById(R.id.title)).setText(movix.getTitleWithYearInHtml());
                return view;
            }
        });
        setContentView(gridView);
    }
}
