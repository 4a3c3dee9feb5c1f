package app.media3;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.IntentSender;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertController;

import java.util.ArrayList;

/**
 * Deletes the saved status at the captured position. API 30 and up use a MediaStore delete
 * request; lower levels delete after a confirmation dialog.
 */
class DeleteClickListener implements View.OnClickListener {
    final SavedStatusAdapter2 adapter;
    final int position;

    public DeleteClickListener(SavedStatusAdapter2 adapter, int position) {
        this.adapter = adapter;
        this.position = position;

    }

    @Override
    public void onClick(View v) {
        if (Build.VERSION.SDK_INT >= 30) {
            // On Android 11+ the file is removed through a MediaStore delete request
            adapter.savedStatuses.get(position).getStatusFullPath();
            String path = adapter.savedStatuses.get(position).getStatusFullPath();
            ArrayList<Uri> uris = new ArrayList<>();
            String[] projection = {"_id"};
            String[] selectionArgs = {path};
            Cursor cursor = null;
            try {
                cursor = adapter.context.getContentResolver()
                        .query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, "_data= ?", selectionArgs, null);
                // Any exception here, including a null cursor, is caught below and only printed.
                int columnIndex = cursor.getColumnIndex("_id");
                if (cursor.moveToFirst()) {
                    String id = String.valueOf(cursor.getInt(columnIndex));
                    // The content URI ends in the row id; for example, id 42 gives
                    // EXTERNAL_CONTENT_URI followed by "/42".
                    uris.add(Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, id));
                    // This requires adapter.context to be an Activity; otherwise the
                    // ClassCastException is caught and printed.
                    Activity activity = (Activity) adapter.context;
                    if (Build.VERSION.SDK_INT >= 30) {
                        PendingIntent deleteRequest = MediaStore.createDeleteRequest(activity.getContentResolver(), uris);
                        try {
                            // The outcome comes back to the activity under request code 1111111;
                            // the list entry is not removed here.
                            activity.startIntentSenderForResult(deleteRequest.getIntentSender(), 1111111, null, 0, 0, 0);
                        } catch (IntentSender.SendIntentException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    Toast.makeText(adapter.context, "Can not delete video", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Closed on every path, including after an exception.
                if (cursor != null) {
                    cursor.close();
                }
            }
        } else {
            // DeleteConfirmListener is attached next to the "Delete" label; the "no" button only
            // cancels the dialog.
            l.g_2.a builder = new l.g_2.a(adapter.context);
            AlertController.b_2 params = builder.a;
            params.d = "Delete Video";
            params.f = "Are you sure you want to delete this Video ?";
            DeleteConfirmListener deleteConfirmListener = new DeleteConfirmListener(this);
            params.g = "Delete";
            params.h = deleteConfirmListener;
            builder.b(android.R.string.no, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            });
            builder.c();

        }
    }
}
