package pinlock;

/**
 * Where the private folder's PIN is kept.
 */
public interface PinStore {
    /**
     * Stores pin as the PIN; null removes it.
     */
    void setPin(String pin);

    boolean verify(String pin);

    /**
     * Lets go of this store: the next LockManager.getInstance() reads the preferences afresh.
     */
    void release();

    /** True when a PIN is set. */
    boolean isLocked();
}
