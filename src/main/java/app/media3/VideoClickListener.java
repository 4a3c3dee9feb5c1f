/*
 * Handles a tap on a VideoSearchAdapter row. It publishes the adapter's list and the tapped video
 * as the shared queue and current video, then either asks the adapter's listener to open the item
 * or, in selection mode, toggles the video's selection, repaints the row and tells the host. After
 * each tap the long-click flag is cleared, so only the tap that ends a long press is skipped.
 */
package app.media3;

import android.app.Activity;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.galrito.multimedeaplayer.videoplayerallformat.MyAdsClass.MyApplication;
import com.galrito.multimedeaplayer.videoplayerallformat.MyModel.VideoModel;
import com.galrito.multimedeaplayer.videoplayerallformat.R;

import app.ui.handlers.BaseActivity;

public class VideoClickListener implements View.OnClickListener {

    public final VideoSearchAdapter adapter;
    public final VideoModel video;
    public final int position;
    public final VideoSearchAdapter.VideoSearchViewHolder holder;

    public VideoClickListener(VideoSearchAdapter adapter, VideoModel video, int position, VideoSearchAdapter.VideoSearchViewHolder holder) {
        this.adapter = adapter;
        this.video = video;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public final void onClick(final View view) {
        // Ignores further taps for 1500 ms, so a quick double tap does not run the action twice.
        view.setClickable(false);
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                view.setClickable(true);
            }
        }, 1500L);
        {
            // The queue refers to the adapter's own list object, so later changes made through
            // setVideos show up in the queue as well.
            MyApplication.videoLibrary.videoQueue = adapter.videos;
            MyApplication.videoLibrary.currentVideo = video;
            // Outside selection mode the item is opened only when isPlayerReady is false; when it
            // is true this branch does nothing more.
            if (!MyApplication.videoLibrary.isSelecting) {
                if (!MyApplication.videoLibrary.isPlayerReady()) {
                    adapter.listener.onItemClick(position);
                } else {
                    Activity activity = adapter.activity;
                }
            } else {
                // A position outside the list is ignored, which keeps the get call below in range.
                if ((adapter.videos.size() <= position) || position < 0) {

                } else {
                    // The tap that ends a long press finds isLongClick set and leaves alone the
                    // selection the long press just made.
                    if (adapter.videos.get(position).isLongClick()) {
                    } else {
                        video.setIfSelected(!video.isIfSelected());
                        holder.itemView.setBackgroundColor(video.isIfSelected() ? ContextCompat.getColor(adapter.activity, R.color.multiselected) : 0);
                        if (adapter.activity instanceof BaseActivity) {
                            ((BaseActivity) adapter.activity).onPermissionReady();
                        }
                    }
                }
            }
            try {
                // Cleared after every tap, whichever branch ran, so the next tap is handled
                // normally.
                video.setLongClick(false);
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        }
    }
}
