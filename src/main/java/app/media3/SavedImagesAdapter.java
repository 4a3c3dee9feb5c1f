/*
 * Pages through saved status images one per page, loading each stored path into an ImageView with
 * Glide. instantiateItem inflates the page, adds it to the container and returns the root view as
 * the page key. destroyItem and isViewFromObject cast that key to RelativeLayout, so they rely on
 * the layout root being one. Each page wires a share button, a button that shares to one fixed
 * package, and a delete button that receives this adapter and the page position. deleteFile
 * deletes a file and drops its list entry.
 */
package app.media3;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.galrito.multimedeaplayer.videoplayerallformat.MyModel.SavedStatusModel;
import com.galrito.multimedeaplayer.videoplayerallformat.R;

import fentadex.StorageHelper;

import java.io.File;
import java.util.ArrayList;

public class SavedImagesAdapter extends PagerAdapter {
    public Context context;
    /**
     * Backing list. getCount returns its size, and deleteFile removes entries from it by index.
     */
    public ArrayList<SavedStatusModel> items;
    public LayoutInflater inflater;
    /**
     * These fields hold only the most recently built item's views, because each call to instantiateItem
     * overwrites them.
     */
    public ImageView imageView, shareButton, whatsappButton, deleteButton;

    public SavedImagesAdapter(Context context2, ArrayList<SavedStatusModel> arrayList) {
        context = context2;
        inflater = (LayoutInflater) context2.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        items = arrayList;
    }

    @Override
    public void destroyItem(ViewGroup viewGroup, int n2, Object object) {
        // Removes the view that instantiateItem returned for this position.
        viewGroup.removeView((RelativeLayout) object);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    @SuppressLint("NewApi")
    public Object instantiateItem(ViewGroup viewGroup, int n2) {
        // Inflated with attachToRoot false, so the page is added to the container explicitly
        // further down.
        View CheckitemView = inflater.inflate(R.layout.item_whatsapp_save_image, viewGroup, false);
        imageView = CheckitemView.findViewById(R.id.imageView);
        String jFullpath = items.get(n2).getStatusFullPath();
        // Glide loads the file path asynchronously and sets the image when it is ready, tied to
        // the adapter's context.
        Glide.with(context)
                .load(jFullpath)
                .into(imageView);
        viewGroup.addView(CheckitemView);
        CardView card = CheckitemView.findViewById(R.id.cardViewItemSaveImage);
        shareButton = CheckitemView.findViewById(R.id.imgShareSaveImage);
        whatsappButton = CheckitemView.findViewById(R.id.img_wp);
        deleteButton = CheckitemView.findViewById(R.id.imgDeleteBtnDow);
        shareButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The path is read from items at click time, using the position captured when this
                // page was built.
                String FullPath = items.get(n2).getStatusFullPath();
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, StorageHelper.appName);
                sharingIntent.setType("image/*");
                // The authority is the package name plus ".provider". getUriForFile throws
                // IllegalArgumentException for a file outside the provider's configured paths.
                sharingIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context, context.getPackageName() + ".provider", new File(FullPath)));
                context.startActivity(Intent.createChooser(sharingIntent, "Share via"));
            }
        });
        whatsappButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                PackageManager pm = context.getPackageManager();
                String localPackage = "com.whatsapp";
                boolean app_installed = false;
                String localPackage2 = localPackage;
                try {
                    // getPackageInfo throws NameNotFoundException when the package is not found,
                    // which leaves app_installed false.
                    pm.getPackageInfo(localPackage2, 0);
                    app_installed = true;
                } catch (PackageManager.NameNotFoundException e) {

                }
                if (app_installed) {
                    String FullPath = items.get(n2).getStatusFullPath();
                    File file = new File(FullPath);

                    Uri URI = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
                    Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                    sharingIntent.setType("image/*");
                    // setPackage sends the intent straight to that package instead of opening a
                    // chooser.
                    sharingIntent.setPackage(localPackage);
                    sharingIntent.putExtra(Intent.EXTRA_SUBJECT, StorageHelper.appName);
                    sharingIntent.putExtra(Intent.EXTRA_STREAM, URI);
                    try {
                        // The package check can pass while no activity takes the intent, so this
                        // case shows the same toast.
                        context.startActivity(sharingIntent);
                    } catch (ActivityNotFoundException e3) {
                        Toast.makeText(context, "Whatsapp have not been installed.", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(context, "Whatsapp have not been installed.", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // The delete listener receives this adapter and the page position n2.
        deleteButton.setOnClickListener(new DeleteClickListener(this, n2));
        return CheckitemView;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // A view matches a page object only if it is the exact view that instantiateItem returned.
        return view == ((RelativeLayout) object);
    }

    /**
     * Deletes the file at path and removes items entry pos. A missing file returns silently, with
     * no toast and no list change. On success pos must still be a valid index. The pager is not
     * notified here, so the page count changes without a notifyDataSetChanged call from this
     * method.
     */
    @SuppressLint("WrongConstant")
    public void deleteFile(String path, int pos) {
        File file = new File(path);
        if (!file.exists()) {
            return;
        }
        // File.delete returns false when the file cannot be removed, and then the list keeps its
        // entry.
        if (file.delete()) {
            items.remove(pos);
            Toast.makeText(context, "Delete Successfully", Toast.LENGTH_SHORT).show();
            System.out.println("file Deleted :" + path);
            return;
        }
        Toast.makeText(context, "Delete Failed", Toast.LENGTH_SHORT).show();
        System.out.println("file not Deleted :" + path);
    }
}
