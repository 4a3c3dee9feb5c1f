/*
 * Drives the app's private folder end to end on Robolectric. Each test starts a fresh AppDriver
 * process and can seed a PIN with a security question. It then opens PrivateAct from the main
 * screen and works its keypad, RecoverQueAct and popup menus as a user would. The helpers share
 * the driver `d` and `main`, so start must run before any of them. keys, answer and pick each let
 * the driver follow or run what the tap started before the next check. Hidden videos are checked
 * on disk, in HiddenVideoDbHelper and in the folder's adapter, which fills from a background scan
 * and is awaited with until.
 */
package com.galrito.multimedeaplayer.videoplayerallformat.MyAct.PrivateFolder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuAdapter;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.galrito.multimedeaplayer.videoplayerallformat.MyAct.MainActivity;
import com.galrito.multimedeaplayer.videoplayerallformat.MyAct.VideoPlayerActivity;
import com.galrito.multimedeaplayer.videoplayerallformat.R;

import java.io.File;
import java.util.function.BooleanSupplier;

import app.media.SettingsManager;
import database.HiddenVideoDbHelper;
import fentadex.VideoLibrary;
import fragments.VideoListFragment;
import pinlock.LockManager;
import pinlock.PreferencePinStore;
import playback.PlaybackState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import testsupport.AppDriver;
import testsupport.TestMedia;

/**
 * The private folder: each job from the main screen's private-folder openers (the drawer
 * entry and the toolbar icon, hidden by the code but wired), through the real keypad, RecoverQueAct
 * and the menus.
 */
@RunWith(RobolectricTestRunner.class)
public class PrivateFolderTest {
    /**
     * Keypad button ids indexed by digit, so KEYS[c - '0'] maps a character '0' to '9' to its
     * button; any other character besides 'c' indexes out of range.
     */
    static final int[] KEYS = {R.id.btn0, R.id.btn1, R.id.btn2, R.id.btn3, R.id.btn4, R.id.btn5, R.id.btn6, R.id.btn7, R.id.btn8, R.id.btn9};
    AppDriver d;
    MainActivity main;

    @Before
    public void reset() throws Exception {
        // Runs before every test and ahead of start, so each test begins from a new AppDriver
        // process.
        AppDriver.newProcess();
        // The app keeps these in statics too, which outlive one test's application.
        MainActivity.isLoading = false;
    }

    @After
    public void stop() {
        d.stop();
    }

    void start(String pin) throws Exception {
        // With a null pin the app starts with no PIN, and the opener then sends type 0 instead of
        // 4.
        if (pin != null) {
            new PreferencePinStore(RuntimeEnvironment.getApplication()).setPin(pin);
            // commit writes synchronously, so the question and answer are stored before the driver
            // starts MainActivity; forgotPin expects exactly "Pet?" and "Rex".
            PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                    .putString("key_security_question", "Pet?").putString("key_security_answer", "Rex").commit();
        }
        d = new AppDriver(null, true);
        // Runs the app until MainActivity is on top and keeps it for the openers.
        main = d.startUntil(MainActivity.class);
    }

    PrivateAct open(int type) {
        return open(main.privateFolderLayout, type);
    }

    /** Taps a private-folder opener (hidden by the code, its listener set) and checks the type it sends. */
    PrivateAct open(View opener, int type) {
        opener.performClick();
        // Gives the click 300 ms of app time to start PrivateAct before the top activity is read.
        d.run(300);
        PrivateAct screen = (PrivateAct) d.top();
        // -1 is the default when the intent has no type extra, so a missing extra fails here.
        assertEquals(type, screen.getIntent().getIntExtra("type", -1));
        return screen;
    }

    /** Presses the keypad ('c' is the clear key) and follows what it starts, with no time passing. */
    void keys(String keys) {
        for (char c : keys.toCharArray()) {
            // Each button is looked up on whatever activity is on top, so every character of one
            // call must land on the same screen.
            d.top().findViewById(c == 'c' ? R.id.btnClear : KEYS[c - '0']).performClick();
        }
        d.follow();
    }

    /** Answers RecoverQueAct; its button is enabled only with an answer. */
    void answer(String answer) {
        RecoverQueAct recover = (RecoverQueAct) d.top();
        // Checks the disabled state first, so the answer field must be empty on entry; forgotPin
        // clears it before its second try.
        assertFalse(recover.confirmButton.isEnabled());
        recover.answerInput.setText(answer);
        assertTrue(recover.confirmButton.isEnabled());
        recover.confirmButton.performClick();
        d.run(300);
    }

