/*
 * Checks what each tile of the two navigation drawers and of the settings list opens, tapping rows
 * through Screens and reading the intent each tap started. Analytics events are read back from
 * Robolectric's log under the Answers tag. Tests that change Config fields do so by reflection on
 * the live instance, and tearDown then clears the static instance, so those changes end with the
 * test.
 */
package galo.anime.popcorn;

import static galo.anime.popcorn.Screens.left;
import static galo.anime.popcorn.Screens.right;
import static galo.anime.popcorn.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.provider.Settings;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.DialogFragment;

import com.facebook.m.network.model.Config;
import com.facebook.m.ui.activities.MainActivity;
import com.facebook.m.ui.activities.MoviesActivity;
import com.facebook.m.ui.activities.SettingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DrawerTilesTest {

    private MainActivity main;

    @Before
    public void setUp() {
        // Every test starts from the launcher, through the splash screen.
        main = Screens.startMain();
    }

    @After
    public void tearDown() throws Exception {
        set(Config.class, null, "instance", null);
    }

    @Test
    public void drawersAreWhiteAndHoldTheirTiles() {
        assertEquals(Color.WHITE, ((ColorDrawable) left(main).getBackground()).getColor());
        assertEquals(Color.WHITE, ((ColorDrawable) right(main).getBackground()).getColor());
        // Eight rows on the left and four on the right; adding or dropping a tile changes these
        // counts.
        assertEquals(8, left(main).getChildCount());
        assertEquals(4, right(main).getChildCount());
    }

    @Test
    public void leftDrawerTilesOpenTheirPages() {
        DrawerLayout drawerLayout = main.findViewById(R.id.drawerLayout);
        // Opened without animation, so the drawer has settled before the listener is added, and
        // the listener records only what the tap causes.
        drawerLayout.openDrawer(GravityCompat.START, false);
        List<Integer> states = new ArrayList<>();
        drawerLayout.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerStateChanged(int newState) {
                states.add(newState);
            }
        });
        assertEquals(MoviesActivity.class.getName(), tap(main, left(main), R.string.my_favorites).getComponent().getClassName());
        // Exactly one state change, to settling: the first tap sets the open drawer moving, and
        // the drawer has not come to rest by the time tap returns.
        assertEquals(List.of(DrawerLayout.STATE_SETTLING), states);
        assertEquals(MoviesActivity.class.getName(), tap(main, left(main), R.string.recent_watch).getComponent().getClassName());
        assertEquals(SettingActivity.class.getName(), tap(main, left(main), R.string.settings).getComponent().getClassName());

        Intent notification = tap(main, left(main), R.string.notification);
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, notification.getAction());
        assertEquals(main.getPackageName(), notification.getStringExtra(Settings.EXTRA_APP_PACKAGE));

        assertEquals(Config.getInstance().getApp().getMoreApps(), tap(main, left(main), R.string.menu_moreApps).getDataString());

        Intent share = tap(main, left(main), R.string.invite_friends);
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        String text = share.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
        // The shared text is the configured share text followed by something ending in this app's
        // package id.
        assertTrue(text, text.startsWith(Config.getInstance().getApp().getShareText()) && text.endsWith("id=galo.anime.popcorn"));

        // Rating opens the market link built from the package id.
        assertEquals("market://details?id=galo.anime.popcorn", tap(main, left(main), R.string.rateApp).getDataString());
        // Event names are logged with the literal "{}" placeholder, and they are matched exactly.
        assertTrue(logged("Click Invite Friends Menu Left {}"));
        assertTrue(logged("Click Rate App Menu Left {}"));
    }

    @Test
    public void requestMoviesAsksThenOpensTheLink() {
        // The tap starts no activity at once; it opens a confirmation dialog first.
        assertNull(tap(main, left(main), R.string.request_movies));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Request movies", shadowOf(dialog).getTitle().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The positive button's work is posted, so the looper must run before the started activity
        // is recorded.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("https://popcorn.example/request", shadowOf(main.getApplication()).getNextStartedActivity().getDataString());
    }

    @Test
    public void rightDrawerTilesOpenTheirPages() {
        assertEquals(MoviesActivity.class.getName(), tap(main, right(main), R.string.my_favorites).getComponent().getClassName());
        assertEquals(MoviesActivity.class.getName(), tap(main, right(main), R.string.recent_watch).getComponent().getClassName());
        assertEquals(Config.getInstance().getApp().getFacebookPage(),
                tap(main, right(main), R.string.follow_facebook_page).getDataString());
        assertEquals(Config.getInstance().getApp().getYoutubeChannel(),
                tap(main, right(main), R.string.follow_youtube_channel).getDataString());
        assertTrue(logged("Open YouTube channel {}"));
    }

    @Test
    public void settingsScreenTilesOpenTheirPages() throws Exception {
        SettingActivity setting = Screens.openSettings(main);
        ViewGroup list = Screens.settingsList(setting);

        Intent permission = tap(setting, list, R.string.system_permission);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, permission.getAction());
        assertEquals("package:galo.anime.popcorn", permission.getDataString());
        assertTrue(logged("Open System Permission {}"));

        tap(setting, list, R.string.privacy_policy);
        // Index 1 is the dialog fragment the privacy tap added. Its view is the WebView that loads
        // the policy.
        DialogFragment term = (DialogFragment) setting.getSupportFragmentManager().getFragments().get(1);
        assertEquals(Config.getInstance().getApp().getPrivacyPolicy(), shadowOf((WebView) term.getView()).getLastLoadedUrl());

        tap(setting, list, R.string.feedback);
        // Feedback opens a dialog rather than an activity.
        assertEquals("Feedback", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    @Test
    public void missingLinksLeaveTheTapWithoutEffect() throws Exception {
        set(Config.class, Config.getInstance(), "requestMovie", null);
        set(com.facebook.m.network.model.AppConfig.class, Config.getInstance().getApp(), "youtubeChannel", "");
        set(com.facebook.m.network.model.AppConfig.class, Config.getInstance().getApp(), "feedbackContact", null);
        // Settings are opened only after the changes are made.
        SettingActivity setting = Screens.openSettings(main);
        ViewGroup list = Screens.settingsList(setting);

        assertNull(tap(main, left(main), R.string.request_movies));
        assertNull(tap(main, right(main), R.string.follow_youtube_channel));
        assertNull(tap(setting, list, R.string.feedback));
        // No dialog appeared at all during this test, so both request and feedback skipped theirs.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // The YouTube event is not logged either when there is nothing to open.
        assertFalse(logged("Open YouTube channel {}"));
    }

    private static boolean logged(String event) {
        // Matches the whole message, so the "{}" is part of the expected text.
        return ShadowLog.getLogsForTag("Answers").stream().anyMatch(log -> log.msg.equals(event));
    }

    private static void set(Class<?> type, Object target, String name, Object value) throws Exception {
        // getDeclaredField finds only fields declared on the given type itself, so the declaring
        // class must be passed. setAccessible lets it reach private fields.
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }
}
