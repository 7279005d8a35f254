/*
 * Works on the App that Robolectric creates. It builds MainActivity through setup, idles the main
 * looper, and checks the shared statics, the three bottom tabs, the written book rows and the
 * action bar title before printing the collected text.
 */
package com.o16i.languagereadingbooks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.Menu;
import android.widget.ListView;
import android.widget.TextView;

import app.base.BaseApplication;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.o16i.languagereadingbooks.chinese.R;
import com.o16i.languagereadingbooks.library.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import config.Configuration;

import premiumhelper.PremiumHelper;

/**
 * The app's start: App.onCreate, then the launcher activity. Prints what the first screen shows,
 * so `mvn test -Dtest=AppStartTest` is also the way to start the app here.
 */
public class AppStartTest extends AppTestBase {

    @Test
    public void appStartsAndShowsTheWrittenBooks() {
        // Robolectric creates the application before the test body runs, so the statics checked
        // here were already set during its start.
        App app = (App) RuntimeEnvironment.getApplication();
        assertSame(app, BaseApplication.instance);
        assertNotNull(BaseApplication.dataStore);
        // setupPremiumHelper ran to the end: the SDK object holds the app's configuration, whose
        // exit native slot takes the native unit id
        assertEquals(app.getString(R.string.admob_native_id),
                PremiumHelper.Companion.getInstance().configuration.get(Configuration.EXIT_NATIVE_UNIT_ID));

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idling runs the work the activity posted to the main thread, so the checks below see its
        // state after those tasks.
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(activity, app.mainActivity);

        StringBuilder screen = new StringBuilder("Title: " + activity.getSupportActionBar().getTitle() + "\nTabs:");
        Menu tabs = ((BottomNavigationView) activity.findViewById(R.id.nav_view)).getMenu();
        assertEquals(3, tabs.size());
        for (int i = 0; i < tabs.size(); i++) {
            screen.append(" [").append(tabs.getItem(i).getTitle()).append(']');
        }
        ListView books = activity.findViewById(R.id.booksListView);
        // At least one written book row must be on the first screen.
        assertTrue(books.getAdapter().getCount() > 0);
        for (int i = 0; i < books.getAdapter().getCount(); i++) {
            // getView with a null convertView inflates a fresh row each time, so the list does not
            // need to be laid out.
            TextView row = books.getAdapter().getView(i, null, books).findViewById(R.id.listViewBookName);
            screen.append("\nRow: ").append(row.getText());
        }
        System.out.println(screen);
        // The written tab's title on the action bar shows that it is the tab selected at start.
        assertEquals(app.getString(R.string.title_written), activity.getSupportActionBar().getTitle().toString());
    }
}
