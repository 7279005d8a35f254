/*
 * Labels picker values: 0 is Slow, 1 is Medium, and any other value, negatives included, is Fast.
 */
package app.ui;

import android.widget.NumberPicker;

import app.base.BaseApplication;

import com.o16i.languagereadingbooks.chinese.R;

public final class SpeedFormatter implements NumberPicker.Formatter {

    @Override
    public String format(int value) {
       if(value == 0){
           return BaseApplication.instance.getString(R.string.Slow);
       }
       if(value == 1) {
           return BaseApplication.instance.getString(R.string.Medium);
       }
        return BaseApplication.instance.getString(R.string.Fast);
    }
}
