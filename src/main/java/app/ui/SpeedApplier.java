/*
 * Applies a chosen playback speed to the shared player. It saves the speed as "PlaybackSpeed" in
 * the "FamousFiveSharedPref" preferences and shows Slow, Medium or Fast on the activity. It then
 * seeks to the current position and sets play-when-ready, so playback runs afterwards even if it
 * was paused before.
 */
package app.ui;

import android.content.SharedPreferences;

import com.o16i.languagereadingbooks.chinese.R;
import com.o16i.languagereadingbooks.library.ui.PlayerActivity;

import app.base.BaseApplication;

public final class SpeedApplier implements Runnable {

    public final float speed;
    public final PlayerActivity activity;

    public SpeedApplier(PlayerActivity activity, float speed) {
        this.activity = activity;
        this.speed=speed;
    }

    @Override
    public void run() {

        BaseApplication.dataStore.playbackController.setSpeed(speed);

        SharedPreferences preferences = BaseApplication.instance.
                getSharedPreferences("FamousFiveSharedPref", 0); // 0 - for private mode
        SharedPreferences.Editor editor = preferences.edit();
        editor.putFloat("PlaybackSpeed", speed);
        // commit writes to storage synchronously on the calling thread.
        editor.commit();

        // Exactly 1.0 shows Medium, above 1.0 shows Fast and below shows Slow, e.g. 0.75 gives
        // Slow.
        activity.speedTextView.setText(BaseApplication.instance.getString(speed == 1.0f ? R.string.Medium : speed > 1.0f ? R.string.Fast : R.string.Slow));


        long currentPos = BaseApplication.dataStore.playbackController.player.getCurrentPosition();

        boolean isPlaying = BaseApplication.dataStore.playbackController.player.isPlaying();

        if (isPlaying) {
            BaseApplication.dataStore.playbackController.player.pause();
        }

        // restart from the same position so the new speed takes effect
        BaseApplication.dataStore.playbackController.player.seekTo(currentPos);

        // Set whatever the earlier state was, so applying a speed always starts playback.
        BaseApplication.dataStore.playbackController.player.setPlayWhenReady(true);

    }

}
