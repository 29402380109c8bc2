/*
 * Home screen with a left and a right drawer of tiles and a central text that can show the current
 * download. onCreate fills both drawers and then shows the page named in the launch intent;
 * onNewIntent repeats this for later intents. Each tile gets this activity as its listener, so any
 * tile click closes the drawers. The download text is read from DownloadService's static state
 * when the intent arrives and is not refreshed afterwards.
 */
package com.facebook.m.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;

import com.facebook.ads.model.FilePlayer;
import com.facebook.m.services.DownloadService;
import com.facebook.m.ui.tiles.FollowFacebookPageTile;
import com.facebook.m.ui.tiles.FollowYouTubeChannelTile;
import com.facebook.m.ui.tiles.InviteFriendTile;
import com.facebook.m.ui.tiles.MyFavoriteTile;
import com.facebook.m.ui.tiles.MyFavoriteV5Tile;
import com.facebook.m.ui.tiles.NewAppTile;
import com.facebook.m.ui.tiles.NotificationTile;
import com.facebook.m.ui.tiles.RateAppTile;
import com.facebook.m.ui.tiles.RecentWatchTile;
import com.facebook.m.ui.tiles.RecentWatchV5Tile;
import com.facebook.m.ui.tiles.RequestMoviesTile;
import com.facebook.m.ui.tiles.SettingTile;
import com.tiles.view.QuickTile;
import com.tiles.view.TileListener;

import galo.anime.popcorn.R;

public class MainActivity extends AppCompatActivity implements TileListener {

    private DrawerLayout drawerLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        drawerLayout = findViewById(R.id.drawerLayout);
        // The left drawer holds the main actions. The right drawer holds the V5 favourites and
        // recent tiles plus the follow links.
        addTiles(findViewById(R.id.navigationViewLeft), new MyFavoriteTile(this, this), new RecentWatchTile(this, this),
                new RequestMoviesTile(this, this), new NotificationTile(this, this), new SettingTile(this, this),
                new NewAppTile(this, this), new InviteFriendTile(this, this), new RateAppTile(this, this));
        addTiles(findViewById(R.id.navigationViewRight), new MyFavoriteV5Tile(this, this), new RecentWatchV5Tile(this, this),
                new FollowFacebookPageTile(this, this), new FollowYouTubeChannelTile(this, this));
        showPage(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        showPage(intent);
    }

    /**
     * Tiles are added in argument order, which sets their top-to-bottom order.
     */
    private void addTiles(ViewGroup navigationView, QuickTile... tiles) {
        for (QuickTile tile : tiles) {
            navigationView.addView(tile.getView());
        }
    }

    private void showPage(Intent intent) {
        // Only the downloading page is handled; any other or missing page value leaves the content
        // unchanged.
        if (!SplashScreenActivity.PAGE_DOWNLOADING.equals(intent.getStringExtra(SplashScreenActivity.EXTRA_GO_TO_PAGE))) return;
        TextView content = findViewById(R.id.content);
        FilePlayer filePlayer = DownloadService.getFilePlayer();
        // A null player means no download is running, because finish clears it.
        if (filePlayer == null) {
            content.setText(R.string.no_downloading);
        } else {
            // Three lines: the formatted title and year, the resolution label, and the last
            // progress text such as "1.5 KB / 3.0 KB (50%)".
            content.setText(TextUtils.concat(filePlayer.getMovix().getTitleWithYearInHtml(), "\n",
                    filePlayer.getResolution(), "\n", DownloadService.getProgressLine()));
        }
    }

    @Override
    public void onTileClick(QuickTile tile) {
        // Closes both drawers after any tile click, whichever side it came from.
        drawerLayout.closeDrawers();
    }
}
