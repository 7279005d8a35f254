package com.google.android.gms.internal.ads;

/**
 * The app's holder of the promoted app (a SimultaneApp), set at startup from remote config.
 */
public final class tc0 {
    public Object simultaneApp;
}
