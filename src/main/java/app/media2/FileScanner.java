package app.media2;

import android.content.Context;
import android.media.MediaScannerConnection;

import java.io.File;

/**
 * Asks the media scanner to look at one saved file (or folder) again, so galleries see the change.
 */
public class FileScanner {
    public final File file;

    public FileScanner(Context context, File file) {
        this.file = file;
        MediaScannerConnection.scanFile(context.getApplicationContext(), new String[]{file.getAbsolutePath()}, null, null);
    }
}
