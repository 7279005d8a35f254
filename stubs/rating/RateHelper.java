package rating;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import config.Configuration;
import config.ValueSource;

import monetization.Preferences;
import monetization.RateCallback;

import premiumhelper.PremiumHelper;

/**
 * Stand-in for the monetization SDK's rate helper (rating.RateHelper, pe.q_2): a plain rate/later
 * dialog; "Rate" stores rate_intent "positive" in the preferences.
 */
public final class RateHelper {

    public enum RateMode { VALIDATE_INTENT, ALL, NONE }

    public final Configuration configuration;
    public final Preferences preferences;

    public RateHelper(Configuration configuration, Preferences preferences) {
        this.configuration = configuration;
        this.preferences = preferences;
    }

    // Shows the dialog over activity; callback, when given, runs when it closes
    public static void showRateDialog(Activity activity, RateCallback callback) {
        AlertDialog dialog = PremiumHelper.Companion.getInstance().rateHelper.createDialog(activity);
        dialog.setOnDismissListener(callback);
        dialog.show();
    }

    // Theme, source and listener are not used here
    public void showRateDialog(FragmentManager manager, int theme, String source, Object listener) {
        new RateDialogFragment().show(manager, "rate_dialog");
    }

    // Whether the rate mode lets the dialog show now
    public boolean isRateAllowed() {
        switch (configuration.getEnum(Configuration.RATE_MODE)) {
            case ALL:
                return true;
            case VALIDATE_INTENT:
                return "positive".equals(ValueSource.DefaultImpls.getString(preferences, "rate_intent", ""));
            default:
                return false;
        }
    }

    AlertDialog createDialog(Context context) {
        return new AlertDialog.Builder(context)
                .setTitle("Rate this app")
                .setMessage("Do you enjoy the app? Please rate it.")
                .setPositiveButton("Rate", (dialog, which) -> preferences.putString("rate_intent", "positive"))
                .setNegativeButton("Later", null)
                .create();
    }

    public static final class RateDialogFragment extends DialogFragment {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            return PremiumHelper.Companion.getInstance().rateHelper.createDialog(requireContext());
        }
    }
}
