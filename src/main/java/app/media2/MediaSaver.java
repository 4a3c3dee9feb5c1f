/*
 * Writes a bitmap, a copied file or a content-URI stream into the storage folders, and every save
 * method ends by passing its target File and a saved flag to done. The flag turns true only once
 * the write has completed without an exception. done then either rescans the file and reports the
 * folder, or deletes the target and reports failure, so a failed save never leaves a partial file
 * under the expected name.
 */
package app.media2;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import fentadex.StorageHelper;

/**
 * Saves statuses into StorageHelper.imageDir and videoDir, under the names the "already exists"
 * checks look for: images keep their name; a video keeps its name when it comes from a URI and
 * gets ".mp4" added when it is copied from a file (those names carry no extension).
 */
public class MediaSaver {

    public void saveImage(Context context, String name, Bitmap bitmap) {
        File file = new File(StorageHelper.imageDir, name);
        boolean saved = false;
        if (bitmap != null && file.getParentFile() != null && (file.getParentFile().isDirectory() || file.getParentFile().mkdirs())) {
            try (OutputStream out = new FileOutputStream(file)) {
                // PNG is chosen only when the name ends in .png in any letter case (for example
                // "A.PNG"); every other name, including one with no extension, is written as JPEG
                // at quality 100. saved takes compress's own result, so if compress returns false,
                // done deletes the file.
                saved = bitmap.compress(name.toLowerCase().endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100, out);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        done(context, file, saved);
    }

    public void saveFile(File source, String name, Context context, String type) {
        // Any type other than "video" goes to imageDir with the name unchanged; type "video" with
        // name "abc" gives videoDir/abc.mp4.
        File file = "video".equals(type) ? new File(StorageHelper.videoDir, name + ".mp4") : new File(StorageHelper.imageDir, name);
        boolean saved = false;
        try (InputStream in = new FileInputStream(source)) {
            saved = copy(in, file);
        } catch (IOException e) {
            e.printStackTrace();
        }
        done(context, file, saved);
    }

    public void saveVideo(Uri uri, String name, Context context) {
        File file = new File(StorageHelper.videoDir, name);
        boolean saved = false;
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            // A null stream from openInputStream counts as a failed save rather than an error.
            // RuntimeException is caught as well, so a SecurityException on the URI also reaches
            // done with saved false.
            saved = in != null && copy(in, file);
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
        }
        done(context, file, saved);
    }

    private static boolean copy(InputStream in, File file) throws IOException {
        File dir = file.getParentFile();
        // Creates the target folder on demand; if the folder is missing and cannot be made, this
        // returns false instead of throwing.
        if (dir == null || !(dir.isDirectory() || dir.mkdirs())) {
            return false;
        }
        try (OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            // Copies 8 KB at a time until read returns -1. An IOException partway through
            // propagates to the caller, whose saved stays false, so done removes the partial file.
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        }
        return true;
    }

    private static void done(Context context, File file, boolean saved) {
        if (saved) {
            new FileScanner(context, file);
            Toast.makeText(context, "Saved to " + file.getParent(), Toast.LENGTH_SHORT).show();
        } else {
            // Deletes whatever was partly written, so a failed save leaves no truncated file
            // behind.
            file.delete();
            Toast.makeText(context, "Save failed", Toast.LENGTH_SHORT).show();
        }
    }
}
