package radio;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.i0_2;
import androidx.core.widget.b_2;

import app.compat.AppUtils;
import res.ResourceUtils;
import theme.ThemeOverlay;

import com.applovin.sdk.R;
import com.google.android.material.internal.o_2;

/**
 * Radio button that can tint itself with colors derived from the current theme.
 */
public final class MaterialRadioButton extends i0_2 {

      // Enabled/checked combinations matching the tint colors below
      public static final int[][] STATE_MATRIX = {{android.R.attr.state_enabled, android.R.attr.state_checked},
            {android.R.attr.state_enabled, -android.R.attr.state_checked},
            {-android.R.attr.state_enabled, android.R.attr.state_checked},
            {-android.R.attr.state_enabled, -android.R.attr.state_checked}};

      public ColorStateList tintList;
      public boolean useMaterialThemeColors;

      public MaterialRadioButton(Context context, AttributeSet attrs) {
            // The context is wrapped with the theme overlay before super. Reassigning context
            // makes the attribute reads below use the wrapped one.
            super(ThemeOverlay.wrap(context, attrs, R.attr.radioButtonStyle, com.o16i.languagereadingbooks.chinese.R.style.Widget_MaterialComponents_CompoundButton_RadioButton), attrs);
            context = this.getContext();
            TypedArray a = o_2.d(context, attrs, AppUtils.compoundButtonTintAttrs, R.attr.radioButtonStyle, com.o16i.languagereadingbooks.chinese.R.style.Widget_MaterialComponents_CompoundButton_RadioButton);
            // Index 0 is an optional tint, applied only when set; index 1 is the theme-colors
            // flag, defaulting to false.
            if (a.hasValue(0)) {
                  b_2.a_2.c(this, ResourceUtils.getColorStateList(context, a, 0));
            }

            this.useMaterialThemeColors = a.getBoolean(1, false);
            // The TypedArray is recycled only after the last read and must not be touched
            // afterwards.
            a.recycle();
      }

      @Override
      public final void onAttachedToWindow() {
            super.onAttachedToWindow();
            // Theme colors are applied at attach only when the flag is set and the lookup on this
            // view returns null.
            if (this.useMaterialThemeColors && b_2.a_2.a(this) == null) {
                  this.setUseMaterialThemeColors(true);
            }

      }

      public void setUseMaterialThemeColors(boolean useMaterialThemeColors) {
            this.useMaterialThemeColors = useMaterialThemeColors;
            // Turning the flag off passes null instead of a tint list.
            b_2.a_2.c(this, useMaterialThemeColors ? this.getMaterialThemeColorsTintList() : null);
      }

      /**
       * Built lazily once and cached in tintList; nothing in this class resets it.
       */
      private ColorStateList getMaterialThemeColorsTintList() {
            if (null == this.tintList) {
                  int colorControlActivated = com.google.android.play.core.appupdate.o_2.a(R.attr.colorControlActivated, this);
                  int colorOnSurface = com.google.android.play.core.appupdate.o_2.a(com.o16i.languagereadingbooks.chinese.R.attr.colorOnSurface, this);
                  int colorSurface = com.google.android.play.core.appupdate.o_2.a(com.o16i.languagereadingbooks.chinese.R.attr.colorSurface, this);
                  // Colors pair with STATE_MATRIX rows in order: enabled+checked,
                  // enabled+unchecked, then the two disabled rows, which share one value.
                  int[] colors = new int[] {com.google.android.play.core.appupdate.o_2.f(1.0F, colorSurface, colorControlActivated), com.google.android.play.core.appupdate.o_2.f(0.54F, colorSurface, colorOnSurface), com.google.android.play.core.appupdate.o_2.f(0.38F, colorSurface, colorOnSurface), com.google.android.play.core.appupdate.o_2.f(0.38F, colorSurface, colorOnSurface)};
                  this.tintList = new ColorStateList(STATE_MATRIX, colors);
            }

            return this.tintList;
      }
}
