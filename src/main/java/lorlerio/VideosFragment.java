/*
 * Fragment that shows status videos in a two-column grid, wired like the photo fragment. onAttach
 * keeps the host Activity as activity and context. onViewCreated binds the progress bar, grid and
 * empty view and starts VideoStatusLoader on a new thread, and the loader posts VideoListUpdater
 * through activity. Both helpers use this fragment's public fields directly, so they must be set
 * before the thread starts. Each new view triggers a fresh load.
 */
package lorlerio;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galrito.multimedeaplayer.videoplayerallformat.R;

import java.util.ArrayList;
import java.util.List;

import app.whatsapp.status.VideoAdapter;
import model.VideoItem;
import androidx.documentfile.provider.DocumentFile;

public class VideosFragment extends Fragment {
    public Context context;
    public Activity activity;
    /**
     * This is static, and each load on Android 11 and later overwrites it with the tree of the
     * granted folder.
     */
    public static DocumentFile storage;
    public RecyclerView.LayoutManager layoutManager;
    public TextView emptyView;
    /**
     * Only the Android 11+ branch of the loader assigns this field; on older versions it stays
     * null.
     */
    public List<DocumentFile> mediaFiles;
    public RecyclerView recyclerView;
    public ProgressBar progressBar;
    public VideoAdapter adapter;
    /**
     * Static and shared by all instances. VideoStatusLoader replaces it with a new list, which is
     * then handed to the adapter.
     */
    public static ArrayList<VideoItem> videoItems = new ArrayList<>();


    public void onAttach( Context context) {
        super.onAttach(context);
        // If the context is not an Activity, both fields stay null, and the loader and updater
        // depend on them.
        if (context instanceof Activity) {
            this.activity = (Activity) context;
            this.context = context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        return layoutInflater.inflate(R.layout.fragment_videos_wp, viewGroup, false);
    }



    /**
     * Nothing is reloaded on resume; the list refreshes only when the view is created again.
     */
    public void onResume() {
        super.onResume();

    }

    public void onViewCreated( View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        this.progressBar = view.findViewById(R.id.pg_videos);
        this.recyclerView = view.findViewById(R.id.rv_videos);

        this.emptyView = view.findViewById(R.id.tv_no_videos);
        // The empty view stays hidden while loading, and VideoListUpdater shows it only if the
        // rebuilt list is empty.
        this.emptyView.setVisibility(View.GONE);
        this.layoutManager = new GridLayoutManager(this.context, 2);

        new Thread(new VideoStatusLoader(this)).start();
    }
}
