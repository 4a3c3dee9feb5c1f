/*
 * Handles a photo row's save button. If a file with the photo's name already exists in the image
 * directory, it only shows a short toast. Otherwise it opens a confirmation dialog whose Save
 * button runs ImageSaveDialogListener for the same row.
 */
package app.whatsapp.status;

import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import fentadex.StorageHelper;

import java.io.File;

public class ImageSaveClickListener implements View.OnClickListener {
    public final ImageAdapter adapter;
    public final int position;

    public ImageSaveClickListener(ImageAdapter imageAdapter, int i) {
        this.adapter = imageAdapter;
        this.position = i;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // Plain string concatenation, so the directory string needs a trailing separator for the
        // name to land inside that folder.
        File file = new File(StorageHelper.imageDir + this.adapter.items.get(this.position).name);
        file.getAbsolutePath();
        file.exists();
        if (file.exists()) {
            Toast.makeText(this.adapter.context, "Image Already Exist..!", 0).show();
        } else if (this.adapter.dialog == null || !this.adapter.dialog.isShowing()) {
            ImageAdapter imageAdapter = this.adapter;
            AlertDialog.Builder builder = new AlertDialog.Builder(imageAdapter.context);
            builder.setTitle("Image Save !!!");
            builder.setMessage("Do you want Image save to gallery ?");
            ImageSaveDialogListener imageSaveDialogListener = new ImageSaveDialogListener(imageAdapter, this.position);
            builder.setPositiveButton("Save", imageSaveDialogListener);
            ImageDialogCancelListener imageDialogCancelListener = new ImageDialogCancelListener(imageAdapter);
            builder.setNegativeButton("Cancel", imageDialogCancelListener);
            AlertDialog alertDialog = builder.create();
            imageAdapter.dialog = alertDialog;
            // A tap outside the dialog does not dismiss it; the buttons or Back close it.
            alertDialog.setCanceledOnTouchOutside(false);
            imageAdapter.dialog.show();
        }
    }
}
