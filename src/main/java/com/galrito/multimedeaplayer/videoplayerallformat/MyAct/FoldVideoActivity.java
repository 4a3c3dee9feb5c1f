/*
 * Shows the videos of the current folder, held in the shared MyApplication.videoLibrary, through a
 * DeviceVideosFragment, and lets the user share or delete the selected videos or open the private
 * folder. Static state in videoLibrary (currentFolder, selectedVideos, isSelecting, isRefreshing)
 * links the title, the menu and the list: onPermissionReady counts the checked items,
 * clearSelection resets them, and invalidateOptionsMenu rebuilds the menu through
 * onPrepareOptionsMenu. On API 30 and up a delete goes through a MediaStore delete request with
 * request code 1111, and a positive result here clears the selection and reloads through loader.
 * The static needsRefresh flag is set by onRefresh or by a confirmed delete, and makes onDestroy
 * post message 1 to MainActivity.handler.
 */
package com.galrito.multimedeaplayer.videoplayerallformat.MyAct;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import app.media3.DeleteConfirmListener;
import app.media3.DismissDialogListener;
import app.media3.VideoListAdapter;
import app.media3.VideoListAdapter2;
import app.ads.InterstitialManager;
import pinlock.LockManager;
import com.afollestad.materialdialogs.MaterialDialog;
import fentadex.StorageHelper;
import fragments.DeviceVideosFragment;
import fragments.FolderListFragment;
import fragments.VideoListFragment;
import app.ui.handlers.BaseActivity;
import app.ui.handlers.FoldVideosCallback;
import ui.rating.RatingDialog;
import app.media.SettingsManager;
import app.media.FileUtils2;
import app.video.VideoLoader;

import com.galrito.multimedeaplayer.videoplayerallformat.MyAct.PrivateFolder.PrivateAct;
import com.galrito.multimedeaplayer.videoplayerallformat.MyAdsClass.MyApplication;
import com.galrito.multimedeaplayer.videoplayerallformat.MyAdsClass.SplashOpenAds;
import com.galrito.multimedeaplayer.videoplayerallformat.MyModel.FolderModel;
import com.galrito.multimedeaplayer.videoplayerallformat.MyModel.VideoModel;
import com.galrito.multimedeaplayer.videoplayerallformat.R;
import com.yandex.metrica.YandexMetrica;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Shows the videos of MyApplication.videoLibrary.currentFolder in a DeviceVideosFragment.
 * videoLibrary.isSelecting acts as the selection-mode flag: when it is true the multi-select menu is
 * shown, and Up or Back clear the selection instead of leaving the screen.
 */
