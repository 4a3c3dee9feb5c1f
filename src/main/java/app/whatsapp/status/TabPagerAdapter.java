/*
 * Provides exactly two tab pages: position 0 builds a new VideosFragment and position 1 a new
 * PhotosFragment, as FragmentPagerAdapter requests them.
 */
package app.whatsapp.status;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import lorlerio.PhotosFragment;
import lorlerio.VideosFragment;

public class TabPagerAdapter extends FragmentPagerAdapter {
    @Override // androidx.viewpager.widget.PagerAdapter
    public int getCount() {
        return 2;
    }

    public TabPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override // androidx.fragment.app.FragmentPagerAdapter
    public Fragment getItem(int i) {
        if (i == 0) {
            return new VideosFragment();
        }
        if (i == 1) {
            return new PhotosFragment();
        }
        // The pager asks only for positions below getCount, which is 2, so this null is not
        // returned in normal paging.
        return null;
    }
}
