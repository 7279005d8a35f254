/*
 * Drives the main activity under Robolectric to check tab titles, interstitial requests, the
 * premium menu item, bar colours, rating prompts on back and the exit ad screen. Robolectric's
 * main looper is paused, so posted work only runs when a test idles it; each helper here idles
 * after its step. idleUntil also sleeps the real thread, for results that arrive through a
 * background thread. Remote config values and preferences are set on the PremiumHelper singleton
 * before start() reads them, and AppTestBase discards that singleton after each test.
 */
package com.o16i.languagereadingbooks.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.navigation.Navigation;

import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.o16i.languagereadingbooks.AppTestBase;
import com.o16i.languagereadingbooks.chinese.R;
import com.squareup.picasso.PicassoProvider;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import premium.PremiumState;
import premiumhelper.PremiumHelper;
import purchase.PremiumScreen;

public class MainActivityTest extends AppTestBase {

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    // Idles the main looper until done holds (work that hops through a background thread)
    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // Up to 300 rounds of 10 ms give background work about three seconds; if done still fails
        // after that, the assert ends the test.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Returns the same activity so calls chain as back(start()); the idle lets any dialog or exit
     * screen posted by the back handling appear before the caller checks it.
     */
    static MainActivity back(MainActivity a) {
        a.onBackPressed();
        idle();
        return a;
    }

    static MainActivity start() {
        // setup() takes the activity through create, start, resume and visible; the idle then runs
        // the work it posted during that start-up.
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return a;
    }

    private static PremiumHelper ph() {
        return PremiumHelper.Companion.getInstance();
    }

    private static boolean star(MainActivity a) {
        // True when the premium action is shown in the options menu; the tests expect it hidden on
        // the menu tab and for premium users.
        return shadowOf(a).getOptionsMenu().findItem(R.id.action_premium).isVisible();
    }

    private static String tab(MainActivity a, int id) {
        // Clicks a bottom navigation item and returns the action bar title that the chosen
        // destination sets.
        a.findViewById(id).performClick();
        idle();
        return a.getSupportActionBar().getTitle().toString();
    }

    @Test
    public void tabsSetTitleInterstitialsPremiumItemAndBarColours() {
        // Android creates manifest providers at start, Robolectric does not; covers stay local
        Robolectric.setupContentProvider(PicassoProvider.class);
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity a = c.get();
        idle();
        // The same list object is read again after each step, so its growing size counts the
        // interstitials requested so far, and each entry is the activity that asked.
        List<Activity> ads = ph().adManager.interstitialRequests;
        int black = a.getColor(R.color.colorRichBlack);
        assertEquals(black, a.getWindow().getStatusBarColor());
        assertEquals(black, a.getWindow().getNavigationBarColor());
        // Start-up requests no interstitial; only moving to a different tab does, as the counts 1,
        // 2 and 3 below show.
        assertTrue(ads.isEmpty());
        assertTrue(star(a));

        // Points the audio tab's requests at a local address before that tab loads, so the test
        // makes no network calls.
        ph().remoteConfig.setValue("base_url", "http://127.0.0.1:9/");
        assertEquals(a.getString(R.string.title_audio), tab(a, R.id.navigation_audio));
        assertEquals(1, ads.size());
        assertTrue(star(a));
        assertEquals(a.getString(R.string.title_menu), tab(a, R.id.navigation_menu));
        assertEquals(2, ads.size());
        // The menu tab holds its own premium row, so the toolbar item is hidden there and shown
        // again on the written tab.
        assertFalse(star(a));
        // Same destination again: same name, no interstitial
        Navigation.findNavController(a, R.id.nav_host_fragment).navigate(R.id.navigation_menu);
        idle();
        assertEquals(2, ads.size());
        assertEquals(a.getString(R.string.title_written), tab(a, R.id.navigation_written));
        assertEquals(3, ads.size());
        assertSame(a, ads.get(2));
        assertTrue(star(a));

        PremiumState.setPremiumForTest(true);
        // Pausing and resuming makes the activity read the premium state again, which now hides
        // the item.
        c.pause().resume();
        idle();
        assertFalse(star(a));
    }

    @Test
    public void premiumItemOpensPremiumScreenWhereBuyingLeavesPremiumOff() {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity a = c.get();
        idle();
        // The premium action shows in the toolbar as a view with this id, so clicking that view
        // triggers the menu item.
        a.findViewById(R.id.action_premium).performClick();
        idle();
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(PremiumScreen.class.getName(), intent.getComponent().getClassName());
        // Robolectric records started activities without launching them, so the premium screen is
        // built by hand from the recorded intent.
        PremiumScreen screen = Robolectric.buildActivity(PremiumScreen.class, intent).setup().get();
        screen.findViewById(R.id.ph_buy_button).performClick();
        idle();
        assertFalse(PremiumState.hasPremium());
        screen.findViewById(R.id.ph_close_button).performClick();
        assertTrue(screen.isFinishing());
        // Buying left premium off, so the star is still shown after main resumes.
        c.pause().resume();
        idle();
        assertTrue(star(a));
    }

