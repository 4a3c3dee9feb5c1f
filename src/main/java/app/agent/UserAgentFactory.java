package app.agent;

import java.util.Objects;
import java.util.Set;

import x8.f0_2;
import x8.p_2;
import x8.q_2;

/**
 * Provides the factory that builds a UserAgentPublisher around the one process-wide
 * VersionRegistry.
 */
public final class UserAgentFactory implements q_2 {
    public static final UserAgentFactory INSTANCE = new UserAgentFactory();

    @Override
    public final Object a(p_2 container) {
        Objects.requireNonNull(container);
        Set libraries = container.f(f0_2.a(LibraryVersion.class));
        // Lazily creates the shared registry (double-checked locking)
        VersionRegistry registry = VersionRegistry.instance;
        if (registry == null) {
            synchronized (VersionRegistry.class) {
                // Re-read under the lock so that two threads passing the first null check still
                // share one registry.
                registry = VersionRegistry.instance;
                if (registry == null) {
                    registry = new VersionRegistry();
                    VersionRegistry.instance = registry;
                }
            }
        }
        return new UserAgentPublisher(libraries, registry);
    }
}
