/*
 * Polls the shared ExoPlayer about once a second and keeps the player screen in step. Each run
 * updates the seek bar and time text. When the position reaches the end it pauses, rewinds and
 * resets the saved progress to 0. It then restarts activity.timer, so the loop continues until the
 * activity's chapter no longer matches the shared current chapter.
 */
package app.ui;

import android.content.SharedPreferences;
import android.os.CountDownTimer;

import com.google.android.exoplayer2.ExoPlayer;

import com.o16i.languagereadingbooks.chinese.R;
import com.o16i.languagereadingbooks.library.ui.PlayerActivity;

import app.base.BaseApplication;
import app.books.PlaybackController;

public final class PlaybackTimer extends CountDownTimer {

    public final PlayerActivity activity;

    public PlaybackTimer(PlayerActivity activity) {
        // 1000 ms total with 20 ms ticks; onTick does nothing, so all work happens in onFinish
        // once per second.
        super(1000L, 20L);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {

    }

    @Override
    public void onFinish() {

        // When both chapters are set and their ids differ, it returns without restarting, which
        // ends polling for this activity; if either is null the update goes ahead.
        if(activity.currentChapter!= null && BaseApplication.dataStore.currentChapter != null) {
            if(activity.currentChapter.chapterId!=BaseApplication.dataStore.currentChapter.chapterId) {
                return;
            }
        }


        // The seek bar works in milliseconds; this max is set before the check below, so it is
        // also set while the duration is still unknown.
        activity.seekBar.setMax((int) BaseApplication.dataStore.playbackController.player.getDuration());

        long longDuration = BaseApplication.dataStore.playbackController.player.getDuration();

        // -9223372036854775807L is ExoPlayer's C.TIME_UNSET, which getDuration returns while the
        // duration is unknown; the text and end handling are skipped then.
        if (longDuration != -9223372036854775807L) {

            // Whole seconds, e.g. 125400 ms gives 125, while setProgress below still takes
            // milliseconds.
            int duration = (int) (longDuration / 1000L);
            int position = (int) (BaseApplication.dataStore.playbackController.player.getCurrentPosition() / 1000L);

            activity.seekBar.setProgress((int) BaseApplication.dataStore.playbackController.player.getCurrentPosition());

            activity.updateTimeText(duration, position);

            // playback reached the end: stop, rewind and reset the saved position
            if (position >= duration && position>0) {
                // Whole seconds are compared, so this fires once the position reaches the
                // duration's last second, e.g. 125 of 125; position>0 stops a 0-of-0 state from
                // counting as the end.
                BaseApplication.dataStore.playbackController.player.setPlayWhenReady(false);
                BaseApplication.dataStore.playbackController.player.seekTo(0L);

                PlaybackController controller = BaseApplication.dataStore.playbackController;
                // Saves the position under progressKey only if the player still reports playing,
                // the key is non-empty and the position is at least 1 ms.
                if (controller.player.isPlaying()) {
                    ExoPlayer player = controller.player;
                    player.setPlayWhenReady(false);
                    String positionKey = controller.progressKey;
                    if (positionKey != null && positionKey.length() >= 1) {
                        int savedPosition = (int) player.getCurrentPosition();
                        if (savedPosition >= 1) {
                            SharedPreferences.Editor editor = BaseApplication.instance
                                    .getSharedPreferences("FamousFiveSharedPref", 0).edit();
                            editor.putInt(controller.progressKey, savedPosition);
                            editor.commit();
                        }
                    }
                }

                // The saved progress is then set to 0 in every end case, so the chapter next
                // starts from the beginning.
                PlaybackController resetController = BaseApplication.dataStore.playbackController;
                SharedPreferences.Editor editor = BaseApplication.instance
                        .getSharedPreferences("FamousFiveSharedPref", 0).edit();
                editor.putInt(resetController.progressKey, 0);
                editor.commit();

                activity.playImageView.setImageDrawable(activity.getResources().getDrawable(R.mipmap.ic_play_arrow));
            }
        }

        // Only reached when no early return happened; this restart is what turns the one-second
        // countdown into a repeating loop.
        activity.timer.start();
    }
}
