package app.ui.listeners;

import android.os.Build;
import android.view.View;

import com.galrito.multimedeaplayer.videoplayerallformat.WhatsAppClass.WP_Act.WhatsappImageActivity;

import fentadex.StorageHelper;
import lorlerio.PhotosFragment;

import java.io.File;
import java.util.Objects;

/**
 * Shares the image to WhatsApp: on API 30+ the saved copy from imageDir if it exists, and otherwise saves it first.
 * Older releases pass the original path to shareFile directly.
 */
public final class ImageWhatsAppShareClickListener implements View.OnClickListener {
    public final WhatsappImageActivity activity;

    @Override
    public final void onClick(View view) {
        Objects.requireNonNull(this.activity);
        if (Build.VERSION.SDK_INT >= 30) {
            String path = StorageHelper.imageDir + PhotosFragment.photoItems.get(activity.currentPosition).name;
            File file = new File(path);
            file.exists();
            if (file.exists()) {
                StorageHelper.shareFile(activity, path, "image/*");
            } else {
                // The flag is raised before showSaveDialog runs, so it is already TRUE during the save.
                StorageHelper.isEnabledFlag = Boolean.TRUE;
                activity.showSaveDialog();
            }
        } else {
            StorageHelper.shareFile(activity, PhotosFragment.photoItems.get(activity.currentPosition).path, "image/*");
        }
    }

    public ImageWhatsAppShareClickListener(WhatsappImageActivity activity) {
        this.activity = activity;
    }
}
