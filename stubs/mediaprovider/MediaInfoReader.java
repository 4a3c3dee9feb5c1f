// Stand-in for the host's media player and metadata retriever, which Robolectric lacks (its MediaPlayer and
// MediaMetadataRetriever know only what they are told): what they read from a media file when asked, its duration
// and frame size, read from the file at that moment with MediaStoreProvider's header reader. The file is named by
// its path or by a storage access framework document URI (resolved through saf.ExternalStorageDocuments). The start
// and the tests hand it to Robolectric: testsupport.HostMedia, a MediaMetadataRetriever shadow named in
// robolectric.properties, and ShadowMediaPlayer's media info provider, which testsupport.AppDriver sets.
package mediaprovider;

import android.net.Uri;
import android.provider.DocumentsContract;

import java.io.File;
import java.io.FileNotFoundException;

import saf.ExternalStorageDocuments;

public class MediaInfoReader {
    /** Duration in ms, width and height (0 without a video track) of the file a path or document URI names; null if none. */
    public static long[] read(String source) {
        Uri uri = Uri.parse(source);
        try {
            File file = ExternalStorageDocuments.AUTHORITY.equals(uri.getAuthority())
                    ? ExternalStorageDocuments.file(DocumentsContract.getDocumentId(uri)) : new File(source);
            return MediaStoreProvider.readMediaInfo(file);
        } catch (FileNotFoundException e) {
            return null;
        }
    }
}
