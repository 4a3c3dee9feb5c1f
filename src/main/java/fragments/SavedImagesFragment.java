/*
 * Lists the files in the saved-images folder as a three-column grid, newest first, and rebuilds
 * that list on request. loadImages does the work. It is called on view creation, when the page
 * becomes visible, on a local broadcast, and on resume when SavedStatusActivity's static flags
 * report a deletion or a pending removal. A local broadcast receiver is registered on each resume
 * and unregistered with the view.
 */
package fragments;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galrito.multimedeaplayer.videoplayerallformat.MyAct.SavedStatusActivity;
import com.galrito.multimedeaplayer.videoplayerallformat.MyModel.SavedStatusModel;
import com.galrito.multimedeaplayer.videoplayerallformat.R;

import app.media3.SavedStatusAdapter;
import fentadex.StorageHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import org.apache.commons.io.comparator.LastModifiedFileComparator;

/**
 * Shows saved images from StorageHelper.imageDir in a 3-column grid, newest first.
 */
@SuppressLint("WrongConstant")
public class SavedImagesFragment extends Fragment {

    public RecyclerView recyclerView;
    /**
     * Static, so it holds the empty-state view from the most recently created view of any
     * instance.
     */
    public static TextView emptyText;


    public SavedStatusAdapter adapter;
    /**
     * Static. Each loadImages call assigns a new list instead of clearing the old one.
     */
    public static ArrayList<SavedStatusModel> savedImages;
    /**
     * Registered in onResume, so broadcasts sent while another screen covers this one still
     * arrive; released with the view.
     */
    public ImageRefreshReceiver refreshReceiver;

    public SavedImagesFragment() {
    }

    /**
     * Needs recyclerView and emptyText to be set first. Every call installs a new adapter and a
     * new grid manager built on the fresh list.
     */
    public void loadImages() {
        savedImages = new ArrayList<>();
        File file = new File(StorageHelper.imageDir);
        if (file.exists()) {
            File[] fileList = file.listFiles();
            // A folder that cannot be listed (e.g. no storage permission) gives null: shown as empty.
            if (fileList == null) {
                fileList = new File[0];
            }

            String path = "";
            Arrays.sort(fileList, LastModifiedFileComparator.LASTMODIFIED_REVERSE);

            for (int i = 0; i < fileList.length; i++) {
                // Every entry in the folder is listed, with no filter by type. The folder path is
                // joined to the name directly, so imageDir must end with a separator.
                path = StorageHelper.imageDir + fileList[i].getName();
                savedImages.add(new SavedStatusModel(path, fileList[i].getName(), 0));
            }

            // An empty folder and an unreadable one both show the same empty message.
            if (savedImages.toArray().length <= 0) {
                emptyText.setVisibility(View.VISIBLE);
                emptyText.setText("Image List Empty.....");
            } else {
                emptyText.setVisibility(View.GONE);
            }
            recyclerView.setAdapter(new SavedStatusAdapter(getActivity(), getActivity(), savedImages));

            recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));


        } else {
            // A missing folder shows the message without touching the recycler, so any earlier
            // adapter stays in place.
            emptyText.setVisibility(View.VISIBLE);
            emptyText.setText("Image List Empty.....");

        }
    }

    @SuppressLint({"ResourceType", "WrongConstant"})
    @Override
    public android.view.View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.fragment_saved_video, viewGroup, false);

        adapter = new SavedStatusAdapter(getContext());
        recyclerView = inflate.findViewById(R.id.recyclerViewSaveImage);
        emptyText = inflate.findViewById(R.id.tvSaveImageFrag);
        recyclerView.setHasFixedSize(true);

        loadImages();

        return inflate;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // The pager can call this before onCreateView, when the views may not exist yet.
            // Exceptions from loadImages are printed and ignored.
            try {

                loadImages();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onResume() {

        super.onResume();

        // The deletion flag is cleared before reloading, so each deletion causes one reload.
        if (SavedStatusActivity.fileDeleted) {
            SavedStatusActivity.fileDeleted = false;
            loadImages();
        }
        // A pending removal is applied only when the stored position falls inside the current
        // list. For example, position 3 in a list of 3 items is skipped and stays pending. After
        // the item is removed, the whole list is rebuilt from disk anyway.
        if (SavedStatusActivity.removalPending && SavedStatusActivity.removedImagePosition != -1) {
            if (savedImages != null && savedImages.size() > 0 && SavedStatusActivity.removedImagePosition < savedImages.size()) {
                SavedStatusActivity.removalPending = false;
                savedImages.remove(SavedStatusActivity.removedImagePosition);
                adapter.notifyDataSetChanged();
                loadImages();
            }
        }
        // The receiver registered on the previous resume is replaced, so only one is registered.
        if (refreshReceiver != null) {
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(refreshReceiver);
        }
        ImageRefreshReceiver imageRefreshReceiver = new ImageRefreshReceiver();
        // Listens for the "TAG_REFRESH1" action. The videos page uses "TAG_REFRESH", so each page
        // reloads only on its own action.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(imageRefreshReceiver, new IntentFilter("TAG_REFRESH1"));
        refreshReceiver = imageRefreshReceiver;

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The field keeps the unregistered receiver, and the next onResume unregisters it again
        // before registering a new one.
        if (refreshReceiver != null) {
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(refreshReceiver);
        }
    }

    public class ImageRefreshReceiver extends BroadcastReceiver {
       @Override
        public void onReceive(Context context, Intent intent) {

            loadImages();
        }
    }


}
