/*
 * Pins down several static members of b_2, its member c, and the flag on ka_2.d, using the tests'
 * own inputs and expected results. Each test groups unrelated calls and compares exact outputs,
 * including object identity where a value is expected back unchanged.
 */
package com.google.gson.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.InputDevice;
import android.view.MotionEvent;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.util.ParsableByteArray;
import com.google.android.exoplayer2.util.Util;
import com.google.android.gms.internal.measurement.ka_2;
import com.o16i.languagereadingbooks.AppTestBase;

import java.util.TreeMap;

import org.junit.Test;

public class b_2Test extends AppTestBase {

    // The packet starts at 2, after two bytes that would read as a damaged header
    private static long pcr(String packetHex) {
        return b_2.e(2, 0x100, new ParsableByteArray(Util.getBytesFromHexString("ffff" + packetHex)));
    }

    @Test
    public void pcrBaseFromPacketAndEachReject() {
        assertEquals(0x1FFFFFFFFL, pcr("47410030" + "0710ffffffffffff")); // 0x40 (unit start) is not PID
        // Shifting 0x1234567880 right by 7 gives 0x2468ACF1.
        assertEquals(0x1234567880L >> 7, pcr("47010030" + "0710123456788000"));
        // The first reject is only four bytes, and one other is a byte short. Each remaining
        // reject changes a single hex digit of 47010030 followed by 0710ffffffffffff.
        String[] rejects = {"47010030", "47810030" + "0710ffffffffffff", "47020030" + "0710ffffffffffff",
                "47010010" + "0710ffffffffffff", "47010030" + "0610ffffffffffff", "47010030" + "0710ffffffffff",
                "47010030" + "0700ffffffffffff"};
        for (String r : rejects) {
            // The reject string is the assertion message, so a failure names the input that caused
            // it.
            assertEquals(r, C.TIME_UNSET, pcr(r));
        }
    }

    @Test
    public void causeMessagesAndAsciiCase() {
        // The middle cause has a null message, and the test expects the text null in its place,
        // one line per throwable from top to root.
        assertEquals("top\nnull\nroot", b_2.a(new Exception("top", new RuntimeException((String) null, new Error("root")))));
        assertTrue(b_2.b(new StringBuilder("Content-Type"), "cONTENT-tYPE"));
        assertFalse(b_2.b("@", "`")); // equal after | 32 but not letters
        // '[' is 0x5B and '{' is 0x7B, the same pair as '@' and '`', so the test expects only
        // letters to match across case.
        assertFalse(b_2.b("[", "{"));
        assertFalse(b_2.b("é", "É"));
        assertFalse(b_2.b("ab", "abc"));
        // Only ASCII letters are expected to change; é, the dash and the digit stay as they are.
        assertEquals("abc-é1", b_2.f("AbC-é1"));
        assertEquals("ABC-É1", b_2.g("aBc-É1"));
        assertEquals("É", b_2.f("É"));
        String s = "abc-1", u = "ABC-1";
        // assertSame expects the very same String back when nothing needs changing.
        assertSame(s, b_2.f(s));
        assertSame(u, b_2.g(u));
    }

    @Test
    public void sourceBitsBundleValuesSortedMapAndMeasurementFlag() {
        MotionEvent ev = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0);
        ev.setSource(InputDevice.SOURCE_TOUCHSCREEN);
        // SOURCE_TOUCHSCREEN includes the pointer class bit, so this check and the empty mask 0
        // are both expected to be true.
        assertTrue(b_2.d(ev, InputDevice.SOURCE_CLASS_POINTER));
        assertTrue(b_2.d(ev, 0));
        assertFalse(b_2.d(ev, InputDevice.SOURCE_MOUSE)); // shares only the pointer class bit

        Bundle b = new Bundle();
        b.putString("s", "v");
        b.putString("n", null);
        b.putInt("i", 5);
        assertEquals("v", b_2.h(b, "s", String.class, "d"));
        // A key stored with null and a missing key both give the default.
        assertEquals("d", b_2.h(b, "n", String.class, "d"));
        assertEquals("d", b_2.h(b, "x", String.class, "d"));
        assertEquals(5, b_2.h(b, "i", Number.class, 0));
        assertTrue(assertThrows(IllegalStateException.class, () -> b_2.h(b, "i", String.class, "d")).getMessage()
                .endsWith("'i' expected [java.lang.String] but was [java.lang.Integer]"));
        b_2.i(b, 1.5);
        assertEquals(1.5, b.get("value"));
        b_2.i(b, 7L);
        assertEquals(7L, b.get("value"));
        b_2.i(b, 3);
        // The int is expected to be stored as its string, while the double and the long keep their
        // types.
        assertEquals("3", b.get("value"));
        assertThrows(NullPointerException.class, () -> b_2.i(b, null));

        Object map = b_2.c.construct();
        assertTrue(map instanceof TreeMap && ((TreeMap<?, ?>) map).isEmpty());
        assertNotSame(map, b_2.c.construct());
        assertEquals(false, b_2.c.zza_4());
        // The finally block resets the flag so that later tests see false again.
        ka_2.d.flag = true;
        try {
            assertEquals(true, b_2.c.zza_4());
        } finally {
            ka_2.d.flag = false;
        }
    }
}
