/*
 * Lists video items in a RecyclerView, reusing the same row layout as photos. Each bind opens a
 * MediaPlayer on the video's path to read its length and show it as mm:ss. It then loads a Glide
 * thumbnail and attaches share, open and save listeners carrying the row index. The view holder
 * writes its context into the shared context field that binding and every listener rely on, and
 * the rows share one dialog and one MediaSaver.
 */
package app.whatsapp.status;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.media2.MediaSaver;
import model.VideoItem;

import com.bumptech.glide.Glide;
import com.galrito.multimedeaplayer.videoplayerallformat.R;

import views.ViewUtils;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class VideoAdapter extends RecyclerView.Adapter {
    public Context context;
    /**
     * Shared by all rows so VideoSaveClickListener can tell that a save prompt is already showing.
     */
    public AlertDialog dialog;
    public MediaSaver mediaSaver;
    public ArrayList<VideoItem> videos;

    public class VideoViewHolder extends RecyclerView.ViewHolder {
        public TextView durationText;
        public ImageView playIcon;
        public ImageView saveButton;
        public ImageView shareButton;
        public ImageView thumbnail;

        public VideoViewHolder(View view) {
            super(view);
            this.thumbnail = (ImageView) view.findViewById(R.id.iv_thumbnail);
            this.playIcon = (ImageView) view.findViewById(R.id.iv_play);
            this.saveButton = (ImageView) view.findViewById(R.id.save);
            this.shareButton = (ImageView) view.findViewById(R.id.share);
            this.durationText = (TextView) view.findViewById(R.id.txtDuration);
            // Set here rather than in the constructor, so context is null until the first holder
            // exists and then tracks the latest holder.
            VideoAdapter.this.context = this.playIcon.getContext();
        }
    }

    public VideoAdapter(ArrayList<VideoItem> arrayList) {
        this.videos = arrayList;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        return this.videos.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, @SuppressLint({"RecyclerView"}) int i) {
        VideoViewHolder videoViewHolder = (VideoViewHolder) viewHolder;
        // Replaced on every bind, so VideoSaveDialogListener uses the MediaSaver from the most
        // recent bind.
        this.mediaSaver = new MediaSaver();
        String str = this.videos.get(i).name;
        TextView textView = videoViewHolder.durationText;
        String str2 = this.videos.get(i).path;
        String str3 = "";
        try {
            // MediaPlayer.create returns null when the media cannot be opened. The resulting
            // exception, like any failure here, is swallowed and the label stays empty.
            MediaPlayer create = MediaPlayer.create(this.context, Uri.parse(str2));
            int duration = create.getDuration();
            create.release();
            Object[] objArr = new Object[2];
            TimeUnit timeUnit = TimeUnit.MILLISECONDS;
            objArr[0] = Long.valueOf(timeUnit.toMinutes(duration));
            // Seconds left over after whole minutes. For 125000 ms this is 125 - 120 = 5, giving
            // "02:05". Minutes are not folded into hours, so 3700000 ms shows "61:40".
            objArr[1] = Long.valueOf(timeUnit.toSeconds(duration) - TimeUnit.MINUTES.toSeconds(timeUnit.toMinutes(duration)));
            str3 = String.format("%02d:%02d", objArr);
        } catch (Exception unused) {
        }
        textView.setText(str3);
        Glide.with(this.context).load(this.videos.get(i).path).into(videoViewHolder.thumbnail);
        videoViewHolder.shareButton.setOnClickListener(new VideoShareClickListener(this, i));
        ViewUtils.applyClickEffect(videoViewHolder.thumbnail);
        videoViewHolder.thumbnail.setOnClickListener(new VideoOpenClickListener(this, i));
        videoViewHolder.saveButton.setOnClickListener(new VideoSaveClickListener(this, i));
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // A null parent means the row root's XML layout parameters are not applied.
        final VideoViewHolder videoViewHolder = new VideoViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_status_video, (ViewGroup) null));
        return videoViewHolder;
    }
}
