/*
 * Confirms deletions by removing files from storage and then updating the shared lists, adapters
 * and screens that show them. Each instance holds exactly one of its two targets and leaves the
 * other null, so only the onClick overload that matches the constructor used has something to work
 * on. The DialogInterface path then branches on whether the click listener carries a video
 * adapter.
 */
package app.media3;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.galrito.multimedeaplayer.videoplayerallformat.MyAct.SavedStatusActivity;
import com.galrito.multimedeaplayer.videoplayerallformat.MyAdsClass.MyApplication;
import com.galrito.multimedeaplayer.videoplayerallformat.MyModel.SavedStatusModel;
import com.galrito.multimedeaplayer.videoplayerallformat.MyModel.VideoModel;

import java.io.File;

import app.ui.handlers.BaseActivity;

/**
 * Runs when a delete dialog is confirmed. Built with a VideoListAdapter (a MaterialDialog
 * callback), it deletes the selected videos of the shared list and refreshes the empty state on
 * each pass. Built with a DeleteClickListener (a DialogInterface listener), it deletes that
 * listener's saved image (viewer page) or saved status (video grid, below API 30).
 */
public class DeleteConfirmListener implements MaterialDialog.SingleButtonCallback, DialogInterface.OnClickListener {
    /**
     * Set only by the adapter constructor; null when built with a DeleteClickListener.
     */
    public final VideoListAdapter adapter;
    /**
     * Set only by the DeleteClickListener constructor; null when built with an adapter.
     */
    public final DeleteClickListener clickListener;

    public DeleteConfirmListener(VideoListAdapter adapter){
        this.adapter = adapter;
        this.clickListener = null;
    }

    public DeleteConfirmListener(DeleteClickListener clickListener) {

        this.clickListener = clickListener;
        this.adapter = null;
    }

    @Override
    public void onClick(MaterialDialog dialog, DialogAction action) {
        // getSelectedVideos returns a new list, so removing entries from the shared list inside
        // this loop does not disturb the iteration.
        for (VideoModel videoItem : adapter.getSelectedVideos()) {
            File fileDelete = new File(videoItem.getStrPath());
            // Short-circuits: a missing file is never deleted, and a video whose file is missing
            // or fails to delete keeps its entry in the shared list.
            if (fileDelete.exists() && fileDelete.delete()) {
                MyApplication.videoLibrary.selectedVideos.remove(videoItem);
                adapter.notifyDataSetChanged();
            }
            // Runs for every selected video, deleted or not, so the empty message appears as soon
            // as the last entry is removed.
            adapter.updateEmptyState();
            adapter.notifyDataSetChanged();
        }
        // The host recounts the selection: with the selected videos gone it leaves selection mode.
        ((BaseActivity) adapter.activity).onPermissionReady();
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        // A video adapter on the click listener means the saved-status grid case; otherwise the
        // viewer-page path below runs.
        if (this.clickListener.videoAdapter != null) {
            onVideoDeleteConfirmed();
            return;
        }
        // Only ArrayIndexOutOfBoundsException is caught here; any other exception from the steps
        // below propagates to the dialog.
        try {
            // The path is read from the page adapter's item at the listener's position, and
            // deleteFile is given that same position.
            this.clickListener.pageAdapter.deleteFile(this.clickListener.pageAdapter.items.get(this.clickListener.position).getStatusFullPath(), this.clickListener.position);
            clickListener.pageAdapter.notifyDataSetChanged();
            ((Activity) this.clickListener.pageAdapter.context).finish();
            clickListener.pageAdapter.notifyDataSetChanged();
            LocalBroadcastManager.getInstance(this.clickListener.pageAdapter.context).sendBroadcast(new Intent("TAG_REFRESH1"));
        } catch (ArrayIndexOutOfBoundsException e) {
        }
    }

    @SuppressLint({"WrongConstant", "ResourceAsColor"})
    public void onVideoDeleteConfirmed() {
        DeleteClickListener listener = this.clickListener;
        // The listener's position indexes the static savedStatuses list, the same list the entry
        // is removed from after the file delete.
        SavedStatusModel savedStatus = SavedStatusAdapter2.savedStatuses.get(listener.position);
        File file = new File(savedStatus.getStatusFullPath());
        String fname = file.getName();
        // The entry at that position is removed from savedStatuses whatever delete returns.
        file.delete();
        SavedStatusAdapter2.savedStatuses.remove(listener.position);
        // The media scanner broadcast carries the deleted file's URI so the system can update its
        // record of that path.
        listener.videoAdapter.context.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(file)));
        listener.videoAdapter.notifyDataSetChanged();
        // Records in SavedStatusActivity's statics that a removal happened and at which position.
        SavedStatusActivity.removalPending = true;
        SavedStatusActivity.removedVideoPosition = listener.position;
        Toast.makeText(listener.videoAdapter.context, "Delete Successfully", Toast.LENGTH_SHORT).show();
    }
}
