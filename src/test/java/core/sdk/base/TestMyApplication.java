/*
 * Clears okdownload's static singleton by reflection before the normal start-up runs, so every
 * test's app builds its own. If the field is missing, the run fails with an AssertionError.
 */
package core.sdk.base;

import com.liulishuo.okdownload.OkDownload;

import java.lang.reflect.Field;

/** Robolectric starts this in place of MyApplication: each test is a new start of the app, so okdownload's singleton from the last one goes first. */
public class TestMyApplication extends MyApplication {

    @Override
    public void onCreate() {
        try {
            Field singleton = OkDownload.class.getDeclaredField("singleton");
            singleton.setAccessible(true);
            singleton.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        super.onCreate();
    }
}
