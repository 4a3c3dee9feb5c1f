/*
 * Shares the video at the player's current index through the system chooser. The video's path is
 * wrapped in a content URI by FileProvider.
 */
package app.ui.handlers;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.core.content.FileProvider;

import com.galrito.multimedeaplayer.videoplayerallformat.MyAct.VideoPlayerActivity;

import fentadex.StorageHelper;
import playback.PlaybackState;

import java.io.File;

public final class VideoShareListener implements View.OnClickListener {
    public final VideoPlayerActivity activity;

    public VideoShareListener(VideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        VideoPlayerActivity playerActivity = this.activity;
        // The chosen file is kept on the activity as well as shared; an out-of-range currentIndex
        // throws here.
        playerActivity.file = new File(PlaybackState.videos.get(playerActivity.currentIndex).getStrPath());
        String packageName = playerActivity.getPackageName();

        // The authority is the package name plus ".provider", e.g. "com.example.app.provider". If
        // it matches no declared FileProvider, or the file is outside its paths, getUriForFile
        // throws IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(playerActivity, packageName + ".provider", new File(String.valueOf(playerActivity.file)));
        Intent shareIntent = new Intent("android.intent.action.SEND");
        shareIntent.setType("video/*");
        shareIntent.putExtra("android.intent.extra.SUBJECT", StorageHelper.appName);
        shareIntent.putExtra("android.intent.extra.STREAM", uri);
        playerActivity.startActivity(Intent.createChooser(shareIntent, "Share via"));
    }
}
