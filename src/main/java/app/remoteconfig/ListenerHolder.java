package app.remoteconfig;

import configstore.Personalization;

/**
 * Holder for a listener that is registered with the parameter handler.
 */
public final class ListenerHolder {

    /**
     * Wraps the listener so it can be added to the parameter handler's list. The reference never
     * changes.
     */
    public final Personalization listener;

    public ListenerHolder(Personalization listener) {
        this.listener = listener;
    }
}
