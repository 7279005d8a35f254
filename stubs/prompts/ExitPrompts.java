package prompts;

import android.app.Activity;

import premiumhelper.PremiumHelper;
import rating.RateHelper;

/**
 * Stand-in for the monetization SDK's prompts on leaving the player (prompts.ExitPrompts).
 */
public final class ExitPrompts {

    // A long listen is a happy moment: the rate dialog, as the rate mode allows
    public static void onLongListening(Activity activity) {
        if (PremiumHelper.Companion.getInstance().rateHelper.isRateAllowed()) {
            RateHelper.showRateDialog(activity, null);
        }
    }

    // A short listen requests an interstitial
    public static void onShortListening(Activity activity) {
        PremiumHelper.Companion.getInstance().showInterstitialAd(activity, null, false, true);
    }
}
