/*
 * One shared instance, reached as BaseApplication.dataStore. Its PlaybackController builds an
 * ExoPlayer during field initialisation, so BaseApplication.instance must be set before DataStore
 * is constructed.
 */
package data;

import app.base.BaseApplication;
import app.books.PlaybackController;

import com.o16i.languagereadingbooks.library.models.AudioBook;
import com.o16i.languagereadingbooks.library.models.AudioBookChapter;

import java.util.ArrayList;

/**
 * The app's shared state: the audio book list and the book, chapters and player now in use.
 */
public final class DataStore {

    public interface AudioLoadCallback {
        void onLoadComplete();
    }

    public final ArrayList<AudioBook> audioBooks = new ArrayList<>();
    /**
     * Holds one listener at a time; setting it replaces the previous one.
     */
    public AudioLoadCallback loadCallback;
    public AudioBook book;
    public ArrayList<AudioBookChapter> chapters = new ArrayList<>();
    public AudioBookChapter currentChapter;
    public final PlaybackController playbackController = new PlaybackController(BaseApplication.instance);
}
