/*
 * Runs the main screen, where a bottom navigation bar with three top-level destinations drives a
 * NavController that is also tied to the action bar. On back, the activity uses remote
 * configuration and the stored rating intent to decide whether to show a rating dialog; otherwise
 * it asks the exit handler and finishes only when that returns true. Each destination change
 * updates the flag for the premium menu item, rebuilds the menu and may show an interstitial ad.
 * onPrepareOptionsMenu reads that flag along with the premium state, and onResume rebuilds the
 * menu when the premium state has changed since it was last checked.
 */
package com.o16i.languagereadingbooks.library;

import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.Navigation;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;

import app.base.BaseApplication;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.o16i.languagereadingbooks.chinese.R;

import config.Configuration;
import config.ValueSource;

import java.util.HashSet;

import kotlin.NoWhenBranchMatchedException;

import monetization.Preferences;
import monetization.RateCallback;

import premium.PremiumState;

import premiumhelper.PremiumHelper;

import purchase.PremiumScreen;

import rating.RateHelper;

public class MainActivity extends AppCompatActivity {

    /**
     * Set by the destination listener, and false until the first destination arrives, so the
     * premium item stays hidden until then.
     */
    public boolean showPremiumMenuItem = false;

    /**
     * A snapshot of the premium state taken when the activity is constructed; onResume compares
     * against it to detect a change.
     */
    public boolean isPremium = PremiumState.hasPremium();
    /**
     * The display name of the last destination, which is null before the first one, so the first
     * destination never triggers an ad.
     */
    public String currentDestination;

    public static final int INITIAL_STATE = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // The callback is enabled from the start, so it replaces the default back behaviour, and
        // the activity closes only through finish below.
        getOnBackPressedDispatcher().addCallback(new OnBackPressedCallback(true) {
            @Override
            public final void handleOnBackPressed() {
                int initialState = MainActivity.INITIAL_STATE;
                MainActivity activity = MainActivity.this;
                PremiumHelper helper = PremiumHelper.Companion.getInstance();
                RateHelper rateHelper = helper.rateHelper;
                Configuration.Param.BooleanParam rateOnExit = Configuration.RATE_ON_EXIT;
                Configuration configuration = rateHelper.configuration;
                boolean rateEnabled = configuration.getBoolean(rateOnExit).booleanValue();
                boolean shouldFinish = false;
                boolean showRate;
                // A dialog is shown only when RATE_ON_EXIT is on: ALL always shows it, NONE never
                // does, and VALIDATE_INTENT requires the stored intent.
                if (rateEnabled) {
                    RateHelper.RateMode mode = configuration.getEnum(Configuration.RATE_MODE);
                    showRate = true;
                    switch (mode) {
                        case VALIDATE_INTENT: {
                            Preferences preferences = rateHelper.preferences;
                            // Only ask for a rating when the user previously showed a positive intent
                            showRate = "positive".equals(ValueSource.DefaultImpls.getString(preferences, "rate_intent", ""));
                            break;
                        }
                        case ALL:
                            break;
                        case NONE:
                            showRate = false;
                            break;
                        default:
                            // Reached only by a RATE_MODE constant that no case handles.
                            throw new NoWhenBranchMatchedException();
                    }
                } else {
                    showRate = false;
                }
                // When the dialog is shown, the exit handler is not asked and the activity stays
                // open on this press.
                if (showRate) {
                    RateHelper.showRateDialog(activity, new RateCallback(activity, helper));
                } else {
                    shouldFinish = helper.exitHandler.onBackPressed(activity);
                }
                if (shouldFinish) {
                    activity.finish();
                }
            }
        });

        BottomNavigationView navView = findViewById(R.id.nav_view);

        int[] navigationIds = new int[]{R.id.navigation_written, R.id.navigation_audio, R.id.navigation_menu};
        HashSet topLevelDestinationIds = new HashSet();
        for (int i = 0; i < 3; i++) {
            topLevelDestinationIds.add(navigationIds[i]);
        }
        // These three destinations are top level, so the action bar shows no Up arrow on them.
        AppBarConfiguration appBarConfiguration = new AppBarConfiguration.Builder(topLevelDestinationIds).build();

        View hostView;
        // requireViewById exists only from API 28, and the older branch repeats its null check by
        // hand.
        if (Build.VERSION.SDK_INT >= 28) {
            hostView = requireViewById(R.id.nav_host_fragment);
        } else {
            hostView = findViewById(R.id.nav_host_fragment);
            if (hostView == null) {
                throw new IllegalArgumentException("ID does not reference a View inside this Activity");
            }
        }
        // Walk up the view hierarchy and take the first navigation controller attached to a view
        NavController navigationController = Navigation.findNavController(hostView);
        if (navigationController == null) {
            throw new IllegalStateException("Activity " + this + " does not have a NavController set on 2131362384");
        }

        navigationController.addOnDestinationChangedListener(new NavController.OnDestinationChangedListener() {
            @Override
            public final void onDestinationChanged(NavController controller, NavDestination destination, Bundle bundle) {
                // The premium item is hidden on the menu tab, and invalidateOptionsMenu makes
                // onPrepareOptionsMenu run again with the new flag.
                showPremiumMenuItem = (destination.getId() != R.id.navigation_menu);
                invalidateOptionsMenu();

                // Destinations are compared by display name: reselecting the same destination
                // shows no ad, and neither does the first one, while currentDestination is still
                // null.
                if (currentDestination != null && !currentDestination.equals(destination.getDisplayName())) {
                    PremiumHelper.Companion.getInstance().showInterstitialAd(MainActivity.this, null, false, true);
                }

                currentDestination = destination.getDisplayName();
            }
        });
        NavigationUI.setupActionBarWithNavController(this, navigationController, appBarConfiguration);
        // Lets bottom navigation taps select destinations and keeps the selected tab in step with
        // the controller.
        NavigationUI.setupWithNavController(navView, navigationController);

        Window window2 = this.getWindow();
        // Clearing the translucent flag and drawing system bar backgrounds are both needed for the
        // bar colours below to take effect.
        window2.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window2.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window2.setStatusBarColor(ContextCompat.getColor(this, R.color.colorRichBlack));
        window2.setNavigationBarColor(ContextCompat.getColor(this, R.color.colorRichBlack));

        // Each run of onCreate replaces the activity held by the application.
        BaseApplication.instance.mainActivity = this;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_premium) {
            PremiumHelper.Companion.getInstance();
            // The premium screen opens with "remove_ads_menu" as its source, and the result of
            // super is still returned.
            PremiumScreen.Companion.show(this, "remove_ads_menu", -1);
        }
        return super.onOptionsItemSelected(item);

    }

    // Method to configure and inflate the main menu
    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the main menu
        // this adds items to the action bar if it is
        // present.
        getMenuInflater().inflate(R.menu.star_menu, menu);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem premiumItem = menu.findItem(R.id.action_premium);

        if (premiumItem != null) {
            // Visible only when the current destination allows it and the user has no premium.
            premiumItem.setVisible(showPremiumMenuItem && !PremiumState.hasPremium());
        }

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public final void onResume() {
        super.onResume();

        // The menu is rebuilt only when the premium state changed, for example after a purchase
        // made on another screen.
        if (isPremium != PremiumState.hasPremium()) {
            isPremium = PremiumState.hasPremium();
            invalidateOptionsMenu();
        }
    }
}
