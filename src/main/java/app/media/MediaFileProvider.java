/*
 * A FileProvider subclass that only adds defaultFlag, an integer constant equal to zero.
 */
package app.media;

import androidx.core.content.FileProvider;

public class MediaFileProvider extends FileProvider {
    public static final int defaultFlag = 0;
}
