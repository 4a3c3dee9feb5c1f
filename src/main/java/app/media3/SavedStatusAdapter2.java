/*
 * Binds saved status files to a RecyclerView, with a Glide thumbnail and a name on each row. A row
 * tap sends .jpg and .jpeg files to DownImageActivity and every other path to
 * WhatsappPlayerActivity. In the player case it first publishes the tapped index and the list
 * through StorageHelper.startIndex and PlaybackState.statuses. The share and delete buttons get
 * listeners that hold this adapter and the row position; ShareAnimationCallback reads
 * savedStatuses and context back through that adapter. The list is a static field, so every
 * instance and those listeners see the list from the latest three-argument construction.
 */
package app.media3;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.galrito.multimedeaplayer.videoplayerallformat.MyAct.DownImageActivity;
import com.galrito.multimedeaplayer.videoplayerallformat.MyAct.WhatsappPlayerActivity;
import com.galrito.multimedeaplayer.videoplayerallformat.MyModel.SavedStatusModel;
import com.galrito.multimedeaplayer.videoplayerallformat.R;

import fentadex.StorageHelper;
import java.util.ArrayList;
import playback.PlaybackState;

public class SavedStatusAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Static, so each three-argument construction replaces it for all instances. Click handlers
     * and the share callback read it when they run, not when the row was bound.
     */
    public static ArrayList<SavedStatusModel> savedStatuses;
    public Context context;

    /**
     * The activity argument is not stored; only the list and the context are kept.
     */
    public SavedStatusAdapter2(Activity activity, Context mContext, ArrayList<SavedStatusModel> arrayList) {
        savedStatuses = arrayList;
        context = mContext;
    }


    /**
     * Sets only the context. savedStatuses keeps whatever list an earlier construction stored, and
     * stays null if no list has been stored.
     */
    public SavedStatusAdapter2(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return savedStatuses.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        SavedStatusModel status = savedStatuses.get(position);
        // The thumbnail request loads straight from the status file's full path.
        RequestBuilder<Drawable> requestBuilder = Glide.with(context)
                .load(savedStatuses.get(position).getStatusFullPath());
        SavedStatusViewHolder itemViewHolder = (SavedStatusViewHolder) holder;
        requestBuilder.into(itemViewHolder.thumbnail);
        final SavedStatusModel final_video = savedStatuses.get(position);
        itemViewHolder.titleText.setText(savedStatuses.get(position).getName());
        itemViewHolder.titleText.setSelected(true);

        itemViewHolder.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // Block repeated taps for a second
                view.setClickable(false);
                view.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        view.setClickable(true);
                    }
                }, 1000);
                // Reads the list again at click time, using the position captured at bind, so it
                // acts on whatever item is now at that index.
                final SavedStatusModel status = savedStatuses.get(position);
                // endsWith is case-sensitive, so only lowercase .jpg and .jpeg count as images.
                // Any other path, for example .png or .JPG, goes to the player branch.
                if (status.getStatusFullPath().endsWith(".jpg") || status.getStatusFullPath().endsWith(".jpeg")) {
                    ((SavedStatusViewHolder) holder).playIcon.setVisibility(View.GONE);
                    Intent intent = new Intent(context, DownImageActivity.class);
                    // The extra keys are literal strings, so the receiving activity must read the
                    // same names. type and atype are sent as strings, with atype always "0".
                    intent.putExtra("positionnn", position);
                    intent.putExtra("image", status.getStatusFullPath());
                    intent.putExtra("type", "" + status.getStatusType());
                    intent.putExtra("atype", "" + 0);
                    context.startActivity(intent);
                    return;
                }
                // startIndex and PlaybackState.statuses are set only on the video path, before the
                // player starts.
                StorageHelper.startIndex = position;
                PlaybackState.statuses = savedStatuses;
                ((SavedStatusViewHolder) holder).playIcon.setVisibility(View.GONE);
                Intent intent = new Intent(context, WhatsappPlayerActivity.class);
                // An ArrayList goes through the Serializable overload of putExtra, so each
                // SavedStatusModel in it must be serializable when the intent is sent.
                intent.putExtra("arraylist1", savedStatuses);
                intent.putExtra("position", position);
                intent.putExtra("VP_VideoLoader", status.getStatusFullPath());
                intent.putExtra("type", "" + status.getStatusType());

                intent.putExtra("atype", "" + 0);
                context.startActivity(intent);

            }
        });
        // Both listeners capture this bind's position, not the holder's later position.
        // ShareAnimationCallback looks the item up in savedStatuses only when the bounce animation
        // ends.
        itemViewHolder.shareButton.setOnClickListener(new ShareClickListener(this,position));
        itemViewHolder.deleteButton.setOnClickListener(new DeleteClickListener(this,position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SavedStatusViewHolder(
                LayoutInflater
                        .from(parent.getContext())
                        .inflate(R.layout.item_wp_saved_vid, parent, false));
    }

    /**
     * Holds the item_wp_saved_vid views. The row click handler hides playIcon before it starts
     * either activity.
     */
    public class SavedStatusViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout rootLayout;
        public ImageView thumbnail, playIcon, shareButton, deleteButton;
        public TextView titleText;

        public SavedStatusViewHolder(View view) {
            super(view);
            CardView cardView = view.findViewById(R.id.cardViewWPSavedVideo);

            thumbnail = view.findViewById(R.id.imageView);
            titleText = view.findViewById(R.id.downloadViTitle);
            playIcon = view.findViewById(R.id.imgVideoPlay);
            shareButton = view.findViewById(R.id.imgShareBtnDowmload);
            deleteButton = view.findViewById(R.id.imgDeleteBtnDow);

            rootLayout = view.findViewById(R.id.rlyLayout);

        }
    }



}
