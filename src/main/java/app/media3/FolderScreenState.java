package app.media3;

/**
 * Set when the folder screen is opened from the Folders tab.
 */
public class FolderScreenState {
    public static boolean fromFolder;
}
