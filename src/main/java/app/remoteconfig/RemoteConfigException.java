package app.remoteconfig;

import com.google.firebase.FirebaseException;

/**
 * Base exception class for Remote Config, derived from {@link FirebaseException}.
 *
 * @see FirebaseException
 */
public class RemoteConfigException extends FirebaseException {

    /**
     * Every constructor hands only the message, plus the cause where given, to FirebaseException.
     */
    public RemoteConfigException(String message) {
        super(message);
    }

    public RemoteConfigException(String message, Throwable cause) {
        super(message, cause);
    }

    public RemoteConfigException(String message, int code) {
        super(message);
    }

    public RemoteConfigException(String message, Throwable cause, int code) {
        super(message, cause);
    }
}
