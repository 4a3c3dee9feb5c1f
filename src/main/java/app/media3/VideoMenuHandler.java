/*
 * Handles the popup menu for one video in a list: sharing it, showing its properties, moving it
 * into a hidden folder, renaming it and deleting it. onMenuItemClick dispatches on the menu id,
 * and each action works through the adapter's activity, the shared MyApplication.videoLibrary list
 * and MediaStore. Hiding copies the file into VideoLibrary.hiddenDataPath, records it through
 * HiddenVideoDbHelper and then deletes the original. Renaming opens a dialog whose button plays a
 * short bounce animation; a nested callback then checks the name, moves the file and updates
 * MediaStore and the model. Deletion asks the system for consent on API 30 and above, and
 * otherwise confirms in a dialog and removes the MediaStore row and the file itself.
 */
package app.media3;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.FileProvider;
import androidx.documentfile.provider.DocumentFile;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.galrito.multimedeaplayer.videoplayerallformat.MyAct.MainActivity;
import com.galrito.multimedeaplayer.videoplayerallformat.MyAct.PrivateFolder.PrivateAct;
import com.galrito.multimedeaplayer.videoplayerallformat.MyAdsClass.MyApplication;
import com.galrito.multimedeaplayer.videoplayerallformat.MyModel.VideoHideModel;
import com.galrito.multimedeaplayer.videoplayerallformat.MyModel.VideoModel;
import com.galrito.multimedeaplayer.videoplayerallformat.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.FilenameUtils;

import app.media.FileUtils2;
import app.media2.FileScanner;
import app.ui.handlers.BaseActivity;
import utils.CryptoUtils;
import fentadex.StorageHelper;
import fentadex.VideoLibrary;
import fragments.VideoListFragment;
import analytics.Analytics;
import pinlock.LockManager;
import database.HiddenVideoDbHelper;

/**
 * One instance serves one popup for one video; the menu items it handles must be in the inflated
 * menu, and any other id returns false so the popup can pass it on.
 */
public class VideoMenuHandler implements PopupMenu.OnMenuItemClickListener {

    /**
     * Supplies the activity used for every dialog, intent and content resolver, plus the list
     * listener and notifyDataSetChanged.
     */
    public final VideoListAdapter2 host;
    public final VideoModel video;
    /**
     * Assigned only when the lock dialog is confirmed, so it is null before that.
     */
    public LockManager lockHelper;
    public int position;
    /**
     * The external video table; the API 30+ delete path queries it for the row id and builds the
     * delete URI from it.
     */
    public Uri mediaUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;

    /**
     * Collects the content URIs passed to MediaStore.createDeleteRequest; each delete on API 30+
     * appends to it before the request is built.
     */
    public List<Uri> uris = new ArrayList<>();

    /**
     * Kept in a field so the nested rename callbacks can dismiss it once the rename succeeds.
     */
    public Dialog renameDialog;

    public VideoMenuHandler(VideoListAdapter2 host, VideoModel video, int position) {
        this.host = host;
        this.video = video;
        this.position = position;
    }

