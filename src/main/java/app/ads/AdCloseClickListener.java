/*
 * Handles a tap on the exit ad close button by finishing the activity, emptying the close
 * container and clearing the controller's loaded flag.
 */
package app.ads;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.o16i.languagereadingbooks.chinese.R;

/**
 * ClickListener class for the actual ph exit ad close button.
 * 这个类用来监听广告关闭按钮的点击
 */
public final class AdCloseClickListener implements View.OnClickListener {

    public final Activity activity;
    public final ExitAds controller;

    public AdCloseClickListener(Activity activity, ExitAds controller) {
        this.activity = activity;
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
        ((ViewGroup) activity.findViewById(R.id.ph_ad_close_container)).removeAllViews();
        // Clears the flag on the shared controller, matching the ad views just removed from the
        // container.
        controller.exitAdLoaded = false;
    }

}
