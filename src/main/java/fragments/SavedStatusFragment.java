/*
 * Builds the saved-status screen by creating the storage folders and then setting up a two-page
 * pager, with saved videos at index 0 and saved images at index 1. On each page change the tab
 * labels are recolored: black for the selected page and faded for the other. The tab rows get
 * click listeners that are given this fragment.
 */
package fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.galrito.multimedeaplayer.videoplayerallformat.R;

import androidx.fragment.app.FragmentPagerAdapter;

import fentadex.StorageHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SavedStatusFragment extends Fragment {


    public ViewPager viewPager;

    public LinearLayout photoTab, videoTab;

    public TextView photoTabText, videoTabText;

    public SavedStatusFragment() {
    }


    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {

        View inflate = layoutInflater.inflate(R.layout.fragment_saved_status, viewGroup, false);

        viewPager = inflate.findViewById(R.id.viewPager1);
        photoTab = inflate.findViewById(R.id.tabPhoto);
        videoTab = inflate.findViewById(R.id.tabVideo);
        photoTabText = inflate.findViewById(R.id.txtPhoto);
        videoTabText = inflate.findViewById(R.id.txtVideo);

        // rootDir is made with mkdir, which creates only that one level, while the two subfolders
        // use mkdirs, which also creates missing parents. Each call returns false when the folder
        // already exists, so "not created" is printed on every later visit.
        File file = new File(StorageHelper.rootDir);

        try {
            if (file.mkdir()) {
                System.out.println("Directory created");
            } else {
                System.out.println("Directory is not created");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        File imageDir = new File(StorageHelper.imageDir);
        try {
            if (imageDir.mkdirs()) {
                System.out.println("Directory created");
            } else {
                System.out.println("Directory is not created");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        File videoDir = new File(StorageHelper.videoDir);
        try {
            if (videoDir.mkdirs()) {
                System.out.println("Directory created");
            } else {
                System.out.println("Directory is not created");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        videoTab.setOnClickListener(new ListModeClickListener(this));
        photoTab.setOnClickListener(new GridModeClickListener(this));

        // ViewPager raises a limit below 1 to 1, so the page next to the current one is still
        // created ahead of time.
        viewPager.setOffscreenPageLimit(0);
        TabPagerAdapter pagerAdapter = new TabPagerAdapter(getActivity(), getChildFragmentManager());

        // Pages must be added before setAdapter, which reads the count. Their order sets the index
        // that onPageSelected checks: 0 for videos and 1 for images.
        pagerAdapter.fragments.add(new SavedVideosFragment());
        pagerAdapter.titles.add("Video");

        pagerAdapter.fragments.add(new SavedImagesFragment());
        pagerAdapter.titles.add("Images");
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(0);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {

                // Any index other than 0 is treated as the images page.
                if (i == 0) {
                    videoTabText.setTextColor(getResources().getColor(R.color.black));
                    photoTabText.setTextColor(getResources().getColor(R.color.fadeblack));

                } else {

                    videoTabText.setTextColor(getResources().getColor(R.color.fadeblack));
                    photoTabText.setTextColor(getResources().getColor(R.color.black));
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        return inflate;
    }

    /**
     * getItem returns the fragment at a position and getCount returns the page count, both backed by the
     * fragments list.
     */
    public class TabPagerAdapter extends FragmentPagerAdapter {

        /**
         * The order of this list is the page order. FragmentPagerAdapter calls getItem only for a
         * page whose fragment the fragment manager does not already hold, so replacing an entry
         * later does not change a page that already exists.
         */
        public final List<Fragment> fragments;
        public final List<String> titles;

        public TabPagerAdapter(Context context, FragmentManager fm) {
            super(fm);

            fragments = new ArrayList<>();
            titles = new ArrayList<>();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }
}
