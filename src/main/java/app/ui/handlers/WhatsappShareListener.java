/*
 * Shares the WhatsappPlayerActivity's current file through the system chooser as a video stream,
 * subject set to the app name.
 */
package app.ui.handlers;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.core.content.FileProvider;

import com.galrito.multimedeaplayer.videoplayerallformat.MyAct.WhatsappPlayerActivity;

import fentadex.StorageHelper;

import java.io.File;

public final class WhatsappShareListener implements View.OnClickListener {

    public final WhatsappPlayerActivity activity;

    public WhatsappShareListener(WhatsappPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        String packageName = this.activity.getPackageName();

        // currentFile must be set on the activity before a click; its path becomes a content URI
        // under the package name plus ".provider".
        Uri uri = FileProvider.getUriForFile(this.activity, packageName + ".provider", new File(String.valueOf(this.activity.currentFile)));
        Intent shareIntent = new Intent("android.intent.action.SEND");
        shareIntent.setType("video/*");
        shareIntent.putExtra("android.intent.extra.SUBJECT", StorageHelper.appName);
        shareIntent.putExtra("android.intent.extra.STREAM", uri);
        // The chooser lets the user pick the receiving app each time.
        this.activity.startActivity(Intent.createChooser(shareIntent, "Share via"));
    }
}
