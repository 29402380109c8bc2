/*
 * Fills the default Realm with four movies and checks the favourites and recent-watch grids that
 * each drawer opens: which movies appear, in what order, and how a poster is sized and loaded. The
 * expected lists follow from the seeded rows. The three rows with true are favourites, ordered by
 * the last number (3, 2, 1). The two rows with a nonzero fifth number are recent, ordered by that
 * number (5, 2).
 */
package galo.anime.popcorn;

import static galo.anime.popcorn.Screens.left;
import static galo.anime.popcorn.Screens.right;
import static galo.anime.popcorn.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.m.network.model.Movix;
import com.facebook.m.ui.activities.MainActivity;
import com.facebook.m.ui.activities.MoviesActivity;
import com.facebook.m.utils.DownloadImageViewUtil;
import com.facebook.m.utils.ViewUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MovieListsTest {

    private MainActivity main;

    @Before
    public void setUp() {
        Realm realm = Realm.getDefaultInstance();
        // deleteAll runs first, so rows left from another test do not join the lists.
        realm.deleteAll();
        realm.insert(new Movix("Alpha", 2001, null, true, 0, 1));
        realm.insert(new Movix("Bravo", 2002, "file:///posters/bravo.jpg", true, 0, 3));
        realm.insert(new Movix("Charlie", 2003, null, false, 5, 9));
        realm.insert(new Movix("Delta", 2004, null, true, 2, 2));
        main = Screens.startMain();
    }

    private GridView open(ViewGroup drawer, int titleRes) {
        // The tap yields the intent. Building the activity from it shows the grid as the first
        // child of the content view.
        MoviesActivity movies = Robolectric.buildActivity(MoviesActivity.class, tap(main, drawer, titleRes)).setup().get();
        return (GridView) ((ViewGroup) movies.findViewById(android.R.id.content)).getChildAt(0);
    }

    private static List<String> titles(GridView grid) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            titles.add(((TextView) grid.getChildAt(i).findViewById(R.id.title)).getText().toString());
        }
        return titles;
    }

    @Test
    public void myFavoritesShowsFavoritesHighestOrderFirst() {
        GridView grid = open(left(main), R.string.my_favorites);
        assertEquals(List.of("Bravo (2002)", "Delta (2004)", "Alpha (2001)"), titles(grid));
        SimpleDraweeView poster = grid.getChildAt(0).findViewById(R.id.poster);
        // The poster width is getWidthItemView(3) truncated to int.
        assertEquals((int) ViewUtils.getWidthItemView(3), poster.getLayoutParams().width);
        assertEquals(ViewUtils.defaultBackgroundColor, ((ColorDrawable) poster.getBackground()).getColor());
        // The image request is set up on a posted step, so the looper runs before the controller
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        String load = String.valueOf(poster.getController());
        // The request's resize width is the poster's laid-out width.
        assertTrue(load, load.contains("uri=file:///posters/bravo.jpg") && load.contains("resizeOptions=" + poster.getWidth() + "x"));
    }

    @Test
    public void recentWatchShowsWatchedMostRecentFirst() {
        // Charlie is not a favourite yet still appears, so the recent-watch list does not depend
        // on the favourite flag.
        assertEquals(List.of("Charlie (2003)", "Delta (2004)"), titles(open(left(main), R.string.recent_watch)));
    }

    @Test
    public void rightDrawerListsShowTheSame() {
        assertEquals(List.of("Bravo (2002)", "Delta (2004)", "Alpha (2001)"), titles(open(right(main), R.string.my_favorites)));
        assertEquals(List.of("Charlie (2003)", "Delta (2004)"), titles(open(right(main), R.string.recent_watch)));
    }

    @Test
    public void emptyStoreShowsAnEmptyScreen() {
        // The store is emptied after startMain, so only the grid's own query sees it empty.
        Realm.getDefaultInstance().deleteAll();
        assertEquals(0, open(left(main), R.string.my_favorites).getAdapter().getCount());
    }

    @Test
    public void posterNotLaidOutLoadsAtItsDimenPairSize() {
        SimpleDraweeView paired = new SimpleDraweeView(main);
        SimpleDraweeView unpaired = new SimpleDraweeView(main);
        // Zero-size params keep both views without a size, so the loader has to fall back on the
        // given dimen.
        main.addContentView(paired, new ViewGroup.LayoutParams(0, 0));
        main.addContentView(unpaired, new ViewGroup.LayoutParams(0, 0));
        DownloadImageViewUtil.executeImageViewPosterImages(paired, "file:///posters/a.jpg", R.dimen.movix_height_small);
        DownloadImageViewUtil.executeImageViewPosterImages(unpaired, "file:///posters/a.jpg", R.dimen.space_04dp);
        shadowOf(Looper.getMainLooper()).idle();
        String load = String.valueOf(paired.getController());
        // movix_height_small pairs with movix_width_small, giving a request of width x height from
        // those two dimens.
        assertTrue(load, load.contains("resizeOptions="
                + main.getResources().getDimensionPixelSize(R.dimen.movix_width_small) + "x"
                + main.getResources().getDimensionPixelSize(R.dimen.movix_height_small)));
        // A dimen with no pair sets no controller at all.
        assertNull(unpaired.getController());
    }
}
