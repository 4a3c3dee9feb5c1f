/*
 * Reads external video rows from MediaStore in the order set by the saved sort preferences and
 * hands VideoModel entries to a callback. loadVideos picks one of eight queries from the sort key
 * and order, walks the cursor from last row to first, formats each row's duration, date and size,
 * drops rows whose size is 0, and calls the callback once with the list.
 */
package app.video;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.format.DateFormat;

import com.galrito.multimedeaplayer.videoplayerallformat.MyModel.VideoModel;
import com.galrito.multimedeaplayer.videoplayerallformat.R;

import app.media.FileUtils2;
import app.media.SettingsManager;

import java.util.ArrayList;

public class VideoLoader {
    public final Activity activity;
    public SettingsManager prefs;

    public VideoLoader(Activity activity) {
        this.activity = activity;
        this.prefs = SettingsManager.getInstance(activity);
    }

    /**
     * Runs the query and the whole cursor walk on the calling thread, so a caller on the main
     * thread waits until every row is read.
     */
    public void loadVideos(final VideoLoadCallback callback) {
        String newDate;
        Context context = activity;
        // Indices into this array are used positionally below: 0 path, 1 duration, 2 file name
        // (the model's title keeps its extension), 3 resolution, 4 date_added, 5 id, 6 size, 7
        // bucket. Reordering it means updating every lookup.
        String[] projection = new String[]{"_data", "duration", "_display_name", "resolution", "date_added", "_id", "_size", "bucket_display_name"};
        // The resolved URI is not used; the queries below always use EXTERNAL_CONTENT_URI
        Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ?
                MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL) :
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI;

        Cursor videocursor = null;
        // Name, Date and Size select their query; any other key sorts by Length. Within each
        // key, one exact order string picks one direction and any other value picks the opposite.
        if (prefs.getSortBy().equals("Name")) {
            if (prefs.getSortOrder().equals("From A to Z")) {
                // Name sorts on the full file path in _data, not on the title, so the folder part
                // leads the comparison. It sorts descending because the backward read below turns
                // it into A to Z.
                videocursor = context.getContentResolver().query(
                        MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, null, null,
                        MediaStore.Video.Media.DATA + " DESC");
            } else {
                videocursor = context.getContentResolver().query(
                        MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, null, null,
                        MediaStore.Video.Media.DATA + " ASC");
            }
        } else if (prefs.getSortBy().equals("Date")) {
            if (prefs.getSortOrder().equals("From new to old")) {
                // Oldest first in the query, so the backward read lists newest first.
                videocursor = context.getContentResolver().query(
                        MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, null, null,
                        MediaStore.Video.Media.DATE_ADDED + " ASC");
            } else {
                videocursor = context.getContentResolver().query(
                        MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, null, null,
                        MediaStore.Video.Media.DATE_ADDED + " DESC");
            }
        } else if (prefs.getSortBy().equals("Size")) {
            if (prefs.getSortOrder().equals("From small to big")) {
                // Largest first in the query, so the backward read lists smallest first.
                videocursor = context.getContentResolver().query(
                        MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, null, null,
                        MediaStore.Video.Media.SIZE + " DESC");
            } else {
                videocursor = context.getContentResolver().query(
                        MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, null, null,
                        MediaStore.Video.Media.SIZE + " ASC");
            }
        } else {
            if (prefs.getSortOrder().equals("From short to long")) {
                // Longest first in the query, so short videos lead after the backward read.
                videocursor = context.getContentResolver().query(
                        MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, null, null,
                        MediaStore.Video.VideoColumns.DURATION + " DESC");
            } else {
                videocursor = context.getContentResolver().query(
                        MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, null, null,
                        MediaStore.Video.VideoColumns.DURATION + " ASC");
            }
        }

        ArrayList<VideoModel> list = new ArrayList<>();

        // Rows are read from last to first, which reverses the query's sort order
        if (videocursor.moveToLast()) {
            do {
                // getColumnIndex looks each column up by name from projection, so values stay
                // right even if the provider returns columns in another order.
                String path = videocursor.getString(videocursor.getColumnIndex(projection[0]));
                String name = videocursor.getString(videocursor.getColumnIndex(projection[2]));
                String bucket = videocursor.getString(videocursor.getColumnIndex(projection[7]));
                // Duration arrives in milliseconds and integer division drops the remainder, so
                // 65999 ms counts as 65 seconds.
                long time = videocursor.getLong(videocursor.getColumnIndex(projection[1])) / 1000L;
                Context appContext = FileUtils2.appContext;
                long hours = time / 3600L;
                long rest = time % 3600L;
                // Example: 3725000 ms gives time 3725, hours 1 and rest 125, so the duration
                // string gets 1, 2 and 5; when hours is 0 the shortDur string is chosen, still
                // receiving all three values with hours first.
                String min = String.format(context.getResources().getString(hours == 0L ? R.string.shortDur : R.string.duration),
                        Long.valueOf(hours), Long.valueOf(rest / 60L), Long.valueOf(rest % 60L));
                String resolution = videocursor.getString(videocursor.getColumnIndex(projection[3]));
                // date_added holds seconds, hence the multiplication by 1000 below; a null value
                // leaves the date empty.
                String dateadd = videocursor.getString(videocursor.getColumnIndex(projection[4]));
                Long id = videocursor.getLong(videocursor.getColumnIndex(projection[5]));
                Long n = videocursor.getLong(videocursor.getColumnIndex(projection[6]));

                if (dateadd == null) {
                    newDate = "";
                } else {
                    newDate = DateFormat.format("dd/MM/yyyy", Long.parseLong(dateadd) * 1000L).toString();
                }

                // n is a boxed Long; comparing it with 0L unboxes it, so this tests the value
                // rather than the object.
                if (n != 0L) {

                    String videoSizeText = FileUtils2.formatFileSize(n);
                    // Same fallback folder name that VideoFileScanner uses for a missing parent.
                    if (bucket == null) {
                        bucket = "Unknown Folder";
                    }
                    list.add(new VideoModel(
                            String.valueOf(id),
                            name, path, min, bucket,
                            videoSizeText, resolution, n,
                            newDate
                    ));
                }

            } while (videocursor.moveToPrevious());
        }
        // Closed before the callback runs, so the list handed over has no tie to the open cursor.
        videocursor.close();
        // Invoked directly, on the thread that called loadVideos, with an empty list when no row
        // qualifies.
        callback.onVideosLoaded(list);
    }

    public void release() {
    }
}
