/*
 * Opens the options menu for a video in the private list and carries out the chosen action. Info
 * shows the adapter's properties dialog. Unlock copies the file back to the folder recorded for
 * its title in HiddenVideoDbHelper, deletes the hidden file and its database row, then refreshes
 * the list. Delete removes the MediaStore row and the file through the adapter. Both changing
 * actions run only from the positive button of a confirmation MaterialDialog. Each then removes
 * the video from adapter.videos, passes that list back through setVideos, and gives it to
 * PrivateAct when that is the host.
 */
package app.media3;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.PopupMenu;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import com.galrito.multimedeaplayer.videoplayerallformat.MyAct.PrivateFolder.PrivateAct;
import com.galrito.multimedeaplayer.videoplayerallformat.MyModel.VideoModel;
import com.galrito.multimedeaplayer.videoplayerallformat.R;

import java.io.File;
import java.io.IOException;

import org.apache.commons.io.FileUtils;

import database.HiddenVideoDbHelper;
import fentadex.StorageHelper;

public class VideoOptionsClickListener implements View.OnClickListener {
    public final VideoSearchAdapter adapter;
    public final VideoModel video;

    public VideoOptionsClickListener(VideoSearchAdapter adapter, VideoModel video) {
        this.adapter = adapter;
        this.video = video;
    }

    @Override
    public void onClick(View v) {
        // A new menu is built on every tap, anchored to the tapped view.
        PopupMenu menu = new PopupMenu(adapter.activity, v);
            menu.inflate(R.menu.private_video_option);
            menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    // A handled id returns true; an unknown id returns false so the menu treats it
                    // as unhandled.
                    switch (item.getItemId()) {
                        case R.id.action_video_info:
                            adapter.showVideoPropertiesDialog(video);
                            return true;
                        // Rename only leaves the switch and reaches the final return true.
                        case R.id.action_rename:
                            break;
                        case R.id.action_un_lock:
                            MaterialDialog.Builder dialog = new MaterialDialog.Builder(adapter.activity);
                            dialog.title(adapter.activity.getString(R.string.unlockTitle));
                            dialog.positiveText(adapter.activity.getString(R.string.str_un_lock));
                            dialog.negativeText(adapter.activity.getString(R.string.txtCancel));
                            dialog.onPositive(new MaterialDialog.SingleButtonCallback() {
                                        @Override
                                        public void onClick(MaterialDialog confirmDialog, DialogAction which) {

                                            // The file at the video's current path is the hidden
                                            // copy; if it no longer exists the confirm does
                                            // nothing.
                                            File filetoDelete = new File(video.getStrPath());
                                            if (filetoDelete.exists()) {
                                                    HiddenVideoDbHelper dbHelper = new HiddenVideoDbHelper(adapter.activity);
                                                            try {
                                                                // The destination is the old folder stored for this
                                                                // title joined with the title as file name, for
                                                                // example title a.mp4 with old path /x gives
                                                                // /x/a.mp4. If the copy throws IOException, the
                                                                // hidden file, the row and the list entry are all
                                                                // kept.
                                                                FileUtils.copyFile(filetoDelete, new File(dbHelper.findByTitle(video.getStrTitleVideo()).getStrOldPath(), video.getStrTitleVideo()));
                                                                // The database row and list entry are removed only
                                                                // after the hidden file has been deleted.
                                                                if (filetoDelete.exists() && filetoDelete.delete()) {
                                                                    String strTitle = video.getStrTitleVideo();

                                                                    SQLiteDatabase db2 = dbHelper.getWritableDatabase();
                                                                    // The title is passed as a bound argument, and every
                                                                    // HidedVideo row with that title is removed.
                                                                    db2.execSQL("delete from HidedVideo where Video_Title=?", new Object[]{strTitle});
                                                                    db2.close();

                                                                    adapter.videos.remove(video);
                                                                    // This passes the adapter's own list to setVideos;
                                                                    // setVideos copies its argument before clearing, so
                                                                    // the contents survive.
                                                                    adapter.setVideos(adapter.videos);
                                                                    // Sends the TAG_REFRESH_Delete_second intent through
                                                                    // LocalBroadcastManager.
                                                                    LocalBroadcastManager.getInstance(adapter.activity).sendBroadcast(new Intent("TAG_REFRESH_Delete_second"));
                                                                    Toast.makeText(adapter.activity, "UnLock Successfully", Toast.LENGTH_SHORT).show();

                                                                    if (adapter.activity instanceof PrivateAct) {
                                                                        ((PrivateAct) adapter.activity).onVideosLoaded(adapter.videos);
                                                                    }
                                                                    // Set only after a successful unlock.
                                                                    StorageHelper.isActive = true;
                                                                }
                                                            } catch (
                                                                    IOException ie) {
                                                                ie.printStackTrace();
                                                                // Reports the failure when the copy or delete throws
                                                                // IOException.
                                                                Toast.makeText(adapter.activity, "UnLock Failed", Toast.LENGTH_SHORT).show();
                                                            }

                                                    }
                                                }

                                    });
                            dialog.onNegative(DismissDialogListener.instance);
                            dialog.show();
                            break;
                        case R.id.action_delete:
                            MaterialDialog.Builder dialog1 = new MaterialDialog.Builder(adapter.activity);
                            dialog1.title(adapter.activity.getString(R.string.txtDelete));
                            dialog1.content("Confirm" + video.getStrTitleVideo() + " ?");
                            dialog1.positiveText(adapter.activity.getString(R.string.txtDelete));
                            dialog1.negativeText(adapter.activity.getString(R.string.txtCancel));
                            dialog1.onPositive(new MaterialDialog.SingleButtonCallback() {
                                        @Override
                                        public void onClick(MaterialDialog confirmDialog, DialogAction which) {
                                            File file = new File(video.getStrPath());
                                            // deleteVideo does nothing if the file is absent; the
                                            // list entry below is removed either way.
                                            adapter.deleteVideo(file.getAbsolutePath());

                                            adapter.videos.remove(video);  // Update the Adapter Videos
                                            adapter.setVideos(adapter.videos);

                                            if (adapter.activity instanceof PrivateAct) {
                                                ((PrivateAct) adapter.activity).onVideosLoaded(adapter.videos);
                                            }
                                        }
                                    });
                            dialog1.onNegative(DismissDialogListener.instance);
                            dialog1.show();
                            // Returns at once; the dialog is shown without waiting for the user's
                            // choice.
                            return true;
                        default:
                            return false;
                    }
                    return true;
                }
            });
        // Shown only after the item listener is set, so every choice reaches it.
        menu.show();
    }
}
