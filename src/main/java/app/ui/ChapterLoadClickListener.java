/*
 * Dialog button handler that re-requests a PlayerActivity's audio chapter list. It shows a
 * progress dialog, builds a Retrofit client with a Gson converter against
 * BaseApplication.getBaseUrl(), and sends the request for the book's folderName. The answer goes
 * to ChaptersCallback, which dismisses the progress dialog on success and on failure.
 */
package app.ui;

import android.content.DialogInterface;

import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.o16i.languagereadingbooks.chinese.R;
import com.o16i.languagereadingbooks.library.models.AudioBookChapter;
import com.o16i.languagereadingbooks.library.models.BooksService;
import com.o16i.languagereadingbooks.library.ui.PlayerActivity;

import app.base.BaseApplication;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class ChapterLoadClickListener implements DialogInterface.OnClickListener {

    public final PlayerActivity activity;

    public ChapterLoadClickListener(PlayerActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * Both the dialog and the button index are ignored; any button wired to this handler repeats
     * the request.
     */
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        PlayerActivity activity = this.activity;
        // Must come before the request, because ChaptersCallback calls dismiss on
        // BaseApplication's progressDialog in both outcomes.
        BaseApplication.instance.showProgress(activity, BaseApplication.instance.getString(R.string.please_wait));

        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl(BaseApplication.getBaseUrl());
        Gson gson = new Gson();
        builder.addConverterFactory(GsonConverterFactory.create(gson));
        // Callbacks run on the main thread, which ChaptersCallback needs because it touches views
        // and shows dialogs.
        builder.callbackExecutor(ContextCompat.getMainExecutor(activity));
        // A new Retrofit client is built on every click.
        BooksService apiService = builder.build().create(BooksService.class);

        Call<ArrayList<AudioBookChapter>> call = apiService.getChapters(activity.book.folderName);
        call.enqueue(new ChaptersCallback(activity));
    }
}
