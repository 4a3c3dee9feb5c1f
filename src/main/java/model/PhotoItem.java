package model;

/**
 * One photo status: its file name and where it lies (a content URI string on API 30+, else a file
 * path).
 */
public class PhotoItem {
    public String path;
    public String name;

    public PhotoItem() {
    }

    public PhotoItem(String path, String name) {
        this.path = path;
        this.name = name;
    }
}
