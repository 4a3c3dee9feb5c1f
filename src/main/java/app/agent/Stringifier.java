/*
 * Turns one input into a string; AppInfoFactory passes it a Context.
 */
package app.agent;

public interface Stringifier<T> {
    String transform(T input);
}
