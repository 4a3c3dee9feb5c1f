/*
 * Supplies ViewPager pages, one per photo. Each page is inflated from a layout, titled with the
 * photo's name and filled by Glide from the photo's path. instantiateItem adds the page to the
 * container and returns the page view itself as the key. isViewFromObject compares views against
 * that key by identity, and destroyItem removes that same view.
 */
package app.whatsapp.status;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import model.PhotoItem;

import com.bumptech.glide.Glide;
import com.galrito.multimedeaplayer.videoplayerallformat.R;

import java.util.ArrayList;

public class ImagePagerAdapter extends PagerAdapter {
    public Context context;
    public ArrayList<PhotoItem> images;
    public LayoutInflater inflater;
    /**
     * Refers only to the title of the page instantiated last, since ViewPager also builds
     * neighbouring pages ahead of display.
     */
    public TextView title;

    @Override // androidx.viewpager.widget.PagerAdapter
    public boolean isViewFromObject(View view, Object obj) {
        // The key is the page view itself, so a reference comparison is enough. The cast throws if
        // the layout root is not a RelativeLayout.
        return view == ((RelativeLayout) obj);
    }

    public ImagePagerAdapter(Context context, ArrayList<PhotoItem> arrayList) {
        this.context = context;
        this.images = arrayList;
        new ArrayList();
        this.inflater = (LayoutInflater) context.getSystemService("layout_inflater");
    }

    @Override // androidx.viewpager.widget.PagerAdapter
    public int getCount() {
        return this.images.size();
    }

    @Override // androidx.viewpager.widget.PagerAdapter
    public Object instantiateItem(ViewGroup viewGroup, int i) {
        View inflate = this.inflater.inflate(R.layout.item_image_wp, viewGroup, false);
        this.title = (TextView) inflate.findViewById(R.id.tvTitleName);
        String str = this.images.get(i).name;
        String str2 = this.images.get(i).path;
        this.title.setText(this.images.get(i).name);
        Glide.with(this.context).load(this.images.get(i).path).into((ImageView) inflate.findViewById(R.id.imageView));
        // inflate was called with attachToRoot false, so the page has to be added to the container
        // here before it is returned.
        viewGroup.addView(inflate);
        ImageView imageView = (ImageView) inflate.findViewById(R.id.imageView);
        return inflate;
    }

    @Override // androidx.viewpager.widget.PagerAdapter
    public void destroyItem(ViewGroup viewGroup, int i, Object obj) {
        viewGroup.removeView((RelativeLayout) obj);
    }
}
