/*
 * Renames the selected video file to the text typed in the rename dialog, and runs when the OK
 * button's bounce animation ends. It rejects an empty name, the unchanged base name, and a name
 * that another library video with the same extension already uses. The rename goes through the
 * document tree saved in preferences when one is stored, and through CryptoUtils.moveFile
 * otherwise. After a successful rename it drops the old MediaStore row, scans the new path,
 * updates the VideoModel and the adapter, and closes the dialog. After a failure the dialog stays
 * open.
 */
package app.media3;

import android.animation.Animator;
import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.documentfile.provider.DocumentFile;

import com.daimajia.androidanimations.library.YoYo;
import com.galrito.multimedeaplayer.videoplayerallformat.MyAdsClass.MyApplication;
import com.galrito.multimedeaplayer.videoplayerallformat.MyModel.VideoModel;

import app.media.FileUtils2;
import fentadex.VideoLibrary;
import utils.CryptoUtils;

import org.apache.commons.io.FilenameUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

public class RenameAnimatorListener implements YoYo.AnimatorCallback {
    /**
     * Holds the dialog's input field and, through menuListener, the video, the list adapter and
     * the rename dialog that this callback works on.
     */
    public final RenameClickListener clickListener;

    public RenameAnimatorListener(RenameClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void call(Animator animator) {
        // Only a successful tree rename or file move sets this true. It decides both the
        // MediaStore update and the final updateEmptyState call.
        boolean complete_rename = false;
        String newName = this.clickListener.nameInput.getText().toString().trim();
        String oldName_ = this.clickListener.menuListener.video.getStrTitleVideo();
        // Base name of the current title, e.g. "clip.mp4" gives "clip". A title without a dot is
        // taken whole.
        String endCheck = FilenameUtils.removeExtension(oldName_);
        // newName is already trimmed, so a name made only of spaces is rejected here too.
        if (newName.equals("")) {
            Toast.makeText(this.clickListener.menuListener.listController.activity, "Empty field not accept", Toast.LENGTH_SHORT).show();
        } else if (endCheck.equals(newName)) {
            Toast.makeText(this.clickListener.menuListener.listController.activity, "This name already exist", Toast.LENGTH_SHORT).show();
        } else {
            // true when no other video with the same extension already has the new name
            boolean containe = false;
            VideoModel newVideo = this.clickListener.menuListener.video;
            if (newVideo != null) {
                String ext = FileUtils2.getFileExtension(newVideo.getStrPath());
                Iterator it = VideoLibrary.allVideos.iterator();
                containe = true;
                while (it.hasNext()) {
                    VideoModel file = (VideoModel) it.next();
                    try {
                        VideoModel file2 = file;
                        // Compares the new name with each library title's base name,
                        // case-sensitively. For a title with no dot, lastIndexOf returns -1 and
                        // substring throws, so the catch skips that entry.
                        if (newName.trim().equals(file2.getStrTitleVideo().substring(0, file2.getStrTitleVideo().lastIndexOf("."))) && ext.equals(FileUtils2.getFileExtension(file2.getStrPath()))) {
                            containe = false;
                            break;
                        }
                    } catch (Exception ex) {
                    }
                }
            }
            if (containe) {
                Context context = this.clickListener.menuListener.listController.activity;
                newName = this.clickListener.nameInput.getText().toString().trim();
                // Tree URI stored under pref_default_uri. When it is absent or empty, only the
                // file move below is tried.
                String myUri = PreferenceManager.getDefaultSharedPreferences(this.clickListener.menuListener.listController.activity).getString("pref_default_uri", null);
                Uri videoUri = MediaStore.Files.getContentUri("external");
                try {
                    File file0 = new File(this.clickListener.menuListener.video.getStrPath());
                    // If the old file is missing, nothing is renamed, complete_rename stays false
                    // and the method returns with the dialog still open.
                    if (file0.exists()) {
                        // The new file keeps the old file's parent directory and extension, e.g.
                        // "/x/clip.mp4" renamed to "trip" gives "/x/trip.mp4".
                        File file1 = new File(file0.getParentFile(), newName.trim() + "." + FileUtils2.getFileExtension(this.clickListener.menuListener.video.getStrPath()));
                        if (!TextUtils.isEmpty(myUri)) {
                            String path = file0.getAbsolutePath();
                            DocumentFile document = DocumentFile.fromTreeUri(this.clickListener.menuListener.listController.activity, Uri.parse(myUri));
                            // For "/storage/emulated/0/Movies/a.mp4" the segments are "",
                            // "storage", "emulated", "0", "Movies", "a.mp4", so the loop passes
                            // "Movies", "a.mp4"; on a card ("/storage/card/Movies/a.mp4") from index 3.
                            String[] parts = path.split("/");
                            // the first path segments belong to the storage root of the granted tree
                            String storageRoot = Environment.getExternalStorageDirectory().getAbsolutePath();
                            for (int i = path.startsWith(storageRoot + "/") ? storageRoot.split("/").length : 3; i < parts.length; i++) {
                                // findFile returns null when a segment is not in the tree. The
                                // next call then throws, the outer catch takes the exception, and
                                // the moveFile fallback is not tried.
                                document = document.findFile(parts[i]);
                            }
                            complete_rename = document.renameTo(file1.getName());
                        }
                        // MediaStore, the model and the dialog are updated only when the tree-uri
                        // rename above or this move returns true.
                        if (!complete_rename)
                            complete_rename = CryptoUtils.moveFile(context, file0, file1);
                        if (complete_rename) {
                            // Any exception in these steps is swallowed, so the file can be
                            // renamed on disk while the model, the list or the dialog are left
                            // unchanged.
                            try {
                                // Deletes the MediaStore row of the old path by its DATA column;
                                // the scan that follows registers the new path.
                                context.getContentResolver().delete(videoUri, MediaStore.MediaColumns.DATA + "=?", new String[]{file0.getPath()});
                                String[] sd_fidapath = new String[]{file1.getPath()};
                                MediaScannerConnection.scanFile(context.getApplicationContext(), sd_fidapath, null, null);
                                // The extension is read from the old path before setStrPath
                                // replaces it; both paths share that extension.
                                this.clickListener.menuListener.video.setStrTitleVideo(newName.trim() + "." + FileUtils2.getFileExtension(this.clickListener.menuListener.video.getStrPath()));
                                this.clickListener.menuListener.video.setStrPath(file1.getAbsolutePath());
                                this.clickListener.menuListener.listController.notifyDataSetChanged();
                                this.clickListener.menuListener.renameDialog.dismiss();
                                Toast.makeText(context, "Rename Successfully", Toast.LENGTH_SHORT).show();
                            } catch (Exception ignored) {
                            }
                        }
                    }
                } catch (Exception ex2) {
                    // An exception here leaves complete_rename at whatever value it had reached,
                    // and the exception is only printed.
                    ex2.getMessage();
                    ex2.printStackTrace();
                }
                // After a successful rename the adapter re-evaluates its empty state.
                if (complete_rename) {
                    VideoListAdapter videoListAdapter = clickListener.menuListener.listController;
                    if (MyApplication.videoLibrary.videos == null) {
                        ArrayList<VideoModel> arrayList = new ArrayList<>();
                    }
                    videoListAdapter.updateEmptyState();
                    return;
                }
                // After a failure the dialog stays open, so the user can try another name.
                return;
            }
            // Reached when a library video with the same base name and extension already exists,
            // or when video is null and containe kept its false start value.
            Toast.makeText(this.clickListener.menuListener.listController.activity, "This name already exist", Toast.LENGTH_SHORT).show();
        }
    }
}
