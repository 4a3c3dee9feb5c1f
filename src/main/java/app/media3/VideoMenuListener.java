/*
 * Handles the popup menu of one video in the list: delete, lock into the hidden folder, rename,
 * share and show properties. Each instance holds one VideoModel and the list adapter. position is
 * static, so every new listener overwrites it, and deleteVideo reads whatever value was set last.
 * The rename case creates renameDialog, which RenameClickListener and RenameAnimatorListener later
 * dismiss through this object. On API 30 and above, delete asks the system for user consent
 * through MediaStore; on older versions it shows a confirm dialog that calls deleteVideo.
 */
package app.media3;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.FileProvider;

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

import pinlock.LockManager;
import app.media2.FileScanner;
import app.ui.handlers.BaseActivity;
import database.HiddenVideoDbHelper;
import fragments.VideoListFragment;
import fentadex.StorageHelper;
import fentadex.VideoLibrary;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.FilenameUtils;

public class VideoMenuListener implements PopupMenu.OnMenuItemClickListener {

    public final VideoListAdapter listController;
    public final VideoModel video;
    /**
     * Static, so it is shared by all instances and holds the position passed to the most recently
     * constructed listener.
     */
    public static int position;
    /**
     * Created by the rename case and dismissed by the cancel callback or, after a successful
     * rename, by RenameAnimatorListener.
     */
    public Dialog renameDialog;
    public LockManager lockHelper;
    /**
     * Video collection URI used to look up the row ID and build the item URI for the API 30+
     * delete request.
     */
    public Uri uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;

    /**
     * Entries are only added, never removed, so a second delete from the same listener sends the
     * earlier URI again in one request.
     */
    public List<Uri> urisToModify = new ArrayList<>();

    public VideoMenuListener(VideoListAdapter listController, VideoModel video, int position) {
        this.listController = listController;
        this.video = video;
        VideoMenuListener.position = position;
    }

