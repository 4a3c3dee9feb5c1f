/*
 * Lists the shared folder videos and wires each row to playback, multi-selection and a per-video
 * options menu. Selection state lives on each VideoModel as the ifSelected and longClick flags,
 * written by the tap and long-press handlers here and read by getSelectedVideos, whose result
 * DeleteConfirmListener deletes. Code that changes the shared list must call notifyDataSetChanged
 * or updateEmptyState for the rows and the empty message to follow.
 */
package app.media3;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.galrito.multimedeaplayer.videoplayerallformat.MyAct.MainActivity;
import com.galrito.multimedeaplayer.videoplayerallformat.MyAdsClass.MyApplication;
import com.galrito.multimedeaplayer.videoplayerallformat.MyModel.VideoModel;
import com.galrito.multimedeaplayer.videoplayerallformat.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.ui.handlers.BaseActivity;
import listeners.ItemClickListener;
import fragments.DeviceVideosFragment;

/**
 * Shows the shared MyApplication.videoLibrary.selectedVideos list. Item count and binding read only
 * that list; deleteUris and contentUri, set in the constructor, serve the folder screen's delete request.
 */
public class VideoListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Created empty here; nothing in this adapter adds to it.
     */
    public List<Uri> deleteUris;
    public Uri contentUri;

    public Activity activity;
    public ItemClickListener listener;

    public VideoListAdapter(Activity activity, ItemClickListener listener) {
        this.deleteUris = new ArrayList<>();
        this.activity = activity;
        this.listener = listener;
        // Points at the MediaStore external video table.
        contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
    }

    @Override
    public int getItemCount() {
        // An empty list gives 0, the same value size() would return.
        if (MyApplication.videoLibrary.selectedVideos.isEmpty())
            return 0;
        return MyApplication.videoLibrary.selectedVideos.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // Any exception thrown while binding is swallowed, which can leave the row partly bound.
        try {
            if (holder instanceof VideoViewHolder) {
                VideoViewHolder vh = (VideoViewHolder) holder;

                VideoModel video = MyApplication.videoLibrary.selectedVideos.get(position);
                // The title shown is the file name taken from the path, not the model's title
                // field.
                File file = new File(video.getStrPath());
                vh.titleText.setText(file.getName());
                vh.durationText.setText(video.getStrDurations());
                // Glide loads a frame from the video path, and the placeholder drawable shows
                // until it arrives.
                Glide.with(activity.getApplicationContext()).load(video.getStrPath()).placeholder(R.drawable.plasce).into(vh.thumbnail);
                // A missing resolution is shown as 0x0, followed by " | " and the file size.
                if (video.getStrResolutions() == null) {
                    vh.pathText.setText("0x0" + " | " + video.getStrFileSize());
                } else {
                    vh.pathText.setText(video.getStrResolutions() + " | " + video.getStrFileSize());
                }
                // A rebound row shows its video's selection, as the click handlers set it.
                holder.itemView.setBackgroundColor(video.isIfSelected() ? ContextCompat.getColor(activity, R.color.multiselected) : 0);
                vh.itemView.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {

                        // The folder's list becomes the queue for next/previous playback.
                        MyApplication.videoLibrary.videoQueue = MyApplication.videoLibrary.selectedVideos;
                        MyApplication.videoLibrary.currentVideo = video;

                        // While isSelecting is true, a tap toggles selection instead of opening the
                        // video.
                        boolean isPlayerReady = MyApplication.videoLibrary.isSelecting;

                        if (!isPlayerReady) {

                            // When the player is not ready, the listener opens the item; otherwise
                            // the activity is asked for overlay permission.
                            if (!MyApplication.videoLibrary.isPlayerReady()) {

                                // position is the value captured when this row was bound.
                                listener.onItemClick(position);

                            } else {
                                ((BaseActivity) activity).requestOverlayPermission(activity, true);

                            }

                        } else {
                            // Guards the get call below against a position no longer inside the
                            // shared list.
                            if (!(MyApplication.videoLibrary.selectedVideos.size() > position && position >= 0)) {


                            } else {

                                if (MyApplication.videoLibrary.selectedVideos.get(position).isLongClick()) {


                                } else {


                                    // Flips the flag on the model itself, so a rebind and
                                    // getSelectedVideos both see the new state.
                                    video.setIfSelected(!video.isIfSelected());

                                    if (video.isIfSelected()) {
                                        holder.itemView.setBackgroundColor(ContextCompat.getColor(activity, R.color.multiselected));
                                    } else {
                                        holder.itemView.setBackgroundColor(0);
                                    }

                                    // The hosting screen is told about the selection change.
                                    if (activity instanceof BaseActivity) {
                                        ((BaseActivity) activity).onPermissionReady();
                                    }

                                }


                            }

                        }


                        try {
                            // Cleared after every tap, so only the tap right after a long press is
                            // skipped.
                            video.setLongClick(false);
                        } catch (IndexOutOfBoundsException e) {
                            e.printStackTrace();
                        }

                    }
                });


                // A long press starts selection mode with this video selected; the tap that ends
                // the press sees the long-click flag and leaves the selection as it is.
                vh.itemView.setOnLongClickListener(v -> {
                    MyApplication.videoLibrary.isSelecting = true;
                    video.setLongClick(true);
                    video.setIfSelected(!video.isIfSelected());
                    holder.itemView.setBackgroundColor(video.isIfSelected() ? ContextCompat.getColor(activity, R.color.multiselected) : 0);
                    ((BaseActivity) activity).onPermissionReady();
                    // Returning false leaves the long press unconsumed, so the click handler still
                    // runs for the same press and clears the long-click flag.
                    return false;
                });

                vh.optionsButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // The popup is anchored to the options button; VideoMenuListener carries
                        // out the chosen action for this video and position.
                        PopupMenu contextMenuHost = new PopupMenu(activity, view);
                        contextMenuHost.inflate(R.menu.all_video_option);
                        contextMenuHost.setOnMenuItemClickListener(new VideoMenuListener(VideoListAdapter.this, video, position));
                        contextMenuHost.show();


                        // On API 30 and above, rename is hidden; lock is hidden on every version.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {

                            MenuItem itemRename = contextMenuHost.getMenu().findItem(R.id.action_rename);
                            itemRename.setVisible(false);

                            MenuItem itemHide = contextMenuHost.getMenu().findItem(R.id.action_lock);
                            itemHide.setVisible(false);


                        } else {
                            MenuItem itemRename = contextMenuHost.getMenu().findItem(R.id.action_rename);
                            itemRename.setVisible(true);

                            MenuItem itemHide = contextMenuHost.getMenu().findItem(R.id.action_lock);
                            itemHide.setVisible(false);

                        }
                    }
                });
                // A new single-thread executor is made on each bind and runs the no-op task once.
                BackgroundExecutor executor = new BackgroundExecutor();
                executor.executor.execute(new NoOpRunnable(executor));
                // Its thread ends once that task has run.
                executor.executor.shutdown();
            }
        } catch (Exception ignored) {

        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with the parent and false applies the parent's layout parameters without
        // attaching the row; RecyclerView attaches it itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video_view, parent, false);
        return new VideoViewHolder(view);
    }

    public static class VideoViewHolder extends RecyclerView.ViewHolder {
        public TextView titleText;
        public TextView durationText;
        public ImageView thumbnail;
        public ImageView optionsButton;
        public TextView pathText;
        /**
         * Keeps the root view this holder was built with, which the click handlers repaint.
         */
        public View itemView;

        public VideoViewHolder(@NonNull View itemView) {
            super(itemView);
            this.itemView = itemView;
            pathText = itemView.findViewById(R.id.tvVideoPath);
            titleText = itemView.findViewById(R.id.tvVideoSearchTitle);
            thumbnail = itemView.findViewById(R.id.imageView);
            durationText = itemView.findViewById(R.id.tvVideoSearchDuration);
            optionsButton = itemView.findViewById(R.id.imgViewOption);
        }
    }

    /**
     * Wraps a single-thread ExecutorService; the Handler made for the main looper in the
     * constructor is not kept.
     */
    public class BackgroundExecutor {
        public final ExecutorService executor = Executors.newSingleThreadExecutor();

        public BackgroundExecutor() {
            new Handler(Looper.getMainLooper());
        }
    }

    /**
     * Builds a new list holding the videos whose ifSelected flag is set, in list order; an empty
     * result means nothing is selected. Because it is a copy, callers may remove items from the
     * shared list while walking it.
     */
    public ArrayList<VideoModel> getSelectedVideos() {

        ArrayList<VideoModel> selectedVideos = new ArrayList<>();

        for (VideoModel videoItem : MyApplication.videoLibrary.selectedVideos) {
            if (videoItem.isIfSelected()) {
                selectedVideos.add(videoItem);
            }
        }
        return selectedVideos;
    }

    public void updateEmptyState() {
        MyApplication.videoLibrary.selectedVideos.size();


        // Switches DeviceVideosFragment's static views, so those views must exist before this is
        // called.
        if (MyApplication.videoLibrary.selectedVideos.size() == 0) {
            // Hide RecyclerView and display empty message
            DeviceVideosFragment.recyclerView.setVisibility(View.GONE);
            DeviceVideosFragment.emptyText.setVisibility(View.VISIBLE);
        } else {
            // Show RecyclerView and hide empty message
            DeviceVideosFragment.recyclerView.setVisibility(View.VISIBLE);
            DeviceVideosFragment.emptyText.setVisibility(View.GONE);
        }
        // Rebinds every row after the visibility switch.
        notifyDataSetChanged();
    }

}
