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

import dialogs.MessageDialog;

import java.util.ArrayList;
import java.util.Objects;

/**
 * Deletes one saved image. API 30 and above use a system delete request; older versions use a
 * confirm dialog.
 */
public class DeleteClickListener implements View.OnClickListener {
    public final SavedStatusAdapter adapter;
    public final int position;

    public DeleteClickListener(SavedStatusAdapter savedStatusAdapter, int i) {
        this.adapter = savedStatusAdapter;
        this.position = i;
    }

    @Override
    public void onClick(View view) {
        // From API 30 the item goes through MediaStore, so the system asks the user for consent.
        if (Build.VERSION.SDK_INT >= 30) {
            this.adapter.statusList.get(this.position).getStatusFullPath();
            SavedStatusAdapter savedStatusAdapter = this.adapter;
            String statusFullPath = savedStatusAdapter.statusList.get(this.position).getStatusFullPath();
            Objects.requireNonNull(savedStatusAdapter);
            ArrayList<Uri> arrayList = new ArrayList<>();
            String[] strArr = {"_id"};

            Cursor cursor = null;
            try {
                String[] strArr2 = {statusFullPath};
                // Finds the MediaStore row by its _data path, searching only the external images
                // collection.
                cursor = savedStatusAdapter.context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, strArr, "_data= ?", strArr2, null);
                int columnIndex = cursor.getColumnIndex("_id");
                if (cursor.moveToFirst()) {
                    // The id is read as an int and then widened to long.
                    long j = (long) cursor.getInt(columnIndex);
                    String valueOf = String.valueOf(j);
                    arrayList.add(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, valueOf));
                    // The adapter's context must be an Activity to launch the system request.
                    Activity activity = (Activity) savedStatusAdapter.context;
                    if (Build.VERSION.SDK_INT >= 30) {
                        // The user's answer comes back to the activity's onActivityResult with
                        // request code 2222.
                        PendingIntent createDeleteRequest = MediaStore.createDeleteRequest(activity.getContentResolver(), arrayList);
                        try {
                            activity.startIntentSenderForResult(createDeleteRequest.getIntentSender(), 2222, null, 0, 0, 0);
                        } catch (IntentSender.SendIntentException e2) {
                            e2.printStackTrace();
                        }
                    }
                } else {
                    // With no matching MediaStore row, nothing is deleted and only a toast is
                    // shown.
                    Toast.makeText(savedStatusAdapter.context, "Can not delete video", Toast.LENGTH_SHORT).show();
                }

                // This close covers the normal path. The catch blocks close the cursor on failure.
                cursor.close();


            } catch (Exception e) {
                e.printStackTrace();
                if (cursor != null) {
                    cursor.close();
                }
            } catch (Throwable th) {
                Throwable th2 = th;
                if (cursor != null) {
                    cursor.close();
                }
                // Throwables that are not Exceptions are rethrown after the cursor is closed.
                throw th;
            }


        } else {
            MessageDialog.Builder builder = new MessageDialog.Builder(this.adapter.context);
            AlertController.AlertParams params = builder.params;
            params.mTitle = "Delete Image";
            params.mMessage = "Are you sure you want to delete Image?";
            // A positive answer runs ConfirmDeleteListener with this adapter and position.
            ConfirmDeleteListener confirmDeleteListener = new ConfirmDeleteListener(this);
            params.mPositiveButtonText = "Delete";
            params.mPositiveButtonListener = confirmDeleteListener;
            builder.setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    // The negative button only dismisses the dialog.
                    dialogInterface.cancel();
                }
            });
            builder.show();
        }
    }
}
