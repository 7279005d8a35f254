/*
 * Drives the audiobook player screen: it shows a book's chapters, controls one shared ExoPlayer
 * held in BaseApplication.dataStore, and keeps listening progress in the "FamousFiveSharedPref"
 * preferences. onCreate either reuses the chapter list and state already in DataStore for the same
 * book, or pauses the other book, saves its position and requests chapters over Retrofit, with
 * ChaptersCallback receiving the reply. setupPlayer records the active chapter, loads the chapter
 * URL into the player only when it changed, restores the saved position and starts PlaybackTimer.
 * Chapter buttons, the seek bar and the play/pause button all pause with a save, or seek and
 * resume, through the same PlaybackController fields.
 */
package com.o16i.languagereadingbooks.library.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.core.content.ContextCompat;

import app.adapters.ChapterAdapter;

import app.base.BaseApplication;

import app.books.PlaybackController;
import data.DataStore;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.gms.internal.ads.o40;
import com.google.gson.Gson;
import com.o16i.languagereadingbooks.chinese.R;
import com.o16i.languagereadingbooks.library.models.AudioBook;
import com.o16i.languagereadingbooks.library.models.AudioBookChapter;
import com.o16i.languagereadingbooks.library.models.BooksService;

import java.util.ArrayList;
import java.util.Collections;

import config.Configuration;
import config.ValueSource;

import premiumhelper.PremiumHelper;
import prompts.ExitPrompts;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import ui.ChapterItemClickListener;
import app.ui.ChaptersCallback;
import app.ui.PlaybackTimer;
import ui.SpeedCancelListener;
import ui.SpeedConfirmListener;
import app.ui.SpeedFormatter;

/**
 * Listens to touches on its own seek bar and implements MediaPlayer completion, so reaching a
 * chapter's end can advance to the next chapter in the list.
 */
public class PlayerActivity extends AppCompatActivity implements View.OnTouchListener, MediaPlayer.OnCompletionListener {

