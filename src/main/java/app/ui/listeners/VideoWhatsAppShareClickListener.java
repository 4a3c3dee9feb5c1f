package app.ui.listeners;

import android.os.Build;
import android.view.View;

import com.galrito.multimedeaplayer.videoplayerallformat.WhatsAppClass.WP_Act.Video_Player;

import fentadex.StorageHelper;

import java.io.File;

/**
 * Shares the video to WhatsApp: on API 30+ the saved copy from videoDir if present, and otherwise downloads it first.
 * Older releases pass the original path to shareFile.
 */
public class VideoWhatsAppShareClickListener implements View.OnClickListener {
    public final Video_Player player;
    public final int position;

    public VideoWhatsAppShareClickListener(Video_Player player, int position) {
        this.player = player;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        player.videoPath = player.videoList.get(position).path;
        if (Build.VERSION.SDK_INT >= 30) {
            // The name is videoTitle with no extension, which matches the API 30+ naming in
            // VideoDownloadClickListener.
            String str = StorageHelper.videoDir + player.videoTitle;
            File file = new File(str);
            file.exists();
            if (file.exists()) {

                StorageHelper.shareFile(player, str, "video/mp4");
            } else {
                // The flag is raised before downloadVideo runs.
                StorageHelper.isEnabledFlag = Boolean.TRUE;
                player.downloadVideo(player.videoPath);
            }
        } else {
            StorageHelper.shareFile(player, player.videoPath, "video/mp4");
        }
    }
}
