/*
 * A Remote Config exception that keeps an integer status code in a public final field, as well as
 * a message and an optional cause.
 */
package app.remoteconfig;

import javax.annotation.Nonnull;

/**
 * Exception class carrying a status code, derived from {@link
 * RemoteConfigException}.
 *
 * @see RemoteConfigException
 */
public class RemoteConfigStatusException extends RemoteConfigException {

    public final int statusCode;

    public RemoteConfigStatusException(
            int statusCode, String message, Throwable cause) {
        super(message, cause);
        this.statusCode = statusCode;
    }

    public RemoteConfigStatusException(int statusCode, String message) {
        super(message);
        this.statusCode = statusCode;
    }

    public RemoteConfigStatusException(String message, @Nonnull int code) {
        super(message, code);
        // -1 marks an unknown status code.
        statusCode = -1;
    }

    /**
     * Two integers are kept apart: statusCode is stored here, while code goes only to the
     * superclass constructor.
     */
    public RemoteConfigStatusException(int statusCode, String message, @Nonnull int code) {
        super(message, code);
        this.statusCode = statusCode;
    }

}
