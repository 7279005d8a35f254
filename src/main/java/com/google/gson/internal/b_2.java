/*
 * Holds a set of unrelated static helpers and a single shared instance, created when the class
 * loads, that also serves as an ObjectConstructor and a ConfigProvider. As an ObjectConstructor it
 * builds an empty TreeMap, and its zza_4 call is passed on to another object. The helpers read a
 * 33-bit clock value from a transport stream packet, join the messages of a throwable's cause
 * chain, and compare or change the case of ASCII letters. Others test a MotionEvent's source bits,
 * read a typed value from a Bundle and store a value under the "value" key. None of the helpers
 * use the class's fields.
 */
package com.google.gson.internal;

import android.os.Bundle;
import android.view.MotionEvent;

import com.google.android.gms.internal.measurement.ka_2;
import com.o16i.languagereadingbooks.chinese.R;

import measurement.ConfigHolder;
import measurement.ConfigProvider;

import model.Entry;

import java.util.List;
import java.util.TreeMap;

import com.google.android.exoplayer2.util.ParsableByteArray;

public final class b_2 implements ObjectConstructor<Object>, ConfigProvider {
    /**
     * c is the one instance made in the static block, and e is a shared empty Entry array.
     */
    public static final b_2 c;
    public static final int[] d;
    public static final Entry[] e;

    @Override
    public Object zza_4() {
        List items = ConfigHolder.items;
        return ka_2.d.zza().h0();
    }

    static {
        b_2 utility = new b_2();
        c = utility;
        // The two framework attributes come first and the app's card attributes follow, so the
        // position of each entry here is its index in any TypedArray obtained with this array.
        d = new int[] {
            android.R.attr.minWidth, android.R.attr.minHeight, R.attr.cardBackgroundColor, R.attr.cardCornerRadius,
            R.attr.cardElevation, R.attr.cardMaxElevation, R.attr.cardPreventCornerOverlap, R.attr.cardUseCompatPadding,
            R.attr.contentPadding, R.attr.contentPaddingBottom, R.attr.contentPaddingLeft, R.attr.contentPaddingRight,
            R.attr.contentPaddingTop
        };
        e = new Entry[0];
    }

    // Reads the 33-bit PCR base of the transport stream packet at the given position if it belongs to the given PID.
    public static long e(int position, int pid, ParsableByteArray byteReader) {
        byteReader.setPosition(position);
        // At least 5 bytes are needed: the 4-byte header read next, plus the adaptation field
        // length byte.
        if (byteReader.bytesLeft() < 5) {
            // Every rejection returns this same sentinel, which is Long.MIN_VALUE + 1.
            return -9223372036854775807L;
        }
        int transportStreamInfo = byteReader.readInt();
        if ((8388608 & transportStreamInfo) != 0) return -9223372036854775807L;
        // The 13-bit field found after shifting the header right by 8 (mask 8191 = 2^13 - 1) must
        // equal pid.
        if (((8191 & (transportStreamInfo >> 8)) != pid)) return -9223372036854775807L;
        boolean beforeHasAdaptionField = (transportStreamInfo & 32) != 0;
        if (!beforeHasAdaptionField) return -9223372036854775807L;
        // The order of the checks matters: the flags byte is read only when the length byte is at
        // least 7 and 7 bytes remain, which covers the flags byte and the 6 clock bytes.
        boolean beforeHasPcr = (byteReader.readUnsignedByte() >= 7 && (byteReader.bytesLeft() >= 7) && ((byteReader.readUnsignedByte() & 16) == 16));
        if (beforeHasPcr) {
            byte skip[] = new byte[6];
            byteReader.readBytes(skip, 0, 6);
            // This joins 8+8+8+8+1 bits into a 33-bit value, with the top bit of the fifth byte as
            // the lowest bit; for example, bytes 0,0,0,1,0x80 give 2 | 1 = 3.
            return (skip[0] & 0xffL) << 25 | (skip[1] & 0xffL) << 17 | (skip[2] & 0xffL) << 9 | (skip[3] & 0xffL) << 1
                    | (skip[4] & 0xffL) >> 7;
        }
        else return -9223372036854775807L;
    }

