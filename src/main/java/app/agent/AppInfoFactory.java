/*
 * Builds a LibraryVersion when the component container asks for one: create fetches the
 * container's Context, passes it to the transformer, and pairs the resulting string with the agent
 * name given at construction.
 */
package app.agent;

import android.content.Context;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

public final class AppInfoFactory implements ComponentFactory {
    public final String agentName;
    public final Stringifier transformer;

    @Override
    public final Object create(ComponentContainer container) {
        String name = agentName;
        Context ctx = container.get(Context.class);
        String appId = transformer.transform(ctx);
        return new LibraryVersion(name, appId);
    }

    public AppInfoFactory(String agentName, Stringifier transformer) {
        this.agentName = agentName;
        this.transformer = transformer;
    }
}
