package app.crashlytics;

/**
 * The handle to one session's files that SessionDelegate hands out; DeferredSessionController's
 * no-op handle stands for "no session yet".
 */
public interface NativeSessionFileProvider {
}
