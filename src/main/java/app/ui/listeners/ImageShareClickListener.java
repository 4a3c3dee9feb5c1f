package app.ui.listeners;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;

import androidx.core.content.FileProvider;

import com.galrito.multimedeaplayer.videoplayerallformat.R;
import com.galrito.multimedeaplayer.videoplayerallformat.WhatsAppClass.WP_Act.WhatsappImageActivity;

import lorlerio.PhotosFragment;

import java.io.File;
import java.util.Objects;

public final class ImageShareClickListener implements View.OnClickListener {
    public final WhatsappImageActivity activity;

    @Override
    public final void onClick(View view) {
        Objects.requireNonNull(this.activity);
        Intent intent2;
        if (Build.VERSION.SDK_INT >= 30) {
            intent2 = new Intent("android.intent.action.SEND");
            Uri parse = Uri.parse(PhotosFragment.photoItems.get(activity.currentPosition).path);
            intent2.setType(activity.getContentResolver().getType(Uri.parse(PhotosFragment.photoItems.get(activity.currentPosition).path)));
            intent2.putExtra("android.intent.extra.STREAM", parse);
            intent2.putExtra("android.intent.extra.SUBJECT", activity.getResources().getString(R.string.appName));
            intent2.putExtra("android.intent.extra.TEXT", "");
            activity.startActivity(Intent.createChooser(intent2, "Share Video !!!"));
        } else {
            intent2 = new Intent("android.intent.action.SEND");
            // Flag 1 is FLAG_GRANT_READ_URI_PERMISSION, which lets the receiving app read the
            // content URI it is handed.
            intent2.setFlags(1);
            try {
                File file = new File(PhotosFragment.photoItems.get(activity.currentPosition).path);
                StringBuilder sb = new StringBuilder();
                sb.append(activity.getPackageName());
                sb.append(".provider");
                // The authority is the package name plus ".provider", e.g. "a.b.provider" for
                // package "a.b". getUriForFile throws IllegalArgumentException for a file outside
                // the provider's configured paths, and the catch below only prints it.
                Uri uri = FileProvider.getUriForFile(activity, sb.toString(), file);
                StringBuilder sb2 = new StringBuilder();
                sb2.append("uriForFile: ");
                sb2.append(uri);
                intent2.setDataAndType(uri, "image/*");
                intent2.putExtra("android.intent.extra.SUBJECT", activity.getResources().getString(R.string.appName));
                intent2.putExtra("android.intent.extra.STREAM", uri);
                // The chooser opens only when some activity can handle the SEND intent; otherwise
                // the tap does nothing.
                if (intent2.resolveActivity(activity.getPackageManager()) != null) {
                    activity.startActivity(Intent.createChooser(intent2, "Choose from the list to continue.."));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public ImageShareClickListener(WhatsappImageActivity activity) {
        this.activity = activity;
    }
}
