/*
 * Runs a search screen over the in-memory video library. The search field in the toolbar opens as
 * soon as the menu is built, and every change to its text runs filterVideos, which rebuilds
 * searchResults from VideoLibrary.allVideos and hands it to the adapter. Tapping a result copies
 * the adapter's list and the tapped position into the playback statics and starts the player
 * through playerLauncher; a successful return starts MainActivity's background task. Collapsing
 * the search field finishes the activity, and touching the list hides the keyboard.
 */
package com.galrito.multimedeaplayer.videoplayerallformat.MyAct;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import app.media3.VideoSearchAdapter2;
import app.ui.handlers.BaseActivity;

import com.galrito.multimedeaplayer.videoplayerallformat.MyAdsClass.MyApplication;
import com.galrito.multimedeaplayer.videoplayerallformat.MyModel.VideoModel;
import com.galrito.multimedeaplayer.videoplayerallformat.R;
import com.galrito.multimedeaplayer.videoplayerallformat.VideoViewChange.LinearManager;

import listeners.ItemClickListener;

import playback.PlaybackState;

import fentadex.FentaDex;
import fentadex.StorageHelper;
import fentadex.VideoLibrary;


import java.util.ArrayList;
import java.util.regex.Pattern;

import analytics.Analytics;

/**
 * The activity is its own query listener, its own touch listener for the list and the adapter's
 * item-click listener, so all three callbacks share searchQuery and searchResults.
 */
public class VideoSearchAct extends BaseActivity implements SearchView.OnQueryTextListener, View.OnTouchListener, ItemClickListener {

    public RecyclerView recyclerView;
    public SearchView searchView;
    public VideoSearchAdapter2 searchAdapter;
    /**
     * Holds the last query after trimming; filterVideos compares the raw new text against it to
     * skip repeated work.
     */
    public String searchQuery;
    /**
     * Holds the results of the last non-blank search in display order; each search replaces it
     * with a new list rather than clearing it.
     */
    public ArrayList<VideoModel> searchResults = new ArrayList<>();

    public InputMethodManager imm;


