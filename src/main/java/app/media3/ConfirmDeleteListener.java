/*
 * Handles the positive button of the delete-image dialog. It deletes the saved status file at the
 * captured position, and only when the file is gone does it drop its row, ask the media scanner to
 * rescan the path, refresh the list and record the removal in SavedStatusActivity's static fields.
 */
package app.media3;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.galrito.multimedeaplayer.videoplayerallformat.MyAct.SavedStatusActivity;

import java.io.File;

public class ConfirmDeleteListener implements DialogInterface.OnClickListener {
    public final DeleteClickListener deleteListener;

    public ConfirmDeleteListener(DeleteClickListener deleteClickListener) {
        this.deleteListener = deleteClickListener;
    }

    @Override
    @SuppressLint("WrongConstant")
    public void onClick(DialogInterface dialogInterface, int i) {
        File file = new File(this.deleteListener.adapter.statusList.get(this.deleteListener.position).getStatusFullPath());
        String name = file.getName();
        file.delete();
        // A file that is still there keeps its row, and no success is shown.
        if (file.exists()) {
            return;
        }
        // The row is removed only after the file is gone, so the list and storage stay matched;
        // the same position then goes into removedImagePosition.
        this.deleteListener.adapter.statusList.remove(this.deleteListener.position);
        this.deleteListener.adapter.context.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(file)));
        this.deleteListener.adapter.notifyDataSetChanged();
        SavedStatusActivity.fileDeleted = true;
        SavedStatusActivity.removedImagePosition = this.deleteListener.position;
        Toast.makeText(this.deleteListener.adapter.context, "Delete Successfully", Toast.LENGTH_SHORT).show();
    }
}
