package util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import premium.PremiumState;

/**
 * Stand-in for the monetization SDK's support contact (util.SupportUtils): an email to the
 * support address, or to the VIP address while premium.
 */
public final class SupportUtils {

    public static void contactSupport(Activity activity, String email, String vipEmail) {
        String address = PremiumState.hasPremium() ? vipEmail : email;
        activity.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + address)));
    }
}
