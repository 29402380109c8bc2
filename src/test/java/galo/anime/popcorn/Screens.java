/*
 * Shared by the test classes. startMain goes through the splash screen, and openSettings and tap
 * walk the drawers and lists by visible row titles, returning the intent the app started. Tests
 * therefore reach each screen the way its own rows lead to it.
 */
package galo.anime.popcorn;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.m.ui.activities.MainActivity;
import com.facebook.m.ui.activities.SettingActivity;
import com.facebook.m.ui.activities.SplashScreenActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Reaches the app's screens as a user does: from the launcher, then by tapping rows. */
final class Screens {

    static MainActivity startMain(Intent splashIntent) {
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class, splashIntent).setup().get();
        // MainActivity is built from the intent the splash screen started, so the splash's
        // forwarding runs as well.
        return Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
    }

    static MainActivity startMain() {
        // Uses the package's launch intent, as a launcher would send it.
        return startMain(RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName()));
    }

    static ViewGroup left(Activity main) {
        return main.findViewById(R.id.navigationViewLeft);
    }

    static ViewGroup right(Activity main) {
        return main.findViewById(R.id.navigationViewRight);
    }

    /** Opens the settings screen from the left drawer's Settings row. */
    static SettingActivity openSettings(MainActivity main) {
        return Robolectric.buildActivity(SettingActivity.class, tap(main, left(main), R.string.settings)).setup().get();
    }

    static ViewGroup settingsList(SettingActivity setting) {
        // The list is the first child of the content view.
        return (ViewGroup) ((ViewGroup) setting.findViewById(android.R.id.content)).getChildAt(0);
    }

    /** Taps the row whose title is the given string in the given list, and returns what the tap started. */
    static Intent tap(Activity activity, ViewGroup list, int titleRes) {
        String title = activity.getString(titleRes);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Each row must be a ViewGroup whose second child is a ViewGroup with the title
            // TextView first; any other shape throws a ClassCastException.
            if (title.contentEquals(((TextView) ((ViewGroup) ((ViewGroup) row).getChildAt(1)).getChildAt(0)).getText())) {
                row.performClick();
                // A click may post its work, so the looper runs before the started activity is
                // read. null comes back if the tap started nothing.
                shadowOf(Looper.getMainLooper()).idle();
                return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
        }
        fail("no row " + title);
        // Never reached, since fail throws; the return only satisfies the compiler.
        return null;
    }
}
