/*
 * Background task that rebuilds the photo list for a PhotosFragment and then posts
 * PhotoListUpdater to the UI thread. On Android 11 and later it lists the folder tree granted as
 * WhatsappStatusActivity.folderUri through DocumentFile. Earlier versions list a fixed folder with
 * java.io.File. Both branches skip .mp4 and nomedia entries. The update is posted only if no
 * NullPointerException reaches the outer catch; otherwise the progress bar keeps showing.
 */
package lorlerio;

import android.os.Build;
import android.widget.Toast;

import com.galrito.multimedeaplayer.videoplayerallformat.R;
import com.galrito.multimedeaplayer.videoplayerallformat.WhatsAppClass.WP_Act.WhatsappStatusActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Objects;

import model.PhotoItem;
import androidx.documentfile.provider.DocumentFile;

public final class PhotoStatusLoader  implements Runnable {
    public final PhotosFragment photosFragment;


    public PhotoStatusLoader( PhotosFragment photosFragment) {

        this.photosFragment = photosFragment;
    }

    @Override
    public final void run() {

        // photoItems is static, so this new list replaces the one that every PhotosFragment
        // instance reads.
        photosFragment.photoItems = new ArrayList<>();
        // The shared statusPaths is emptied here, and this loader adds nothing back to it.
        WhatsappStatusActivity.statusPaths.clear();
        boolean onCompleted=false;
        try {

            // Android 11+ reads the statuses through the granted folder
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // If this yields null, listFiles on the next line throws and the outer catch takes
                // it, so no update is posted.
                PhotosFragment.storage = DocumentFile.fromTreeUri(photosFragment.context, WhatsappStatusActivity.folderUri);
                photosFragment.mediaFiles = Arrays.asList(PhotosFragment.storage.listFiles());

                int fileLength = photosFragment.mediaFiles.size();
                for (int i = 0; i < fileLength; i++)  {

                    try {
                        String path = photosFragment.mediaFiles.get(i).getName();
                        // A null name throws here and is caught for this file alone. The toast is
                        // posted to the UI thread because this code runs on a worker thread, and
                        // the loop then moves on to the next file.
                        Objects.requireNonNull(path);
                        // This is a substring test, so a name such as a.mp4.jpg is left out as
                        // well.
                        if (!path.contains(".mp4")) {
                            path = photosFragment.mediaFiles.get(i).getName();
                            Objects.requireNonNull(path );
                            if (!path.contains(".nomedia")) {
                                PhotoItem photoModel = new PhotoItem();
                                // On this branch path holds the document URI as a string, while
                                // the older branch stores a file path.
                                photoModel.path = String.valueOf(photosFragment.mediaFiles.get(i).getUri());
                                photoModel.name = photosFragment.mediaFiles.get(i).getName();
                                photosFragment.photoItems.add(photoModel);

                            }

                        }
                    }
                    catch (NullPointerException e)
                    {
                        photosFragment.activity.runOnUiThread(() -> Toast.makeText(photosFragment.context,R.string.error_contact_dev,Toast.LENGTH_SHORT).show());
                    }

                }
            }


            else {
                // On older versions the fixed status folder is read directly. A missing or
                // unreadable one lists as null: it is read as empty, so the empty view shows.
                File[] files = new File("/storage/emulated/0/WhatsApp/Media/.Statuses").listFiles();
                if (files == null) {
                    files = new File[0];
                }

                int length = files.length;
                for (int i = 0 ; i < length ; i++) {
                    File file3 = files[i];
                    file3.getPath();
                    // Here nomedia anywhere in the absolute path excludes a file, and only names
                    // ending in .mp4 count as video.
                    if (!file3.getAbsolutePath().contains("nomedia") && !file3.getAbsolutePath().endsWith(".mp4")) {
                        String path = file3.getPath();
                        String name = file3.getName();
                        photosFragment.photoItems.add(new PhotoItem(path, name));
                    }
                }
            }
            onCompleted=true;
        } catch (NullPointerException e) {
            e.getMessage();
        }

        // This is false only after an outer NullPointerException. The per-file errors on the
        // document branch don't clear it.
        if(onCompleted ) {
            photosFragment.activity.runOnUiThread(new PhotoListUpdater(photosFragment));
        }

        }
    }
