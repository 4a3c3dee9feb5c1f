/*
 * A client-side Remote Config exception whose four constructors pair a message with an optional
 * cause and an optional integer code, passing them to RemoteConfigException.
 */
package app.remoteconfig;

/**
 * Client exception class, derived from {@link RemoteConfigException}.
 *
 * @see RemoteConfigException
 */
public class RemoteConfigClientException extends RemoteConfigException {

    public RemoteConfigClientException(String message) {
        super(message);
    }

    public RemoteConfigClientException(String message, Throwable cause) {
        super(message, cause);
    }

    public RemoteConfigClientException(String message, int code) {
        super(message, code);
    }

    public RemoteConfigClientException(String message, Throwable cause, int code) {
        super(message, cause, code);
    }
}
