/*
 * Lists every video in the app-wide MyApplication.videoLibrary in a RecyclerView. Each row shows
 * the file name, duration, resolution, size and a Glide thumbnail. A row tap makes the library
 * list the playback queue and the tapped item the current video. Outside selection mode it then
 * either passes the position to the ItemClickListener or asks the BaseActivity for overlay
 * permission; in selection mode it toggles the item's selection instead. The option button opens a
 * popup menu handled by VideoMenuHandler. updateEmptyView shows either VideoListFragment's static
 * recyclerView or its emptyText, depending on the library size.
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
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.galrito.multimedeaplayer.videoplayerallformat.MyAct.MainActivity;
import com.galrito.multimedeaplayer.videoplayerallformat.MyAdsClass.MyApplication;
import com.galrito.multimedeaplayer.videoplayerallformat.MyModel.VideoModel;
import com.galrito.multimedeaplayer.videoplayerallformat.R;

import app.ui.handlers.BaseActivity;
import fentadex.VideoLibrary;
import fragments.VideoListFragment;
import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import listeners.ItemClickListener;

public class VideoListAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static boolean selectionMode;
    public Activity activity;
    public ItemClickListener listener;

    /**
     * Keeps the activity, used for Glide, popups, colours and permission requests, and the
     * listener that receives row taps.
     */
    public VideoListAdapter2(Activity activity, ItemClickListener listener) {
        Uri uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        new ArrayList<>();
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // Counts the shared library list directly, so any code that changes
        // MyApplication.videoLibrary.videos must notify this adapter afterwards.
        if (MyApplication.videoLibrary.videos.isEmpty()) {
            return 0;
        }
        return MyApplication.videoLibrary.videos.size();
    }

    @SuppressLint({"RecyclerView"})
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // Any exception during binding is swallowed, and the row keeps whatever the previous bind
        // set on it.
        try {
            if (holder instanceof VideoViewHolder) {
                final VideoViewHolder videoView = (VideoViewHolder) holder;
                final VideoModel videoItem2 = MyApplication.videoLibrary.videos.get(position);
                String itemLog = "onBindViewHolder: ****VPVideoItem2*****" + videoItem2;
                File file = new File(videoItem2.getStrPath());
                String parentLog = "onBindViewHolder: file.getParentFile()   -    " + file.getParentFile();
                // The title is the last path segment, extension included, rather than a stored
                // title.
                videoView.titleText.setText(file.getName());
                videoView.durationText.setText(videoItem2.getStrDurations());
                Glide.with(this.activity.getApplicationContext()).load(videoItem2.getStrPath()).placeholder(R.drawable.plasce).into(videoView.thumbnail);
                // A missing resolution is shown as "0x0"; for size text "12 MB" the row reads "0x0
                // | 12 MB".
                if (videoItem2.getStrResolutions() == null) {
                    TextView textView = videoView.pathText;
                    textView.setText("0x0 | " + videoItem2.getStrFileSize());
                } else {
                    videoView.pathText.setText(videoItem2.getStrResolutions() + " | " + videoItem2.getStrFileSize());
                }
                videoView.rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String itemsLog = "onClick:----VPVideoItems---- " + MyApplication.videoLibrary.videos;
                        // The whole list becomes the queue for next/previous playback.
                        MyApplication.videoLibrary.videoQueue = MyApplication.videoLibrary.videos;
                        MyApplication.videoLibrary.currentVideo = videoItem2;
                        String clickedLog = "onClick: -----VPVideoItem2----" + videoItem2;
                        VideoLibrary videoLibrary = MyApplication.videoLibrary;
                        // Outside selection mode the listener gets the position only while
                        // isPlayerReady() is false. Otherwise the activity is cast to BaseActivity
                        // and asked for overlay permission, so the host must extend BaseActivity.
                        if (!videoLibrary.isSelecting) {
                            if (!videoLibrary.isPlayerReady()) {
                                listener.onItemClick(position);
                            } else {
                                ((BaseActivity) VideoListAdapter2.this.activity).requestOverlayPermission(VideoListAdapter2.this.activity, true);
                            }
                        } else if ((videoLibrary.videos.size() > position && position >= 0) && !MyApplication.videoLibrary.videos.get(position).isLongClick()) {
                            // Selection mode: a tap toggles the item's selection
                            videoItem2.setIfSelected(!videoItem2.isIfSelected());
                            // Selected rows get the multiselected colour and unselected rows get
                            // 0, a transparent background.
                            videoView.rootView.setBackgroundColor(videoItem2.isIfSelected() ? ContextCompat.getColor(VideoListAdapter2.this.activity, R.color.multiselected) : 0);
                            Activity activity = VideoListAdapter2.this.activity;
                            // Only a MainActivity host gets onPermissionReady after a toggle,
                            // reached through a BaseActivity cast.
                            if (activity instanceof MainActivity) {
                                ((BaseActivity) activity).onPermissionReady();
                            }
                        }

                        try {
                            // Cleared after every tap, so a set isLongClick flag blocks the
                            // selection toggle for at most one tap.
                            videoItem2.setLongClick(false);
                        } catch (IndexOutOfBoundsException e) {
                            e.printStackTrace();
                        }
                    }
                });
                videoView.optionButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        PopupMenu popup = new PopupMenu(VideoListAdapter2.this.activity, view);
                        popup.inflate(R.menu.all_video_option);
                        // The handler gets the item and the position captured at this bind, not
                        // the holder's later position.
                        popup.setOnMenuItemClickListener(new VideoMenuHandler(VideoListAdapter2.this, videoItem2, position));
                        popup.show();
                        // On API 30 and above rename is hidden as well. Lock is hidden on every
                        // version.
                        if (Build.VERSION.SDK_INT >= 30) {
                            popup.getMenu().findItem(R.id.action_rename).setVisible(false);
                            popup.getMenu().findItem(R.id.action_lock).setVisible(false);
                        } else {
                            popup.getMenu().findItem(R.id.action_rename).setVisible(true);
                            popup.getMenu().findItem(R.id.action_lock).setVisible(false);
                        }
                    }
                });

                // Each bind creates a new single-thread executor, and the task it runs does no
                // work.
                final VideoListExecutor executor = new VideoListExecutor();
                executor.executor.execute(new PrewarmVideoTask(executor));
                // Its thread ends once that task has run.
                executor.executor.shutdown();
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        return new VideoViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video_view, parent, false));
    }

    /**
     * Pairs a single-thread ExecutorService with a Handler on the main looper; onBindViewHolder
     * creates one for every bind.
     */
    public class VideoListExecutor {
        public final ExecutorService executor = Executors.newSingleThreadExecutor();
        Handler handler = new Handler(Looper.getMainLooper());
    }

    /**
     * Holds the item_video_view views. rootView is the whole row and carries both the tap listener
     * and the selection background.
     */
    public class VideoViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public TextView durationText;
        public TextView pathText;
        public TextView titleText;
        public ImageView thumbnail;
        public ImageView optionButton;

        public VideoViewHolder(View view) {
            super(view);
            rootView = view;
            pathText = view.findViewById(R.id.tvVideoPath);
            titleText = view.findViewById(R.id.tvVideoSearchTitle);
            thumbnail = view.findViewById(R.id.imageView);
            durationText = view.findViewById(R.id.tvVideoSearchDuration);
            optionButton = view.findViewById(R.id.imgViewOption);
        }
    }

    // Shows the list or the empty text depending on whether there are videos
    public void updateEmptyView() {
        // notifyDataSetChanged() is called both before and after the visibility switch.
        notifyDataSetChanged();
        MyApplication.videoLibrary.videos.size();
        // setVisibility(8) is View.GONE and 0 is View.VISIBLE, so exactly one of the list and the
        // empty text is visible. Both are static fields of VideoListFragment and must be set
        // before this runs.
        if (MyApplication.videoLibrary.videos.size() == 0) {
            VideoListFragment.recyclerView.setVisibility(8);
            VideoListFragment.emptyText.setVisibility(0);
        } else {
            VideoListFragment.recyclerView.setVisibility(0);
            VideoListFragment.emptyText.setVisibility(8);
        }
        notifyDataSetChanged();
    }
}
