/*
 * Application base that configures the monetization helper before anything else runs, then sets up
 * shared process-wide state. onCreate forces night mode, calls setupPremiumHelper, and only
 * afterwards publishes the static instance, creates the DataStore and queues a StartupTask on
 * AsyncTask's executor. setupPremiumHelper reads settings from the App subclass, copies them into
 * a key/value map on a configuration builder, checks that map, and creates the PremiumHelper
 * singleton once. getBaseUrl depends on that singleton, so it must not be called before
 * setupPremiumHelper has finished. The static fields and dialog fields are shared state that other
 * screens read and write.
 */
package app.base;

import android.app.AlertDialog;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import androidx.appcompat.app.AppCompatDelegate;

import com.android.billingclient.api.SkuDetails;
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

import config.Configuration;
import config.ValueSource;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import kotlin.io.ByteStreamsKt;
import kotlin.text.StringsKt;

import org.json.JSONException;

import pe.l_2;
import pe.m_2;
import pe.n;

import premiumhelper.PremiumHelper;

import rating.RateHelper;

public abstract class BaseApplication extends Application {


    /**
     * Assigned in onCreate, so it is null until the application has been created.
     */
    public static DataStore dataStore;
    public static AdsState adsState = new AdsState();
    /**
     * Published only after setupPremiumHelper returns; if setup throws, this stays null.
     */
    public static BaseApplication instance;
    public static BookManager eventLogger;
    public MainActivity mainActivity;
    public ProgressDialog progressDialog;
    public AlertDialog alertDialog;
    public AlertDialog dialog;

    public static String getBaseUrl() {
        Configuration phConfiguration = PremiumHelper.Companion.getInstance().configuration;
        String baseUrl = ValueSource.DefaultImpls.getString(phConfiguration, "base_url",
                "https://books-storage.example/");
        return baseUrl + Language.CHINESE.getValue() + "/";
    }

