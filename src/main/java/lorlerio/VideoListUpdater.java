/*
 * Runs on the UI thread after VideoStatusLoader has rebuilt the static video list. It shows the
 * empty view only when that list is empty, binds a new VideoAdapter over the list in the grid and
 * hides the progress bar.
 */
package lorlerio;

import android.view.View;

import app.whatsapp.status.VideoAdapter;

public final class VideoListUpdater implements Runnable {
    public final VideosFragment videosFragment;


    public VideoListUpdater(VideosFragment videosFragment) {
        this.videosFragment = videosFragment;
    }

    public final void run() {
        if(VideosFragment.videoItems.size() == 0)
            videosFragment.emptyView.setVisibility(View.VISIBLE);
        else
            videosFragment.emptyView.setVisibility(View.GONE);

        videosFragment.recyclerView.setLayoutManager(videosFragment.layoutManager);
        videosFragment.adapter = new VideoAdapter(VideosFragment.videoItems);
        videosFragment.recyclerView.setAdapter(videosFragment.adapter);
        videosFragment.progressBar.setVisibility(View.GONE);

    }
}
