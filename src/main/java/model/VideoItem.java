package model;

/**
 * One video status: its file name and where it lies (a content URI string on API 30+, else a file
 * path). Gson carries lists of it to the status player.
 */
public class VideoItem {
    public String name;
    public String path;
}
