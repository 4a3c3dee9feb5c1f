package pinlock;

/**
 * Where the private folder's PIN is kept. isLocked, isLoaded and isReady all mean "a PIN is set".
 */
public interface PinStore {
    /**
     * Stores pin as the PIN; null removes it.
     */
    void setPin(String pin);

    boolean verify(String pin);

    /**
     * Lets go of this store: the next AdHelper.getInstance() reads the preferences afresh.
     */
    void release();

    boolean isLocked();

    default boolean isLoaded() {
        return isLocked();
    }

    default boolean isReady() {
        return isLocked();
    }
}
