package monetization;

import android.app.Activity;
import android.content.DialogInterface;

import premiumhelper.PremiumHelper;

/**
 * Stand-in for the monetization SDK's rate dialog callback (monetization.RateCallback): when the
 * dialog closes, the exit handler runs and the activity finishes if it says so.
 */
public final class RateCallback implements DialogInterface.OnDismissListener {
    private final Activity activity;
    private final PremiumHelper helper;

    public RateCallback(Activity activity, PremiumHelper helper) {
        this.activity = activity;
        this.helper = helper;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (helper.exitHandler.onBackPressed(activity)) {
            activity.finish();
        }
    }
}
