/*
 * Startup setup in which order matters. The constructor builds the BookManager into the static
 * BaseApplication.eventLogger, and run() then walks that object's books, so run() relies on the
 * constructor having run first. After every bundled epub is unpacked, run() reads the
 * simultane_app string from the PremiumHelper remote config. It stores the Gson-parsed
 * SimultaneApp in BaseApplication.adsState only when that string is non-empty.
 */
package app.base;

import android.text.TextUtils;
import android.util.Log;

import app.books.BookManager;

import com.google.gson.Gson;
import com.o16i.languagereadingbooks.library.models.Book;
import com.o16i.languagereadingbooks.library.models.SimultaneApp;

import config.ValueSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import kotlin.io.ByteStreamsKt;

import premiumhelper.PremiumHelper;

/**
 * Startup work: the book list is made at once, the bundled books are unpacked to files/lrb/<uid>/
 * and the promoted app is read from remote config in the background.
 */
public final class StartupTask implements Runnable {

    public final BaseApplication application;

    public StartupTask(BaseApplication application) {
        this.application = application;
        // Made on the caller's thread, so the written tab has its rows on a cold start.
        BaseApplication.eventLogger = new BookManager(application);
    }

    @Override
    public void run() {
        for (Book book : BaseApplication.eventLogger.books) {
            unpackBook(book);
        }
        // DefaultImpls is how Java reaches the Kotlin interface's default getString; an empty
        // string is passed as the default value.
        String simultaneJson = ValueSource.DefaultImpls.getString(
                PremiumHelper.Companion.getInstance().remoteConfig, "simultane_app", "");
        if (!TextUtils.isEmpty(simultaneJson)) {
            BaseApplication.adsState.simultaneApp = new Gson().fromJson(simultaneJson, SimultaneApp.class);
        }
    }

    // Unpacks assets/books/<uid>.epub once; a book whose container file exists is left as it is.
    private void unpackBook(Book book) {
        String dirPath = application.getFilesDir() + "/lrb/" + book.bookUid + "/";
        // A present container file counts as already unpacked, so later starts skip this book.
        if (new File(dirPath, "META-INF/container.xml").exists()) {
            return;
        }
        // A missing asset or a read error lands in the catch below and ends only this book's
        // unpack; the loop in run() goes on to the next book.
        try (ZipInputStream zip = new ZipInputStream(application.getAssets().open("books/" + book.bookUid + ".epub"))) {
            for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                if (entry.isDirectory()) {
                    BookManager.createDirectory(entry.getName(), dirPath);
                    continue;
                }
                File file = new File(dirPath, entry.getName());
                // Parent folders are made here as well, because a file entry may come before its
                // folder entry or have none at all.
                file.getParentFile().mkdirs();
                try (OutputStream out = new FileOutputStream(file)) {
                    // copyTo stops at the end of the current entry, where ZipInputStream reports
                    // end of stream, and the next getNextEntry moves on.
                    ByteStreamsKt.copyTo(zip, out, 4096);
                }
            }
        } catch (IOException e) {
            Log.i("StartupTask", "Could not unpack " + book.bookUid + ": " + e.getMessage());
        }
    }
}