    public static final int defaultValue = 0;
    public AudioBook book;
    /**
     * Starts empty; when DataStore already holds this book, onCreate swaps in DataStore's list, so
     * both refer to the same object.
     */
    public ArrayList<AudioBookChapter> chapters = new ArrayList<>();
    /**
     * Chapter whose audio is loaded; setupPlayer does nothing while it is null.
     */
    public AudioBookChapter currentChapter;
    public ListView chapterListView;
    public RelativeLayout playPauseView;
    public RelativeLayout backwardView;
    public RelativeLayout forwardView;
    public AppCompatSeekBar seekBar;
    public TextView speedTextView;
    public TextView timeTextView;
    public ImageView playImageView;
    /**
     * Created once by setupPlayer or by the already-playing branch of onCreate, guarded by a null
     * check, and cancelled in onDestroy.
     */
    public CountDownTimer timer;
    /**
     * Set when the activity object is constructed, so the exit checks measure time spent on this
     * screen, not time spent playing.
     */
    public final long startTime = System.currentTimeMillis();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player);

        // Back press and the toolbar home button share the same logic: choose an exit prompt by
        // time on screen, then finish.
        getOnBackPressedDispatcher().addCallback(new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                Configuration firebaseRemoteConfig = PremiumHelper.Companion.getInstance().configuration;
                // Remote value in milliseconds with a 60000 default; for example, leaving after
                // 90000 ms with the default counts as long listening.
                long minTime = ValueSource.DefaultImpls.getLong(firebaseRemoteConfig, "happy_listening_time", 60000L);
                if (System.currentTimeMillis() - startTime > minTime) {
                    ExitPrompts.onLongListening(PlayerActivity.this);
                }else {
                    ExitPrompts.onShortListening(PlayerActivity.this);
                }
                finish();
            }
        });

        Window window = this.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorRichBlack));
        window.setNavigationBarColor(ContextCompat.getColor(this, R.color.colorRichBlack));

        // The book must be passed in the intent; the title, bookId and folderName reads below
        // dereference it with no null check.
        book = (AudioBook) getIntent().getSerializableExtra("audiobook");

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(book.title);
        }

        chapterListView = findViewById(R.id.playerListView); //Player chapters list view
        speedTextView = findViewById(R.id.textViewPlaybackSpeed); //Show Playback speed
        playPauseView = findViewById(R.id.playerPlayPauseView);
        // Enabled further down only when DataStore already holds this book.
        playPauseView.setEnabled(false);
        playImageView = findViewById(R.id.playerPlayImageView);
        backwardView = findViewById(R.id.playerBackwardView);
        forwardView = findViewById(R.id.playerForwardView);
        seekBar = findViewById(R.id.playerSeekBar);
        timeTextView = findViewById(R.id.playerTimeTextView); //Show time

        seekBar.setOnTouchListener(this); //Set touch listener

        backwardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Finds the current chapter's index by chapterId, not by reference, because the
                // chapter object can come from DataStore or from a fresh download.
                int p = -1;
                if (currentChapter != null) {
                    for (int i = 0; i < chapters.size(); i++) {
                        if (chapters.get(i).chapterId == currentChapter.chapterId) {
                            p = i;
                            break;
                        }
                    }
                }
                // From index 0 the step gives -1 and nothing plays; if the current chapter is not
                // in the list, p stays -1 and the click is ignored.
                if (p >= 0) {
                    p--;
                    if (p < chapters.size() && p >= 0) {
                        playChapter(chapters.get(p));
                    }
                }
            }
        });

        forwardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same lookup as the backward button; on the last chapter, p becomes
                // chapters.size() and nothing plays.
                int p = -1;
                if (currentChapter != null) {
                    for (int i = 0; i < chapters.size(); i++) {
                        if (chapters.get(i).chapterId == currentChapter.chapterId) {
                            p = i;
                            break;
                        }
                    }
                }
                if (p >= 0) {
                    p++;
                    if (p < chapters.size()) {
                        playChapter(chapters.get(p));
                    }
                }
            }
        });

        playPauseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                togglePlayback(PlayerActivity.this);
            }
        });

        // The speed is only read here to choose a label; this code does not apply it to the
        // player.
        float speed = BaseApplication.instance.getSharedPreferences("FamousFiveSharedPref", Context.MODE_PRIVATE).getFloat("PlaybackSpeed", 1.0F);
        // 1.0 reads as Medium, anything above as Fast, and anything below as Slow.
        speedTextView.setText(BaseApplication.instance.getString(speed == 1.0F ? R.string.Medium : speed > 1.0F ? R.string.Fast : R.string.Slow));
        speedTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Pause and remember the current position
                PlaybackController controller = BaseApplication.dataStore.playbackController;
                // Pauses before the dialog opens and saves the position in milliseconds under the
                // current progress key; a position of 0 is not saved.
                if (controller.player.isPlaying()) {
                    ExoPlayer player = controller.player;
                    player.setPlayWhenReady(false);
                    String progressKey = controller.progressKey;
                    if (progressKey != null && progressKey.length() >= 1) {
                        int position = (int) player.getCurrentPosition();
                        if (position >= 1) {
                            SharedPreferences.Editor editor = BaseApplication.instance.getSharedPreferences("FamousFiveSharedPref", Context.MODE_PRIVATE).edit();
                            editor.putInt(controller.progressKey, position);
                            editor.commit();
                        }
                    }
                }

                // Offers three choices, 0 to 2, with text from SpeedFormatter; it always opens at
                // 0, whatever speed is saved.
                NumberPicker picker = new NumberPicker(PlayerActivity.this);
                picker.setMinValue(0);
                picker.setMaxValue(2);
                picker.setValue(0);
                picker.setFormatter(new SpeedFormatter());
                // Hides the picker's first child view.
                View childAt = picker.getChildAt(0);
                if (childAt != null) {
                    childAt.setVisibility(View.INVISIBLE);
                }

                RelativeLayout layout = new RelativeLayout(PlayerActivity.this);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(50, 50);
                RelativeLayout.LayoutParams pickerParams = new RelativeLayout.LayoutParams(300, RelativeLayout.LayoutParams.WRAP_CONTENT);
                pickerParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                layout.setLayoutParams(params);
                layout.addView(picker, pickerParams);

                AlertDialog.Builder builder = new AlertDialog.Builder(PlayerActivity.this);
                builder.setTitle(R.string.set_speed);
                builder.setView(layout);
                // SpeedConfirmListener gets the picker so it can read the chosen value when OK is
                // pressed.
                builder.setCancelable(false).setPositiveButton(R.string.ok, new SpeedConfirmListener(PlayerActivity.this, picker))
                        .setNegativeButton(R.string.cancel, new SpeedCancelListener());
                BaseApplication application = BaseApplication.instance;
                (application.dialog = builder.create()).setCancelable(true);
                application.dialog.show();
            }
        });

        // Same book as the one in DataStore: reuse its chapters and chapter instead of fetching
        // them again.
        DataStore playbackState = BaseApplication.dataStore;
        if (playbackState.book != null && playbackState.book.bookId == book.bookId) {
            chapters = playbackState.chapters;
            currentChapter = playbackState.currentChapter;
            // While audio plays, only the pause icon, timer and list are set up; setupPlayer is
            // skipped, so the media item is left as it is.
            if (playbackState.playbackController.player.isPlaying()) {
                playImageView.setImageDrawable(getResources().getDrawable(R.mipmap.ic_pause));

                if (timer == null) {
                    timer = new PlaybackTimer(this).start();
                }

                // List all chapters
                ChapterAdapter chapterAdapter = new ChapterAdapter(chapters);
                chapterListView.setAdapter(chapterAdapter);
                chapterListView.setOnItemClickListener(new ChapterItemClickListener(this));
            } else {
                // restoreLastChapter must run first, since setupPlayer returns early while
                // currentChapter is null.
                restoreLastChapter();
                setupPlayer();

                playImageView.setImageDrawable(getResources().getDrawable(R.mipmap.ic_play_arrow));
            }
            playPauseView.setEnabled(true);
        } else {
            // Pause and remember the position of the other book
            PlaybackController controller = playbackState.playbackController;
            if (controller.player.isPlaying()) {
                ExoPlayer player = controller.player;
                player.setPlayWhenReady(false);
                String progressKey = controller.progressKey;
                if (progressKey != null && progressKey.length() >= 1) {
                    int position = (int) player.getCurrentPosition();
                    if (position >= 1) {
                        SharedPreferences.Editor editor = BaseApplication.instance.getSharedPreferences("FamousFiveSharedPref", Context.MODE_PRIVATE).edit();
                        editor.putInt(controller.progressKey, position);
                        editor.commit();
                    }
                }
            }
            // Placeholder text until the chapter reply arrives; the play button stays disabled
            // here.
            timeTextView.setText(BaseApplication.instance.getString(R.string.loading));

            BaseApplication.instance.showProgress(this, BaseApplication.instance.getString(R.string.please_wait));

            Gson gson = new Gson();

            Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
            retrofitBuilder.baseUrl(BaseApplication.getBaseUrl());
            retrofitBuilder.addConverterFactory(GsonConverterFactory.create(gson));
            // The reply touches views and the player: it is delivered on the main thread on any host
            retrofitBuilder.callbackExecutor(ContextCompat.getMainExecutor(this));

            BooksService theService = retrofitBuilder.build().create(BooksService.class);
            // The request is asynchronous; ChaptersCallback gets this activity and handles the
            // reply.
            theService.getChapters(book.folderName).enqueue(new ChaptersCallback(this));
        }

    }

    @Override
    protected void onDestroy() {
        // The timer restarts itself and holds this activity, so it ends with the activity
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow repeats the back handler's timed exit prompt and finish.
        int id = item.getItemId();
        if (id == android.R.id.home) {
            Configuration firebaseRemoteConfig = PremiumHelper.Companion.getInstance().configuration;
            long minTime = ValueSource.DefaultImpls.getLong(firebaseRemoteConfig, "happy_listening_time", 60000L);
            if (System.currentTimeMillis() - startTime > minTime) {
                ExitPrompts.onLongListening(PlayerActivity.this);
            }else {
                ExitPrompts.onShortListening(PlayerActivity.this);
            }
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Loads currentChapter into the shared player and writes down the book, chapter and progress
     * key, so later screens and resumes find them.
     */
    public final void setupPlayer() {
        // Returns before any preference or player change, so the chapter list and timer are not
        // set up either.
        if (currentChapter == null) return;

        // Keep active chapter
        SharedPreferences sharedPref = getSharedPreferences("FamousFiveSharedPref", Context.MODE_PRIVATE);
        SharedPreferences.Editor chapterEditor = sharedPref.edit();
        // The last chapter is stored per book, so each book resumes at its own chapter.
        String lastChapterKey = "LastChapter-" + book.bookId;
        chapterEditor.putInt(lastChapterKey, currentChapter.chapterId);
        chapterEditor.commit();

        PlaybackController progressController = BaseApplication.dataStore.playbackController;
        // The progress key is per book and chapter, for example "LastSecond-7-3" for book 7,
        // chapter 3; it holds a player position in milliseconds, not seconds.
        String progressKey = "LastSecond-" + book.bookId + "-" + currentChapter.chapterId;
        progressController.progressKey = progressKey;
        if (progressKey != null && progressKey.length() >= 1) {
            int savedPosition = BaseApplication.instance.getSharedPreferences("FamousFiveSharedPref", Context.MODE_PRIVATE).getInt(progressController.progressKey, 0);
            // Seeks the player to the saved position, or to 0 if none is stored.
            progressController.player.seekTo(savedPosition);
        }

        DataStore playbackState = BaseApplication.dataStore;
        playbackState.book = book;
        playbackState.currentChapter = currentChapter;
        // chapter.href is appended directly to the base URL; this string is also the key for
        // detecting a chapter change.
        String newUrl = BaseApplication.getBaseUrl() + currentChapter.href;
        final PlaybackController playbackController = playbackState.playbackController;
        String currentUrl = playbackController.currentUrl;
        // The player reloads only if the URL differs, ignoring case, so reopening the playing
        // chapter keeps its buffered state.
        if (currentUrl == null || !currentUrl.equalsIgnoreCase(newUrl)) {
            // Another item from our library
            MediaItem previousItem = playbackController.mediaItem;
            ExoPlayer player = playbackController.player;
            // Stops and clears only when an item was loaded before, so the first chapter skips
            // this.
            if (previousItem != null) {
                player.stop();
                player.clearMediaItems();
            }
            playbackController.currentUrl = newUrl;
            MediaItem.Builder itemBuilder = new MediaItem.Builder();
            itemBuilder.setUri(newUrl == null ? null : Uri.parse(newUrl));
            MediaItem mediaItem = playbackController.mediaItem = itemBuilder.build();
            player.setMediaItems(Collections.singletonList(mediaItem));
            // Loads without starting; playback begins only from playChapter, togglePlayback or a
            // seek-bar release.
            player.setPlayWhenReady(false);

            // Prepare the player
            player.prepare();

            // Start from the last recorded position
            String savedKey = playbackController.progressKey;
            // Seeks again after prepare with the new item loaded, so playback resumes at the saved
            // millisecond position.
            if (savedKey != null && savedKey.length() >= 1) {
                player.seekTo(BaseApplication.instance.getSharedPreferences("FamousFiveSharedPref", Context.MODE_PRIVATE).getInt(playbackController.progressKey, 0));
            }
        }

        // Rebuilt on every call, so the list reflects the current chapters list.
        final ChapterAdapter chapterAdapter = new ChapterAdapter(chapters);
        chapterListView.setAdapter(chapterAdapter);
        chapterListView.setOnItemClickListener(new ChapterItemClickListener(this));

        // Only one timer is ever started per activity, however many chapters are played.
        if (timer == null) {
            timer = new PlaybackTimer(this).start();
        }
    }

    /**
     * Picks the current chapter: the stored last chapter for this book if it is in the list,
     * otherwise the first chapter.
     */
    public final void restoreLastChapter() {
        SharedPreferences sharedPref = getSharedPreferences("FamousFiveSharedPref", Context.MODE_PRIVATE);
        String lastChapterKey = "LastChapter-" + book.bookId;
        // -1 means nothing stored; the > 0 test also skips a stored id of 0.
        int lastChapterId = sharedPref.getInt(lastChapterKey, -1);

        if (lastChapterId > 0) {
            // There is no break, so if ids repeat, the last match wins.
            for (int i = 0; i < chapters.size(); i++) {
                AudioBookChapter chapter = chapters.get(i);
                if (chapter.chapterId == lastChapterId) {
                    currentChapter = chapter;
                }
            }
        }
        // An empty list leaves currentChapter null, and setupPlayer then returns at once.
        if (currentChapter == null) {
            if (chapters.size() > 0) currentChapter = chapters.get(0);
        }
    }

    /**
     * Makes the given chapter current, loads it, and starts playback at the position setupPlayer
     * restored.
     */
    public final void playChapter(AudioBookChapter audioBookChapter) {
        timeTextView.setText(BaseApplication.instance.getString(R.string.loading));
        currentChapter = audioBookChapter;

        setupPlayer();

        PlaybackController playbackController = BaseApplication.dataStore.playbackController;

        // Read after setupPlayer, so it is the restored position; seeking to it below keeps that
        // point rather than moving.
        long seconds = BaseApplication.dataStore.playbackController.player.getCurrentPosition();

        // start from current position
        boolean playing = playbackController.player.isPlaying();
        ExoPlayer player = playbackController.player;
        if (playing) {
            player.pause();
        }
        player.seekTo(seconds);
        player.setPlayWhenReady(true);

        playImageView.setImageDrawable(getResources().getDrawable(R.mipmap.ic_pause));
    }

    // Update time on screen
    public final void updateTimeText(int total, int current) {

        // Splits a count of seconds into h:m:s; for example, 3725 becomes 01:02:05, and 90 becomes
        // 00:01:30.
        int seconds = current % 60;
        int minutes = (current / 60) % 60;
        int hours = (current / 60) / 60;
        String currentText = String.format("%02d", hours) + ":" + String.format("%02d", minutes) + ":" + String.format("%02d", seconds);

        seconds = total % 60;
        minutes = (total / 60) % 60;
        hours = (total / 60) / 60;
        // The total is formatted the same way, giving text like "00:01:30 / 01:02:05".
        String t2 = String.format("%02d", hours) + ":" + String.format("%02d", minutes) + ":" + String.format("%02d", seconds);
        timeTextView.setText(currentText + " / " + t2);
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // Only touches on the seek bar are handled; any other view passes through.
        if (v.getId() == R.id.playerSeekBar) {
            // On a press, playback pauses and its position is saved, so dragging does not fight
            // the running audio.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // Pause and remember the current position
                final PlaybackController controller = BaseApplication.dataStore.playbackController;
                if (controller.player.isPlaying()) {
                    ExoPlayer player = controller.player;
                    player.setPlayWhenReady(false);
                    String progressKey = controller.progressKey;
                    if (progressKey != null && progressKey.length() >= 1) {
                        int position = (int) player.getCurrentPosition();
                        if (position >= 1) {
                            SharedPreferences.Editor editor = BaseApplication.instance.getSharedPreferences("FamousFiveSharedPref", Context.MODE_PRIVATE).edit();
                            editor.putInt(controller.progressKey, position);
                            editor.commit();
                        }
                    }
                }
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                PlaybackController controller = BaseApplication.dataStore.playbackController;
                long seconds = seekBar.getProgress();
                boolean playing = controller.player.isPlaying();
                ExoPlayer player = controller.player;
                if (playing) {
                    player.pause();
                }
                player.seekTo(seconds);
                player.setPlayWhenReady(true);
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                // While dragging, the millisecond values are divided by 1000 to show seconds; for
                // example, 125000 is shown as 00:02:05.
                int total = seekBar.getMax() / 1000;
                int current = seekBar.getProgress() / 1000;
                updateTimeText(total, current);
            }
        }
        // Returns false so the seek bar still handles the touch itself and moves its thumb.
        return false;
    }

    /**
     * Moves to the next chapter by chapterId index, in the same way as the forward button; after
     * the last chapter, nothing more plays.
     */
    @Override
    public final void onCompletion(MediaPlayer mp) {
        int p = -1;
        if (currentChapter != null) {
            for (int i = 0; i < chapters.size(); i++) {
                if (chapters.get(i).chapterId == currentChapter.chapterId) {
                    p = i;
                    break;
                }
            }
        }
        if (p >= 0) {
            p++;
            if (p < chapters.size()) {
                playChapter(chapters.get(p));
            }
        }
    }

    /**
     * Static and given the activity, so a listener can flip playback and the activity's icon
     * without holding other state.
     */
    public static void togglePlayback(PlayerActivity activity) {
        try {
            // Playing: pause, save the position and show the play icon; otherwise show pause and
            // resume at the current position.
            if (BaseApplication.dataStore.playbackController.player.isPlaying()) {
                // Pause and remember the current position
                final PlaybackController controller = BaseApplication.dataStore.playbackController;
                ExoPlayer player = controller.player;
                // This check repeats the outer test.
                if (player.isPlaying()) {
                    player.setPlayWhenReady(false);
                    String progressKey = controller.progressKey;
                    if (progressKey != null && progressKey.length() >= 1) {
                        int position = (int) player.getCurrentPosition();
                        if (position >= 1) {
                            SharedPreferences.Editor editor = BaseApplication.instance.getSharedPreferences("FamousFiveSharedPref", Context.MODE_PRIVATE).edit();
                            editor.putInt(controller.progressKey, position);
                            editor.commit();
                        }
                    }
                }
                activity.playImageView.setImageDrawable(activity.getResources().getDrawable(R.mipmap.ic_play_arrow));
            } else {
                activity.playImageView.setImageDrawable(activity.getResources().getDrawable(R.mipmap.ic_pause));

                PlaybackController playbackController = BaseApplication.dataStore.playbackController;
                // Resumes from the current position, so playback continues where it stopped.
                long seconds = BaseApplication.dataStore.playbackController.player.getCurrentPosition();
                boolean playing = playbackController.player.isPlaying();
                ExoPlayer player = playbackController.player;
                if (playing) {
                    player.pause();
                }
                player.seekTo(seconds);
                player.setPlayWhenReady(true);
            }
        } catch (Exception e) {
            new Handler().postDelayed(new o40(activity, 5), 1000L);
        }
    }

}
