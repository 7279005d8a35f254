/*
 * Shows an exit screen on back press, but only when the user is not premium and exit ads are
 * enabled in configuration. onBackPressed either fades out a visible close view, or launches a
 * coroutine in the activity's lifecycle scope. That coroutine calls loadExitAd, which builds the
 * overlay and fills exitContainer through loadNativeAd, and then attachExitView puts the ad view
 * into the close container and hides the progress view. exitContainer and exitAdLoaded carry the
 * load result from that coroutine to the later close animation.
 */
package app.ads

import admanager.AdManager
import android.animation.ObjectAnimator
import android.app.Activity
import android.app.Application
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.ads.nativead.NativeAdView
import com.o16i.languagereadingbooks.chinese.R
import com.zipoapps.ads.config.PHAdSize
import config.Configuration
import kotlin.coroutines.resume
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import logging.TimberLoggerProperty
import premiumhelper.PremiumHelper
import results.PHResult

class ExitAds(private val adManager: AdManager, private val application: Application) {
    private val log by TimberLoggerProperty<ExitAds>("PremiumHelper")

    private var lifecycleCallbacks: Application.ActivityLifecycleCallbacks? = null
    /**
     * Set after each load attempt to whether exitContainer is non-null, and handed to the close
     * animator listener on dismissal.
     */
    @JvmField
    var exitAdLoaded = false
    /**
     * Replaced only when loadExitAd actually loads; a container whose exitView is null is stored
     * as null.
     */
    internal var exitContainer: ExitViewContainer? = null

    /**
     * isNative is true for both native paths and false for a banner.
     */
    data class ExitViewContainer(val exitView: View?, val isNative: Boolean)

    /**
     * Load a banner ad.
     * @param activity the current activity
     * @return An exit container to show banner if ad was loaded
     */
    private suspend fun loadBannerAd(activity: Activity): ExitViewContainer? {
        if (!adManager.isAdEnabled(AdManager.AdType.BANNER, true)) {
            return null
        }

        val loadedView = adManager.loadBanner(
            PHAdSize.SizeType.ADAPTIVE,
            PHAdSize.adaptiveBanner(activity, 250), BannerAdCallback(), true
        )

        return ExitViewContainer(loadedView, false)
    }

    /**
     * Load a native ad.
     * @param activity  the current activity
     * @param showNative a flag of showing native ad.
     * @return An exit container with native ad
     */
    internal suspend fun loadNativeAd(activity: Activity, container: ViewGroup, showNative: Boolean): ExitViewContainer? {
        // Any exception from the checks or loading is logged, and the method falls through to
        // return null.
        try {
            if (!adManager.isAdEnabled(AdManager.AdType.NATIVE, true)) {
                return null
            }

            // With AppLovin as provider, the container wraps the view built by
            // appLovinNativeAdView.
            if (adManager.adsProvider == Configuration.AdsProvider.APPLOVIN) {

                val loadedView = loadAppLovinAd(activity)
                return ExitViewContainer(loadedView, true)
            }

            val result = adManager.loadNative(true, null)

            if (result is PHResult.Success) {

                // The close container is passed only to supply layout params (attachToRoot is
                // false), so attachExitView can add the view later. The cast expects the layout
                // root to be a NativeAdView.
                val view = LayoutInflater.from(activity).inflate(R.layout.ph_exit_native_ad_layout, container, false) as NativeAdView
                view.setNativeAd(result.value)

                return ExitViewContainer(view, true)
            }
            // The message is null when the result is not a Failure.
            log.error("Failed to get native ad for ExitAd view. Error: ${(result as? PHResult.Failure<*>)?.error?.message}")
        } catch (e: Exception) {

            log.error("Failed to get native ad for ExitAd view. Error: ${e.message}")
        }
        return null
    }

    /**
     * Builds the view on the main thread in a GlobalScope coroutine and returns it through the
     * suspended continuation. An exception thrown while suspended is logged and turns into null.
     */
    suspend fun loadAppLovinAd(context: Context): View? {
        return try {
            suspendCancellableCoroutine<View?> { continuation ->
                GlobalScope.launch {
                    val nativeAdView = withContext(Dispatchers.Main) {
                        appLovinNativeAdView(context)
                    }
                    continuation.resume(nativeAdView)
                }
            }
        } catch (e: Exception) {
            log.error(e)
            null
        }
    }

    /**
     * The exit handler: whether the activity may finish now. While exit ads are enabled a back
     * press shows the exit screen and a further press closes it again; neither finishes.
     */
    fun onBackPressed(activity: Activity): Boolean {
        // True lets the caller finish as usual.
        if (!isExitAdEnabled()) {
            return true
        }
        val closeView = activity.findViewById<ViewGroup?>(R.id.ph_ad_close_view)
        // On a second press, the background is hidden and the close view's alpha animates from 1
        // to 0.
        if (closeView != null && closeView.visibility == View.VISIBLE) {
            activity.findViewById<View>(R.id.ph_ad_close_background).visibility = View.GONE
            val animator = ObjectAnimator.ofFloat(closeView, View.ALPHA, 1f, 0f)
            animator.addListener(AdCloseAnimatorListener(activity, closeView, this, exitAdLoaded))
            animator.start()
            return false
        }
        (activity as LifecycleOwner).lifecycleScope.launch {
            loadExitAd(activity, true)
            exitContainer?.let { attachExitView(activity, it) }
            // If loadExitAd skipped loading because the container already held a view,
            // exitContainer still holds the earlier result.
            exitAdLoaded = exitContainer != null
            activity.findViewById<View>(R.id.ph_ad_close_background).visibility = View.VISIBLE
            val shownView = activity.findViewById<View>(R.id.ph_ad_close_view)
            // Alpha is reset because the dismiss animation leaves it at 0.
            shownView.alpha = 1f
            shownView.visibility = View.VISIBLE
            activity.findViewById<View>(R.id.ph_ad_close_button)
                .setOnClickListener(AdCloseClickListener(activity, this@ExitAds))
        }
        return false
    }

    companion object {

        fun isExitAdEnabled(): Boolean {
            val premiumHelper = PremiumHelper.getInstance()
            return !premiumHelper.isPremium() && premiumHelper.configuration.get(Configuration.EXIT_ADS_ENABLED)
        }

        fun attachExitView(activity: Activity, container: ExitViewContainer) {
            val adContainer =
                activity.findViewById<ViewGroup?>(R.id.ph_ad_close_container) ?: return
            val exitView = container.exitView
            // A view that still has a parent, such as one attached on an earlier press, is not
            // added again. addView throws for a child that already has a parent.
            if (exitView?.parent == null) {
                adContainer.addView(container.exitView)
            }
            // The progress view is hidden even when no view was added.
            val progress = activity.findViewById<View>(R.id.ph_ad_close_progress)
            progress.visibility = View.GONE
        }
    }
}
