/*
 * Tests the video search screen, opened by tapping MainActivity's search icon, against three
 * videos written to external storage before each start. Typing into the SearchView's text field
 * filters by title, and results() reads the first text of each row the list shows after a short
 * run. The tests check the match order and letter case, the field's input filter, starting the
 * player from a result, threads left after rebinding rows, taps on rows the shared list no longer
 * holds in selection mode, and closing the screen by collapsing the search.
 */
package com.galrito.multimedeaplayer.videoplayerallformat.MyAct;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.recyclerview.widget.RecyclerView;

import com.galrito.multimedeaplayer.videoplayerallformat.MyAdsClass.MyApplication;
import com.galrito.multimedeaplayer.videoplayerallformat.MyModel.VideoModel;
import com.galrito.multimedeaplayer.videoplayerallformat.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.media3.VideoSearchAdapter2;
import fentadex.StorageHelper;
import playback.PlaybackState;
import testsupport.AppDriver;
import testsupport.TestMedia;

/** Search by title, run from the main screen's search button. */
@RunWith(RobolectricTestRunner.class)
public class VideoSearchActTest {
    AppDriver driver;
    VideoSearchAct search;
    EditText field;

    @Before
    public void start() throws Exception {
        AppDriver.newProcess();
        File root = Environment.getExternalStorageDirectory();
        // Three titles chosen so that "day" starts one name and sits inside the other two.
        TestMedia.video(new File(root, "Movies/Holiday.mp4"), 1000, 1_700_000_000_000L);
        TestMedia.video(new File(root, "Movies/day one.mp4"), 1000, 1_650_000_000_000L);
        TestMedia.video(new File(root, "Trips/Beach day.mp4"), 2000, 1_600_000_000_000L);
        driver = new AppDriver(null, true);
        // startUntil brings up MainActivity; its search icon opens VideoSearchAct, which is
        // awaited next.
        driver.startUntil(MainActivity.class).searchIcon.performClick();
        search = driver.runUntil(VideoSearchAct.class, 1000);
        driver.run(100);
        // search_src_text is the SearchView's own EditText; setting its text is what drives the
        // query.
        field = search.searchView.findViewById(R.id.search_src_text);
    }

    @After
    public void stop() {
        driver.stop();
    }

    /**
     * Runs 100 ms so the filter and the row binds finish, then takes each attached row's first
     * text, in list order.
     */
    List<String> results() {
        driver.run(100);
        RecyclerView list = search.findViewById(R.id.recyclerView);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(AppDriver.texts(list.getChildAt(i)).get(0));
        }
        return out;
    }

    @Test
    public void listsNamesStartingWithTheTextFirstThenNamesContainingItEachOnce() {
        assertTrue(search.searchView.isShown() && !search.searchView.isIconified());
        field.setText("day");
        // "day one.mp4" starts with the text so it comes first; the two names containing it
        // follow, and "day one.mp4" is not listed a second time.
        assertEquals(Arrays.asList("day one.mp4", "Holiday.mp4", "Beach day.mp4"), results());
        // Both passes ignore letter case.
        field.setText("DAY");
        assertEquals(Arrays.asList("day one.mp4", "Holiday.mp4", "Beach day.mp4"), results());
        field.setText("xyz");
        assertEquals(Arrays.asList(), results());
        field.setText("Beach");
        assertEquals(Arrays.asList("Beach day.mp4"), results());
        field.setText("");
        // An empty query lists nothing rather than every video.
        assertEquals(Arrays.asList(), results());
        // Touching the results hides the keyboard.
        InputMethodManager keyboard = (InputMethodManager) search.getSystemService(Context.INPUT_METHOD_SERVICE);
        keyboard.showSoftInput(field, 0);
        assertTrue(shadowOf(keyboard).isSoftInputVisible());
        View list = search.findViewById(R.id.recyclerView);
        // A down event on the list alone is enough to close the keyboard opened above.
        list.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertFalse(shadowOf(keyboard).isSoftInputVisible());
    }

    @Test
    public void theFieldRefusesTheFilteredCharacters() {
        // Each append goes through the field's filter: "/", "+" and the surrogate pair are
        // dropped, letters are kept, leaving "day".
        field.append("da");
        field.append("/");
        field.append("+");
        field.append("\uD83D\uDE00");
        field.append("y");
        assertEquals("day", field.getText().toString());
    }

    @Test
    public void tappingAResultPlaysTheResultsFromIt() {
        field.setText("day");
        results();
        ((RecyclerView) search.findViewById(R.id.recyclerView)).getChildAt(1).performClick();
        // Row 1 of the "day" results is Holiday.mp4.
        assertTrue(driver.runUntil(VideoPlayerActivity.class, 1000) != null);
        // The player starts on PlaybackState.videos at StorageHelper.startIndex.
        assertEquals("Holiday.mp4", PlaybackState.videos.get(StorageHelper.startIndex).getStrTitleVideo());
        // All three results form the queue, and the tap only picks where in it playback starts.
        assertEquals(3, PlaybackState.videos.size());
    }

    @Test
    public void rebindingTheFirstRowLeavesNoIdleThreadBehind() throws Exception {
        results();
        // Counts the threads already present so the check measures only those the rebinds add.
        long before = poolThreads();
        // Alternating the query makes row 0 bind again on each change, five binds in all.
        for (String text : new String[]{"day", "Beach", "day", "Beach", "day"}) {
            field.setText(text);
            results();
        }
        // Each bind of row 0 runs its task on a new single-thread executor, whose thread must end.
        for (long end = System.currentTimeMillis() + 1000; poolThreads() > before && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
        }
        assertTrue(poolThreads() <= before);
    }

    static long poolThreads() {
        // Ten spare slots, since enumerate fills at most the array's length and the thread count
        // can grow between the two calls.
        Thread[] all = new Thread[Thread.activeCount() + 10];
        // Keeps only names of the form pool-N-thread-M, which Executors' default thread factory
        // gives.
        return Arrays.stream(all, 0, Thread.enumerate(all)).filter(t -> t.getName().matches("pool-\\d+-thread-\\d+")).count();
    }

    @Test
    public void inSelectionModeATapOnARowPastTheEndOfTheSharedListSelectsNothing() {
        field.setText("day");
        results();
        // In selection mode a row tap selects its video instead of playing it.
        MyApplication.videoLibrary.isSelecting = true;
        RecyclerView list = search.findViewById(R.id.recyclerView);
        // Removing from the adapter's shared list without notifying it leaves row 2 on screen past
        // the list's end.
        VideoModel last = VideoSearchAdapter2.videos.remove(2);
        list.getChildAt(2).performClick();
        VideoModel first = VideoSearchAdapter2.videos.get(0);
        // Clearing the list puts row 0 past the end too, so both taps fall outside it.
        VideoSearchAdapter2.videos.clear();
        list.getChildAt(0).performClick();
        assertFalse(last.isIfSelected() || first.isIfSelected());
    }

    @Test
    public void collapsingTheSearchClosesTheScreen() {
        // The first ImageButton in the toolbar is the SearchView's collapse button.
        View collapse = AppDriver.find(search.findViewById(R.id.toolbar), ImageButton.class);
        assertEquals(View.VISIBLE, collapse.getVisibility());
        collapse.performClick();
        driver.run(100);
        assertTrue(search.isFinishing());
        assertTrue(driver.top() instanceof MainActivity);
    }
}