    /**
     * When the file exists, it deletes the MediaStore row for the absolute path, marks the library
     * as refreshing, rescans the video directory, refreshes the fragment list and then deletes the
     * file. The broadcast, the removal from the library list and the adapter notification run even
     * when the file is missing. On success the user can see two "Delete Successfully" toasts, one
     * before and one after File.delete.
     */
    public void deleteVideo(VideoModel current) {
        String videoName = new File(current.getStrPath()).getPath();
        ContentResolver contentResolver;
        String fileSelection;
        String where;
        String[] selectionArgs;
        Uri uri;
        File file2 = new File(videoName);
        if (file2.exists()) {
            Context context = listController.activity;
            File file = file2;
            contentResolver = context.getContentResolver();
            where = MediaStore.MediaColumns.DATA + "=?";
            fileSelection = file.getAbsolutePath();
            selectionArgs = new String[]{fileSelection};
            uri = MediaStore.Files.getContentUri("external");
            // The path is passed as a selection argument bound to "=?", so characters in the path
            // cannot alter the query.
            contentResolver.delete(uri, where, selectionArgs);
            MyApplication.videoLibrary.isRefreshing = true;
            Toast.makeText(context, "Delete Successfully", Toast.LENGTH_SHORT).show();
            String sd_main = StorageHelper.videoDir;
            new FileScanner(context, new File(sd_main));
            VideoListFragment.instance.refreshVideoList();
            // If the file still exists at this point, its row is deleted a second time before the
            // file itself is removed.
            if (file.exists()) {
                contentResolver.delete(uri, where, selectionArgs);
            }
            // File.delete returns false on failure; that outcome is only logged, and the list
            // entry is still removed below.
            if (file.delete()) {
                Toast.makeText(listController.activity, "Delete Successfully", Toast.LENGTH_SHORT).show();
                System.out.println("file Deleted :" + videoName);
            } else {
                System.out.println("file not Deleted :" + videoName);
            }
        }
        // Asks the media scanner to recheck the path so that MediaStore reflects the file's
        // current state.
        listController.activity.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(new File(videoName))));
        MyApplication.videoLibrary.videos.remove(current);
        VideoListAdapter videoListAdapter = this.listController;
        if (videoListAdapter != null) {
            // Uses the static position, which is the value passed to the most recently built
            // listener.
            int i = position;
            videoListAdapter.listener.onItemRemoved(i);
        }
    }

    @SuppressLint("ResourceType")
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        int id = item.getItemId();
        String[] selectionArgs;
        switch (id) {
            case R.id.action_delete:
                File video_file = new File(this.video.getStrPath());

                int currentapiVersion = Build.VERSION.SDK_INT;
                // Build.VERSION_CODES.R is API 30, from which direct deletion of another app's
                // media needs the user's consent.
                if (currentapiVersion >= Build.VERSION_CODES.R) {
                    String videoName = video_file.getPath();
                    ContentResolver contentResolver;

                    String[] projection = new String[]{
                            MediaStore.Video.Media._ID
                    };
                    selectionArgs = new String[]{videoName};
                    Cursor cursor = null;
                    try {
                        contentResolver = listController.activity.getContentResolver();
                        // Looks up the video's row ID by its path. If the query returns null,
                        // getColumnIndex throws and the catch below prints the exception.
                        cursor = contentResolver.query(uri, projection, MediaStore.Video.Media.DATA + "= ?", selectionArgs, null);
                        int columnId = cursor.getColumnIndex(MediaStore.Video.Media._ID);
                        // When no row matches, nothing is deleted and no message is shown, but the
                        // item still counts as handled.
                        if (cursor.moveToFirst()) {
                            int id_= cursor.getInt(columnId);

                            // Builds the item URI as the collection URI followed by the row ID,
                            // e.g. ".../video/media/42".
                            Uri itemUri = Uri.withAppendedPath(uri, String.valueOf(id_));
                                urisToModify.add(itemUri);
                                Activity activity = listController.activity;
                                List<Uri> urisList = urisToModify;
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                                    // scoped storage: the user has to confirm the deletion
                                    PendingIntent pendingIntent = MediaStore.createDeleteRequest(activity.getContentResolver(), urisList);
                                    try {
                                        activity.startIntentSenderForResult(pendingIntent.getIntentSender(), 1111, null, 0, 0, 0);
                                    } catch (IntentSender.SendIntentException ignored) {
                                        ignored.printStackTrace();
                                    }
                                }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }finally {
                        if (cursor != null) {
                            cursor.close();
                        }
                    }
                } else {
                    // Below API 30 the file is deleted directly after the user confirms in this
                    // dialog.
                    MaterialDialog.Builder confirmDialog = new MaterialDialog.Builder(listController.activity);
                    confirmDialog.title("Delete");
                    confirmDialog.content("Confirm Delete " + this.video.getStrTitleVideo() + " ?");
                    confirmDialog.positiveText("Delete");
                    confirmDialog.negativeText("Cancel");
                    confirmDialog.onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            deleteVideo(video);
                        }
                    });
                    confirmDialog.onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            deleteVideo(video);
                        }
                    });
                    confirmDialog.onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            dialog.dismiss();
                        }
                    });
                    confirmDialog.show();
                }
                return true;
            case R.id.action_lock:
                MaterialDialog.Builder lockDialog = new MaterialDialog.Builder(this.listController.activity);
                lockDialog.title(this.listController.activity.getString(R.string.lockTitle));
                lockDialog.positiveText("Lock");
                lockDialog.negativeText("Cancel");
                lockDialog.onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                VideoModel currentVideo = video;
                                lockHelper = LockManager.getInstance();
                                File sourceLocation = new File(currentVideo.getStrPath());
                                // Nothing happens when the source file no longer exists.
                                if (sourceLocation.exists()) {
                                    File targetLocation = new File(VideoLibrary.hiddenDataPath, currentVideo.getStrTitleVideo());
                                    // A hidden video of the same title keeps its file: this one is stored as "title (n).ext".
                                    for (int n = 1; targetLocation.exists(); n++) {
                                        targetLocation = new File(VideoLibrary.hiddenDataPath, FilenameUtils.getBaseName(currentVideo.getStrTitleVideo()) + " (" + n + ")." + FilenameUtils.getExtension(currentVideo.getStrTitleVideo()));
                                    }
                                    try {
                                        // Creates the hidden directory and an empty ".nomedia"
                                        // file in it, which tells the media scanner to skip that
                                        // folder.
                                        File noMediaFile = new File(String.valueOf(VideoLibrary.hiddenDataPath));
                                        File noMediaFile_path = new File(noMediaFile, ".nomedia");
                                        if (!noMediaFile.exists()) {
                                            noMediaFile.mkdirs();
                                        }
                                        if (!noMediaFile_path.exists()) {
                                            noMediaFile_path.createNewFile();
                                        }
                                        // Opening the stream truncates ".nomedia", so the file
                                        // ends up existing and empty.
                                        FileOutputStream outputStream = new FileOutputStream(noMediaFile_path);
                                        outputStream.flush();
                                        outputStream.close();
                                        // The target is named after the title, or numbered when
                                        // a hidden file has that name.
                                        FileUtils.copyFile(sourceLocation, targetLocation);
                                        // The row is inserted after the copy. If copyFile throws,
                                        // no row is stored and the original is kept. Only the parent
                                        // directories are stored, and the file name comes from the
                                        // title.
                                        new HiddenVideoDbHelper(listController.activity).insertHiddenVideo(listController.activity, new VideoHideModel(currentVideo.getStrVidID(), targetLocation.getName(), sourceLocation.getParent(), targetLocation.getParent()));
                                        // The original is deleted only after the copy and the
                                        // database insert. If the delete fails, both files remain,
                                        // the row is kept and the list is left unchanged.
                                        if (sourceLocation.exists() && sourceLocation.delete()) {
                                            MyApplication.videoLibrary.videos.remove(currentVideo);
                                            listController.updateEmptyState();
                                            if (listController.activity instanceof BaseActivity) {
                                                ((BaseActivity) listController.activity).updateVideos(MyApplication.videoLibrary.videos);
                                            }
                                            MainActivity.isLoading = false;
                                            Intent intent = new Intent(listController.activity, PrivateAct.class);
                                            // When the pin store reports locked, the intent is
                                            // built but not started; videos are reloaded and a
                                            // toast confirms instead. Otherwise PrivateAct is
                                            // opened with type 0.
                                            if (lockHelper.pinStore != null && lockHelper.pinStore.isLocked()) {
                                                intent.putExtra("type", 4);
                                                StorageHelper.isActive = true;
                                                MainActivity.instance.loadVideos();
                                                Toast.makeText(listController.activity, "Lock SuccessFully", Toast.LENGTH_SHORT).show();
                                            } else {
                                                intent.putExtra("type", 0);
                                                listController.activity.startActivity(intent);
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
                // A new dialog is built for each rename. It fills the window (-1 is MATCH_PARENT)
                // on a transparent background and is not cancelable, so only its two buttons close
                // it.
                this.renameDialog = new Dialog(listController.activity);
                renameDialog.setContentView(R.layout.rename_item);
                renameDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                renameDialog.getWindow().setLayout(-1, -1);
                renameDialog.setCancelable(false);

                Button dialogButton_ok = renameDialog.findViewById(R.id.btnRename);
                Button dialogButton_cancel = renameDialog.findViewById(R.id.btnCancel);
                EditText newNameEt = renameDialog.findViewById(R.id.etVideoName);

                // Prefills the name without its extension, e.g. "clip.mp4" gives "clip". A title
                // without a dot is shown whole.
                String oldName = FilenameUtils.removeExtension(video.getStrTitleVideo());
                newNameEt.setText(oldName);
                // Posted so the focus and keyboard requests run after the dialog's views are
                // attached.
                newNameEt.post(new Runnable() {
                    public void run() {
                        newNameEt.requestFocus();
                        newNameEt.setSelectAllOnFocus(true);
                        ((InputMethodManager) listController.activity.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(newNameEt, 0);
                    }
                });
                // The OK button hands this listener and the input field to the rename flow, which
                // reads the video, the adapter and renameDialog from here.
                dialogButton_ok.setOnClickListener(new RenameClickListener(this, newNameEt));
                dialogButton_cancel.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        YoYo.AnimationComposer builder = YoYo.with(Techniques.BounceIn);
                        builder.delay(0L);
                        builder.duration(100L);
                        // close the dialog once the bounce animation has ended
                        builder.onEnd(new YoYo.AnimatorCallback() {
                            @Override
                            public void call(Animator animator) {
                                try {
                                    renameDialog.dismiss();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        builder.playOn(v);
                    }
                });
                renameDialog.show();
                return true;
            case R.id.action_share:
                // Uses the same ".provider" authority as the other shares. getUriForFile throws
                // for a path outside the provider's configured paths, and the exception leaves
                // this method.
                Uri fileUri = FileProvider.getUriForFile(listController.activity, listController.activity.getPackageName() + ".provider", new File(video.getStrPath()));
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("video/*");
                // These keys are the string values of Intent.EXTRA_SUBJECT and
                // Intent.EXTRA_STREAM.
                intent.putExtra("android.intent.extra.SUBJECT", StorageHelper.appName);
                intent.putExtra("android.intent.extra.STREAM", fileUri);
                listController.activity.startActivity(Intent.createChooser(intent, "Share via"));
                return true;
            case R.id.action_video_info:
                // Shows the model's stored strings as they are; no file metadata is read again
                // here.
                VideoModel videoModel = video;
                AlertDialog.Builder builder = new AlertDialog.Builder(listController.activity);
                // Inflated with a null parent, so the root's layout parameters from the XML are
                // not applied.
                View view = listController.activity.getLayoutInflater().inflate(R.layout.video_properties, null);
                ((TextView) view.findViewById(R.id.tvVIdeoTitle)).setText(videoModel.getStrTitleVideo());
                ((TextView) view.findViewById(R.id.tvVIdeoPath)).setText(videoModel.getStrPath());
                ((TextView) view.findViewById(R.id.txtDuration_value)).setText(videoModel.getStrDurations());
                ((TextView) view.findViewById(R.id.tvAddedDate)).setText(videoModel.getStrAddDate());
                ((TextView) view.findViewById(R.id.tvFileSize)).setText(videoModel.getStrFileSize());
                ((TextView) view.findViewById(R.id.tvResolution)).setText(videoModel.getStrResolutions());
                builder.setView(view);
                builder.create().show();
                return true;
            default:
                // Returning false lets other handlers process menu IDs that this listener does not
                // know.
                return false;
        }
    }
}
