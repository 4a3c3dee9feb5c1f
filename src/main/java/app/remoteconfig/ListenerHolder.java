package app.remoteconfig;

import configstore.VideoListScreen;

/**
 * Holder for a listener that is registered with the parameter handler.
 */
public final class ListenerHolder {

    /**
     * Wraps the listener so it can be added to the parameter handler's list. The reference never
     * changes.
     */
    public final VideoListScreen listener;

    public ListenerHolder(VideoListScreen listener) {
        this.listener = listener;
    }
}
