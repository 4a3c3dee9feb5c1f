package app.media3;

import com.galrito.multimedeaplayer.videoplayerallformat.MyAdsClass.MyApplication;
import com.galrito.multimedeaplayer.videoplayerallformat.MyModel.VideoModel;

import java.io.File;

import r2.b_2;
import r2.g_2;

/**
 * Runs when the delete dialog is confirmed. It works through the shared selectedVideos list,
 * deleting each file that exists, and refreshes the empty state on each pass.
 */
public class DeleteConfirmListener implements g_2.c_2 {
    public final VideoListAdapter adapter;

    public DeleteConfirmListener(VideoListAdapter adapter){
        this.adapter = adapter;
    }

    @Override
    public void a(g_2 dialog, b_2 action) {
        for (VideoModel videoItem : MyApplication.videoLibrary.selectedVideos) {
            File fileDelete = new File(videoItem.getStrPath());
            if (fileDelete.exists() && fileDelete.delete()) {
                MyApplication.videoLibrary.selectedVideos.remove(videoItem);
                MyApplication.videoLibrary.selectedVideos.clear();
                adapter.notifyDataSetChanged();
            }
            adapter.updateEmptyState();
            adapter.notifyDataSetChanged();
        }
    }
}
