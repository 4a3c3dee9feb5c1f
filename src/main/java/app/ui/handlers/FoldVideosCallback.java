/*
 * Rebuilds the shared MyApplication.videoLibrary from a fresh scan, then keeps FoldVideoActivity
 * open only if the folder at its position still matches StorageHelper.lastPath. Any failure,
 * including a null list, hides the loading view and leaves the screen.
 */
package app.ui.handlers;

import com.galrito.multimedeaplayer.videoplayerallformat.MyAct.FoldVideoActivity;
import com.galrito.multimedeaplayer.videoplayerallformat.MyAdsClass.MyApplication;
import com.galrito.multimedeaplayer.videoplayerallformat.MyModel.VideoModel;

import app.video.VideoLoadCallback;
import utils.CryptoUtils;
import fentadex.StorageHelper;
import fentadex.VideoLibrary;

import java.util.ArrayList;

public class FoldVideosCallback implements VideoLoadCallback {
    public final FoldVideoActivity activity;

    public FoldVideosCallback(FoldVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onVideosLoaded(ArrayList<VideoModel> videoList) {
        try {
            int loadedCount = videoList.size();
            // All four lists are replaced before refilling, so entries from an earlier scan never
            // mix with the new ones.
            MyApplication.videoLibrary.selectedFolders = new ArrayList<>();
            MyApplication.videoLibrary.videos = new ArrayList<>();
            MyApplication.videoLibrary.folders = new ArrayList<>();
            VideoLibrary.allVideos = new ArrayList<>();


            // folders gets the same grouped entries as selectedFolders.
            MyApplication.videoLibrary.selectedFolders.addAll(CryptoUtils.groupByFolder(videoList));
            VideoLibrary videoLibrary = MyApplication.videoLibrary;
            videoLibrary.folders.addAll(videoLibrary.selectedFolders);


            int videoCount = videoList.size();
            // position indexes into the regrouped selectedFolders, not into the folders seen
            // before the scan.
            int folderIndex = this.activity.position;
            MyApplication.videoLibrary.videos.addAll(videoList);
            VideoLibrary.allVideos.addAll(videoList);
            // A folderIndex past the regrouped folders (its folder is gone) throws
            // IndexOutOfBoundsException here. The catch below then closes the screen.
            int folderVideoCount = MyApplication.videoLibrary.selectedFolders.get(this.activity.position).getArrayList().size();
            VideoLibrary library = MyApplication.videoLibrary;
            library.currentFolder = library.selectedFolders.get(this.activity.position);
            // If the folder at that index has another name, for example because a folder before it
            // disappeared and the list shifted, the screen closes instead of showing the wrong
            // folder.
            if (!MyApplication.videoLibrary.currentFolder.getStrFolderName().equals(StorageHelper.lastPath)) {
                this.activity.loadingView.hide();
                this.activity.onBackPressed();
                return;
            }
            FoldVideoActivity foldVideoActivity = activity;
            // Only a matching folder refreshes the fragment's list before the loading view is
            // hidden.
            foldVideoActivity.videoFragment.refreshDeviceVideos();
            foldVideoActivity.loadingView.hide();
        } catch (Exception e) {
            this.activity.loadingView.hide();
            this.activity.onBackPressed();
        }
    }
}
