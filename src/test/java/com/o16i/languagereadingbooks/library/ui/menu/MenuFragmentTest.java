/*
 * Tests the menu tab's rows and the action each row starts, for free and for premium users.
 * openMenuTab builds the main activity, switches to the menu tab and keeps the controller, so a
 * test can pause and resume the activity to rebuild the list. click performs a row click and
 * returns the intent the activity then started, which Robolectric records instead of launching.
 */
package com.o16i.languagereadingbooks.library.ui.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.base.BaseApplication;
import app.base.StartupTask;

import com.o16i.languagereadingbooks.AppTestBase;
import com.o16i.languagereadingbooks.chinese.R;
import com.o16i.languagereadingbooks.library.MainActivity;
import com.squareup.picasso.PicassoProvider;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import premium.PremiumState;
import premiumhelper.PremiumHelper;
import purchase.PremiumScreen;

public class MenuFragmentTest extends AppTestBase {

    private ActivityController<MainActivity> controller;

    private ListView openMenuTab() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.get().findViewById(R.id.navigation_menu).performClick();
        idle();
        return controller.get().findViewById(R.id.menuListView);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            TextView text = list.getAdapter().getView(i, null, list).findViewById(
                    i == 6 ? R.id.listViewMenuText : R.id.menuTextView);
            rows.add(text.getText().toString());
        }
        return rows;
    }

    private Intent click(ListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, 0);
        idle();
        return shadowOf(controller.get()).getNextStartedActivity();
    }

    @Test
    public void menuTabListsItemsWithThePromotedAppAndEachClickDoesItsJob() throws InterruptedException {
        Robolectric.setupContentProvider(PicassoProvider.class);
        PremiumHelper ph = PremiumHelper.Companion.getInstance();
        // The promoted app comes from remote config; StartupTask runs here on the test thread so
        // it is set before the menu list is built.
        ph.remoteConfig.setValue("simultane_app",
                "{\"AppName\":\"Pinyin\",\"AppIcon\":\"sample_simultane_icon\",\"AppUrl\":\"https://example.com/pinyin\"}");
        new StartupTask((BaseApplication) RuntimeEnvironment.getApplication()).run();
        ListView list = openMenuTab();
        assertEquals(List.of("Remove Ads", "Customer Support", "Share This App", "Rate This App",
                "Privacy Policy", "Terms and Conditions", "Pinyin App"), rows(list));
        assertEquals("Try our other app", ((TextView) list.getAdapter().getView(6, null, list)
                .findViewById(R.id.listViewMenuTopText)).getText().toString());
        ImageView icon = list.getAdapter().getView(6, null, list).findViewById(R.id.menuItemImageView);
        // Picasso decodes the icon found by name on its own thread and delivers it after a delay
        for (int i = 0; i < 300 && icon.getDrawable() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        assertTrue(icon.getDrawable() != null);

        assertEquals(PremiumScreen.class.getName(), click(list, 0).getComponent().getClassName());
        Intent mail = click(list, 1);
        // Support opens a mail compose intent to the plain support address.
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:support@example.com", mail.getDataString());
        Intent share = click(list, 2);
        // Share wraps a send intent in a chooser, whose text is the store link with a share
        // referrer.
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.o16i.languagereadingbooks.chinese"
                        + "&referrer=utm_source%3Dshare_my_app",
                share.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT));
        // The share counted one external start; after the rating dialog and the three link rows
        // the counter stands at 2.
        assertEquals(1, ph.externalActivityStarts);
        click(list, 3);
        // Rate shows a dialog rather than starting an activity.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("https://example.com/privacy", click(list, 4).getDataString());
        assertEquals("https://example.com/terms", click(list, 5).getDataString());
        assertEquals("https://example.com/pinyin", click(list, 6).getDataString());
        assertEquals(2, ph.externalActivityStarts);
    }

    @Test
    public void premiumRebuildsTheListWithoutRemoveAdsAndSupportGoesToTheVipAddress() {
        ListView list = openMenuTab();
        assertEquals("Remove Ads", rows(list).get(0));
        PremiumState.setPremiumForTest(true);
        // Pausing and resuming rebuilds the list for premium: the remove-ads row goes and support
        // becomes VIP support, moving every row up by one.
        controller.pause().resume();
        idle();
        // No promoted app is set: the list ends with the terms
        assertEquals(List.of("VIP Customer Support", "Share This App", "Rate This App",
                "Privacy Policy", "Terms and Conditions"), rows(list));
        // VIP support mails a separate address from the one free users get.
        assertEquals("mailto:vip-support@example.com", click(list, 0).getDataString());
    }
}
