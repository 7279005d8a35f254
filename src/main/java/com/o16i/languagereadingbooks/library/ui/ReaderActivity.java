/*
 * Opens a written book from its int BookId extra. It looks the id up in
 * BaseApplication.eventLogger's books, gets the chapters from BookManager and loads the first
 * chapter's URL into the WebView. A TextToSpeech engine is made with TtsInitListener at the end of
 * onCreate and shut down in onDestroy.
 */
package com.o16i.languagereadingbooks.library.ui;

import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import app.base.BaseApplication;
import app.books.BookManager;
import app.ui.ThemeApplier;
import app.ui.TtsInitListener;

import com.o16i.languagereadingbooks.chinese.R;
import com.o16i.languagereadingbooks.library.models.Book;
import com.o16i.languagereadingbooks.library.models.BookChapter;

import java.util.ArrayList;

/**
 * Shows a written book: its first chapter in a WebView, the others through the pages' own links.
 */
public class ReaderActivity extends AppCompatActivity {

    public WebView webView;
    public boolean nightMode;
    public TextToSpeech textToSpeech;
    public Book book;
    public ArrayList chapters = new ArrayList();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reader);
        webView = findViewById(R.id.webView);
        nightMode = AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES;

        // Without the extra the id is -1, and a lookup that matches nothing leaves book null.
        int bookId = getIntent().getIntExtra("BookId", -1);
        // The loop does not stop at a match, so if ids repeat, the last matching book wins.
        for (Book b : BaseApplication.eventLogger.books) {
            if (b.bookId == bookId) {
                book = b;
            }
        }
        // With no book, chapters stays empty and nothing is loaded.
        if (book != null) {
            setTitle(book.bookName);
            chapters = BookManager.loadChapters(BaseApplication.eventLogger, book);
        }

        webView.getSettings().setAllowFileAccess(true);
        // Colours each page once it has loaded, the first chapter and every linked one
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                new ThemeApplier(ReaderActivity.this).run();
            }
        });
        // The client is set before this load, so the first page's onPageFinished also runs
        // ThemeApplier.
        if (!chapters.isEmpty()) {
            webView.loadUrl(((BookChapter) chapters.get(0)).path);
        }

        textToSpeech = new TextToSpeech(this, new TtsInitListener(this));
    }

    @Override
    public void onDestroy() {
        textToSpeech.shutdown();
        super.onDestroy();
    }
}
