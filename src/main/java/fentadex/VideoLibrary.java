package fentadex;

import android.content.Context;
import android.os.Environment;

import com.galrito.multimedeaplayer.videoplayerallformat.MyModel.FolderModel;
import com.galrito.multimedeaplayer.videoplayerallformat.MyModel.VideoModel;
import com.galrito.multimedeaplayer.videoplayerallformat.VideoService;

import java.util.ArrayList;

/**
 * Holds the video-related state shared across the screens of the app:
 * folders, videos, selections, the current video with its play queue
 * and the floating player.
 */
public class VideoLibrary {

    // === Data containers ===
    public ArrayList<FolderModel> folders = new ArrayList<>();
    public ArrayList<VideoModel> videos = new ArrayList<>();
    /**
     * Static, so one list is shared by every VideoLibrary instance, unlike the other lists here.
     */
    public static ArrayList<VideoModel> allVideos = new ArrayList<>();
    public ArrayList<FolderModel> selectedFolders = new ArrayList<>();
    public ArrayList<VideoModel> selectedVideos = new ArrayList<>();

    /**
     * Built once at class load from StorageHelper.appName; the leading dot in the last folder name
     * hides it from most file listings.
     */
    public static final String hiddenDataPath =
            Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + Environment.DIRECTORY_DOWNLOADS + "/" + StorageHelper.appName + "/.GalriTo/";

    // === State ===
    public boolean isSelecting = false;
    public boolean isRefreshing = false;
    public boolean isEnabled = true;

    public FolderModel currentFolder;
    public VideoModel currentVideo;             // Currently playing video
    public ArrayList<VideoModel> videoQueue = new ArrayList<>();  // Queue for next/previous playback
    public VideoService videoService;           // Playback service

    public FentaDex fentaDex;

    /**
     * Building the library also builds the floating player, which looks up system services and
     * registers a receiver on this context.
     */
    public VideoLibrary(Context context) {
        this.fentaDex = new FentaDex(context);
    }

    /**
     * True only while an overlay window is attached: popupView is set in show and cleared by
     * removePopup.
     */
    public boolean isPlayerReady() {
        return fentaDex != null && fentaDex.popupView != null;
    }
}
