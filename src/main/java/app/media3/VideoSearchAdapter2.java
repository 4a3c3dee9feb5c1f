/*
 * Shows search results from the static videos list. Each row has a title, duration, resolution and
 * size, a Glide thumbnail and a background colour that marks selection. getItemViewType gives type
 * 2 to positions that are multiples of 11 and type 1 to the rest. Both types use the same
 * item_search_video holder and bind nearly alike. Type 2 rows skip the one-second tap lock, and
 * they also get an empty option-button listener and a no-op background task. A row tap queues the
 * whole list, sets the tapped video as current, then either passes the position to the listener or
 * toggles selection. updateVideos replaces the list contents in place and notifies a removal
 * followed by an insertion.
 */
package app.media3;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.galrito.multimedeaplayer.videoplayerallformat.MyAdsClass.MyApplication;
import com.galrito.multimedeaplayer.videoplayerallformat.MyModel.VideoModel;
import com.galrito.multimedeaplayer.videoplayerallformat.R;

import app.ui.handlers.BaseActivity;
import fentadex.VideoLibrary;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import listeners.ItemClickListener;

public class VideoSearchAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Static and shared by all instances. updateVideos mutates this same object, and taps store
     * this same object in videoQueue, so a later update also changes the contents of a queue set
     * earlier.
     */
    public static ArrayList<VideoModel> videos = new ArrayList<>();
    public Activity activity;
    public ItemClickListener listener;

    /**
     * Keeps the activity, used for Glide, colours and the BaseActivity check, and the listener
     * that receives row taps.
     */
    public VideoSearchAdapter2(Activity activity, ItemClickListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // Counts the static list, which updateVideos keeps in step with its notify calls.
        return videos.size();
    }

    // Every eleventh position gets view type 2
    @Override
    public int getItemViewType(int position) {
        // Positions 0, 11, 22 and so on get 2. For example, 12 % 11 = 1, so position 12 gets type
        // 1.
        if (position % 11 == 0) {
            return 2;
        }
        return 1;
    }

    @SuppressLint({"RecyclerView"})
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        View.OnClickListener local;
        int i;
        // Starts at 0, the transparent colour, which unselected type 1 rows receive through i =
        // i2.
        int i2 = 0;
        // Any exception during binding is swallowed, and the row keeps whatever the previous bind
        // set on it.
        try {
            // Type 1 rows bind, attach the tap-locked listener and return before the type 2 code
            // below.
            if (getItemViewType(position) == 1) {
                final VideoSearchAdapter2.VideoSearchViewHolder videoSearchViewHolder = (VideoSearchViewHolder) holder;
                final VideoModel video = videos.get(position);
                videoSearchViewHolder.titleText.setText(video.getStrTitleVideo());
                videoSearchViewHolder.durationText.setText(video.getStrDurations());
                com.bumptech.glide.Glide.with(this.activity.getApplicationContext()).load(video.getStrPath()).into(videoSearchViewHolder.thumbnail);
                // A null resolution is shown as "0x0" followed by " | " and the size text.
                if (video.getStrResolutions() == null) {
                    TextView tvVideoPath = videoSearchViewHolder.pathText;
                    tvVideoPath.setText("0x0 | " + video.getStrFileSize());
                } else {
                    videoSearchViewHolder.pathText.setText(video.getStrResolutions() + " | " + video.getStrFileSize());
                }
                View view2 = videoSearchViewHolder.rootView;
                if (!video.isIfSelected()) {
                    i = i2;
                } else {
                    i = ContextCompat.getColor(activity, R.color.multiselected);
                }
                // The background is set on every bind so a recycled row does not keep another
                // item's selection colour.
                view2.setBackgroundColor(i);
                local = new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        // Block repeated taps for a second
                        view.setClickable(false);
                        view.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                view.setClickable(true);
                            }
                        }, 1000);
                        // videoQueue receives the static list itself, not a copy.
                        MyApplication.videoLibrary.videoQueue = videos;
                        MyApplication.videoLibrary.currentVideo = video;
                        VideoLibrary videoLibrary = MyApplication.videoLibrary;
                        // With isSelecting false, the listener gets the position only while
                        // isPlayerReady() is false; otherwise the tap does nothing.
                        if (!videoLibrary.isSelecting) {
                            if (!videoLibrary.isPlayerReady()) {
                                listener.onItemClick(position);
                            } else {
                                Activity activity7 = activity;
                            }
                        } else {
                            // Selection mode: a tap toggles the item's selection
                            List<VideoModel> list = videos;
                            int tmp = position;
                            boolean cond = false;
                            // Guards against the list having shrunk since bind; for example,
                            // position 4 with only 3 items now skips the toggle.
                            if (list.size() > tmp && position >= 0) {
                                cond = true;
                            }
                            int multiselected;
                            // A video whose isLongClick flag is set is not toggled on this tap;
                            // the flag is cleared below in either case.
                            if (cond && !videos.get(position).isLongClick()) {
                                VideoModel videoModel = video;
                                videoModel.setIfSelected(!videoModel.isIfSelected());
                                VideoModel videoModel2 = video;
                                if (!videoModel2.isIfSelected()) {
                                    multiselected = 0;
                                } else {
                                    multiselected = ContextCompat.getColor(VideoSearchAdapter2.this.activity, R.color.multiselected);
                                }
                                videoSearchViewHolder.rootView.setBackgroundColor(multiselected);
                                Activity activity2 = VideoSearchAdapter2.this.activity;
                                // Any BaseActivity host is notified after a toggle, not only a
                                // MainActivity as in VideoListAdapter2.
                                if (activity2 instanceof BaseActivity) {
                                    ((BaseActivity) activity2).onPermissionReady();
                                }
                            }
                        }

                        try {
                            // Cleared after every tap, whether or not the toggle ran, so the flag
                            // blocks at most one tap.
                            video.setLongClick(false);
                        } catch(IndexOutOfBoundsException exception) {
                            exception.printStackTrace();
                        }
                    }
                };
                videoSearchViewHolder.rootView.setOnClickListener(local);
                // Keeps type 1 rows from reaching the type 2 binding below.
                return;
            }
            // Type 2 rows (positions 0, 11, 22, ...) fill the same holder fields in the same way.
            final VideoSearchAdapter2.VideoSearchViewHolder videoSearchViewHolder2 = (VideoSearchViewHolder) holder;
            final VideoModel video2 = videos.get(position);
            videoSearchViewHolder2.titleText.setText(video2.getStrTitleVideo());
            videoSearchViewHolder2.durationText.setText(video2.getStrDurations());
            com.bumptech.glide.Glide.with(this.activity.getApplicationContext()).load(video2.getStrPath()).into(videoSearchViewHolder2.thumbnail);
            if (video2.getStrResolutions() == null) {
                TextView tvVideoPath2 = videoSearchViewHolder2.pathText;
                tvVideoPath2.setText("0x0 | " + video2.getStrFileSize());
            } else {
                videoSearchViewHolder2.pathText.setText(video2.getStrResolutions() + " | " + video2.getStrFileSize());
            }
            View view3 = videoSearchViewHolder2.rootView;
            if (!video2.isIfSelected()) {
                i2 = 0;
            } else {
                i2 = ContextCompat.getColor(activity, R.color.multiselected);
            }
            // The background is set on every bind, as in the type 1 path, so recycled rows show
            // the current item's selection.
            view3.setBackgroundColor(i2);
            // Same queue, listener and selection flow as the type 1 listener, but without the
            // one-second tap lock.
            View.OnClickListener local2 = new View.OnClickListener() {
                @Override
                public final void onClick(View view) {

                    MyApplication.videoLibrary.videoQueue = videos;
                    MyApplication.videoLibrary.currentVideo = video2;
                    VideoLibrary videoLibrary = MyApplication.videoLibrary;
                    if (!videoLibrary.isSelecting) {
                        if (!videoLibrary.isPlayerReady()) {
                            listener.onItemClick(position);
                        } else {
                            Activity activity7 = activity;
                        }
                    } else {
                        // Selection mode: a tap toggles the item's selection
                        List<VideoModel> list = videos;
                        final int tmp = position;
                        boolean cond = false;
                        // Same bounds check as the type 1 path: a position at or past the current
                        // size skips the toggle.
                        if (list.size() > tmp && position >= 0) {
                            cond = true;
                        }
                        int multiselected;
                        if (cond && !videos.get(position).isLongClick()) {
                            VideoModel videoModel = video2;
                            videoModel.setIfSelected(!videoModel.isIfSelected());
                            VideoSearchAdapter2.VideoSearchViewHolder videoSearchViewHolder = videoSearchViewHolder2;
                            VideoModel videoModel2 = video2;
                            if (!videoModel2.isIfSelected()) {
                                multiselected = 0;
                            } else {
                                multiselected = ContextCompat.getColor(VideoSearchAdapter2.this.activity, R.color.multiselected);
                            }
                            videoSearchViewHolder.rootView.setBackgroundColor(multiselected);
                            Activity activity2 = VideoSearchAdapter2.this.activity;
                            if (activity2 instanceof BaseActivity) {
                                ((BaseActivity) activity2).onPermissionReady();
                            }
                        }
                    }

                    try {
                        // Cleared after every tap, so a set flag blocks at most one toggle.
                        video2.setLongClick(false);
                    } catch(IndexOutOfBoundsException exception) {
                        exception.printStackTrace();
                    }
                }
            };
            videoSearchViewHolder2.rootView.setOnClickListener(local2);
            // Replaces any earlier listener on this button with one that does nothing; type 1
            // binds never set a listener on it.
            videoSearchViewHolder2.optionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                }
            });
            // Each type 2 bind creates a fresh single-thread executor and runs a task whose run
            // does nothing.
            final BackgroundExecutor bgExecutor = new BackgroundExecutor();
            Runnable r8 = new PrewarmSearchTask(bgExecutor);
            bgExecutor.executor.execute(r8);
            // Its thread ends once the task has run, so binds do not pile up idle threads.
            bgExecutor.executor.shutdown();
        } catch (Exception ignored) {
        }
    }

    /**
     * Pairs a single-thread ExecutorService with a Handler on the main looper; onBindViewHolder
     * creates one for each type 2 bind.
     */
    public class BackgroundExecutor {
        public final ExecutorService executor = Executors.newSingleThreadExecutor();
        Handler handler = new Handler(Looper.getMainLooper());
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        // Both view types inflate item_search_video, so either holder can be bound as either type.
        return new VideoSearchViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_video, parent, false));
    }

    /**
     * Holds the item_search_video views. rootView is the whole row and carries the tap listener
     * and the selection background.
     */
    public class VideoSearchViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public TextView durationText;
        public TextView pathText;
        public TextView titleText;
        public ImageView thumbnail;
        public ImageView optionButton;

        public VideoSearchViewHolder(View view) {
            super(view);
            rootView = view;
            pathText = view.findViewById(R.id.tvVideoPath);
            titleText = view.findViewById(R.id.tvVideoSearchTitle);
            thumbnail = view.findViewById(R.id.imageView);
            durationText = view.findViewById(R.id.tvVideoSearchDuration);
            optionButton = view.findViewById(R.id.imgViewOption);
        }
    }


    public void updateVideos(ArrayList<VideoModel> playlist) {
        // A null playlist is treated as empty, which clears the list and notifies an insertion of
        // 0 items.
        if (playlist == null) {
            playlist = new ArrayList<>();
        }
        // The copy is taken before videos.clear(), so updateVideos(videos) keeps its items instead
        // of adding back a just-emptied list.
        ArrayList<VideoModel> snapshot = new ArrayList<>(playlist);
        // The old count must be read before the clear so the removal notice covers every row that
        // was shown.
        int old = videos.size();
        if (old != 0) {
            videos.clear();
            videos.addAll(snapshot);
            // notifyItemRangeRemoved gets the old count only when there was one, and
            // notifyItemRangeInserted always gets the new count. For example, 5 old and 3 new
            // give removed(0, 5) and then inserted(0, 3).
            notifyItemRangeRemoved(0, old);
        } else {
            // With no old items only the insertion is notified; for example, 0 old and 4 new give
            // inserted(0, 4).
            videos.addAll(snapshot);
        }
        int now = snapshot.size();
        // Notifies rows 0 to now - 1 as new, matching the contents copied in above.
        notifyItemRangeInserted(0, now);
    }
}
