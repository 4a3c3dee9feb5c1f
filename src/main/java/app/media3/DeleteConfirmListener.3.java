package app.media3;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.galrito.multimedeaplayer.videoplayerallformat.MyAct.SavedStatusActivity;
import com.galrito.multimedeaplayer.videoplayerallformat.MyModel.SavedStatusModel;

import java.io.File;

/**
 * Runs when the user confirms the pre-API-30 delete dialog.
 */
class DeleteConfirmListener implements DialogInterface.OnClickListener {
    private final DeleteClickListener listener;

    public DeleteConfirmListener(DeleteClickListener listener) {
        this.listener = listener;
    }

    @SuppressLint({"WrongConstant", "ResourceAsColor"})
    @Override
    public void onClick(DialogInterface dialog, int which) {
        SavedStatusModel savedStatus = SavedStatusAdapter2.savedStatuses.get(listener.position);
        File file = new File(savedStatus.getStatusFullPath());
        String fname = file.getName();
        // The entry is removed from the list and the toast shown whatever delete() returns.
        file.delete();
        // Must come after the path is read, since removal shifts every later item down by one.
        SavedStatusAdapter2.savedStatuses.remove(listener.position);
        // The File still holds the path after deletion, so the scan broadcast names the removed
        // file.
        listener.adapter.context.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(file)));
        listener.adapter.a_4.b();
        // These statics tell SavedStatusActivity to refresh and which position was removed.
        SavedStatusActivity.refreshOnResume = true;
        SavedStatusActivity.deletedPosition = listener.position;
        Toast.makeText(listener.adapter.context, "Delete Successfully", Toast.LENGTH_SHORT).show();
    }
}
