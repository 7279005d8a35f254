package app.base;

import android.app.AlertDialog;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import androidx.appcompat.widget.h2_2;

import com.android.billingclient.api.SkuDetails;
import com.google.android.gms.internal.ads.tc0;
import com.o16i.languagereadingbooks.App;
import com.o16i.languagereadingbooks.chinese.R;
import com.o16i.languagereadingbooks.library.MainActivity;
import com.o16i.languagereadingbooks.library.models.PhConfiguration;
import com.zipoapps.ads.config.AdManagerConfiguration;
import com.zipoapps.premiumhelper.configuration.appconfig.PremiumHelperConfiguration;
import com.zipoapps.premiumhelper.performance.StartupPerformanceTracker;

import app.books.BookManager;
import data.DataStore;

import de.f_2;
import de.h_2;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

import kf.j_2;

import org.json.JSONException;

import pe.l_2;
import pe.m_2;
import pe.n;
import pe.q_2;

/**
 * Abstract base for the application. onCreate is final, so a subclass cannot change the startup
 * order.
 */
public abstract class BaseApplication extends Application {


    public static DataStore dataStore;
    public static tc0 AdsState;
    public static BaseApplication Instance;
    public static BookManager EventLogger;
    public MainActivity mainActivity;
    public ProgressDialog progressDialog;
    public AlertDialog alertDialog;

    public static String getBaseUrl() {
        fe.b_2 phConfiguration = a9.a_2.k();
        String baseUrl = fe.a_2.a_3.b(phConfiguration, "base_url",
                "https://books-storage.example/");
        return baseUrl + Language.CHINESE.getValue() + "/";
    }

