package utils;

import android.content.Context;

import com.google.android.material.color.MaterialColors;
import com.google.android.material.resources.MaterialAttributes;
import com.galrito.multimedeaplayer.videoplayerallformat.MyModel.FolderModel;
import com.galrito.multimedeaplayer.videoplayerallformat.MyModel.VideoModel;

import org.apache.commons.io.FileUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * File, list and theme helpers.
 */
public class CryptoUtils {
    /** The color that the context's theme gives the attribute, or defaultValue when it gives none. */
    public static int getColorAttr(Context context, int attr, int defaultValue) {
        return MaterialColors.getColor(context, attr, defaultValue);
    }

    /** The boolean that the context's theme gives the attribute, or defaultValue when it gives none. */
    public static boolean getBooleanAttr(Context context, int attr, boolean defaultValue) {
        return MaterialAttributes.resolveBoolean(context, attr, defaultValue);
    }


    /**
     * Moves a file to a new path (a rename when both are in one folder). Falls back to copy and
     * delete where the file system refuses the rename. True when the file now stands at to.
     */
    public static boolean moveFile(Context context, File from, File to) {
        if (!from.exists() || to.exists()) {
            return false;
        }
        if (from.renameTo(to)) {
            return true;
        }
        try {
            FileUtils.copyFile(from, to);
        } catch (IOException e) {
            to.delete();
            return false;
        }
        return from.delete();
    }

    /**
     * One folder per parent directory, in the order the folders first appear in the list, each
     * holding its videos in list order. The folder's name is the videos' folder name.
     */
    public static ArrayList<FolderModel> groupByFolder(List<VideoModel> videos) {
        LinkedHashMap<String, FolderModel> folders = new LinkedHashMap<>();
        for (VideoModel video : videos) {
            String parent = new File(video.getStrPath()).getParent();
            FolderModel folder = folders.get(parent);
            if (folder == null) {
                folder = new FolderModel(video.getStrFolderName(), parent);
                folders.put(parent, folder);
            }
            folder.getArrayList().add(video);
        }
        return new ArrayList<>(folders.values());
    }
}
