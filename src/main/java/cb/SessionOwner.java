package cb;

/**
 * Owner of a pending permission request (fentadex.SessionId): called back to check the
 * permissions again once the request is answered with a grant.
 */
public interface SessionOwner {
    void checkPermissions();
}
