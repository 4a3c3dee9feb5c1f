/*
 * Builds a UserAgentPublisher from the set of unqualified LibraryVersion components in the
 * container together with the shared VersionRegistry, creating that registry on the first call and
 * reusing it afterwards.
 */
package app.agent;

import java.util.Objects;
import java.util.Set;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.components.Qualified;

public final class UserAgentFactory implements ComponentFactory {
    public static final UserAgentFactory INSTANCE = new UserAgentFactory();

    @Override
    public final Object create(ComponentContainer container) {
        Objects.requireNonNull(container);
        Set libraries = container.setOf(Qualified.unqualified(LibraryVersion.class));
        // Lazily creates the shared registry (double-checked locking)
        VersionRegistry registry = VersionRegistry.instance;
        if (registry == null) {
            synchronized (VersionRegistry.class) {
                // Read again under the lock so a thread that lost the race keeps the winner's
                // registry rather than replacing it.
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
