/*
 * Handles a save tap in the video player for the item at the static Video_Player.currentPosition.
 * It first makes sure a folder named after StorageHelper.appName exists under the public Downloads
 * directory. It then copies the item's path and name into the player's videoPath and videoTitle
 * fields, and either reports an existing saved copy or starts downloadVideo.
 */
package app.ui.listeners;

import android.os.Build;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import com.galrito.multimedeaplayer.videoplayerallformat.WhatsAppClass.WP_Act.Video_Player;

import fentadex.StorageHelper;

import java.io.File;
import java.util.Objects;

public class VideoDownloadClickListener implements View.OnClickListener {
    public final Video_Player player;

    public VideoDownloadClickListener(Video_Player player) {
        this.player = player;
    }

    @Override
    public void onClick(View view) {
        Objects.requireNonNull(player);
        File create_file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), String.valueOf(StorageHelper.appName));
        if (!create_file.exists()) {
            create_file.mkdir();
        }
        player.videoPath = player.videoList.get(Video_Player.currentPosition).path;
        player.videoTitle = player.videoList.get(Video_Player.currentPosition).name;
        String str = null;
        // From API 30 the saved name is the title as it is; older releases append ".mp4", so a
        // title "clip" checks videoDir + "clip.mp4".
        if (Build.VERSION.SDK_INT >= 30) {

            str = StorageHelper.videoDir + player.videoTitle;
        } else {
            str = StorageHelper.videoDir + player.videoTitle + ".mp4";
        }
        File file = new File(str);
        file.exists();
        if (file.exists()) {
            Toast.makeText(player.getApplicationContext(), "Video Already Exist..!", 0).show();
        } else {
            player.downloadVideo(player.videoPath);
        }
    }
}
