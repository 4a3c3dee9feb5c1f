/*
 * Declares only a static instance field, which is null until some caller assigns it.
 */
package app.singleton;

public class AppInstance {
    public static AppInstance instance;

}
