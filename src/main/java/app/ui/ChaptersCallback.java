/*
 * Receives the chapter list on the main executor set by ChapterLoadClickListener. On success it
 * stores the list in the activity and the shared dataStore, enables play/pause, restores the last
 * chapter, sets up the player and plays the current chapter if one is set. On failure it shows a
 * retry dialog whose button sends the request again through a new ChapterLoadClickListener, so the
 * cycle repeats until a response arrives or the dialog is cancelled.
 */
package app.ui;

import android.app.AlertDialog;

import com.o16i.languagereadingbooks.chinese.R;
import com.o16i.languagereadingbooks.library.models.AudioBookChapter;
import com.o16i.languagereadingbooks.library.ui.PlayerActivity;

import java.util.ArrayList;

import app.base.BaseApplication;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Callback for the chapter list request: onResponse receives the response and onFailure the
 * failure.
 */
public final class ChaptersCallback implements Callback<ArrayList<AudioBookChapter>> {

    public final PlayerActivity activity;

    public ChaptersCallback(PlayerActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<ArrayList<AudioBookChapter>> call, Response<ArrayList<AudioBookChapter>> response) {
        // Retrofit also calls onResponse for HTTP error statuses, and body() is null then, so null
        // can be stored below.
        ArrayList<AudioBookChapter> chapters = response.body();
        PlayerActivity activity = this.activity;
        // The progress dialog shown by ChapterLoadClickListener is dismissed before the player is
        // touched.
        BaseApplication.instance.progressDialog.dismiss();
        activity.chapters = chapters;
        BaseApplication.dataStore.chapters = chapters;

        activity.playPauseView.setEnabled(true);

        // currentChapter is read only after these two calls, so whatever they leave in it is what
        // gets played.
        activity.restoreLastChapter();
        activity.setupPlayer();

        if(activity.currentChapter != null) {
            activity.playChapter(activity.currentChapter);
        }
    }

    @Override
    public void onFailure(Call<ArrayList<AudioBookChapter>> call, Throwable t) {

        BaseApplication.instance.progressDialog.dismiss();

        PlayerActivity activity = this.activity;
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.error_title);
        builder.setMessage(R.string.error_message);

        // Retry builds a fresh listener, which shows progress again and enqueues a new callback.
        builder.setPositiveButton(R.string.retry, new ChapterLoadClickListener(activity));

        // Kept on the application object, replacing any earlier reference; being cancelable lets
        // the user close it without retrying.
        BaseApplication.instance.alertDialog = builder.create();
        BaseApplication.instance.alertDialog.setCancelable(true);
        BaseApplication.instance.alertDialog.show();
    }
}
