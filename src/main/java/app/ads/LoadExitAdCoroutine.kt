/*
 * Prepares the exit overlay inside the activity's content view and loads an ad into it. On first
 * use it inflates and adds a background and the close view, and pads the close view by the system
 * bar insets. Later calls reuse these views and load only when the close container is empty. The
 * result goes into exitContainer for onBackPressed to attach, and the container's minimum height
 * follows the ad view's height, either at once or after the view's next layout.
 */
package app.ads

import android.app.Activity
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.o16i.languagereadingbooks.chinese.R

internal suspend fun ExitAds.loadExitAd(activity: Activity, showNative: Boolean) {
    val content = activity.findViewById<ViewGroup>(android.R.id.content)
    var shouldLoad: Boolean
    // No close view in the content yet means this is the first call for this activity.
    if (content.findViewById<View?>(R.id.ph_ad_close_view) == null) {
        val adCloseView = LayoutInflater.from(activity)
            .inflate(R.layout.ph_ad_close_view, content, false)
        // Add ad close background
        val background = LayoutInflater.from(activity)
            .inflate(R.layout.ph_ad_close_background, content, false)
        // The background is added first so the close view draws above it.
        content.addView(background)
        content.addView(adCloseView)
        // Keep the close view clear of the system bars
        ViewCompat.setOnApplyWindowInsetsListener(adCloseView) { _, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            // Example: top inset 63 and bottom inset 126 give padding (0, 63, 0, 126). The insets
            // are returned unconsumed, so other views still receive them.
            adCloseView.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }
        shouldLoad = true
    } else {
        val adContainer = content.findViewById<ViewGroup>(R.id.ph_ad_close_container)
        // A non-empty container means an earlier ad view is still attached. In that case nothing
        // reloads and exitContainer stays as it was.
        shouldLoad = adContainer.childCount == 0
    }
    if (!shouldLoad) {
        return
    }
    // Load the exit ad into the close container
    val adContainer = activity.findViewById<ViewGroup>(R.id.ph_ad_close_container)
    var container: ExitAds.ExitViewContainer? =
        loadNativeAd(activity, adContainer, showNative)
    // A container without a view counts as no ad, which makes exitAdLoaded false.
    if (container?.exitView == null) {
        container = null
    }
    exitContainer = container

    val adContainer2 = activity.findViewById<ViewGroup?>(R.id.ph_ad_close_container)
    val closeView = container?.exitView
    // Centres the ad view; the cast expects FrameLayout params whenever params are present.
    val params = closeView?.layoutParams as FrameLayout.LayoutParams?
    params?.gravity = Gravity.CENTER
    container?.exitView?.let { view ->
        if (ViewCompat.isLaidOut(view) && !view.isLayoutRequested()) {
            adContainer2?.setMinimumHeight(view.height)
        } else {
            // Apply the height once the exit view has been laid out
            view.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    // The listener removes itself, so the minimum height is applied only once.
                    v.removeOnLayoutChangeListener(this)
                    adContainer2?.setMinimumHeight(v.height)
                }
            })
        }
    }
}
