/*
 * Application entry point that stores itself as a static context, loads the saved settings, and
 * initializes Fresco and the OkDownload singleton before any activity or service runs. Config and
 * DownloadService rely on this setup.
 */
package core.sdk.base;

import android.app.Application;
import android.content.Context;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.liulishuo.okdownload.OkDownload;

import core.sdk.model.SettingApp;

public class MyApplication extends Application {

    public static Context mContext;
    private static SettingApp settingApp;

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = this;
        settingApp = SettingApp.getFromCache(this);
        Fresco.initialize(this);
        OkDownload.setSingletonInstance(new OkDownload.Builder(this).build());
    }

    public static SettingApp getSettingApp() {
        return settingApp;
    }
}
