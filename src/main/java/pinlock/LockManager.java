package pinlock;

import android.content.Context;

import app.media.FileUtils2;

/**
 * The private folder's PIN lock: one PinStore in the app's preferences serves every screen; a PIN
 * being set makes the openers start PrivateAct to unlock (type 4) rather than to set a PIN (type 0).
 */
public class LockManager {
    public static LockManager instance;
    public static PinStore pinStore;

    /**
     * The one manager, with its store read from the preferences when none is held.
     */
    public static LockManager getInstance() {
        if (instance == null) {
            instance = new LockManager();
        }
        if (pinStore == null && FileUtils2.appContext != null) {
            instance.init(FileUtils2.appContext, null);
        }
        return instance;
    }

    /**
     * Opens the store for context's app; lockActivity is the screen that asks for the PIN.
     */
    public void init(Context context, Class<?> lockActivity) {
        pinStore = new PreferencePinStore(context);
    }
}
