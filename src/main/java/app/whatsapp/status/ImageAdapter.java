/*
 * Lists photo items in a RecyclerView. Each row gets a Glide-loaded thumbnail and buttons to open,
 * share and save the photo. The view holder's constructor writes its context into the adapter's
 * shared context field, which binding and every click listener read, so that field is null until
 * the first holder is created. Each bind hands the row position to fresh listener objects. Those
 * listeners read items, context, dialog and mediaSaver directly from the adapter's public fields.
 */
package app.whatsapp.status;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.media2.MediaSaver;
import model.PhotoItem;

import com.bumptech.glide.Glide;
import com.galrito.multimedeaplayer.videoplayerallformat.R;

import lorlerio.PhotosFragment;

import views.ViewUtils;

import java.util.ArrayList;

public class ImageAdapter extends RecyclerView.Adapter {
    /**
     * Set by each view holder rather than by the constructor, so every row and listener uses the
     * context of the most recently created holder.
     */
    public Context context;
    /**
     * One dialog shared by all rows, so a save tap can see that a confirmation is already on
     * screen and skip opening another.
     */
    public AlertDialog dialog;
    public ArrayList<PhotoItem> items;
    public MediaSaver mediaSaver;

    public class ImageViewHolder extends RecyclerView.ViewHolder {
        public TextView durationText;
        public ImageView playIcon;
        public ImageView saveButton;
        public ImageView shareButton;
        public ImageView thumbnail;

        public ImageViewHolder(View view) {
            super(view);
            this.thumbnail = (ImageView) view.findViewById(R.id.iv_thumbnail);
            this.playIcon = (ImageView) view.findViewById(R.id.iv_play);
            this.saveButton = (ImageView) view.findViewById(R.id.save);
            this.shareButton = (ImageView) view.findViewById(R.id.share);
            this.durationText = (TextView) view.findViewById(R.id.txtDuration);
            // Overwritten on every holder creation. Glide and all click listeners depend on this
            // being non-null.
            ImageAdapter.this.context = this.playIcon.getContext();
        }
    }

    /**
     * The fragment argument is not stored; only the list is kept, and it is not copied.
     */
    public ImageAdapter(ArrayList<PhotoItem> arrayList, PhotosFragment photosFragment) {
        this.items = arrayList;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        return this.items.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, @SuppressLint({"RecyclerView"}) int i) {
        ImageViewHolder imageViewHolder = (ImageViewHolder) viewHolder;
        // Each bind replaces the shared MediaSaver, so a save dialog uses whichever instance the
        // latest bind created.
        this.mediaSaver = new MediaSaver();
        // 8 is View.GONE: the row layout is the video one, so the play icon and duration label are
        // removed from photo rows.
        imageViewHolder.playIcon.setVisibility(8);
        imageViewHolder.durationText.setVisibility(8);
        Glide.with(this.context).load(this.items.get(i).path).into(imageViewHolder.thumbnail);
        ViewUtils.applyClickEffect(imageViewHolder.thumbnail);
        // Listeners capture the index at bind time; if the list changes without a rebind, a click
        // acts on whatever item is then at that index.
        imageViewHolder.thumbnail.setOnClickListener(new ImageOpenClickListener(this, i));
        imageViewHolder.shareButton.setOnClickListener(new ImageShareClickListener(this, i));
        imageViewHolder.saveButton.setOnClickListener(new ImageSaveClickListener(this, i));
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // With a null parent, layout parameters declared on the row's root element are not
        // applied.
        return new ImageViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_status_video, (ViewGroup) null));
    }
}
