/*
 * Shows an adapter-owned list of videos for hosts such as VideoSearchAct, FoldVideoActivity and
 * PrivateAct, and hands each row's tap, long press and options button to listener classes built
 * again on each bind. Those listeners read and change the same videos list object, which setVideos
 * refills in place rather than replacing. deleteVideo and showVideoPropertiesDialog are the file
 * and info actions the options listener calls.
 */
package app.media3;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.galrito.multimedeaplayer.videoplayerallformat.MyAct.VideoSearchAct;
import com.galrito.multimedeaplayer.videoplayerallformat.MyModel.VideoModel;
import com.galrito.multimedeaplayer.videoplayerallformat.R;

import java.io.File;
import java.util.ArrayList;

import app.media.SettingsManager;
import listeners.ItemClickListener;

public class VideoSearchAdapter extends RecyclerView.Adapter {

    /**
     * One list object for the adapter's life; setVideos refills it in place, so anything holding
     * it, such as the shared video queue, sees updates.
     */
    public ArrayList<VideoModel> videos;
    public Activity activity;
    public ItemClickListener listener;

    public VideoSearchAdapter(Activity activity, ItemClickListener listener) {
        this.videos = new ArrayList<>();
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        VideoSearchViewHolder vh = (VideoSearchViewHolder) holder;
        // The row count comes from videos.size(), so position is in range for the current list.
        VideoModel video = videos.get(position);
        vh.titleText.setText(video.getStrTitleVideo());
        vh.durationText.setText(video.getStrDurations());
        Glide.with(activity.getApplicationContext()).load(video.getStrPath()).into(vh.thumbnail);
        if (video.getStrResolutions() == null) {
            vh.pathText.setText("0x0" + " | " + video.getStrFileSize());
        } else {
            vh.pathText.setText(video.getStrResolutions() + " | " + video.getStrFileSize());
        }
        // Set on every bind because a recycled row view still shows the colour of the video it
        // held before.
        vh.itemView.setBackgroundColor(video.isIfSelected() ? ContextCompat.getColor(activity, R.color.multiselected) : 0);
        // New listeners on each bind capture this row's video, holder and position.
        vh.itemView.setOnLongClickListener(new VideoLongClickListener(this, video, vh));
        vh.itemView.setOnClickListener(new VideoClickListener(this, video, position, vh));
        vh.optionsButton.setOnClickListener(new VideoOptionsClickListener(this, video));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view;
        // The search screen always uses the list row; other hosts use the grid item when
        // SettingsManager's album grid setting is on.
        if (this.activity instanceof VideoSearchAct) {
            // With a null root, the layout_ attributes on the item's root view are not applied.
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video_view, null);
        } else {
            if (SettingsManager.getInstance(activity).isAlbumGridEnabled()) {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.grid_video_item, null);
            } else {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video_view, null);
            }
        }
        return new VideoSearchViewHolder(view);
    }

    public static class VideoSearchViewHolder extends RecyclerView.ViewHolder {
        public TextView titleText;
        public TextView durationText;
        public ImageView thumbnail;
        public ImageView optionsButton;
        public TextView pathText;
        public View itemView;

        public VideoSearchViewHolder(@NonNull View itemView) {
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
     * Null is treated as an empty list. The argument is copied before this.videos is cleared, so a
     * caller can pass this adapter's own videos list without losing its contents. For example,
     * with old size 5 and new size 4, removal of positions 0 to 4 and insertion of 0 to 3 are
     * notified, along with full refreshes.
     */
    public void setVideos(ArrayList<VideoModel> videos) {
        if(videos == null) {
            videos = new ArrayList<VideoModel>();
        }
        ArrayList<VideoModel> updatedList = new ArrayList<>(videos);
        int oldSize = this.videos.size();
        // An empty old list needs no clear and no removal notice.
        if(oldSize != 0) {
            this.videos.clear();
            this.videos.addAll(updatedList);
            notifyItemRangeRemoved(0, oldSize);
        } else {
            this.videos.addAll(updatedList);
        }
        notifyDataSetChanged();
        int newSize = updatedList.size();
        notifyItemRangeInserted(0, newSize);
        notifyDataSetChanged();
    }
    /**
     * Acts only on an existing file: it first deletes the MediaStore Files row whose _data column
     * equals the absolute path, then deletes the file itself and prints the outcome to standard
     * output.
     */
    public void deleteVideo(String path) {
        File file = new File(path);
        if (file.exists()) {
            Activity activity = this.activity;
            String absolutePath = file.getAbsolutePath();
            String[] selectionArgs = {file.getAbsolutePath()};
            ContentResolver contentResolver = activity.getContentResolver();
            // The external volume of the Files table covers every media type, so the row is found
            // whether it is video or not.
            Uri contentUri = MediaStore.Files.getContentUri("external");
            contentResolver.delete(contentUri, "_data=?", selectionArgs);
            Toast.makeText(activity, "Delete Successfully", Toast.LENGTH_SHORT).show();
            // The MediaStore delete is repeated only while the file is still on disk.
            if (file.exists()) {
                contentResolver.delete(contentUri, "_data=?", selectionArgs);
            }
            file.exists();
            if (file.delete()) {
                System.out.println("file Deleted :" + absolutePath);
            } else {
                System.out.println("file not Deleted :" + absolutePath);
            }
        }
    }

    /**
     * Fills the video_properties layout with the model's title, path, duration, added date, size
     * and resolution, and shows it in an AlertDialog with no dialog buttons set.
     */
    public void showVideoPropertiesDialog(VideoModel video) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        View dialogView = activity.getLayoutInflater().inflate(R.layout.video_properties, null);
        ((TextView) dialogView.findViewById(R.id.tvVIdeoTitle)).setText(video.getStrTitleVideo());
        ((TextView) dialogView.findViewById(R.id.tvVIdeoPath)).setText(video.getStrPath());
        ((TextView) dialogView.findViewById(R.id.txtDuration_value)).setText(video.getStrDurations());
        ((TextView) dialogView.findViewById(R.id.tvAddedDate)).setText(video.getStrAddDate());
        ((TextView) dialogView.findViewById(R.id.tvFileSize)).setText(video.getStrFileSize());
        ((TextView) dialogView.findViewById(R.id.tvResolution)).setText(video.getStrResolutions());
        builder.setView(dialogView);
        builder.create().show();
    }

}
