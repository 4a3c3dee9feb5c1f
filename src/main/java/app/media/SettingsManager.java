/*
 * A lazily created singleton over the default SharedPreferences that gives getters and setters for
 * display, playback, security and sort settings; each getter falls back to a fixed default when
 * its key is absent.
 */
package app.media;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class SettingsManager {
    /**
     * Static and reassigned by every constructor call, so building another instance directly swaps
     * the preferences that all instances read.
     */
    public static SharedPreferences mPreferences;
    public static SettingsManager mInstance;

    /**
     * The first call builds the instance from the application context; later calls return it and
     * ignore their context.
     */
    public static final SettingsManager getInstance(Context context){
        if(mInstance==null){
            mInstance=new SettingsManager(context.getApplicationContext());
        }
        return mInstance;
    }

    public SettingsManager(Context context){
        mPreferences=PreferenceManager.getDefaultSharedPreferences(context);
    }

    public boolean isAlbumGridEnabled() {
        return mPreferences.getBoolean("TOGGLE_ALBUM_GRID", true);
    }

    public boolean isBackgroundAudioEnabled() {
        return mPreferences.getBoolean("BACKGROUND_AUDIO", false);
    }

   public String getSecurityAnswer() {

        String message = "getSecurityAnswer:  mPreferences  ---   " + mPreferences;

        String answer = mPreferences.getString("key_security_answer", "");
        return answer;
    }

    public void setSortOrder(String sortBy) {
        SharedPreferences.Editor mEditor = mPreferences.edit();
        mEditor.putString("key_sort_new_old", sortBy);
        // apply writes to disk in the background, but getSortOrder sees the new value at once.
        mEditor.apply();
    }

    public String getSortOrder() {

        // "From new to old" is returned until a sort order has been saved.
        String sortOrder = mPreferences.getString("key_sort_new_old", "From new to old");
        return sortOrder;
    }


    public void setSortBy(String sortBy) {
        SharedPreferences.Editor mEditor = mPreferences.edit();
        mEditor.putString("key_sort_By", sortBy);
        mEditor.apply();
    }

    public String getSortBy() {
        // "Date" is returned until setSortBy has stored a value.
        String sortOrder = mPreferences.getString("key_sort_By", "Date");
        return sortOrder;
    }
}
