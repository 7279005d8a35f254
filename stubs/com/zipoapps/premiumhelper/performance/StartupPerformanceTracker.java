package com.zipoapps.premiumhelper.performance;

/**
 * Stand-in for the monetization SDK's startup timing
 * (com.zipoapps.premiumhelper.performance.StartupPerformanceTracker): one tracker, reached through
 * a_2.a(), keeping the startup data d_3.
 */
public final class StartupPerformanceTracker {
    public final StartupData d_3 = new StartupData();

    public static final class a_2 {
        private static final StartupPerformanceTracker TRACKER = new StartupPerformanceTracker();

        public static StartupPerformanceTracker a() {
            return TRACKER;
        }
    }

    public static final class StartupData {
        private long phStartTimestamp;

        public long getPhStartTimestamp() {
            return phStartTimestamp;
        }

        public void setPhStartTimestamp(long phStartTimestamp) {
            this.phStartTimestamp = phStartTimestamp;
        }
    }
}
