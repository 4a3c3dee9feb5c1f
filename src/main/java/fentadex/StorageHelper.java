package fentadex;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Environment;

import androidx.core.content.FileProvider;

import com.galrito.multimedeaplayer.videoplayerallformat.MyAdsClass.MyApplication;
import com.galrito.multimedeaplayer.videoplayerallformat.R;

import java.io.File;

public class StorageHelper {
    public static String lastPath;
    public static SharedPreferences prefs;
    public static SharedPreferences.Editor prefsEditor;
    /**
     * Read when the class loads, so MyApplication.instance must already be set before any
     * member here is touched; the directory paths below depend on it.
     */
    public static String appName = MyApplication.instance.getResources().getString(R.string.appName);
    public static boolean isActive = false;
    public static Boolean isEnabledFlag = false;

    public static final String rootDir =
            Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + Environment.DIRECTORY_DOWNLOADS + "/" + appName + "/";
    public static final String imageDir =
            Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + Environment.DIRECTORY_DOWNLOADS + "/" + appName + "/Image/";
    public static final String videoDir =
            Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + Environment.DIRECTORY_DOWNLOADS + "/" + appName + "/Video/";

    public static int startIndex = 0;
    public static boolean isSharing = false;

    /**
     * Shares one file to a fixed target package. Any failure, including a path outside the
     * provider's configured roots, is caught and only printed.
     */
    public static void shareFile(Context context, String filePath, String type) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        // Lets the receiving app read the content URI without its own storage permission.
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        MyApplication.instance.getResources().getString(R.string.sahreEmail);
        Uri uriForFile = null;

        try {
            // The authority must match a provider declared as the package name plus ".provider".
            uriForFile = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", new File(filePath));

            intent.setDataAndType(uriForFile, type); // Set MIME type dynamically
            intent.putExtra(Intent.EXTRA_SUBJECT, context.getResources().getString(R.string.appName)); // Add subject
            intent.putExtra(Intent.EXTRA_STREAM, uriForFile); // Attach the file

            // Ensure WhatsApp is installed, if not, redirect to the Play Store page for WhatsApp
            intent.setPackage("com.whatsapp"); // Set the package name for WhatsApp

            // If no activity in the target package can take the intent, its store page opens
            // instead.
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(intent);
            } else {
                // Redirect to WhatsApp Play Store page if WhatsApp is not installed
                Intent playStoreIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.whatsapp"));
                context.startActivity(playStoreIntent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
