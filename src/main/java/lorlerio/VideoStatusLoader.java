/*
 * Background task that rebuilds the static video list for a VideosFragment and then posts
 * VideoListUpdater to the UI thread. On Android 11 and later it lists the folder tree at
 * WhatsappStatusActivity.folderUri through DocumentFile. Earlier versions list a fixed folder with
 * java.io.File. Only .mp4 entries without nomedia are kept. Unlike the photo loader, it leaves
 * statusPaths alone and swallows every Exception silently, both per file and for the whole
 * listing.
 */
package lorlerio;

import android.os.Build;

import com.galrito.multimedeaplayer.videoplayerallformat.WhatsAppClass.WP_Act.WhatsappStatusActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import model.VideoItem;
import androidx.documentfile.provider.DocumentFile;

import org.apache.commons.io.FilenameUtils;

public final  class VideoStatusLoader  implements Runnable {
    public final VideosFragment videosFragment;


    public VideoStatusLoader( VideosFragment videosFragment) {

        this.videosFragment = videosFragment;
    }

    public final void run() {
        // A new list replaces the static one, as in the photo loader, so the list an adapter
        // already shows is not emptied and refilled on this thread.
        VideosFragment.videoItems = new ArrayList<>();
        boolean ifDataCompleted=false;
        try {


            // Android 11+ reads the statuses through the granted folder
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {

                // A null tree makes listFiles throw; the outer catch swallows it, so no update is
                // posted and the progress bar stays up.
                VideosFragment.storage = DocumentFile.fromTreeUri(videosFragment.context, WhatsappStatusActivity.folderUri);
                videosFragment.mediaFiles = Arrays.asList(VideosFragment.storage.listFiles());

                int fileLength = videosFragment.mediaFiles.size();
                for (int i = 0; i < fileLength; i++) {

                    try {

                         // A null name throws on contains, and the file is skipped with no message
                         // shown.
                         String path = videosFragment.mediaFiles.get(i).getName();
                        // This is a substring test, so a name such as a.mp4.tmp is kept too.
                        if ( path.contains(".mp4")  && !path.contains(".nomedia")) {


                            VideoItem videoModel = new VideoItem();
                            // On this branch the name keeps its extension and path holds the
                            // document URI string. The older branch strips the extension and
                            // stores an absolute file path.
                            videoModel.name = videosFragment.mediaFiles.get(i).getName();
                            videoModel.path = String.valueOf(videosFragment.mediaFiles.get(i).getUri());

                            String.valueOf(videosFragment.mediaFiles.get(i).lastModified());
                            VideosFragment.videoItems.add(videoModel);
                           videosFragment.mediaFiles.get(i).getUri();

                        }
                    } catch (Exception e6) {

                    }

                }

            } else {
                // A missing or unreadable folder lists as null: it is read as empty, so the update
                // is still posted and the empty view shows.
                File[] files = new File("/storage/emulated/0/WhatsApp/Media/.Statuses").listFiles() ;
                if (files == null) {
                    files = new File[0];
                }
                for (int i = 0; i < files.length; i++) {
                    File file5 = files[i];
                    // Here nomedia anywhere in the absolute path excludes the file, not just in
                    // its name.
                    if (!file5.getAbsolutePath().contains("nomedia")) {
                        if (file5.getAbsolutePath().endsWith(".mp4")) {

                            VideoItem videoModel = new VideoItem();
                            videoModel.name = FilenameUtils.removeExtension(file5.getName());
                            videoModel.path = file5.getAbsolutePath();
                            file5.getAbsolutePath();

                            if (file5.getName().endsWith(".mp4") || file5.getName().endsWith(".gif")) {

                                VideosFragment.videoItems.add(videoModel);
                            }
                        }

                    }
                }
            }
            // This flag is reached only when the whole listing finished. Any exception outside the
            // per-file catch leaves it false.
            ifDataCompleted=true;
        } catch (Exception e2) {

        }
        if(ifDataCompleted)
        {
            videosFragment.activity.runOnUiThread(new VideoListUpdater(videosFragment));
        }

    }
}