    // Builds the premium helper configuration and starts the premium helper
    public final void setupPremiumHelper() {
        // The cast requires the concrete application to be App; any other subclass fails here with
        // a ClassCastException.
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
        // STARS is set here and never cleared, so the THUMBSUP fallback at 106 is not taken and
        // the support-email branch at 123 always runs.
        rateProBuilder.a = Configuration.RateType.STARS;
        RateHelper.RateMode rateMode = RateHelper.RateMode.VALIDATE_INTENT;
        rateProBuilder.b = rateMode;
        m_2.a_2 styleBuilder = new m_2.a_2();
        Integer mainButtonColor = R.color.ph_cta_color;
        styleBuilder.a = mainButtonColor;
        // The value is a resource constant that was just assigned, so this null check cannot throw
        // here.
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
        // The value 3 is later written under the RATE_COUNT key as the string "3".
        rateProBuilder.f = 3;
        // Both support emails must be non-null and non-blank. Because the rate type is STARS, a
        // missing or blank address throws at 131 or 134 while the application is starting.
        String supportEmail = configuration.getSupportEmail();
        rateProBuilder.d = supportEmail;
        String supportEmailVip = configuration.getVipSupportEmail();
        rateProBuilder.e = supportEmailVip;
        Configuration.RateType rateType = rateProBuilder.a;
        Configuration.RateType thumbsup;
        if (rateType == null) {
            thumbsup = Configuration.RateType.THUMBSUP;
        } else {
            thumbsup = rateType;
        }
        RateHelper.RateMode builderMode = rateProBuilder.b;
        if (builderMode != null) {
            rateMode = builderMode;
        }
        m_2 build = rateProBuilder.c;
        if (build == null) {
            throw new IllegalStateException("Rate dialog style is mandatory".toString());
        }
        n supportEmails;
        if (rateType == Configuration.RateType.THUMBSUP) {
            supportEmails = null;
        } else {
            String supportEmailValue = rateProBuilder.d;
            boolean emailMissing = supportEmailValue == null || StringsKt.isBlank(supportEmailValue);
            if (!emailMissing) {
                String vipEmailValue = rateProBuilder.e;
                boolean vipEmailMissing = vipEmailValue == null || StringsKt.isBlank(vipEmailValue);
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
        // Each layout array has exactly one entry, so the empty-array checks at 219 to 226 pass no
        // matter what skipLayoutChecks is.
        int[] drawableArrayId = {R.layout.activity_start_like_pro_x_to_close};
        configBuilder.d = drawableArrayId;
        int[] itemIdText = {R.layout.activity_relaunch_premium};
        configBuilder.g = itemIdText;
        int[] defaultGetKey = {R.layout.activity_relaunch_premium_one_time};
        configBuilder.h = defaultGetKey;
        // The main offer goes into the map under MAIN_SKU. An empty value is rejected at 229.
        String defaultSku = configuration.getMainOffer();
        String mainOfferKey = Configuration.MAIN_SKU.key;
        HashMap<String, String> hashMap = configBuilder.b;
        hashMap.put(mainOfferKey, defaultSku);
        String rateTypeKey = Configuration.RATE_TYPE.key;
        String rateTypeName = thumbsup.name();
        hashMap.put(rateTypeKey, rateTypeName);
        configBuilder.m = build;
        hashMap.put(Configuration.RATE_MODE.key, rateMode.name());
        if (supportEmails != null) {
            configBuilder.a(Configuration.SUPPORT_EMAIL, supportEmails.a);
            configBuilder.a(Configuration.SUPPORT_VIP_EMAIL, supportEmails.b);
        }
        if (number2 != null) {
            configBuilder.c = number2.intValue();
        }
        if (number != null) {
            int intValue2 = number.intValue();
            configBuilder.b.put(Configuration.RATE_COUNT.key, String.valueOf(intValue2));
        }
        String key2 = Configuration.BANNER_UNIT_ID.key;
        String bannerUnitId2 = admobConfiguration.getBanner();
        // Missing unit IDs are stored as empty strings rather than null. The interstitial ID at
        // 174 is the exception and is stored exactly as the ad configuration returns it.
        if (bannerUnitId2 == null) {
            bannerUnitId2 = "";
        }
        configBuilder.b.put(key2, bannerUnitId2);
        hashMap.put(Configuration.INTERSTITIAL_UNIT_ID.key, admobConfiguration.getInterstitial());
        String nativeUnitId = admobConfiguration.getNative();
        if (nativeUnitId == null) {
            nativeUnitId = "";
        }
        hashMap.put(Configuration.NATIVE_UNIT_ID.key, nativeUnitId);
        String rewardedUnitId = admobConfiguration.getRewarded();
        if (rewardedUnitId == null) {
            rewardedUnitId = "";
        }
        hashMap.put(Configuration.REWARDED_UNIT_ID.key, rewardedUnitId);
        String exitBannerUnitId = admobConfiguration.getExit_banner();
        if (exitBannerUnitId == null) {
            exitBannerUnitId = "";
        }
        hashMap.put(Configuration.EXIT_BANNER_UNIT_ID.key, exitBannerUnitId);
        String exitNativeUnitId = admobConfiguration.getExit_native();
        if (exitNativeUnitId == null) {
            exitNativeUnitId = "";
        }
        hashMap.put(Configuration.EXIT_NATIVE_UNIT_ID.key, exitNativeUnitId);
        List<String> testAdvertisingIds = admobConfiguration.getTestAdvertisingIds();
        if (testAdvertisingIds != null) {
            // The list is copied into a String[] because putStringArray takes an array, not a
            // List.
            Object[] array = testAdvertisingIds.toArray(new String[0]);
            configBuilder.n.putStringArray("test_advertising_ids", (String[]) array);
        }
        String testDeviceList = Configuration.TEST_DEVICE.key;
        String valueOf = String.valueOf(true);
        // TEST_DEVICE is always stored as the string "true".
        configBuilder.b.put(testDeviceList, valueOf);

        configBuilder.a(Configuration.G, 20L);
        configBuilder.a(Configuration.H, Configuration.CappingType.SESSION);
        configBuilder.a(Configuration.D, 120L);
        configBuilder.a(Configuration.E, Configuration.CappingType.SESSION);
        boolean isUsingTestAds = configuration.isUsingTestAds();
        configBuilder.k = isUsingTestAds;
        String termsUrl = configuration.getTermsUrl();
        HashMap<String, String> hashMap3 = configBuilder.b;
        hashMap3.put(Configuration.TERMS_URL.key, termsUrl);
        String privacyPolicyUrl = configuration.getPrivacyPolicyUrl();
        hashMap3.put(Configuration.PRIVACY_URL.key, privacyPolicyUrl);
        // configBuilder.i was set at 141, so this check passes as long as that assignment stays.
        if (configBuilder.i == null) {
            throw new IllegalArgumentException("PremiumHelper: Please configure mainActivityClass.");
        }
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
        String oneTimeSku = configBuilder.b.get(Configuration.ONE_TIME.key);
        // Only an empty, non-null ONE_TIME value rejects the configuration. If ONE_TIME is null,
        // this block is entered. If it is "", control skips ahead to the throw at 317. The same
        // rule applies to ONETIME_OFFER_STRIKETHROUGH at 235.
        if (!(oneTimeSku != null && oneTimeSku.length() == 0)) {
            String strikethroughSku = configBuilder.b.get(Configuration.ONETIME_OFFER_STRIKETHROUGH.key);
            if (!(strikethroughSku != null && strikethroughSku.length() == 0)) {
                String oneTimeSkuAgain = configBuilder.b.get(Configuration.ONE_TIME.key);
                // A one-time SKU needs a strikethrough SKU. For example, ONE_TIME "x" with no
                // strikethrough value throws here.
                if (oneTimeSkuAgain != null && oneTimeSkuAgain.length() > 0) {
                    CharSequence strikethroughSequence = configBuilder.b.get(Configuration.ONETIME_OFFER_STRIKETHROUGH.key);
                    if (strikethroughSequence == null || strikethroughSequence.length() == 0) {
                        throw new IllegalArgumentException("PremiumHelper: You must configure both ONE_TIME and ONETIME_OFFER_STRIKETHROUGH sku to show one-time relaunch view.");
                    }
                }
                if (!skipLayoutChecks && configBuilder.b.get(Configuration.ONE_TIME.key) != null && configBuilder.h.length == 0) {
                    throw new IllegalArgumentException("PremiumHelper: You must configure relaunchOneTimeActivityLayout to show one-time relaunch view.");
                }
                // Ads count as configured if either the banner ID or the interstitial ID is
                // non-empty. A banner defaulted to "" together with a null interstitial throws at
                // 252.
                CharSequence subCharSequence1 = configBuilder.b.get(Configuration.BANNER_UNIT_ID.key);
                boolean isEmpty = subCharSequence1 == null || subCharSequence1.length() == 0;
                if (isEmpty) {
                    CharSequence subCharSequence2 = configBuilder.b.get(Configuration.INTERSTITIAL_UNIT_ID.key);
                    isEmpty = subCharSequence2 == null || subCharSequence2.length() == 0;
                    if (isEmpty) {
                        throw new IllegalArgumentException("Please provide ads configuration.");
                    }
                }
                // The terms and privacy URLs are required. They come straight from App's
                // configuration and are not defaulted, so a null or empty value stops startup.
                CharSequence subCharSequence12 = configBuilder.b.get(Configuration.TERMS_URL.key);
                isEmpty = subCharSequence12 == null || subCharSequence12.length() == 0;
                if (isEmpty) {
                    throw new IllegalArgumentException("PremiumHelper: You must configure Terms and Conditions url");
                }
                CharSequence subCharSequence13 = configBuilder.b.get(Configuration.PRIVACY_URL.key);
                isEmpty = subCharSequence13 == null || subCharSequence13.length() == 0;
                if (isEmpty) {
                    throw new IllegalArgumentException("PremiumHelper: You must configure Privacy url");
                }
                CharSequence subCharSequence3 = configBuilder.b.get(Configuration.RATE_TYPE.key);
                isEmpty = subCharSequence3 == null || subCharSequence3.length() == 0;
                if (isEmpty) {
                    throw new IllegalArgumentException("PremiumHelper: RateDialog is not configured");
                }
                // An MREC unit ID is required only when ADS_PROVIDER equals "APPLOVIN"; no value
                // is written under that key here.
                if (Objects.equals(configBuilder.b.get(Configuration.ADS_PROVIDER.key), "APPLOVIN")) {
                    CharSequence subCharSequence32 = configBuilder.b.get(Configuration.APPLOVIN_MREC_UNIT_ID.key);
                    isEmpty = subCharSequence32 == null || subCharSequence32.length() == 0;
                    if (isEmpty) {
                        throw new IllegalArgumentException("PremiumHelper: AppLovin MREC unit ID is not defined");
                    }
                }
                Class<?> cls = configBuilder.i;
                // The builder fields are passed by position. The slots this method never fills are
                // passed as null.
                PremiumHelperConfiguration configuration2 = new PremiumHelperConfiguration(cls, null, null, configBuilder.c, configBuilder.d, null, null, configBuilder.g, configBuilder.h, configBuilder.a, configBuilder.k, configBuilder.l, configBuilder.m, configBuilder.n, configBuilder.b);
                PremiumHelper.Companion companion = PremiumHelper.Companion;
                // Double-checked creation on the companion object. The unlocked test skips the
                // lock once the singleton exists, and the second test inside the lock keeps a
                // racing caller from building it twice.
                if (PremiumHelper.instance == null) {
                    synchronized (companion) {
                        if (PremiumHelper.instance == null) {
                            StartupPerformanceTracker tracker = StartupPerformanceTracker.a_2.a();
                            StartupPerformanceTracker.StartupData startupData = tracker.d_3;
                            // The start timestamp is recorded only when the tracker holds startup
                            // data, and always before the helper is constructed.
                            if (startupData != null) {
                                startupData.setPhStartTimestamp(System.currentTimeMillis());
                            }
                            PremiumHelper premiumHelper = new PremiumHelper(this, configuration2);
                            PremiumHelper.instance = premiumHelper;

                        }
                    }
                }
                // This reads back the singleton, whether it was created just above or already
                // existed.
                PremiumHelper premiumHelperInstance = PremiumHelper.Companion.getInstance();
                String debugSku = configuration.getMainOffer();
                Configuration phConfig = premiumHelperInstance.configuration;
                // In debug mode the main offer is replaced by a fake debug offer
                if (phConfig.isDebug()) {
                    // The offer ID is prefixed, so a main offer named "premium" becomes
                    // "debug_premium". The prefixed ID overwrites the MAIN_SKU entry in the
                    // helper's configuration map.
                    String debugSkuValue = "debug_".concat(debugSku);
                    String debugValue = debugSkuValue.toString();
                    ge.a_2 repository = phConfig.e;
                    repository.a.put(mainOfferKey, debugValue);
                    SkuDetails skuDetails;
                    try {
                        // The fake details describe a yearly subscription with a one-week trial,
                        // and their productId is the prefixed ID. Registering them under that same
                        // ID lets an offer lookup for the main SKU find them without billing.
                        skuDetails = new SkuDetails("{\n\"title\":\"Debug offer\",\n\"price\":\"10USD\",\n\"type\":\"subs\",\n\"subscriptionPeriod\":\"P1Y\",\n\"freeTrialPeriod\":\"P1W\",\n\"description\":\"debug-offer\",\n\"price_amount_micros\":890000,\n\"price_currency_code\":\"USD\",\n\"productId\":\"" + debugSkuValue + "\"\n}");
                    } catch (JSONException e) {
                        // JSONException is checked, and sneakyThrow lets it propagate unwrapped
                        // through a method that declares no exceptions.
                        throw sneakyThrow(e);
                    }
                    Hashtable<String, f_2> offers = premiumHelperInstance.offers;
                    offers.put(debugSkuValue, new f_2(debugSkuValue, "subs", skuDetails));
                    return;
                }
                // This line is reached only when the helper's configuration is not in debug mode,
                // and it logs the warning before returning.
                premiumHelperInstance.getLogger().warning("You are using the debug-only method on the PRODUCTION build. Please make sure you remove all test code!");
                return;
            }
        }
        // Reached only when ONE_TIME or ONETIME_OFFER_STRIKETHROUGH is present but an empty
        // string.
        throw new IllegalArgumentException("PremiumHelper: ONE_TIME and ONETIME_OFFER_STRIKETHROUGH cannot be empty");
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        // Apply default mode 2 and re-apply it to every live delegate
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);

        // Setup runs before instance and dataStore are assigned. Any code it triggers that reads
        // those statics sees null, and a failed validation aborts the application's creation.
        setupPremiumHelper();
        instance = this;
        dataStore = new DataStore();
        // The startup task runs on AsyncTask's shared background executor and is given the
        // application.
        AsyncTask.execute(new StartupTask(this));
    }

    public final void showProgress(Context context, String str) {
        // Each call replaces the stored dialog without dismissing the previous one. The dialog
        // cannot be cancelled by the user, so the caller has to dismiss it through this field.
        progressDialog = new ProgressDialog(context);
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage(str);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    // Reads a raw resource as text, or returns null when it cannot be read
    public final String loadJSONFromRaw(Context context, int id) {
        // Try-with-resources closes the stream on success and on failure. The bytes are decoded as
        // UTF-8, so a raw file in another encoding produces garbled text rather than an error.
        try (InputStream in = context.getResources().openRawResource(id)) {
            return new String(ByteStreamsKt.readBytes(in), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }

    // Rethrows a checked exception without wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the checked exception is thrown as-is. The
        // RuntimeException return type exists only so callers can write "throw sneakyThrow(e)";
        // the method never returns.
        throw (T) thrown;
    }
}