    @SuppressLint("WrongConstant")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_search);
         imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearManager(this, RecyclerView.VERTICAL, false));
        // Both arguments are this activity: first as the context, then as the ItemClickListener
        // whose onItemClick receives taps.
        searchAdapter = new VideoSearchAdapter2(this,this);
        recyclerView.setAdapter(searchAdapter);
        // Touching the results hides the keyboard.
        recyclerView.setOnTouchListener(this);
        Analytics.logEvent(MyApplication.firebaseAnalytics, "VidSearchAct_onCreate", "VidSearchAct_onCreate");
    }


    /**
     * Registered while the activity is being constructed, before it starts, as the result API
     * requires. On RESULT_OK it casts MainActivity.listener without a check, so that field must
     * hold a MainActivity.
     */
    public ActivityResultLauncher<Intent> playerLauncher=(registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        ((MainActivity) MainActivity.listener).startBackgroundTask();
                    }
                }
            }
    ));

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.serach_menu_option, menu);

        MenuItem searchItem = menu.findItem(R.id.action_search);
        // The action view exists only after inflation, so searchView stays null until this runs,
        // which is why hideKeyboard checks it.
        searchView = (SearchView) searchItem.getActionView();
        searchView.setOnQueryTextListener(this);
        searchView.setQueryHint(getString(R.string.serchVid));

        EditText editText = (EditText) searchView.findViewById(R.id.search_src_text);
        editText.setTextColor(getResources().getColor(R.color.black));
        // Installs only this filter, so any filters the field had before are replaced.
        editText.setFilters(new InputFilter[]{searchInputFilter});

        ImageView closeButtonImage = (ImageView) searchView.findViewById(R.id.search_close_btn);
        closeButtonImage.setColorFilter(getResources().getColor(R.color.black));
        editText.setHintTextColor(getResources().getColor(R.color.color_gray));

        // Lets the expanded field span the whole toolbar instead of stopping at the default
        // maximum width.
        searchView.setMaxWidth(Integer.MAX_VALUE);
        searchItem.setOnActionExpandListener(new MenuItem.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {

                return true;
            }
            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                finish();
                return false;
            }
        });
         // Expanding here puts the cursor in the field without a tap on the icon; it runs after
         // the expand listener is set, so onMenuItemActionExpand is called.
         menu.findItem(R.id.action_search).expandActionView();

        return super.onCreateOptionsMenu(menu);
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Analytics.logEvent(MyApplication.firebaseAnalytics, "VidSearchAct_onBack", "SearchAct_onBack");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // The up button is reported as handled without doing anything here, so the superclass
        // never sees it.
        if (itemId == android.R.id.home) {
                return true;
        }
        return super.onOptionsItemSelected(item);
    }


    public void hideKeyboard() {
        if (searchView != null) {
            if (this.imm != null) {
                imm.hideSoftInputFromWindow(searchView.getWindowToken(), 0);
            }
            searchView.clearFocus();
        }
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        return filterVideos(query);
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        return filterVideos(newText);
    }

    public boolean filterVideos(String str) {
        // Compares the untrimmed text with the stored trimmed query: after "cat", typing "cat "
        // differs, so the search runs again and stores "cat" again.
        if (str.equals(this.searchQuery)) {
            return true;
        }
        this.searchQuery = str.trim();
        if (str.trim().isEmpty()) {
            // Blank text passes null to the adapter, while searchResults keeps the last results.
            searchAdapter.updateVideos(null);

        } else if (this.searchQuery.startsWith(" ")) {
            searchAdapter.updateVideos(this.searchResults);
        } else {
            String searchString = this.searchQuery;
            this.searchResults = new ArrayList<>();
            // With no library loaded, it returns without calling the adapter, so the old list
            // stays on screen, although searchResults is already the new empty list.
            if (VideoLibrary.allVideos == null || VideoLibrary.allVideos.size() == 0) {
                return true;
            }
            // Titles starting with the query come first, then titles that merely contain it
            for (VideoModel videoModel : VideoLibrary.allVideos) {
                try {
                    // The query is quoted so that characters such as ( or + match literally, and
                    // the pattern becomes a case-insensitive prefix match over the whole title. A
                    // title that throws here, for instance a null one, is logged and skipped.
                    if (videoModel.getStrTitleVideo().matches(("(?i)(bea).*").replace("bea", Pattern.quote(searchString)))) {
                        this.searchResults.add(videoModel);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The second pass appends titles that contain the query anywhere, ignoring case. For
            // the query "cat" and the titles "Cat clip" and "My cat", the first pass adds "Cat
            // clip"; this pass skips it as already listed and appends "My cat".
            for (VideoModel videoModel2 : VideoLibrary.allVideos) {
                if (videoModel2.getStrTitleVideo().toLowerCase().contains(searchString.toLowerCase())) {
                    String strPath = videoModel2.getStrPath();
                    boolean alreadyListed = false;
                    ArrayList<VideoModel> arrayList = this.searchResults;
                    if (!(arrayList == null || arrayList.size() == 0)) {
                        for (VideoModel it : this.searchResults) {
                            // A video counts as already listed when a listed path contains its
                            // path as a substring, which includes equal paths.
                            if (it.getStrPath().contains(strPath)) {
                                alreadyListed = true;
                                break;
                            }
                        }
                    }
                    if (!alreadyListed) {
                        this.searchResults.add(videoModel2);
                    }
                }
            }
            this.searchAdapter.updateVideos(this.searchResults);
        }
        return true;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        hideKeyboard();
        // Returning false leaves the event unconsumed, so scrolling and item taps still work.
        return false;
    }

    @Override
    public void onItemRemoved(int position) {

    }

    @Override
    public void onVideosChanged() {

    }

    /**
     * Rejects a whole insertion by returning an empty string, or keeps it unchanged by returning
     * null. Each inserted character is tested by its Unicode type, so an emoji (whose halves are
     * surrogates) or a symbol such as © is dropped. The punctuation list is matched against the
     * entire inserted text, so a single '#' typed alone is rejected.
     */
    public InputFilter searchInputFilter=new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int destStart, int destEnd) {
            for (int i = start; i < end; i++) {
                int type = Character.getType(source.charAt(i));
                if (type == Character.SURROGATE || type == Character.OTHER_SYMBOL || type == Character.MATH_SYMBOL || " /*!@#$%^&*()\"{}_[]|\\?/<>,.:-'';§£¥...".contains(
                        "" + source) || Character.isWhitespace(0)) {
                    return "";
                }
            }
            return null;
        }
    };

    @Override
    public void onItemClick(int position) {
        // The player reads its list and its starting index from these statics, so both are set
        // before the launch; the list is the adapter's static list of the videos on screen.
        PlaybackState.videos=VideoSearchAdapter2.videos;
        StorageHelper.startIndex=position;
        MyApplication.videoLibrary.fentaDex.show(false);
        playerLauncher.launch(new Intent(VideoSearchAct.this, VideoPlayerActivity.class),null);
        FentaDex fentaDex=MyApplication.videoLibrary.fentaDex;
        if (fentaDex!=null){
            fentaDex.release();
        }
    }

}
