package app.agent;

import android.content.Context;

import x8.p_2;
import x8.q_2;

public final class AppInfoFactory implements q_2 {
    public final String agentName;
    public final Stringifier transformer;

    @Override
    public final Object a(p_2 container) {
        String name = agentName;
        Context ctx = (Context) container.a(Context.class);
        // The app id comes from the container's Context through the supplied Stringifier, while
        // the agent name stays fixed per factory.
        String appId = transformer.transform(ctx);
        return new AppInfo(name, appId);
    }

    public AppInfoFactory(String agentName, Stringifier transformer) {
        this.agentName = agentName;
        this.transformer = transformer;
    }
}
