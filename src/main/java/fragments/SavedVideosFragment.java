/*
 * Lists the saved-videos folder as a three-column grid, newest first, leaving out files named as
 * JPEG or PNG images. loadVideoFiles rebuilds the list. It is called on view creation, when the
 * page becomes visible, on a local "TAG_REFRESH" broadcast, and on resume when
 * StorageHelper.isActive or SavedStatusActivity's removal flags are set. The receiver is swapped
 * on each resume and unregistered with the view.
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

import com.galrito.multimedeaplayer.videoplayerallformat.MyAct.MainActivity;
import com.galrito.multimedeaplayer.videoplayerallformat.MyAct.SavedStatusActivity;
import com.galrito.multimedeaplayer.videoplayerallformat.MyModel.SavedStatusModel;
import com.galrito.multimedeaplayer.videoplayerallformat.R;

import app.media3.SavedStatusAdapter2;
import fentadex.StorageHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import org.apache.commons.io.comparator.LastModifiedFileComparator;

/**
 * Shows saved videos from StorageHelper.videoDir in a 3-column grid, newest first.
 */
public class SavedVideosFragment extends Fragment {
    public RecyclerView recyclerView;
    /**
     * Static, so it holds the empty-state view from the most recently created view of any
     * instance.
     */
    public static TextView emptyText;


    public SavedStatusAdapter2 adapter;
    /**
     * Replaced by a new list on every loadVideoFiles call. onResume reads it to check and apply a
     * pending removal.
     */
    public ArrayList<SavedStatusModel> savedVideos;
    /**
     * Registered in onResume, so broadcasts sent while another screen covers this one still
     * arrive; released with the view.
     */
    public VideoRefreshReceiver refreshReceiver;

    public SavedVideosFragment() {
    }

    @SuppressLint({"StaticFieldLeak", "WrongConstant", "ResourceAsColor"})
    public void loadVideoFiles() {
        savedVideos = new ArrayList<>();
        File file = new File(StorageHelper.videoDir);

        if (file.exists()) {
            File[] list = file.listFiles();
            // A folder that cannot be listed (e.g. no storage permission) gives null: shown as empty.
            if (list == null) {
                list = new File[0];
            }
            String path = "";
            Arrays.sort(list, LastModifiedFileComparator.LASTMODIFIED_REVERSE);

            for (int i = 0; i < list.length; i++) {
                // The extension check is case-sensitive: "a.jpg" is skipped but "a.JPG" is listed,
                // as are entries of any other type. The folder path is joined to the name
                // directly, so videoDir must end with a separator.
                if (!list[i].getName().endsWith(".jpg") && !list[i].getName().endsWith(".png") && !list[i].getName().endsWith(".jpeg")) {
                    path = StorageHelper.videoDir + list[i].getName();
                    savedVideos.add(new SavedStatusModel(path, list[i].getName(), 0));
                }
            }

            // An unreadable folder gives the same empty message as a folder that holds only
            // images.
            if (savedVideos.toArray().length <= 0) {
                emptyText.setVisibility(View.VISIBLE);
                emptyText.setText("Video List Empty.....");
            } else {
                emptyText.setVisibility(View.GONE);
            }
            recyclerView.setAdapter(new SavedStatusAdapter2(getActivity(), getActivity(), savedVideos));

            recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));


        } else {
            // A missing folder shows the message without touching the recycler, so any earlier
            // adapter stays in place.
            emptyText.setVisibility(View.VISIBLE);
            emptyText.setText("Video List Empty.....");
        }
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.fragment_saved_video, viewGroup, false);

        adapter = new SavedStatusAdapter2(getContext());

        recyclerView = inflate.findViewById(R.id.recyclerViewSaveImage);
        emptyText = inflate.findViewById(R.id.tvSaveImageFrag);

        recyclerView.setHasFixedSize(true);

        loadVideoFiles();

        return inflate;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // The pager can call this before onCreateView, when the views may not exist yet.
            // Exceptions from loadVideoFiles are printed and ignored.
            try {

                loadVideoFiles();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onResume() {

        super.onResume();

        // The isActive flag is consumed once: it is cleared, then the saved list and
        // MainActivity's video list are reloaded. That reload needs MainActivity.instance to
        // exist.
        if (StorageHelper.isActive) {
            StorageHelper.isActive = false;
            loadVideoFiles();
            MainActivity.instance.loadVideos();
        }
        // This uses removedVideoPosition but shares removalPending with the images page, so
        // whichever page applies a removal first clears the flag for both. The stored position
        // must also fall inside the current list.
        if (SavedStatusActivity.removalPending && SavedStatusActivity.removedVideoPosition != -1) {
            if (savedVideos != null && savedVideos.size() > 0 && SavedStatusActivity.removedVideoPosition < savedVideos.size()) {
                SavedStatusActivity.removalPending = false;
                savedVideos.remove(SavedStatusActivity.removedVideoPosition);
                adapter.notifyDataSetChanged();
                loadVideoFiles();
            }
        }

        // The receiver registered on the previous resume is replaced, so only one is registered.
        if (refreshReceiver != null) {
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(refreshReceiver);
        }
        VideoRefreshReceiver videoRefreshReceiver = new VideoRefreshReceiver();
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(videoRefreshReceiver, new IntentFilter("TAG_REFRESH"));
        refreshReceiver = videoRefreshReceiver;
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

    /**
     * An inner class, so each receiver reloads through the fragment instance that created it.
     */
    public class VideoRefreshReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            loadVideoFiles();
        }
    }

}
