/*
 * Handles a video row's save button. It builds the path where a saved copy would be, and shows a
 * short toast if that file already exists. Otherwise it opens a confirmation dialog whose Save
 * button runs VideoSaveDialogListener for the same row.
 */
package app.whatsapp.status;

import android.os.Build;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import fentadex.StorageHelper;

import analytics.Analytics;

import java.io.File;

public class VideoSaveClickListener implements View.OnClickListener {
    public final VideoAdapter adapter;
    public final int position;

    public VideoSaveClickListener(VideoAdapter videoAdapter, int i) {
        this.adapter = videoAdapter;
        this.position = i;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        String str;
        // Above API 29 the path is the directory plus the bare name. Below that, Analytics.concat
        // builds it from the directory builder, the name and ".mp4". The existence check therefore
        // looks for a different file name depending on the API level.
        if (Build.VERSION.SDK_INT > 29) {
            str = StorageHelper.videoDir + this.adapter.videos.get(this.position).name;
        } else {
            StringBuilder sb = new StringBuilder();
            sb.append(StorageHelper.videoDir);
            str = Analytics.concat(sb, this.adapter.videos.get(this.position).name, ".mp4");
        }
        File file = new File(str);
        String str2 = "onClick: file ===  " + file;
        if (file.exists()) {
            Toast.makeText(this.adapter.context, "Video Already Exist..!", 0).show();
        } else if (this.adapter.dialog == null || !this.adapter.dialog.isShowing()) {
            VideoAdapter videoAdapter = this.adapter;
            AlertDialog.Builder builder = new AlertDialog.Builder(videoAdapter.context);
            builder.setTitle("Save Video");
            builder.setMessage("Save this Video File ?");
            VideoSaveDialogListener videoSaveDialogListener = new VideoSaveDialogListener(videoAdapter, this.position);
            builder.setPositiveButton("Save", videoSaveDialogListener);
            VideoDialogCancelListener videoDialogCancelListener = new VideoDialogCancelListener(videoAdapter);
            builder.setNegativeButton("Cancel", videoDialogCancelListener);
            AlertDialog alertDialog = builder.create();
            videoAdapter.dialog = alertDialog;
            // Outside taps are ignored; only the buttons or Back close the prompt.
            alertDialog.setCanceledOnTouchOutside(false);
            videoAdapter.dialog.show();
        }
    }
}
