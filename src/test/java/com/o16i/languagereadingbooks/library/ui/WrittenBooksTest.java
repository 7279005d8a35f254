/*
 * Tests the written-books tab, the unpacking of bundled books into files/lrb at start-up, and the
 * reader's theme and speech set-up. StartupTask unpacks on a background thread, so tests that read
 * those files first wait for the last file of the second book. idleUntil moves the fake clock on
 * as well as idling, because Picasso delivers covers after a delay.
 */
package com.o16i.languagereadingbooks.library.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;

import app.base.BaseApplication;
import app.base.StartupTask;
import app.books.BookManager;

import com.o16i.languagereadingbooks.AppTestBase;
import com.o16i.languagereadingbooks.chinese.R;
import com.o16i.languagereadingbooks.library.MainActivity;
import com.squareup.picasso.PicassoProvider;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Collections;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowTypeface;
import org.robolectric.util.ReflectionHelpers;

import premiumhelper.PremiumHelper;

public class WrittenBooksTest extends AppTestBase {

    // Also moves the clock on, for Picasso's delayed batch on its own looper
    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // At most 300 rounds of 10 ms real sleep and 10 ms of fake clock.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        assertTrue(done.getAsBoolean());
    }

    private static File lrb(String path) {
        return new File(BaseApplication.instance.getFilesDir(), "lrb/" + path);
    }

    // StartupTask unpacks off the main thread; da-shu's last file comes last
    private static void awaitUnpacked() throws InterruptedException {
        idleUntil(() -> lrb("da-shu/chapter2.xhtml").exists());
    }

    private static ListView start() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return a.findViewById(R.id.booksListView);
    }

    private static ReaderActivity reader(Intent intent) {
        return Robolectric.buildActivity(ReaderActivity.class, intent).setup().get();
    }

    @Test
    public void writtenTabRowsShowIdTitleCoverAndLightFont() throws Exception {
        Robolectric.setupContentProvider(PicassoProvider.class);
        ListView list = start();
        // The two bundled books show as id, dash, title, in the light font from the app's assets.
        assertEquals(2, list.getAdapter().getCount());
        String[] names = {"1 - 小猫", "2 - 大树"};
        for (int i = 0; i < 2; i++) {
            View row = list.getAdapter().getView(i, null, list);
            TextView name = row.findViewById(R.id.listViewBookName);
            assertEquals(names[i], name.getText().toString());
            assertEquals("Fonts/SourceSansPro-Light.ttf",
                    ((ShadowTypeface) Shadow.extract(name.getTypeface())).getFontDescription().getFamilyName());
            ImageView cover = row.findViewById(R.id.listViewBookImageView);
            idleUntil(() -> cover.getDrawable() != null);
        }
        // The shown list follows the book list when told of a change
        PremiumHelper.Companion.getInstance().preferences.putString("written_books", "{\"books\":[{\"id\":3,\"uid\":\"x\",\"title\":\"X\"}]}");
        // A new BookManager assigned to BaseApplication.eventLogger reads the one-book list just
        // stored in preferences, and the adapter follows it once notified.
        BaseApplication.eventLogger = new BookManager(BaseApplication.instance);
        ((BaseAdapter) list.getAdapter()).notifyDataSetChanged();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, list.getCount());
    }

    @Test
    public void startupUnpacksEachBookOnce() throws Exception {
        start();
        awaitUnpacked();
        for (String f : new String[] {"META-INF/container.xml", "content.opf", "chapter1.xhtml", "chapter3.xhtml"}) {
            assertTrue(f, lrb("xiao-mao/" + f).isFile());
        }
        File chapter = lrb("xiao-mao/chapter1.xhtml");
        // Overwrites an unpacked file and runs start-up again; the file keeps its new content, so
        // a book already on disk is not unpacked again.
        Files.write(chapter.toPath(), "x".getBytes());
        new StartupTask(BaseApplication.instance).run();
        assertEquals("x", new String(Files.readAllBytes(chapter.toPath())));
    }

    @Test
    public void tapRequestsInterstitialAndOpensReaderThemedWithChineseSpeech() throws Exception {
        ListView list = start();
        // Row 1 is the second book, id 2; the tap requests one interstitial with the main activity
        // as its context.
        list.performItemClick(null, 1, 0);
        assertEquals(Collections.singletonList(list.getContext()),
                PremiumHelper.Companion.getInstance().adManager.interstitialRequests);
        Intent intent = shadowOf((MainActivity) list.getContext()).getNextStartedActivity();
        assertEquals(ReaderActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(2, intent.getIntExtra("BookId", -1));

        // The reader loads a file under lrb, so the book must be unpacked before the reader is
        // built.
        awaitUnpacked();
        ReaderActivity r = reader(intent);
        WebView web = r.findViewById(R.id.webView);
        String url = "file://" + r.getFilesDir() + "/lrb/da-shu/chapter1.xhtml";
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        // Robolectric never finishes loading a page, so onPageFinished is called by hand to run
        // the script that sets the reader's colours.
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
        assertTrue(shadowOf(web).getLastEvaluatedJavascript().contains("#1e272e"));
        // The first reader uses the dark colours; the one built after night mode is turned off
        // below uses the paper colours.
        assertEquals(r.getColor(R.color.black), shadowOf(web).getBackgroundColor());

        TextToSpeech tts = r.textToSpeech;
        // The shadow TextToSpeech never starts up, so its init listener is called by hand with
        // success to apply language and rate.
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertEquals(Locale.CHINESE, shadowOf(tts).getCurrentLanguage());
        // setSpeechRate stores the rate as a percentage
        assertEquals(35, ((Bundle) ReflectionHelpers.getField(tts, "mParams")).getInt("rate"));

        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        web = reader(intent).webView;
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
        assertTrue(shadowOf(web).getLastEvaluatedJavascript().contains("#fff6e5"));
        assertEquals(r.getColor(R.color.yello_paper), shadowOf(web).getBackgroundColor());
    }
}
