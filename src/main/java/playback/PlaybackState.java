package playback;

import com.galrito.multimedeaplayer.videoplayerallformat.MyModel.SavedStatusModel;
import com.galrito.multimedeaplayer.videoplayerallformat.MyModel.VideoModel;

import java.util.ArrayList;

/**
 * The play lists handed to the full-screen players. A list screen puts its list here and the tapped
 * index in StorageHelper.startIndex before it starts the player: VideoPlayerActivity plays videos,
 * WhatsappPlayerActivity plays statuses.
 */
public class PlaybackState {
    public static ArrayList<VideoModel> videos = new ArrayList<>();
    public static ArrayList<SavedStatusModel> statuses = new ArrayList<>();
}
