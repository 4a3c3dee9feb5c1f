/*
 * Handles clicks in the folder popup. Only the share item is acted on: it passes the folder's
 * video list and the adapter's activity to FileUtils2.shareVideos and returns true. Any other item
 * returns false, which leaves it unhandled.
 */
package app.media3;

import android.view.MenuItem;

import com.galrito.multimedeaplayer.videoplayerallformat.R;

import app.media.FileUtils2;
import androidx.appcompat.widget.PopupMenu;

public class ShareMenuItemListener implements PopupMenu.OnMenuItemClickListener {
    public final FolderOptionClickListener optionListener;

    public ShareMenuItemListener(FolderOptionClickListener folderOptionClickListener){
        this.optionListener=folderOptionClickListener;
    }
    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        if (menuItem.getItemId() != R.id.action_share) {
            return false;
        }

        FileUtils2.shareVideos(this.optionListener.adapter.activity,this.optionListener.folder.getArrayList()
        );
        return true;
    }
}
