/*
 * Finds .mp4 files in the folder named by VideoLibrary.hiddenDataPath and delivers them as
 * VideoModel entries on the main thread. ScanTask.run reads each file's duration, width and height
 * with MediaMetadataRetriever, formats duration, date and size, then posts a ScanResultPoster that
 * hands the list to the callback. Per-file duration and resolution pass through fields of the
 * outer scanner.
 */
package app.video;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.format.DateFormat;

import com.galrito.multimedeaplayer.videoplayerallformat.MyModel.VideoModel;

import analytics.Analytics;
import fentadex.VideoLibrary;
import app.media.FileUtils2;

import java.io.File;
import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.ExecutorService;

public class VideoFileScanner {
    public final Context context;
    /**
     * Resolution of the last file read as widthxheight, or 0x0 when it has no size tags.
     */
    public String resolution;
    /**
     * Duration in milliseconds of the last file read, 0 before any file is read.
     */
    public long duration = 0L;
    public ExecutorService executor;

    public VideoFileScanner(Context context, String v) {
        this.context = context;
    }

    public class ScanTask implements Runnable {
        public final VideoFileScanner scanner;
        /**
         * Bound to the main looper, so the callback runs on the main thread whichever thread runs
         * this task.
         */
        public final Handler handler = new Handler(Looper.getMainLooper());
        public final VideoLoadCallback callback;

        public ScanTask(VideoFileScanner scanner, VideoLoadCallback callback, Context context) {
            this.scanner = scanner;
            this.callback = callback;
        }

        @Override
        public void run() {
            try {
                Uri externalUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                ArrayList vid_files = new ArrayList();
                // listFiles gives null when the path is not a readable directory; then the loop is
                // skipped and an empty list is still posted.
                File[] fList = new File(String.valueOf(VideoLibrary.hiddenDataPath)).listFiles();
                if (fList != null) {
                    for (File file : fList) {
                        // endsWith is case-sensitive, so a name ending in .MP4 is not picked up.
                        if (file.getName().endsWith(".mp4") && !vid_files.contains(file)) {
                            String thumb_path = file.getPath();
                            if (!(thumb_path == null || !new File(thumb_path).exists())) {
                                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                                // setDataSource throws for a file it cannot open; that ends the
                                // scan through the catch below, so no list is posted and the
                                // callback is never called.
                                retriever.setDataSource(file.getPath());
                                // A missing tag counts as 0. One that is not numeric makes parsing
                                // throw, which ends the whole scan and posts no result.
                                scanner.duration = Long.parseLong(Objects.toString(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION), "0"));
                                int videoWidth = Integer.parseInt(Objects.toString(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH), "0"));
                                int videoHeight = Integer.parseInt(Objects.toString(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT), "0"));
                                retriever.release();
                                scanner.resolution = videoWidth + "x" + videoHeight;

                                long duration = scanner.duration;
                                Context appContext = FileUtils2.appContext;
                                // For example, 3725000 ms gives hours 1, remaining 125000, mins 2
                                // and secs 5, shown as 1:02:05; without hours, minutes are not padded.
                                int hours = (int) (duration / 3600000);
                                long remaining_sec = duration % 3600000;
                                // The cast applies to remaining_sec before the division; it is
                                // under 3,600,000, so it fits in an int and the result is
                                // unchanged.
                                int mins = (int) remaining_sec / 60000;
                                int secs = (int) ((remaining_sec % 60000) / 1000);
                                StringBuilder sb = new StringBuilder();
                                String hoursString = hours > 0 ? hours + ":" : "";
                                sb.append(hoursString);
                                sb.append(hours > 0 && mins < 10 ? Analytics.concat("0", mins) : Analytics.concat("", mins));
                                sb.append(":");
                                // Seconds are always padded: 65000 ms gives mins 1 and secs 5,
                                // shown as 1:05.
                                sb.append(secs < 10 ? Analytics.concat("0", secs) : Analytics.concat("", secs));
                                String durationText = sb.toString();
                                String name = file.getName();
                                String videoResolution = scanner.resolution;
                                // lastModified returns 0 when the time cannot be read, which
                                // formats as the epoch day.
                                String time_video = Long.toString(file.lastModified());
                                if (time_video == null) {
                                    time_video = "";
                                } else {
                                    // lastModified() is already in milliseconds
                                    time_video = DateFormat.format("dd/MM/yyyy", Long.parseLong(time_video)).toString();
                                }
                                String newDate = time_video;
                                if (file.exists()) {
                                    long file_length = file.length();
                                    String file_size = FileUtils2.formatFileSize(file_length);
                                    File parent = file.getParentFile();
                                    // Every file comes from the same listing, so the folder name
                                    // is the scanned directory's last path element.
                                    String folder = parent.exists() ? parent.getName() : "Unknown Folder";
                                    // The first argument is the literal "file", where VideoLoader
                                    // passes the MediaStore id.
                                    vid_files.add(new VideoModel("file", name, thumb_path, durationText, folder, file_size, videoResolution, file_length, newDate));
                                }
                            }
                        }
                    }
                }
                // Posted once after the loop even if nothing matched, so the callback gets an
                // empty list rather than no call.
                this.handler.post(new ScanResultPoster(this, vid_files));
            } catch (Throwable thrown) {
                throw sneakyThrow(thrown);
            }
        }

        // Rethrows any exception, checked ones included, without wrapping it
        @SuppressWarnings("unchecked")
        private <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            // The cast to T is erased at runtime, so the original throwable is thrown unchanged;
            // the return type only lets the caller write throw.
            throw (T) thrown;
        }
    }
}
