/*
 * User settings stored as one JSON string in a private SharedPreferences file. getFromCache
 * restores them, and saveToCache writes them back asynchronously with apply.
 */
package core.sdk.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

public class SettingApp {

    private static final String PREFERENCES = "SettingApp";
    private static final String KEY = "setting";

    /**
     * Defaults to true; when nothing has been saved yet, getFromCache returns a new instance with
     * this default.
     */
    private boolean enabledNotification = true;

    public boolean isEnabledNotification() {
        return enabledNotification;
    }

    public void setEnabledNotification(boolean enabledNotification) {
        this.enabledNotification = enabledNotification;
    }

    public void saveToCache(Context context) {
        getPreferences(context).edit().putString(KEY, new Gson().toJson(this)).apply();
    }

    public static SettingApp getFromCache(Context context) {
        String json = getPreferences(context).getString(KEY, null);
        return json == null ? new SettingApp() : new Gson().fromJson(json, SettingApp.class);
    }

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }
}