    // Builds the premium helper configuration and starts the premium helper
    public final void setupPremiumHelper() {
        // The cast requires the concrete application class to be App; any other subclass fails
        // here with ClassCastException.
        PhConfiguration configuration = ((App) this).buildPhConfiguration();
        AdManagerConfiguration admobConfiguration = new AdManagerConfiguration.Builder()
                .bannerAd(configuration.getBannerUnitId())
                .interstitialAd(configuration.getInterstitialUnitId())
                .rewardedAd(configuration.getRewardedUnitId())
                .nativeAd(configuration.getNativeUnitId())
                .exitNativeAd(configuration.getExitNativeUnitId())
                .exitBannerAd(configuration.getExitBannerUnitId())
                .build();
        l_2 rateProBuilder = new l_2();
        rateProBuilder.a = fe.b_2.e_2.STARS;
        q_2.b_2 rateMode = q_2.b_2.VALIDATE_INTENT;
        rateProBuilder.b = rateMode;
        m_2.a_2 styleBuilder = new m_2.a_2();
        Integer mainButtonColor = R.color.ph_cta_color;
        styleBuilder.a = mainButtonColor;
        if (mainButtonColor == null) {
            throw new IllegalStateException("Main button color is mandatory".toString());
        }
        int intValue = mainButtonColor;
        Integer num = styleBuilder.b;
        Integer num2 = styleBuilder.c;
        Integer num3 = styleBuilder.d;
        Integer num4 = styleBuilder.e;
        Integer num5 = styleBuilder.f;
        rateProBuilder.c = new m_2(intValue, num, num2, num3, num4, num5);
        rateProBuilder.f = 3;
        String supportEmail = configuration.getSupportEmail();
        rateProBuilder.d = supportEmail;
        String supportEmailVip = configuration.getVipSupportEmail();
        rateProBuilder.e = supportEmailVip;
        fe.b_2.e_2 rateType = rateProBuilder.a;
        fe.b_2.e_2 thumbsup;
        // The rate type falls back to THUMBSUP only when unset. It is set to STARS above, so
        // support emails are required here.
        if (rateType == null) {
            thumbsup = fe.b_2.e_2.THUMBSUP;
        } else {
            thumbsup = rateType;
        }
        q_2.b_2 builderMode = rateProBuilder.b;
        if (builderMode != null) {
            rateMode = builderMode;
        }
        m_2 build = rateProBuilder.c;
        if (build == null) {
            throw new IllegalStateException("Rate dialog style is mandatory".toString());
        }
        n supportEmails;
        // THUMBSUP needs no support emails. Any other type requires both the support and VIP
        // addresses to be non-null and non-blank, and throws otherwise.
        if (rateType == fe.b_2.e_2.THUMBSUP) {
            supportEmails = null;
        } else {
            String supportEmailValue = rateProBuilder.d;
            boolean emailMissing = supportEmailValue == null || sf.j_2.w(supportEmailValue);
            if (!emailMissing) {
                String vipEmailValue = rateProBuilder.e;
                boolean vipEmailMissing = vipEmailValue == null || sf.j_2.w(vipEmailValue);
                if (!vipEmailMissing) {
                    supportEmails = new n(supportEmailValue, vipEmailValue);
                } else {
                    throw new IllegalStateException(("Support emails are mandatory when rate type is : " + thumbsup.name()).toString());
                }
            } else {
                throw new IllegalStateException(("Support emails are mandatory when rate type is : " + thumbsup.name()).toString());
            }
        }
        Number number = rateProBuilder.f;
        Number number2 = rateProBuilder.g;
        boolean isDebug = configuration.isDebug();
        PremiumHelperConfiguration.a_2 configBuilder = new PremiumHelperConfiguration.a_2(isDebug);
        configBuilder.i = MainActivity.class;
        int[] drawableArrayId = {R.layout.activity_start_like_pro_x_to_close};
        configBuilder.d = drawableArrayId;
        int[] itemIdText = {R.layout.activity_relaunch_premium};
        configBuilder.g = itemIdText;
        int[] defaultGetKey = {R.layout.activity_relaunch_premium_one_time};
        configBuilder.h = defaultGetKey;
        String defaultSku = configuration.getMainOffer();
        String mainOfferKey = fe.b_2.k.a;
        HashMap<String, String> hashMap = configBuilder.b;
        hashMap.put(mainOfferKey, defaultSku);
        String rateTypeKey = fe.b_2.j0.a;
        String rateTypeName = thumbsup.name();
        hashMap.put(rateTypeKey, rateTypeName);
        configBuilder.m = build;
        hashMap.put(fe.b_2.w.a, rateMode.name());
        if (supportEmails != null) {
            configBuilder.a(fe.b_2.k0, supportEmails.a);
            configBuilder.a(fe.b_2.l0, supportEmails.b);
        }
        // g is never set in this method, so c keeps the builder's default unless g is set
        // elsewhere.
        if (number2 != null) {
            configBuilder.c = number2.intValue();
        }
        if (number != null) {
            // The count set above, 3, is stored as the string "3".
            int intValue2 = number.intValue();
            configBuilder.b.put(fe.b_2.v.a, String.valueOf(intValue2));
        }
        String key2 = fe.b_2.n.a;
        String bannerUnitId2 = admobConfiguration.getBanner();
        if (bannerUnitId2 == null) {
            bannerUnitId2 = "";
        }
        configBuilder.b.put(key2, bannerUnitId2);
        hashMap.put(fe.b_2.o.a, admobConfiguration.getInterstitial());
        String nativeUnitId = admobConfiguration.getNative();
        if (nativeUnitId == null) {
            nativeUnitId = "";
        }
        hashMap.put(fe.b_2.p.a, nativeUnitId);
        String rewardedUnitId = admobConfiguration.getRewarded();
        if (rewardedUnitId == null) {
            rewardedUnitId = "";
        }
        hashMap.put(fe.b_2.q.a, rewardedUnitId);
        String exitBannerUnitId = admobConfiguration.getExit_banner();
        if (exitBannerUnitId == null) {
            exitBannerUnitId = "";
        }
        hashMap.put(fe.b_2.r.a, exitBannerUnitId);
        String exitNativeUnitId = admobConfiguration.getExit_native();
        if (exitNativeUnitId == null) {
            exitNativeUnitId = "";
        }
        hashMap.put(fe.b_2.s.a, exitNativeUnitId);
        List<String> testAdvertisingIds = admobConfiguration.getTestAdvertisingIds();
        if (testAdvertisingIds != null) {
            Object[] array = testAdvertisingIds.toArray(new String[0]);
            configBuilder.n.putStringArray("test_advertising_ids", (String[]) array);
        }
        String testDeviceList = fe.b_2.C.a;
        String valueOf = String.valueOf(true);
        configBuilder.b.put(testDeviceList, valueOf);

        configBuilder.a(fe.b_2.G, 20L);
        configBuilder.a(fe.b_2.H, fe.b_2.b_3.SESSION);
        configBuilder.a(fe.b_2.D, 120L);
        configBuilder.a(fe.b_2.E, fe.b_2.b_3.SESSION);
        boolean isUsingTestAds = configuration.isUsingTestAds();
        configBuilder.k = isUsingTestAds;
        String termsUrl = configuration.getTermsUrl();
        HashMap<String, String> hashMap3 = configBuilder.b;
        hashMap3.put(fe.b_2.y_2.a, termsUrl);
        String privacyPolicyUrl = configuration.getPrivacyPolicyUrl();
        hashMap3.put(fe.b_2.z.a, privacyPolicyUrl);
        if (configBuilder.i == null) {
            throw new IllegalArgumentException("PremiumHelper: Please configure mainActivityClass.");
        }
        // Each layout array holds exactly one layout, so these checks pass unless l is true, in
        // which case they are skipped altogether.
        boolean skipLayoutChecks = configBuilder.l;
        if (!skipLayoutChecks && drawableArrayId.length == 0) {
            throw new IllegalArgumentException("PremiumHelper: Please configure layout for StartLikePro activity.");
        }
        if (!skipLayoutChecks && itemIdText.length == 0) {
            throw new IllegalArgumentException("PremiumHelper: Please configure layout for RelaunchPremium activity.");
        }
        if (!skipLayoutChecks && defaultGetKey.length == 0) {
            throw new IllegalArgumentException("PremiumHelper: Please configure layout for RelaunchOneTime activity.");
        }
        CharSequence charSequence = configBuilder.b.get(mainOfferKey);
        if (charSequence == null || charSequence.length() == 0) {
            throw new IllegalArgumentException("PremiumHelper: Please configure default name for main offer SKU.");
        }
        // A one-time or strikethrough SKU that is absent is allowed, but one stored as an empty
        // string skips every check below and ends in the final exception. If the one-time SKU is
        // non-empty, the strikethrough SKU must be non-empty too.
        String oneTimeSku = configBuilder.b.get(fe.b_2.l.a);
        if (!(oneTimeSku != null && oneTimeSku.length() == 0)) {
            String strikethroughSku = configBuilder.b.get(fe.b_2.m.a);
            if (!(strikethroughSku != null && strikethroughSku.length() == 0)) {
                String oneTimeSkuAgain = configBuilder.b.get(fe.b_2.l.a);
                if (oneTimeSkuAgain != null && oneTimeSkuAgain.length() > 0) {
                    CharSequence strikethroughSequence = configBuilder.b.get(fe.b_2.m.a);
                    if (strikethroughSequence == null || strikethroughSequence.length() == 0) {
                        throw new IllegalArgumentException("PremiumHelper: You must configure both ONE_TIME and ONETIME_OFFER_STRIKETHROUGH sku to show one-time relaunch view.");
                    }
                }
                if (!skipLayoutChecks && configBuilder.b.get(fe.b_2.l.a) != null && configBuilder.h.length == 0) {
                    throw new IllegalArgumentException("PremiumHelper: You must configure relaunchOneTimeActivityLayout to show one-time relaunch view.");
                }
                CharSequence subCharSequence1 = configBuilder.b.get(fe.b_2.n.a);
                boolean isEmpty = subCharSequence1 == null || subCharSequence1.length() == 0;
                // Banner and interstitial are checked together, so at least one of the two unit
                // IDs must be non-empty. Missing banner, native, rewarded and exit IDs are stored
                // as "", but the interstitial ID is stored as returned and may be null.
                if (isEmpty) {
                    CharSequence subCharSequence2 = configBuilder.b.get(fe.b_2.o.a);
                    isEmpty = subCharSequence2 == null || subCharSequence2.length() == 0;
                    if (isEmpty) {
                        throw new IllegalArgumentException("Please provide ads configuration.");
                    }
                }
                CharSequence subCharSequence12 = configBuilder.b.get(fe.b_2.y_2.a);
                isEmpty = subCharSequence12 == null || subCharSequence12.length() == 0;
                if (isEmpty) {
                    throw new IllegalArgumentException("PremiumHelper: You must configure Terms and Conditions url");
                }
                CharSequence subCharSequence13 = configBuilder.b.get(fe.b_2.z.a);
                isEmpty = subCharSequence13 == null || subCharSequence13.length() == 0;
                if (isEmpty) {
                    throw new IllegalArgumentException("PremiumHelper: You must configure Privacy url");
                }
                CharSequence subCharSequence3 = configBuilder.b.get(fe.b_2.j0.a);
                isEmpty = subCharSequence3 == null || subCharSequence3.length() == 0;
                if (isEmpty) {
                    throw new IllegalArgumentException("PremiumHelper: RateDialog is not configured");
                }
                // The MREC unit ID is required only when the entry under W equals the string
                // compared here.
                if (j_2.a(configBuilder.b.get(fe.b_2.W.a), "APPLOVIN")) {
                    CharSequence subCharSequence32 = configBuilder.b.get(fe.b_2.Y.a);
                    isEmpty = subCharSequence32 == null || subCharSequence32.length() == 0;
                    if (isEmpty) {
                        throw new IllegalArgumentException("PremiumHelper: AppLovin MREC unit ID is not defined");
                    }
                }
                Class<?> cls = configBuilder.i;
                // Built only after every check above has passed, so an invalid setup throws before
                // any instance exists.
                PremiumHelperConfiguration configuration2 = new PremiumHelperConfiguration(cls, null, null, configBuilder.c, configBuilder.d, null, null, configBuilder.g, configBuilder.h, configBuilder.a, configBuilder.k, configBuilder.l, configBuilder.m, configBuilder.n, configBuilder.b);
                h_2.a_2 companion = h_2.w;
                // Double-checked locking, so only one instance is created even if this runs on
                // several threads. The startup timestamp is recorded before the constructor runs,
                // so construction time counts toward it.
                if (h_2.y_2 == null) {
                    synchronized (companion) {
                        if (h_2.y_2 == null) {
                            StartupPerformanceTracker tracker = StartupPerformanceTracker.a_2.a();
                            StartupPerformanceTracker.StartupData startupData = tracker.d_3;
                            if (startupData != null) {
                                startupData.setPhStartTimestamp(System.currentTimeMillis());
                            }
                            h_2 premiumHelper = new h_2(this, configuration2);
                            h_2.y_2 = premiumHelper;

                            h_2.d(h_2.y_2);
                        }
                    }
                }
                h_2 premiumHelperInstance = h_2.a_2.a();
                String debugSku = configuration.getMainOffer();
                fe.b_2 phConfig = premiumHelperInstance.g;
                // In debug mode the main offer is replaced by a fake debug offer
                if (phConfig.k()) {
                    // The fake SKU is the main offer with a "debug_" prefix, for example "premium"
                    // becomes "debug_premium". It replaces the main offer in the repository and is
                    // added to the offers table, so the two must stay in step.
                    String debugSkuValue = "debug_".concat(debugSku);
                    String debugValue = debugSkuValue.toString();
                    ge.a_2 repository = phConfig.e;
                    repository.a.put(mainOfferKey, debugValue);
                    SkuDetails skuDetails;
                    try {
                        skuDetails = new SkuDetails(h2_2.b("{\n\"title\":\"Debug offer\",\n\"price\":\"10USD\",\n\"type\":\"subs\",\n\"subscriptionPeriod\":\"P1Y\",\n\"freeTrialPeriod\":\"P1W\",\n\"description\":\"debug-offer\",\n\"price_amount_micros\":890000,\n\"price_currency_code\":\"USD\",\n\"productId\":\"", debugSkuValue, "\"\n}"));
                    } catch (JSONException e) {
                        // A malformed offer JSON is rethrown unchanged as an unchecked exception,
                        // which aborts setup.
                        throw sneakyThrow(e);
                    }
                    Hashtable<String, f_2> offers = premiumHelperInstance.o.m;
                    offers.put(debugSkuValue, new f_2(debugSkuValue, "subs", skuDetails));
                    return;
                }
                // Outside debug mode the main offer is left as configured, and only this message
                // is passed on.
                premiumHelperInstance.e().b("You are using the debug-only method on the PRODUCTION build. Please make sure you remove all test code!");
                return;
            }
        }
        // Reached only when the one-time or strikethrough SKU entry exists but is an empty string.
        throw new IllegalArgumentException("PremiumHelper: ONE_TIME and ONETIME_OFFER_STRIKETHROUGH cannot be empty");
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        // Apply default mode 2 and re-apply it to every live delegate
        if (androidx.appcompat.app.l_2.d_3 != 2) {
            androidx.appcompat.app.l_2.d_3 = 2;
            synchronized (androidx.appcompat.app.l_2.j) {
                Iterator<WeakReference<androidx.appcompat.app.l_2>> it =
                        androidx.appcompat.app.l_2.i.iterator();
                while (it.hasNext()) {
                    androidx.appcompat.app.l_2 app = it.next().get();
                    if (app != null) {
                        app.d();
                    }
                }
            }
        }

        // This runs before Instance and dataStore are assigned, so nothing reached from setup may
        // use them.
        setupPremiumHelper();
        Instance = this;
        dataStore = new DataStore();
        // Starts only after dataStore exists and runs off the main thread, so onCreate does not
        // wait for it.
        AsyncTask.execute(new StartupTask(this));
    }

    /**
     * The previous dialog reference is overwritten, and since the dialog cannot be cancelled, the
     * caller has to dismiss it through progressDialog.
     */
    public final void showProgress(Context context, String str) {
        progressDialog = new ProgressDialog(context);
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage(str);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    // Rethrows a checked exception without wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
