/*
 * Builds a user-agent string from LibraryVersion entries: those given at construction are joined
 * once and cached, and each getUserAgent call appends, after a space, a copy of the shared
 * registry's current entries taken under that set's lock.
 */
package app.agent;

import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class UserAgentPublisher implements com.google.firebase.platforminfo.UserAgentPublisher {
    public final VersionRegistry registry;
    public final String userAgent;

    public UserAgentPublisher(Set<LibraryVersion> set, VersionRegistry vr) {
        userAgent = joinVersions(set);
        registry = vr;
    }

    /**
     * Each entry becomes a()/b(), separated by single spaces in set iteration order: entries x,1
     * and y,2 give "x/1 y/2", and an empty set gives an empty string.
     */
    public static String joinVersions(Set<LibraryVersion> versions) {
        StringBuilder ua = new StringBuilder();
        Iterator<LibraryVersion> it = versions.iterator();
        while (it.hasNext()) {
            LibraryVersion version = it.next();
            ua.append(version.a());
            ua.append('/');
            ua.append(version.b());
            if (it.hasNext()) {
                ua.append(' ');
            }
        }
        return ua.toString();
    }

    @Override
    public String getUserAgent() {
        Set<LibraryVersion> allVersions;
        synchronized (registry.versions) {
            allVersions = Collections.unmodifiableSet(registry.versions);
        }
        // An empty registry returns the cached string as is, with no trailing space.
        if (allVersions.isEmpty()) {
            return userAgent;
        }
        StringBuilder finalAgent = new StringBuilder();
        finalAgent.append(userAgent).append(' ');
        Set<LibraryVersion> copy;
        synchronized (registry.versions) {
            copy = new HashSet<>(registry.versions);
        }
        String registeredAgent = joinVersions(copy);
        finalAgent.append(registeredAgent);
        return finalAgent.toString();
    }
}
