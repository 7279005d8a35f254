package app.ui;

import android.widget.NumberPicker;

import androidx.appcompat.widget.n;

import com.o16i.languagereadingbooks.chinese.R;

/**
 * Picker value 0 shows Slow and 1 shows Medium; every other value, negatives included, shows Fast.
 */
public final class SpeedFormatter implements NumberPicker.Formatter {

    @Override
    public String format(int value) {
       if(value == 0){
           return n.l(R.string.Slow);
       }
       if(value == 1) {
           return n.l(R.string.Medium);
       }
        return n.l(R.string.Fast);
    }
}
