package stacktrace;

/**
 * Shortens a stack trace; returns the input itself when there is nothing to drop.
 */
public interface StackTraceFilter
{
   StackTraceElement[] filter(StackTraceElement[] stackTrace);
}
