package app.ui.listeners;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;

import androidx.core.content.FileProvider;

import com.galrito.multimedeaplayer.videoplayerallformat.R;
import com.galrito.multimedeaplayer.videoplayerallformat.WhatsAppClass.WP_Act.Video_Player;

import java.io.File;
import java.util.Objects;

public class VideoShareClickListener implements View.OnClickListener {
    public final Video_Player player;
    public final int position;

    public VideoShareClickListener(Video_Player player, int position) {
        this.player = player;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        player.videoPath = player.videoList.get(position).path;
        if (Build.VERSION.SDK_INT >= 30) {
            String str = player.videoPath;
            Objects.requireNonNull(player);
            Intent intent = new Intent("android.intent.action.SEND");
            Uri parse = Uri.parse(str);
            intent.setType(player.getContentResolver().getType(Uri.parse(str)));
            intent.putExtra("android.intent.extra.STREAM", parse);
            intent.putExtra("android.intent.extra.SUBJECT", player.getResources().getString(R.string.appName));
            intent.putExtra("android.intent.extra.TEXT", "");
            player.startActivity(Intent.createChooser(intent, "Share Video !!!"));
        } else {
            Intent intent2 = new Intent("android.intent.action.SEND");
            // Flag 1 is FLAG_GRANT_READ_URI_PERMISSION, so the receiving app can open the content
            // URI.
            intent2.setFlags(1);
            try {
                File file = new File(player.videoPath);
                StringBuilder sb = new StringBuilder();
                sb.append(player.getPackageName());
                sb.append(".provider");
                // The authority is the package name plus ".provider", e.g. "a.b.provider". A file
                // outside the provider's configured paths makes getUriForFile throw, and the catch
                // only prints it.
                Uri uri = FileProvider.getUriForFile(player, sb.toString(), file);
                intent2.setDataAndType(uri, "video/*");
                intent2.putExtra("android.intent.extra.SUBJECT", player.getResources().getString(R.string.appName));
                intent2.putExtra("android.intent.extra.STREAM", uri);
                // With no matching activity the tap does nothing.
                if (intent2.resolveActivity(player.getPackageManager()) != null) {
                    player.startActivity(Intent.createChooser(intent2, "Choose from the list to continue.."));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
