/*
 * Tests the audio tab and the player screen against a local HTTP server that serves files from
 * stubs/books-server by request path and records every path asked for, so tests can check what was
 * fetched. Before each test base_url in remote config is set to that server's port; afterwards the
 * shared ExoPlayer is released and the server stopped. Player, dialogs and saved positions live in
 * BaseApplication statics and SharedPreferences, which the tests read directly. until() advances
 * real time and the main looper's fake clock together, because playback runs on player threads
 * while the screen's refresh timer runs on the main looper.
 */
package com.o16i.languagereadingbooks.library.ui;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import app.base.BaseApplication;

import com.google.android.exoplayer2.ExoPlayer;
import com.o16i.languagereadingbooks.AppTestBase;
import com.o16i.languagereadingbooks.chinese.R;
import com.o16i.languagereadingbooks.library.MainActivity;
import com.squareup.picasso.PicassoProvider;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import premiumhelper.PremiumHelper;

public class AudioPlayerTest extends AppTestBase {
    private HttpServer server;
    /**
     * The server thread appends while the test thread reads, so a copy-on-write list keeps reads
     * free of concurrent modification errors.
     */
    private final List<String> paths = new CopyOnWriteArrayList<>();
    private MainActivity main;

    @Before
    public void serve() throws Exception {
        // Port 0 lets the system pick a free port, which is read back from the server address and
        // written into base_url.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", x -> {
            paths.add(x.getRequestURI().getPath());
            // The request path is appended to the stub folder, so a request for
            // /ch/xiao-niao/chapters.json reads stubs/books-server/ch/xiao-niao/chapters.json.
            Path f = Paths.get("stubs/books-server" + x.getRequestURI().getPath());
            byte[] b = Files.isRegularFile(f) ? Files.readAllBytes(f) : null;
            // A missing file gets 404 with length -1, meaning no body; a found file gets 200 with
            // its exact byte count.
            x.sendResponseHeaders(b == null ? 404 : 200, b == null ? -1 : b.length);
            if (b != null) try (OutputStream o = x.getResponseBody()) { o.write(b); }
            x.close();
        });
        server.start();
        baseUrl(server.getAddress().getPort());
    }

    @After
    public void stop() {
        // The player is a static that outlives the application object, so it is released here
        // before the next test builds its own.
        player().release();
        server.stop(0);
    }

    private static PremiumHelper ph() {
        return PremiumHelper.Companion.getInstance();
    }

    private static void baseUrl(int port) {
        ph().remoteConfig.setValue("base_url", "http://127.0.0.1:" + port + "/");
    }

    private static void idle() {
        shadowOf(getMainLooper()).idle();
    }

    // Lets the player's threads and the fake clock run until done holds
    private static void until(BooleanSupplier done) throws InterruptedException {
        // At most 500 rounds, each 10 ms of real sleep plus 10 ms of fake main-looper time, so
        // about five seconds of each.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        assertTrue(done.getAsBoolean());
    }

    private static ExoPlayer player() {
        return BaseApplication.dataStore.playbackController.player;
    }

    private static SharedPreferences prefs() {
        return BaseApplication.instance.getSharedPreferences("FamousFiveSharedPref", 0);
    }

    private static AlertDialog error() {
        return BaseApplication.instance.alertDialog;
    }

    private static boolean progress() {
        return BaseApplication.instance.progressDialog.isShowing();
    }

    private static int res(ImageView v) {
        // The resource an image was set from tells the play and pause icons apart, which the tests
        // use as the player's shown state.
        return shadowOf(v.getDrawable()).getCreatedFromResId();
    }

    private static String title(ListView l, int row) {
        // Reads a laid-out row's title; the row must be visible, since getChildAt only covers rows
        // on screen.
        return ((TextView) l.getChildAt(row).findViewById(R.id.listViewBookName)).getText().toString();
    }

    private static void touch(PlayerActivity a, int action) {
        // Calls the activity's touch handler directly with a synthetic event, so each drag phase
        // on the seek bar can be run one at a time.
        a.onTouch(a.seekBar, MotionEvent.obtain(0, 0, action, 0, 0, 0));
    }

    private ListView audioTab() {
        // Registering Picasso's provider by hand lets covers load, since Robolectric does not
        // create manifest providers.
        Robolectric.setupContentProvider(PicassoProvider.class);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        main.findViewById(R.id.navigation_audio).performClick();
        idle();
        return main.findViewById(R.id.audioBooksListView);
    }

    private PlayerActivity open(ListView l, int row) {
        l.performItemClick(null, row, 0);
        // The item click only records an intent, so the player activity is built from that intent
        // for the tests to use.
        return Robolectric.buildActivity(PlayerActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    private PlayerActivity play(int row) throws InterruptedException {
        PlayerActivity a = open(audioTab(), row);
        until(() -> player().isPlaying());
        return a;
    }

    @Test
    public void audioTabListsBundledBooksWhenConfigIsNotJsonWithCoversFromServer() throws Exception {
        // Config that is not JSON makes the tab fall back to its two bundled books, whose covers
        // are still asked from the server.
        ph().remoteConfig.setValue("audio_books", "not json");
        ListView l = audioTab();
        assertEquals(2, l.getCount());
        assertEquals("小鸟唱歌", title(l, 0));
        assertEquals("月亮", title(l, 1));
        until(() -> paths.contains("/ch/xiao-niao/cover.png") && paths.contains("/ch/yue-liang/cover.png"));
        // The shown list follows the shared list when told of a change
        BaseApplication.dataStore.audioBooks.remove(1);
        ((BaseAdapter) l.getAdapter()).notifyDataSetChanged();
        idle();
        assertEquals(1, l.getCount());
    }

    @Test
    public void wrongShapeOrEmptyListShowsErrorWhoseRetryLoadsAgain() throws Exception {
        // An array instead of an object with data counts as the wrong shape: the error dialog
        // shows, no progress is left up and the list gets no adapter.
        ph().remoteConfig.setValue("audio_books", "[]");
        ListView l = audioTab();
        AlertDialog d = error();
        assertTrue(d.isShowing());
        assertFalse(progress());
        assertNull(l.getAdapter());

        // The right shape with an empty data list fails too, and pressing retry shows a new error
        // dialog rather than reusing the old one.
        ph().remoteConfig.setValue("audio_books", "{\"data\":[]}");
        d.getButton(BUTTON_POSITIVE).performClick();
        idle();
        assertNotSame(d, error());
        assertTrue(error().isShowing());
        assertFalse(progress());
        assertNull(l.getAdapter());

        // One valid book makes the retry fill the list, replacing the bundled books.
        ph().remoteConfig.setValue("audio_books", "{\"data\":[{\"book_id\":9,\"language_id\":1,\"book_name\":\"Remote\","
                + "\"book_cover_image\":\"r.png\",\"language_short_name\":\"ch\",\"folder_name\":\"r\"}]}");
        error().getButton(BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(1, l.getCount());
        assertEquals("Remote", title(l, 0));
    }

    @Test
    public void tapOpensPlayerThatFetchesChaptersAndPlaysLastChapterFromSavedPosition() throws Exception {
        // Keys for book 1 store chapter 3 and a position of 1000 ms in that chapter; the player
        // should resume there.
        prefs().edit().putInt("LastChapter-1", 3).putInt("LastSecond-1-3", 1000).commit();
        ListView l = audioTab();
        PlayerActivity a = open(l, 0);
        assertEquals("小鸟唱歌", a.getSupportActionBar().getTitle());
        until(() -> player().isPlaying());
        assertFalse(progress());
        assertEquals(3, a.chapters.size());
        assertEquals(3, a.currentChapter.chapterId);
        assertTrue(paths.contains("/ch/xiao-niao/chapters.json"));
        assertTrue(paths.contains("/ch/xiao-niao/chapter3.mp3"));
        assertTrue(player().getCurrentPosition() >= 1000);
        assertEquals(R.mipmap.ic_pause, res(a.playImageView));

        // Same book again, playing and then paused: its chapters are reused, no fetch
        PlayerActivity b = open(l, 0);
        assertSame(a.chapters, b.chapters);
        assertEquals(R.mipmap.ic_pause, res(b.playImageView));
        // Pauses, so the third open below must find the same chapters with the play icon shown.
        b.playPauseView.performClick();
        PlayerActivity c = open(l, 0);
        assertSame(a.chapters, c.chapters);
        assertEquals(3, c.currentChapter.chapterId);
        assertEquals(R.mipmap.ic_play_arrow, res(c.playImageView));
        // Across three opens of the same book its chapter list was fetched only once.
        assertEquals(1, Collections.frequency(paths, "/ch/xiao-niao/chapters.json"));

        // Another book while one plays: its position is saved, the other book's chapters fetched
        c.playPauseView.performClick();
        // Waiting past 1100 ms means the stored value below can only come from a fresh save, not
        // from the 1000 set at the start.
        until(() -> player().getCurrentPosition() > 1100);
        PlayerActivity d = open(l, 1);
        assertTrue(prefs().getInt("LastSecond-1-3", 0) > 1100);
        until(() -> paths.contains("/ch/yue-liang/chapter1.mp3"));
        assertEquals(2, d.chapters.size());
    }

    @Test
    public void failedChapterFetchShowsErrorWhoseRetryFetchesAgain() throws Exception {
        // Binds a free port and then closes it, so base_url names a port nothing listens on and
        // the chapter fetch fails.
        ServerSocket s = new ServerSocket(0);
        baseUrl(s.getLocalPort());
        s.close();
        PlayerActivity a = open(audioTab(), 0);
        until(() -> error() != null && error().isShowing());
        assertFalse(progress());
        assertTrue(a.chapters.isEmpty());

        // Retry must build a new progress dialog, which assertNotSame checks against this one.
        Object wait = BaseApplication.instance.progressDialog;
        baseUrl(server.getAddress().getPort());
        error().getButton(BUTTON_POSITIVE).performClick();
        until(() -> player().isPlaying());
        assertNotSame(wait, BaseApplication.instance.progressDialog);
        assertFalse(progress());
        assertEquals(3, a.chapters.size());
        assertTrue(paths.contains("/ch/xiao-niao/chapter1.mp3"));
    }

    @Test
    public void controlsPauseSaveStepChaptersHighlightSeekAndTimerResetsAtEnd() throws Exception {
        PlayerActivity a = play(0);
        until(() -> player().getCurrentPosition() > 0);
        a.playPauseView.performClick();
        assertFalse(player().isPlaying());
        assertEquals(R.mipmap.ic_play_arrow, res(a.playImageView));
        // Pausing saves the current position under the key for book 1, chapter 1.
        assertEquals(player().getCurrentPosition(), prefs().getInt("LastSecond-1-1", 0));
        a.playPauseView.performClick();
        assertEquals(R.mipmap.ic_pause, res(a.playImageView));
        until(() -> player().isPlaying());

        int[] steps = {R.id.playerBackwardView, R.id.playerForwardView, R.id.playerForwardView,
                R.id.playerForwardView, R.id.playerBackwardView};
        // Backward on chapter 1 stays on 1 and forward on chapter 3, the last of three, stays on
        // 3; each step saves the chapter it lands on.
        int[] chapters = {1, 2, 3, 3, 2};
        for (int i = 0; i < steps.length; i++) {
            a.findViewById(steps[i]).performClick();
            assertEquals("/ch/xiao-niao/chapter" + chapters[i] + ".mp3",
                    player().getCurrentMediaItem().localConfiguration.uri.getPath());
            assertEquals(chapters[i], prefs().getInt("LastChapter-1", 0));
        }

        ListView list = a.chapterListView;
        // Picking row 0 selects chapter 1; its row gets the black chevron while the others keep
        // the plain one.
        list.performItemClick(null, 0, 0);
        assertEquals(1, a.currentChapter.chapterId);
        assertEquals(R.mipmap.ic_chevron_right_black,
                res(list.getAdapter().getView(0, null, list).findViewById(R.id.listViewChevronImage)));
        assertEquals(R.mipmap.ic_chevron_right,
                res(list.getAdapter().getView(1, null, list).findViewById(R.id.listViewChevronImage)));

        // The stub chapter lasts about two seconds, so the label reads elapsed over total as
        // hours, minutes and seconds.
        until(() -> a.timeTextView.getText().toString().matches("00:00:0[0-2] / 00:00:02"));
        assertEquals(player().getDuration(), a.seekBar.getMax());
        // Pressing pauses playback, moving shows the dragged progress in the label (2100 ms shows
        // as 00:00:02), and releasing seeks there and saves the position.
        touch(a, MotionEvent.ACTION_DOWN);
        assertFalse(player().isPlaying());
        a.seekBar.setProgress(2100);
        touch(a, MotionEvent.ACTION_MOVE);
        assertEquals("00:00:02 / 00:00:02", a.timeTextView.getText().toString());
        touch(a, MotionEvent.ACTION_UP);
        assertTrue(player().getCurrentPosition() >= 2100);
        assertTrue(prefs().getInt("LastSecond-1-1", 0) > 0);
        // At the end the timer stops, rewinds and resets the saved position
        until(() -> prefs().getInt("LastSecond-1-1", -1) == 0);
        assertFalse(player().getPlayWhenReady());
        assertEquals(0, player().getCurrentPosition());
        assertEquals(R.mipmap.ic_play_arrow, res(a.playImageView));
    }

    @Test
    public void leavingThePlayerStopsItsRefreshTimer() throws Exception {
        audioTab().performItemClick(null, 0, 0);
        ActivityController<PlayerActivity> c = Robolectric.buildActivity(PlayerActivity.class,
                shadowOf(main).getNextStartedActivity()).setup();
        until(() -> player().isPlaying());
        c.pause().stop().destroy();
        // If the refresh timer still ran after destroy, within two fake seconds it would set the
        // maximum back to the chapter length.
        c.get().seekBar.setMax(1);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(1, c.get().seekBar.getMax());
    }

    @Test
    public void speedPickerOkAppliesStoresAndLabelsCancelKeeps() throws Exception {
        PlayerActivity a = play(0);
        // Picker values 0, 1 and 2 give speeds 0.75, 1 and 1.25 with labels Slow, Medium and Fast;
        // the cancelled first round keeps speed 1 and stores nothing, so the read returns -1.
        int[] values = {2, 0, 2, 1};
        float[] speeds = {1f, 0.75f, 1.25f, 1f};
        int[] labels = {R.string.Medium, R.string.Slow, R.string.Fast, R.string.Medium};
        for (int i = 0; i < values.length; i++) {
            a.speedTextView.performClick();
            AlertDialog d = BaseApplication.instance.dialog;
            ((NumberPicker) ((ViewGroup) shadowOf(d).getView()).getChildAt(0)).setValue(values[i]);
            // The first round is cancelled
            d.getButton(i == 0 ? BUTTON_NEGATIVE : BUTTON_POSITIVE).performClick();
            idle();
            assertFalse(d.isShowing());
            assertEquals(speeds[i], player().getPlaybackParameters().speed, 0f);
            assertEquals(i == 0 ? -1f : speeds[i], prefs().getFloat("PlaybackSpeed", -1f), 0f);
            assertEquals(a.getString(labels[i]), a.speedTextView.getText().toString());
        }
        // Changing speed never pauses playback.
        assertTrue(player().getPlayWhenReady());
    }

    @Test
    public void backAndUpPromptByListeningTimeThenFinish() throws Exception {
        ListView l = audioTab();
        List<Activity> ads = ph().adManager.interstitialRequests;
        ph().remoteConfig.setValue("rate_mode", "ALL");
        // Back, up, back, up: short listens (default 60 s), then long ones (over 100 ms)
        for (int i = 0; i < 4; i++) {
            // From the third round a listen of 200 ms counts as long, so leaving asks for a rating
            // instead of an interstitial.
            if (i == 2) ph().remoteConfig.setValue("happy_listening_time", "100");
            int n = ads.size();
            PlayerActivity a = open(l, 0);
            Thread.sleep(200); // startTime is on the real clock
            if (i % 2 == 0) a.getOnBackPressedDispatcher().onBackPressed();
            else shadowOf(a).clickMenuItem(android.R.id.home);
            assertTrue(a.isFinishing());
            // Short listens request an interstitial for the leaving player; long ones request
            // none.
            assertEquals(i < 2 ? n + 1 : n, ads.size());
            if (i < 2) assertSame(a, ads.get(n));
        }
        AlertDialog rate = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(rate.isShowing());
        assertEquals("Rate this app", shadowOf(rate).getTitle());
    }
}
