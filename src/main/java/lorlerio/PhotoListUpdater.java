/*
 * Runs on the UI thread after PhotoStatusLoader has rebuilt the static photo list. It shows the
 * empty view only when the list has no items, binds a new ImageAdapter over that list in the grid
 * and hides the progress bar.
 */
package lorlerio;

import android.view.View;

import app.whatsapp.status.ImageAdapter;

public final class PhotoListUpdater implements Runnable {
    public final PhotosFragment photosFragment;


    public PhotoListUpdater(PhotosFragment photosFragment) {
        this.photosFragment = photosFragment;
    }

    public final void run() {

        if(photosFragment.photoItems.size() == 0)
            photosFragment.emptyView.setVisibility(View.VISIBLE);
        else
            photosFragment.emptyView.setVisibility(View.GONE);

        photosFragment.recyclerView.setLayoutManager(photosFragment.layoutManager);
        // The adapter is rebuilt on every run, so it always wraps the list object the loader just
        // assigned.
        photosFragment.adapter = new ImageAdapter(photosFragment.photoItems , photosFragment);
        photosFragment.recyclerView.setAdapter( photosFragment.adapter);
        photosFragment.progressBar.setVisibility(View.GONE);

    }
}
