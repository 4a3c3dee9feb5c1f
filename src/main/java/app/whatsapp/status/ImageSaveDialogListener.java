/*
 * Runs when Save is pressed in the photo save dialog. Above API 29 it decodes the photo from its
 * content URI into a Bitmap and passes it to MediaSaver.saveImage. Otherwise it passes the file at
 * the photo's path to saveFile with the kind "image". In both cases it then cancels the dialog
 * and, 500 ms later, makes the adapter rebind its rows.
 */
package app.whatsapp.status;

import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.ImageDecoder;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.provider.MediaStore;

import app.media2.MediaSaver;

import lorlerio.PhotosFragment;

import java.io.File;

public class ImageSaveDialogListener implements DialogInterface.OnClickListener {
    public final ImageAdapter adapter;
    public final int position;

    public ImageSaveDialogListener(ImageAdapter imageAdapter, int i) {
        this.adapter = imageAdapter;
        this.position = i;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialogInterface, int i) {
        if (Build.VERSION.SDK_INT > 29) {
            ImageAdapter imageAdapter = this.adapter;
            MediaSaver mediaSaver = imageAdapter.mediaSaver;
            Context context = imageAdapter.context;
            // In this branch the name and URI come from the static PhotosFragment.photoItems list
            // at the same index, not from adapter.items.
            String str = PhotosFragment.photoItems.get(this.position).name;
            Uri parse = Uri.parse(PhotosFragment.photoItems.get(this.position).path);
            ContentResolver contentResolver = this.adapter.context.getContentResolver();
            Bitmap bitmap = null;
            try {
                if (Build.VERSION.SDK_INT < 28) {
                    bitmap = MediaStore.Images.Media.getBitmap(contentResolver, parse);
                } else {
                    bitmap = ImageDecoder.decodeBitmap(ImageDecoder.createSource(contentResolver, parse));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            mediaSaver.saveImage(context, str, bitmap);
        } else {
            this.adapter.mediaSaver.saveFile(new File(String.valueOf(this.adapter.items.get(this.position).path)), this.adapter.items.get(this.position).name, this.adapter.context, "image");
        }
        dialogInterface.cancel();
        // The no-argument Handler binds to this click callback's thread, the main thread, so the
        // delayed notifyDataSetChanged runs there.
        new Handler().postDelayed(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                ImageSaveDialogListener.this.adapter.notifyDataSetChanged();
            }
        }, 500L);
    }
}
