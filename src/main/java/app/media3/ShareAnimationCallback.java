package app.media3;

import android.animation.Animator;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.daimajia.androidanimations.library.YoYo;

import com.galrito.multimedeaplayer.videoplayerallformat.MyModel.SavedStatusModel;

import fentadex.StorageHelper;
import java.io.File;

class ShareAnimationCallback implements YoYo.AnimatorCallback {
    private final ShareClickListener listener;

    public ShareAnimationCallback(ShareClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void call(Animator animator) {
        SavedStatusAdapter2 adapter = listener.adapter; // Access adapter through listener
        // Reads the static list at animation end, so the captured position must still be in range
        // then.
        final SavedStatusModel final_video = adapter.savedStatuses.get(listener.position); // Access savedStatuses

        String status_path = final_video.getStatusFullPath();
        Uri fileUri = FileProvider.getUriForFile(adapter.context, adapter.context.getPackageName() + ".provider",
                new File(status_path));
        Intent shareIntent = new Intent();
        shareIntent.setAction("android.intent.action.SEND");
        shareIntent.setType("video/*");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, StorageHelper.appName);
        shareIntent.putExtra(Intent.EXTRA_STREAM, fileUri);
        adapter.context.startActivity(Intent.createChooser(shareIntent, "Share via"));
    }
}
