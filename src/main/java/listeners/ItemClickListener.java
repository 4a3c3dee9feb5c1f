package listeners;

/**
 * What the video list adapters tell the screen that shows them: a row was tapped, a row's video
 * went away, or the list as a whole changed. Screens that only open videos keep the defaults.
 */
public interface ItemClickListener {
    void onItemClick(int position);

    default void onItemRemoved(int position) {
    }

    default void onVideosChanged() {
    }
}
