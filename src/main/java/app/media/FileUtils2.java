/*
 * Static media helpers: they take a file name's extension, check a runtime permission against a
 * context kept in a static field, format byte counts in binary units, and share a list of videos
 * through a chooser. The permission check needs appContext to be assigned first. Sharing turns
 * each video path into a content URI through a FileProvider whose authority is the package name
 * plus ".provider", then sends all URIs that could be built in one intent.
 */
package app.media;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.galrito.multimedeaplayer.videoplayerallformat.MyModel.VideoModel;

import fentadex.SessionId;
import fentadex.StorageHelper;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class FileUtils2 {
    public static Context appContext;
    public static SharedPreferences preferences;
    public static ArrayList<SessionId> selectedItems=new ArrayList<>();


    /**
     * Splits on a literal dot and returns the last piece, so "clip.final.mp4" gives "mp4", while a
     * name without a dot comes back whole.
     */
    public static String getFileExtension(String fileName) {
        String[] parts = fileName.split("\\.");
        return parts[parts.length - 1];
    }

    /**
     * Throws a RuntimeException instead of returning false when appContext has not been set.
     */
    public static boolean hasPermission(String permission){
        if(appContext!=null){
            return  appContext.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
        }else{
            throw new RuntimeException("Before comparing permissions you need to call CheckExtFile.init(context)");
        }
    }

    /**
     * Divides by 1024-based thresholds and keeps two decimals: 1536 gives "1.50 Kb" and 3145728
     * gives "3.00 Mb"; sizes of 1024 Gb or more return an empty string.
     */
    public static String formatFileSize(long size) {
        DecimalFormat df=new DecimalFormat("0.00");
        float sizeKb=1024.0f;
        float sizeMb=sizeKb*sizeKb;
        float sizeGb=sizeMb*sizeKb;
        float sizeTer=sizeGb*sizeKb;

        if(size<sizeMb) {
            return df.format(size / sizeKb) + " Kb";
        }else if(size<sizeGb) {
            return df.format(size / sizeMb) + " Mb";
        }else if(size<sizeTer) {
            return df.format(size / sizeGb) + " Gb";
        }
        return "";
    }

    public static void shareVideos(Context context, List<VideoModel> list) {

        Uri mURI = null;
        ArrayList<Uri> uriList = new ArrayList<>();
        for (VideoModel model : list) {
            model.getStrPath();
            File mFile = new File(model.getStrPath());

            try {
                String message = "file------" + mFile;
                int flag = MediaFileProvider.defaultFlag;
                mURI = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", mFile);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
                // Resetting per file keeps a failed file from re-adding the previous file's URI.
                mURI = null;
            }
            if (mURI != null)
                uriList.add(mURI);
        }
        if (uriList.size() > 0) {
            try {
                Intent shareIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, StorageHelper.appName);
                shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uriList);
                // The read grant lets the receiving app open the content URIs; without it, they
                // could not be read.
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                shareIntent.setType("video/*");
                context.startActivity(Intent.createChooser(shareIntent, "Share To"));
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
    }

}
