/*
 * Routes a delete tap to one of three flows, chosen by which adapter the listener was built with,
 * and removes the item either through a MediaStore delete request or through a confirmation
 * dialog. onClick checks the viewer adapter first, then the video adapter, and otherwise uses the
 * saved-image adapter. The MediaStore flows look up the file's row by its _data path, turn the _id
 * into a content URI and pass it to createDeleteRequest. Its outcome comes back to the hosting
 * Activity's onActivityResult under the given request code. The dialog flows hand this listener to
 * a confirm listener.
 */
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

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;
import java.util.Objects;

/**
 * Deletes one saved status. Built with a SavedStatusAdapter it deletes one saved image (API 30 and
 * above use a system delete request; older versions use a confirm dialog); with a
 * SavedImagesAdapter, the image shown in the saved-image viewer (confirm dialog); with a
 * SavedStatusAdapter2, one saved status of the video grid (request code 1111111 on API 30+).
 */
public class DeleteClickListener implements View.OnClickListener {
    /**
     * Each constructor sets exactly one of the three adapter fields and nulls the other two;
     * onClick picks the flow from whichever one is non-null.
     */
    public final SavedStatusAdapter adapter;
    /**
     * Adapter position captured when the row was bound; the MediaStore flows and
     * ConfirmDeleteListener index the adapter's list with it.
     */
    public final int position;
    public final SavedImagesAdapter pageAdapter;
    public final SavedStatusAdapter2 videoAdapter;

    public DeleteClickListener(SavedStatusAdapter savedStatusAdapter, int i) {
        this.adapter = savedStatusAdapter;
        this.position = i;
        this.pageAdapter = null;
        this.videoAdapter = null;
    }

    public DeleteClickListener(SavedImagesAdapter adapter2, int position2) {
        this.position = position2;
        this.pageAdapter = adapter2;
        this.adapter = null;
        this.videoAdapter = null;
    }

    public DeleteClickListener(SavedStatusAdapter2 adapter, int position) {
        this.videoAdapter = adapter;
        this.position = position;
        this.adapter = null;
        this.pageAdapter = null;

    }

    @Override
    public void onClick(View view) {
        if (this.pageAdapter != null) {
            onPageDeleteClick();
            return;
        }
        if (this.videoAdapter != null) {
            onVideoDeleteClick();
            return;
        }
        // Android 11 (API 30) and later go through MediaStore instead of deleting the file
        // directly.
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
                // Finds the MediaStore image row whose _data column equals the saved file's path;
                // the ? placeholder is bound to that path.
                cursor = savedStatusAdapter.context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, strArr, "_data= ?", strArr2, null);
                int columnIndex = cursor.getColumnIndex("_id");
                // Only the first matching row is used; with no match the user gets a toast and
                // nothing is deleted.
                if (cursor.moveToFirst()) {
                    long j = (long) cursor.getInt(columnIndex);
                    String valueOf = String.valueOf(j);
                    // The row id is appended to the collection URI, so an id of 42 gives the
                    // images content URI ending in /42.
                    arrayList.add(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, valueOf));
                    Activity activity = (Activity) savedStatusAdapter.context;
                    if (Build.VERSION.SDK_INT >= 30) {
                        // createDeleteRequest returns a PendingIntent that shows the system
                        // confirmation; the file goes only if the user accepts there, and this
                        // adapter's list is not changed here.
                        PendingIntent createDeleteRequest = MediaStore.createDeleteRequest(activity.getContentResolver(), arrayList);
                        try {
                            // Request code 2222 lets the Activity tell this image deletion apart
                            // from the video one (1111111) when the result arrives.
                            activity.startIntentSenderForResult(createDeleteRequest.getIntentSender(), 2222, null, 0, 0, 0);
                        } catch (IntentSender.SendIntentException e2) {
                            e2.printStackTrace();
                        }
                    }
                } else {
                    Toast.makeText(savedStatusAdapter.context, "Can not delete video", Toast.LENGTH_SHORT).show();
                }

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
                throw th;
            }


        } else {
            // Below API 30 a dialog asks first, and ConfirmDeleteListener deletes the file only
            // when the Delete button is pressed.
            AlertDialog.Builder builder = new AlertDialog.Builder(this.adapter.context);
            builder.setTitle("Delete Image");
            builder.setMessage("Are you sure you want to delete Image?");
            ConfirmDeleteListener confirmDeleteListener = new ConfirmDeleteListener(this);
            builder.setPositiveButton("Delete", confirmDeleteListener);
            // The negative button just dismisses the dialog; nothing is deleted.
            builder.setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.cancel();
                }
            });
            builder.show();
        }
    }

    /**
     * Asks for confirmation for the image shown through the viewer's adapter; the Yes button hands
     * this listener to DeleteConfirmListener.
     */
    public void onPageDeleteClick() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.pageAdapter.context);
        builder.setTitle("Delete entry");
        builder.setMessage("Are you sure you want to delete Image?");
        DialogInterface.OnClickListener realDelete = new DeleteConfirmListener(this);
        builder.setPositiveButton(android.R.string.yes, realDelete);
        builder.setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.cancel();
            }
        });
        builder.show();
    }

    /**
     * Same two-way flow as the image branch of onClick, but against the video collection and the
     * adapter's savedStatuses list.
     */
    public void onVideoDeleteClick() {
        SavedStatusAdapter2 adapter = this.videoAdapter;
        if (Build.VERSION.SDK_INT >= 30) {
            // On Android 11+ the file is removed through a MediaStore delete request
            adapter.savedStatuses.get(position).getStatusFullPath();
            String path = adapter.savedStatuses.get(position).getStatusFullPath();
            ArrayList<Uri> uris = new ArrayList<>();
            String[] projection = {"_id"};
            String[] selectionArgs = {path};
            Cursor cursor = null;
            try {
                // Looks up the video row by exact _data path; a path that MediaStore has not
                // indexed yields no row and leads to the toast below.
                cursor = adapter.context.getContentResolver()
                        .query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, "_data= ?", selectionArgs, null);
                int columnIndex = cursor.getColumnIndex("_id");
                if (cursor.moveToFirst()) {
                    String id = String.valueOf(cursor.getInt(columnIndex));
                    uris.add(Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, id));
                    Activity activity = (Activity) adapter.context;
                    if (Build.VERSION.SDK_INT >= 30) {
                        PendingIntent deleteRequest = MediaStore.createDeleteRequest(activity.getContentResolver(), uris);
                        try {
                            // The result reaches the Activity under request code 1111111.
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
                if (cursor != null) {
                    cursor.close();
                }
            }
        } else {
            // Below API 30 the video is confirmed through DeleteConfirmListener, the same listener
            // the viewer flow uses.
            AlertDialog.Builder builder = new AlertDialog.Builder(adapter.context);
            builder.setTitle("Delete Video");
            builder.setMessage("Are you sure you want to delete this Video ?");
            DeleteConfirmListener deleteConfirmListener = new DeleteConfirmListener(this);
            builder.setPositiveButton("Delete", deleteConfirmListener);
            builder.setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            });
            builder.show();

        }
    }
}
