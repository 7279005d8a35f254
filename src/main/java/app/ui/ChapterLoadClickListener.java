package app.ui;

import android.content.DialogInterface;

import androidx.appcompat.widget.n;

import com.google.gson.Gson;
import com.o16i.languagereadingbooks.chinese.R;
import com.o16i.languagereadingbooks.library.models.AudioBookChapter;
import com.o16i.languagereadingbooks.library.models.BooksService;
import com.o16i.languagereadingbooks.library.ui.PlayerActivity;

import app.base.BaseApplication;

import java.util.ArrayList;

import sg.c0_2;

/**
 * Retry handler. Shows a progress dialog and asks again for the chapter list of the player's book
 * folder.
 */
public final class ChapterLoadClickListener implements DialogInterface.OnClickListener {

    public final PlayerActivity activity;

    public ChapterLoadClickListener(PlayerActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        PlayerActivity activity = this.activity;
        // ChaptersCallback dismisses this dialog on both success and failure.
        BaseApplication.instance.showProgress(activity, n.l(R.string.please_wait));

        // A new service is built from BaseApplication.getBaseUrl() on every click.
        c0_2.b_2 builder = new c0_2.b_2();
        builder.a(BaseApplication.getBaseUrl());
        Gson gson = new Gson();
        builder.d.add(new tg.a_2(gson));
        BooksService apiService = builder.b().b(BooksService.class);

        sg.b_2<ArrayList<AudioBookChapter>> call = apiService.getChapters(activity.book.folderName);
        call.D(new ChaptersCallback(activity));
    }
}
