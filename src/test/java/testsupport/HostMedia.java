package testsupport;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import mediaprovider.MediaInfoReader;

/**
 * Hands the host's media player and metadata retriever (mediaprovider.MediaInfoReader) to Robolectric. This shadow
 * of MediaMetadataRetriever, named in robolectric.properties so that the start and every test get it, answers a
 * file's duration, width and height, read from the file when asked; player is ShadowMediaPlayer's media info
 * provider, which AppDriver sets (Robolectric clears it after each test).
 */
@Implements(MediaMetadataRetriever.class)
public class HostMedia extends ShadowMediaMetadataRetriever {
    String source;

    @Implementation
    @Override
    protected void setDataSource(String path) {
        source = path;
        super.setDataSource(path);
    }

    @Implementation
    @Override
    protected void setDataSource(Context context, Uri uri) {
        source = uri.toString();
        super.setDataSource(context, uri);
    }

    @Implementation
    @Override
    protected String extractMetadata(int keyCode) {
        long[] info = MediaInfoReader.read(source);
        int field = keyCode == MediaMetadataRetriever.METADATA_KEY_DURATION ? 0
                : keyCode == MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH ? 1
                : keyCode == MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT ? 2 : -1;
        return info != null && field >= 0 ? String.valueOf(info[field]) : super.extractMetadata(keyCode);
    }

    /** The media info MediaPlayer gets for a data source (a path or URI): its duration; null (not playable) if none. */
    public static ShadowMediaPlayer.MediaInfo player(DataSource source) {
        long[] info = MediaInfoReader.read(ReflectionHelpers.getField(source, "dataSource"));
        return info == null ? null : new ShadowMediaPlayer.MediaInfo((int) info[0], 0);
    }
}
