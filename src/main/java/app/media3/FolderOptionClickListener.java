/*
 * Opens the folder_option popup menu anchored to the tapped option icon. It keeps its row's
 * adapter, position and folder, which ShareMenuItemListener reads to share that folder's videos.
 */
package app.media3;

import android.view.View;

import com.galrito.multimedeaplayer.videoplayerallformat.MyModel.FolderModel;
import com.galrito.multimedeaplayer.videoplayerallformat.R;

import androidx.appcompat.widget.PopupMenu;

public class FolderOptionClickListener implements View.OnClickListener {
    public final FolderAdapter adapter;
    public final int position;
    public final FolderModel folder;

    public FolderOptionClickListener(FolderAdapter folderAdapter, int i, FolderModel folderModel){
        this.adapter=folderAdapter;
        this.position=i;
        this.folder=folderModel;
    }
    @Override
    public void onClick(View view) {
        PopupMenu contextMenuHost = new PopupMenu(this.adapter.activity, view);
        contextMenuHost.inflate(R.menu.folder_option);
        contextMenuHost.show();
        // Setting the listener after show still works, because menu item clicks only arrive once
        // the popup is on screen.
        contextMenuHost.setOnMenuItemClickListener(new ShareMenuItemListener(this));
    }
}
