package app.remoteconfig;

/**
 * Public exception class for failed fetch attempts due to throttling, derived from {@link
 * RemoteConfigException}.
 *
 * @see RemoteConfigException
 */
public class FetchThrottledException extends RemoteConfigException {

    /**
     * Uses the fixed message "Fetch was throttled.". The other constructor takes the caller's
     * message.
     */
    public FetchThrottledException(long throttleEndTimeMillis) {
        super("Fetch was throttled.");
    }

    public FetchThrottledException(String message, long throttleEndTimeMillis) {
        super(message);
    }
}
