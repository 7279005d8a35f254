package admanager;

import android.app.Activity;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import com.google.android.gms.ads.nativead.NativeAd;
import com.zipoapps.ads.config.PHAdSize;

import app.ads.BannerAdCallback;
import config.Configuration;
import premium.PremiumState;
import results.PHResult;

/**
 * Stand-in for the monetization SDK's ad manager (admanager.AdManager, ads.AdManager). No ad network
 * is served: no ad is shown or loaded; interstitial requests are recorded in interstitialRequests.
 */
public final class AdManager {

    public enum AdType { BANNER, NATIVE }

    // The activities that requested an interstitial, in order
    public final List<Activity> interstitialRequests = new ArrayList<>();
    private final Configuration configuration;

    public AdManager(Configuration configuration) {
        this.configuration = configuration;
    }

    public Configuration.AdsProvider getAdsProvider() {
        return configuration.getEnum(Configuration.ADS_PROVIDER);
    }

    // Ads are off while premium, and for a slot with no unit id
    public boolean isAdEnabled(AdType type, boolean exit) {
        if (PremiumState.hasPremium()) {
            return false;
        }
        Configuration.Param.StringParam unitId;
        if (type == AdType.BANNER) {
            unitId = exit ? Configuration.EXIT_BANNER_UNIT_ID : Configuration.BANNER_UNIT_ID;
        } else {
            unitId = exit ? Configuration.EXIT_NATIVE_UNIT_ID : Configuration.NATIVE_UNIT_ID;
        }
        return !configuration.get(unitId).isEmpty();
    }

    public void showInterstitialAd(Activity activity) {
        interstitialRequests.add(activity);
    }

    public View loadBanner(PHAdSize.SizeType sizeType, PHAdSize size, BannerAdCallback callback, boolean exit) {
        return null;
    }

    public PHResult<NativeAd> loadNative(boolean exit, Object listener) {
        return new PHResult.Failure<>(new IllegalStateException("no native ad: no ad network is served here"));
    }
}
