package app.media3;

/**
 * Set when the folder screen is opened from the Folders tab.
 */
public class VideoListScreen {
    public static boolean fromFolder;
}
