/*
 * Checks two Material pieces under Robolectric. ElevationOverlayProvider is built from dark, light
 * and non-Material themed contexts, and its fields are compared against each theme.
 * MaterialRadioButton's tint is read before and after the button is added to an activity's content
 * view: with its own tint, with the theme tint, and with theme colours turned off either in code
 * or by attribute.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.ContextThemeWrapper;
import android.view.ViewGroup;

import androidx.core.widget.CompoundButtonCompat;

import app.theme.ElevationOverlayProvider;
import com.o16i.languagereadingbooks.AppTestBase;
import com.o16i.languagereadingbooks.chinese.R;
import radio.MaterialRadioButton;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

public class LibraryPiecesTest extends AppTestBase {

    /**
     * Wraps the test application in a theme so that attributes resolve against that style.
     */
    private static Context themed(int theme) {
        return new ContextThemeWrapper(RuntimeEnvironment.getApplication(), theme);
    }

    /**
     * Returns 0 when there is no tint list. The fallback of 1 stands for a state the list does not
     * cover and differs from every expected colour.
     */
    private static int tint(MaterialRadioButton b, int... state) {
        ColorStateList t = CompoundButtonCompat.getButtonTintList(b);
        return t == null ? 0 : t.getColorForState(state, 1);
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void elevationOverlayReadsThemeAndDensity() {
        ElevationOverlayProvider dark = new ElevationOverlayProvider(themed(R.style.Theme_MaterialComponents));
        assertTrue(dark.elevationOverlayEnabled);
        assertEquals(Color.WHITE, dark.elevationOverlayColor);
        assertEquals(0xFF121212, dark.surfaceColor);
        assertEquals(0, dark.elevationOverlayAccentColor); // no style of material 1.4.0 sets it
        // The density is 2 because the xhdpi qualifier on this test sets it.
        assertEquals(2f, dark.density, 0f);
        ElevationOverlayProvider light = new ElevationOverlayProvider(themed(R.style.Theme_MaterialComponents_Light));
        assertFalse(light.elevationOverlayEnabled);
        assertEquals(Color.BLACK, light.elevationOverlayColor);
        assertEquals(Color.WHITE, light.surfaceColor);
        // A platform theme without the Material attributes gives 0 for every colour, and the
        // overlay is off.
        ElevationOverlayProvider none = new ElevationOverlayProvider(themed(android.R.style.Theme_Material));
        assertFalse(none.elevationOverlayEnabled);
        assertEquals(0, none.elevationOverlayColor);
        assertEquals(0, none.surfaceColor);
    }

    @Test
    public void radioButtonTakesOwnTintOrThemeTintOnAttach() {
        Context c = themed(R.style.Theme_MaterialComponents_Light);
        ViewGroup root = Robolectric.buildActivity(Activity.class).setup().get().findViewById(android.R.id.content);
        MaterialRadioButton own = new MaterialRadioButton(c,
                Robolectric.buildAttributeSet().addAttribute(R.attr.buttonTint, "@android:color/holo_red_dark").build());
        root.addView(own);
        // The buttonTint given in the attributes survives attaching, so the tint is
        // holo_red_dark's colour.
        assertEquals(0xFFCC0000, tint(own));

        MaterialRadioButton rb = new MaterialRadioButton(c, null);
        assertEquals(0, tint(rb));
        root.addView(rb);
        int en = android.R.attr.state_enabled, ch = android.R.attr.state_checked;
        // colorSecondary; colorOnSurface (black) at 54% and 38% over colorSurface (white)
        assertEquals(0xFF03DAC6, tint(rb, en, ch));
        // Black at 54% over white keeps 46% of 255, about 117 or 0x75, which gives 0xFF757575. At
        // 38%, 62% is kept, about 158 or 0x9E.
        assertEquals(0xFF757575, tint(rb, en));
        assertEquals(0xFF9E9E9E, tint(rb, ch));
        assertEquals(0xFF9E9E9E, tint(rb));
        rb.setUseMaterialThemeColors(false);
        // Turning theme colours off removes the tint list again.
        assertEquals(0, tint(rb));

        MaterialRadioButton off = new MaterialRadioButton(c,
                Robolectric.buildAttributeSet().addAttribute(R.attr.useMaterialThemeColors, "false").build());
        root.addView(off);
        // The attribute turns theme colours off before attach, so attaching adds no tint.
        assertEquals(0, tint(off));
    }
}
