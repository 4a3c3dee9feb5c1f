/*
 * Keeps the lock's PIN as a string under one key of the default preferences. LockManager.init
 * builds one of these stores and holds it in LockManager.pinStore. release clears that static only
 * while it still points at this store, so the next getInstance builds a fresh one.
 */
package pinlock;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Keeps the PIN in the app's default preferences, beside the lock screen's other settings and the
 * security question.
 */
public class PreferencePinStore implements PinStore {
    public static final String PIN_KEY = "PIN_CODE_PREFERENCE_KEY";
    public final SharedPreferences preferences;

    public PreferencePinStore(Context context) {
        this.preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    @Override
    public void setPin(String pin) {
        if (pin == null) {
            preferences.edit().remove(PIN_KEY).apply();
        } else {
            preferences.edit().putString(PIN_KEY, pin).apply();
        }
    }

    @Override
    public boolean verify(String pin) {
        // A null PIN never verifies, and neither does any PIN while none is stored, because equals
        // against the absent value gives false.
        return pin != null && pin.equals(preferences.getString(PIN_KEY, null));
    }

    @Override
    public void release() {
        // The identity check keeps an older store from clearing a newer one that init has already
        // put in place.
        if (LockManager.pinStore == this) {
            LockManager.pinStore = null;
        }
    }

    @Override
    public boolean isLocked() {
        return preferences.contains(PIN_KEY);
    }
}
