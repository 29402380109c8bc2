/*
 * Asserts nothing; its output is the printed tile texts and two PNG files under target. NATIVE
 * graphics mode makes drawing produce real pixels, and the qualifiers fix the screen size, so the
 * pictures come out the same from run to run.
 */
package galo.anime.popcorn;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.facebook.m.ui.activities.MainActivity;

import core.sdk.base.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/** Starts the app at its launcher as Android would, opens both drawers, prints their tiles and saves a picture of each. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = MyApplication.class, qualifiers = "w411dp-h891dp")
public class StartApp {

    @Test
    public void start() throws Exception {
        MainActivity main = Screens.startMain();
        DrawerLayout drawerLayout = main.findViewById(R.id.drawerLayout);
        open(main, drawerLayout, GravityCompat.START, R.id.navigationViewLeft, "left");
        open(main, drawerLayout, GravityCompat.END, R.id.navigationViewRight, "right");
    }

    private static void open(MainActivity main, DrawerLayout drawerLayout, int gravity, int navigationId, String name)
            throws Exception {
        // Opened without animation and with the looper idled, so the drawer is fully open before
        // its texts and picture are taken.
        drawerLayout.openDrawer(gravity, false);
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("== " + name + " drawer");
        ViewGroup navigationView = main.findViewById(navigationId);
        for (int i = 0; i < navigationView.getChildCount(); i++) {
            StringBuilder row = new StringBuilder();
            collectTexts(navigationView.getChildAt(i), row);
            System.out.println("  " + row);
        }
        View decor = main.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The path is relative, so a target directory must exist in the working directory, or the
        // stream fails to open.
        try (FileOutputStream out = new FileOutputStream("target/drawer-" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  saved target/drawer-" + name + ".png");
        // Closing this drawer keeps it out of the next drawer's picture.
        drawerLayout.closeDrawer(gravity, false);
    }

    private static void collectTexts(View view, StringBuilder row) {
        // Collects texts in depth-first order, joined with " | " and with no separator before the
        // first.
        if (view instanceof TextView) row.append(row.length() > 0 ? " | " : "").append(((TextView) view).getText());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collectTexts(((ViewGroup) view).getChildAt(i), row);
        }
    }
}
