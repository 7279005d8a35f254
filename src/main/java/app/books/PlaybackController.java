/*
 * Builds one ExoPlayer from the given context at construction, and setSpeed forwards to it.
 * progressKey, currentUrl and mediaItem are plain fields that other code sets and reads.
 */
package app.books;

import android.content.Context;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;

/**
 * Owns the app's one audio player, the URL and item it holds, and the key its position is saved
 * under.
 */
public final class PlaybackController {

    public final ExoPlayer player;
    public String progressKey;
    public String currentUrl;
    public MediaItem mediaItem;

    public PlaybackController(Context context) {
        player = new ExoPlayer.Builder(context).build();
    }

    public void setSpeed(float speed) {
        player.setPlaybackSpeed(speed);
    }
}
