/*
 * Saves a video when Save is pressed. Above API 29 it passes the stored path, parsed as a URI, to
 * MediaSaver.saveVideo. Otherwise it passes the file at that path to saveFile with the kind
 * "video". It then cancels the dialog and refreshes the list 500 ms later.
 */
package app.whatsapp.status;

import android.content.DialogInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;

import java.io.File;

public class VideoSaveDialogListener implements DialogInterface.OnClickListener {
    public final VideoAdapter adapter;
    public final int position;

    public VideoSaveDialogListener(VideoAdapter videoAdapter, int i) {
        this.adapter = videoAdapter;
        this.position = i;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialogInterface, int i) {
        if (Build.VERSION.SDK_INT > 29) {
            this.adapter.mediaSaver.saveVideo(Uri.parse(this.adapter.videos.get(this.position).path), this.adapter.videos.get(this.position).name, this.adapter.context);
        } else {
            this.adapter.mediaSaver.saveFile(new File(String.valueOf(this.adapter.videos.get(this.position).path)), this.adapter.videos.get(this.position).name, this.adapter.context, "video");
        }
        dialogInterface.cancel();
        // Posted to the main thread's looper after 500 ms, so the rebind runs on the UI thread.
        new Handler().postDelayed(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                VideoSaveDialogListener.this.adapter.notifyDataSetChanged();
            }
        }, 500L);
    }
}