    @SuppressLint("ResourceType")
    @Override
    public boolean onMenuItemClick(MenuItem item) {

        switch (item.getItemId()) {

            case R.id.action_share:
                // The authority is the package name plus ".provider", so it must match a
                // FileProvider declared in the manifest; the chooser lets the user pick the
                // receiving app.
                Uri uri = FileProvider.getUriForFile(this.host.activity, this.host.activity.getPackageName() + ".provider", new File(this.video.getStrPath()));
                Intent intent = new Intent("android.intent.action.SEND");
                intent.setType("video/*");
                intent.putExtra("android.intent.extra.SUBJECT", StorageHelper.appName);
                intent.putExtra("android.intent.extra.STREAM", uri);
                this.host.activity.startActivity(Intent.createChooser(intent, "Share via"));
                return true;

            case R.id.action_video_info:

                final VideoModel model = this.video;
                AlertDialog.Builder builder = new AlertDialog.Builder(this.host.activity);
                // Each field shows the model's preformatted string as it is, so the dialog does no
                // formatting or file access of its own.
                View inflate = this.host.activity.getLayoutInflater().inflate(R.layout.video_properties, null);
                ((TextView) inflate.findViewById(R.id.tvVIdeoTitle)).setText(model.getStrTitleVideo());
                ((TextView) inflate.findViewById(R.id.tvVIdeoPath)).setText(model.getStrPath());
                ((TextView) inflate.findViewById(R.id.txtDuration_value)).setText(model.getStrDurations());
                ((TextView) inflate.findViewById(R.id.tvAddedDate)).setText(model.getStrAddDate());
                ((TextView) inflate.findViewById(R.id.tvFileSize)).setText(model.getStrFileSize());
                ((TextView) inflate.findViewById(R.id.tvResolution)).setText(model.getStrResolutions());
                builder.setView(inflate);
                builder.create().show();
                return true;

            case R.id.action_lock:

                MaterialDialog.Builder lockDialog = new MaterialDialog.Builder(host.activity);
                lockDialog.title(host.activity.getString(R.string.lockTitle));
                lockDialog.positiveText("Lock");
                lockDialog.negativeText("Cancel");
                lockDialog.onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        // The pin store is read after the copy to choose between reloading in
                        // place and opening the private folder.
                        lockHelper = LockManager.getInstance();
                        File file = new File(video.getStrPath());

                        if (file.exists()) {
                            File hiddenFile = new File(VideoLibrary.hiddenDataPath, video.getStrTitleVideo());
                            // A hidden video of the same title keeps its file: this one is stored as "title (n).ext".
                            for (int n = 1; hiddenFile.exists(); n++) {
                                // For example, if "movie.mp4" is already hidden the loop tries
                                // "movie (1).mp4", then "movie (2).mp4", stopping at the first
                                // name not on disk.
                                hiddenFile = new File(VideoLibrary.hiddenDataPath, FilenameUtils.getBaseName(video.getStrTitleVideo()) + " (" + n + ")." + FilenameUtils.getExtension(video.getStrTitleVideo()));
                            }
                            try {
                                File nw = new File(VideoLibrary.hiddenDataPath + "");
                                File nomedia = new File(nw, ".nomedia");
                                if (!nw.exists()) {
                                    nw.mkdirs();
                                }

                                if (!nomedia.exists()) {
                                    nomedia.createNewFile();
                                }
                                // Opening the stream truncates .nomedia to zero bytes; the media
                                // scanner skips any folder that holds a file of that name, so
                                // hidden copies stay out of the gallery.
                                FileOutputStream fos = new FileOutputStream(nomedia);
                                fos.flush();
                                fos.close();

                                // The copy comes before the database row and the delete, so an
                                // IOException here leaves the original in place and stores no row.
                                FileUtils.copyFile(file, hiddenFile);
                                // The row, under the hidden file's name, is stored once the copy is made.
                                HiddenVideoDbHelper dbHelper = new HiddenVideoDbHelper(host.activity);
                                dbHelper.insertHiddenVideo(host.activity, new VideoHideModel(video.getStrVidID(), hiddenFile.getName(), file.getParent(), hiddenFile.getParent()));

                                // The library list and views change only if the original is
                                // deleted; if the delete fails, the hidden copy and its row remain
                                // while the video stays listed.
                                if (file.exists() && file.delete()) {
                                    MyApplication.videoLibrary.videos.remove(video);
                                    host.updateEmptyView();
                                    if (host.activity instanceof BaseActivity)
                                        ((BaseActivity) host.activity).updateVideos(MyApplication.videoLibrary.videos);
                                    MainActivity.isLoading = false;


                                    Intent intent1 = new Intent(host.activity, PrivateAct.class);
                                    // With a locked pin store the video list is reloaded in place
                                    // and a toast confirms; otherwise the private folder screen is
                                    // started with type 0.
                                    if (lockHelper.pinStore != null && lockHelper.pinStore.isLocked()) {
                                        intent1.putExtra("type", 4);
                                        StorageHelper.isActive = true;

                                        MainActivity.instance.loadVideos();
                                        Toast.makeText(host.activity, "Lock SuccessFully", Toast.LENGTH_SHORT).show();
                                    } else {
                                        intent1.putExtra("type", 0);
                                        host.activity.startActivity(intent1);
                                    }


                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
                lockDialog.onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        dialog.dismiss();
                    }
                });

                lockDialog.show();

                return true;

            case R.id.action_rename:
                renameDialog = new Dialog(host.activity);
                renameDialog.setContentView(R.layout.rename_item);
                renameDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                renameDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                // Not cancelable, so back presses and outside taps do nothing; only the two
                // buttons close it.
                renameDialog.setCancelable(false);

                Button btnCancel = renameDialog.findViewById(R.id.btnCancel);
                Button btnRename = renameDialog.findViewById(R.id.btnRename);
                EditText input = renameDialog.findViewById(R.id.etVideoName);
                // The title up to its last dot, or whole without one: "clip.final.mp4" is shown as "clip.final".
                input.setText(FilenameUtils.removeExtension(video.getStrTitleVideo()));
                // Posted so it runs once the dialog's views are attached, when focus and the soft
                // keyboard can take effect.
                input.post(new Runnable() {
                    @Override
                    public void run() {
                        input.requestFocus();
                        input.setSelectAllOnFocus(true);
                        // "input_method" is the input method service name, the value of
                        // Context.INPUT_METHOD_SERVICE.
                        InputMethodManager inputMethodManager = (InputMethodManager) host.activity.getSystemService("input_method");
                        inputMethodManager.showSoftInput(input, 0);
                    }
                });

                btnRename.setOnClickListener(new RenameClickListener(this, input));
                // Cancel plays a 100 ms bounce on the button and dismisses in the end callback, so
                // the dialog stays visible while the animation runs.
                btnCancel.setOnClickListener(v -> {
                    YoYo.AnimationComposer animationBuilder = YoYo.with(Techniques.BounceIn);
                    animationBuilder.delay(0L);
                    animationBuilder.duration(100L);
                    YoYo.AnimatorCallback callback = new YoYo.AnimatorCallback() {
                        @Override
                        public void call(Animator animator) {
                            try {
                                renameDialog.dismiss();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    };
                    animationBuilder.onEnd(callback);
                    animationBuilder.playOn(v);
                });
                renameDialog.show();
                return true;

            case R.id.action_delete:

                File file;
                String dest = this.video.getStrPath();
                file = new File(dest);

                // From API 30 the app asks MediaStore for a system delete dialog instead of
                // deleting the file itself; older versions use the confirm dialog in the else
                // branch.
                if (Build.VERSION.SDK_INT >= 30) {
                    String mFilePath = file.getPath();
                    String columnId = "_id";
                    String[] projection = {columnId};
                    String selection = MediaStore.Files.FileColumns.DATA + "= ?";
                    String[] selectionArgs = {mFilePath};
                    Cursor cursor = null;
                    try {
                        // Looks up the row whose DATA column equals the file path; if no row
                        // matches, moveToFirst is false and nothing is deleted or shown.
                        cursor = host.activity.getContentResolver().query(mediaUri, projection, selection, selectionArgs, null);
                        int columnIndex = cursor.getColumnIndex(columnId);
                        if (cursor.moveToFirst()) {
                            long columnId2 = cursor.getInt(columnIndex);
                            String[] newStringSingle = {String.valueOf(columnId2)};
                            // Appending the id to the video table URI gives the item URI, for
                            // example ".../video/media/42" for id 42.
                            Uri deleteUri = Uri.withAppendedPath(mediaUri, newStringSingle[0]);
                            uris.add(deleteUri);

                            if (Build.VERSION.SDK_INT >= 30) {

                                // The system dialog asks the user to confirm; the file is removed
                                // by the system, and the answer comes back to the activity's
                                // result callback with request code 1111.
                                PendingIntent pi = MediaStore.createDeleteRequest(host.activity.getContentResolver(), uris);

                                //region Request Object For >=30
                                try {
                                    IntentSender intentSender = pi.getIntentSender();
                                    RecyclerView recyclerView = VideoListFragment.recyclerView;
                                    host.activity.startIntentSenderForResult(intentSender, 1111, null, 0, 0, 0);
                                } catch (IntentSender.SendIntentException e) {
                                    e.printStackTrace();
                                }
                                //endregion
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        if (cursor != null) {
                            cursor.close();
                        }
                    }
                } else {

                    MaterialDialog.Builder confirmBuilder = new MaterialDialog.Builder(this.host.activity);
                    confirmBuilder.title("Delete");
                    confirmBuilder.content(Analytics.concat("Confirm Delete", " ").append(video.getStrTitleVideo()).append(" ?").toString());
                    confirmBuilder.positiveText("Delete");
                    confirmBuilder.negativeText("Cancel");
                    confirmBuilder.onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            String videoPath = new File(video.getStrPath()).getPath();

                            File file = new File(videoPath);
                            if (file.exists()) {

                                String[] args = new String[]{file.getAbsolutePath()};
                                final Uri uri = MediaStore.Files.getContentUri("external");
                                final ContentResolver resolver = host.activity.getContentResolver();
                                // The MediaStore row is deleted by absolute path in the external
                                // files table before the file itself, so the library scan that
                                // follows no longer finds the entry.
                                resolver.delete(uri, MediaStore.MediaColumns.DATA + "=?", args);

                                // Flags the shared library as refreshing before the folder rescan
                                // and list refresh below.
                                MyApplication.videoLibrary.isRefreshing = true;

                                Toast.makeText(host.activity, "Delete Successfully", Toast.LENGTH_SHORT).show();
                                new FileScanner(host.activity, new File(StorageHelper.videoDir));
                                VideoListFragment.instance.refreshVideoList();

                                // The row delete is repeated only while the file is still on disk,
                                // before the direct delete.
                                if (file.exists()) {
                                    resolver.delete(uri, MediaStore.MediaColumns.DATA + "=?", args);
                                }


                                if (file.exists()) {
                                }

                                // A successful delete shows a second toast; both outcomes are
                                // printed with the path.
                                if (file.delete()) {
                                    Toast.makeText(host.activity, "Delete Successfully", Toast.LENGTH_SHORT).show();
                                    System.out.println("file Deleted :" + videoPath);
                                } else {
                                    System.out.println("file not Deleted :" + videoPath);
                                }
                            }
                            // The scan broadcast for the old path lets the media database drop the
                            // entry if the file is gone; it is sent even when the file did not
                            // exist.
                            host.activity.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(new File(videoPath))));
                            VideoListAdapter2 videoListAdapter = VideoMenuHandler.this.host;
                            if (videoListAdapter != null) {
                                // The adapter's listener is told the videos changed whatever the
                                // outcome of the delete.
                                videoListAdapter.listener.onVideosChanged();
                            }
                        }
                    });
                    confirmBuilder.onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            dialog.dismiss();
                        }
                    });
                    confirmBuilder.show();
                }
                return true;



            default:
                return false;
        }
    }

    /**
     * Runs the rename through a short animation: a click plays a bounce on the button and the real
     * work happens in the animation's end callback.
     */
    private class RenameClickListener implements View.OnClickListener {

        private final EditText input;
        final VideoMenuHandler handler;

        RenameClickListener(VideoMenuHandler handler, EditText input) {
            this.handler = handler;
            this.input = input;
        }

        @Override
        public void onClick(final View v) {
            // Same 100 ms bounce as Cancel, so the check and rename start only after the animation
            // ends.
            YoYo.AnimationComposer animationBuilder = YoYo.with(Techniques.BounceIn);
            animationBuilder.delay(0L);
            animationBuilder.duration(100L);
            RenameAnimationCallback callback = new RenameAnimationCallback(this);
            animationBuilder.onEnd(callback);
            animationBuilder.playOn(v);
        }

        /**
         * Checks the typed name, renames the file and updates the list when the animation
         * finishes.
         */
        private class RenameAnimationCallback implements YoYo.AnimatorCallback {

            private final RenameClickListener clickListener;

            RenameAnimationCallback(RenameClickListener clickListener) {
                this.clickListener = clickListener;
            }

            @Override
            public void call(Animator animator) {

                // The name is trimmed, so input of only spaces counts as empty.
                String name = clickListener.input.getText().toString().trim();
                String name2 = FilenameUtils.removeExtension(clickListener.handler.video.getStrTitleVideo());

                if (name.equals("")) {
                    Toast.makeText(clickListener.handler.host.activity, "Empty field not accept", Toast.LENGTH_SHORT).show();
                } else if (name2.equals(name) || nameExists(clickListener.handler.video, name)) {
                    Toast.makeText(clickListener.handler.host.activity, "This name already exist", Toast.LENGTH_SHORT).show();
                } else {
                    RenameClickListener listener = clickListener;
                    // The text is read and trimmed again here; renameMedia trims it once more
                    // before building the new name.
                    boolean success = renameMedia(listener.handler.host.activity, listener.input.getText().toString().trim());

                    if (success) {


                        RenameClickListener clickListener = this.clickListener;
                        VideoListAdapter2 adapter = clickListener.handler.host;
                        ArrayList videos = null;

                        if (MyApplication.videoLibrary.videos == null) {
                            videos = new ArrayList();
                        }

                        // Only the empty view is refreshed here; the list itself is updated inside
                        // renameMedia.
                        adapter.updateEmptyView();
                    }

                }
            }

            // A missing video counts as a taken name; otherwise any library video with the same base name and extension
            private boolean nameExists(VideoModel video, String name) {
                if (video == null) {
                    return true;
                }
                String extension = FileUtils2.getFileExtension(video.getStrPath());
                for (VideoModel model : VideoLibrary.allVideos) {
                    try {
                        // The title is cut at its last dot, so "b.mp4" compares as "b"; a title
                        // with no dot makes substring throw, and the catch skips it. Renaming to
                        // "b" clashes with "b.mp4" but not with "b.mkv" when the current file is
                        // an mp4.
                        if (name.trim().equals(model.getStrTitleVideo().substring(0, model.getStrTitleVideo().lastIndexOf(".")))
                                && extension.equals(FileUtils2.getFileExtension(model.getStrPath()))) {
                            return true;
                        }
                    } catch (Exception e) {
                        // titles without an extension are skipped
                    }
                }
                return false;
            }

            /**
             * Returns true once the file is moved, either through the granted document tree or
             * through CryptoUtils.moveFile, and then updates MediaStore, the model and the list.
             */
            private boolean renameMedia(Context context, String name) {
                boolean success = false;
                // The tree URI saved under "pref_default_uri", or null when none was granted, in
                // which case only the direct move is tried.
                String sdCardUri = PreferenceManager.getDefaultSharedPreferences(clickListener.handler.host.activity).getString("pref_default_uri", null);
                Uri uri = MediaStore.Files.getContentUri("external");
                File file;
                String extension;
                File renameFile;
                try {
                    file = new File(this.clickListener.handler.video.getStrPath());
                    // A file no longer on disk returns false, so the callback shows no toast and
                    // the dialog stays open.
                    if (!file.exists()) {
                        return false;
                    }
                    File parent = file.getParentFile();
                    extension = FileUtils2.getFileExtension(clickListener.handler.video.getStrPath());
                    // The new file keeps the old folder and extension: typing "new" for a .mp4
                    // file gives "new.mp4" next to the old one.
                    renameFile = new File(parent, name.trim() + "." + extension);

                    if (!TextUtils.isEmpty(sdCardUri)) {
                        // also rename through the granted tree uri, walking the path below the storage root
                        DocumentFile document = DocumentFile.fromTreeUri(clickListener.handler.host.activity, Uri.parse(sdCardUri));
                        String[] segments = file.getAbsolutePath().split("/");
                        // The walk starts below the storage root that holds the file: the external
                        // storage directory, else the first two directories. For "/storage/card/Movies/a.mp4"
                        // it visits "Movies" and then "a.mp4", relative to the granted tree root.
                        String storageRoot = Environment.getExternalStorageDirectory().getAbsolutePath();
                        // For a path under "/storage/emulated/0", splitting the root gives ["",
                        // "storage", "emulated", "0"], length 4, so the walk starts at index 4,
                        // the first folder below that root.
                        for (int i = file.getAbsolutePath().startsWith(storageRoot + "/") ? storageRoot.split("/").length : 3; i < segments.length; i++) {
                            // If a segment is not found the document becomes null and the next
                            // call throws, which the catch turns into a false result without
                            // trying the direct move.
                            document = document.findFile(segments[i]);
                        }
                        success = document.renameTo(renameFile.getName());
                    }
                    // The file is moved here unless the tree-uri rename above already did it.
                    if (!success)
                        success = CryptoUtils.moveFile(context, file, renameFile);
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }
                if (success) {
                    try {
                        // The old path's row is deleted and the new path scanned, so the media
                        // database holds the renamed file instead of the old entry.
                        context.getContentResolver().delete(uri, MediaStore.MediaColumns.DATA + "=?", new String[]{file.getPath()});
                        String[] scanPaths = {renameFile.getPath()};
                        MediaScannerConnection.scanFile(context.getApplicationContext(), scanPaths, null, null);
                        // The model takes the new title and absolute path before the adapter
                        // redraws, so the row shows the new name at once.
                        clickListener.handler.video.setStrTitleVideo(name.trim() + "." + extension);
                        clickListener.handler.video.setStrPath(renameFile.getAbsolutePath());
                        clickListener.handler.host.notifyDataSetChanged();
                        // The dialog closes only here, on success; any failed check or failed move
                        // leaves it open for another try.
                        clickListener.handler.renameDialog.dismiss();
                        Toast.makeText(context, "Rename Successfully", Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        // the file is already moved; failures here are ignored
                    }
                }
                return success;
            }
        }
    }

}
