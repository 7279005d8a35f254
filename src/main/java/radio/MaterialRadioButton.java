/*
 * A radio button that applies the Material theme overlay and style, and can tint its button from
 * theme colors. The constructor reads an explicit tint and a use-theme-colors flag. If that flag
 * is set and no tint exists by the time the view is attached, a four-state tint is built from
 * colorControlActivated, colorOnSurface and colorSurface and cached in tintList.
 */
package radio;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.core.widget.CompoundButtonCompat;

import com.google.android.material.color.MaterialColors;
import com.google.android.material.internal.ThemeEnforcement;
import com.google.android.material.resources.MaterialResources;
import com.google.android.material.theme.overlay.MaterialThemeOverlay;

import com.applovin.sdk.R;

public final class MaterialRadioButton extends AppCompatRadioButton {

      // Enabled/checked combinations matching the tint colors below
      public static final int[][] STATE_MATRIX = {{android.R.attr.state_enabled, android.R.attr.state_checked},
            {android.R.attr.state_enabled, -android.R.attr.state_checked},
            {-android.R.attr.state_enabled, android.R.attr.state_checked},
            {-android.R.attr.state_enabled, -android.R.attr.state_checked}};

      /**
       * Theme-derived tint; stays null until first requested and is then reused.
       */
      public ColorStateList tintList;
      public boolean useMaterialThemeColors;

      public MaterialRadioButton(Context context, AttributeSet attrs) {
            super(MaterialThemeOverlay.wrap(context, attrs, R.attr.radioButtonStyle, com.o16i.languagereadingbooks.chinese.R.style.Widget_MaterialComponents_CompoundButton_RadioButton), attrs);
            // Reassigning context to getContext() makes the attribute lookup below resolve against
            // the overlay-wrapped theme passed to super, not the caller's original context.
            context = this.getContext();
            TypedArray a = ThemeEnforcement.obtainStyledAttributes(context, attrs, com.o16i.languagereadingbooks.chinese.R.styleable.MaterialRadioButton, R.attr.radioButtonStyle, com.o16i.languagereadingbooks.chinese.R.style.Widget_MaterialComponents_CompoundButton_RadioButton);
            // Index 0 of the styleable is the button tint, applied only when the XML or style sets
            // one; index 1 below is the flag, defaulting to false.
            if (a.hasValue(0)) {
                  CompoundButtonCompat.setButtonTintList(this, MaterialResources.getColorStateList(context, a, 0));
            }

            this.useMaterialThemeColors = a.getBoolean(1, false);
            a.recycle();
      }

      @Override
      public final void onAttachedToWindow() {
            super.onAttachedToWindow();
            // Theme colors are applied only when enabled and no tint was set by the constructor or
            // a caller, so an explicit tint takes precedence.
            if (this.useMaterialThemeColors && CompoundButtonCompat.getButtonTintList(this) == null) {
                  this.setUseMaterialThemeColors(true);
            }

      }

      /**
       * Passing false sets the button tint to null, which also drops a tint that came from XML.
       */
      public void setUseMaterialThemeColors(boolean useMaterialThemeColors) {
            this.useMaterialThemeColors = useMaterialThemeColors;
            CompoundButtonCompat.setButtonTintList(this, useMaterialThemeColors ? this.getMaterialThemeColorsTintList() : null);
      }

      /**
       * Built once and cached, so later theme changes do not alter it. The colors line up with the
       * STATE_MATRIX rows: enabled and checked gets colorControlActivated at full alpha over
       * colorSurface, enabled and unchecked gets colorOnSurface at 0.54 alpha over colorSurface,
       * and both disabled rows get colorOnSurface at 0.38 alpha.
       */
      private ColorStateList getMaterialThemeColorsTintList() {
            if (null == this.tintList) {
                  int colorControlActivated = MaterialColors.getColor(this, R.attr.colorControlActivated);
                  int colorOnSurface = MaterialColors.getColor(this, com.o16i.languagereadingbooks.chinese.R.attr.colorOnSurface);
                  int colorSurface = MaterialColors.getColor(this, com.o16i.languagereadingbooks.chinese.R.attr.colorSurface);
                  int[] colors = new int[] {MaterialColors.layer(colorSurface, colorControlActivated, 1.0F), MaterialColors.layer(colorSurface, colorOnSurface, 0.54F), MaterialColors.layer(colorSurface, colorOnSurface, 0.38F), MaterialColors.layer(colorSurface, colorOnSurface, 0.38F)};
                  this.tintList = new ColorStateList(STATE_MATRIX, colors);
            }

            return this.tintList;
      }
}
