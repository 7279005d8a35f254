/*
 * Reads elevation overlay settings, the surface color and the screen density from the context's
 * theme once, in the constructor, and keeps them in final fields. The overlay counts as enabled
 * only when the theme attribute resolves to a boolean true. Any color attribute the theme does not
 * define becomes 0.
 */
package app.theme;

import android.content.Context;
import android.util.TypedValue;

import com.google.android.material.color.MaterialColors;
import com.google.android.material.resources.MaterialAttributes;
import com.o16i.languagereadingbooks.chinese.R;

public final class ElevationOverlayProvider {

  public static final int f = Math.round(5.1f);

  public final int elevationOverlayColor;
  public final int elevationOverlayAccentColor;

  public final int surfaceColor;

  public final float density;

  public final boolean elevationOverlayEnabled;

  public ElevationOverlayProvider(Context context) {
    // resolve returns null when the theme does not define the attribute; a non-boolean value is
    // also treated as disabled.
    TypedValue elevationOverlayEnabled = MaterialAttributes.resolve(context, R.attr.elevationOverlayEnabled);
    boolean elevationOverlayEnabledBool =
            elevationOverlayEnabled != null
                    && elevationOverlayEnabled.type == TypedValue.TYPE_INT_BOOLEAN
                    && elevationOverlayEnabled.data != 0;
    // 0 is the fallback used when the attribute is unset, which is fully transparent black as an
    // ARGB int.
    int elevationOverlayColor = MaterialColors.getColor(context, R.attr.elevationOverlayColor, 0);
    int elevationOverlayAccentColor =
            MaterialColors.getColor(context, R.attr.elevationOverlayAccentColor, 0);
    int surfaceColor = MaterialColors.getColor(context, R.attr.colorSurface, 0);
    // Screen pixels per density-independent pixel.
    float density = context.getResources().getDisplayMetrics().density;
    this.elevationOverlayEnabled = elevationOverlayEnabledBool;
    this.elevationOverlayColor = elevationOverlayColor;
    this.elevationOverlayAccentColor = elevationOverlayAccentColor;
    this.surfaceColor = surfaceColor;
    this.density = density;
  }
}
