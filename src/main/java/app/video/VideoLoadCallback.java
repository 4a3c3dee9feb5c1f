/*
 * Receives the finished video list from VideoLoader or a ScanTask.
 */
package app.video;

import com.galrito.multimedeaplayer.videoplayerallformat.MyModel.VideoModel;

import java.util.ArrayList;

public interface VideoLoadCallback {
    void onVideosLoaded(ArrayList<VideoModel> videos);
}
