/*
 * Process-wide set of extra LibraryVersion entries; callers lock the set itself.
 */
package app.agent;

import java.util.HashSet;
import java.util.Set;

public class VersionRegistry {
    public static volatile VersionRegistry instance;
    public final Set<LibraryVersion> versions = new HashSet();
}
