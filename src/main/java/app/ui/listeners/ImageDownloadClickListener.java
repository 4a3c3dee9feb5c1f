/*
 * Handles a save tap in the image viewer. It builds the saved-copy path for the photo at the
 * activity's currentPosition in the shared PhotosFragment.photoItems list. It then either reports
 * that this copy already exists or hands over to the activity's save dialog.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.Toast;

import com.galrito.multimedeaplayer.videoplayerallformat.WhatsAppClass.WP_Act.WhatsappImageActivity;

import fentadex.StorageHelper;
import lorlerio.PhotosFragment;

import java.io.File;
import java.util.Objects;

public final class ImageDownloadClickListener implements View.OnClickListener {
    public final WhatsappImageActivity activity;

    @Override
    public final void onClick(View view) {
        Objects.requireNonNull(this.activity);
        // imageDir and the name are joined with no separator, so imageDir has to end with one.
        String str = StorageHelper.imageDir + PhotosFragment.photoItems.get(activity.currentPosition).name;
        File file = new File(str);
        file.getAbsolutePath();
        file.exists();
        // An existing copy means nothing is saved again; the duration 0 is Toast.LENGTH_SHORT.
        if (file.exists()) {
            Toast.makeText(activity, "Image Already Exist..!", 0).show();
        } else {
            activity.showSaveDialog();
        }
    }

    public ImageDownloadClickListener(WhatsappImageActivity activity) {
        this.activity = activity;
    }
}
