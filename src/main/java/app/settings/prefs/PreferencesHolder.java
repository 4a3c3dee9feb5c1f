/*
 * Wraps one AppPreferences instance in a final field for passing around.
 */
package app.settings.prefs;

import settings.AppPreferences;

public final class PreferencesHolder {

    public final AppPreferences preferences;

    public PreferencesHolder(AppPreferences preferences) {
        this.preferences = preferences;
    }
}
