package premium;

/**
 * Stand-in for the monetization SDK's premium state (premium.PremiumState, ads.AdManager.hasPremium,
 * PremiumHelper.isPremium). Billing here answers unpaid, so premium is off; only a test's own call
 * to setPremiumForTest turns it on.
 */
public final class PremiumState {
    private static volatile boolean premium;

    public static boolean hasPremium() {
        return premium;
    }

    // For tests only: nothing in the app or the stand-in calls it
    public static void setPremiumForTest(boolean value) {
        premium = value;
    }
}