public class FoldVideoActivity extends BaseActivity implements DeviceVideosFragment.RefreshListener {
    /**
     * Created at the end of onCreate, and used by onRefresh and by onActivityResult after a
     * confirmed delete to reload the videos.
     */
    public VideoLoader loader;
    /**
     * Built in onCreate with this activity as its RefreshListener; its adapter supplies the
     * selected videos for share and delete.
     */
    public DeviceVideosFragment videoFragment;
    /**
     * Set only when currentFolder and its name are both non-null, so it can stay null.
     */
    public String folderName;
    /**
     * Read from the "pos" extra; 0 when the extra is absent.
     */
    public int position = 0;
    public VideoLoader videoLoader;
    /**
     * Refreshed from LockManager.getInstance() on every onResume.
     */
    public LockManager lockManager;
    /**
     * Static, so a value set by one instance outlives it; reset in onCreate, set by onRefresh and
     * by a confirmed delete, and consumed once in onDestroy.
     */
    public static boolean needsRefresh = false;
    public ContentLoadingProgressBar loadingView;
    /**
     * Replaced on every onResume and unregistered in onPause, so each registration is paired with
     * one removal.
     */
    public RefreshReceiver refreshReceiver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fold_video);
        // Reset so that a flag left by an earlier instance does not make this instance notify
        // MainActivity when it is destroyed.
        needsRefresh = false;
        position = getIntent().getIntExtra("pos", 0);
        // Passing this lets the fragment call onRefresh on this activity.
        videoFragment = new DeviceVideosFragment(this);

        SettingsManager.getInstance(this);

        // When homeCounter is 2 an interstitial is shown; otherwise the rating dialog appears if
        // fewer than 2 "SubmitClick" were stored and isReady is still false. Example: SubmitClick
        // 1 and isReady false gives the dialog, and isReady then becomes true, so later creates
        // skip it while the flag stays set.
        if (MainActivity.homeCounter == 2) {
            InterstitialManager.showInterstitial(FoldVideoActivity.this, "FolderVidAct_onCreate");
        } else {
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
            int subCount = sharedPreferences.getInt("SubmitClick", 0);
            if (subCount < 2 && !MainActivity.isReady) {
                RatingDialog dialog = new RatingDialog(this);
                dialog.show();
                MainActivity.isReady = true;
            }
        }
        videoLoader = new VideoLoader(FoldVideoActivity.this);
        String message = "onCreate: ---videoLoader---" + videoLoader;
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        loadingView = findViewById(R.id.loadingView);

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // The tag "VideoFragment" names the fragment in the manager; commit is asynchronous, so
        // the fragment is attached after this method returns.
        transaction.replace(R.id.fragment_container, videoFragment, "VideoFragment");
        transaction.commit();

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        // Without a current folder or a folder name the title keeps the layout's default.
        FolderModel currentFolder = MyApplication.videoLibrary.currentFolder;
        if (currentFolder != null && currentFolder.getStrFolderName() != null) {
            folderName = MyApplication.videoLibrary.currentFolder.getStrFolderName();
            if (getSupportActionBar() != null) {
                getSupportActionBar().setTitle(folderName);
            }
        }

        MyApplication.firebaseAnalytics.logEvent("FolderVidAct_onCreate", new Bundle());
        YandexMetrica.reportEvent("FolderVidAct_onCreate");

        loader = new VideoLoader(this);

    }

    @Override
    public boolean onSupportNavigateUp() {
        if (!MyApplication.videoLibrary.isSelecting) {
            finish();
        } else {
            clearSelection();
        }
        // Returning true marks Up as handled, so the default Up navigation does not run as well.
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Same choice as onPrepareOptionsMenu, which clears the menu and makes this choice again
        // on every prepare.
        if (!MyApplication.videoLibrary.isSelecting) {
            getMenuInflater().inflate(R.menu.folder_vide_menu, menu);
            return true;
        } else {
            getMenuInflater().inflate(R.menu.multi_option, menu);
            return true;

        }
    }

    /**
     * The menu is cleared and inflated again on every prepare, so it follows isSelecting each time
     * the menu is invalidated. The private-folder item is hidden on both API branches.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        menu.clear();
        if (!MyApplication.videoLibrary.isSelecting) {
            getMenuInflater().inflate(R.menu.folder_vide_menu, menu);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                MenuItem privateMenu = menu.findItem(R.id.action_private_folder);
                privateMenu.setVisible(false);
            } else {
                MenuItem privateMenu = menu.findItem(R.id.action_private_folder);
                privateMenu.setVisible(false);
            }
            return true;
        } else {
            getMenuInflater().inflate(R.menu.multi_option, menu);
            return true;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up resets the adapter's static selectionMode before the item falls through to the
        // default handling.
        if (item.getItemId() == android.R.id.home) {
            VideoListAdapter2.selectionMode = false;
        }

        // Play only leaves selection mode here.
        if (item.getItemId() == R.id.action_play) {
            clearSelection();
        } else if (item.getItemId() == R.id.action_share) {
            // Sharing is skipped when the fragment has no adapter yet or is detached.
            if (videoFragment.adapter != null && videoFragment.getActivity() != null) {
                FileUtils2.shareVideos(videoFragment.getActivity(), videoFragment.adapter.getSelectedVideos());
            }
        } else if (item.getItemId() == R.id.action_delete) {
            VideoListAdapter adapter = videoFragment.adapter;
            // The selection is read from the fragment's adapter and drives both API branches
            // below.
            ArrayList<VideoModel> selected = adapter.getSelectedVideos();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // Scoped storage: deletion has to be confirmed by the user through a MediaStore request
                String[] projection = {"_id"};
                // One "?" and one path for each selected video.
                String[] selectionArgs = new String[selected.size()];
                for (int i = 0; i < selectionArgs.length; i++) {
                    selectionArgs[i] = new File(selected.get(i).getStrPath()).getPath();
                }
                // Builds one placeholder per path: with 3 selected videos this gives "?,?,?", so
                // the selection becomes "_data IN (?,?,?)".
                String inArgs = android.text.TextUtils.join(",", java.util.Collections.nCopies(selectionArgs.length, "?"));
                Cursor cursor = null;
                // Emptied first, so each request carries only the videos selected for it.
                adapter.deleteUris.clear();
                try {
                    // Looks up the MediaStore rows whose "_data" is one of the selected paths.
                    // Each row's id is appended to adapter.deleteUris, and one delete request for
                    // every URI collected is launched.
                    cursor = adapter.activity.getContentResolver().query(adapter.contentUri, projection, "_data IN (" + inArgs + ")", selectionArgs, null);
                    // With no matching rows no request is launched and deleteUris stays empty.
                    if (cursor != null && cursor.moveToFirst()) {
                        int columnIndex = cursor.getColumnIndex("_id");
                        do {
                            // The row id is appended to the collection URI: id 42 gives contentUri
                            // followed by "/42".
                            String id = String.valueOf(cursor.getInt(columnIndex));
                            Uri uri = Uri.withAppendedPath(adapter.contentUri, id);
                            adapter.deleteUris.add(uri);
                        } while (cursor.moveToNext());
                            Activity activity = adapter.activity;
                            List<Uri> uris = adapter.deleteUris;
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                                PendingIntent pendingIntent = MediaStore.createDeleteRequest(activity.getContentResolver(), uris);
                                try {
                                    // The user's answer comes back with request code 1111 to
                                    // adapter.activity; this activity's onActivityResult handles
                                    // that code.
                                    activity.startIntentSenderForResult(pendingIntent.getIntentSender(), 1111, null, 0, 0, 0);
                                } catch (IntentSender.SendIntentException e) {
                                    e.printStackTrace();
                                }
                            }
                    }
                } catch (Exception e) {
                    // A failed query or request is printed and no request is launched.
                    e.printStackTrace();
                } finally {
                    if (cursor != null) {
                        // Closed in finally, so the cursor is released even when the query or the
                        // request throws.
                        cursor.close();
                    }
                }
                // Checked right after the request is launched, before the user has answered it.
                if (MyApplication.videoLibrary.selectedVideos.size() == 0) {
                    DeviceVideosFragment.emptyText.setVisibility(View.VISIBLE);
                    DeviceVideosFragment.emptyText.setText("Video List Empty.....");
                }
            } else {
                // Below API 30 the app asks itself, showing the selected count; confirming hands
                // the adapter to DeleteConfirmListener, and cancelling uses the shared
                // DismissDialogListener.instance.
                MaterialDialog.Builder builder = new MaterialDialog.Builder(adapter.activity);
                builder.title("fffffffff");
                builder.content("Confirm" + String.valueOf(selected.size()) + " "
                        + adapter.activity.getString(R.string.vbideo) + " ?");
                builder.positiveText(adapter.activity.getString(R.string.txtDelete));
                builder.negativeText(adapter.activity.getString(R.string.txtCancel));
                builder.onPositive(new DeleteConfirmListener(adapter));
                builder.onNegative(DismissDialogListener.instance);
                builder.show();
            }
        } else if (item.getItemId() == R.id.action_private_folder) {
            MainActivity.isLoading = true;
            Intent intent = new Intent(this, PrivateAct.class);
            // Refreshed from the "passKey" preference each time, false when it was never stored.
            StorageHelper.isSharing = StorageHelper.prefs.getBoolean("passKey", false);

            // The "type" extra is 4 when passKey is set or when a pin store exists and is locked,
            // and 0 in every other case.
            if (StorageHelper.isSharing) {
                intent.putExtra("type", 4);
                startActivity(intent);
            } else {
                if (LockManager.pinStore != null) {
                    if (LockManager.pinStore.isLocked()) {
                        intent.putExtra("type", 4);
                    } else {
                        intent.putExtra("type", 0);
                    }
                } else {
                    intent.putExtra("type", 0);
                }
                startActivity(intent);
            }

        }
        // Returning false for each item lets AppCompat go on with its own handling; for Up this
        // reaches onSupportNavigateUp, which finishes or clears the selection.
        return false;
    }

    @Override
    public void onPermissionReady() {
        // Counts the videos whose isIfSelected is true; the count stays 0 when the adapter is
        // missing or the list is null or empty, and the selection is then cleared. Example: 5
        // videos with 2 checked give the title "2" followed by the vbideo string.
        int count = 0;
        if (videoFragment != null) {
            if (videoFragment.adapter != null) {
                if (MyApplication.videoLibrary.selectedVideos != null && MyApplication.videoLibrary.selectedVideos.size() != 0) {
                    for (VideoModel video : MyApplication.videoLibrary.selectedVideos) {
                        if (video.isIfSelected()) {
                            count++;
                        }
                    }
                }
            }

            if (count == 0) {
                clearSelection();
            } else {
                if (getSupportActionBar() != null) {
                    getSupportActionBar().setTitle(String.valueOf(count) + " " + getString(R.string.vbideo));
                }
            }
        }
        // The toolbar shows the selection's actions while there is a selection, else the folder's.
        invalidateOptionsMenu();
    }

    @Override
    public void onVideosLoaded(ArrayList<VideoModel> videos) {

        videos.size();
        if (videoFragment != null) {
            // The loaded list replaces both selectedVideos and the current folder's list, so
            // currentFolder must be non-null here; nothing changes while videoFragment is null.
            MyApplication.videoLibrary.selectedVideos = videos;
            String s = "VPVideoItemArrayList ===  " + MyApplication.videoLibrary.selectedVideos;
            MyApplication.videoLibrary.currentFolder.setArrayList(videos);
            MyApplication.videoLibrary.isRefreshing = true;
            ArrayList<FolderModel> folders = MyApplication.videoLibrary.folders;
            // The folder screen's adapter is notified so it shows the reloaded list.
            FolderListFragment.folderAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Leaves selection mode: the flag is cleared, the title returns to the folder name, every
     * video is unchecked and the menu is rebuilt. Needs a non-null currentFolder and, while the
     * fragment exists, a non-null selectedVideos and adapter.
     */
    public final void clearSelection() {
        MyApplication.videoLibrary.isSelecting = false;
        String currentFolderName = MyApplication.videoLibrary.currentFolder.getStrFolderName();
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(currentFolderName);
        }
        if (videoFragment != null) {
            for (VideoModel item : MyApplication.videoLibrary.selectedVideos) {
                item.setIfSelected(false);
            }
            MyApplication.videoLibrary.selectedVideos.size();
            ArrayList<VideoModel> videos = MyApplication.videoLibrary.selectedVideos;
            // Lets the adapter show or hide the empty state for the current list.
            videoFragment.adapter.updateEmptyState();
        }
        // Makes onPrepareOptionsMenu inflate the folder menu again, since isSelecting is now
        // false.
        invalidateOptionsMenu();
    }


    @Override
    public void onResume() {
        super.onResume();
        MyApplication.firebaseAnalytics.logEvent("FolderVidAct_onResume", new Bundle());
        YandexMetrica.reportEvent("FolderVidAct_onResume");

        // A new receiver is registered on every resume for the action that SavedStatusActivity
        // broadcasts after a delete, and unregistered on pause. Its onReceive does nothing.
        refreshReceiver = new RefreshReceiver();
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(refreshReceiver, new IntentFilter("TAG_REFRESH_Delete_second"));

        boolean hasLoaded = MyApplication.videoLibrary.isRefreshing;
        // Fetched on each resume, so the field follows whatever LockManager holds at that moment.
        lockManager = LockManager.getInstance();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared before sending, so one set of the flag yields one message to MainActivity.
        if (needsRefresh) {
            needsRefresh = false;
            Message msg = new Message();
            msg.what = 1;
            MainActivity.handler.sendMessage(msg);
        }
    }

    @Override
    public void onRefresh() {
        // Set even when storage permission is missing, so onDestroy still tells MainActivity to
        // refresh.
        needsRefresh = true;
        if (SplashOpenAds.hasStoragePermissions()) {
            loader.loadVideos(new FoldVideosCallback(this));
        }
    }

    public class RefreshReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        RecyclerView recyclerView = VideoListFragment.recyclerView;
        // Only a confirmed delete request with code 1111 is handled; a cancelled request leaves
        // the selection as it is.
        if (requestCode == 1111 && resultCode == Activity.RESULT_OK) {

            MyApplication.firebaseAnalytics.logEvent("DeleteItem", new Bundle());
            YandexMetrica.reportEvent("DeleteItem");

            needsRefresh = true;
            // Flags the shared library and MainActivity so that they reload after the delete.
            MyApplication.videoLibrary.isRefreshing = true;
            MainActivity.isResumed = false;
            Toast.makeText(this, "Delete Successfully", Toast.LENGTH_SHORT).show();
            // The selected videos are gone: the screen leaves selection mode before the reload.
            clearSelection();

            if (SplashOpenAds.hasStoragePermissions()) {
                loader.loadVideos(new FoldVideosCallback(this));
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregisters the receiver that onResume registered.
        LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(refreshReceiver);
        MyApplication.firebaseAnalytics.logEvent("FolderVidAct_onPause", new Bundle());
        YandexMetrica.reportEvent("FolderVidAct_onPause");

    }

    @Override
    public void onBackPressed() {

        MyApplication.firebaseAnalytics.logEvent("FolderVidAct_onBack", new Bundle());
        YandexMetrica.reportEvent("FolderVidAct_onBack");

        // Reset before the branch, so Back ends the adapter's selection mode in both cases.
        VideoListAdapter2.selectionMode = false;
        boolean b1 = MainActivity.isReady;
        // Outside selection mode Back leaves the screen and then shows an interstitial; inside it,
        // Back only clears the selection.
        if (!MyApplication.videoLibrary.isSelecting) {
            super.onBackPressed();
            InterstitialManager.showInterstitial(FoldVideoActivity.this, "FolderVidAct_onBack");
        } else {
            clearSelection();
        }
    }
}