    @Test
    public void rateModeDecidesWhetherBackAsksForRating() {
        // With exit ads off, a back press that asks for no rating finishes at once, so isFinishing
        // shows only the rating decision.
        ph().remoteConfig.setValue("exit_ads_enabled", "false");
        // VALIDATE_INTENT without a positive intent: no dialog, exit ads off: finishes at once
        assertTrue(back(start()).isFinishing());
        // A stored positive rate intent under the default mode makes back show a rating dialog
        // instead of finishing.
        ph().preferences.putString("rate_intent", "positive");
        MainActivity a = back(start());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertFalse(a.isFinishing());
        // RateCallback hands on to the exit handler
        dialog.dismiss();
        idle();
        assertTrue(a.isFinishing());
        // Mode NONE skips the dialog even though the positive intent is still stored.
        ph().remoteConfig.setValue("rate_mode", "NONE");
        assertTrue(back(start()).isFinishing());

        ph().preferences.putString("rate_intent", "");
        // Mode ALL asks even with no positive intent; assertNotSame proves that a new dialog was
        // shown rather than the dismissed one.
        ph().remoteConfig.setValue("rate_mode", "ALL");
        a = back(start());
        assertNotSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertFalse(a.isFinishing());
        // With rate_on_exit off, back finishes even in mode ALL.
        ph().remoteConfig.setValue("rate_on_exit", "false");
        assertTrue(back(start()).isFinishing());
    }

    @Test
    public void backShowsExitScreenWithAppLovinAdThenHidesItAndLoadsTheNext() throws Exception {
        // With this provider the exit screen loads a native ad, which arrives through another
        // thread, so the test waits until the container has a child.
        ph().remoteConfig.setValue("ads_provider", "APPLOVIN");
        MainActivity a = back(start());
        ViewGroup box = a.findViewById(R.id.ph_ad_close_container);
        idleUntil(() -> box.getChildCount() > 0);
        View close = a.findViewById(R.id.ph_ad_close_view);
        View background = a.findViewById(R.id.ph_ad_close_background);
        View content = a.findViewById(android.R.id.content);
        // The exit views are added straight to the content view rather than to a layout of their
        // own.
        assertSame(content, close.getParent());
        assertSame(content, background.getParent());
        assertEquals(View.VISIBLE, close.getVisibility());
        assertEquals(View.VISIBLE, background.getVisibility());
        View ad = box.getChildAt(0);
        assertTrue(ad instanceof MaxNativeAdView);
        assertEquals(View.GONE, a.findViewById(R.id.ph_ad_close_progress).getVisibility());
        assertFalse(a.isFinishing());

        back(a);
        assertEquals(View.GONE, background.getVisibility());
        // A second back hides the background at once, but the close view and ad only go after the
        // main clock moves on, so one fake second is let pass.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, close.getVisibility());
        assertEquals(0, box.getChildCount());
        assertEquals(View.VISIBLE, a.findViewById(R.id.ph_ad_close_progress).getVisibility());
        // ExitAdCoroutine loaded the next ad
        idleUntil(() -> ph().exitHandler.getExitContainer$languagereadingbooks_chinese().getExitView() != ad);
        assertFalse(a.isFinishing());

        back(a);
        idleUntil(() -> box.getChildCount() > 0);
        // On the third back the screen shows a loaded ad again, and its close button finishes the
        // activity.
        a.findViewById(R.id.ph_ad_close_button).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void exitScreenWithoutAdShowsProgressAndPremiumFinishesAtOnce() {
        // The default provider puts no ad in the container, so the exit screen shows its progress
        // view instead.
        MainActivity a = back(start());
        assertEquals(View.VISIBLE, a.findViewById(R.id.ph_ad_close_view).getVisibility());
        assertEquals(0, ((ViewGroup) a.findViewById(R.id.ph_ad_close_container)).getChildCount());
        assertEquals(View.VISIBLE, a.findViewById(R.id.ph_ad_close_progress).getVisibility());
        assertFalse(a.isFinishing());
        // For premium users back skips the exit screen and finishes at once.
        PremiumState.setPremiumForTest(true);
        assertTrue(back(start()).isFinishing());
    }
}
