package app.remoteconfig;

import appcore.CoreException;

/**
 * Base exception class for Remote Config, derived from {@link CoreException}.
 *
 * @see CoreException
 */
public class RemoteConfigException extends CoreException {

    /**
     * Every constructor hands only the message, plus the cause where given, to CoreException.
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
