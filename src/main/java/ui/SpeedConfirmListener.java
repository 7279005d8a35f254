/*
 * Reads the picker's value when OK is tapped, turns it into a float speed and has SpeedApplier
 * apply it to the activity at once.
 */
package ui;

import android.content.DialogInterface;
import android.widget.NumberPicker;

import app.ui.SpeedApplier;

import com.o16i.languagereadingbooks.library.ui.PlayerActivity;

/**
 * OK of the speed picker: Slow (0), Medium (1) or Fast (2) becomes a speed below, at or above 1.
 */
public final class SpeedConfirmListener implements DialogInterface.OnClickListener {

    public final PlayerActivity activity;
    public final NumberPicker picker;

    public SpeedConfirmListener(PlayerActivity activity, NumberPicker picker) {
        this.activity = activity;
        this.picker = picker;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        int value = picker.getValue();
        // Any value other than 0 or 1 falls through to 1.25f, so 2 gives 1.25f and 0 gives 0.75f.
        float speed = value == 0 ? 0.75f : value == 1 ? 1.0f : 1.25f;
        new SpeedApplier(activity, speed).run();
    }
}
