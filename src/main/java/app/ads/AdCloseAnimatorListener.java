package app.ads;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleOwnerKt;

import com.o16i.languagereadingbooks.chinese.R;

/**
 * Animator Listener for the animation of the ph exit ad close.
 * 这个类用来监听关闭广告界面动画的结束
 */
public final class AdCloseAnimatorListener extends AnimatorListenerAdapter {

    public final Activity activity;
    public final ViewGroup container;
    public final ExitAds controller;
    /**
     * Captured at construction and passed unchanged to ExitAdCoroutine when the animation ends.
     */
    public final boolean adLoaded;

    public AdCloseAnimatorListener(Activity activity, ViewGroup view, ExitAds controller, boolean adLoaded) {
        this.activity = activity;
        this.container = view;
        this.controller = controller;
        this.adLoaded = adLoaded;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        ViewGroup closeContainer = (ViewGroup) this.activity.findViewById(R.id.ph_ad_close_container);
        closeContainer.removeAllViews();

        this.container.setVisibility(View.GONE);

        // The 250 dp is turned into pixels using the display density: at density 2.0 that is 500
        // px, and at 3.0 it is 750.
        int minimumHeight = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 250.0F, this.activity.getResources().getDisplayMetrics()
        );
        closeContainer.setMinimumHeight(minimumHeight);

        // Start the exit ad work in the activity's lifecycle scope
        if (activity instanceof LifecycleOwner) {
            // Activities that are not LifecycleOwners skip this work, but the progress view below is still
            // made visible.
            LifecycleOwnerKt.getLifecycleScope((LifecycleOwner) activity)
                    .launchWhenResumed(new ExitAdCoroutine(controller, activity, adLoaded));
        }

        View progress = this.activity.findViewById(R.id.ph_ad_close_progress);
        progress.setVisibility(View.VISIBLE);
    }

}