    /**
     * Joins the messages of t and each of its causes, one per line, and a null message appears as
     * "null"; t itself must not be null.
     */
    public static final String a(Throwable t) {
        StringBuilder sb = new StringBuilder();
        while (true) {
            sb.append(t.getMessage());
            t = t.getCause();
            if (t != null) {
                sb.append('\n');
            } else {
                String string = sb.toString();
                return string;
            }
        }
    }

    public static boolean b(CharSequence a, String b) {
        int i = a.length();
        // Neither argument may be null, because a.length() runs before the identity check.
        if (a == b) {
            return true;
        } else if (i != b.length()) {
            return false;
        } else {
            for (int j = 0; j < i; j++) {
                char ach = a.charAt(j);
                char ach1 = b.charAt(j);
                if (ach != ach1) {
                    // Characters that differ still match when both are the same ASCII letter in
                    // either case: 'A' and 'a' both map to 0. A non-letter maps to 26 or more, for
                    // example '@' gives 96 - 97, which wraps to 65535, so the compare fails.
                    char ch3 = (char) ((ach | 32) - 97);
                    if (ch3 >= 26 || ch3 != (char) ((ach1 | 32) - 97)) {
                        return false;
                    }
                }
            }

            return true;
        }
    }

    public static boolean d(MotionEvent event, int source) {
        // Returns true only when every bit of source is set, so a source of 0 always matches.
        return (event.getSource() & source) == source;
    }

    /**
     * Lowercases only ASCII A-Z by flipping bit 32, so 'A' (65) becomes 'a' (97). It copies the
     * string only once it finds such a letter and returns str itself when there is none.
     */
    public static String f(String str) {
        int i = str.length();
        for (int j = 0; j < i; j++) {
            if (str.charAt(j) >= 65 && str.charAt(j) <= 90) {
                char[] ac = str.toCharArray();
                while (j < i) {
                    char c1;
                    if ((c1 = ac[j]) >= 65 && c1 <= 90) {
                        ac[j] = (char) (c1 ^ 32);
                    }
                    j++;
                }

                return String.valueOf(ac);
            }
        }

        return str;
    }

    /**
     * Mirror of f for a-z: 'a' (97) becomes 'A' (65), and str is returned unchanged when it has no
     * lowercase ASCII letter.
     */
    public static String g(String str) {
        int i = str.length();
        for (int j = 0; j < i; j++) {
            if (str.charAt(j) >= 97 && str.charAt(j) <= 122) {
                char[] ac = str.toCharArray();
                while (j < i) {
                    char c1;
                    if ((c1 = ac[j]) >= 97 && c1 <= 122) {
                        ac[j] = (char) (c1 ^ 32);
                    }
                    j++;
                }
                return String.valueOf(ac);
            }
        }

        return str;
    }

    public static Object h(Bundle bundle, String key, Class clazz, Object defaultValue) {
        Object bundleValue;
        // An absent key and a key stored with null both give defaultValue.
        if ((bundleValue = bundle.get(key)) == null) {
            return defaultValue;
        } else if (clazz.isAssignableFrom(bundleValue.getClass())) {
            return bundleValue;
        } else {
            throw new IllegalStateException(String.format("Invalid conditional user property field type. '%s' expected [%s] but was [%s]", key, clazz.getCanonicalName(), bundleValue.getClass().getCanonicalName()));
        }
    }

    /**
     * Double and Long keep their type, while anything else is stored as text, so an Integer 5
     * becomes "5"; value must not be null.
     */
    public static void i(Bundle bundle, Object value) {
        if (value instanceof Double) {
            bundle.putDouble("value", (Double) value);
        } else if (value instanceof Long) {
            bundle.putLong("value", (Long) value);
        } else {
            bundle.putString("value", value.toString());
        }
    }

    @Override
    public Object construct() {
        // A new map is made on each call, so callers never share one.
        return new TreeMap<>();
    }
}
