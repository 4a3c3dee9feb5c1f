/*
 * Starts multi-selection from a long press on a VideoSearchAdapter row when the host is
 * FoldVideoActivity: the video's selection is toggled, the row repainted and the host told. With
 * any other host the press changes nothing and is left unconsumed.
 */
package app.media3;

import android.view.View;

import com.galrito.multimedeaplayer.videoplayerallformat.MyAct.FoldVideoActivity;
import com.galrito.multimedeaplayer.videoplayerallformat.MyAdsClass.MyApplication;
import com.galrito.multimedeaplayer.videoplayerallformat.MyModel.VideoModel;
import com.galrito.multimedeaplayer.videoplayerallformat.R;

import app.ui.handlers.BaseActivity;

public class VideoLongClickListener implements View.OnLongClickListener {
    public final VideoSearchAdapter adapter;
    public final VideoModel video;
    public final VideoSearchAdapter.VideoSearchViewHolder holder;

    public VideoLongClickListener(VideoSearchAdapter adapter, VideoModel video, VideoSearchAdapter.VideoSearchViewHolder holder) {
        this.adapter = adapter;
        this.video = video;
        this.holder = holder;
    }

    @Override
    public boolean onLongClick(View view) {
        // Has an effect only inside FoldVideoActivity. Setting isSelecting makes later taps toggle
        // selection, and the long-click flag stops the tap that follows this press from toggling
        // the selection back.
        if (adapter.activity instanceof FoldVideoActivity) {
            MyApplication.videoLibrary.isSelecting = true;
            video.setLongClick(true);
            video.setIfSelected(!video.isIfSelected());
            // Selected rows get the multiselected colour; 0 makes the background transparent.
            holder.itemView.setBackgroundColor(video.isIfSelected() ? androidx.core.content.ContextCompat.getColor(adapter.activity, R.color.multiselected) : 0);
            if (adapter.activity instanceof BaseActivity) {
                ((BaseActivity) adapter.activity).onPermissionReady();
            }
        }
        // Returning false leaves the press unconsumed, so the click listener still gets the tap
        // that ends it; that tap sees the long-click flag and then clears it.
        return false;
    }
}
