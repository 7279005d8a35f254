/*
 * simultaneApp stays null until StartupTask parses a non-empty remote value, so readers must allow
 * for null.
 */
package app.base;

/**
 * The app's holder of the promoted app (a SimultaneApp), set at startup from remote config.
 */
public final class AdsState {
    public Object simultaneApp;
}
