package com.google.android.gms.internal.measurement;

/**
 * Stand-in for a Firebase measurement internal (ka_2): d.zza() gives the flags, h0() the
 * measurement flag, off unless set.
 */
public final class ka_2 {
    public static final ka_2 d = new ka_2();
    public boolean flag;

    public ka_2 zza() {
        return this;
    }

    public Boolean h0() {
        return flag;
    }
}