    /** Runs the app until the check holds (the folder is scanned on a background thread), then asserts it. */
    void until(BooleanSupplier check) throws InterruptedException {
        // d.await returns false if the check never holds within its limit of 50, which fails the
        // test.
        assertTrue(d.await(check, 50));
    }

    void assertShook(PrivateAct screen) {
        // A rejected entry empties the typed PIN and starts an animation on the keypad.
        assertEquals("", screen.enteredPin);
        assertFalse(shadowOf(screen.keypad).getAnimations().isEmpty());
        // Clearing the recorded animations lets the next assertShook see only a new shake.
        shadowOf(screen.keypad).clearAnimations();
    }

    /** The menu of the popup last shown, hidden items included. */
    static MenuBuilder popupMenu() {
        View view = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Walks down the first child of each level until it reaches the popup's ListView.
        while (!(view instanceof ListView)) {
            view = ((ViewGroup) view).getChildAt(0);
        }
        ListAdapter adapter = ((ListView) view).getAdapter();
        // A list with header or footer views wraps its adapter, and only the wrapped MenuAdapter
        // gives the menu.
        if (adapter instanceof HeaderViewListAdapter) {
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        return ((MenuAdapter) adapter).getAdapterMenu();
    }

    /** Picks a popup item as the menu does on a tap, then confirms its MaterialDialog. */
    void pick(View optionButton, int item) {
        optionButton.performClick();
        MenuBuilder menu = popupMenu();
        // performItemAction runs the item's handler even when the item is hidden, which a tap on
        // the shown list could not reach.
        menu.performItemAction(menu.findItem(item), 0);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        // 500 ms lets the confirmed action move, delete or restore its files before the caller
        // checks them.
        d.run(500);
    }

    @Test
    public void setPinWithQuestion() throws Exception {
        start(null);
        PrivateAct screen = open(0);
        // With no PIN stored the forgot link is hidden.
        assertEquals(View.GONE, screen.forgotText.getVisibility());
        // The clear key drops the 9, leaving 1234, and with four digits in, the screen moves to
        // mode 3, where the PIN must be typed again.
        keys("129c34");
        assertEquals(3, screen.mode);
        // A different second entry, 1235, shakes and sends the screen back to mode 0 to start
        // over.
        keys("1235");
        assertShook(screen);
        assertEquals(0, screen.mode);
        keys("1234");
        // The matching second entry hands over to RecoverQueAct in type 3, where a question is
        // picked.
        keys("1234");
        RecoverQueAct recover = (RecoverQueAct) d.top();
        assertEquals(3, recover.getIntent().getIntExtra("type", -1));
        // The spinner's default selection is the question that gets saved, as checked further
        // down.
        String question = recover.questionSpinner.getSelectedItem().toString();
        answer("Rex");
        screen = (PrivateAct) d.top();
        // Mode 5 is the open folder shown after a PIN is saved.
        assertEquals(5, screen.mode);
        assertEquals("Password set Successfully ", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, screen.videosLayout.getVisibility());
        PrivateAct folder = screen;
        // No videos are hidden, so the background scan ends with the no-video text.
        until(() -> folder.noVideoText.getVisibility() == View.VISIBLE);
        assertTrue(LockManager.getInstance().pinStore.verify("1234"));
        assertEquals(question, SettingsManager.mPreferences.getString("key_security_question", null));
        d.back();
        // Back on the main screen, the same opener now sends type 4 because a PIN exists.
        open(4);
    }

    @Test
    public void unlock() throws Exception {
        start("1234");
        // Backing out of the PIN challenge marks it cancelled and says so.
        boolean[] told = {false};
        LocalBroadcastManager.getInstance(main).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                told[0] = true;
            }
        }, new IntentFilter(PrivateAct.ACTION_CANCELLED));
        open(4);
        d.back();
        // Backing out must both send the local broadcast and store the cancelled flag.
        assertTrue(told[0] && ((PreferencePinStore) LockManager.pinStore).preferences.getBoolean("PIN_CHALLENGE_CANCELLED_PREFERENCE_KEY", false));
        PrivateAct screen = open(main.privateFolderIcon, 4);
        // With a PIN stored the forgot link is shown.
        assertEquals(View.VISIBLE, screen.forgotText.getVisibility());
        keys("1111");
        assertShook(screen);
        // A wrong PIN leaves the videos hidden.
        assertEquals(View.GONE, screen.videosLayout.getVisibility());
        keys("1234");
        assertEquals(View.VISIBLE, screen.videosLayout.getVisibility());
        assertEquals(View.GONE, screen.unlockedLayout.getVisibility());
    }

    @Test
    public void changePin() throws Exception {
        start("1234");
        open(4);
        keys("1234");
        // The modify item is reached through the unlocked folder's toolbar menu.
        MenuBuilder menu = (MenuBuilder) ((PrivateAct) d.top()).toolbar.getMenu();
        menu.performItemAction(menu.findItem(R.id.action_modify), 0);
        d.run(300);
        PrivateAct screen = (PrivateAct) d.top();
        // Mode 2 asks for the current PIN first; the new one, 5678, is rejected there until 1234
        // is typed.
        assertEquals(2, screen.mode);
        keys("5678");
        assertShook(screen);
        keys("1234");
        // With the current PIN accepted, mode 0 takes the new PIN, entered twice.
        assertEquals(0, screen.mode);
        keys("5678");
        keys("5678");
        // Saving through RecoverQueAct ends in the open folder, mode 5, with 5678 stored.
        answer("Max");
        assertEquals(5, ((PrivateAct) d.top()).mode);
        assertTrue(LockManager.getInstance().pinStore.verify("5678"));
    }

    @Test
    public void forgotPin() throws Exception {
        start("1234");
        open(4).forgotText.performClick();
        d.run(300);
        RecoverQueAct recover = (RecoverQueAct) d.top();
        // In type 2 the stored question is shown in questionText, here the one seeded by start.
        assertEquals(2, recover.getIntent().getIntExtra("type", -1));
        assertEquals("Pet?", recover.questionText.getText().toString());
        answer("Max");
        assertEquals("Wrong answer!", ShadowToast.getTextOfLatestToast());
        // A wrong answer stays on RecoverQueAct.
        assertTrue(d.top() instanceof RecoverQueAct);
        // Emptied so that answer can check the button is disabled again before typing.
        recover.answerInput.setText("");
        answer("Rex");
        // The right answer returns to the keypad in mode 0 to set a new PIN.
        assertEquals(0, ((PrivateAct) d.top()).mode);
        keys("5678");
        keys("5678");
        answer("Rex");
        // Reopening shows that the new PIN, 5678, unlocks the folder.
        d.back();
        open(4);
        keys("5678");
        assertEquals(View.VISIBLE, ((PrivateAct) d.top()).videosLayout.getVisibility());
    }

    @Test
    public void hiddenVideos() throws Exception {
        File movies = new File(Environment.getExternalStorageDirectory(), "Movies");
        for (String name : new String[]{"a.mp4", "b.mp4"}) {
            TestMedia.video(new File(movies, name), 1000, 1_600_000_000_000L);
        }
        start(null);
        // The videos menus' lock item is hidden; picking it as the menu would: with no PIN yet it asks for one.
        pick(VideoListFragment.recyclerView.getChildAt(0).findViewById(R.id.imgViewOption), R.id.action_lock);
        // Mode 0 is the keypad taking a new PIN.
        assertEquals(0, ((PrivateAct) d.top()).mode);
        d.back();
        // Stores the PIN directly, skipping the keypad, so the next lock goes straight through.
        new PreferencePinStore(main).setPin("1234");
        pick(VideoListFragment.recyclerView.getChildAt(0).findViewById(R.id.imgViewOption), R.id.action_lock);
        // With a PIN stored, locking stays on the main screen.
        assertTrue(d.top() instanceof MainActivity);
        // The hidden folder gets a .nomedia file, the Android marker that keeps media scanning out
        // of it.
        assertTrue(new File(VideoLibrary.hiddenDataPath, ".nomedia").exists());
        assertFalse(new File(movies, "a.mp4").exists() || new File(movies, "b.mp4").exists());
        // The record keeps the folder the video came from; unlocking below puts the file back
        // there.
        assertEquals(movies.getPath(), new HiddenVideoDbHelper(main).findByTitle("a.mp4").getStrOldPath());

        PrivateAct screen = open(4);
        keys("1234");
        // Waits for the background scan to list both hidden videos.
        until(() -> screen.adapter.getItemCount() == 2);
        screen.videoList.getChildAt(0).performClick();
        d.run(500);
        assertTrue(d.top() instanceof VideoPlayerActivity);
        // The player is handed the folder's list, starting with the tapped video.
        assertEquals(screen.adapter.videos.get(0).getStrPath(), PlaybackState.videos.get(0).getStrPath());
        d.back();
        d.run(300);

        View first = screen.videoList.getChildAt(0).findViewById(R.id.imgViewOption);
        first.performClick();
        MenuBuilder menu = popupMenu();
        menu.performItemAction(menu.findItem(R.id.action_video_info), 0);
        // Read before the delete so the file and the row count can be checked afterwards.
        String title = screen.adapter.videos.get(0).getStrTitleVideo();
        assertEquals(title, ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvVIdeoTitle)).getText().toString());
        ShadowDialog.getLatestDialog().dismiss();
        pick(first, R.id.action_delete);
        assertFalse(new File(VideoLibrary.hiddenDataPath, title).exists());
        // Deleting removes the file from the hidden folder and its row from the list.
        assertEquals(1, screen.adapter.getItemCount());

        title = screen.adapter.videos.get(0).getStrTitleVideo();
        // Unlocking moves the last video back to its old folder and drops its record; with none
        // left, the empty text shows.
        pick(screen.videoList.getChildAt(0).findViewById(R.id.imgViewOption), R.id.action_un_lock);
        assertTrue(new File(movies, title).exists());
        assertFalse(new File(VideoLibrary.hiddenDataPath, title).exists());
        assertNull(new HiddenVideoDbHelper(main).findByTitle(title));
        assertEquals(View.VISIBLE, screen.noVideoText.getVisibility());
    }

    @Test
    public void lockingVideosOfOneTitleKeepsEachAndTheFolderListsOneWithoutMetadata() throws Exception {
        File root = Environment.getExternalStorageDirectory();
        // Three videos with one file name in three folders; the second argument sets each file's
        // length, compared further down.
        TestMedia.video(new File(root, "Movies/a.mp4"), 1000, 1_600_000_000_000L);
        TestMedia.video(new File(root, "Trips/a.mp4"), 2000, 1_500_000_000_000L);
        TestMedia.video(new File(root, "Clips/a.mp4"), 3000, 1_400_000_000_000L);
        start("1234");
        // From the Videos tab, then from a folder screen.
        pick(VideoListFragment.recyclerView.getChildAt(0).findViewById(R.id.imgViewOption), R.id.action_lock);
        // The first row is picked again and locks a different video, since all three names turn up
        // below.
        pick(VideoListFragment.recyclerView.getChildAt(0).findViewById(R.id.imgViewOption), R.id.action_lock);
        main.tabFolder.performClick();
        // 1100 ms for the folder list to load before its first folder is opened.
        d.run(1100);
        fragments.FolderListFragment.folderRecycler.getChildAt(0).performClick();
        d.run(300);
        pick(fragments.DeviceVideosFragment.recyclerView.getChildAt(0).findViewById(R.id.imgViewOption), R.id.action_lock);
        // Locked into one hidden folder, later files of the same name get " (1)" and " (2)" before
        // the extension, and each has its own record.
        for (String name : new String[]{"a.mp4", "a (1).mp4", "a (2).mp4"}) {
            assertTrue(name, new File(VideoLibrary.hiddenDataPath, name).exists());
            assertTrue(name, new HiddenVideoDbHelper(main).findByTitle(name) != null);
        }
        // Compared as sets, so each hidden file must keep the length of one source whichever name
        // it got.
        assertEquals(new java.util.HashSet<>(java.util.Arrays.asList(1000L * 8 + 44, 2000L * 8 + 44, 3000L * 8 + 44)), new java.util.HashSet<>(java.util.Arrays.asList(
                new File(VideoLibrary.hiddenDataPath, "a.mp4").length(), new File(VideoLibrary.hiddenDataPath, "a (1).mp4").length(), new File(VideoLibrary.hiddenDataPath, "a (2).mp4").length())));

        // A file the retriever reads no duration or size from is listed too.
        java.nio.file.Files.write(new File(VideoLibrary.hiddenDataPath, "b.mp4").toPath(), new byte[100]);
        d.back();
        PrivateAct screen = open(4);
        keys("1234");
        // Four rows: the three locked videos plus b.mp4.
        until(() -> screen.adapter.getItemCount() == 4);
    }
}
