package config;

import com.zipoapps.premiumhelper.configuration.appconfig.PremiumHelperConfiguration;

import rating.RateHelper;
import services.RemoteConfigSource;

/**
 * Stand-in for the monetization SDK's configuration (fe.b_2, configuration.Configuration,
 * config.ConfigParams). A value comes from remote config, else from the map the app built in
 * PremiumHelperConfiguration, else from the param's default.
 */
public final class Configuration implements ValueSource {

    public enum RateType { THUMBSUP, STARS }

    public enum AdsProvider { ADMOB, APPLOVIN }

    public enum CappingType { SESSION }

    public abstract static class Param<T> {
        public final String key;
        public final T defaultValue;

        Param(String key, T defaultValue) {
            this.key = key;
            this.defaultValue = defaultValue;
        }

        abstract T parse(String value);

        public static final class StringParam extends Param<String> {
            public StringParam(String key, String defaultValue) {
                super(key, defaultValue);
            }

            @Override
            String parse(String value) {
                return value;
            }
        }

        public static final class BooleanParam extends Param<Boolean> {
            public BooleanParam(String key, Boolean defaultValue) {
                super(key, defaultValue);
            }

            @Override
            Boolean parse(String value) {
                return Boolean.valueOf(value);
            }
        }

        public static final class LongParam extends Param<Long> {
            public LongParam(String key, Long defaultValue) {
                super(key, defaultValue);
            }

            @Override
            Long parse(String value) {
                return Long.valueOf(value);
            }
        }

        public static final class EnumParam<E extends Enum<E>> extends Param<E> {
            public EnumParam(String key, E defaultValue) {
                super(key, defaultValue);
            }

            @Override
            E parse(String value) {
                return Enum.valueOf(defaultValue.getDeclaringClass(), value);
            }
        }
    }

    public static final Param.StringParam MAIN_SKU = new Param.StringParam("main_sku", "");
    public static final Param.StringParam ONE_TIME = new Param.StringParam("one_time_sku", "");
    public static final Param.StringParam ONETIME_OFFER_STRIKETHROUGH =
            new Param.StringParam("onetime_offer_strikethrough_sku", "");
    public static final Param.EnumParam<RateType> RATE_TYPE =
            new Param.EnumParam<>("rate_type", RateType.THUMBSUP);
    public static final Param.EnumParam<RateHelper.RateMode> RATE_MODE =
            new Param.EnumParam<>("rate_mode", RateHelper.RateMode.VALIDATE_INTENT);
    public static final Param.LongParam RATE_COUNT = new Param.LongParam("rate_count", 0L);
    public static final Param.BooleanParam RATE_ON_EXIT = new Param.BooleanParam("rate_on_exit", true);
    public static final Param.StringParam SUPPORT_EMAIL = new Param.StringParam("support_email", "");
    public static final Param.StringParam SUPPORT_VIP_EMAIL = new Param.StringParam("support_vip_email", "");
    public static final Param.StringParam BANNER_UNIT_ID = new Param.StringParam("banner_unit_id", "");
    public static final Param.StringParam INTERSTITIAL_UNIT_ID = new Param.StringParam("interstitial_unit_id", "");
    public static final Param.StringParam NATIVE_UNIT_ID = new Param.StringParam("native_unit_id", "");
    public static final Param.StringParam REWARDED_UNIT_ID = new Param.StringParam("rewarded_unit_id", "");
    public static final Param.StringParam EXIT_BANNER_UNIT_ID = new Param.StringParam("exit_banner_unit_id", "");
    public static final Param.StringParam EXIT_NATIVE_UNIT_ID = new Param.StringParam("exit_native_unit_id", "");
    public static final Param.BooleanParam EXIT_ADS_ENABLED = new Param.BooleanParam("exit_ads_enabled", true);
    public static final Param.EnumParam<AdsProvider> ADS_PROVIDER =
            new Param.EnumParam<>("ads_provider", AdsProvider.ADMOB);
    public static final Param.StringParam APPLOVIN_MREC_UNIT_ID = new Param.StringParam("applovin_mrec_unit_id", "");
    public static final Param.BooleanParam TEST_DEVICE = new Param.BooleanParam("test_device", false);
    public static final Param.StringParam TERMS_URL = new Param.StringParam("terms_url", "");
    public static final Param.StringParam PRIVACY_URL = new Param.StringParam("privacy_url", "");
    // Capping values and their types; the code names them no further
    public static final Param.LongParam G = new Param.LongParam("g", 0L);
    public static final Param.EnumParam<CappingType> H = new Param.EnumParam<>("h", CappingType.SESSION);
    public static final Param.LongParam D = new Param.LongParam("d", 0L);
    public static final Param.EnumParam<CappingType> E = new Param.EnumParam<>("e", CappingType.SESSION);

    public final PremiumHelperConfiguration appConfig;
    // The app's values, by key
    public final ge.a_2 e;
    private final RemoteConfigSource remoteConfig;

    public Configuration(PremiumHelperConfiguration appConfig, RemoteConfigSource remoteConfig) {
        this.appConfig = appConfig;
        this.e = new ge.a_2(appConfig.getValues());
        this.remoteConfig = remoteConfig;
    }

    public boolean isDebug() {
        return appConfig.isDebug();
    }

    @Override
    public String getValue(String key) {
        String value = remoteConfig.getValue(key);
        return value != null ? value : e.a.get(key);
    }

    public <T> T get(Param<T> param) {
        String value = getValue(param.key);
        return value != null ? param.parse(value) : param.defaultValue;
    }

    public Boolean getBoolean(Param.BooleanParam param) {
        return get(param);
    }

    public <E extends Enum<E>> E getEnum(Param.EnumParam<E> param) {
        return get(param);
    }
}
