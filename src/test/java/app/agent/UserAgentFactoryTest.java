/*
 * Checks that the publisher built by UserAgentFactory joins the LibraryVersion set components with
 * the versions added to VersionRegistry afterwards. Each pair is written as name/version, and
 * pairs are separated by spaces.
 */
package app.agent;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentRuntime;
import com.google.firebase.components.Dependency;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class UserAgentFactoryTest {
    @Test
    public void userAgentJoinsComponentVersionsAndRegisteredOnes() {
        // Clearing the static registry makes this run build its own, so versions added by earlier
        // tests do not show up.
        VersionRegistry.instance = null;
        // Runnable::run does the runtime's work on the calling thread. The app-info factory gives
        // version 1.0 for any context.
        ComponentRuntime runtime = new ComponentRuntime(Runnable::run, Collections.emptyList(),
                Component.of(RuntimeEnvironment.getApplication(), Context.class),
                Component.intoSetBuilder(LibraryVersion.class).add(Dependency.required(Context.class))
                        .factory(new AppInfoFactory("app", context -> "1.0")).build(),
                Component.builder(UserAgentPublisher.class).add(Dependency.setOf(LibraryVersion.class))
                        .factory(UserAgentFactory.INSTANCE).build());
        UserAgentPublisher publisher = runtime.get(UserAgentPublisher.class);
        assertEquals("app/1.0", publisher.getUserAgent());

        VersionRegistry.instance.versions.add(new LibraryVersion("kotlin", "1.9"));
        // The registered version appears after the publisher was built, so the publisher reads the
        // registry on each call.
        assertEquals("app/1.0 kotlin/1.9", publisher.getUserAgent());
    }
}
