package app.whatsapp.status;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;

import androidx.core.content.FileProvider;

import com.galrito.multimedeaplayer.videoplayerallformat.R;

import java.io.File;
import java.util.Objects;

public final class VideoShareClickListener implements View.OnClickListener {
    public final VideoAdapter adapter;
    public final int position;

    public VideoShareClickListener(VideoAdapter videoAdapter, int i) {
        this.adapter = videoAdapter;
        this.position = i;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        VideoAdapter videoAdapter = this.adapter;
        int i = this.position;
        Objects.requireNonNull(videoAdapter);
        if (Build.VERSION.SDK_INT >= 30) {
            String str = videoAdapter.videos.get(i).path;
            Intent intent = new Intent("android.intent.action.SEND");
            Uri parse = Uri.parse(str);
            // If the resolver cannot type the URI, getType returns null and the intent has no MIME
            // type.
            intent.setType(videoAdapter.context.getContentResolver().getType(Uri.parse(str)));
            intent.putExtra("android.intent.extra.STREAM", parse);
            intent.putExtra("android.intent.extra.SUBJECT", videoAdapter.context.getResources().getString(R.string.appName));
            intent.putExtra("android.intent.extra.TEXT", "");
            videoAdapter.context.startActivity(Intent.createChooser(intent, "Share Video !!!"));
            return;
        }
        Intent intent2 = new Intent("android.intent.action.SEND");
        // 1 is Intent.FLAG_GRANT_READ_URI_PERMISSION, needed for the receiving app to open the
        // provider URI.
        intent2.setFlags(1);
        try {
            Uri uri = FileProvider.getUriForFile(videoAdapter.context, videoAdapter.context.getPackageName() + ".provider", new File(videoAdapter.videos.get(i).path));
            intent2.setDataAndType(uri, "video/*");
            intent2.putExtra("android.intent.extra.SUBJECT", videoAdapter.context.getResources().getString(R.string.appName));
            intent2.putExtra("android.intent.extra.STREAM", uri);
            // When no installed app accepts a video SEND, resolveActivity returns null and the tap
            // does nothing.
            if (intent2.resolveActivity(videoAdapter.context.getPackageManager()) != null) {
                videoAdapter.context.startActivity(Intent.createChooser(intent2, "Choose from the list to continue.."));
            }
        } catch (Exception e) {
            // Failures are only logged, including getUriForFile rejecting a file outside the
            // provider's configured paths, and nothing is shared.
            e.printStackTrace();
        }
    }
}
