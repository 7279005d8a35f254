package com.zipoapps.premiumhelper.configuration.appconfig;

import android.os.Bundle;

import java.util.HashMap;

import config.Configuration;
import pe.m_2;

/**
 * Stand-in for the monetization SDK's app configuration
 * (com.zipoapps.premiumhelper.configuration.appconfig.PremiumHelperConfiguration) and its builder
 * a_2: the main activity, the premium screen layouts, the debug flag and the values of the
 * configuration params by key.
 */
public final class PremiumHelperConfiguration {
    private final Class<?> mainActivityClass;
    private final int[] startLikeProLayouts;
    private final boolean debug;
    private final HashMap<String, String> values;

    // The arguments this stand-in does not use are only taken
    public PremiumHelperConfiguration(Class<?> mainActivityClass, Object b, Object c, int d,
            int[] startLikeProLayouts, Object f, Object g, int[] relaunchLayouts,
            int[] relaunchOneTimeLayouts, boolean debug, boolean useTestAds, boolean skipLayoutChecks,
            m_2 rateDialogStyle, Bundle adsExtras, HashMap<String, String> values) {
        this.mainActivityClass = mainActivityClass;
        this.startLikeProLayouts = startLikeProLayouts;
        this.debug = debug;
        this.values = values;
    }

    public Class<?> getMainActivityClass() {
        return mainActivityClass;
    }

    public int[] getStartLikeProLayouts() {
        return startLikeProLayouts;
    }

    public boolean isDebug() {
        return debug;
    }

    public HashMap<String, String> getValues() {
        return values;
    }

    public static final class a_2 {
        public final boolean a;
        public final HashMap<String, String> b = new HashMap<>();
        public int c;
        public int[] d = new int[0];
        public int[] g = new int[0];
        public int[] h = new int[0];
        public Class<?> i;
        public boolean k;
        public boolean l;
        public m_2 m;
        public final Bundle n = new Bundle();

        public a_2(boolean a) {
            this.a = a;
        }

        // Stores a param's value under its key
        public void a(Configuration.Param<?> param, Object value) {
            b.put(param.key, String.valueOf(value));
        }
    }
}
