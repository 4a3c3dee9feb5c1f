/*
 * Lists saved status images from statusList, showing each one with Glide, a scrolling title, and
 * actions to open, share or delete it. A tap on the image opens DownImageActivity with the file
 * path and type. The share icon wraps the file in a FileProvider URI for a chooser. The delete
 * icon hands the adapter and position to DeleteClickListener, which below API 30 removes the row
 * through ConfirmDeleteListener.
 */
package app.media3;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.galrito.multimedeaplayer.videoplayerallformat.MyAct.DownImageActivity;
import com.galrito.multimedeaplayer.videoplayerallformat.MyModel.SavedStatusModel;
import com.galrito.multimedeaplayer.videoplayerallformat.R;

import fentadex.StorageHelper;

import java.io.File;
import java.util.ArrayList;

public class SavedStatusAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Context used by Glide and for starting activities, and by the delete flow for queries,
     * dialogs and toasts; DeleteClickListener casts it to Activity on API 30 and later.
     */
    public Context context;
    /**
     * Backing list held by reference from the caller; ConfirmDeleteListener removes entries from
     * it directly.
     */
    public ArrayList<SavedStatusModel> statusList;

    public class SavedStatusViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public ImageView moreView;
        public TextView titleView;
        public ImageView deleteView;

        public SavedStatusViewHolder(View view) {
            super(view);
            CardView cardView = view.findViewById(R.id.cardView);
            this.imageView = (ImageView) view.findViewById(R.id.imgImage);
            this.titleView = (TextView) view.findViewById(R.id.tvImageTitle);
            this.moreView = (ImageView) view.findViewById(R.id.imgMoreSavedImage);
            this.deleteView = (ImageView) view.findViewById(R.id.imgDeleteSaveImage);
        }
    }

    @Override
    public int getItemCount() {
        return this.statusList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        final int i = position;
        this.statusList.get(i);

        // Glide loads the image straight from the file path into the row's thumbnail.
        Glide.with(this.context).load(this.statusList.get(i).getStatusFullPath()).into(
                ((SavedStatusViewHolder) holder).imageView);

        final SavedStatusModel statusModel = this.statusList.get(i);
        statusModel.getStatusFullPath();

        ((SavedStatusViewHolder) holder).titleView.setText(this.statusList.get(i).getName());
        ((SavedStatusViewHolder) holder).titleView.setSelected(true);

        ((SavedStatusViewHolder) holder).imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The position is captured at bind time; the same index gives both the model and
                // the "positionnn" extra.
                SavedStatusModel model = SavedStatusAdapter.this.statusList.get(position);
                Intent intent = new Intent(SavedStatusAdapter.this.context, DownImageActivity.class);
                intent.putExtra("positionnn", i);
                intent.putExtra("image", model.getStatusFullPath());
                // The status type is sent as text by concatenating it with an empty string; atype
                // is fixed at "0" for this list.
                intent.putExtra("type", "" + model.getStatusType());
                intent.putExtra("atype", "0");
                SavedStatusAdapter.this.context.startActivity(intent);

            }
        });
        ((SavedStatusViewHolder) holder).moreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SavedStatusModel instance = SavedStatusAdapter.this.statusList.get(position);
                SavedStatusAdapter savedStatusAdapter = SavedStatusAdapter.this;
                File file = new File(instance.getStatusFullPath());
                // The FileProvider authority is the package name plus ".provider", so
                // com.example.app gives com.example.app.provider; getUriForFile throws if no
                // provider is declared for that authority or if the file lies outside its paths.
                Uri uri = FileProvider.getUriForFile(savedStatusAdapter.context, savedStatusAdapter.context
                        .getPackageName() + ".provider", file);
                Intent intent = new Intent("android.intent.action.SEND");
                intent.setType("image/*");
                intent.putExtra("android.intent.extra.SUBJECT", StorageHelper.appName);
                intent.putExtra("android.intent.extra.STREAM", uri);
                savedStatusAdapter.context.startActivity(Intent.createChooser(intent, "Share via"));
            }
        });
        ((SavedStatusViewHolder) holder).deleteView.setOnClickListener(
                new DeleteClickListener(this, i));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new SavedStatusViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_saved_image, viewGroup, false));
    }

    /**
     * The activity argument is not kept; only context2 and the list are stored.
     */
    public SavedStatusAdapter(Activity activity, Context context2, ArrayList<SavedStatusModel> arrayList) {
        this.statusList = arrayList;
        this.context = context2;
    }

    /**
     * This constructor leaves statusList null, so the list must be assigned before the adapter is
     * bound, because getItemCount reads its size.
     */
    public SavedStatusAdapter(Context context2) {
        this.context = context2;
    }
}
