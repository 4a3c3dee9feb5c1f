/*
 * Shows one row per video folder held in MyApplication.videoLibrary.folders, with the folder's
 * name, path and video count. Tapping a row stores that folder as the library's current folder,
 * sets FolderScreenState.fromFolder and StorageHelper.lastPath, and then opens FoldVideoActivity.
 * The option icon opens a popup through FolderOptionClickListener. updateEmptyView only toggles
 * the visibility of FolderListFragment's static recycler and does not notify the adapter.
 */
package app.media3;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galrito.multimedeaplayer.videoplayerallformat.MyAct.FoldVideoActivity;
import com.galrito.multimedeaplayer.videoplayerallformat.MyAct.MainActivity;
import com.galrito.multimedeaplayer.videoplayerallformat.MyAdsClass.MyApplication;
import com.galrito.multimedeaplayer.videoplayerallformat.MyModel.FolderModel;
import com.galrito.multimedeaplayer.videoplayerallformat.R;

import fentadex.StorageHelper;

import fragments.FolderListFragment;

/**
 * Rows come straight from the shared MyApplication.videoLibrary.folders with no local copy.
 * Changes to that list need a notify call on this adapter.
 */
public class FolderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Activity activity;



    public FolderAdapter(Activity context)
    {
        this.activity=context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FolderViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_folder, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {



        if (holder instanceof FolderViewHolder) {

            FolderViewHolder folderViewHolder = (FolderViewHolder) holder;

            // Indexes the shared list directly, so position must still be valid for that list at
            // bind time.
            final FolderModel folder = MyApplication.videoLibrary.folders.get(position);

            folderViewHolder.folderNameView.setText(folder.getStrFolderName());

            folder.getStrFolderName();

            folderViewHolder.folderPathView.setText( folder.getStrFolderPath());


            // The count text is the size of the folder's video list followed by " Videos", so a
            // folder with 3 videos shows "3 Videos".
            folderViewHolder.folderSizeView.setText(String.valueOf(folder.getArrayList().size())
                    .concat(" ").concat("Videos"));

            folder.getArrayList().size();
            folder.getStrFolderName();
            folder.getStrFolderPath();
            folder.getArrayList().size();
            folderViewHolder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // These shared static fields are set before startActivity is called, so they
                    // already name this folder when FoldVideoActivity is created.
                    FolderScreenState.fromFolder=true;
                    MyApplication.videoLibrary.currentFolder = folder;
                    StorageHelper.lastPath= MyApplication.videoLibrary.currentFolder.getStrFolderName();
                    Intent intent = new Intent(activity, FoldVideoActivity.class);
                    // The position captured when this row was bound is passed as the "pos" extra.
                    intent.putExtra("pos", position);
                    activity.startActivity(intent);
                    MainActivity.toolbar.setVisibility(View.VISIBLE);

                    // The custom transition has to follow startActivity to apply to the screen
                    // that was just started.
                    activity.overridePendingTransition(R.anim.slide_left_site, R.anim.sliding);
                }
            });


            // The popup listener gets this adapter, the position and the folder, so the menu acts
            // on this row's videos.
            folderViewHolder.optionView.setOnClickListener(new FolderOptionClickListener(this,position,folder));

        }
    }

    @Override
    public int getItemCount() {
        // An empty list returns 0 and any other list returns its size, so both branches give the
        // same count.
        if (MyApplication.videoLibrary.folders.isEmpty())
            return 0;
        else
            return  MyApplication.videoLibrary.folders.size();
    }

    public class FolderViewHolder extends RecyclerView.ViewHolder{
        public TextView folderNameView, folderPathView, folderSizeView;
        public ImageView optionView;
        public View rootView;

        public FolderViewHolder(View v) {
            super(v);
            rootView = v;
            folderNameView = v.findViewById(R.id.txtFolderName);
            folderPathView = v.findViewById(R.id.txtFolderPath);
            folderSizeView = v.findViewById(R.id.txtFolderSize);
            optionView = v.findViewById(R.id.imageViewOption);
        }
    }

    /**
     * Hides the folder list when the shared library has no folders and shows it otherwise.
     */
    public void updateEmptyView() {
        if (MyApplication.videoLibrary.folders.size() == 0) {
            FolderListFragment.folderRecycler.setVisibility(View.GONE);
        } else {
            FolderListFragment.folderRecycler.setVisibility(View.VISIBLE);
        }
    }


}
